/*
 * Server side of AdLoaderBuilder. dispatchTransaction reads the arguments of each incoming
 * transaction from the data parcel, calls the matching abstract method that a subclass implements,
 * and writes the outcome to the reply. Listener binders are turned into typed interfaces before
 * the call, either inline or through each listener type's asInterface helper. In the two inline
 * conversions, a null binder becomes a null argument.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public abstract class AdLoaderBuilderStub
  extends RemoteStub
  implements AdLoaderBuilder
{
  public AdLoaderBuilderStub()
  {
    super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
  }
  
  // Maps an incoming transaction code to the matching AdLoaderBuilder call
  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Both start null and stay null when the incoming binder is null, so the setter then receives
    // null.
    CorrelationIdProvider correlationIdProvider = null;
    IAdListener adListener = null;
    switch (code)
    {
    // Codes with no case, such as 11 and 12, are reported as unhandled by returning false.
    default: 
      return false;
    case 9: 
      setPublisherAdViewOptions(ParcelUtils.readParcelable(data, PublisherAdViewOptions.CREATOR));
      reply.writeNoException();
      return true;
    case 2: 
      IBinder listenerBinder = data.readStrongBinder();
      if (listenerBinder != null)
      {
        IInterface listenerInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
        // A caller in the same process gets its own object back, while a remote caller's binder is
        // wrapped in AdListenerProxy.
        if ((listenerInterface instanceof IAdListener)) {
          adListener = (IAdListener)listenerInterface;
        } else {
          adListener = new AdListenerProxy(listenerBinder);
        }
      }
      setAdListener(adListener);
      reply.writeNoException();
      return true;
    // writeNoException is written before the result, so the status precedes the binder in the
    // reply, which is the order AdLoaderBuilderProxy reads them.
    case 1: 
      IAdLoader adLoader = createAdLoader();
      reply.writeNoException();
      ParcelUtils.writeStrongInterface(reply, adLoader);
      return true;
    case 3: 
      // Code 3 calls setOnContentAdLoadedListener with an OnAppInstallAdLoadedListener, matching
      // the parameter types that AdLoaderBuilder declares.
      setOnContentAdLoadedListener(OnAppInstallAdLoadedListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 4: 
      setOnAppInstallAdLoadedListener(OnContentAdLoadedListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 5: 
      // Java evaluates arguments left to right, so the string is read before the two binders,
      // which is the order the proxy writes them.
      setOnCustomTemplateAdLoadedListener(data.readString(), OnCustomTemplateAdLoadedListenerStub.asInterface(data.readStrongBinder()), OnCustomClickListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 6: 
      setNativeAdOptions(ParcelUtils.readParcelable(data, NativeAdOptionsParcel.CREATOR));
      reply.writeNoException();
      return true;
    case 7: 
      IBinder providerBinder = data.readStrongBinder();
      if (providerBinder != null)
      {
        IInterface providerInterface = providerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
        if ((providerInterface instanceof CorrelationIdProvider)) {
          correlationIdProvider = (CorrelationIdProvider)providerInterface;
        } else {
          correlationIdProvider = new CorrelationIdProviderProxy(providerBinder);
        }
      }
      setCorrelationIdProvider(correlationIdProvider);
      reply.writeNoException();
      return true;
    case 8: 
      // The listener binder is read before the size parcel, matching the proxy's write order.
      setAdSizeAndListener(OnPublisherAdViewLoadedListenerStub.asInterface(data.readStrongBinder()), ParcelUtils.readParcelable(data, AdSizeParcel.CREATOR));
      reply.writeNoException();
      return true;
    case 13: 
      setVideoOptions(ParcelUtils.readParcelable(data, VideoOptionsParcel.CREATOR));
      reply.writeNoException();
      return true;
    case 10: 
      setOnCustomAdListener(OnUnifiedNativeAdLoadedListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 14: 
      setOnNativeAdEventListener(NativeAdEventListenerFactory.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    }
  }
}
