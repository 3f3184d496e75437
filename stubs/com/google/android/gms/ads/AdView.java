// Stand-in for the Google Mobile Ads SDK: no network and no ad content, only what MyActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** A banner that draws a plain colour and logs its calls. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    /**
     * Only logs. The real banner fetches an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner request");
    }

    public void pause() {
        Log.i("Ads", "banner paused");
    }

    public void resume() {
        Log.i("Ads", "banner resumed");
    }

    public void destroy() {
        Log.i("Ads", "banner destroyed");
    }
}
