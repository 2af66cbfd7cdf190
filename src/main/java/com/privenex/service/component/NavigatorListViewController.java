/*
 * Builds and refreshes the rows of a side navigator that shows two lists of storage locations, a
 * primary and a secondary one, each held in a HeaderLinearLayout found in the given container.
 * setPrimaryStorageData and setSecondaryStorageData store a list, grow or shrink that container's
 * rows to match it, and hand each row's StorageHolder its UIStorageInfo. updateStorageList then
 * binds each row's title, icon, colors, new-item badge and listeners from its holder.
 * updateSelectState resets the selected flags, marks the entry for the chosen storage, restyles
 * the header's home item and rebinds. Clicks and long clicks read the holder back from the view
 * tag and pass its UIStorageInfo to the registered callback.
 */
package com.privenex.service.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine.ServiceType;
import com.privenex.office.link.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 목록보기 타입 사이드 네비게이터용 컨트롤러
 *
 */
public class NavigatorListViewController
{
	private final static String TAG = NavigatorListViewController.class.getSimpleName();
	
	/**
	 * Header and footer come from the container by id; the constructor hides both for pro users,
	 * and updateSelectState restyles the header's title and icon.
	 */
	private View mHeader;
	private View mFooter;
	private HeaderLinearLayout mPrimaryStorage;
	private HeaderLinearLayout mSecondaryStorage;
	
	/**
	 * Set only through the data setters and null until then; updateStorageList skips a section
	 * whose list is still null, while updateSelectState iterates both lists directly, so both must
	 * be set before it runs.
	 */
	private ArrayList<UIStorageInfo> mPrimaryStorageData;
	private ArrayList<UIStorageInfo> mSecondaryStorageData;
	
	private OnStorageClickListener mStorageClickListener;
	private OnStorageLongClickListener mStorageLongClickListener;
	
	/**
	 * Used to inflate rows and to load colors and drawables.
	 */
	private Activity mActivity;
	private ViewGroup mContainer;
	
