/*
 * Renders each attendee as a list row with name, email, thumbnail and action buttons, picking the
 * row's look from the attendee id: -2 is a group, a positive id is a user account, and anything
 * else is an outside address known only by email. getView recycles rows through a holder stored as
 * the view tag, creating one with buildHolder only for a fresh view, then bindHolder fills it from
 * getItem. The owner id, contact list and click listener are set by the caller and read again on
 * every bind, so changes show when rows are next drawn. Rows themselves are disabled; only the
 * add-contact and resend buttons react, and both report back through OnAttendeeListListener.
 */
package com.privenex.service.messaging.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.friend.UiPoLinkContactItem;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.util.ImageDownloader;

import java.util.ArrayList;

public class AttendeeListViewAdapter extends ArrayAdapter<UIAttendeeData> {

    /********************************************************
     *
     * M E M B E R
     *
     ********************************************************/
    private Context m_oContext;
    /**
     * Overwritten on every getView call, so it only describes the row being bound during that
     * call.
     */
    private AttendeeListItemHolder mHolder;
    /**
     * One downloader serves every row's thumbnail request.
     */
    private ImageDownloader mDownloader = new ImageDownloader();
    /**
     * While null, isInContacts treats every email as a contact, and getNameInContacts finds no
     * name.
     */
    private ArrayList<UiPoLinkContactItem> mContactItemList;
    private OnAttendeeListListener mListener;
    /**
     * Compared with the attendee id written as a decimal string, so "1234" matches id 1234.
     */
    private String mOwnerId;

    /********************************************************
     *
     * C O N S T R U C T O R
     *
     ********************************************************/
    public AttendeeListViewAdapter(Context context, ArrayList<UIAttendeeData> object) {
        // Resource id 0 is passed because buildHolder inflates its own layout. The contact list
        // stays null here, so every attendee counts as a contact until setContactItemList is
        // called.
        super(context, 0, object);

    }

    public AttendeeListViewAdapter(Context context, ArrayList<UIAttendeeData> object
            , ArrayList<UiPoLinkContactItem> contactItemList) {
        super(context, 0, object);

        // The list reference is kept as is, so later changes to that list show up on the next
        // bind.
        mContactItemList = contactItemList;
    }

    /********************************************************
     *
     * I N N E R C L A S S
     *
     ********************************************************/
    protected class AttendeeListItemHolder {

        /**
         * Caches the row's child views so rebinding skips findViewById; mView is the inflated row
         * root.
         */
        View mView;

        RelativeLayout mRlThumb;
        ImageView mIvThumb;
        ImageView mIvQuestion;
        RelativeLayout mRlResendInvitedEmail;
        ImageButton mIbResendInvitedEmail;
        ImageButton mIbAddContacts;

        ImageView mIvLinkUser;

        TextView mTvName;
        TextView mTvEmail;
    }

    /********************************************************
     *
     * M E T H O D
     *
     ********************************************************/

    public void setOwnerId(String id) {
        // The attendee whose id equals this value gets the "me" icon and no contact or resend
        // buttons.
        mOwnerId = id;
    }

    public void setOnAttendeeListClickListener(OnAttendeeListListener listener) {

        mListener = listener;
    }

    /**
     * Does not refresh the list; new contact status appears only when rows are bound again.
     */
    public void setContactItemList(ArrayList<UiPoLinkContactItem> contactList) {
        mContactItemList = contactList;
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public UIAttendeeData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling every row stops list item clicks, while the buttons inside still get the
        // listeners set in bindHolder.
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView needs a new holder and layout; a recycled view is assumed to carry
        // the holder set as its tag by an earlier call.
        if (convertView == null) {
            mHolder = new AttendeeListItemHolder();
            convertView = buildHolder(mHolder);
        } else {
            mHolder = (AttendeeListItemHolder) convertView.getTag();
        }
        convertView.setTag(mHolder);
        bindHolder(mHolder, position);
        return convertView;
    }

