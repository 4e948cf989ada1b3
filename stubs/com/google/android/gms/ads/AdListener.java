// Stand-in for the ads SDK's AdListener: onAdLoaded, onAdClosed and onAdFailedToLoad.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int code) {
    }
}
