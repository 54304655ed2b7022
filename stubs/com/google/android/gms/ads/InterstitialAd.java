// Stand-in for the ad service's interstitial: nothing is fetched or shown for real. An ad asked
// for is loaded at once, and showing it closes it; each step writes a log line (tag "Ads").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "Ads";
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "asked: " + adUnitId + " (" + request.requestAgent + ")");
        loaded = true;
        Log.i(TAG, "loaded: " + adUnitId);
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i(TAG, "shown: " + adUnitId);
            adListener.onAdClosed();
        }
    }
}
