/*
 * Shows the account's connected devices as a checkable list and disconnects the devices the user
 * selects. onCreate registers the activity as a PoLinkUserInfo listener and requests the device
 * info. OnAccountResultDeviceList keeps only the devices that are on and rebuilds one row per
 * device through makeDeviceView. Each row's DeviceViewHolder is stored as the tag of the row, its
 * container and its checkbox, so the click handlers and the selection scans can recover it from a
 * view. A "disconnectdevices" result triggers a new device-list request, and onDestroy removes the
 * listener that onCreate added.
 */
package com.privenex.service.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.link.R;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;

public class ActPOSettingAccountDevice extends ActPoAppCompatBase implements PoLinkUserInfo.PoLinkUserInfoListener
{
	/**
	 * Bundles one row's device data with its views, so the listeners and the scans over
	 * mLlDeviceList can read both from a view's tag.
	 */
	public class DeviceViewHolder	// 장비 항목 ViewHolder
	{
		public UIDeviceInfo		mDeviceInfo;
		public View				mView;						// ItemView
		public RelativeLayout	mRlContainer;				// mView (list_item_device_disconnect_by_expired)
		public ImageView		mIvDeviceIcon;				// 장비 아이콘
		public TextView			mTvDeviceName;				// 장비명
		public TextView			mTvConnectTime;				// 연결 시간
		public CheckBox			mCbDeviceCheck;				// 체크 박스
	}
	
	/**
	 * Every child must be a row built by makeDeviceView, because updateDisconnectButton and
	 * getSelectedIdList cast each child's tag to DeviceViewHolder.
	 */
	LinearLayout 	mLlDeviceList;
	/**
	 * The label carries the number of checked rows, and the button is enabled only when that
	 * number is above zero.
	 */
	Button			mBtnDisconnect;
	
