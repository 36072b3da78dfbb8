// Stand-in for the ads library's listener (the ads library is not served here). onAdClosed()
// is the callback the app overrides; the stand-in never calls it, as it has no ads to close.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
