/*
 * Robolectric tests for the erase screen, which shows a striped picture and edits it in manual,
 * auto, restore and zoom modes, with undo, redo and save. Each test drives the real activity with
 * clicks, seek bar changes and touch strokes. It then reads pixels back from the static erase
 * view's final bitmap. The activity takes its picture from the static EraseActivity.editedBitmap,
 * so the tests set that field before building the activity. The saving tests then read the same
 * field again as the result. Strokes are given in picture coordinates and shifted into view
 * coordinates before they are sent.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import unnamed.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {

    /**
     * Both colours are opaque, so a fully erased pixel (Color.TRANSPARENT) can never be mistaken
     * for either of them.
     */
    private static final int GREY = 0xFF808080;
    private static final int BLUE = 0xFF2040C0;

    /**
     * Only used for clicks and seek bars; the erase view, mask view and bitmaps are reached
     * through EraseActivity's static fields.
     */
    private EraseActivity activity;

    // The screen's picture area is 320 x 358: a 160 x 80 picture is shown at twice its size.
    @Before
    public void open() {
        // Four vertical stripes 40 wide; at twice the size the final bitmap has grey at x 0-79 and
        // 160-239, and blue at 80-159 and 240-319.
        EraseActivity.editedBitmap = Screens.stripes(160, 80, GREY, BLUE, GREY, BLUE);
        activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        Screens.idleFor(10);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private int pixel(int x, int y) {
        // Coordinates are in the final bitmap, which is the picture at screen size (320 x 160
        // here), not in the 160 x 80 source.
        return EraseActivity.eraseView.getFinalBitmap().getPixel(x, y);
    }

    // A stroke at x, y pairs of the picture, which lies in the middle of the view
    private void stroke(float... xy) {
        View view = EraseActivity.eraseView;
        Bitmap picture = EraseActivity.eraseView.getFinalBitmap();
        for (int i = 0; i < xy.length; i += 2) {
            // The picture is centred, so each point moves by half the spare room. With a 320 x 358
            // view and a 320 x 160 picture, x moves by 0 and y by 99.
            xy[i] += (view.getWidth() - picture.getWidth()) / 2f;
            xy[i + 1] += (view.getHeight() - picture.getHeight()) / 2f;
        }
        Screens.stroke(activity, view, xy);
    }

    /**
     * The seek bar has no negative values, so progress 300 stands for an offset of 0;
     * setOffset(50) sets progress 350.
     */
    private void setOffset(int offset) {
        ((SeekBar) activity.findViewById(R.id.offset_seekbar)).setProgress(offset + 300);
    }

    @Test
    public void manualErasesAlongTheStrokeAboveTheFinger() {
        // Confirms that the 160-wide picture is shown at twice its size before any pixel positions
        // are relied on.
        assertEquals(320, EraseActivity.eraseView.getFinalBitmap().getWidth());
        tap(R.id.iv_Manual);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_offset_seek).getVisibility());
        // An offset of 50 moves the erasing point 50 pixels above the finger, so a stroke along y
        // = 130 erases along y = 80.
        setOffset(50);

        stroke(40, 130, 120, 130);

        // The radius is 28 at first.
        assertEquals(Color.TRANSPARENT, pixel(80, 80));
        // (40, 100) lies 20 below the erased line at y = 80, inside the radius.
        assertEquals(Color.TRANSPARENT, pixel(40, 100));
        // The finger's own path at y = 130 is 50 below the erased line, so it keeps its colour.
        assertEquals(GREY, pixel(60, 130));
        // (20, 40) is about 44.7 from the stroke's start at (40, 80), outside the radius of 28.
        assertEquals(GREY, pixel(20, 40));
    }

    @Test
    public void zoomModeEditsNothing() {
        tap(R.id.iv_Zoom);
        // With no offset, any edit would land right on the pixel checked below.
        setOffset(0);

        stroke(40, 80, 60, 80);

        assertEquals(GREY, pixel(50, 80));
    }

    @Test
    public void autoErasesTheTouchedAreaOfLikeColour() {
        // Greys within the threshold of 30 of each other, then a blue stripe, then grey again.
        Bitmap picture = Screens.stripes(320, 160, GREY, 0xFF9A9A9A, BLUE, GREY);
        // At 320 wide the picture fills the area at its own size, so its stripes are 80 wide: grey
        // 0-79, light grey 80-159, blue 160-239, grey 240-319.
        EraseActivity.editedBitmap = picture;
        activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        Screens.idleFor(10);
        tap(R.id.iv_Auto);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_threshold_seek).getVisibility());
        setOffset(0);

        stroke(20, 80);

        assertEquals(Color.TRANSPARENT, pixel(20, 20));
        // The light grey differs from GREY by 0x1A = 26 in each channel, within the threshold of
        // 30, so the fill spreads into it.
        assertEquals(Color.TRANSPARENT, pixel(150, 150));
        assertEquals(BLUE, pixel(200, 80));
        // Grey like the touched area, but not joined to it.
        assertEquals(GREY, pixel(300, 80));
    }

    @Test
    public void restoreBringsTheOriginalBack() {
        tap(R.id.iv_Manual);
        setOffset(0);
        // A single tap at the grey/blue boundary x = 80 erases both sides, since 60 and 100 are
        // each 20 away, within the radius.
        stroke(80, 80);
        assertEquals(Color.TRANSPARENT, pixel(60, 80));
        assertEquals(Color.TRANSPARENT, pixel(100, 80));

        tap(R.id.iv_Restore);
        assertEquals(View.VISIBLE, EraseActivity.maskView.getVisibility());
        // The same tap in restore mode brings back the original colours on both sides of the
        // boundary.
        stroke(80, 80);

        assertEquals(GREY, pixel(60, 80));
        assertEquals(BLUE, pixel(100, 80));
    }

    @Test
    public void undoAndRedoStepOverWholeStrokes() throws Exception {
        tap(R.id.iv_Manual);
        setOffset(0);
        // The two strokes are 80 apart, more than twice the radius, so every checked pixel belongs
        // to exactly one stroke.
        stroke(40, 40, 60, 40);
        stroke(40, 120, 60, 120);

        tap(R.id.iv_Undo);
        // Undo and redo are polled for rather than checked at once, because their result need not
        // be visible right after the click.
        assertTrue(Screens.waitFor(() -> pixel(40, 120) == GREY));
        assertEquals(Color.TRANSPARENT, pixel(40, 40));
        tap(R.id.iv_Redo);
        assertTrue(Screens.waitFor(() -> pixel(40, 120) == Color.TRANSPARENT));

        // A new stroke after an undo leaves nothing to redo.
        tap(R.id.iv_Undo);
        assertTrue(Screens.waitFor(() -> pixel(40, 120) == GREY));
        tap(R.id.iv_Manual);
        stroke(200, 40);
        tap(R.id.iv_Redo);
        // The result is ignored; the call only gives a redo, if one were left, the chance to show
        // before the checks.
        Screens.waitFor(() -> false);
        // The undone second stroke stays undone, while the stroke made after the undo is kept.
        assertEquals(GREY, pixel(40, 120));
        assertEquals(Color.TRANSPARENT, pixel(200, 40));
    }

    @Test
    public void zoomMovesAndPinchesThePicture() {
        tap(R.id.iv_Zoom);
        View area = activity.findViewById(R.id.main_rel);

        // A one-finger drag from (100, 100) to (130, 80) moves the area by the drag, (30, -20).
        Screens.stroke(activity, area, 100, 100, 130, 80);
        assertEquals(30f, area.getTranslationX(), 0.01f);
        assertEquals(-20f, area.getTranslationY(), 0.01f);

        // The two fingers go from 100 to 200 apart, and the scale follows the ratio 200 / 100 = 2.
        pinch(area, 100, 200);
        assertEquals(2f, area.getScaleX(), 0.01f);
        assertEquals(2f, area.getScaleY(), 0.01f);
    }

    // Two fingers 'from' pixels apart on the screen move to 'to' pixels apart
    private void pinch(View area, float from, float to) {
        int[] at = new int[2];
        area.getLocationInWindow(at);
        // The events carry window coordinates, so the area's location is added to put the fixed
        // finger 100 pixels inside it.
        float x = at[0] + 100, y = at[1] + 100;
        dispatch(MotionEvent.ACTION_DOWN, x, y);
        // The shifted 1 sets the pointer index, marking the second finger as the one going down.
        dispatch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + from, y);
        // Only the second finger moves, so the change in spacing alone sets the scale.
        dispatch(MotionEvent.ACTION_MOVE, x, y, x + to, y);
        dispatch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + to, y);
        dispatch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Each x, y pair becomes one pointer, with ids 0, 1 and so on. The event goes to the decor
     * view, so it is routed through the window as a real touch would be.
     */
    private void dispatch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
    }

    @Test
    public void saveWritesTheTrimmedResultAndOpensTheEditScreen() {
        tap(R.id.iv_Manual);
        setOffset(0);
        // Erases the left quarter and the bottom rows.
        for (int y = 0; y < 160; y += 20) {
            stroke(0, y, 60, y);
        }
        // Erases from about y = 150 - 28 = 122 down, so the trimmed height falls between 100 and
        // 150.
        stroke(0, 150, 320, 150);

        tap(R.id.iv_save);
        // Gives the save time to finish before the file and the next intent are read.
        Screens.idleFor(7000);

        File file = new File(activity.getCacheDir(), AppData.tempImageName);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Saving also replaces the static picture with the trimmed result written to the file.
        assertEquals(EraseActivity.editedBitmap.getWidth(), saved.getWidth());
        assertTrue(saved.getWidth() < 320 - 60 && saved.getWidth() > 200);
        assertTrue(saved.getHeight() < 160 - 10 && saved.getHeight() > 100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), next.getData());
    }

    @Test
    public void fromTheEditScreenSaveReturnsTheResult() {
        EraseActivity.editedBitmap = Screens.stripes(160, 80, GREY);
        ActivityController<EraseActivity> controller = Robolectric.buildActivity(EraseActivity.class,
                new Intent().putExtra("fromEdit", true)).setup();
        Screens.idleFor(10);

        controller.get().findViewById(R.id.iv_save).performClick();
        Screens.idleFor(7000);

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        // Nothing was erased, so the grey picture shown at twice its size comes back whole, 160 x
        // 2 = 320 wide.
        assertEquals(320, EraseActivity.editedBitmap.getWidth());
    }

    @Test
    public void cropToContentTrimsToTheVisiblePixels() {
        Bitmap bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 1, Color.RED);
        bitmap.setPixel(6, 4, Color.BLUE);
        // The visible pixels span x 2..6 and y 1..4, giving 6 - 2 + 1 = 5 by 4 - 1 + 1 = 4, with
        // red at the new top-left corner.
        Bitmap trimmed = EraseActivity.cropToContent(bitmap);
        assertEquals(5, trimmed.getWidth());
        assertEquals(4, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(Color.BLUE, trimmed.getPixel(4, 3));

        // Content at every edge leaves the size as it is.
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(9, 7, Color.RED);
        // The corner pixels stretch the content to the full 10 x 8, so neither dimension shrinks.
        assertEquals(10, EraseActivity.cropToContent(bitmap).getWidth());
        assertEquals(8, EraseActivity.cropToContent(bitmap).getHeight());

        // With everything erased there is no border to trim.
        assertEquals(10, EraseActivity.cropToContent(Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888)).getWidth());
    }
}
