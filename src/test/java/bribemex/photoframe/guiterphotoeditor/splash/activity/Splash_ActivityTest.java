/*
 * Robolectric tests for the start screen. The screen is opened through the package's launcher
 * intent, so the manifest must declare it as the entry point. One test follows the photo picker
 * round trip into the crop screen; the other checks that the my-creation button opens the list of
 * saved pictures.
 */
package bribemex.photoframe.guiterphotoeditor.splash.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.activities.FreeCropActivity;
import bribemex.photoframe.guiterphotoeditor.activities.MyCreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Splash_ActivityTest {

    private Splash_Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so this also checks which activity the app
        // opens with.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Splash_Activity.class, intent).setup().get();
    }

    @Test
    public void aPickedPhotoOpensTheCropScreen() {
        Splash_Activity activity = launch();
        activity.findViewById(R.id.bt_pick_photo).performClick();

        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Any content Uri serves as the picked photo; the screen only passes it on.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivers the picker's result as if the user had chosen the photo.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        // The Uri reaches the crop screen as a string extra, the form FreeCropActivity reads it
        // in.
        assertEquals(photo.toString(), crop.getStringExtra("uri_img"));
    }

    @Test
    public void myCreationOpensTheSavedPictures() {
        Splash_Activity activity = launch();
        activity.findViewById(R.id.bt_my_creation).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
    }
}
