// Stand-in for the ads library's request (the ads library is not served here).
// addTestDevice(String) names a test device, as the app calls it; with no ads to serve, the
// stand-in keeps nothing of it.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
