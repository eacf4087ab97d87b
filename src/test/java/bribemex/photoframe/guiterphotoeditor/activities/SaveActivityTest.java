/*
 * Robolectric tests for the share buttons of the screen shown after saving, which receives the
 * saved picture's file Uri as intent data. Setup first clears FileProvider's static root cache
 * through reflection, writes a small red PNG to external storage and makes starting an activity
 * with no matching app fail. One test checks the failure message for a share to an app that is not
 * installed. The other allows starts again and checks that the general share goes through a
 * chooser with a content Uri from the app's provider.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private Activity activity;

    @Before
    public void open() throws Exception {
        // FileProvider keeps its roots from the test before, whose storage folder is gone.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File file = Screens.writePng(new File(Environment.getExternalStorageDirectory(), "Pictures/saved.png"),
                Screens.stripes(50, 50, Color.RED));
        // As on a phone, a share to an app that is not installed fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = Robolectric.buildActivity(SaveActivity.class, new Intent().setData(Uri.fromFile(file))).setup().get();
    }

    @Test
    public void shareToAMissingAppSaysSo() {
        activity.findViewById(R.id.ivshare2).performClick();

        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareMoreOffersThePictureFromTheFileProvider() {
        // Turned off here so the chooser can start even though nothing handles the share.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.findViewById(R.id.ivsharemore).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is the package name plus ".provider", so the file is offered through the
        // app's FileProvider rather than as a file Uri.
        assertEquals("bribemex.photoframe.guiterphotoeditor.provider", uri.getAuthority());
        assertEquals("image/*", share.getType());
    }
}
