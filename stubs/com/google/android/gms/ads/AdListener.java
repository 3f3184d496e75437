// Stand-in for the Google Mobile Ads SDK: no network and no ad content, only what MyActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
