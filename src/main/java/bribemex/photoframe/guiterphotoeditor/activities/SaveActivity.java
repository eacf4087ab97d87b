/*
 * Shows a saved image and offers ways to share it. The file path comes from the launching Intent's
 * data URI and is kept in thePath. onClick builds one ACTION_SEND intent for that file and either
 * opens a chooser or targets a single app package. Leaving through back or the home icon returns
 * RESULT_OK and shows an AdMob interstitial if one is loaded, and a banner also loads into
 * adMobView.
 */
package bribemex.photoframe.guiterphotoeditor.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.splash.activity.Splash_Activity;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.BitmapUtils;

public class SaveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Absolute path of the shown file; every share intent is built from it.
     */
    private String thePath;
    private ImageView shareMoreView, shareInstagramView, shareWhatsappView, shareFacebookView;

    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);


        Intent intent = getIntent();
        ImageView imageView = findViewById(R.id.ivsharephoto);
        // The launching Intent must carry a data URI; only its path part is used, so that URI is
        // expected to name a file.
        File file = new File(intent.getData().getPath());
        thePath = file.getAbsolutePath();


        // The preview comes from BitmapUtils.decodeScaledBitmap with a 720 by 720 argument rather
        // than a full decode.
        imageView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this, new int[]{720, 720}, thePath));

        findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home takes the same path as back: RESULT_OK, finish and a possible interstitial.
                SaveActivity.this.onBackPressed();
            }
        });


        shareFacebookView =  findViewById(R.id.ivshare1);
        shareFacebookView.setOnClickListener(this);
        shareWhatsappView =  findViewById(R.id.ivshare2);
        shareWhatsappView.setOnClickListener(this);
        shareInstagramView =  findViewById(R.id.ivshare3);
        shareInstagramView.setOnClickListener(this);
        shareMoreView =  findViewById(R.id.ivsharemore);
        shareMoreView.setOnClickListener(this);


        // Created before loadInterstitial, which does nothing while the field is null.
        initInterstitial(this);

        loadInterstitial();

        adContainer = findViewById(R.id.adMobView);
        loadBanner();
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());

        // From API 23 on, the file goes out as a content URI from FileProvider, whose authority
        // must match a provider declared for this app; older versions get a raw file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "bribemex.photoframe.guiterphotoeditor.provider", new File(thePath)));
        } else
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(thePath)));


        // The same intent serves every button. Each single-app case pins a package, and
        // startActivity throws when nothing in that package handles the intent, which the catch
        // turns into a toast.
        switch (v.getId()) {
            case R.id.ivsharemore:
                startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                break;
            case R.id.ivshare3:
                try {
                    sendIntent.setPackage("com.instagram.android");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(SaveActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivshare1:
                try {
                    sendIntent.setPackage("com.facebook.katana");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(SaveActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ivshare2:
                try {
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(SaveActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // finish is called before showInterstitial, so the ad, if one is loaded, is shown as this
        // screen closes.
        setResult(RESULT_OK);
        finish();
        showInterstitial();
    }

    /**
     * Builds a new AdMob interstitial only when none exists or the current one is not loaded, and
     * its listener reloads after each close.
     */
    public void initInterstitial(Context context) {

        // Keeps the existing instance when it has an ad loaded.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                return;
            }
        }

        interstitialAd = new InterstitialAd(context);

        // The unit id comes from the static adConfig, which must be non-null here.
        interstitialAd.setAdUnitId(Splash_Activity.adConfig.getAdMobInter());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Requests a new ad once this one is closed.
                loadInterstitial();
            }

            @Override
            public void b() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
            }

            @Override
            public void f() {
                super.f();
            }
        });

    }

    public void loadInterstitial() {
        if (interstitialAd != null) {
            if (!interstitialAd.isLoaded()) {
                // A fresh AdRequest is built for each load, and a loaded ad is kept rather than
                // replaced.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                // Nothing is shown if loading has not finished.
                interstitialAd.show();
            }
        }
    }


    /**
     * The container is cleared right after the request and filled only in onAdLoaded.
     */
    private void loadBanner() {

        AdView adView = new AdView(this);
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

        // e.g. 1440 px at density 4 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
