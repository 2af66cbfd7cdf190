/*
 * Fetches payment preload information through the shared HTTP interface, caches a successful
 * result in a PoLinkPreloadInfoData that also persists it, and relays every result and failure to
 * registered listeners. Listeners are kept in a Vector without duplicates, and a caller registers
 * before calling requestPreloadInfo so it receives the reply.
 */
package com.privenex.common.polink;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.payment.PoPaymentPreloadInfoData;

import java.util.Vector;

public class PoLinkPreloadInfo implements PoLinkHttpInterface.OnHttpPreloadInfoListener
{
	private static PoLinkPreloadInfo mPreloadInfo = null;
	private final PoLinkPreloadInfoData mPreloadInfoData = new PoLinkPreloadInfoData();
	private Vector<PreloadInfoListener> mListener = new Vector<PreloadInfoListener>();

	public static PoLinkPreloadInfo getInstance()
	{
		if( mPreloadInfo == null )
		{
			synchronized ( PoLinkPreloadInfo.class )
			{
				if( mPreloadInfo == null )
				{
					mPreloadInfo = new PoLinkPreloadInfo();
				}
			}
		}
		return mPreloadInfo;
	}

	public boolean addLinkPreloadInfoListener(PreloadInfoListener nL)
	{
		if( mListener == null ) return false;
		// A listener that is already present is rejected, so it is notified only once per result.
		if( mListener.contains(nL) ) return false;

		return mListener.add(nL);
	}

	public boolean removeLinkPreloadInfoListener(PreloadInfoListener nL)
	{
		if( nL == null ) return false;
		if( mListener.contains(nL) == false ) return false;

		mListener.remove(nL);
		return true;
	}

	public void requestPreloadInfo()
	{
		PoLinkHttpInterface.getInstance().setOnHttpPreloadInfoListener(this);
		PoLinkHttpInterface.getInstance().IHttpPaymentPreloadInfo();
	}

	public void resetPreloadInfoData() {
		this.mPreloadInfoData.resetPreloadInfo();
	}

	public PoLinkPreloadInfoData getPreloadInfoData() {
		return this.mPreloadInfoData;
	}

	/**
	 * True only when all three hold: the stored type matches ACER, the level matches SMART, and
	 * the coupon flag is set.
	 */
	public boolean isAcerSmartUser() {
		return mPreloadInfoData.preloadType.equals(PoPaymentPreloadInfoData.PoPreloadType.ACER.toString()) && mPreloadInfoData.preloadLevel.equals(PoPaymentPreloadInfoData.PoPreloadLevel.SMART.toString()) && mPreloadInfoData.isCoupon;
	}

	@Override
	public void OnPaymentPreloadInfo(PoPaymentPreloadInfoData nResultData) {
		// The cache changes only on resultCode 0, yet listeners are told of every result, so they
		// must check the code themselves.
		if(nResultData.resultCode == 0) {
			mPreloadInfoData.updatePreloadInfo(nResultData);
		}
		if( mListener != null )
		{
			// Iterates over a copy so a listener can remove itself during its callback without
			// breaking the loop.
			for( PreloadInfoListener p : new Vector<PreloadInfoListener>(mListener) )
			{
				p.OnPaymentPreloadInfo(nResultData);
			}
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData nRequestData, int nResultCode) {
		if( mListener != null )
		{
			for( PreloadInfoListener p : new Vector<PreloadInfoListener>(mListener) )
			{
				p.OnHttpFail(nRequestData, nResultCode);
			}
		}
	}

	public interface PreloadInfoListener extends  PoLinkHttpInterface.OnHttpPaymentResultListener
	{
		public void OnPaymentPreloadInfo( PoPaymentPreloadInfoData nResultData );
		public void OnHttpFail( PoHttpRequestData nRequestData, int nResultCode );
	}
}
