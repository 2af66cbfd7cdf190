/*
 * Card data for a shared-documents card that holds a file list ordered newest shared first; it
 * shows only for a verified user with at least one file.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class POCardShareDocData extends POCardData {
	
	ArrayList<FmFileItem> mFileList;
	
	public POCardShareDocData( RecyclerView recyclerView ) {
		super( recyclerView );
		cardEnable = 
		false;
	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.SHARE_DOCUMENT.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.SHARE_DOCUMENT; }

	@Override public boolean isCardSustainable() { return !PoLinkUserInfo.getInstance().isUserStatusUnVerified() && mFileList != null && mFileList.size( ) > 0; }

	@Override
	public String getCardRemovedPreferenceKey() {
		return IPOCardData.CardViewType.SHARE_DOCUMENT.toString();
	}
	public void setFileList (ArrayList<FmFileItem> list )
	{
		mFileList = list;
		// Sorts the caller's list in place, so the same list object is reordered; a null list
		// makes the sort throw.
		Collections.sort(mFileList, dateComparator);
	}
	
	Comparator<FmFileItem> dateComparator = new Comparator<FmFileItem>() {
		@Override
		public int compare(FmFileItem lhs, FmFileItem rhs) {
			// Sorts in descending order of shared date, the later of update and create time. File
			// a (create 10, update 20) scores 20 and file b (create 30, update 0) scores 30, so b
			// sorts first.
			return  getItemSharedDate(lhs) == getItemSharedDate(rhs) ? 0 : getItemSharedDate(lhs) < getItemSharedDate(rhs) ? 1 : -1;
		}
		
		private long getItemSharedDate(FmFileItem item) {
			long date = item.shareUpdateItem > item.shareCreateItem ? item.shareUpdateItem : item.shareCreateItem;
			return date;
		}
	};
	
	public ArrayList<FmFileItem> getFileList()
	{
		return mFileList;
	}
}
