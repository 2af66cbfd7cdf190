/* Stand-in for the igaworks SSP ad SDK (com.igaworks.ssp): a request for a set placement ends in a plain placeholder ad, delivered on the main thread. */
package com.igaworks.ssp.part.nativead.binder;

/** Which views of the ad layout show a native ad mediated from the mopub network. */
public class MoPubViewBinder {
    public final int nativeAdViewId;
    public final int layoutId;
    public final int titleViewId;
    public final int iconImageViewId;
    public final int mainImageViewId;
    public final int textViewId;
    public final int privacyInformationIconImageViewId;
    public final int callToActionViewId;

    private MoPubViewBinder(Builder b) {
        nativeAdViewId = b.nativeAdViewId;
        layoutId = b.layoutId;
        titleViewId = b.titleViewId;
        iconImageViewId = b.iconImageViewId;
        mainImageViewId = b.mainImageViewId;
        textViewId = b.textViewId;
        privacyInformationIconImageViewId = b.privacyInformationIconImageViewId;
        callToActionViewId = b.callToActionViewId;
    }

    public static class Builder {
        private final int nativeAdViewId;
        private final int layoutId;
        private int titleViewId, iconImageViewId, mainImageViewId, textViewId, privacyInformationIconImageViewId, callToActionViewId;

        public Builder(int nativeAdViewId, int layoutId) {
            this.nativeAdViewId = nativeAdViewId;
            this.layoutId = layoutId;
        }

        public Builder titleViewId(int id) { titleViewId = id; return this; }
        public Builder iconImageViewId(int id) { iconImageViewId = id; return this; }
        public Builder mainImageViewId(int id) { mainImageViewId = id; return this; }
        public Builder textViewId(int id) { textViewId = id; return this; }
        public Builder privacyInformationIconImageViewId(int id) { privacyInformationIconImageViewId = id; return this; }
        public Builder callToActionViewId(int id) { callToActionViewId = id; return this; }

        public MoPubViewBinder build() {
            return new MoPubViewBinder(this);
        }
    }
}
