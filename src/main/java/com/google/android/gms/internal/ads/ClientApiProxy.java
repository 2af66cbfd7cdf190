package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client-side proxy for the IClientApi binder interface. Each method writes its arguments in a
 * fixed order and sends one numbered transaction. The parcel carries no field names, so the order
 * and the code must match what the receiving side reads.
 */
public final class ClientApiProxy extends RemoteProxy implements ClientApi {
    /**
     * The descriptor goes to the base class, which writes it as the interface token at the head of
     * every request built with obtainAndWriteInterfaceToken.
     */
    ClientApiProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IClientApi");
    }

    @Override
    public final AdManager createInterstitialAdManager(IObjectWrapper context, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        // Write order is context, ad size, ad unit id, options, version code. Moving any write
        // shifts every later read on the receiving side.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adSize);
        obtainAndWriteInterfaceToken.writeString(adUnitId);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adRequestOptionsParcel);
        obtainAndWriteInterfaceToken.writeInt(versionCode);
        // Codes 1 and 2 send identical argument layouts, so only the transaction code tells the
        // two calls apart.
        Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken);
        IBinder binder = transactAndReadException.readStrongBinder();
        AdManager adManager;
        // A null binder in the reply is returned as null rather than wrapped, so callers must
        // check for null.
        if (binder == null) {
            adManager = null;
        } else {
            // When the binder lives in this process, queryLocalInterface returns the object itself
            // and calls skip marshalling; otherwise a proxy wraps the remote binder.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = queryLocalInterface instanceof AdManager ? (AdManager) queryLocalInterface : new AdManagerProxy(binder);
        }
        // The binder has already been read out, so recycling the reply does not affect the
        // returned object.
        transactAndReadException.recycle();
        return adManager;
    }

    @Override
    public final AdManager createAdManager(IObjectWrapper context, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adSize);
        obtainAndWriteInterfaceToken.writeString(adUnitId);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adRequestOptionsParcel);
        obtainAndWriteInterfaceToken.writeInt(versionCode);
        // Same argument layout as code 1.
        Parcel transactAndReadException = transactAndReadException(2, obtainAndWriteInterfaceToken);
        IBinder binder = transactAndReadException.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = queryLocalInterface instanceof AdManager ? (AdManager) queryLocalInterface : new AdManagerProxy(binder);
        }
        transactAndReadException.recycle();
        return adManager;
    }

    @Override
    public final AdLoaderBuilder createSearchAdManager(IObjectWrapper context, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        // Unlike codes 1, 2 and 10, no ad size parcel is written here; the ad unit id follows
        // the context directly.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        obtainAndWriteInterfaceToken.writeString(adUnitId);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adRequestOptionsParcel);
        obtainAndWriteInterfaceToken.writeInt(versionCode);
        Parcel transactAndReadException = transactAndReadException(3, obtainAndWriteInterfaceToken);
        IBinder binder = transactAndReadException.readStrongBinder();
        AdLoaderBuilder adLoaderBuilder;
        if (binder == null) {
            adLoaderBuilder = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
            adLoaderBuilder = queryLocalInterface instanceof AdLoaderBuilder ? (AdLoaderBuilder) queryLocalInterface : new AdLoaderBuilderProxy(binder);
        }
        transactAndReadException.recycle();
        return adLoaderBuilder;
    }

    @Override
    public final AdOverlay createAdOverlayFor(IObjectWrapper unused) throws RemoteException {
        // Code 4 sends the wrapper alone, while code 9 also appends a version code.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, unused);
        Parcel transactAndReadException = transactAndReadException(4, obtainAndWriteInterfaceToken);
        IBinder binder = transactAndReadException.readStrongBinder();
        AdOverlay adOverlay;
        if (binder == null) {
            adOverlay = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            adOverlay = queryLocalInterface instanceof AdOverlay ? (AdOverlay) queryLocalInterface : new AdOverlayProxy(binder);
        }
        transactAndReadException.recycle();
        return adOverlay;
    }

    @Override
    public final NativeAdViewHolderDelegate createNativeAdViewHolderDelegate(IObjectWrapper adFrame, IObjectWrapper adContainer) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, adFrame);
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, adContainer);
        Parcel transactAndReadException = transactAndReadException(5, obtainAndWriteInterfaceToken);
        // The stub's asInterface turns the reply binder into the interface instead of the inline
        // null check used above.
        NativeAdViewHolderDelegate nativeAdViewHolderDelegate = NativeAdViewHolderDelegateStub.asInterface(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return nativeAdViewHolderDelegate;
    }

    @Override
    public final IRewardedVideoAd createRewardedVideoAd(IObjectWrapper context, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adRequestOptionsParcel);
        obtainAndWriteInterfaceToken.writeInt(versionCode);
        Parcel transactAndReadException = transactAndReadException(6, obtainAndWriteInterfaceToken);
        IRewardedVideoAd rewardedVideoAd = RewardedVideoAdStub.asInterface(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return rewardedVideoAd;
    }

    @Override
    public final TestingDelegate createTestingDelegate(IObjectWrapper mediatedNativeAppInstallAdMapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, mediatedNativeAppInstallAdMapper);
        Parcel transactAndReadException = transactAndReadException(7, obtainAndWriteInterfaceToken);
        TestingDelegate testingDelegate = TestingDelegateStub.asInterface(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return testingDelegate;
    }

    @Override
    public final VideoDelegate createVideoDelegate(IObjectWrapper context) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        Parcel transactAndReadException = transactAndReadException(8, obtainAndWriteInterfaceToken);
        VideoDelegate videoDelegate = VideoDelegateStub.asInterface(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return videoDelegate;
    }

    @Override
    public final AdOverlay createAdOverlay(IObjectWrapper unused, int versionCode) throws RemoteException {
        // The version code must come after the wrapper to match the code 9 layout.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, unused);
        obtainAndWriteInterfaceToken.writeInt(versionCode);
        Parcel transactAndReadException = transactAndReadException(9, obtainAndWriteInterfaceToken);
        IBinder binder = transactAndReadException.readStrongBinder();
        AdOverlay adOverlay;
        if (binder == null) {
            adOverlay = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            adOverlay = queryLocalInterface instanceof AdOverlay ? (AdOverlay) queryLocalInterface : new AdOverlayProxy(binder);
        }
        transactAndReadException.recycle();
        return adOverlay;
    }

    @Override
    public final AdManager createBannerAdManager(IObjectWrapper context, AdSizeParcel adSize, String adUnitId, int versionCode) throws RemoteException {
        // No options parcel for code 10; the version code follows the ad unit id directly.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adSize);
        obtainAndWriteInterfaceToken.writeString(adUnitId);
        obtainAndWriteInterfaceToken.writeInt(versionCode);
        Parcel transactAndReadException = transactAndReadException(10, obtainAndWriteInterfaceToken);
        IBinder binder = transactAndReadException.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = queryLocalInterface instanceof AdManager ? (AdManager) queryLocalInterface : new AdManagerProxy(binder);
        }
        transactAndReadException.recycle();
        return adManager;
    }

    @Override
    public final NativeAdViewDelegate createNativeAdViewDelegate(IObjectWrapper context, IObjectWrapper adFrame, IObjectWrapper adContainer) throws RemoteException {
        // Three wrappers, with context first, then frame, then container; code 5 sends only the
        // last two.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, adFrame);
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, adContainer);
        Parcel transactAndReadException = transactAndReadException(11, obtainAndWriteInterfaceToken);
        NativeAdViewDelegate nativeAdViewDelegate = NativeAdViewDelegateStub.asInterface(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return nativeAdViewDelegate;
    }

    @Override
    public final InAppPurchaseManager createInAppPurchaseManager(IObjectWrapper context, String productId, AdRequestOptionsParcel adRequestOptionsParcel, int versionCode) throws RemoteException {
        // productId takes the slot where the other calls write an ad unit id.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, context);
        obtainAndWriteInterfaceToken.writeString(productId);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adRequestOptionsParcel);
        obtainAndWriteInterfaceToken.writeInt(versionCode);
        Parcel transactAndReadException = transactAndReadException(12, obtainAndWriteInterfaceToken);
        InAppPurchaseManager inAppPurchaseManager = InAppPurchaseManagerStub.asInterface(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return inAppPurchaseManager;
    }
}
