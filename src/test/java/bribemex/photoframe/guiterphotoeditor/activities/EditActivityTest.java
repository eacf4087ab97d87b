/*
 * Drives EditActivity under Robolectric both ways out of it. The first test follows a picture from
 * the erase screen's save, through the edit screen's save into Pictures/folderName, onto the save
 * screen and back through Home. The second writes a plain red PNG, checks that Erase hands the
 * picture over in EraseActivity.editedBitmap, and that a RESULT_OK reply makes the edit screen
 * show whatever that field then holds.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.Screens;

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
public class EditActivityTest {

    /**
     * Assumes the ImageView holds a BitmapDrawable, which setImageBitmap gives it.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void theErasedPictureIsSavedAndShownOnTheSaveScreen() {
        // The erase screen's save hands its PNG to the edit screen.
        EraseActivity.editedBitmap = Screens.stripes(150, 80, Color.GREEN, Color.TRANSPARENT, Color.GREEN);
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        Screens.idleFor(10);
        erase.findViewById(R.id.iv_save).performClick();
        // Seven seconds of main-looper time let any delayed work posted by the save run before the
        // next started intent is read.
        Screens.idleFor(7000);
        Intent toEdit = shadowOf(erase).getNextStartedActivity();

        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, toEdit).setup();
        // Decoded straight from the Uri's path, as EditActivity.onCreate does, so both widths must
        // agree.
        Bitmap erased = BitmapFactory.decodeFile(toEdit.getData().getPath());
        assertEquals(erased.getWidth(), shown(edit.get(), R.id.iv_edit_image).getWidth());
        edit.get().findViewById(R.id.iv_edit_save).performClick();

        Intent toSave = shadowOf(edit.get()).getNextStartedActivity();
        File saved = new File(toSave.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/" + AppData.folderName),
                saved.getParentFile());
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        // With three equal stripes, column 10 falls in the first green stripe and the middle
        // column in the transparent one, which the PNG keeps.
        assertEquals(Color.GREEN, file.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, file.getPixel(file.getWidth() / 2, 10));

        Activity save = Robolectric.buildActivity(SaveActivity.class, toSave).setup().get();
        assertEquals(Color.GREEN, shown(save, R.id.ivsharephoto).getPixel(10, 10));

        // Home on the save screen closes the edit screen too.
        save.findViewById(R.id.ivHome).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // receiveResult matches the started intent to its request code, 1026, so onActivityResult
        // sets RESULT_OK and finishes the edit screen.
        shadowOf(edit.get()).receiveResult(toSave, Activity.RESULT_OK, null);
        assertTrue(edit.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());
    }

    @Test
    public void eraseOpensTheEraseScreenOnThePictureAndShowsItsResult() throws Exception {
        File file = Screens.writePng(new File(Environment.getExternalStorageDirectory(), "in.png"),
                Screens.stripes(40, 30, Color.RED));
        Intent intent = new Intent().setData(android.net.Uri.fromFile(file));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();

        edit.findViewById(R.id.iv_edit_erase).performClick();

        Intent toErase = shadowOf(edit).getNextStartedActivity();
        assertTrue(toErase.getBooleanExtra("fromEdit", false));
        assertEquals(Color.RED, EraseActivity.editedBitmap.getPixel(5, 5));
        // onActivityResult for 1025 reads this field, so the blue picture put here before the
        // reply is what the edit screen must show next.
        EraseActivity.editedBitmap = Screens.stripes(20, 20, Color.BLUE);
        shadowOf(edit).receiveResult(toErase, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, shown(edit, R.id.iv_edit_image).getPixel(5, 5));

        edit.findViewById(R.id.iv_edit_back).performClick();
        // Back only calls finish, so the screen finishes with no result set.
        assertTrue(edit.isFinishing());
    }
}
