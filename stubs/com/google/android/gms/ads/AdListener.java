// Stand-in for the ads SDK's AdListener: a() loaded, c() closed.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int code) {
    }
}
