/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Client side of AdManager: each call is the transaction that AdManagerStub dispatches. */
public final class AdManagerProxy extends RemoteProxy implements AdManager {
    AdManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManager");
    }

    @Override
    public IObjectWrapper getObjectWrapper() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(1, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public void destroy() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(2, data);
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(3, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public boolean loadAd(AdRequestParcel request) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, request);
        Parcel reply = transactAndReadException(4, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public void pause() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(5, data);
    }

    @Override
    public void resume() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(6, data);
    }

    @Override
    public void setAdListener(IAdListener listener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, listener);
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override
    public void setAppEventListener(AppEventListener listener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, listener);
        transactAndReadExceptionReturnVoid(8, data);
    }

    @Override
    public void showInterstitial() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(9, data);
    }

    @Override
    public void stopLoading() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(10, data);
    }

    @Override
    public void recordManualImpression() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(11, data);
    }

    @Override
    public AdSizeParcel getAdSize() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(12, data);
        AdSizeParcel result = ParcelUtils.readParcelable(reply, AdSizeParcel.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public void setAdSize(AdSizeParcel adSize) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, adSize);
        transactAndReadExceptionReturnVoid(13, data);
    }

    @Override
    public void setAdWebViewListener(AdWebViewListener listener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, listener);
        transactAndReadExceptionReturnVoid(14, data);
    }

    @Override
    public void setAdPublisherInfo(AdPublisherInfo info, String name) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, info);
        data.writeString(name);
        transactAndReadExceptionReturnVoid(15, data);
    }

    @Override
    public String getMediationAdapterClassName() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(18, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public void setMediationAdapterListener(MediationAdapterListener listener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, listener);
        transactAndReadExceptionReturnVoid(19, data);
    }

    @Override
    public void setAdClickListener(AdClickListener listener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, listener);
        transactAndReadExceptionReturnVoid(20, data);
    }

    @Override
    public void setCorrelationIdProvider(CorrelationIdProvider provider) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, provider);
        transactAndReadExceptionReturnVoid(21, data);
    }

    @Override
    public void setManualImpressionsEnabled(boolean enabled) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeBoolean(data, enabled);
        transactAndReadExceptionReturnVoid(22, data);
    }

    @Override
    public boolean isLoading() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(23, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public void setInterstitialAdListener(InterstitialAdListener listener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, listener);
        transactAndReadExceptionReturnVoid(24, data);
    }

    @Override
    public void setUserId(String userId) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(userId);
        transactAndReadExceptionReturnVoid(25, data);
    }

    @Override
    public VideoController getVideoController() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(26, data);
        IBinder binder = reply.readStrongBinder();
        VideoController result = binder == null ? null : binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController") instanceof VideoController ? (VideoController) binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController") : new VideoControllerProxy(binder);
        reply.recycle();
        return result;
    }

    @Override
    public void setAdFormat(AdFormatParcel format) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, format);
        transactAndReadExceptionReturnVoid(29, data);
    }

    @Override
    public void setAdConfig(AdConfigParcel config) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, config);
        transactAndReadExceptionReturnVoid(30, data);
    }

    @Override
    public String getAdUnitId() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(31, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public AppEventListener getAppEventListener() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(32, data);
        IBinder binder = reply.readStrongBinder();
        AppEventListener result = binder == null ? null : binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener") instanceof AppEventListener ? (AppEventListener) binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener") : new AppEventListenerProxy(binder);
        reply.recycle();
        return result;
    }

    @Override
    public IAdListener getAdListener() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(33, data);
        IBinder binder = reply.readStrongBinder();
        IAdListener result = binder == null ? null : binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener") instanceof IAdListener ? (IAdListener) binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener") : new AdListenerProxy(binder);
        reply.recycle();
        return result;
    }

    @Override
    public void setImmersiveMode(boolean immersive) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeBoolean(data, immersive);
        transactAndReadExceptionReturnVoid(34, data);
    }

    @Override
    public String getLoaderInfo() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(35, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public void setAdMetadataListener(AdMetadataListener listener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, listener);
        transactAndReadExceptionReturnVoid(36, data);
    }

    @Override
    public Bundle getAdMetadata() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(37, data);
        Bundle result = ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public void setCustomData(String customData) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(customData);
        transactAndReadExceptionReturnVoid(38, data);
    }
}
