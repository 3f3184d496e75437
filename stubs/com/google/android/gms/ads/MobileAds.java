// Stand-in for the Google Mobile Ads SDK: no network and no ad content, only what MyActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "initialized");
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Empty, unlike the real initialize.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
