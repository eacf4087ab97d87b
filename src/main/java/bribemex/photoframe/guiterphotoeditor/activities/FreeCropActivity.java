/*
 * Lets the user trace a free-form outline over a picture and cuts out what it encloses. onCreate
 * decodes the image named by the "uri_img" extra into AppData.selectedBitmap, scales a copy to fit
 * the screen and places a CropView over it, and the rotate and reset buttons rebuild that
 * CropView. On done, the traced points in the static CropView.points drive two masks: applyMask
 * previews the cut in resultImage, while saveAndNavigate draws a soft-edged cut-out, trims its
 * transparent border and hands it to EraseActivity through that class's static editedBitmap. A
 * RESULT_OK back from EraseActivity closes this screen with RESULT_OK too, and interstitial and
 * banner ads load alongside.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.splash.activity.Splash_Activity;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppData;
import unnamed.BaseActivity;
import unnamed.CropView;

public class FreeCropActivity extends BaseActivity implements View.OnClickListener {


    private Uri imageUri;
    /**
     * The working image: the screen-fitted copy of the decoded picture, replaced by each rotation;
     * both masks and every CropView are drawn from it.
     */
    private Bitmap bitmap;
    private CropView cropView;
    private ImageView closeIcon, backButton, doneButton, showView, resultImage;
    private ImageView rotateIcon, resetIcon;
    private RelativeLayout closeLayout, cropLayout, rootLayout;
    private TextView rotateText, resetText;
    /**
     * Full display size in pixels; applyMask sizes its mask bitmap from these, not from the image.
     */
    private int screenWidth, screenHeight;
    /**
     * Set to 90 on each rotate tap and never changed otherwise, so every tap turns the current
     * bitmap another quarter turn.
     */
    int rotation = 0;
    private LinearLayout resetLayout, rotateLayout;
    private ProgressDialog progressDialog;

    /**
     * Start as the decoded size, then hold the fitted size the scaled copy of bitmap is made at;
     * rotation does not update them.
     */
    private int imageWidth;
    private int imageHeight;

    private FrameLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);


        // The com.facebook.ads interstitial is created before the first load, since
        // loadInterstitial does nothing while the field is null.
        initInterstitial();
        loadInterstitial();


        adContainer = findViewById(R.id.adMobView);
        loadBanner();


        // Without the extra only a toast appears here; imageUri stays null and the null-bitmap
        // check below ends the activity.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("uri_img")) {
            imageUri = Uri.parse(extras.getString("uri_img"));
        } else {
            Toast.makeText(this, "Null ...", Toast.LENGTH_SHORT).show();
        }

        // A picture that can't be opened or decoded leaves AppData.selectedBitmap null, not the
        // last one.
        AppData.selectedBitmap = null;
        if (imageUri != null) {
            try (InputStream inputStream = this.getContentResolver().openInputStream(imageUri)) {
                AppData.selectedBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        bitmap = AppData.selectedBitmap;
        if (bitmap == null) {
            // Nothing to crop: the screen closes instead of failing below.
            Toast.makeText(this, "Image can't be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        initViews();


        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;


        // Takes one dp off the width and 60 dp off the height; e.g. at density 3 on a 1080x1920
        // screen the target is 1077x1740.
        float px = getResources().getDisplayMetrics().density;

        int requiredWidth = screenWidth - (int) px;
        int requiredHeight = screenHeight - (int) (px * 60);


        // Fit the image to the screen: shrink in 10% steps when too large, otherwise grow in 10% steps
        if (imageWidth >= requiredWidth || imageHeight >= requiredHeight) {
            // Both sides scale by the same factor, so the aspect ratio is roughly kept; e.g.
            // 2000x1500 against 1077x1740 goes 1800x1350, 1620x1215, 1458x1093, 1312x983,
            // 1180x884, 1062x795 and stops.
            while (imageWidth > requiredWidth || imageHeight > requiredHeight) {
                imageWidth = (int) (imageWidth * .90);
                imageHeight = (int) (imageHeight * .90);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);


        } else {
            // Growth stops once the width reaches 20 px short of the target or the height reaches
            // it, so the last step can pass that bound; e.g. 500x400 against 1077x1740 grows to
            // 1069x854, past 1057.
            while (imageWidth < (requiredWidth - 20) && imageHeight < requiredHeight) {

                // Below 10 pixels a 10% step truncates to nothing, so each side grows by at least
                // one pixel.
                imageWidth = Math.max((int) (imageWidth * 1.10), imageWidth + 1);
                imageHeight = Math.max((int) (imageHeight * 1.10), imageHeight + 1);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        }

        // Runs last because setupCropView sizes the crop layout from the scaled bitmap.
        setupCropView();
    }


    private void initViews() {

        cropLayout = findViewById(R.id.crop_it);

        resetLayout = findViewById(R.id.reset);
        resetLayout.setOnClickListener(this);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);


        closeLayout = findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);

        closeIcon = findViewById(R.id.CloseView);

        showView = findViewById(R.id.show);
        resultImage = findViewById(R.id.our_image);


        rotateLayout = findViewById(R.id.rotate);
        rotateLayout.setOnClickListener(this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        rootLayout = findViewById(R.id.rootRelative);
        // Hidden until done is tapped; captureView later takes this layout's width and height as
        // the size of the cut-out.
        rootLayout.setVisibility(View.INVISIBLE);

        resetText = findViewById(R.id.tv_reset);
        resetIcon = findViewById(R.id.iv_reset);

        rotateText = findViewById(R.id.tv_rotate);
        rotateIcon = findViewById(R.id.iv_rotate);

        resetButtonColors();

    }

    /**
     * Puts every toolbar control back to its idle color; click handlers call this first, and most
     * then highlight their own button.
     */
    private void resetButtonColors() {
        resetIcon.setColorFilter(getResources().getColor(R.color.icon));
        resetText.setTextColor(getResources().getColor(R.color.icon));
        rotateIcon.setColorFilter(getResources().getColor(R.color.icon));
        rotateText.setTextColor(getResources().getColor(R.color.icon));

        backButton.setColorFilter(getResources().getColor(R.color.white));
        doneButton.setColorFilter(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                resetButtonColors();
                resetIcon.setColorFilter(getResources().getColor(R.color.radio));
                resetText.setTextColor(getResources().getColor(R.color.radio));

                resultImage.setImageBitmap(null);

                // Reset keeps the current bitmap, rotation included, and only swaps in a fresh
                // CropView with the preview cleared.
                setupCropView();
                break;

            case R.id.rotate:
                resetButtonColors();
                rotateIcon.setColorFilter(getResources().getColor(R.color.radio));
                rotateText.setTextColor(getResources().getColor(R.color.radio));

                rotation = 90;
                // Positive angles turn clockwise on screen and width and height swap, e.g.
                // 1062x795 becomes 795x1062; setupCropView then resizes the crop layout to match.
                bitmap = rotateBitmap(bitmap, rotation);
                resultImage.setImageBitmap(null);
                setupCropView();

                break;

            case R.id.back:
                resetButtonColors();
                backButton.setColorFilter(getResources().getColor(R.color.radio));
                finish();
                break;


            case R.id.done:

                resetButtonColors();

                doneButton.setColorFilter(getResources().getColor(R.color.radio));


                rootLayout.setVisibility(View.VISIBLE);

                // With no points, applyMask and captureView would fail on get(0), so a snackbar
                // asks for a trace instead.
                if (CropView.points.size() == 0) {
                    final Snackbar snackbar = Snackbar.make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);

                    View view = snackbar.getView();
                    TextView snackTextView = view.findViewById(R.id.snackbar_text);
                    snackTextView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    // The result picks the mask mode in applyMask: true keeps the image where the
                    // outline is filled, false keeps it everywhere else.
                    boolean inside = cropView.isInside();
                    System.out.println("inside" + inside);

                    applyMask(inside);

                    // The preview from applyMask is shown first; saveAndNavigate builds its own
                    // cut-out from the same points and always keeps the inside.
                    saveAndNavigate();
                }

                break;

            case R.id.closeView:
                resetButtonColors();
                closeLayout.setVisibility(View.GONE);
                break;
        }
    }


    // Trims the bitmap to the bounds of its non-transparent pixels; null when it is fully transparent
    Bitmap cropTransparent(Bitmap bitmap) {
        int startX;
        int startY;
        int stopX;
        int stopY;
        int firstX;
        int firstY;
        int lastX;
        int lastY;

        startX = startY = 0;

        firstX = bitmap.getWidth();
        firstY = bitmap.getHeight();

        lastX = lastY = -1;

        stopX = bitmap.getWidth();
        stopY = bitmap.getHeight();

        for (int j = startY; j < stopY; j++) {
            for (int i = startX; i < stopX; i++) {
                // A pixel counts as content when its alpha byte (top 8 bits of the ARGB int) is
                // non-zero, however faint; e.g. content only in x 10..59, y 20..29 gives a 50x10
                // bitmap taken from (10, 20).
                if (((bitmap.getPixel(i, j) >> 24) & 0xff) > 0) {
                    if (i < firstX) {
                        firstX = i;
                    }
                    if (i > lastX) {
                        lastX = i;
                    }
                    if (j < firstY) {
                        firstY = j;
                    }
                    if (j > lastY) {
                        lastY = j;
                    }
                }

            }
        }
        // lastX stays -1 when no pixel has any alpha, which is the only case in which this test
        // fails.
        if ((lastX >= firstX) && (lastY >= firstY)) {
            return Bitmap.createBitmap(bitmap, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);
        } else {
            return null;
        }
    }


    private void saveAndNavigate() {
        progressDialog = ProgressDialog.show(FreeCropActivity.this, "Please Wait", "Image is saving");
        // Runs 100 ms later through a Handler on this thread, so the progress dialog can appear
        // before the blocking draw and per-pixel scan.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cut-out travels to EraseActivity through its static field rather than
                // through the Intent.
                EraseActivity.editedBitmap = captureView(rootLayout);
                EraseActivity.editedBitmap = cropTransparent(EraseActivity.editedBitmap);
                if (EraseActivity.editedBitmap == null) {
                    // The outline encloses no area, so there is nothing to erase: the user is asked
                    // to trace again.
                    Toast.makeText(FreeCropActivity.this, "Please Crop it", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        startActivityForResult(new Intent(FreeCropActivity.this, EraseActivity.class), 1025);

                        showInterstitial();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Either outcome clears the preview and puts a new CropView over the bitmap before
                // the dialog is dismissed.
                resultImage.setImageBitmap(null);
                setupCropView();

                progressDialog.dismiss();
            }
        }, 100);
    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller even when nothing was cropped.
        setResult(RESULT_OK);
        finish();
        resetButtonColors();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1025 is the request code used for EraseActivity; its RESULT_OK closes this screen
            // and passes RESULT_OK on.
            if (requestCode == 1025) {
                setResult(RESULT_OK);
                finish();
                resetButtonColors();
            }
        }
    }

    // Draws the source bitmap masked by the blurred crop path, sized like the given view
    private Bitmap captureView(View view) {

        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        Paint paint = new Paint();
        // The 40 px blur feathers the filled outline, so the cut-out fades over its edge instead
        // of ending sharply.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        Path outline = new Path();
        // The outline starts at its first point, not at the bitmap's corner.
        outline.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);

        int len = CropView.points.size();
        for (int i = 0; i < len; i++) {
            outline.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }

        // Paint's default FILL style fills the outline as if closed, even though the path never
        // returns to its start.
        canvas.drawPath(outline, paint);
        // SRC_IN draws the bitmap only where the blurred outline left alpha, scaled by that alpha;
        // elsewhere b stays transparent, which cropTransparent then trims.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);


        return b;
    }


    public void applyMask(boolean inside) {
        // The image is drawn at 0,0 on a screen-sized mask with the bitmap's config, so outline
        // points are expected in the bitmap's own pixel coordinates.
        final Bitmap mask = Bitmap.createBitmap(screenWidth, screenHeight, bitmap.getConfig());
        Canvas c = new Canvas(mask);
        Paint p = new Paint();
        p.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        p.setAntiAlias(true);
        Path outline = new Path();
        outline.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);

        for (int i = 0; i < CropView.points.size(); i++) {
            outline.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }

        System.out.println("points" + CropView.points.size());
        c.drawPath(outline, p);
        // SRC_IN keeps image pixels under the filled outline; SRC_OUT keeps them only where the
        // outline left no alpha, giving the reverse cut.
        if (inside) {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        c.drawBitmap(bitmap, 0, 0, p);
        // Only a preview: the masked bitmap is shown in resultImage and not kept in a field.
        resultImage.setImageBitmap(mask);

    }


    /**
     * Static and stateless: the matrix carries the turn and createBitmap's filter flag asks for
     * smoothed sampling.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void setupCropView() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        // The crop layout is sized to the bitmap exactly, so the crop area matches the bitmap's
        // pixel size.
        params.height = bitmap.getHeight();
        params.width = bitmap.getWidth();
        cropLayout.setLayoutParams(params);
        // The previous CropView, if any, gives way to the new one.
        cropLayout.removeView(cropView);
        cropView = new CropView(this, bitmap);
        cropLayout.addView(cropView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private InterstitialAd interstitialAd;

    private void initInterstitial() {
        // The placement id comes from the static adConfig on Splash_Activity, which must be
        // non-null when this runs.
        interstitialAd = new InterstitialAd(this, Splash_Activity.adConfig.getFbInter());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Each dismissal requests the next ad, so a later showInterstitial can find one
                // loaded.
                loadInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void loadInterstitial() {
        if (interstitialAd != null) {
            // Skips the request while an ad is already waiting, so a loaded ad is not replaced.
            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        }
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            // Shows only an ad that has finished loading; otherwise nothing appears for this
            // action.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    private void loadBanner() {

        AdView adView = new AdView(this);
        // Anchored adaptive size for the current orientation, computed from the screen width in
        // dp.
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(Splash_Activity.adConfig.getAdMobBanner());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The banner is placed only from onAdLoaded, after clearing whatever the
                // container held.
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
        adView.loadAd(new AdRequest.Builder().build());

        // Empties the container right after the request, before onAdLoaded adds the new
        // banner.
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
        // Width in dp is pixels divided by density, truncated; e.g. 1080 px at density 3 gives
        // 360.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
