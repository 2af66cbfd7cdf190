/*
 * Declares the Binder interface for configuring an ad loader. Callers register listeners, a
 * correlation ID provider and option parcels through the setters, and obtain an IAdLoader from
 * createAdLoader. Every method is declared to throw RemoteException because its calls may cross a
 * process boundary. AdLoaderBuilderProxy sends each method as a numbered transaction and
 * AdLoaderBuilderStub maps those numbers back, so when a method is added both must change
 * together.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public abstract interface AdLoaderBuilder
  extends IInterface
{
  public abstract IAdLoader createAdLoader()
    throws RemoteException;
  
  public abstract void setAdListener(IAdListener listener)
    throws RemoteException;
  
  public abstract void setAdSizeAndListener(OnPublisherAdViewLoadedListener listener, AdSizeParcel adSize)
    throws RemoteException;
  
  public abstract void setCorrelationIdProvider(CorrelationIdProvider provider)
    throws RemoteException;
  
  public abstract void setNativeAdOptions(NativeAdOptionsParcel options)
    throws RemoteException;
  
  public abstract void setOnAppInstallAdLoadedListener(OnContentAdLoadedListener listener)
    throws RemoteException;
  
  public abstract void setOnContentAdLoadedListener(OnAppInstallAdLoadedListener listener)
    throws RemoteException;
  
  public abstract void setOnCustomAdListener(OnUnifiedNativeAdLoadedListener listener)
    throws RemoteException;
  
  public abstract void setOnCustomTemplateAdLoadedListener(String templateId, OnCustomTemplateAdLoadedListener listener, OnCustomClickListener clickListener)
    throws RemoteException;
  
  public abstract void setOnNativeAdEventListener(NativeAdEventListener listener)
    throws RemoteException;
  
  public abstract void setPublisherAdViewOptions(PublisherAdViewOptions options)
    throws RemoteException;
  
  public abstract void setVideoOptions(VideoOptionsParcel options)
    throws RemoteException;
}
