// Stand-in for the ad service's banner view (stubs/): it lays out like any FrameLayout and its
// loadAd fetches nothing; the banner's place shows only its own background, laid out again once the
// request is answered, as a real banner's arrival does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        post(this::requestLayout);
    }
}
