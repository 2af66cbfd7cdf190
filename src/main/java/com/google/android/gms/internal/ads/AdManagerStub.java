/*
 * Server side of AdManager. asInterface turns a binder into an AdManager, and dispatchTransaction
 * decodes incoming transactions and forwards each one to the abstract method a subclass
 * implements. Getters write writeNoException and then their result into the reply, while setters
 * first read their argument from the parcel. Listener binders are typed either inline, through
 * queryLocalInterface with a proxy fallback, or through an asInterface helper on another class.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class AdManagerStub
  extends RemoteStub
  implements AdManager
{
  /**
   * Returns null for a null binder, the local object when the binder belongs to an AdManager in
   * this process, and an AdManagerProxy otherwise, so callers get the same interface either way.
   */
  public static AdManager asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    // This is the same string the constructor passes to the superclass.
    IInterface iInterface = binder.queryLocalInterface ("com.google.android.gms.ads.internal.client.IAdManager");
    if (iInterface instanceof AdManager) {
      return (AdManager) iInterface;
    }
    return new AdManagerProxy (binder);
  }

  public AdManagerStub() {
    super ("com.google.android.gms.ads.internal.client.IAdManager");
  }

  // Maps an incoming transaction code to the matching AdManager call
  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
    // binder and localInterface are reused by every case that converts a listener inline, and
    // localInterface is typed IInterface so one variable can hold any of the listener kinds.
    IBinder binder;
    IInterface localInterface;
    // These two stay null and serve as the starting value in cases 21 and 36, so a null binder
    // passes null to the setter.
    CorrelationIdProvider correlationIdProvider = null;
    AdMetadataListener adMetadataListener = null;
    switch (code) {
      case 1:
        // The wrapper is written after writeNoException, so the reply carries the status before
        // the result.
        IObjectWrapper wrapper = getObjectWrapper ();
        reply.writeNoException ();
        ParcelUtils.writeStrongInterface (reply, wrapper);
        return true;
      case 2:
        destroy ();
        reply.writeNoException ();
        return true;
      case 3:
        boolean isReady = isReady ();
        reply.writeNoException ();
        ParcelUtils.writeBoolean (reply, isReady);
        return true;
      case 4:
        // Unlike most calls that take an argument, loadAd also returns a result, which is written
        // as a boolean after the status.
        boolean loaded = loadAd (ParcelUtils.readParcelable (parcel, AdRequestParcel.CREATOR));
        reply.writeNoException ();
        ParcelUtils.writeBoolean (reply, loaded);
        return true;
      case 5:
        pause ();
        reply.writeNoException ();
        return true;
      case 6:
        resume ();
        reply.writeNoException ();
        return true;
      case 7:
        binder = parcel.readStrongBinder ();
        localInterface = null;
        if (binder != null) {
          localInterface = binder.queryLocalInterface ("com.google.android.gms.ads.internal.client.IAdListener");
          // queryLocalInterface yields an IAdListener only when the listener lives in this
          // process; for a remote caller the binder is wrapped instead, so calls go back across
          // Binder.
          if (!(localInterface instanceof IAdListener)) {
            localInterface = new AdListenerProxy (binder);
          } else {
            localInterface = (IAdListener) localInterface;
          }
        }
        // At this point the variable holds null, a local IAdListener, or the proxy built above.
        setAdListener ((IAdListener) localInterface);
        reply.writeNoException ();
        return true;
      case 8:
        binder = parcel.readStrongBinder ();
        localInterface = null;
        if (binder != null) {
          localInterface = binder.queryLocalInterface ("com.google.android.gms.ads.internal.client.IAppEventListener");
          // This follows the same pattern as case 7, with AppEventListenerProxy as the remote
          // wrapper.
          if (!(localInterface instanceof AppEventListener)) {
            localInterface = new AppEventListenerProxy (binder);
          } else {
            localInterface = (AppEventListener) localInterface;
          }
        }
        setAppEventListener ((AppEventListener) localInterface);
        reply.writeNoException ();
        return true;
      case 9:
        showInterstitial ();
        reply.writeNoException ();
        return true;
      case 10:
        stopLoading ();
        reply.writeNoException ();
        return true;
      case 11:
        recordManualImpression ();
        reply.writeNoException ();
        return true;
      case 12:
        AdSizeParcel adSize = getAdSize ();
        reply.writeNoException ();
        // The ad size goes back through writeReturnParcelable rather than writeStrongInterface,
        // because it is a parcel of data and not a binder.
        ParcelUtils.writeReturnParcelable (reply, adSize);
        return true;
      case 13:
        setAdSize (ParcelUtils.readParcelable (parcel, AdSizeParcel.CREATOR));
        reply.writeNoException ();
        return true;
      case 14:
        // Cases 14, 19 and 24 convert the binder through that type's own asInterface helper
        // instead of converting it inline.
        setAdWebViewListener (AdWebViewListener.asInterface (parcel.readStrongBinder ()));
        reply.writeNoException ();
        return true;
      case 15:
        // The publisher-info binder is read before the string, so the sender must write them in
        // that order.
        setAdPublisherInfo (AdPublisherInfoProxy.asInterface (parcel.readStrongBinder ()), parcel.readString ());
        reply.writeNoException ();
        return true;
      case 18:
        String mediationAdapterClassName = getMediationAdapterClassName ();
        reply.writeNoException ();
        reply.writeString (mediationAdapterClassName);
        return true;
      case 19:
        setMediationAdapterListener (MediationAdapterListener.asInterface (parcel.readStrongBinder ()));
        reply.writeNoException ();
        return true;
      case 20:
        binder = parcel.readStrongBinder ();
        localInterface = null;
        if (binder != null) {
          localInterface = binder.queryLocalInterface ("com.google.android.gms.ads.internal.client.IAdClickListener");
          if (!(localInterface instanceof AdClickListener)) {
            localInterface = new AdClickListenerProxy (binder);
          } else {
            localInterface = (AdClickListener) localInterface;
          }
        }
        setAdClickListener ((AdClickListener) localInterface);
        reply.writeNoException ();
        return true;
      case 21:
        binder = parcel.readStrongBinder ();
        localInterface = correlationIdProvider;
        if (binder != null) {
          localInterface = binder.queryLocalInterface ("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
          if (!(localInterface instanceof CorrelationIdProvider)) {
            localInterface = new CorrelationIdProviderProxy (binder);
          } else {
            localInterface = (CorrelationIdProvider) localInterface;
          }
        }
        setCorrelationIdProvider ((CorrelationIdProvider) localInterface);
        reply.writeNoException ();
        return true;
      case 22:
        // Boolean arguments come through ParcelUtils.readBoolean, as they do in case 34.
        setManualImpressionsEnabled (ParcelUtils.readBoolean (parcel));
        reply.writeNoException ();
        return true;
      case 23:
        boolean isLoading = isLoading ();
        reply.writeNoException ();
        ParcelUtils.writeBoolean (reply, isLoading);
        return true;
      case 24:
        setInterstitialAdListener (InterstitialAdListener.asInterface (parcel.readStrongBinder ()));
        reply.writeNoException ();
        return true;
      case 25:
        setUserId (parcel.readString ());
        reply.writeNoException ();
        return true;
      case 26:
        VideoController videoController = getVideoController ();
        reply.writeNoException ();
        // The controller is written as a binder interface, not copied as data.
        ParcelUtils.writeStrongInterface (reply, videoController);
        return true;
      case 29:
        setAdFormat (ParcelUtils.readParcelable (parcel, AdFormatParcel.CREATOR));
        reply.writeNoException ();
        return true;
      case 30:
        setAdConfig (ParcelUtils.readParcelable (parcel, AdConfigParcel.CREATOR));
        reply.writeNoException ();
        return true;
      case 31:
        String adUnitId = getAdUnitId ();
        reply.writeNoException ();
        reply.writeString (adUnitId);
        return true;
      case 32:
        AppEventListener appEventListener = getAppEventListener ();
        reply.writeNoException ();
        ParcelUtils.writeStrongInterface (reply, appEventListener);
        return true;
      case 33:
        IAdListener adListener = getAdListener ();
        reply.writeNoException ();
        ParcelUtils.writeStrongInterface (reply, adListener);
        return true;
      case 34:
        setImmersiveMode (ParcelUtils.readBoolean (parcel));
        reply.writeNoException ();
        return true;
      case 35:
        String loaderInfo = getLoaderInfo ();
        reply.writeNoException ();
        reply.writeString (loaderInfo);
        return true;
      case 36:
        binder = parcel.readStrongBinder ();
        localInterface = adMetadataListener;
        if (binder != null) {
          localInterface = binder.queryLocalInterface ("com.google.android.gms.ads.internal.client.IAdMetadataListener");
          if (!(localInterface instanceof AdMetadataListener)) {
            // A remote listener is wrapped in AdMetadataListenerProxy.
            localInterface = new AdMetadataListenerProxy (binder);
          } else {
            localInterface = (AdMetadataListener) localInterface;
          }
        }
        setAdMetadataListener ((AdMetadataListener) localInterface);
        reply.writeNoException ();
        return true;
      case 37:
        Bundle adMetadata = getAdMetadata ();
        reply.writeNoException ();
        // The metadata Bundle is returned as a parcelable, the same way case 12 returns the ad
        // size.
        ParcelUtils.writeReturnParcelable (reply, adMetadata);
        return true;
      case 38:
        setCustomData (parcel.readString ());
        reply.writeNoException ();
        return true;
      // Codes without a case, including the gaps 16, 17, 27 and 28, are left unhandled by
      // returning false.
      default:
        return false;
    }
  }
}
