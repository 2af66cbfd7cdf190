/*
 * Declares the binder factory interface through which a caller asks for ad managers, overlays,
 * video, testing and native view delegates, purchase managers and rewarded video ads, each built
 * from wrapped objects plus, depending on the call, a size, unit id, options and version values.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ClientApi extends IInterface
{
    /**
     * Reached through transaction code 10; the only ad manager factory here without an options
     * parcel.
     */
    AdManager createBannerAdManager(IObjectWrapper wrapper, AdSizeParcel adSize, String adUnitId, int versionCode) throws RemoteException;

    AdManager createInterstitialAdManager(IObjectWrapper wrapper, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException;

    AdLoaderBuilder createSearchAdManager(IObjectWrapper wrapper, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException;

    AdManager createAdManager(IObjectWrapper wrapper, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException;

    /**
     * Code 9 calls this variant with an extra int; code 4 calls createAdOverlayFor with the
     * wrapper alone.
     */
    AdOverlay createAdOverlay(IObjectWrapper wrapper, int versionCode) throws RemoteException;

    AdOverlay createAdOverlayFor(IObjectWrapper wrapper) throws RemoteException;

    VideoDelegate createVideoDelegate(IObjectWrapper wrapper) throws RemoteException;

    TestingDelegate createTestingDelegate(IObjectWrapper wrapper) throws RemoteException;

    /**
     * Code 11 reads its three wrappers in parameter order.
     */
    NativeAdViewDelegate createNativeAdViewDelegate(IObjectWrapper firstWrapper, IObjectWrapper secondWrapper, IObjectWrapper thirdWrapper) throws RemoteException;

    NativeAdViewHolderDelegate createNativeAdViewHolderDelegate(IObjectWrapper firstWrapper, IObjectWrapper secondWrapper) throws RemoteException;

    InAppPurchaseManager createInAppPurchaseManager(IObjectWrapper wrapper, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException;

    /**
     * Reached through transaction code 6.
     */
    IRewardedVideoAd createRewardedVideoAd(IObjectWrapper wrapper, AdRequestOptionsParcel adRequestOptionsParcel, int clientJarVersion) throws RemoteException;
}
