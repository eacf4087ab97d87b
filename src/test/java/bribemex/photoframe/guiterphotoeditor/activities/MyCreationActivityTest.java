/*
 * Robolectric tests for the screen that lists saved pictures from the app's folder under Pictures
 * in external storage. Setup writes two noisy pictures with image extensions, one with a .txt
 * extension and a 10-byte .png. It then opens the screen and reads the static
 * MyCreationActivity.imagePaths and the grid's cells. The tests tap the delete and share buttons
 * in those cells and check the files, the adapter count, the toast and the share intent.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import unnamed.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    private File folder;
    private MyCreationActivity activity;
    private RecyclerView grid;

    // Noise, so that the PNG files are larger than 1 KB
    private File picture(String name) throws Exception {
        android.graphics.Bitmap bitmap = Screens.stripes(40, 40, Color.RED);
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 1600; i++) {
            // The alpha byte is forced to 0xFF so every pixel is opaque noise.
            bitmap.setPixel(i % 40, i / 40, 0xFF000000 | random.nextInt());
        }
        return Screens.writePng(new File(folder, name), bitmap);
    }

    @Before
    public void open() throws Exception {
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + AppData.folderName);
        picture("Image_1.png");
        picture("Image_2.jpg");
        // Valid image data under a .txt name, which must not be listed.
        picture("notes.txt");
        // A 10-byte .png, far below the size the real pictures reach, which must not be listed
        // either.
        try (FileOutputStream tiny = new FileOutputStream(new File(folder, "Image_3.png"))) {
            tiny.write(new byte[10]);
        }
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        grid = activity.findViewById(R.id.rv_mycreation);
    }

    private View cell(int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheSavedPicturesAndDeletesThem() {
        // Only the two real pictures are listed, with Image_2.jpg first.
        assertEquals(Arrays.asList(new File(folder, "Image_2.jpg").getPath(), new File(folder, "Image_1.png").getPath()),
                MyCreationActivity.imagePaths);
        assertEquals(2, grid.getChildCount());

        cell(0, R.id.tv_delete).performClick();
        // Measuring and laying out the grid again rebinds its view holders, so cell(0) below finds
        // the remaining row.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 400);
        assertFalse(new File(folder, "Image_2.jpg").exists());
        assertEquals(1, grid.getAdapter().getItemCount());

        cell(0, R.id.tv_delete).performClick();
        assertFalse(new File(folder, "Image_1.png").exists());
        // Deleting the last picture leaves nothing to show, which the screen reports with a toast.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersThatPicture() {
        // Position 1 is Image_1.png in the list order checked above.
        cell(1, R.id.tv_share).performClick();

        // The share intent arrives wrapped in a chooser, inside its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        assertTrue(picture.getPath().endsWith("/Pictures/" + AppData.folderName + "/Image_1.png"));
        // The content Uri is readable by the receiving app only with this grant flag.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void backClosesTheScreen() {
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
