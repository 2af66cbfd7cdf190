/*
 * Client-side binder proxy for the remote IClientApi interface. Each method packs its arguments
 * into a Parcel from obtainAndWriteInterfaceToken and sends it under a fixed transaction code from
 * 1 to 12 through transactAndReadException, both inherited from RemoteProxy. It then turns the
 * strong binder in the reply into a local interface. Codes 1, 2 and 10 yield an AdManager, code 3
 * an AdLoaderBuilder, and codes 4 and 9 an AdOverlay, each with an inline null and local-interface
 * check; the rest hand the binder to the matching stub's asInterface. Argument order and codes
 * must match the service side exactly, since nothing in the Parcel names its fields.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Final, so the transaction codes and write orders in its methods are the whole client-side
 * contract for IClientApi on this binder.
 */
public final class ClientApiProxy extends RemoteProxy implements ClientApi {
    /**
     * Package-private; the descriptor handed to RemoteProxy names IClientApi for this binder, and
     * each method here depends on it matching the remote implementation.
     */
    ClientApiProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IClientApi");
    }

    @Override
    public final AdManager createInterstitialAdManager(IObjectWrapper context, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        // Write order is context, ad size, ad unit id, options, version code. Moving any write
        // shifts every later read on the receiving side.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, context);
        ParcelUtils.writeParcelable(data, adSize);
        data.writeString(adUnitId);
        ParcelUtils.writeParcelable(data, adRequestOptionsParcel);
        data.writeInt(versionCode);
        // Transaction code 1; codes 1 and 2 carry identical payloads, so the code alone tells the
        // service which manager to build.
        Parcel reply = transactAndReadException(1, data);
        // A null binder means the service returned no object, and null is passed back to the
        // caller rather than wrapped.
        IBinder binder = reply.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            // queryLocalInterface returns the implementation itself when the service lives in this
            // process, so the cast skips the proxy; otherwise a new AdManagerProxy forwards calls
            // over the binder.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = localInterface instanceof AdManager ? (AdManager) localInterface : new AdManagerProxy(binder);
        }
        // Recycled only after the binder has been read; the returned object keeps the IBinder, not
        // the Parcel, so it stays usable afterwards.
        reply.recycle();
        return adManager;
    }

    @Override
    public final AdManager createAdManager(IObjectWrapper context, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, context);
        ParcelUtils.writeParcelable(data, adSize);
        data.writeString(adUnitId);
        ParcelUtils.writeParcelable(data, adRequestOptionsParcel);
        data.writeInt(versionCode);
        // Same five values as the interstitial call, sent under code 2 instead of 1.
        Parcel reply = transactAndReadException(2, data);
        IBinder binder = reply.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = localInterface instanceof AdManager ? (AdManager) localInterface : new AdManagerProxy(binder);
        }
        reply.recycle();
        return adManager;
    }

    @Override
    public final AdLoaderBuilder createSearchAdManager(IObjectWrapper context, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        // Unlike codes 1, 2 and 10, no ad size parcel is written here; the ad unit id follows
        // the context directly.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, context);
        data.writeString(adUnitId);
        ParcelUtils.writeParcelable(data, adRequestOptionsParcel);
        data.writeInt(versionCode);
        // Code 3 returns an AdLoaderBuilder; the local-or-proxy choice below mirrors the AdManager
        // methods but uses the IAdLoaderBuilder descriptor.
        Parcel reply = transactAndReadException(3, data);
        IBinder binder = reply.readStrongBinder();
        AdLoaderBuilder adLoaderBuilder;
        if (binder == null) {
            adLoaderBuilder = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
            adLoaderBuilder = localInterface instanceof AdLoaderBuilder ? (AdLoaderBuilder) localInterface : new AdLoaderBuilderProxy(binder);
        }
        reply.recycle();
        return adLoaderBuilder;
    }

    @Override
    public final AdOverlay createAdOverlayFor(IObjectWrapper unused) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // This wrapper is the only argument of code 4, written with the same helper that writes
        // the context in the other calls.
        ParcelUtils.writeInterface(data, unused);
        Parcel reply = transactAndReadException(4, data);
        IBinder binder = reply.readStrongBinder();
        AdOverlay adOverlay;
        if (binder == null) {
            adOverlay = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            adOverlay = localInterface instanceof AdOverlay ? (AdOverlay) localInterface : new AdOverlayProxy(binder);
        }
        reply.recycle();
        return adOverlay;
    }

    @Override
    public final NativeAdViewHolderDelegate createNativeAdViewHolderDelegate(IObjectWrapper adFrame, IObjectWrapper adContainer) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, adFrame);
        ParcelUtils.writeInterface(data, adContainer);
        Parcel reply = transactAndReadException(5, data);
        // Null handling and the local-or-proxy choice are left to
        // NativeAdViewHolderDelegateStub.asInterface here, unlike the inline check in the
        // AdManager methods.
        NativeAdViewHolderDelegate nativeAdViewHolderDelegate = NativeAdViewHolderDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return nativeAdViewHolderDelegate;
    }

    @Override
    public final IRewardedVideoAd createRewardedVideoAd(IObjectWrapper context, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Payload is wrapper, options parcel, version code; neither an ad size nor an ad unit id
        // is sent for code 6.
        ParcelUtils.writeInterface(data, context);
        ParcelUtils.writeParcelable(data, adRequestOptionsParcel);
        data.writeInt(versionCode);
        Parcel reply = transactAndReadException(6, data);
        IRewardedVideoAd rewardedVideoAd = RewardedVideoAdStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return rewardedVideoAd;
    }

    @Override
    public final TestingDelegate createTestingDelegate(IObjectWrapper mediatedNativeAppInstallAdMapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, mediatedNativeAppInstallAdMapper);
        Parcel reply = transactAndReadException(7, data);
        // Code 7 carries a single wrapper, and the returned binder is converted by
        // TestingDelegateStub.asInterface.
        TestingDelegate testingDelegate = TestingDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return testingDelegate;
    }

    @Override
    public final VideoDelegate createVideoDelegate(IObjectWrapper context) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, context);
        Parcel reply = transactAndReadException(8, data);
        VideoDelegate videoDelegate = VideoDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return videoDelegate;
    }

    @Override
    public final AdOverlay createAdOverlay(IObjectWrapper unused, int versionCode) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, unused);
        // Code 9 sends code 4's single wrapper followed by a version code int.
        data.writeInt(versionCode);
        Parcel reply = transactAndReadException(9, data);
        IBinder binder = reply.readStrongBinder();
        AdOverlay adOverlay;
        if (binder == null) {
            adOverlay = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            adOverlay = localInterface instanceof AdOverlay ? (AdOverlay) localInterface : new AdOverlayProxy(binder);
        }
        reply.recycle();
        return adOverlay;
    }

    @Override
    public final AdManager createBannerAdManager(IObjectWrapper context, AdSizeParcel adSize, String adUnitId, int versionCode) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, context);
        ParcelUtils.writeParcelable(data, adSize);
        data.writeString(adUnitId);
        data.writeInt(versionCode);
        Parcel reply = transactAndReadException(10, data);
        IBinder binder = reply.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = localInterface instanceof AdManager ? (AdManager) localInterface : new AdManagerProxy(binder);
        }
        reply.recycle();
        return adManager;
    }

    @Override
    public final NativeAdViewDelegate createNativeAdViewDelegate(IObjectWrapper context, IObjectWrapper adFrame, IObjectWrapper adContainer) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Three wrappers in the order context, frame, container; swapping frame and container
        // would still parcel without error, but the service would read them reversed.
        ParcelUtils.writeInterface(data, context);
        ParcelUtils.writeInterface(data, adFrame);
        ParcelUtils.writeInterface(data, adContainer);
        Parcel reply = transactAndReadException(11, data);
        NativeAdViewDelegate nativeAdViewDelegate = NativeAdViewDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return nativeAdViewDelegate;
    }

    @Override
    public final InAppPurchaseManager createInAppPurchaseManager(IObjectWrapper context, String productId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, context);
        // The product id takes the string slot right after the context, the same layout as code 3,
        // but sent under code 12.
        data.writeString(productId);
        ParcelUtils.writeParcelable(data, adRequestOptionsParcel);
        data.writeInt(versionCode);
        Parcel reply = transactAndReadException(12, data);
        InAppPurchaseManager inAppPurchaseManager = InAppPurchaseManagerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return inAppPurchaseManager;
    }
}
