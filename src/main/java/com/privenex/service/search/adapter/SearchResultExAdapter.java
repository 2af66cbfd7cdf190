/*
 * Shows file search results as an expandable list: each group is one search category with a header
 * row, and its child rows are capped at five. A group's rows can be matching files, a single
 * premium or no-result row when it has no files, or a load-more row in the last slot. Result data
 * arrives through notifyDataSetChanged(SparseArray). getChildView first builds a new view or
 * recovers the holder from a reused view into a holder field, then binds that holder. The holder
 * fields are shared scratch state that is valid only within that sequence. File rows highlight the
 * keywords in the name and the content snippet, and menu clicks are passed to the
 * FmtFileAdapterListener.
 */
package com.privenex.service.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.office.link.R;
import com.privenex.service.adapter.FileListAdapter;
import com.privenex.service.search.FileSearchMgr;
import com.privenex.util.DeviceUtil;

public class SearchResultExAdapter extends BaseExpandableListAdapter {

    /**
     * Upper bound on rows per group. When a group has more than four files, the fifth slot becomes
     * the load-more row instead of a file.
     */
    private final int MAX_CHILD_COUNT = 5;
    /**
     * An empty group still reports one row, so it can show the premium or no-result row.
     */
    private final int MIN_CHILD_COUNT = 1;

    public static final int TYPE_FILE_ITEM = 0;
    public static final int TYPE_NO_ITEM = 1;
    public static final int TYPE_PREMIUM = 2;
    public static final int TYPE_LOAD_MORE = 3;
    /**
     * getChildTypeCount returns this value. Android requires every value from getChildType to fall
     * in the range 0 to this count minus one, so it must stay one above the highest TYPE_
     * constant.
     */
    public static final int TYPE_COUNT = 4;

    /**
     * Groups are looked up with get(groupPosition), while getGroupCount uses size(). The keys must
     * therefore run from 0 to size-1 with no gaps.
     */
    private SparseArray<FileSearchMgr.SearchResultData> mList = new SparseArray<FileSearchMgr.SearchResultData>();

    private Context mContext;

    /* Adapter call listener */
    private FileListAdapter.FmtFileAdapterListener mListener;

    /**
     * These four holders are written by makeViewByType or makeHolderByType and read by
     * bindHolderByType within a single getChildView call. They do not belong to any row once that
     * call returns.
     */
    private SearchFileListItemHolder mHolder;
    private SearchFileListHeaderHolder mHeaderHolder;
    private SearchFileListNoItemHolder mNoItemHolder;
    private SearchFileListLoadMoreHolder mLoadMoreHolder;

    /**
     * Receives clicks on the premium row built by buildBMHolder.
     */
    private ISearchUIChannel mChanel;

    /**
     * Chooses which date variant bindFileDescription shows when the sort type is not Size.
     */
    protected EStorageType mStorageType;
    protected ESortType mSortType;

    public interface ISearchUIChannel {
        public void onClickPremium(boolean bProceedCheckout);
    }

