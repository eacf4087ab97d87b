/*
 * Robolectric tests for the free crop screen, on a 400 x 800 dp screen at mdpi, so dp and pixels
 * match. Each test writes a picture to the cache, passes its file Uri as the "uri_img" string
 * extra, and traces an outline with touch strokes on the crop area. It then checks the preview
 * image, the static outline points in CropView, the static result in EraseActivity.editedBitmap,
 * and the intents, toasts and results the activity produces. Other tests cover fitting pictures of
 * odd sizes to the screen and pictures that cannot be opened.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppData;
import unnamed.CropView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class FreeCropActivityTest {

    private FreeCropActivity activity;
    private View cropArea;

    // A 380 x 380 picture, red on the left and blue on the right, which fits the screen as it is
    @Before
    public void openPicture() throws Exception {
        // At 380 wide the picture fits the 400-pixel screen without scaling; red covers x 0-189
        // and blue x 190-379.
        File file = Screens.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"),
                Screens.stripes(380, 380, Color.RED, Color.BLUE));
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(file).toString());
        activity = Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get();
        activity.findViewById(R.id.closeView).performClick();
        cropArea = activity.findViewById(R.id.crop_it);
    }

    /**
     * The picture shown in the preview image view, or null once it has been cleared.
     */
    private Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.our_image)).getDrawable()).getBitmap();
    }

    private View tap(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        return view;
    }

    @Test
    public void traceAndDoneKeepsTheOutlinedPartAndOpensTheEraseScreen() {
        // Confirms the picture is shown at its own size, so stroke coordinates are picture
        // coordinates.
        assertEquals(380, cropArea.getWidth());
        // Traces the square 100..280, ending 10 pixels short of the start to close it.
        Screens.stroke(activity, cropArea, 100, 100, 280, 100, 280, 280, 100, 280, 100, 110);
        assertEquals(7, CropView.points.size());

        tap(R.id.done);
        assertNotNull(preview());
        Screens.idleFor(200);

        Bitmap result = EraseActivity.editedBitmap;
        // Trimmed to the soft-edged outline: the picture's edges, far outside it, are transparent.
        assertTrue(result.getWidth() > 180 && result.getWidth() < 340);
        assertTrue(result.getHeight() > 180 && result.getHeight() < 340);
        // The square's centre column 190 is where red meets blue, so 20 pixels either side of the
        // trimmed result's centre should land in each colour.
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2 - 20, result.getHeight() / 2));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2 + 20, result.getHeight() / 2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), next.getComponent().getClassName());
        // Back on this screen the outline starts anew.
        assertTrue(CropView.points.isEmpty());
    }

    @Test
    public void doneWithNothingTracedAsksForAnOutline() {
        tap(R.id.done);
        Screens.idleFor(200);

        // Looks for the message as a shown view anywhere in the window, not as a toast.
        assertTrue(hasText(activity.getWindow().getDecorView(), "Please Crop it"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTraceThatEnclosesNothingKeepsWhatLiesOutsideIt() {
        // The three points lie on one straight line, so they enclose no area.
        Screens.stroke(activity, cropArea, 100, 100, 200, 200, 300, 300);
        tap(R.id.done);

        // Child 0 of the crop area is the CropView holding the outline.
        assertFalse(((CropView) ((ViewGroup) cropArea).getChildAt(0)).isInside());
    }

    @Test
    public void rotateTurnsThePictureClockwise() {
        tap(R.id.rotate);
        Screens.idleFor(10);

        // The red left half now lies at the top.
        ViewGroup area = (ViewGroup) cropArea;
        // The last child of the crop area draws the picture itself, so drawing it into a bitmap
        // shows what is on screen.
        View view = area.getChildAt(area.getChildCount() - 1);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // Column 190 is the centre; y = 50 lies near the top and y = 330 near the bottom of the
        // 380-pixel picture.
        assertEquals(Color.RED, shown.getPixel(190, 50));
        assertEquals(Color.BLUE, shown.getPixel(190, 330));
    }

    @Test
    public void resetClearsTheOutlineAndThePreview() {
        Screens.stroke(activity, cropArea, 100, 100, 280, 100, 280, 280, 100, 280);
        tap(R.id.done);
        tap(R.id.reset);

        assertTrue(CropView.points.isEmpty());
        assertNull(preview());
    }

    @Test
    public void aFinishedEraseAndBackCloseTheScreenWithResultOk() {
        Screens.stroke(activity, cropArea, 100, 100, 280, 100, 280, 280, 100, 280);
        tap(R.id.done);
        Screens.idleFor(200);
        // Stands in for the erase screen returning RESULT_OK, which this screen passes on as its
        // own result while closing.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A fresh instance with the same intent checks that the back button alone also closes the
        // screen.
        FreeCropActivity again = Robolectric.buildActivity(FreeCropActivity.class, activity.getIntent()).setup().get();
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    // The crop area's size once a width x height picture is opened
    private static ViewGroup.LayoutParams fitted(int width, int height) throws Exception {
        File file = Screens.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".png"),
                Screens.stripes(width, height, Color.RED));
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(file).toString());
        return Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get().findViewById(R.id.crop_it).getLayoutParams();
    }

    @Test
    public void pictureIsFittedToTheScreen() throws Exception {
        // The screen is 400 x 800: the picture may take 399 x 740.
        for (int size : new int[]{100, 1000}) {
            ViewGroup.LayoutParams area = fitted(size, size / 2);
            assertTrue(size + " became " + area.width, area.width >= 379 && area.width <= 399 * 1.1);
            assertEquals(area.width / 2, area.height, area.width * 0.05);
        }
    }

    @Test
    public void sidesBelowTenPixelsGrowToo() throws Exception {
        // The narrow side grows along with the long one.
        assertTrue(fitted(6, 60).width > 60);
        // Neither side can get stuck, so the fitting ends.
        ViewGroup.LayoutParams area = fitted(4, 4);
        assertTrue(area.width >= 379 && area.width <= 399 * 1.1);
        assertEquals(area.width, area.height);
    }

    @Test
    public void aPictureThatCannotBeOpenedClosesTheScreen() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        // Three cases: no "uri_img" extra at all, a file that is not an image, and a file that
        // does not exist.
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("uri_img", Uri.fromFile(text).toString()),
                new Intent().putExtra("uri_img", Uri.fromFile(new File(text.getParent(), "gone.png")).toString())}) {
            assertTrue(Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get().isFinishing());
            assertEquals("Image can't be opened", ShadowToast.getTextOfLatestToast());
        }
        // A failed open leaves no picture behind in the shared static field.
        assertNull(AppData.selectedBitmap);
    }

    @Test
    public void aSwipeThatEnclosesNothingOpensNoEraseScreen() {
        // Two points, a line: no part of the picture lies inside it.
        Screens.touch(activity, cropArea, MotionEvent.ACTION_DOWN, 100, 100);
        Screens.touch(activity, cropArea, MotionEvent.ACTION_UP, 300, 200);
        tap(R.id.done);
        // The preview keeps what lies outside the line, which is all of the picture.
        assertEquals(Color.RED, preview().getPixel(150, 112));
        Screens.idleFor(200);

        // No result picture is stored and no erase screen is started; the outline is rejected with
        // the same toast as an empty one.
        assertNull(EraseActivity.editedBitmap);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Crop it", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search; a match counts only if it is shown. A hidden match returns false, so the
     * search goes on through its siblings.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
