/*
 * Launcher screen with two buttons: one asks the system for any image through ACTION_GET_CONTENT
 * and, once a Uri comes back, starts the free-crop screen with it; the other opens the
 * saved-pictures list at once.
 */
package bribemex.photoframe.guiterphotoeditor.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.activities.FreeCropActivity;
import bribemex.photoframe.guiterphotoeditor.activities.MyCreationActivity;

import unnamed.BaseActivity;

/**
 * The launcher: pick a photo to crop, or open My Creation.
 */
public class Splash_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so any class can reach this one AdConfig through Splash_Activity without building
     * its own.
     */
    public static AdConfig adConfig = new AdConfig();

    /**
     * The request code that onActivityResult matches to know the reply is the picker's; it differs
     * from the 1025 and 1026 that EditActivity uses.
     */
    private static final int PICK_IMAGE = 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.bt_pick_photo).setOnClickListener(this);
        findViewById(R.id.bt_my_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pick_photo:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                break;
            case R.id.bt_my_creation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a reply with no data or no Uri, starts nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The Uri travels in its string form under the "uri_img" extra, not as the intent's
            // data.
            startActivity(new Intent(this, FreeCropActivity.class).putExtra("uri_img", data.getData().toString()));
        }
    }
}
