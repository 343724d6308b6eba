// Stand-in for Google Mobile Ads, which the registry does not serve: an ad service is not rebuilt.
// A request carries nothing; the builder only accepts the calls the app makes.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Ignored here; the real builder keeps it.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
