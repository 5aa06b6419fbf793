package com.google.android.gms.ads;

/** Stand-in for the ad SDK's request: carries nothing, since no ad service is asked. */
public class AdRequest {
    public static class Builder {
        public Builder a(boolean flag) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