    /**
     * Starts with DocType sorting and FileBrowser storage, so file rows show dates rather than
     * sizes unless these fields change.
     */
    public SearchResultExAdapter(Context context, ISearchUIChannel chanel, FileListAdapter.FmtFileAdapterListener listener) {
        mContext = context;
        mSortType = ESortType.DocType;
        mStorageType = EStorageType.FileBrowser;
        mChanel = chanel;
        mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: 7 files give 5 rows, 3 files give 3 rows, and 0 files give 1 row. Unlike
        // getChild, this reads mFileList without a null check.
        int arraySize = mList.get(groupPosition).mFileList.size();
        if (arraySize > MAX_CHILD_COUNT) {
            arraySize = MAX_CHILD_COUNT;
        } else if (arraySize == 0) {
            arraySize = MIN_CHILD_COUNT;
        }
        return arraySize;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mList.size() > 0) {
            // Returns the category object; bindHeaderHolder passes the same value to setText.
            return mList.get(groupPosition).getCategory();
        } else {
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for an empty group. getChildView never asks for that case, because empty
        // groups get the premium or no-result type.
        if (mList.size() > 0 && mList.get(groupPosition).mFileList != null && mList.get(groupPosition).mFileList.size() > 0) {
            return mList.get(groupPosition).mFileList.get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Constant ids are acceptable here only because hasStableIds returns false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // file list가 비어있을 경우
        if (mList.get(groupPosition).mFileList.size() == 0 ) {

            // An empty group shows the premium offer to users without the premium service, and the
            // plain no-result row to those with it.
            if( PoLinkUserInfo.getInstance().isPremiumServiceUser() == false ) {
                return TYPE_PREMIUM;
            } else {
                return TYPE_NO_ITEM;
            }

        }
        // file list가 4를 넘을 경우
        if (mList.get(groupPosition).mFileList.size() > (MAX_CHILD_COUNT - 1) && childPosition == MAX_CHILD_COUNT - 1) {
            // Example: with 7 files, rows 0 to 3 are files and row 4 is load-more. With exactly 5
            // files, row 4 is also load-more, so only four files are shown.
            return TYPE_LOAD_MORE;
        }

        return TYPE_FILE_ITEM;
    }

    @Override
    public int getChildTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Builds a header only when the list has no recycled header view; otherwise it recovers
        // the holder stored in the view's tag.
        if (null == convertView) {
            mHeaderHolder = new SearchFileListHeaderHolder();
            convertView = buildHeaderHolder(mHeaderHolder);
        } else {
            mHeaderHolder = (SearchFileListHeaderHolder) convertView.getTag();
        }

        // Storing the holder in the tag is what lets the else-branch above recover it when this
        // view is recycled.
        convertView.setTag(mHeaderHolder);

        bindHeaderHolder(mHeaderHolder, groupPosition);

        return convertView;
    }

