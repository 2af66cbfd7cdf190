/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** An ad manager of the ads service (IAdManager), as AdManagerStub dispatches it. */
public interface AdManager extends IInterface {
    IObjectWrapper getObjectWrapper() throws RemoteException;

    void destroy() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean loadAd(AdRequestParcel request) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setAdListener(IAdListener listener) throws RemoteException;

    void setAppEventListener(AppEventListener listener) throws RemoteException;

    void showInterstitial() throws RemoteException;

    void stopLoading() throws RemoteException;

    void recordManualImpression() throws RemoteException;

    AdSizeParcel getAdSize() throws RemoteException;

    void setAdSize(AdSizeParcel adSize) throws RemoteException;

    void setAdWebViewListener(AdWebViewListener listener) throws RemoteException;

    void setAdPublisherInfo(AdPublisherInfo info, String name) throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    void setMediationAdapterListener(MediationAdapterListener listener) throws RemoteException;

    void setAdClickListener(AdClickListener listener) throws RemoteException;

    void setCorrelationIdProvider(CorrelationIdProvider provider) throws RemoteException;

    void setManualImpressionsEnabled(boolean enabled) throws RemoteException;

    boolean isLoading() throws RemoteException;

    void setInterstitialAdListener(InterstitialAdListener listener) throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    void setAdFormat(AdFormatParcel format) throws RemoteException;

    void setAdConfig(AdConfigParcel config) throws RemoteException;

    String getAdUnitId() throws RemoteException;

    AppEventListener getAppEventListener() throws RemoteException;

    IAdListener getAdListener() throws RemoteException;

    void setImmersiveMode(boolean immersive) throws RemoteException;

    String getLoaderInfo() throws RemoteException;

    void setAdMetadataListener(AdMetadataListener listener) throws RemoteException;

    Bundle getAdMetadata() throws RemoteException;

    void setCustomData(String customData) throws RemoteException;
}
