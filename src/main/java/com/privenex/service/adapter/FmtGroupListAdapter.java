/*
 * Turns a list of UIGroupData into rows of a group-chat list view. Position 0 is kept for a
 * special row: an "add group" row when its group id is DUMMY_ADD_GROUP, otherwise an
 * unverified-state notice built from HTML with an inline arrow icon. Every other position inflates
 * the adapter's layout and fills a GroupListItemHolder with its child views. It then passes the
 * holder to GroupListItemHolderBinder, which sets the title, last message, counts, a date or time
 * label and a thumbnail. setOwnerId should be called before rows bind, so that the owner is
 * skipped when picking a thumbnail user.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.util.ImageDownloader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FmtGroupListAdapter extends ArrayAdapter<UIGroupData> {
    /**
     * Marker group ids for dummy entries at position 0; getView tests only DUMMY_ADD_GROUP, so any
     * other id at position 0 gives the unverified row.
     */
    public static final int DUMMY_ADD_GROUP = -1;
    public static final int DUMMY_UNVERIFIED = -2;

    private int mLayoutId;
    /**
     * Holds only the holder of the most recently built row; each getView call replaces it.
     */
    private GroupListItemHolder mHolder;
    private GroupListItemHolderBinder mBinder;
    /**
     * Compared as a string against attendee ids in bindThumbnail; while it is null no attendee
     * matches, so the owner is not skipped.
     */
    private String mOwnerId;
	
	/**
	 * One downloader shared by all rows for thumbnail fetches.
	 */
	private ImageDownloader	mDownLoader = new ImageDownloader();

    public FmtGroupListAdapter(Context context, int resource, List<UIGroupData> objects) {
        super(context, resource, objects);

        this.mLayoutId = resource;

        mBinder = new GroupListItemHolderBinder(context);
    }

    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
    }

    @Override
    public UIGroupData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Position 0 always gets a freshly inflated special row and never reaches the holder path,
        // so the first list element is expected to be one of the dummy entries.
        if(position == 0) {
            if(getItem(position).getGroupId() == DUMMY_ADD_GROUP) {
                return LayoutInflater.from(getContext()).inflate(R.layout.message_grouplist_layout_add_group_item, null);
            } else {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.message_grouplist_layout_unverified_item, null);

                TextView summary = (TextView) v.findViewById(R.id.tvSummary);
                TextView longDesc = (TextView) v.findViewById(R.id.tvDesc);

                // The count shown comes from the message manager's group list, not from this
                // adapter's items; a null list shows 0.
                ArrayList<UIGroupData> list = PoLinkMessageManager.getInstance().getData().getGroupList();
                int count = 0;
                if(list != null) {
                    count = list.size();
                }
                summary.setText(getContext().getString(R.string.unverifiedGroupExist, count));

                String descPrefix = "";
                if(PoLinkUserInfo.getInstance().isOrangeProUser()) {
                    descPrefix = getContext().getResources().getString(R.string.DMFI_orange_unverifiedDesc);
                } else {
                    descPrefix = getContext().getResources().getString(R.string.unverifiedDesc);
                }
                String descUnderline = getContext().getResources().getString(R.string.userstate_unverified_btn);

                // Resolves the "icon" source in the HTML below to the arrow drawable with its
                // intrinsic bounds; any other source returns null.
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        if(source.equals("icon")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.btn_arrow_n);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        return drawable;
                    }
                };

                // The prefix is white, then the underlined action label is light blue, then the
                // arrow image follows, all rendered through Html.fromHtml.
                String html ="<font color='#ffffff'>" + descPrefix + "</font>";
                html += " <font color='#5ac3ff'><u>" + descUnderline + "</u></font>";
                html += "<img src='icon'>";
                longDesc.setText(Html.fromHtml(html, imgGetter, null));

                return v;
            }
        }

        // convertView is not reused; each normal row is inflated anew and tagged with its holder.
        mHolder = new GroupListItemHolder();

        View thisView = buildHolder(mHolder);
        thisView.setTag(mHolder);

        bindHolder(mHolder, position);
        return thisView;
    }

    private void bindHolder(GroupListItemHolder holder, int position) {
        UIGroupData item = getItem(position);
        mBinder.bindHolder(holder, item);
    }

    /**
     * Inflates mLayoutId with no parent and caches its child views in the holder; the layout must
     * contain every id looked up here.
     */
    private View buildHolder(GroupListItemHolder holder) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View thisView = inflater.inflate(mLayoutId, null);
        holder.mView = thisView;
        holder.mIvThumb = (ImageView) thisView.findViewById(R.id.ivThumb);
        holder.mIvFrame = (ImageView)thisView.findViewById(R.id.ivFrame);
        holder.mTvLastUpdateTime = (TextView)thisView.findViewById(R.id.tvLastUpdateTime);
        holder.mTvGroupCount = (TextView)thisView.findViewById(R.id.tvGroupCount);
        holder.mTvNewMsgCount = (TextView)thisView.findViewById(R.id.tvNewMsgCount);
        holder.mTvGroupTitle = (TextView)thisView.findViewById(R.id.tvGroupTitle);
        holder.mTvLastMessage = (TextView)thisView.findViewById(R.id.tvLastMessage);
        return thisView;
    }

    public class GroupListItemHolder {
        View mView;
        ImageView mIvThumb;
        ImageView mIvFrame;
        TextView mTvLastUpdateTime;
        TextView mTvGroupCount;
        TextView mTvNewMsgCount;
        TextView mTvGroupTitle;
        TextView mTvLastMessage;
    }

    public class GroupListItemHolderBinder {
        protected Context mContext;
        protected View.OnClickListener mClickListener;

        public GroupListItemHolderBinder(Context context) {
            this.mContext = context;
        }

        /**
         * Reads getLastMessageData() twice. Its time is in seconds and is scaled to milliseconds
         * before formatting, e.g. 1,000,000 s becomes 1,000,000,000 ms. The counts are turned into
         * text by string concatenation, and the new-message badge is hidden when the count is zero
         * or less.
         */
        public void bindHolder(GroupListItemHolder holder, UIGroupData item) {
            bindThumbnail(holder, item);

            holder.mTvGroupTitle.setText(item.getGroupTitle());
            holder.mTvLastMessage.setText(item.getLastMessageData().getMessage());
            holder.mTvNewMsgCount.setText("" + item.getNewMsgCount());
            holder.mTvGroupCount.setText("" + item.getAttendeeCount());
            holder.mTvLastUpdateTime.setText(convertLastUpdateTime(item.getLastMessageData().getTime() * DateUtils.SECOND_IN_MILLIS));

            if(item.getNewMsgCount() > 0) {
                holder.mTvNewMsgCount.setVisibility(View.VISIBLE);
            } else {
                holder.mTvNewMsgCount.setVisibility(View.GONE);
            }
        }

        /**
         * Groups of fewer than three attendees show one person's downloaded photo; larger groups
         * get the fixed group picture.
         */
        private void bindThumbnail(GroupListItemHolder holder, UIGroupData item) {
            int cnt = item.getAttendeeCount();

            if(cnt < 3) {
                String userId = null;

                // the last attendee other than the owner with a valid id supplies the thumbnail
                List<UIAttendeeData> attendeeList = item.getAttendeeList();
                for(UIAttendeeData data : attendeeList) {
                    if(Long.toString(data.getId()).equals(mOwnerId)) {
                        continue;
                    }

                    // Skips zero and negative ids except -2, e.g. ids 0 and -1 are skipped while
                    // -2 and 57 qualify.
                    if(data.getId() <= 0 && data.getId() != -2) {
                        continue;
                    }

                    userId = Long.toString(data.getId());
                }

                // When no attendee qualified, the placeholder is set directly. Otherwise the
                // downloader gets the user id, the thumbnail URL, a temp cache path for that user,
                // the target view and the placeholder bitmap.
                if(!TextUtils.isEmpty(userId)) {
                    Bitmap replaceBitmap = BitmapFactory.decodeResource(FmtGroupListAdapter.this.getContext().getResources(), R.drawable.photo_chat_none);
                    String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(userId);
                    String fullPath = PoLinkFileUtil.makePoLinkTempPath(userId, "userThumbnailcache.png");
                    mDownLoader.download(userId, url, fullPath, holder.mIvThumb, replaceBitmap);
                } else {
                    holder.mIvThumb.setImageResource(R.drawable.photo_chat_none);
                }
            } else {
                holder.mIvThumb.setImageResource(R.drawable.photo_chat_group);
            }
        }

        /**
         * Compares the calendar year and day-of-year of now and of the message in the default time
         * zone. The same day gives the locale time format and any other day gives the locale date
         * format; a message from the same date last year shows a date because the years differ.
         */
        private String convertLastUpdateTime(long time) {
            Calendar now = Calendar.getInstance();
            Calendar message = Calendar.getInstance();
            message.setTimeInMillis(time);  // epoch time unit : millisecond

            int currYear = now.get(Calendar.YEAR);
            int msgYear = message.get(Calendar.YEAR);

            int currDay = now.get(Calendar.DAY_OF_YEAR);
            int msgDay = message.get(Calendar.DAY_OF_YEAR);

            String result = "";

            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

            // get date to be shown
            Date date = new Date(time);

            // If message is written today, show just time.
            if(currYear == msgYear && currDay == msgDay) {
                result = timeFormat.format(date);
            } else {
                result = dateFormat.format(date);
            }

            return result;
        }

        /**
         * Sets width and height, given in dp, on a view whose layout params must be
         * RelativeLayout.LayoutParams, or the cast fails.
         */
        private void resizeThumbLayout(ImageView v, int w, int h) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)v.getLayoutParams();
            params.width = convertDpToPixel(w);
            params.height = convertDpToPixel(h);
            v.setLayoutParams(params);
        }

        /**
         * Multiplies by the system display density and truncates, e.g. 40 dp at density 2.75 gives
         * 110 px and 15 dp at 1.5 gives 22.
         */
        private int convertDpToPixel(int dp) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int px = (int) (dp * metrics.density);
            return px;
        }
    }

}