    /**
     * Linear scan by exact, case-sensitive email match. A null list returns true and an empty list
     * returns false. With a non-null list, email must not be null, since email.equals would throw.
     */
    private boolean isInContacts(String email) {

        if (mContactItemList != null) {
            for (UiPoLinkContactItem item : mContactItemList) {
                if (email.equals(item.getEmail())) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Returns the user name of the first contact whose email matches, or null when the list is
     * null or nothing matches.
     */
    private String getNameInContacts(String email) {

        String name = null;

        if (mContactItemList != null) {
            for (UiPoLinkContactItem item : mContactItemList) {
                if (email.equals(item.getEmail())) {
                    name = item.getUserName();
                    break;
                }
            }
        }

        return name;
    }

    private void bindHolder(AttendeeListItemHolder holder, int position) {

        final UIAttendeeData info = getItem(position);

        // Set for every row before branching, so a recycled row never keeps another attendee's
        // enabled state.
        holder.mIbResendInvitedEmail.setEnabled(info.isAfterOneDayLastSendInviteTime());

        // Id -2 marks a group, a positive id a user account, and every other id (0, -1, other
        // negatives) an outside address. Groups show only their name at full opacity, with no
        // badge or buttons.
        if (info.getId() == -2) { // 그룹
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mTvEmail.setVisibility(View.GONE);
            holder.mIvLinkUser.setVisibility(View.GONE);
            holder.mIvThumb.setAlpha(1f);
            holder.mIvQuestion.setVisibility(View.GONE);
            holder.mIbAddContacts.setVisibility(View.GONE);
            holder.mRlResendInvitedEmail.setVisibility(View.GONE);
            holder.mTvName.setText(info.getAttendeeName());

            // The thumbnail is keyed by the id string, so every group row uses file name "-2" and
            // shares one cached image; the default bitmap shows until the download completes.
            Bitmap defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);
            String fileName = Long.toString(info.getId());
            String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(fileName);
            String tempPath = PoLinkFileUtil.makePoLinkTempPath(fileName, "userThumbnailcache.png");
            mDownloader.download(fileName, url, tempPath, holder.mIvThumb, defaultBitmap);
        } else if (info.getId() > 0) { // 폴라리스 유저
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mTvEmail.setVisibility(View.VISIBLE);
            holder.mIvLinkUser.setVisibility(View.VISIBLE);

            // For an owner id of "1234", the attendee with id 1234 is drawn as the current user:
            // full opacity and no resend area.
            if (mOwnerId != null && mOwnerId.equals(Long.toString(info.getId()))) {
                holder.mIvLinkUser.setImageResource(R.drawable.ico_me);
                holder.mIvThumb.setAlpha(1f);
                holder.mIvQuestion.setVisibility(View.GONE);
                holder.mRlResendInvitedEmail.setVisibility(View.GONE);
            } else {
                // A user outside the contacts gets a thumbnail dimmed to 0.2 alpha, a question
                // mark, and a button area showing add-contact with resend hidden. A contact hides
                // the whole button area.
                holder.mIvLinkUser.setImageResource(R.drawable.ico_polaris);

                // Contacts vs Resend Email 버튼
                if (!isInContacts(info.getEmail())) {
                    holder.mIvThumb.setAlpha(0.2f);
                    holder.mIvQuestion.setVisibility(View.VISIBLE);
                    holder.mRlResendInvitedEmail.setVisibility(View.VISIBLE);
                    holder.mIbAddContacts.setVisibility(View.VISIBLE);
                    holder.mIbResendInvitedEmail.setVisibility(View.GONE);
                } else {
                    holder.mIvThumb.setAlpha(1f);
                    holder.mIvQuestion.setVisibility(View.GONE);
                    holder.mRlResendInvitedEmail.setVisibility(View.GONE);
                }
            }

            // Both name and email are shown for user accounts, and the thumbnail is fetched by id
            // as it is for groups.
            holder.mTvName.setText(info.getAttendeeName());
            holder.mTvEmail.setText(info.getEmail());
            Bitmap defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);
            String fileName = Long.toString(info.getId());
            String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(fileName);
            String tempPath = PoLinkFileUtil.makePoLinkTempPath(fileName, "userThumbnailcache.png");
            mDownloader.download(fileName, url, tempPath, holder.mIvThumb, defaultBitmap);
        } else { // 외부 유저
            // Outside addresses are judged only by email. One not in contacts shows the email as
            // its name and offers add-contact. A contact offers resend instead and prefers the
            // contact's saved name.
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mIvLinkUser.setVisibility(View.GONE);

            if (!isInContacts(info.getEmail())) {
                holder.mIvThumb.setAlpha(0.2f);
                holder.mIvQuestion.setVisibility(View.VISIBLE);
                holder.mRlResendInvitedEmail.setVisibility(View.VISIBLE);
                holder.mIbAddContacts.setVisibility(View.VISIBLE);
                holder.mIbResendInvitedEmail.setVisibility(View.GONE);
                holder.mTvName.setText(info.getEmail());
                holder.mTvEmail.setVisibility(View.GONE);
            } else {
                holder.mIvThumb.setAlpha(1f);
                holder.mIvQuestion.setVisibility(View.GONE);
                holder.mRlResendInvitedEmail.setVisibility(View.VISIBLE);
                holder.mIbAddContacts.setVisibility(View.GONE);
                holder.mIbResendInvitedEmail.setVisibility(View.VISIBLE);

                // A contact name such as "  " trims to empty, so the email becomes the name line
                // and the email line is hidden.
                String infoName = getNameInContacts(info.getEmail());

                if (infoName == null || infoName.trim().isEmpty()) {
                    holder.mTvName.setText(info.getEmail());
                    holder.mTvEmail.setVisibility(View.GONE);
                } else {
                    holder.mTvName.setText(infoName);
                    holder.mTvEmail.setVisibility(View.VISIBLE);
                    holder.mTvEmail.setText(info.getEmail());
                }
            }

            // Outside addresses get the fixed placeholder with no download, which also replaces
            // any image left on a recycled row.
            holder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
        }

        // Listeners are replaced on every bind so a recycled button reports the attendee now
        // shown. mListener is read at click time, so a listener set later still takes effect.
        holder.mIbAddContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickAddContacts(info);
                }
            }
        });

        holder.mIbResendInvitedEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickResendEmail(info);
                }
            }
        });
    }

    /**
     * Inflated with a null parent, so layout parameters on the layout's root element are not
     * applied by the inflater.
     */
    private View buildHolder(AttendeeListItemHolder holder) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.message_attendeelist_layout_item, null);

        // 화면 개체를 Item Holder에 설정한다.
        holder.mView = convertView;
        holder.mRlThumb = (RelativeLayout) convertView.findViewById(R.id.rlThumb);
        holder.mIvThumb = (ImageView) convertView.findViewById(R.id.ivThumb);
        holder.mIvQuestion = (ImageView) convertView.findViewById(R.id.ivQuestion);
        holder.mRlResendInvitedEmail = (RelativeLayout) convertView.findViewById(R.id.rlResendInviteEmail);
        holder.mIbResendInvitedEmail = (ImageButton) convertView.findViewById(R.id.ibResendInviteEmail);

        holder.mIbAddContacts = (ImageButton) convertView.findViewById(R.id.ibAddContacts);
        holder.mIvLinkUser = (ImageView) convertView.findViewById(R.id.ivLinkUser);
        holder.mTvName = (TextView) convertView.findViewById(R.id.tvPeopleName);
        holder.mTvEmail = (TextView) convertView.findViewById(R.id.tvPeopleEmail);

        return convertView;
    }

    /**
     * Each callback receives the attendee whose row's button was pressed.
     */
    public interface OnAttendeeListListener {
        void onClickAddContacts(UIAttendeeData target);

        void onClickResendEmail(UIAttendeeData target);
    }

}
