package bribemex.photoframe.guiterphotoeditor.splash.activity;

/**
 * The ad unit ids that the activities hand to the ad SDKs (the SDKs' public test ids).
 */
public class AdConfig {

    public String getAdMobInter() {
        return "ca-app-pub-3940256099942544/1033173712";
    }

    public String getAdMobBanner() {
        return "ca-app-pub-3940256099942544/6300978111";
    }

    public String getFbInter() {
        return "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    }
}
