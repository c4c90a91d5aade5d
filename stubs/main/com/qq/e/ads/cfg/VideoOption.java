package com.qq.e.ads.cfg;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
