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

import bribemex.photoframe.guiterphotoeditor.R;
import bribemex.photoframe.guiterphotoeditor.splash.activity.Splash_Activity;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.nf;
import unnamed.nh;
import unnamed.ni;
import unnamed.nj;
import unnamed.nm;

/**
 * Shows a saved image and shares it in general or to one of three named apps.
 */
public class SaveActivity extends BaseActivity implements View.OnClickListener {
    private String thePath;
    private ImageView shareMoreView, shareInstagramView, shareWhatsappView, shareFacebookView;

    private nm interstitialAd;
    private FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);


        Intent intent = getIntent();
        ImageView imageView = findViewById(R.id.ivsharephoto);
        // Only the path of the intent's data URI is used, so it must point at a file on disk.
        File file = new File(intent.getData().getPath());
        thePath = file.getAbsolutePath();


        // The preview is decoded with a requested size of 720 by 720 rather than at full size.
        imageView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this, new int[]{720, 720}, thePath));

        ((ImageView) findViewById(R.id.ivHome)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        initInterstitial(this);

        loadInterstitial();

        adContainer = (FrameLayout) findViewById(R.id.adMobView);
        loadBanner();
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());

        // From API 23 on, the file is shared through FileProvider. The authority string must match
        // the provider declared for this package. Older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "bribemex.photoframe.guiterphotoeditor.provider", new File(thePath)));
        } else
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(thePath)));


        switch (v.getId()) {
            case R.id.ivsharemore:
                startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                break;
            case R.id.ivshare3:
                try {
                    // setPackage limits the intent to one app. When that app is missing,
                    // startActivity throws, and the catch shows the toast.
                    sendIntent.setPackage("com.instagram.android");
                    startActivity(sendIntent);
                } catch (Exception ia) {
                    Toast.makeText(SaveActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivshare1:
                try {
                    sendIntent.setPackage("com.facebook.katana");
                    startActivity(sendIntent);
                } catch (Exception ia) {
                    Toast.makeText(SaveActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ivshare2:
                try {
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                } catch (Exception ia) {
                    Toast.makeText(SaveActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested after finish(), so it opens over whatever screen comes
        // next.
        setResult(RESULT_OK);
        finish();
        showInterstitial();
    }

    public void initInterstitial(Context context) {

        // Keeps the existing instance when its a() returns true.
        if (interstitialAd != null) {
            if (interstitialAd.a()) {
                return;
            }
        }

        interstitialAd = new nm(context);

        interstitialAd.a(Splash_Activity.adConfig.getAdMobInter());

        interstitialAd.a(new nf() {
            @Override
            public void a() {

            }

            @Override
            public void c() {
                // Requests a new ad from this c() override.
                loadInterstitial();
            }

            @Override
            public void b() {

            }

            @Override
            public void a(int i) {
                super.a(i);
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
            if (!interstitialAd.a()) {
                interstitialAd.a(new nh.a().a());
            }
        }
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.a()) {
                interstitialAd.b();
            }
        }
    }


    private void loadBanner() {

        nj adView = new nj(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(Splash_Activity.adConfig.getAdMobBanner());

        adView.setAdListener(new nf() {
            @Override
            public void a() {
                super.a();


                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(adView);

            }

            @Override
            public void a(int i) {
                super.a(i);

            }
        });


        nh adRequest = new nh.a().a();
        adView.a(adRequest);

        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    private ni getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return ni.a(this, adWidth);
    }
}