	/**
	 * The container's layout must contain the header, footer and both storage container ids, since
	 * all four are looked up here; header and footer are hidden when PoLinkUserInfo reports a pro
	 * user.
	 */
	public NavigatorListViewController(Activity context, ViewGroup container)
	{
		mActivity = context;
		mContainer = container;
		
		mHeader = container.findViewById(R.id.header);
		mFooter = container.findViewById(R.id.footer);
		
		mPrimaryStorage = (HeaderLinearLayout) container.findViewById(R.id.llPrimaryStorage);
		mSecondaryStorage = (HeaderLinearLayout) container.findViewById(R.id.llSecondaryStorage);
		
		if(PoLinkUserInfo.getInstance().isOrangeProUser())
		{
			mHeader.setVisibility(View.GONE);
			mFooter.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebinds the existing rows from their holders without adding or removing any; rows are
	 * created only by setupStorageLayout. Each row's tag must already be a StorageHolder with its
	 * mStorageInfo filled, which setupStorageLayout does for every non-header child.
	 */
	public void updateStorageList()
	{
		if(mPrimaryStorage != null && mPrimaryStorageData != null)
		{
			int primaryChildCount = mPrimaryStorage.getChildCount();
			
			// Starting at 1 skips a header at index 0; the equality check below also skips the
			// header view if it sits at any other index.
			int start = 0;
			if(mPrimaryStorage.isExistHeader())
				++start;
			
			StorageHolder holder;
			View view;
			for(int i=start; i < primaryChildCount; ++i)
			{
				view = mPrimaryStorage.getChildAt(i);
				if(view.equals(mPrimaryStorage.getHeaderView()))
					continue;
				
				holder = (StorageHolder) view.getTag();
				bindPrimaryStorage(holder);
			}
		}
		
		if(mSecondaryStorage != null && mSecondaryStorageData != null)
		{
			int secondaryChildCount = mSecondaryStorage.getChildCount();
			
			int start = 0;
			if(mSecondaryStorage.isExistHeader())
				++start;
			
			StorageHolder holder;
			View view;
			for(int i=start; i < secondaryChildCount; ++i)
			{
				view = mSecondaryStorage.getChildAt(i);
				if(view.equals(mSecondaryStorage.getHeaderView()))
					continue;
				
				holder = (StorageHolder) view.getTag();
				// The secondary list can hold a file-browser entry, which is bound like a primary
				// row so its title comes from the type's string resource and not from an account
				// id.
				if(holder.mStorageInfo.getType() == EStorageType.FileBrowser)
					bindPrimaryStorage(holder);
				else
					bindSecondaryStorage(holder);
			}
		}
	}
	
	
	/**
	 * Marks at most one entry per list as selected for the given storage, then rebinds all rows so
	 * text colors, icons and selected state follow. Home is not a list entry: choosing it leaves
	 * every entry cleared and only switches the header item to its selected text color and icon.
	 */
	public void updateSelectState(EStorageType selectedStorage)
	{
		for(UIStorageInfo info : mPrimaryStorageData)
		{
			info.setSelected(false);
		}
		
		for(UIStorageInfo info : mSecondaryStorageData)
		{
			info.setSelected(false);
		}
		
		if(!selectedStorage.equals(EStorageType.Home))
		{
			((TextView)mHeader.findViewById(R.id.tvTitle)).setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text));
			((ImageView)mHeader.findViewById(R.id.ivIcon)).setImageResource(R.drawable.navi_ico_home);
			
			if(selectedStorage.isCloudDriveType())
			{
				// Cloud entries are matched by account id and service type, not by storage type,
				// so two accounts of the same service are told apart; if the chosen account is
				// null, or an entry's account or id is missing, that entry cannot match.
				Account selectedAccount = selectedStorage.getCloudAccount();
				
				Account account;
				for(UIStorageInfo storageInfo : mSecondaryStorageData)
				{
					account = storageInfo.getAccount();
					if(account == null || selectedAccount == null)
						continue;
					
					if(!TextUtils.isEmpty(account.getId()) && account.getId().equals(selectedAccount.getId())
							&& account.getType() == selectedAccount.getType())
					{
						storageInfo.setSelected(true);
						break;
					}
				}
			}
			else if(selectedStorage.isLocalStorageType())
			{
				// The first entry in each list whose type equals the chosen one is selected; the
				// break keeps it to one per list, so a later entry with the same type stays
				// unselected.
				for(UIStorageInfo storageInfo : mPrimaryStorageData)
				{
					if(storageInfo.getType().equals(selectedStorage))
					{
						storageInfo.setSelected(true);
						break;
					}
				}
				
				for(UIStorageInfo storageInfo : mSecondaryStorageData)
				{
					if(storageInfo.getType().equals(selectedStorage))
					{
						storageInfo.setSelected(true);
						break;
					}
				}
			}
			else
			{
				for(UIStorageInfo storageInfo : mPrimaryStorageData)
				{
					if(storageInfo.getType().equals(selectedStorage))
					{
						storageInfo.setSelected(true);
						break;
					}
				}
				
				for(UIStorageInfo storageInfo : mSecondaryStorageData)
				{
					if(storageInfo.getType().equals(selectedStorage))
					{
						storageInfo.setSelected(true);
						break;
					}
				}
			}
		}
		else
		{
			((TextView)mHeader.findViewById(R.id.tvTitle)).setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text_selected));
			((ImageView)mHeader.findViewById(R.id.ivIcon)).setImageResource(R.drawable.navi_ico_home_selected);
		}
		
		// Rebinding is what makes the cleared and newly set flags visible on the rows.
		updateStorageList();
	}
	
	/**
	 * Stores the list and resizes the primary container to it, but does not bind; row titles and
	 * icons change only on the next updateStorageList, which updateSelectState and both listener
	 * setters call.
	 */
	public void setPrimaryStorageData(ArrayList<UIStorageInfo> primaryStorageData)
	{
		CoLog.d(TAG, "[x1210x] setPrimaryStorageData");
		
		this.mPrimaryStorageData = primaryStorageData;
		
		for( int i = 0; i < mPrimaryStorageData.size(); i++ )
		{
			UIStorageInfo storageInfo = mPrimaryStorageData.get(i);
			CoLog.d(TAG, " [x1210x] myStorage[" + i + "] type = " +  storageInfo.getType().toString());
		}
		
		setupStorageLayout(mPrimaryStorageData, mPrimaryStorage);
	}

	public void setSecondaryStorageData(ArrayList<UIStorageInfo> secondaryStorageData)
	{
		CoLog.d(TAG, "[x1210x] setSecondaryStorageData");

		this.mSecondaryStorageData = secondaryStorageData;
		
		for( int i = 0; i < mSecondaryStorageData.size(); i++ )
		{
			UIStorageInfo storageInfo = mSecondaryStorageData.get(i);
			CoLog.d(TAG, "[x1210x] otherStorage[" + i + "] type = " +  storageInfo.getType().toString());
		}
		
		setupStorageLayout(mSecondaryStorageData, mSecondaryStorage);
	}
	
	/**
	 * Makes the container hold one non-header row per data entry, then assigns entries to rows in
	 * child order. For example, with five entries and three non-header rows, two rows are inflated
	 * and appended; with two entries, the surplus row is removed. Existing rows are reused, so a
	 * row's holder may afterwards point to a different entry than before.
	 */
	private void setupStorageLayout(ArrayList<UIStorageInfo> storageData, HeaderLinearLayout storageContainer)
	{
		int storageCount = storageData.size();
		
		int child = storageContainer.getChildCountWithoutHeader();
		// child counts the rows apart from the header, so the difference from storageCount is how
		// many rows to add or remove.
		if(child != storageCount)
		{
			if(child < storageCount)
			{
				// ADD
				for(int i=0, addCount=(storageCount - child);  i < addCount; ++i)
				{
					StorageHolder holder = makeStorage(null);
					// Storing the holder on the row root lets updateStorageList and the assignment
					// loop below get it back from the child view.
					holder.mView.setTag(holder);
					
					storageContainer.addView(holder.mView);
                    holder.mView.setFocusable(true);
                    holder.mView.setBackgroundResource(R.drawable.navi_focus_background);
				}
			}
			else
			{
				// REMOVE
				storageContainer.removeViewsWithoutHeader(child - storageCount);
			}
		}
		
		int setChildCount = storageContainer.getChildCount();
		UIStorageInfo uiStorageInfo;
		View view;
		// index walks the data list apart from i, because i also counts the header; the resizing
		// above is what keeps index within the list.
		int index = 0;
		for(int i=0; i < setChildCount; ++i)
		{
			view = storageContainer.getChildAt(i);
			if(view.equals(storageContainer.getHeaderView()))
				continue;
			
			uiStorageInfo = storageData.get(index++);
			((StorageHolder)view.getTag()).mStorageInfo = uiStorageInfo;
		}
	}
	
	/**
	 * Callback for a plain click on a row, given the UIStorageInfo that row shows at that moment.
	 */
	public static interface OnStorageClickListener
	{
		public void onStorageClick(UIStorageInfo storageInfo);
	}
	
	/**
	 * Also rebinds all rows, which is one of the calls that first gives new rows their titles,
	 * icons and the shared click handlers.
	 */
	public void setStorageClickListener(OnStorageClickListener listener)
	{
		mStorageClickListener = listener;
		updateStorageList();
	}
	
	public static interface OnStorageLongClickListener
	{
		/**
		 * OnLongClickListener와 동일하게 true일 경우 LongClick후 Click을 호출하지 않는다.
		 */
		public boolean onStorageLongClick(UIStorageInfo storageInfo);
	}
	
	/**
	 * Rebinds all rows just as setStorageClickListener does.
	 */
	public void setStorageLongClickListener(OnStorageLongClickListener listener)
	{
		mStorageLongClickListener = listener;
		updateStorageList();
	}
	
	public View getHeaderView()
	{
		return mHeader;
	}
	
	public View getFooterView()
	{
		return mFooter;
	}
	
	/**
	 * Views of one navigator row plus the entry it currently shows; the same holder is the tag of
	 * both the row root and its container layout, and the click handlers read it from the
	 * container layout.
	 */
	public class StorageHolder
	{
		public RelativeLayout mContainerLayout;
		public ImageView mIvNewMessage;
		public ImageView mIvIcon;
		public TextView mTvTitle;
		public View mDummy;
		
		public View mView;
		public UIStorageInfo mStorageInfo;
	}
	
	/**
	 * Inflates one row layout and caches its child views; setupStorageLayout passes null and fills
	 * in the entry afterwards.
	 */
	private StorageHolder makeStorage(UIStorageInfo uiStorageInfo)
	{
		StorageHolder holder = new StorageHolder();
		View view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_navigator_child, null);
		holder.mContainerLayout = (RelativeLayout) view.findViewById(R.id.rlContainer);
		holder.mIvNewMessage = (ImageView) view.findViewById(R.id.ivNewMessage);
		holder.mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
		holder.mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		holder.mDummy = view.findViewById(R.id.dummy);
		
		holder.mView = view;
		holder.mStorageInfo = uiStorageInfo;
		
		return holder;
	}
	
	/**
	 * Binds a row whose title and icon both come from the entry's storage type. The favorite row
	 * never shows the new badge; other rows show it when the entry reports new items.
	 */
	private void bindPrimaryStorage(StorageHolder holder)
	{
		UIStorageInfo info = holder.mStorageInfo;
		if(info.isSelected())
			holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text_selected));
		else
			holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text));
		
		holder.mTvTitle.setText(info.getType().getResId());
		holder.mIvIcon.setImageDrawable(getStorageIcon(mActivity, info.getType(), info.isSelected()));
        holder.mIvIcon.setFocusable(false);
		if(info.getType().equals(EStorageType.Favorite))
		{
			holder.mIvNewMessage.setVisibility(View.GONE);
		}
		else
		{
			holder.mIvNewMessage.setVisibility(info.hasNew() ? View.VISIBLE : View.GONE);
		}
		
		// The click handlers receive this layout as v, so its tag is how they find the holder and
		// its entry.
		holder.mContainerLayout.setTag(holder);
		holder.mContainerLayout.setSelected(info.isSelected());
		
		holder.mContainerLayout.setOnClickListener(mClickListener);
		holder.mContainerLayout.setOnLongClickListener(mLongClickListener);
	}
	
	/**
	 * Local entries take the type's string and icon; other entries take the account id as title
	 * and an icon chosen by the account's service type, falling back to the storage-type icon when
	 * there is no account.
	 */
	private void bindSecondaryStorage(StorageHolder holder)
	{
		UIStorageInfo info = holder.mStorageInfo;
		boolean isSelected = info.isSelected();
		Drawable imageDrawable = null;
		if(info.isLocalStorageType())
		{
			holder.mTvTitle.setText(info.getType().getResId());
			imageDrawable = getStorageIcon(mActivity, info.getType(), isSelected);
		}
		else
		{
			String title;
			Account account = info.getAccount();
			// With no account the title is not set, so a reused row keeps whatever text it showed
			// before.
			if(account != null)
			{
				title = account.getId();
				if(info.getType() == EStorageType.WebDAV)
				{
					// WebDAV ids hold "<>"-separated parts; show the first two on separate lines
					StringTokenizer token = new StringTokenizer(title, "<>");
					
					int i = 0;
					while(token.hasMoreTokens())
					{
						if(i == 0)
							title = token.nextToken();
						else if(i == 1)
						{
							title = title + "\n" + token.nextToken();
							break;
						}
						
						++i;
					}
				}
				
				holder.mTvTitle.setText(title);
			}
			
			// 아이콘
			imageDrawable = account != null ? getCloudImage(account, isSelected) : getStorageIcon(mActivity, info.getType(), isSelected);
		}
		
		// Text color follows the same selected flag that also sets the container's selected state
		// below.
		if(info.isSelected())
			holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text_selected));
		else
			holder.mTvTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.navi_menu_text));
		
		holder.mIvIcon.setImageDrawable(imageDrawable);
        holder.mIvIcon.setFocusable(false);
		holder.mIvNewMessage.setVisibility(info.hasNew() ? View.VISIBLE : View.GONE);
		
		holder.mContainerLayout.setTag(holder);
		holder.mContainerLayout.setSelected(info.isSelected());
		
		holder.mContainerLayout.setOnClickListener(mClickListener);
		holder.mContainerLayout.setOnLongClickListener(mLongClickListener);
	}
	
	/**
	 * Maps a storage type to its normal or selected navigator icon. The file-browser icon also
	 * depends on PoLinkUserInfo's isOrangeUser check, and any type not listed goes to the default
	 * branch, which uses the OneDrive icons.
	 */
	private Drawable getStorageIcon(Context context, EStorageType storageType, boolean isSelected)
	{
		Drawable drawable = null;
		switch (storageType)
		{
		case Recent:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_recent_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_recent);
			break;

		case FileBrowser:
			if(PoLinkUserInfo.getInstance().isOrangeUser())
			{
				drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_document_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_document);
			}
			else
			{
				drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_polaris_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_polaris);
			}
			break;

		case NewShare:
		case CoworkShare:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_shared_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_shared);
			break;

		case Favorite:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_starred_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_starred);
			break;

		case SDCard:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_local_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_local);
			break;
		case ExtSdcard:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_sdcard_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_sdcard);
			break;
		case USB:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_usb_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_usb);
			break;
		case DropBox:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_dropbox_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_dropbox);
			break;

		case Box:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_boxnet_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_boxnet);
			break;

		case GoogleDrive:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_google_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_google);
			break;

		case ucloud:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_ucloud_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_ucloud);
			break;

		case WebDAV:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_webdav_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_webdav);
			break;

		case OneDrive:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_onedrive);
			break;

		case SugarSync:
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.navi_ico_sugarsync_selected) :
							context.getResources().getDrawable(R.drawable.navi_ico_sugarsync);
			break;
		case Frontia :
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.sidnavi_ico_frontia_selected) :
							context.getResources().getDrawable(R.drawable.sidnavi_ico_frontia);
			break;
		case Vdisk :
			drawable = isSelected ?
						context.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk_selected) :
							context.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk);
            break;
		case AmazonCloud :
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_amazon_selected) :
						context.getResources().getDrawable(R.drawable.navi_ico_amazon);
			break;
        default :
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected) :
						context.getResources().getDrawable(R.drawable.navi_ico_onedrive);
            break;
        }
		return drawable;
	}

	/**
	 * Picks the icon by the account's service type instead of the storage type; a service not
	 * listed here returns null, which leaves the row icon empty.
	 */
	private Drawable getCloudImage(Account account, boolean isSelected)
	{
		Drawable cloudImage = null;
		if(account.getType() == ServiceType.WS_GOOGLE)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_google_selected) :
						mActivity.getResources().getDrawable(R.drawable.navi_ico_google);
		}
		else if(account.getType() == ServiceType.WS_BOXNET)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_boxnet_selected) :
						mActivity.getResources().getDrawable(R.drawable.navi_ico_boxnet);
		}
		else if(account.getType() == ServiceType.WS_DROPBOX)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_dropbox_selected) :
						mActivity.getResources().getDrawable(R.drawable.navi_ico_dropbox);
		}
		else if(account.getType() == ServiceType.WS_UCLOUD)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_ucloud_selected) :
						mActivity.getResources().getDrawable(R.drawable.navi_ico_ucloud);
		}
		else if(account.getType() == ServiceType.WS_WEBDAV)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_webdav_selected) :
						mActivity.getResources().getDrawable(R.drawable.navi_ico_webdav);
		}
		else if(account.getType() == ServiceType.WS_ONEDRIVE)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected) :
						mActivity.getResources().getDrawable(R.drawable.navi_ico_onedrive);
		}
		else if(account.getType() == ServiceType.WS_SUGARSYNC)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_sugarsync_selected) :
						mActivity.getResources().getDrawable(R.drawable.navi_ico_sugarsync);
		}
		else if(account.getType() == ServiceType.WS_FRONTIA)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_frontia_selected) :
						mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_frontia);
		}
		else if(account.getType() == ServiceType.WS_VDISK)
		{
			cloudImage = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk_selected) :
						mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk);
		}
        else if(account.getType() == ServiceType.WS_AMAZON_CLOUD)
        {
            cloudImage = isSelected ?
                    mActivity.getResources().getDrawable(R.drawable.navi_ico_amazon_selected) :
                        mActivity.getResources().getDrawable(R.drawable.navi_ico_amazon);
        }

		return cloudImage;
	}
	
	/**
	 * Shared by every row; v is the row's container layout, whose tag bindPrimaryStorage or
	 * bindSecondaryStorage set to the holder, so the callback gets the entry the row shows at
	 * click time. With no callback set, a click does nothing.
	 */
	public View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mStorageClickListener != null)
			{
				StorageHolder holder = (StorageHolder) v.getTag();
				UIStorageInfo uiStorageInfo = holder.mStorageInfo;

				mStorageClickListener.onStorageClick(uiStorageInfo);
			}
		}
	};
	
	/**
	 * Returns false when no callback is set, so Android treats the long click as not consumed.
	 */
	private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v)
		{
			boolean isConsume = false;
			if(mStorageLongClickListener != null)
			{
				StorageHolder holder = (StorageHolder) v.getTag();
				UIStorageInfo uiStorageInfo = holder.mStorageInfo;

				isConsume = mStorageLongClickListener.onStorageLongClick(uiStorageInfo);
			}
			
			return isConsume;
		}
	};
}
