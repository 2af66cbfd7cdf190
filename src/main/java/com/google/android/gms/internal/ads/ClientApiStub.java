/*
 * Server-side stub for the client API: dispatchTransaction reads each code's arguments from the
 * incoming Parcel in the order the caller wrote them, invokes the matching abstract factory
 * method, and replies with an exception-free header followed by the returned object written as a
 * binder interface. Codes 1 to 12 are handled; any other code returns false without touching the
 * reply.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class ClientApiStub extends RemoteStub implements ClientApi {
    public ClientApiStub() {
        super("com.google.android.gms.ads.internal.client.IClientApi");
    }

    // Unmarshals the arguments of each transaction code, calls the matching method and writes the result back.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                // Arguments are evaluated left to right, so the reads run wrapper binder, size
                // parcelable, unit id string, options binder, then version int; reordering them
                // would misalign every field after the change.
                AdManager adManager = createAdManager(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), ParcelUtils.readParcelable(parcel, AdSizeParcel.CREATOR), parcel.readString(), SettingsStub.readOptionsParcel(parcel.readStrongBinder()), parcel.readInt());
                // The no-exception header must precede the result so the caller can check for a
                // remote exception before reading the returned binder.
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adManager);
                return true;
            }
            case 2: {
                // Same wire layout as code 1, but routed to the interstitial factory.
                AdManager adManager = createInterstitialAdManager(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), ParcelUtils.readParcelable(parcel, AdSizeParcel.CREATOR), parcel.readString(), SettingsStub.readOptionsParcel(parcel.readStrongBinder()), parcel.readInt());
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adManager);
                return true;
            }
            case 3: {
                // No size parcelable here: after the wrapper comes the unit id string directly.
                AdLoaderBuilder adLoaderBuilder = createSearchAdManager(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), SettingsStub.readOptionsParcel(parcel.readStrongBinder()), parcel.readInt());
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adLoaderBuilder);
                return true;
            }
            case 4: {
                AdOverlay adOverlay = createAdOverlayFor(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adOverlay);
                return true;
            }
            case 5: {
                // The two wrapper binders are read in order, becoming firstWrapper then
                // secondWrapper.
                NativeAdViewHolderDelegate nativeAdViewHolderDelegate = createNativeAdViewHolderDelegate(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, nativeAdViewHolderDelegate);
                return true;
            }
            case 6: {
                // Options arrive as a binder and are turned into the parcel type by
                // SettingsStub.readOptionsParcel before the int version is read.
                IRewardedVideoAd rewardedVideoAd = createRewardedVideoAd(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), SettingsStub.readOptionsParcel(parcel.readStrongBinder()), parcel.readInt());
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, rewardedVideoAd);
                return true;
            }
            case 7: {
                TestingDelegate testingDelegate = createTestingDelegate(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, testingDelegate);
                return true;
            }
            case 8: {
                VideoDelegate videoDelegate = createVideoDelegate(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, videoDelegate);
                return true;
            }
            case 9: {
                // Unlike code 4, this overlay call reads an int after the wrapper.
                AdOverlay adOverlay = createAdOverlay(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt());
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adOverlay);
                return true;
            }
            case 10: {
                // Banner layout lacks the options binder, so the int is read directly after the
                // unit id.
                AdManager adManager = createBannerAdManager(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), ParcelUtils.readParcelable(parcel, AdSizeParcel.CREATOR), parcel.readString(), parcel.readInt());
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adManager);
                return true;
            }
            case 11: {
                // Three wrapper binders in a row map to the first, second and third wrapper.
                NativeAdViewDelegate nativeAdViewDelegate = createNativeAdViewDelegate(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, nativeAdViewDelegate);
                return true;
            }
            case 12: {
                // Shares code 3's layout: wrapper, unit id, options binder, int.
                InAppPurchaseManager inAppPurchaseManager = createInAppPurchaseManager(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), SettingsStub.readOptionsParcel(parcel.readStrongBinder()), parcel.readInt());
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, inAppPurchaseManager);
                return true;
            }
            default:
                // Unknown codes return false and leave the reply untouched.
                return false;
        }
    }
}
