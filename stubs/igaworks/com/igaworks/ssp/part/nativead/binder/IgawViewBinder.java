/* Stand-in for the igaworks SSP ad SDK (com.igaworks.ssp): a request for a set placement ends in a plain placeholder ad, delivered on the main thread. */
package com.igaworks.ssp.part.nativead.binder;

/** Which views of the ad layout show the network's own native ad parts. */
public class IgawViewBinder {
    public final int nativeAdViewId;
    public final int iconImageViewId;
    public final int titleViewId;
    public final int descViewId;
    public final int mainImageViewId;
    public final int callToActionId;

    private IgawViewBinder(Builder b) {
        nativeAdViewId = b.nativeAdViewId;
        iconImageViewId = b.iconImageViewId;
        titleViewId = b.titleViewId;
        descViewId = b.descViewId;
        mainImageViewId = b.mainImageViewId;
        callToActionId = b.callToActionId;
    }

    public static class Builder {
        private final int nativeAdViewId;
        private int iconImageViewId, titleViewId, descViewId, mainImageViewId, callToActionId;

        public Builder(int nativeAdViewId) {
            this.nativeAdViewId = nativeAdViewId;
        }

        public Builder iconImageViewId(int id) { iconImageViewId = id; return this; }
        public Builder titleViewId(int id) { titleViewId = id; return this; }
        public Builder descViewId(int id) { descViewId = id; return this; }
        public Builder mainImageViewId(int id) { mainImageViewId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }

        public IgawViewBinder build() {
            return new IgawViewBinder(this);
        }
    }
}
