package bribemex.photoframe.guiterphotoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import bribemex.photoframe.guiterphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppData;
import unnamed.BaseActivity;

/**
 * Shows the erased picture, opens it on the erase screen again, and saves it into the folder that
 * MyCreationActivity lists.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        imageView = findViewById(R.id.iv_edit_image);
        findViewById(R.id.iv_edit_back).setOnClickListener(this);
        findViewById(R.id.iv_edit_save).setOnClickListener(this);
        findViewById(R.id.iv_edit_erase).setOnClickListener(this);

        // The picture comes in as a file Uri in the intent's data.
        bitmap = BitmapFactory.decodeFile(getIntent().getData().getPath());
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;

            case R.id.iv_edit_erase:
                // EraseActivity reads its input from editedBitmap and, opened with fromEdit, hands
                // its result back there.
                EraseActivity.editedBitmap = bitmap;
                startActivityForResult(new Intent(this, EraseActivity.class).putExtra("fromEdit", true), 1025);
                break;

            case R.id.iv_edit_save:
                File file = saveImage();
                if (file != null) {
                    startActivityForResult(new Intent(this, SaveActivity.class).setData(Uri.fromFile(file)), 1026);
                }
                break;
        }
    }

    // Writes the picture as a PNG, transparency kept, under a new name into Pictures/<folderName>
    private File saveImage() {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + AppData.folderName);
        folder.mkdirs();
        File file = new File(folder, "Image_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return file;
        } catch (Exception e) {
            Log.e("EditActivity", "Image not saved", e);
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1025) {
                bitmap = EraseActivity.editedBitmap;
                imageView.setImageBitmap(bitmap);
            } else if (requestCode == 1026) {
                // Home on the save screen: this screen and the ones before it close in turn.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