    private View buildHeaderHolder(SearchFileListHeaderHolder holder) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.fmt_search_result_header, null);

        holder.mView = view;
        holder.mTvCategory = (TextView) view.findViewById(R.id.tvCategory);

        return view;
    }

    private void bindHeaderHolder(SearchFileListHeaderHolder holder, int groupPosition) {
        holder.mTvCategory.setText(mList.get(groupPosition).getCategory());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        // The type is computed before anything else because both creating and reusing a view
        // depend on it. Android only hands back a convertView that was created for the same child
        // type.
        int type = getChildType(groupPosition, childPosition);
        if (view == null) {
            view = makeViewByType(groupPosition, type);
        } else {
            makeHolderByType(view, type);
        }

        // Binding runs after creation or reuse has set the matching holder field; calling it first
        // would bind a holder left over from another row.
        bindHolderByType(groupPosition, childPosition, view, type);

        return view;
    }

    private void bindHolderByType(int groupPosition, int childPosition, View view, int type) {
        switch (type) {
        case TYPE_FILE_ITEM:
            view.setTag(mHolder);
            bindHolder(mHolder, groupPosition, childPosition, false);
            break;
        case TYPE_NO_ITEM:
            view.setTag(mNoItemHolder);
            // The group position is passed as the category argument, so group 0 gets the file-name
            // message and group 1 the contents message.
            bindNoItem(mNoItemHolder, groupPosition);
            break;
        case TYPE_PREMIUM:
            // The premium row has fixed content set when it is built, so nothing is bound. Its tag
            // is set to whatever mHolder currently holds.
            view.setTag(mHolder);
            break;
        case TYPE_LOAD_MORE:
            view.setTag(mLoadMoreHolder);
            break;
        }
    }

    private void makeHolderByType(View view, int type) {
        switch (type) {
        case TYPE_LOAD_MORE:
            mLoadMoreHolder = (SearchFileListLoadMoreHolder) view.getTag();
            break;
        case TYPE_NO_ITEM:
            mNoItemHolder = (SearchFileListNoItemHolder) view.getTag();
            break;
        default:
            // Covers both TYPE_FILE_ITEM and TYPE_PREMIUM, because a premium view is tagged with
            // an item holder in bindHolderByType.
            mHolder = (SearchFileListItemHolder) view.getTag();
            break;
        }
    }

    /**
     * view type에 따라 make
     * 
     * @param groupPosition
     * @param type
     * @return
     */
    private View makeViewByType(int groupPosition, int type) {
        View view = null;

        switch (type) {
        case TYPE_LOAD_MORE:
            mLoadMoreHolder = new SearchFileListLoadMoreHolder();
            // The group position is recorded only when the view is first built; a reused load-more
            // view keeps the position it was built with.
            mLoadMoreHolder.groupPosition = groupPosition;
            view = buildLoadMoreHolder(mLoadMoreHolder);
            break;
        case TYPE_NO_ITEM:
            mNoItemHolder = new SearchFileListNoItemHolder();
            view = buildNoItemHolder(mNoItemHolder);
            break;
        case TYPE_PREMIUM:
            // The premium view gets no holder field of its own.
            view = buildBMHolder();
            break;
        case TYPE_FILE_ITEM:
            mHolder = new SearchFileListItemHolder();
            view = buildHolder(mHolder);
            break;
        }

        return view;
    }

    private View buildBMHolder() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.fmt_search_result_bm, null);

        RelativeLayout rlPremium = (RelativeLayout) view.findViewById(R.id.rlPremium);
        rlPremium.setVisibility(View.VISIBLE);
        rlPremium.setBackgroundColor(Color.WHITE);

        LinearLayout premiumService = (LinearLayout) view.findViewById(R.id.btnPremiumService);
        premiumService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to onClickPremium, the only argument used from this adapter.
                mChanel.onClickPremium(true);
            }
        });
        return view;
    }


    public class SearchFileListNoItemHolder {
        public View view;
        public RelativeLayout relativeLayout;
        public ImageView imageView;
        public TextView textView;
    }

    private View buildNoItemHolder(SearchFileListNoItemHolder holder) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.fmt_search_result_no_item, null);

        holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.rlEmpty);
        holder.relativeLayout.setVisibility(View.VISIBLE);
        holder.relativeLayout.setBackgroundColor(Color.WHITE);

        holder.textView = (TextView) view.findViewById(R.id.tvEmpty);
        holder.imageView = (ImageView) view.findViewById(R.id.ivEmpty);
        // The no-result row shows text only, so the image is hidden.
        holder.imageView.setVisibility(View.GONE);
        return view;
    }


    public class SearchFileListLoadMoreHolder {
        public View mView;
        public Button mBtnLoadMore;
        public View mDivider;
        public int groupPosition;
    }

    private View buildLoadMoreHolder(SearchFileListLoadMoreHolder holder) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.fmt_search_result_footer, null);

        holder.mBtnLoadMore = (Button) view.findViewById(R.id.btnLoadMore);
        // The divider is looked up but not changed in this adapter.
        holder.mDivider = view.findViewById(R.id.loadMoreDivider);

        return view;
    }

    public class SearchFileListHeaderHolder {
        public View mView;
        public TextView mTvCategory;
    }

    public class SearchFileListItemHolder {
        public View mView;
        public RelativeLayout mRlIconContainer;
        public ImageView mIvIcon;
        public ImageView mIvStateIcon;
        public ImageButton mIbFileMenu;
        public RelativeLayout mRlFileInfo;
        public RelativeLayout mRlFileName;
        public TextView mTvFileName;
        public TextView mTvFileDescription;
        public TextView mTvOwnerName;
        public ImageView mIvShareDoc;
        public ImageView mIvStarredDoc;
        public View mDivider;
        public TextView mTvTextContent;
        public TextView mTvExFileInfo;
    }

    private View buildHolder(SearchFileListItemHolder holder) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.list_item_file_search, null);

        holder.mView = view;
        holder.mRlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
        holder.mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.mIvStateIcon = (ImageView) view.findViewById(R.id.ivStateIcon);
        holder.mIbFileMenu = (ImageButton) view.findViewById(R.id.ibFileMenu);
        holder.mRlFileInfo = (RelativeLayout) view.findViewById(R.id.rlFileInfo);
        holder.mRlFileName = (RelativeLayout) view.findViewById(R.id.rlFileName);
        holder.mTvFileName = (TextView) view.findViewById(R.id.tvFileName);
        holder.mTvFileDescription = (TextView) view.findViewById(R.id.tvFileDescription);
        holder.mTvOwnerName = (TextView) view.findViewById(R.id.tvOwnerName);
        holder.mIvShareDoc = (ImageView) view.findViewById(R.id.ivShareDoc);
        holder.mIvStarredDoc = (ImageView) view.findViewById(R.id.ivStarredDoc);
        holder.mDivider = view.findViewById(R.id.divider);
        holder.mTvTextContent = (TextView) view.findViewById(R.id.tvContent);
        holder.mTvExFileInfo = (TextView) view.findViewById(R.id.tvPath);

        return view;
    }

    private void bindHolder(SearchFileListItemHolder holder, int groupPosition, int childPosition, boolean isTeamFolder) {
        // Common item fields are bound first; the search-specific snippet, highlighted name and
        // path below then overwrite the plain file name.
        bindHolder(holder, (FmFileItem) getChild(groupPosition, childPosition), isTeamFolder);

        // These extras run only if the inflated layout has a tvPath view.
        if ( holder.mTvExFileInfo != null ) {
            String[] keyword = mList.get(groupPosition).mKeywords;
            // Category 0 hides the content snippet and category 1 shows it highlighted. For any
            // other value the snippet keeps the visibility the reused view already had.
            if (mList.get(groupPosition).mCategory == 0) {
                holder.mTvTextContent.setVisibility(View.GONE);
            } else if (mList.get(groupPosition).mCategory == 1) {
                highlightText(holder, groupPosition, childPosition, keyword);
            }
            highlightFileName(holder, groupPosition, childPosition, keyword);
        }
        // On a portrait phone the owner name is hidden again; the item bind has already set it to
        // GONE for every row.
        if (DeviceUtil.isPhone(mContext) && DeviceUtil.isPortrait(mContext)) {
            holder.mTvOwnerName.setVisibility(View.GONE);
        }
    }

    private void bindNoItem(SearchFileListNoItemHolder holder, int category) {

        if (category == 0) {
            // Chooses the empty-result message by the value passed in, which is the group
            // position.
            holder.textView.setText(mContext.getString(R.string.noSearchTypeFilename));
        } else if (category == 1) {
            holder.textView.setText(mContext.getString(R.string.noSearchTypeContents));
        }
    }

    private void highlightText(SearchFileListItemHolder holder, int groupPosition, int childPosition, String[] keyword) {
        String contents = mList.get(groupPosition).mFileList.get(childPosition).getContents();
        // The search snippet marks matches with strong tags, and these are rewritten as a colored
        // font tag before Html.fromHtml renders them. Example: "a <strong>plan</strong>" shows
        // "plan" in blue. The keyword array is not used here.
        contents = contents.replaceAll("<strong>", "<font color=\"#1d7ff9\">").replaceAll("</strong>",
                "</font>");
        holder.mTvTextContent.setVisibility(View.VISIBLE);
        holder.mTvTextContent.setText(Html.fromHtml(contents));
    }

    private void highlightFileName(SearchFileListItemHolder holder, int groupPosition, int childPosition, String[] keyword) {
        FmFileItem item = mList.get(groupPosition).mFileList.get(childPosition);
        
        // The name is shown without its extension, so the match positions are computed on this
        // shortened string.
        String fullName = PoLinkConvertUtils.removePoFormatExtension(item.getFullFileName());
        SpannableStringBuilder fileName = new SpannableStringBuilder(fullName);
        try {
            for(String key : keyword) {
                // Matching is case-insensitive and marks only the first match of each keyword.
                // Example: name "Report" with key "port" gives idStart 2 and idEnd 6. Keywords
                // absent from the name are skipped.
                int idStart = fullName.toLowerCase().indexOf(key.toLowerCase());
                // keyword not present in the file name
                if (idStart < 0) {
                    continue;
                }
                int idEnd = idStart + key.length();
                fileName.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")), idStart, idEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
        } catch (Exception e) {
            Log.d(SearchResultExAdapter.class.getSimpleName(), "Exception occurred.");
        }
        // The path or owner line is always drawn grey and italic.
        holder.mTvExFileInfo.setTextColor(Color.parseColor("#787878"));
        holder.mTvExFileInfo.setTypeface(holder.mTvExFileInfo.getTypeface(), Typeface.ITALIC);
        
        String path = checkFilePath(mList.get(groupPosition).mFileList.get(childPosition));
        // Own files and items inside a shared folder show their converted path. Any other item
        // shows the owner-drive string built from ownerName.
        if ( item.isMyFile || item.isSharedFolderChildItem() ) {
            holder.mTvExFileInfo.setText(path);
        } else {
            holder.mTvExFileInfo.setText(mContext.getResources().getString(R.string.doc_ownerdrive, item.ownerName));
        }
        // Set last, replacing the plain name set by the item bind with the highlighted version.
        holder.mTvFileName.setText(fileName);
        
    }
    
    private String checkFilePath(FmFileItem item) {
        String path = item.getPath();
        // A null or empty path yields an empty string instead of calling the converter.
        if(path == null || path.length() == 0) 
            return "";
        
        return PoLinkConvertUtils.convertToPoLinkPath(mContext, path);
    }

    private void bindHolder(SearchFileListItemHolder holder, FmFileItem item, boolean isTeamFolder) {
        // The file-type icon may be replaced below with the team-folder icon for shared folders
        // and folders inside them.
        holder.mIvIcon.setImageResource(item.getFileResID());
        if (item.shared) {
            holder.mIvShareDoc.setVisibility(View.VISIBLE);
        } else {
            holder.mIvShareDoc.setVisibility(View.GONE);
        }
        
        holder.mTvOwnerName.setVisibility(View.GONE);

        //server icon
        if (item.isDownload || item.isFolder()) {
            holder.mIvStateIcon.setVisibility(View.GONE);
        } else {
            holder.mIvStateIcon.setVisibility(View.VISIBLE);
            holder.mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
        }

        // 팀폴더 icon
        if(item.isSharedFolder() || ( item.isSharedFolderChildItem() && item.m_bIsFolder ) )
            holder.mIvIcon.setImageResource(R.drawable.cmd_list_ico_file_folder_team);
        
        holder.mTvFileName.setText(PoLinkConvertUtils.removePoFormatExtension(item.getFullFileName()));
        holder.mDivider.setVisibility(View.INVISIBLE);

        holder.mIbFileMenu.setVisibility(View.VISIBLE);
        // The menu button is made non-focusable so it does not take focus from the list row, which
        // keeps row clicks working alongside button clicks.
        holder.mIbFileMenu.setFocusable(false);
        holder.mIbFileMenu.setOnClickListener(mMenuClickListener);
        // The tag carries the item so the shared mMenuClickListener knows which file was tapped.
        holder.mIbFileMenu.setTag(item);

        // A positive starredTime marks the item as starred.
        if (item.starredTime > 0) {
            holder.mIvStarredDoc.setVisibility(View.VISIBLE);
        } else {
            holder.mIvStarredDoc.setVisibility(View.GONE);
        }

        bindFileDescription(holder, item);
    }

    /**
     * set File Description
     * 
     * @param holder
     * @param item
     */
    private void bindFileDescription(SearchFileListItemHolder holder, FmFileItem item) {
        // The description is made visible first because a reused view may have been hidden by a
        // folder row earlier.
        holder.mTvFileDescription.setVisibility(View.VISIBLE);

        // Size sorting shows the file size; every other sort type shows a date. Folders show no
        // description in either case.
        switch (mSortType) {
        case Size:
            if (item.isFolder() == true) {
                holder.mTvFileDescription.setVisibility(View.GONE);
            } else {
                String str = item.getSizeString();
                holder.mTvFileDescription.setText(str);
            }

            break;
        default:
            if (item.isFolder() == true) {
                    holder.mTvFileDescription.setVisibility(View.GONE);
            } else {
                // Recent and NewShare storage use different getDateString overloads; all other
                // storage types use the one-argument form.
                if (mStorageType.equals(EStorageType.Recent)) {

                    holder.mTvFileDescription.setText(item.getDateString(CommonContext.getApplicationContext(), true));

                } else if (mStorageType.equals(EStorageType.NewShare)) {
                    holder.mTvFileDescription.setText(item.getDateString(CommonContext.getApplicationContext(), item.shareCreateItem));
                } else {
                    holder.mTvFileDescription.setText(item.getDateString(CommonContext.getApplicationContext()));
                }
            }
            break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //childView no data 일경우 Click Event를 막아야 한다.
        if(mList.get(groupPosition).mFileList.size() == 0){
            // A group with no files has only the premium or no-result row, and returning false
            // stops it from being selected.
            return false;
        }
        return true;
    }

    
    /**
     * listener for menu click
     */
    private final View.OnClickListener mMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the FmFileItem that bindHolder stored in the button's tag.
            FmFileItem item = (FmFileItem) v.getTag();

            // With no listener, menu clicks are ignored.
            if (null != mListener) {
                mListener.onClickFileMenu(v, item);
            }
        }
    };

    public void notifyDataSetChanged(SparseArray<FileSearchMgr.SearchResultData> sparseArray) {
        // The adapter keeps this same array object, and super.notifyDataSetChanged makes the list
        // rebuild its rows from it.
        mList = sparseArray;
        super.notifyDataSetChanged();
    }

}