	// 개별 장비 해제 요청 처리 (확인 다이얼로그 후 해제 요청)
	PrefDeviceInfo.PrefDeviceInfoListener mListener = new PrefDeviceInfo.PrefDeviceInfoListener()
	{
		@Override
		public void onClickDisconnectDevice(View view, final UIDeviceInfo deviceInfo)
		{
			// Management status is checked here and again when the user confirms, so a
			// confirmation given after the service entered management shows the management dialog
			// instead of sending the request.
			if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())
			{
				DlgFactory.createServiceOnManagementDialog(ActPOSettingAccountDevice.this);
				return;
			}
			DlgFactory.createDefaultDialog(ActPOSettingAccountDevice.this
					, getString(R.string.disconnectDevice)
					, 0
					, getString(R.string.disconnectDeviceConfirm, deviceInfo.getDeviceName())
					, getString(R.string.confirm)
					, getString(R.string.cancel)
					, null
					, true
					, new DialogListener() {
						@Override
						public void onClickDialogItem(boolean isPositive, boolean isMarketing, boolean isDynamicLink, int dontShowAgain)
						{
							if (isPositive)
							{
								if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())
								{
									DlgFactory.createServiceOnManagementDialog(ActPOSettingAccountDevice.this);
									return;
								}
								// This only sends the request; the rows are refreshed later, when
								// a result comes back through the listener callbacks.
								PoLinkUserInfo.getInstance().requestUserDeviceDisconnect(deviceInfo.getDeviceId());
							}
						}
					}).show();
		}
	};
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fmt_setting_account_device);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.checkDevice);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		mLlDeviceList = (LinearLayout)findViewById(R.id.llDeviceList);
		mBtnDisconnect = (Button)findViewById(R.id.btnDisconnect);
		
		// No rows exist yet, so childCount is 0 and the button starts with a count of 0 and
		// disabled.
		updateDisconnectButton();
		
		// 데이터 리스너 설정
		PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
		// The listener is registered first so that the device-list result reaches
		// OnAccountResultDeviceList.
		PoLinkUserInfo.getInstance().requestUserDeviceInfo();
		
		mBtnDisconnect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// 선택된 장비 삭제
				ArrayList<String> selectedIdList = getSelectedIdList();
				// The button is enabled only while at least one box is checked, so this normally
				// sends one or more ids; the rows stay as they are until a new list arrives.
				PoLinkUserInfo.getInstance().requestUserMultiDeviceDisconnect(selectedIdList);
			}
		});
		
		updateActCreateLog("Setting", "MyDevices");
	}
	
	@Override
	public void onDestroy()
	{
		// 데이터 리스너 해제
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		
		super.onDestroy();
	}
	
	/**
	 * A null or empty list keeps the rows already shown; otherwise every row is rebuilt. In both
	 * cases the button is recounted from whatever rows remain.
	 */
	public void updateDeviceInfo(ArrayList<UIDeviceInfo> aList)
	{
		if( aList != null && aList.size() > 0 )
		{
			// Clear All DeviceInfo
			mLlDeviceList.removeAllViews();
			// update All DeviceInfo
			for (UIDeviceInfo deviceInfo : aList)
			{
				DeviceViewHolder	holder	= makeDeviceView(deviceInfo);
				mLlDeviceList.addView(holder.mView);
			}
		}
		
		updateDisconnectButton();
	}
	
	/**
	 * Inflates one row, fills the holder with the device and its views, and attaches the shared
	 * click and check listeners; the caller adds holder.mView to the list.
	 */
	private DeviceViewHolder makeDeviceView(UIDeviceInfo aDeviceInfo)
	{
		LayoutInflater			inflater		= LayoutInflater.from(this);
		DeviceViewHolder		holder			= new DeviceViewHolder();
		
		// 기본 정보 설정
		holder.mDeviceInfo							= aDeviceInfo;
		
		// View 설정 
		final View				targetView		= inflater.inflate(R.layout.list_item_device_disconnect_by_expired, null);	// ItemView
		final RelativeLayout	rlContainer		= (RelativeLayout)targetView.findViewById(R.id.rlContainer);
		final ImageView			ivDeviceIcon	= (ImageView)targetView.findViewById(R.id.ivDeviceIcon);
		final TextView			tvDeviceName	= (TextView)targetView.findViewById(R.id.tvDeviceName);
		final TextView			tvConnectTime	= (TextView)targetView.findViewById(R.id.tvConnectTime);
		final CheckBox			cbDeviceCheck	= (CheckBox)targetView.findViewById(R.id.cbDeviceCheck);

		// 데이터 설정 
		holder.mView					= targetView;
		holder.mRlContainer				= rlContainer;
		holder.mIvDeviceIcon			= ivDeviceIcon;
		holder.mTvDeviceName			= tvDeviceName;
		holder.mTvConnectTime			= tvConnectTime;
		holder.mCbDeviceCheck			= cbDeviceCheck;
		
		// 공통 ViewHolder 설정
		targetView.setTag(holder);
		// With the holder on the container and the checkbox, the listeners below read the row from
		// the clicked view and do not need to capture it.
		rlContainer.setTag(holder);
		cbDeviceCheck.setTag(holder);
		
		// 자식 View의 포커스 문제를 막기 위해 모두 포커스를 끊습니다.
		cbDeviceCheck.setFocusable(false);
		
		// 장비 아이콘 설정
		ivDeviceIcon.setImageResource(PoLinkServiceUtil.getDeviceImage(aDeviceInfo.getDeviceType()));
		// 장비 명 설정
		tvDeviceName.setText(aDeviceInfo.getDeviceName());
		// 장비 접속 시간 설정
		String accessTime = StringUtil.convertSystemFormat(aDeviceInfo.getLastAccessTime() * 1000L);
		// accessTime comes from lastAccessTime multiplied by 1000L, which treats the value as
		// seconds and passes milliseconds; for example 1,600,000,000 becomes 1,600,000,000,000,
		// and the long literal keeps the product in long arithmetic.
		tvConnectTime.setText(accessTime);
		
		// 체크 박스
		if (aDeviceInfo.isRequester())
		{
			// 자신이 접속여부 처리
			cbDeviceCheck.setChecked(false);
			// The requesting device's row gets a hidden, unchecked box and a disabled container,
			// so its id never enters getSelectedIdList; both listeners also return early for it.
			cbDeviceCheck.setVisibility(View.GONE);
			rlContainer.setEnabled(false);
		}
		
		// 아이템 클릭 이벤트
		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DeviceViewHolder holder = (DeviceViewHolder)v.getTag();
				if (holder.mDeviceInfo.isRequester())
				{
					return;
				}
				// Toggling the box fires checkListener, which updates the container's selected
				// state and the button.
				holder.mCbDeviceCheck.setChecked(!holder.mCbDeviceCheck.isChecked());
			}
		};
		rlContainer.setOnClickListener(clickListener);
		
		// 체크 박스 클릭 이벤트
		CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked)
			{
				DeviceViewHolder holder = (DeviceViewHolder)view.getTag();
				if (holder.mDeviceInfo.isRequester())
				{
					return;
				}
				// The container's selected state mirrors the box, so the row shows that it is
				// chosen.
				holder.mRlContainer.setSelected(isChecked);
				updateDisconnectButton();
			}
		};
		cbDeviceCheck.setOnCheckedChangeListener(checkListener);
		
		return holder;
	}
	
	/**
	 * Counts the checked boxes among all rows. For example, with 2 of 3 boxes checked the label is
	 * formatted with 2 and the button is enabled; with none checked it shows 0 and is disabled.
	 */
	private void updateDisconnectButton()
	{
		int childCount = mLlDeviceList.getChildCount();
		int selectCount = 0;
		for (int i=0; i<childCount; i++)
		{
			DeviceViewHolder holder = (DeviceViewHolder) mLlDeviceList.getChildAt(i).getTag();
			if (holder.mCbDeviceCheck.isChecked())
			{
				selectCount++;
			}
		}
		
		mBtnDisconnect.setText(getString(R.string.btn_disconnect, selectCount));
		mBtnDisconnect.setEnabled(selectCount > 0);
	}
	
	/**
	 * Uses the same scan as updateDisconnectButton but collects the device ids of the checked rows
	 * in display order; it returns an empty list when nothing is checked.
	 */
	private ArrayList<String> getSelectedIdList()
	{
		ArrayList<String> resultList = new ArrayList<String>();
		
		int childCount = mLlDeviceList.getChildCount();
		for (int i=0; i<childCount; i++)
		{
			DeviceViewHolder holder = (DeviceViewHolder) mLlDeviceList.getChildAt(i).getTag();
			if (holder.mCbDeviceCheck.isChecked())
			{
				resultList.add(holder.mDeviceInfo.getDeviceId());
			}
		}
		
		return resultList;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if( item.getItemId() == android.R.id.home)
		{
			// The activity finishes only when the home-as-up flag is set in the display options;
			// the item is passed to super either way.
			if( ( (getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP))
			{
				finish();			
			}
		}		
		return super.onOptionsItemSelected(item);
	}
	
	///////////////////////////////////////////////////////////////////////////////////		LINK_LISTENER	
	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData aOldData, PoLinkUserInfoData aNewData)
	{
		
	}
	
	///////////////////////////////////////////////////////////////////////////////////		HTTP_RESULT	LISTENER

	@Override
	public void OnAccountCreateOneTimeLogin(String one_time_token)
	{
	}

	@Override
	public void OnAccountResult(PoAccountResultData aResultData)
	{
		// Other sub-categories are ignored. Requesting the list again leads to
		// OnAccountResultDeviceList, which rebuilds the rows without the disconnected devices.
		if (aResultData.requestSubCategory.equals("disconnectdevices"))		// 장비 해제에 대한 결과 정상 수신..(새로운 장비리스트 요청)
		{
			PoLinkUserInfo.getInstance().requestUserDeviceInfo();
			ActPOSetting.setResultCode(1112);		// 장비목록이 수정되었다는 결과를 설정페이지로 넘김
		}
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData aCurrentDeviceData)
	{
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData aDeviceListData)
	{
		ArrayList<UIDeviceInfo>		deviceInfos = new ArrayList<UIDeviceInfo>();
		UIDeviceInfo				deviceInfo	= null;		
		
		// Only devices whose isOn is true become rows; lastAccessTime is passed through unchanged
		// and converted in makeDeviceView.
		for(PoAccountResultData.Device item : aDeviceListData.deviceList )
		{
			if( item.isOn )
			{
				deviceInfo = new UIDeviceInfo(item.deviceId, item.deviceName, item.lastAccessTime, item.requester, item.type);				
				deviceInfos.add(deviceInfo);
			}			
		}		
		
		// 새로 정보 추가
		updateDeviceInfo(deviceInfos);		
	}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList aDeviceEmailListData)
	{
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist aDeviceExistData)
	{
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData aResultData)
	{
	}

	@Override
	public void OnAccountResultDownLoadComplete()
	{
	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData aEmailLoginInfoData)
	{
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType aResultData)
	{
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData aPremiumExpiryData)
	{
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData aResultData)
	{
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData aUserInfoData)
	{
	}

	@Override
	public void OnHttpFail(PoHttpRequestData data, int aHttpCode, String aHttpMsg)
	{
		// Any HTTP failure reported to this listener shows the device-list error, whatever request
		// failed.
		Toast.makeText(this, getString(R.string.err_cant_get_devicelist), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnAccountResultPasswordCheck(boolean isResult)
	{
		
	}

}
