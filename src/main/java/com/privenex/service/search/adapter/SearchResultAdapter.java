/*
 * Binds file search results into FileListAdapter rows and adds a path line, plus a text snippet
 * for content searches. updateSearchResult must be called first, because bindHolder reads the
 * keywords, category and file list from the result data. Row positions index that file list as
 * well as the adapter's own items.
 */
package com.privenex.service.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.office.link.R;
import com.privenex.service.adapter.FileListAdapter;
import com.privenex.service.search.FileSearchMgr;
import com.privenex.util.DeviceUtil;

import java.util.List;

public class SearchResultAdapter extends FileListAdapter
{
	/**
	 * Replaced as a whole by updateSearchResult, and null until then.
	 */
	public FileSearchMgr.SearchResultData mResultData;
	private Context mParent;
	public SearchResultAdapter(Context context, int textViewResourceId, List<FmFileItem> objects, FmtFileAdapterListener clickListner)
	{
		super(context, textViewResourceId, objects, clickListner, EStorageType.FileBrowser);
		mParent = context;
	}

	@Override
	protected View buildHolder(FileListItemHolder holder)
	{
		View view = super.buildHolder(holder);
		// Adds views for the path and the content snippet. bindHolder skips search styling for
		// rows whose layout has no path view.
		holder.mTvExFileInfo = (TextView)view.findViewById(R.id.tvPath);
		holder.mTvTextContentInfo = (TextView)view.findViewById(R.id.tvContent);
		return view;
	}

	@Override
	protected void bindHolder(FileListItemHolder holder, int position, boolean isDropDown) {
		super.bindHolder(holder, position, isDropDown);
		final FmFileItem item = getItem(position);
		// The owner name is hidden in both branches, and the share icon is hidden only for files
		// that are not shared.
		if(item.shared) {
            holder.mTvOwnerName.setVisibility(View.GONE);
        } else {
			holder.mIvShareDoc.setVisibility(View.GONE);
			holder.mTvOwnerName.setVisibility(View.GONE);
		}

		if (holder.mTvExFileInfo != null)
		{
			String[] keywords = mResultData.mKeywords;
			// category 0: file name search, category 1: text content search
			if(mResultData.mCategory == 0)
			{
				holder.mTvTextContentInfo.setVisibility(View.GONE);
			}
			else if(mResultData.mCategory == 1)
			{
				highlightText(holder, position, keywords);
			}
			// Any other category leaves the snippet view as the superclass bound it. The file name
			// and path are styled for every category.
			highlightFileName(holder, position, keywords);
		}

		holder.mIbFileMenu.setVisibility(View.GONE);
		holder.mDivider.setVisibility(View.INVISIBLE);
		if(DeviceUtil.isPhone(mParent) && DeviceUtil.isPortrait(mParent))
			holder.mTvOwnerName.setVisibility(View.GONE);

		holder.mIbFileMenu.setVisibility(View.VISIBLE);
		holder.mIbFileMenu.setFocusable(false);
		holder.mIbFileMenu.setOnClickListener(mMenuClickListener);
		// The menu click listener reads the file item from this tag.
		holder.mIbFileMenu.setTag(item);
		return;
	}

	private void highlightText(FileListItemHolder holder, int position, String[] keywords)
	{
		// Turns strong tags in the contents into blue font tags, so Html.fromHtml renders the
		// matched words in color.
		String contentText = mResultData.mFileList.get(position).getContents().replaceAll("<strong>", "<font color=\"#1d7ff9\">").replaceAll("</strong>", "</font>");
		holder.mTvTextContentInfo.setVisibility(View.VISIBLE);
		holder.mTvTextContentInfo.setText(Html.fromHtml(contentText));
	}

	private void highlightFileName(FileListItemHolder holder, int position, String[] keywords)
	{
		FmFileItem item = mResultData.mFileList.get(position);
		String name = item.getFullFileName();
		name = PoLinkConvertUtils.removePoFormatExtension(name);

		SpannableStringBuilder span = new SpannableStringBuilder(name);
		try {
			// Colors only the first case-insensitive match of each keyword. Example: the name
			// MyReport with the keyword report gives start 2 and end 8. An exception stops the
			// loop and keeps the spans already set.
			for (String k : keywords) {
				if (name.toLowerCase().contains(k.toLowerCase())) {
					int start = name.toLowerCase().indexOf(k.toLowerCase());
					int end = start + k.length();
					span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}catch(Exception e){}


		String path = checkFilePath(mResultData.mFileList.get(position));
		// For your own files and children of shared folders, the path stays the converted path
		// unless isOrangeProUser is true, which swaps in the recent label. Any other file shows
		// the owner label formatted with its owner name.
		if(item.isMyFile || item.isSharedFolderChildItem()) {
            if(PoLinkUserInfo.getInstance().isOrangeProUser()){
                String mPolarisDrive = mParent.getResources().getString(R.string.recent);
                path = mPolarisDrive;
            }
        } else {
            String mShareList = mParent.getResources().getString(R.string.shareList);
            String ownerName = mResultData.mFileList.get(position).ownerName;
            ownerName = mParent.getResources().getString(R.string.doc_ownerdrive, ownerName);
            path = ownerName;
        }

		holder.mTvExFileInfo.setTextColor(Color.parseColor("#787878"));
		holder.mTvExFileInfo.setTypeface(holder.mTvExFileInfo.getTypeface(), Typeface.ITALIC);
		// Guest users get no path line when the path equals the polarisdrive label.
		if(PoLinkUserInfo.getInstance().isGuestUser() && path.equals(mParent.getString(R.string.polarisdrive))){
			holder.mTvExFileInfo.setVisibility(View.GONE);
		}else{
			holder.mTvExFileInfo.setVisibility(View.VISIBLE);
			holder.mTvExFileInfo.setText(path);
		}

		holder.mTvFileName.setText(span);
	}

	private String checkFilePath(FmFileItem item){
		String strPath = item.getPath();
		// A null or empty path becomes an empty string and is not converted.
		if(strPath == null || strPath.length() == 0){
			return "";
		}
		return PoLinkConvertUtils.convertToPoLinkPath(mParent, strPath);
	}

	public void updateSearchResult(FileSearchMgr.SearchResultData data)
	{
		mResultData = data;
	}
}
