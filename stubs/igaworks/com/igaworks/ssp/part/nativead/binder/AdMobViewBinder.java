/* Stand-in for the igaworks SSP ad SDK (com.igaworks.ssp): a request for a set placement ends in a plain placeholder ad, delivered on the main thread. */
package com.igaworks.ssp.part.nativead.binder;

/** Which views of the ad layout show a native ad mediated from the admob network. */
public class AdMobViewBinder {
    public final int nativeAdViewId;
    public final int layoutId;
    public final int iconViewId;
    public final int mediaViewId;
    public final int headlineViewId;
    public final int bodyViewId;
    public final int callToActionId;

    private AdMobViewBinder(Builder b) {
        nativeAdViewId = b.nativeAdViewId;
        layoutId = b.layoutId;
        iconViewId = b.iconViewId;
        mediaViewId = b.mediaViewId;
        headlineViewId = b.headlineViewId;
        bodyViewId = b.bodyViewId;
        callToActionId = b.callToActionId;
    }

    public static class Builder {
        private final int nativeAdViewId;
        private final int layoutId;
        private int iconViewId, mediaViewId, headlineViewId, bodyViewId, callToActionId;

        public Builder(int nativeAdViewId, int layoutId) {
            this.nativeAdViewId = nativeAdViewId;
            this.layoutId = layoutId;
        }

        public Builder iconViewId(int id) { iconViewId = id; return this; }
        public Builder mediaViewId(int id) { mediaViewId = id; return this; }
        public Builder headlineViewId(int id) { headlineViewId = id; return this; }
        public Builder bodyViewId(int id) { bodyViewId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }

        public AdMobViewBinder build() {
            return new AdMobViewBinder(this);
        }
    }
}
