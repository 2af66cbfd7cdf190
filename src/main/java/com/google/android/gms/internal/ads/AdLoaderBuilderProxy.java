/*
 * Client side of AdLoaderBuilder. Each method writes its arguments into a parcel obtained from
 * obtainAndWriteInterfaceToken and sends it under a fixed transaction code. The setters use
 * transactWithoutResult, while createAdLoader reads a binder back from the reply and turns it into
 * an IAdLoader. The codes and the argument order must match the cases in AdLoaderBuilderStub; for
 * example, code 5 carries the template ID followed by two listener binders.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public final class AdLoaderBuilderProxy
  extends RemoteProxy
  implements AdLoaderBuilder
{
  AdLoaderBuilderProxy(IBinder binder)
  {
    // This is the same descriptor string that AdLoaderBuilderStub uses, so both ends agree on the
    // interface name.
    super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
  }
  
  @Override
  public final IAdLoader createAdLoader()
    throws RemoteException
  {
    // Transaction 1 sends nothing beyond what obtainAndWriteInterfaceToken writes, and the reply
    // holds the loader's binder.
    Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
    IBinder binder = reply.readStrongBinder();
    IAdLoader adLoader = null;
    // A null binder in the reply leaves adLoader null, so callers can receive null from this
    // method.
    if (binder != null)
    {
      // If the loader lives in this process, queryLocalInterface returns the object itself and no
      // proxy is needed; otherwise the binder is wrapped in AdLoaderProxy.
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoader");
      if ((iInterface instanceof IAdLoader)) {
        adLoader = (IAdLoader)iInterface;
      } else {
        adLoader = new AdLoaderProxy(binder);
      }
    }
    reply.recycle();
    return adLoader;
  }
  
  @Override
  public final void setAdListener(IAdListener listener)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(parcel, listener);
    transactWithoutResult(2, parcel);
  }
  
  @Override
  public final void setAdSizeAndListener(OnPublisherAdViewLoadedListener listener, AdSizeParcel adSize)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(parcel, listener);
    ParcelUtils.writeParcelable(parcel, adSize);
    transactWithoutResult(8, parcel);
  }
  
  @Override
  public final void setCorrelationIdProvider(CorrelationIdProvider provider)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(parcel, provider);
    transactWithoutResult(7, parcel);
  }
  
  @Override
  public final void setNativeAdOptions(NativeAdOptionsParcel options)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeParcelable(parcel, options);
    transactWithoutResult(6, parcel);
  }
  
  @Override
  public final void setOnAppInstallAdLoadedListener(OnContentAdLoadedListener listener)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(parcel, listener);
    // AdLoaderBuilderStub dispatches code 4 to setOnAppInstallAdLoadedListener and code 3 to
    // setOnContentAdLoadedListener, so these numbers must change together with the stub.
    transactWithoutResult(4, parcel);
  }
  
  @Override
  public final void setOnContentAdLoadedListener(OnAppInstallAdLoadedListener listener)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(parcel, listener);
    transactWithoutResult(3, parcel);
  }
  
  @Override
  public final void setOnCustomAdListener(OnUnifiedNativeAdLoadedListener listener)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(parcel, listener);
    transactWithoutResult(10, parcel);
  }
  
  @Override
  public final void setOnCustomTemplateAdLoadedListener(String templateId, OnCustomTemplateAdLoadedListener listener, OnCustomClickListener clickListener)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    // The string is written first and the two listener binders after it, which is the order the
    // stub's case 5 reads them back.
    parcel.writeString(templateId);
    ParcelUtils.writeStrongInterface(parcel, listener);
    ParcelUtils.writeStrongInterface(parcel, clickListener);
    transactWithoutResult(5, parcel);
  }
  
  @Override
  public final void setOnNativeAdEventListener(NativeAdEventListener listener)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(parcel, listener);
    // No method here uses codes 11 or 12, and the stub has no case for them either.
    transactWithoutResult(14, parcel);
  }
  
  @Override
  public final void setPublisherAdViewOptions(PublisherAdViewOptions options)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeParcelable(parcel, options);
    transactWithoutResult(9, parcel);
  }
  
  @Override
  public final void setVideoOptions(VideoOptionsParcel options)
    throws RemoteException
  {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelUtils.writeParcelable(parcel, options);
    transactWithoutResult(13, parcel);
  }
}
