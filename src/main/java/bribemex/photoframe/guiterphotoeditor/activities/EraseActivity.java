/*
 * Lets the user erase and restore parts of a shared static bitmap, then trims the result and hands
 * it on. onCreate reads the fromEdit flag and wires the controls in initViews. setupEraseViews is
 * deferred until the layout has a size and stacks two EraseView instances over the image. Tool
 * buttons recolor the toolbar, show their seek bar and switch eraseView to a mode number, while
 * the seek bars write offset, radius and threshold into eraseView. Saving waits seven seconds,
 * takes the final bitmap, crops its transparent border, and then either launches EditActivity
 * through a cache file or returns RESULT_OK; an interstitial ad is loaded at start and shown after
 * EditActivity is launched.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.splash.activity.Splash_Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppData;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.EraseView;
import unnamed.ZoomTouchListener;

/**
 * Serves as the click listener for every toolbar control, so all button handling goes through
 * onClick and its switch on the view id.
 */
public class EraseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance: setupEraseViews reads it as the source image, and the
     * save path overwrites it with the cropped result.
     */
    public static Bitmap editedBitmap;
    /**
     * Created in setupEraseViews; the seek-bar listeners and click cases dereference it, so they
     * depend on that method having run first.
     */
    public static EraseView eraseView;
    /**
     * Added below eraseView in mode 5. Restore makes it visible; Auto, Manual, Zoom, Back and save
     * hide it again.
     */
    public static EraseView maskView;
    private ImageView backIcon;
    private ImageView undoIcon;
    private TextView redoLabel;
    private ImageView redoIcon;
    private TextView undoLabel;
    private ImageView saveIcon;

    private RelativeLayout mainLayout;
    /**
     * Set true when leaving through the back icon and false on either save path.
     */
    static boolean isExiting;
    public LinearLayout autoLayout;

    public LinearLayout manualLayout;
    private TextView zoomLabel;
    private TextView restoreLabel;
    private TextView autoLabel;
    private TextView manualLabel;
    private ImageView manualIcon;
    private ImageView autoIcon;
    public ProgressDialog progressDialog;
    private LinearLayout offsetSeekLayout;
    private SeekBar radiusSeekBar;
    private SeekBar manualOffsetSeekBar;
    private LinearLayout thresholdSeekLayout;
    private SeekBar thresholdSeekBar;
    public LinearLayout zoomLayout;
    public LinearLayout restoreLayout;
    private LinearLayout undoLayout;
    private LinearLayout redoLayout;
    private ImageView restoreIcon;
    private ImageView zoomIcon;
    private SeekBar autoOffsetSeekBar;
    private FrameLayout bottomLayer;
    /**
     * Chooses the save outcome: false writes a cache file and opens EditActivity, true returns
     * RESULT_OK to the caller.
     */
    private boolean fromEditScreen;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // A missing extra reads as false, so a plain launch takes the cache-file path on save.
        this.fromEditScreen = getIntent().getBooleanExtra("fromEdit", false);
        initViews();

        // Order matters: loadInterstitialAd creates the instance that requestAdLoad tests for
        // null, so swapping the calls would skip the first load.
        loadInterstitialAd(this);
        requestAdLoad();
    }

    private void initViews() {
        this.backIcon = findViewById(R.id.iv_Back);
        this.undoIcon = findViewById(R.id.undo);
        this.redoLabel = findViewById(R.id.tv_redo);
        this.redoIcon = findViewById(R.id.redo);
        this.undoLabel = findViewById(R.id.tv_Undo);
        this.backIcon.setOnClickListener(this);
        this.saveIcon = findViewById(R.id.iv_save);
        this.saveIcon.setOnClickListener(this);
        this.zoomLayout = findViewById(R.id.iv_Zoom);
        this.zoomLayout.setOnClickListener(this);
        this.restoreLayout = findViewById(R.id.iv_Restore);
        this.restoreLayout.setOnClickListener(this);
        this.autoLayout = findViewById(R.id.iv_Auto);
        this.autoLayout.setOnClickListener(this);
        this.manualLayout = findViewById(R.id.iv_Manual);
        this.manualLayout.setOnClickListener(this);
        this.redoLayout = findViewById(R.id.iv_Redo);
        this.redoLayout.setOnClickListener(this);
        this.undoLayout = findViewById(R.id.iv_Undo);
        this.undoLayout.setOnClickListener(this);
        this.offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        this.radiusSeekBar = findViewById(R.id.radius_seekbar);
        this.manualOffsetSeekBar = findViewById(R.id.offset_seekbar);
        this.thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        this.thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        this.autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        // Shared by both offset bars, so moving either one sets the same eraseView offset. The bar
        // value is shifted by 300, so progress 500 gives offset 200 and progress 0 gives -300.
        SeekBar.OnSeekBarChangeListener offsetListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EraseActivity.eraseView.setOffset(progress - 300);
                EraseActivity.eraseView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        this.autoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.manualOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.mainLayout = findViewById(R.id.main_rel);
        // Deferred with post so that setupEraseViews reads mainLayout's laid-out width and height
        // rather than the zero size it has during onCreate.
        this.mainLayout.post(new Runnable() {
            public void run() {
                EraseActivity.this.setupEraseViews(EraseActivity.editedBitmap);
            }
        });
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius never goes below 10: progress 0 gives 10, and the default 18 gives
                // 28.
                EraseActivity.eraseView.setRadius(progress + 10);
                EraseActivity.eraseView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same shift of 10 as the radius, so the default progress 20 gives a threshold of
                // 30. Unlike the other bars, it calls no invalidate.
                EraseActivity.eraseView.setThreshold(seekBar.getProgress() + 10);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.restoreIcon = findViewById(R.id.image_restore);
        this.restoreLabel = findViewById(R.id.ttrestore);
        this.zoomIcon = findViewById(R.id.image_zoom);
        this.zoomLabel = findViewById(R.id.ttzoom);
        this.autoIcon = findViewById(R.id.image_auto);
        this.autoLabel = findViewById(R.id.ttauto);
        this.manualIcon = findViewById(R.id.image_manual);
        this.manualLabel = findViewById(R.id.tt_manual);
        this.bottomLayer = findViewById(R.id.bootmlayer);
        // Must stay last, because it sets colors on every icon and label looked up above; called
        // earlier it would meet unassigned fields.
        resetIconColors();
    }

    /**
     * Builds the editing surface. The source image is scaled to mainLayout's size, eraseView shows
     * it, and maskView sits beneath. Both start with touch disabled, as under Zoom but with no
     * zoom listener attached.
     */
    private void setupEraseViews(Bitmap originalBitmap) {
        eraseView = new EraseView(this);
        maskView = new EraseView(this);
        // Sized to mainLayout, so this only works once layout has run, which is why initViews
        // posts the call.
        Bitmap mutableBitmap = BitmapUtils.resizeBitmap(originalBitmap, mainLayout.getWidth(), mainLayout.getHeight());
        eraseView.setImageBitmap(mutableBitmap);
        eraseView.setTouchEnabled(false);
        eraseView.setMODE(0);
        eraseView.invalidate();
        // These come after eraseView is assigned because each change fires a listener that
        // dereferences it: 500 gives offset 200, 18 gives radius 28 and 20 gives threshold 30.
        this.manualOffsetSeekBar.setProgress(500);
        this.radiusSeekBar.setProgress(18);
        this.thresholdSeekBar.setProgress(20);
        RelativeLayout parentLayout = findViewById(R.id.main_rel_parent);
        // Pins parentLayout to the width and height it has right now.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(parentLayout.getWidth(), parentLayout.getHeight());
        // Clears views from any earlier setup and undoes any scaling left on mainLayout, so the
        // new image starts unzoomed.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1.0f);
        mainLayout.setScaleY(1.0f);
        // Added in this order so eraseView, the later child, draws above maskView.
        mainLayout.addView(maskView);
        mainLayout.addView(eraseView);
        parentLayout.setLayoutParams(layoutParams);
        maskView.setMODE(5);
        maskView.setTouchEnabled(false);
        eraseView.invalidate();
        maskView.setVisibility(View.GONE);
    }

    /**
     * Each non-save id returns inside the switch, so only the save icon reaches the code after it;
     * unknown ids do nothing.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId != R.id.iv_save) {
            switch (viewId) {
                case R.id.iv_Auto:
                    resetIconColors();
                    hideSeekLayouts();
                    this.autoIcon.setColorFilter(getResources().getColor(R.color.radio));
                    this.autoLabel.setTextColor(getResources().getColor(R.color.radio));
                    maskView.setVisibility(View.GONE);
                    // The inverse of the listener's minus 300, so the bar shows the current
                    // offset: offset 200 puts it at 500.
                    this.autoOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                    // hideSeekLayouts has just hidden this layout, so this test always takes the
                    // first branch and shows it.
                    if (this.thresholdSeekLayout.getVisibility() == View.GONE) {
                        this.thresholdSeekLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.thresholdSeekLayout.setVisibility(View.GONE);
                    }
                    eraseView.setTouchEnabled(true);
                    // Removing the zoom listener lets touches on the image reach eraseView for
                    // drawing instead of zooming.
                    mainLayout.setOnTouchListener(null);
                    eraseView.setMODE(2);
                    eraseView.invalidate();
                    return;
                case R.id.iv_Back:
                    this.resetIconColors();
                    this.hideSeekLayouts();
                    this.backIcon.setColorFilter(getResources().getColor(
                            R.color.radio));
                    maskView.setVisibility(View.GONE);
                    EraseActivity.isExiting = true;
                    // onBackPressed is overridden to finish without setting a result.
                    onBackPressed();
                    return;
                case R.id.iv_Manual:
                    resetIconColors();
                    hideSeekLayouts();
                    this.manualIcon.setColorFilter(getResources().getColor(R.color.radio));
                    this.manualLabel.setTextColor(getResources().getColor(R.color.radio));
                    maskView.setVisibility(View.GONE);
                    this.manualOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                    eraseView.setTouchEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    eraseView.setMODE(1);
                    eraseView.invalidate();
                    if (this.offsetSeekLayout.getVisibility() == View.GONE) {
                        this.offsetSeekLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        this.offsetSeekLayout.setVisibility(View.GONE);
                        return;
                    }
                case R.id.iv_Redo:
                    this.resetIconColors();
                    this.hideSeekLayouts();
                    this.redoIcon.setColorFilter(getResources().getColor(R.color.radio));
                    this.redoLabel.setTextColor(getResources().getColor(R.color.radio));
                    // The undo and redo cases work alike. The call itself runs on the UI thread,
                    // while the worker thread sleeps 500 ms and then dismisses the non-cancelable
                    // dialog, so the dialog stays up about half a second.
                    final ProgressDialog progress = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                    progress.setCancelable(false);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                EraseActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        EraseActivity.eraseView.redo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            progress.dismiss();
                        }
                    }).start();
                    return;
                case R.id.iv_Restore:
                    resetIconColors();
                    hideSeekLayouts();
                    this.restoreIcon.setColorFilter(getResources().getColor(R.color.radio));
                    this.restoreLabel.setTextColor(getResources().getColor(R.color.radio));
                    // Restore is the only tool that shows maskView, placing it beneath eraseView
                    // while eraseView runs in mode 4.
                    maskView.setVisibility(View.VISIBLE);
                    this.manualOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                    if (this.offsetSeekLayout.getVisibility() == View.GONE) {
                        this.offsetSeekLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.offsetSeekLayout.setVisibility(View.GONE);
                    }
                    eraseView.setTouchEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    eraseView.setMODE(4);
                    eraseView.invalidate();
                    return;
                case R.id.iv_Undo:
                    resetIconColors();
                    hideSeekLayouts();
                    this.undoIcon.setColorFilter(getResources().getColor(R.color.radio));
                    this.undoLabel.setTextColor(getResources().getColor(R.color.radio));
                    final ProgressDialog progress1 = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                    progress1.setCancelable(false);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                EraseActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        EraseActivity.eraseView.undo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            progress1.dismiss();
                        }
                    }).start();
                    return;
                case R.id.iv_Zoom:
                    resetIconColors();
                    hideSeekLayouts();
                    this.zoomIcon.setColorFilter(getResources().getColor(R.color.radio));
                    this.zoomLabel.setTextColor(getResources().getColor(R.color.radio));
                    maskView.setVisibility(View.GONE);
                    eraseView.setTouchEnabled(false);
                    // Zoom moves gesture handling to mainLayout by disabling eraseView touches and
                    // installing ZoomTouchListener.
                    mainLayout.setOnTouchListener(new ZoomTouchListener());
                    eraseView.setMODE(0);
                    eraseView.invalidate();
                    return;
                default:
                    return;
            }
        }
        // Save path: it highlights the icon, blocks input with a non-cancelable dialog and runs
        // the actual save 7000 ms later on the main thread.
        resetIconColors();
        hideSeekLayouts();
        this.saveIcon.setColorFilter(getResources().getColor(R.color.radio));
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
        progressDialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EraseActivity.this.resetIconColors();
                EraseActivity.this.hideSeekLayouts();
                EraseActivity.this.saveIcon.setColorFilter(
                        EraseActivity.this.getResources().getColor(
                                R.color.radio));
                // Overwrites the static source with the erased and then cropped image, so both
                // exit paths carry the result in editedBitmap.
                editedBitmap = EraseActivity.eraseView.getFinalBitmap();
                editedBitmap = EraseActivity.cropToContent(editedBitmap);

                // Opened without "fromEdit": the result is written to a cache file and
                // EditActivity is started with it. Opened from the edit screen: RESULT_OK is
                // returned straight to the caller.
                if (!EraseActivity.this.fromEditScreen) {
                    File file = new File(EraseActivity.this.getCacheDir(), AppData.tempImageName);
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // PNG keeps the alpha channel that the erasing produced; being lossless,
                        // it ignores the quality value of 100.
                        editedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        // try-with-resources closes the stream even when write fails, and the
                        // exception then reaches the outer catch.
                        try (FileOutputStream fo = new FileOutputStream(file)) {
                            fo.write(bytes.toByteArray());
                            fo.flush();
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());
                        // Without the file the edit screen has nothing to show, so it isn't opened.
                        progressDialog.dismiss();
                        Toast.makeText(EraseActivity.this, "Image is not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EraseActivity.maskView.setVisibility(View.GONE);
                    EraseActivity.isExiting = false;
                    progressDialog.dismiss();
                    // Request code 1025 is what onActivityResult matches to pass EditActivity's
                    // result back up.
                    EraseActivity.this.startActivityForResult(
                            new Intent(EraseActivity.this, EditActivity.class).setData(Uri.fromFile(file)), 1025);
                    // Shown only after EditActivity has been started, so the ad appears over the
                    // new screen.
                    showInterstitialAd();
                } else {
                    EraseActivity.maskView.setVisibility(View.GONE);
                    EraseActivity.isExiting = false;
                    progressDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

            }
        }, 7000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful edit result back through this screen: when EditActivity reports
        // RESULT_OK, this activity also returns RESULT_OK and closes.
        if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
            resetIconColors();
        }
    }

    // Crops away the fully transparent border around the drawn content.
    public static Bitmap cropToContent(Bitmap bitmap) {
        // Reads every pixel with getPixel, so the cost grows with width times height.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Starting values are one past the largest possible distance, so the first content pixel
        // always replaces them. right and bottom count distances from the right and bottom edges,
        // not coordinates.
        int top = height;
        int bottom = top;
        int left = width;
        int right = left;
        // Only pixels exactly equal to Color.TRANSPARENT, which is 0, count as empty; a pixel with
        // zero alpha but nonzero color bits counts as content.
        for (int xx = 0; xx < width; xx++) {
            for (int yy = 0; yy < height; yy++) {
                if (bitmap.getPixel(xx, yy) != Color.TRANSPARENT) {
                    int x = xx;
                    if (x < left) {
                        left = x;
                    }
                    x = width - xx - 1;
                    if (x < right) {
                        right = x;
                    }
                    int y = yy;
                    if (y < top) {
                        top = y;
                    }
                    y = height - yy - 1;
                    if (y < bottom) {
                        bottom = y;
                    }
                }
            }
        }
        Log.d("gfg", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // Edge distances turn into the crop box. Example: width 100 with content in columns 20..79
        // gives left 20, right 100-79-1 = 20, and a crop width of 100-20-20 = 60. A fully
        // transparent bitmap leaves left at width: it has no border to crop and is returned as it
        // is.
        if (left == width) {
            return bitmap;
        }
        // Vertical sizing works the same way: height 50 with content in rows 5..44 gives top 5,
        // bottom 50-44-1 = 5, and a crop height of 50-5-5 = 40.
        return Bitmap.createBitmap(bitmap, left, top, width - left - right, height - top - bottom);
    }

    /**
     * Called at the start of every tool case, so at most the one seek layout that the case shows
     * remains visible.
     */
    private void hideSeekLayouts() {
        this.offsetSeekLayout.setVisibility(View.GONE);
        this.thresholdSeekLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the highlight from all icons and labels, returning back and save to white and the
     * rest to the icon color, before a case applies R.color.radio to the selected one.
     */
    private void resetIconColors() {
        this.backIcon.setColorFilter(getResources().getColor(R.color.white));
        this.saveIcon.setColorFilter(getResources().getColor(R.color.white));
        this.manualIcon.setColorFilter(getResources().getColor(R.color.icon));
        this.manualLabel.setTextColor(getResources().getColor(R.color.icon));
        this.autoIcon.setColorFilter(getResources().getColor(R.color.icon));
        this.autoLabel.setTextColor(getResources().getColor(R.color.icon));
        this.restoreIcon.setColorFilter(getResources().getColor(R.color.icon));
        this.restoreLabel.setTextColor(getResources().getColor(R.color.icon));
        this.zoomIcon.setColorFilter(getResources().getColor(R.color.icon));
        this.zoomLabel.setTextColor(getResources().getColor(R.color.icon));
        this.undoIcon.setColorFilter(getResources().getColor(R.color.icon));
        this.undoLabel.setTextColor(getResources().getColor(R.color.icon));
        this.redoIcon.setColorFilter(getResources().getColor(R.color.icon));
        this.redoLabel.setTextColor(getResources().getColor(R.color.icon));
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so a caller waiting for one receives RESULT_CANCELED.
        finish();
        resetIconColors();
    }

    public void loadInterstitialAd(Context context) {
        // A new instance is made only when none exists or none is loaded. Otherwise the
        // existing one is kept.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            interstitialAd = new InterstitialAd(context);
            // Reads the unit id from Splash_Activity's static adConfig and dereferences it, so
            // that config must be set before this activity is created.
            interstitialAd.setAdUnitId(Splash_Activity.adConfig.getAdMobInter());
            interstitialAd.setAdListener(new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                public void d() {
                    super.d();
                }

                public void e() {
                    super.e();
                }

                // Requests the next ad as soon as one is closed, so a later call to
                // showInterstitialAd can find a loaded ad.
                public void onAdClosed() {
                    EraseActivity.this.requestAdLoad();
                }

                public void f() {
                    super.f();
                }

                public void onAdLoaded() {
                }

                public void b() {
                }
            });
        }
    }

    public void requestAdLoad() {
        // Opposite test to showInterstitialAd: a load is requested only while none is loaded, and
        // show() is called only while one is.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * When no ad is loaded yet, this does nothing and does not wait or retry.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
