// Stand-in for Google Mobile Ads, which the registry does not serve: an ad service is not rebuilt.
// The banner is an empty view that the layout holds; loading it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
