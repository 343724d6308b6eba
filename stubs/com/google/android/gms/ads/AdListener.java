// Stand-in for Google Mobile Ads, which the registry does not serve: an ad service is not rebuilt.
// The stand-in never loads an ad, so none of these is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
