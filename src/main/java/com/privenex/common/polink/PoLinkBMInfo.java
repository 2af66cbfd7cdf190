/*
 * Keeps one process-wide instance that requests business-model limits over the shared HTTP
 * interface and hands each successful result to a PoLinkBMInfoData, which keys them by user level
 * and persists them. The getters read that data directly, so before any response arrives they
 * return whatever was loaded from preferences at construction.
 */
package com.privenex.common.polink;

import android.util.SparseArray;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.policy.PoResultBMInfoData;

public class PoLinkBMInfo  implements PoLinkHttpInterface.OnHttpBMInfoListener{
	private static PoLinkBMInfo mPoLinkBMInfo = null;

	private PoLinkBMInfoData mBmInfoData = new PoLinkBMInfoData();

	public static PoLinkBMInfo getInstance()
	{
		if( mPoLinkBMInfo == null )
		{
			synchronized ( PoLinkBMInfo.class )
			{
				if( mPoLinkBMInfo == null )
				{
					mPoLinkBMInfo = new PoLinkBMInfo();
				}
			}
		}
		return mPoLinkBMInfo;
	}

	private PoLinkBMInfo() {}

	public PoLinkBMInfoData.BMInfo getBMInfo(int userLevel) {
		return mBmInfoData.getBMInfoData(userLevel);
	}

	public SparseArray<PoLinkBMInfoData.BMInfo> getBMInfoList() {
		return mBmInfoData.getBMInfoArray();
	}

	public void requestBMInfoData()
	{
		PoLinkHttpInterface.getInstance().setOnHttpBMInfoListener( this );
		PoLinkHttpInterface.getInstance().IHttpGetBMInfo();
	}

	@Override
	public void OnHttpBMInfoResult(PoResultBMInfoData resultData) {
		// A nonzero result code leaves the cached and stored data untouched, and failures are
		// ignored the same way.
		if(resultData.resultCode == 0)
		{
			mBmInfoData.updateBMInfoData(resultData.businessModelDTOList);
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int resultCode) {}
}
