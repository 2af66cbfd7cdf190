/*
 * Shows a mixed list of invite search rows: section headers, contact search results, single recent
 * invites and group recent invites. getItemViewType maps each item's mType (and, for recent items,
 * isSingleData) to one of four view types. getView dispatches to a per-type getXView that inflates
 * through buildXHolder the first time, keeps the holder in the view tag, and fills it through
 * bindXHolder. During binding, the search key highlights matched text and the network flag enables
 * or disables delete buttons. Delete clicks are forwarded to the listener set with
 * setSearchAdapterListener, and user thumbnails are fetched through one shared ImageDownloader.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;
import com.privenex.office.link.R;
import com.privenex.service.data.UIShareSearchData;
import com.privenex.util.ImageDownloader;

import java.util.ArrayList;

public class ContactSearchAdapter extends ArrayAdapter<UIShareSearchData> {
    /**
     * When this is non-empty, binding colours the first case-insensitive match in the email and
     * name text. Null or empty turns highlighting off.
     */
    private String mSearchKey;
    /**
     * One downloader serves every row of this adapter.
     */
    private ImageDownloader mDownLoader = new ImageDownloader();
    /**
     * Read each time a row is bound, to enable the delete buttons. It starts false, so deletes
     * stay disabled until setNetworkEnable(true). Rows already on screen keep their old state
     * until they are bound again.
     */
    private boolean mNetworkEnable;

    /*****************************************************
     * Event Listener
     *****************************************************/
    private ContactSearchAdapterListener mListener;

    public interface ContactSearchAdapterListener {
        public void onClickDeleteInviteAll();

        public void onClickDeleteInviteItem(UIShareSearchData item);
    }

    public void setSearchAdapterListener(ContactSearchAdapterListener listener) {
        mListener = listener;
    }

    /*****************************************************
     * Construct
     *****************************************************/
    public ContactSearchAdapter(Context context, ArrayList<UIShareSearchData> list) {
        super(context, R.layout.email_search_result_item, list);
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report disabled, so the list does not treat them as selectable or clickable.
        // Every other type defers to ArrayAdapter.
        UIShareSearchData item = getItem(position);
        if (item.mType == UIShareSearchData.TYPE.ContactHeader || item.mType == UIShareSearchData.TYPE.RecentHeader)
            return false;
        else
            return super.isEnabled(position);
    }

    /*****************************************************
     * View Type
     *****************************************************/
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_RECENT_ITEM_SINGLE = 2;
    private static final int VIEW_TYPE_RECENT_ITEM_GROUP = 3;
    private static final int VIEW_TYPE_SEARCH_ITEM = 4;
    /**
     * ListView expects view types in the range 0 to getViewTypeCount() - 1. The types here run
     * from 1 to 4, so the count must be at least 5; type 0 is never returned.
     */
    private static final int VIEW_TYPE_COUNT = 5;

    @Override
    public int getItemViewType(int position) {
        // This default also covers any mType not matched below, so such items are drawn as search
        // rows.
        int viewType = VIEW_TYPE_SEARCH_ITEM;
        UIShareSearchData item = getItem(position);

        if (item.mType == UIShareSearchData.TYPE.ContactHeader || item.mType == UIShareSearchData.TYPE.RecentHeader) {
            /* 헤더 */
            viewType = VIEW_TYPE_HEADER;
        } else if (item.mType == UIShareSearchData.TYPE.Contact) {
            /* 서치 아이템 */
            viewType = VIEW_TYPE_SEARCH_ITEM;
        } else if (item.mType == UIShareSearchData.TYPE.Recent) {
            /* 최근목록 아이템 */
            if (item.mRecentData.isSingleData()) {
                /* 단일 */
                viewType = VIEW_TYPE_RECENT_ITEM_SINGLE;
            } else {
                /* 그룹 */
                viewType = VIEW_TYPE_RECENT_ITEM_GROUP;
            }
        }

        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }


    /*****************************************************
     * getView
     *****************************************************/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView recycles only views of the same type into convertView, which is what makes the
        // tag casts in each getXView match its holder class.
        int viewType = getItemViewType(position);

        /* 헤더 */
        if (viewType == VIEW_TYPE_HEADER) {
            return getHeaderView(position, convertView, parent);
        }
        /* 싱글 아이템 */
        else if (viewType == VIEW_TYPE_RECENT_ITEM_SINGLE) {
            return getRecentSingleView(position, convertView, parent);
        }
        /* 그룹 아이템 */
        else if (viewType == VIEW_TYPE_RECENT_ITEM_GROUP) {
            return getRecentGroupView(position, convertView, parent);
        }
        /* 서치 아이템 */
        else {
            return getSearchItemView(position, convertView, parent);
        }
    }

    /*****************************************************
     * Header Holder
     *****************************************************/
    public class HeaderItemHolder {
        View mView;
        TextView mTvTitle;
        Button mBtnDelete;
        View mDivider;

        public HeaderItemHolder() {
            super();
        }
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderItemHolder holder;

        if (convertView == null) {
            holder = new HeaderItemHolder();
            convertView = buildHeaderHolder(holder, parent);
        } else {
            // A recycled header view carries the HeaderItemHolder it received when it was built
            // and tagged.
            holder = (HeaderItemHolder) convertView.getTag();
        }

        // The holder is stored in the field and then written back as the tag, so the field always
        // refers to the most recently bound header holder.
        mHeaderHolder = holder;

        bindHeaderHolder(holder, position);

        convertView.setTag(mHeaderHolder);

        return convertView;
    }

    private HeaderItemHolder mHeaderHolder;


    /*****************************************************
     * Search Item Holder
     *****************************************************/
    public class SearchItemHolder {
        View mView;
        ImageView mIvThumb;
        TextView mTvName;
        TextView mTvEmail;
    }

    public View getSearchItemView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;

        if (convertView == null) {
            holder = new SearchItemHolder();
            convertView = buildSearchHolder(holder, parent);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }

        mSearchHolder = holder;

        bindSearchHolder(holder, position);

        convertView.setTag(mSearchHolder);

        return convertView;
    }

    private SearchItemHolder mSearchHolder;

    /*****************************************************
     * Recent Single Item Holder
     *****************************************************/
    public class RecentSingleItemHolder {
        View mView;
        ImageView mIvThumb;
        TextView mTvName;
        TextView mTvEmail;
        ImageButton mIbDelete;
    }

    public View getRecentSingleView(int position, View convertView, ViewGroup parent) {
        RecentSingleItemHolder holder;

        if (convertView == null) {
            holder = new RecentSingleItemHolder();
            convertView = buildRecentSingleHolder(holder, parent);
        } else {
            holder = (RecentSingleItemHolder) convertView.getTag();
        }

        mRecentSingleHolder = holder;

        bindRecentSingleHolder(holder, position);

        convertView.setTag(mRecentSingleHolder);

        return convertView;
    }

    private RecentSingleItemHolder mRecentSingleHolder;

    /*****************************************************
     * Recent Group Item Holder
     *****************************************************/
    public class RecentGroupItemHolder {
        View mView;
        ImageView mIvThumb;
        ImageButton mIbDelete;
        TextView mTvName;
        TextView mTvCount;
    }

    public View getRecentGroupView(int position, View convertView, ViewGroup parent) {
        RecentGroupItemHolder holder;

        if (convertView == null) {
            holder = new RecentGroupItemHolder();
            convertView = buildRecentGroupHolder(holder, parent);
        } else {
            holder = (RecentGroupItemHolder) convertView.getTag();
        }

        mRecentGroupHolder = holder;

        bindRecentGroupHolder(holder, position);

        convertView.setTag(mRecentGroupHolder);

        return convertView;
    }

    private RecentGroupItemHolder mRecentGroupHolder;

    /*****************************************************
     * buildHolder
     *****************************************************/
    public View buildHeaderHolder(HeaderItemHolder holder, ViewGroup parent) {
        // attachToRoot is false because ListView adds the row itself; the parent is passed only so
        // the layout params are resolved.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_result_header, parent, false);

        holder.mView = view;
        holder.mBtnDelete = (Button) view.findViewById(R.id.btnDelete);
        holder.mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        holder.mDivider = view.findViewById(R.id.divider);

        return view;
    }

    public void bindHeaderHolder(HeaderItemHolder holder, int position) {
        UIShareSearchData item = getItem(position);

        // A contact header hides the divider and the delete-all button, while a recent header
        // shows both. Both branches set both, so a recycled header never keeps the other kind's
        // visibility.
        if (item.mType == UIShareSearchData.TYPE.ContactHeader) {
            holder.mDivider.setVisibility(View.GONE);
            holder.mBtnDelete.setVisibility(View.GONE);
            holder.mTvTitle.setText(R.string.people_list_search_result);
        } else if (item.mType == UIShareSearchData.TYPE.RecentHeader) {
            holder.mDivider.setVisibility(View.VISIBLE);
            holder.mBtnDelete.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(R.string.searchResultRecentHeader);
        }

        // Keeps the button from taking focus, so the row can still receive list item clicks.
        holder.mBtnDelete.setFocusable(false);
        // The listener is read when the click happens, not when the row is bound, so a listener
        // set after binding is still used.
        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickDeleteInviteAll(); // 초대된 항목들 리스트 화면에서 삭제 합니다.
            }
        });

        holder.mBtnDelete.setEnabled(mNetworkEnable);
    }

    public View buildSearchHolder(SearchItemHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.email_search_result_item, parent, false);

        holder.mView = view;
        holder.mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
        holder.mTvName = (TextView) view.findViewById(R.id.tvName);
        holder.mTvEmail = (TextView) view.findViewById(R.id.tvEmail);

        return view;
    }

    public void bindSearchHolder(SearchItemHolder holder, int position) {
        UIShareSearchData item = getItem(position);

        // Name 공백일 경우 visible 처리
        if (TextUtils.isEmpty(item.mFriendData.name)) {
            holder.mTvName.setVisibility(View.GONE);
        } else {
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mTvName.setText(item.mFriendData.name);
        }
        // The email is always shown, even when the name row is hidden.
        holder.mTvEmail.setText(item.mFriendData.email);

        // Highlighting runs after the text is set, because updateSearchText rewrites whatever text
        // the view currently holds.
        if (!TextUtils.isEmpty(mSearchKey)) {
            updateSearchText(holder.mTvEmail, mSearchKey);
            updateSearchText(holder.mTvName, mSearchKey);
        }

        // Without a user id there is nothing to download, so the default picture is set directly.
        if (TextUtils.isEmpty(item.mFriendData.userId)) {
            holder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
        } else {
            // The default bitmap is decoded again on every bind and handed to the downloader along
            // with the URL.
            Bitmap bitmapDefault = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);
            String userId = item.mFriendData.userId;
            String who = item.mFriendData.userId;
            String thumbnailUrl = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(who);
            // The cache file name is the same for every user, so keeping users apart depends on
            // the user id passed to makePoLinkTempPath.
            String cacheName = "userThumbnailcache.png";
            String cachePath = PoLinkFileUtil.makePoLinkTempPath(who, cacheName);
            mDownLoader.download(userId, thumbnailUrl, cachePath, holder.mIvThumb, bitmapDefault);
        }
    }

    public View buildRecentSingleHolder(RecentSingleItemHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recent_search_result_item_single, parent, false);

        holder.mView = view;
        holder.mIbDelete = (ImageButton) view.findViewById(R.id.ibDelete);
        holder.mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
        holder.mTvEmail = (TextView) view.findViewById(R.id.tvEmail);
        holder.mTvName = (TextView) view.findViewById(R.id.tvName);

        return view;
    }

    public void bindRecentSingleHolder(RecentSingleItemHolder holder, int position) {
        UIShareSearchData item = getItem(position);
        // A single recent row shows only the first invite of its recent entry.
        PoCoworkInvite invite = item.mRecentData.getInviteItem(0);

        // 이름이 공백일 경우 visible 처리
        if (TextUtils.isEmpty(invite.name)) {
            holder.mTvName.setVisibility(View.GONE);
        } else {
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mTvName.setText(invite.name);
        }
        holder.mTvEmail.setText(invite.email);

        if (!TextUtils.isEmpty(mSearchKey)) {
            updateSearchText(holder.mTvEmail, mSearchKey);
            updateSearchText(holder.mTvName, mSearchKey);
        }

        // Only invites marked as members have a user id to fetch a thumbnail for; all others get
        // the default picture.
        if (invite.member) {
            Bitmap bitmapDefault = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);
            String userId = invite.idUser;
            String who = invite.idUser;
            String thumbnailUrl = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(who);
            String cacheName = "userThumbnailcache.png";
            String cachePath = PoLinkFileUtil.makePoLinkTempPath(who, cacheName);
            mDownLoader.download(userId, thumbnailUrl, cachePath, holder.mIvThumb, bitmapDefault);
        } else {
            holder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
        }

        holder.mIbDelete.setFocusable(false);
        // The bound item is kept in the button tag and read back on click, so a recycled row
        // reports the item it currently shows.
        holder.mIbDelete.setTag(item);
        holder.mIbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickDeleteInviteItem((UIShareSearchData) v.getTag());// 초대된 1명의 항목을 화면에서 삭제 (invite 빈 item)
            }
        });
        holder.mIbDelete.setEnabled(mNetworkEnable);
    }

    public View buildRecentGroupHolder(RecentGroupItemHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recent_search_result_item_group, parent, false);

        holder.mView = view;
        holder.mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
        holder.mIbDelete = (ImageButton) view.findViewById(R.id.ibDelete);
        holder.mTvName = (TextView) view.findViewById(R.id.tvName);
        holder.mTvCount = (TextView) view.findViewById(R.id.tvCount);

        return view;
    }

    public void bindRecentGroupHolder(RecentGroupItemHolder holder, int position) {
        UIShareSearchData item = getItem(position);
        // The group row reads invites 0 and 1 below, so it assumes the recent entry holds at least
        // two invites.
        int inviteCount = item.mRecentData.getCount();

        String firstInviteName = "";
        String secondInviteName = "";

        // Each displayed name falls back to the email when the invite has no name.
        if (!TextUtils.isEmpty(item.mRecentData.getInviteItem(0).name))
            firstInviteName = item.mRecentData.getInviteItem(0).name;
        else
            firstInviteName = item.mRecentData.getInviteItem(0).email;

        if (!TextUtils.isEmpty(item.mRecentData.getInviteItem(1).name))
            secondInviteName = item.mRecentData.getInviteItem(1).name;
        else
            secondInviteName = item.mRecentData.getInviteItem(1).email;

        String nameText = "";
        // Example: with two invites named Ann and Bob the row shows "Ann, Bob". With five invites
        // it formats searchRecentText with Ann, Bob and 5 - 2 = 3 for the remaining people.
        if (inviteCount == 2) {
            nameText = firstInviteName + ", " + secondInviteName;
        } else {
            nameText = getContext().getString(R.string.searchRecentText, firstInviteName, secondInviteName, inviteCount - 2);
        }

        holder.mTvName.setText(nameText);
        // The count view always shows the total number of invites, including the two that are
        // named.
        holder.mTvCount.setText("" + item.mRecentData.getCount());

        holder.mIbDelete.setFocusable(false);
        holder.mIbDelete.setTag(item);
        holder.mIbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickDeleteInviteItem((UIShareSearchData) v.getTag());  // 초대된 그룹의 항목을 화면에서 삭제 (invite 빈 item)
            }
        });
        holder.mIbDelete.setEnabled(mNetworkEnable);
    }


    /*****************************************************
     * Util
     *****************************************************/
    private void updateSearchText(TextView view, String search) {
        // toString() returns plain text, so any highlight from an earlier bind is dropped before
        // the new match is searched.
        String str = view.getText().toString();
        int startPos = str.toLowerCase().indexOf(search.toLowerCase());
        int endPos = startPos + search.length();

        if (startPos != -1) {
            Spannable spanText = new SpannableString(str);
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spanText);
        } else {
            // With no match, the plain text is set back, which clears any span left from before.
            view.setText(str);
        }
    }

    /**
     * Affects only rows bound after this call; views already shown keep their enabled state until
     * they are bound again.
     */
    public void setNetworkEnable(boolean networkEnable) {
        mNetworkEnable = networkEnable;
    }
}
