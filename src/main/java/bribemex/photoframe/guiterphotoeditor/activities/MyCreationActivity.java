/*
 * Shows the images saved in the app's folder in a two-column grid and lets the user share or
 * delete them. onCreate clears the static imagePaths list, fills it from the save folder through
 * loadImages and gives that list to GalleryAdapter. The adapter's share and delete callbacks come
 * back here with a position in the list. Deleting removes the file and the entry together, and a
 * banner ad loads into adMobView.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.splash.activity.Splash_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppData;
import unnamed.BaseActivity;
import unnamed.GalleryAdapter;

public class MyCreationActivity extends BaseActivity implements GalleryAdapter.GalleryListener {
    RecyclerView recyclerView;
    GalleryAdapter adapter;
    /**
     * Static, so it outlives the activity; onCreate clears it before reloading so entries are not
     * doubled on a second visit.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    private FrameLayout adContainer;

    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // An empty builder yields a VM policy with no checks, replacing any detections set earlier
        // for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        backButton = findViewById(R.id.iv_back);
        adContainer = findViewById(R.id.adMobView);

        loadBanner();



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        imagePaths.clear();
        // listFiles returns null for a missing folder, and the list then stays empty.
        loadImages(new File(getSaveDirectory() + "/"));

        recyclerView = findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GalleryAdapter(this, this, imagePaths);
        recyclerView.setAdapter(adapter);
    }

    private String getSaveDirectory() {

        try {
            // Pictures/<AppData.folderName> under external storage; the catch drops the Pictures
            // level if building that path throws.
            return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + AppData.folderName;
        } catch (Exception e) {
            return Environment.getExternalStorageDirectory() + File.separator + AppData.folderName;
        }
    }

    // Collects image files larger than 1 KB from the folder, newest name first
    private void loadImages(File f) {
        File[] files = f.listFiles();

        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();

                File file = files[i];

                Log.d("" + file.length(), "" + file.length());

                // Files of 1024 bytes or fewer are left out of the grid and only logged, not
                // deleted.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {


                    // A substring test on the whole path, so a path passes if .jpg, .png or .jpeg
                    // appears anywhere in it.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(path);
                    }

                }
                System.out.println(path);
            }
            // Sorts by full path text and then reverses, so order is descending by characters:
            // img_2.jpg comes before img_10.jpg because '2' is greater than '1'.
            Collections.sort(imagePaths);
            Collections.reverse(imagePaths);
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void onShareClick(int item) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());

        // A content URI with a read grant, as SaveActivity shares: receiving apps can't read a
        // raw file URI.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "bribemex.photoframe.guiterphotoeditor.provider", new File(imagePaths.get(item))));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    @Override
    public void onDeleteClick(int position) {
        // position must be a valid index into imagePaths; the entry is removed even when the file
        // was already gone or delete returned false.
        File file = new File(imagePaths.get(position));
        if (file.exists()) {
            file.delete();

        }
        imagePaths.remove(position);
        // notifyDataSetChanged redraws the whole grid after the removal.
        adapter.notifyDataSetChanged();
        if (imagePaths.size() == 0) {
            Toast.makeText(this, "No Image Found..", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadBanner() {

        AdView adView = new AdView(this);
        // The unit id comes from the static adConfig, which must be non-null here.
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(Splash_Activity.adConfig.getAdMobBanner());

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(adView);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // e.g. 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
