/*
 * Shows the documents shared in a group in a pull-to-refresh list, or an empty-state layout when
 * there are none. onCreate reads the group id from the FragmentSpec stored under this fragment's
 * status. onActivityCreated shows the cached share list from PoLinkMessageManager, then requests a
 * fresh one, which onGroupAPIRequestSuccess applies by re-reading the cache. A tap forwards the
 * share, a long press offers the owner a delete menu, and a delete reply reloads the list and
 * reports a status change. Each list update also reports the count to an optional listener.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.adapter.FmtShareListAdapter;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.MessageStatus;

import java.util.ArrayList;

public class FmtMessageGroupInfoShareDoc
		extends FmtMessageBase
		implements  FmtShareListAdapter.OnShareClickListener {

	public static final String TAG = "FmtMessageGroupInfoShareDoc";
	
	public static final int REQ_SHARE_MENU = 100;
	public static final int REQ_SHARE_GUIDE_MENU = 101;
	
	private FmtMessageGroupInfoShareDocListener mListener;

	private RelativeLayout mRlEmpty;
	private View mView;
	private SwipeRefreshLayout mSrlShareList;
	private ListView mPtrShareList;
	/**
	 * The adapter holds this list. Updates refill it in place so that the adapter, created once,
	 * keeps seeing the current data.
	 */
	protected ArrayList<UIShareData> mShareList = new ArrayList<UIShareData>();
	private FmtShareListAdapter mAdapter;
	/**
	 * Stays 0 when no argument bundle is found.
	 */
	private long mGroupId;
	
	/**
	 * Set Listener
	 * @param l
	 */
	public void setFmtMessageGroupInfoShareDocListener(FmtMessageGroupInfoShareDocListener l) {
		this.mListener = l;
	}

	/*****************************************************
	 * LifeCycle
	 ******************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments come through MessageStatus under status 102. A null spec or bundle leaves the
		// group id at 0.
		FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
		Bundle b = null;
		if (spec != null) {
			b = spec.getArgument();
		}
		if (b != null) {
			mGroupId = b.getLong("KEY_GROUP_ID");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView =  inflater.inflate(R.layout.fmt_message_group_info_share_doc, null);
		
		mRlEmpty = (RelativeLayout) mView.findViewById(R.id.rlEmpty);
		
		mSrlShareList = (SwipeRefreshLayout) mView.findViewById(R.id.srlShareList);
		mPtrShareList = (ListView) mView.findViewById(R.id.lvShareList);
		mSrlShareList.setColorSchemeColors(getActivity().getResources().getColor(R.color.actionbar_bg_blue_m),
											   getActivity().getResources().getColor(R.color.actionbar_bg_green_m),
											   getActivity().getResources().getColor(R.color.actionbar_bg_orange_m),
											   getActivity().getResources().getColor(R.color.actionbar_bg_red_m));
		// Refresh always sends a request. The response handlers stop the spinner.
		mSrlShareList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				requestGroupShareList(mGroupId);
			}
		});
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The cache is shown first so the list is not blank while the request runs.
		updateShareList(PoLinkMessageManager.getInstance().getData().getGroupShareList(mGroupId));
		requestGroupShareList(mGroupId);
	}

	/**
	 * Copies list into the backing list. The adapter and the click listeners are set up only on
	 * the first call; later calls only notify. list must not be null, since addAll throws on null.
	 */
	public void updateShareList(ArrayList<UIShareData> list) {
		if (mShareList == null) {
			mShareList = new ArrayList<UIShareData>();
		}
		mShareList.clear();
		mShareList.addAll(list);
		
		if (mAdapter == null) {
			mAdapter = new FmtShareListAdapter(getActivity(), R.layout.message_sharelist_layout_item, mShareList);
			mAdapter.setOwnerId(PoLinkUserInfo.getInstance().getUserData().userId);
			mAdapter.setOnShareClickListener(this);
			mPtrShareList.setAdapter(mAdapter);
			mPtrShareList.setOnItemClickListener(mShareItemClickListener);
			mPtrShareList.setOnItemLongClickListener(mShareItemLongClickListener);
		}
		mAdapter.notifyDataSetChanged();
		// The empty-state toggle and the listener both read the refreshed size, so they must run
		// after the copy.
		updateEmptyLayout();
		if (mListener != null) {
			mListener.onShareDocListUpdated(mShareList.size());
		}
	}

	public void updateEmptyLayout() {
		// The empty layout and the list are never visible together: one is shown and the other is
		// gone.
		if (mShareList != null && mShareList.size() > 0) {
			mRlEmpty.setVisibility(View.GONE);
			mPtrShareList.setVisibility(View.VISIBLE);
		} else {
			mRlEmpty.setVisibility(View.VISIBLE);
			mPtrShareList.setVisibility(View.GONE);
		}
	}

	
	/*****************************************************
	 * Setting view Listener
	 ******************************************************/
	
	UIShareData mShareData;
	
	AdapterView.OnItemClickListener mShareItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
				int pos, long arg3) {
			// The position indexes mShareList directly, and the tapped share is passed to
			// sendShareItemClicked.
			UIShareData data = mShareList.get(pos);
			sendShareItemClicked(data);
		}
		
	};
	
	AdapterView.OnItemLongClickListener mShareItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int pos,
				long arg3) {
			// Only the share's owner gets the menu. The press is consumed (returns true) for
			// everyone, so no item click follows.
			final UIShareData shareData = mShareList.get(pos);
			String myUserId = PoLinkUserInfo.getInstance().getUserData().userId;
			String itemUserId = shareData.getOwnerId();
			// Only the owner of the shared document can remove it
			if ( itemUserId.equals(myUserId)) {
				DialogListener listener = new DialogListener() {

					@Override
					public void onClickDialogItem(boolean isDontAskAgain,
							boolean isAutoSortOn, boolean isAutoCopy,
							int which) {
						// Only the first menu entry (which 0) deletes; the other entries close the
						// menu without a request.
						if (which == 0) {
							requestSharesDelete(shareData.getShareId(), shareData.getFileId());
						}
					}
					
				};
				DlgFactory.createShareDocMenu(getActivity(),
											shareData.getFileName(), listener).show();
				
			}
			return true;
		}
	};
	
	/*****************************************************
	 * Share Event Listener
	 ******************************************************/
	@Override
	public void onClickShareDelete(UIShareData item) {
		// The row's delete control deletes at once, without the confirmation menu.
		requestSharesDelete(item.getShareId(), item.getFileId());
	}

	/****************************************************************
	 * overriding : PoResultCallback
	 ****************************************************************/
	
	@Override
	public void onGroupAPIRequestSuccess(PoLinkMessageReqData Reqdata, PoLinkMessageResData data) {
		if(data.getResult().resultCode == 0) {
			if(Reqdata.getAPICategory() == 18 && 
					Reqdata.getSubAPICategory() == 12) {
				// The list is redrawn only while visible, but the spinner stops either way.
				if (isVisible()) {
					updateShareList(PoLinkMessageManager.getInstance().getData().getGroupShareList(mGroupId));
				}
				if (mSrlShareList != null)
					mSrlShareList.setRefreshing(false);
			} else if (Reqdata.getAPICategory() == 19 && 
					Reqdata.getSubAPICategory() == 4) {
				// The toast and reload happen only when the reply says an update is needed. The
				// status change is reported in every case.
				if (data.isUpdateNeed()) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.cancel_share), Toast.LENGTH_SHORT).show();
					requestGroupShareList(mGroupId);
				}
				sendUpdatedStatus(getStatus());
			}
		} else {
			// Code 161 shows the share warning. Every non-zero reply stops the spinner.
			if(data.getResult().resultCode == 161) {
				String failTitle = getActivity().getString(R.string.string_team_share_warning);
				Toast.makeText(getActivity(), failTitle, Toast.LENGTH_SHORT).show();
			}
			if (mSrlShareList != null)
				mSrlShareList.setRefreshing(false);
		}
	}

	@Override
	public void onGroupAPIRequestFail(PoLinkMessageReqData Reqdata, PoLinkMessageResData data) {
		// A failed request only stops the spinner; the list keeps its current rows.
		if (mSrlShareList != null)
			mSrlShareList.setRefreshing(false);
	}
	
	/*****************************************************
	 * Interface
	 ******************************************************/
	/**
	 * FmtMessageGroupInfo에서 ShareList가 업데이트 되었을 때 Callback 되는 interface
	 */
	public interface FmtMessageGroupInfoShareDocListener {
		public void onShareDocListUpdated(int count);
	}

	@Override
	public int getStatus() {
		return 102;
	}
	
	/**
	 * Group pushes are ignored on this page.
	 */
	@Override
	public void onGroupPushReceived(PoLinkHttpPushData pushData) {
	}
	
	@Override
	public void onPageSelected(int index) {
		super.onPageSelected(index);

		// Selecting this page clears the stored search-add-friend entry.
		PoFriendPref.removeSearchAddFriend(CommonContext.getApplicationContext());
	}
	/****************************************************************
	 * overriding : PoResultCallback
	 ****************************************************************/
	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType result) {
		
	}

	/**
	 * This screen does not use the account callbacks; they do nothing.
	 */
	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList result) {
		
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist result) {
		
	}
}
