/*
 * Backs the share menu list, whose rows sit at the fixed positions given by the constants, so the
 * item list must follow that order. While the progress flag is set, the add-user row, and the link
 * row when PoLinkUserInfo's service-user check passes, show a loading bar. Limited items are drawn
 * dimmed and, like the add-user row while loading, are reported disabled by isEnabled.
 */
package com.privenex.service.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;
import com.privenex.service.share.fragment.FmtPOShareMain.ShareMenuListItem;

import java.util.List;

public class ShareMenuAdapter extends ArrayAdapter<ShareMenuListItem> {
    /**
     * Holds only the most recently built or bound row's holder. isEnabled does not read it; it
     * uses the showProgress flag instead.
     */
    private ShareMenuHolder holder;

    private boolean showProgress = false;

    /**
     * Row positions, not ids; they index straight into the item list.
     */
    public static final int SHARE_LINK = 0;
    public static final int SHARE_ATTACH_MAIL = 1;
    public static final int SHARE_ADD_USER = 2;
    public static final int SHARE_SEND_ANYWHERE = 3;

    public ShareMenuAdapter(Context context, List<ShareMenuListItem> objects) {
        super(context, R.layout.m_dialog_listitem_share_icon, objects);
    }

    /**
     * Only stores the flag and does not call notifyDataSetChanged, so rows change when they are
     * next rebound.
     */
    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setIconResources(boolean isServiceUser) {
        // Needs an item at position 0; only the link icon depends on isServiceUser.
        getItem(SHARE_LINK).iconRes = (isServiceUser ? R.drawable.share_ico_link : R.drawable.share_ico_link_blue);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bindHolder reads the holder field, so it must first be set here, either by buildHolder
        // or from the recycled view's tag.
        if (convertView == null) {
            convertView = buildHolder();
        } else {
            holder = (ShareMenuHolder) convertView.getTag();
        }
        bindHolder(position, convertView);

        convertView.setTag(holder);
        return convertView;
    }

    public View buildHolder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.m_dialog_listitem_share_icon, null);

        holder = new ShareMenuHolder();

        holder.icon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.strShareTitle = (TextView) view.findViewById(R.id.tvTitle);
        holder.arrow = (ImageView) view.findViewById(R.id.ivGuideArrow);
        holder.progress = (ProgressBar) view.findViewById(R.id.pbLoading);

        return view;
    }

    public void bindHolder(int position, View convertView) {
        ShareMenuListItem item = getItem(position);

        holder.icon.setImageResource(item.iconRes);
        holder.strShareTitle.setText(item.text);
        holder.arrow.setVisibility(View.GONE);

        // && binds tighter than ||: the add-user row loads whenever progress is on, the link row
        // only when the user check also passes.
        if (showProgress && (position == SHARE_ADD_USER || PoLinkUserInfo.getInstance().isKTServiceUser() && position == SHARE_LINK)) {
            holder.progress.setVisibility(View.VISIBLE);
            Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
            holder.progress.setAnimation(startAnimation);
        } else {
            holder.progress.setVisibility(View.GONE);
            AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
        }

        // Limited items are disabled and faded to 0.3 alpha; isEnabled separately blocks taps on
        // them.
        if (getItem(position).isLimited) {
            holder.icon.setEnabled(false);
            holder.strShareTitle.setEnabled(false);

            holder.icon.setAlpha((float) 0.3);
            holder.strShareTitle.setAlpha((float) 0.3);

            Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
            convertView.setAnimation(startAnimation);
        } else {
            holder.icon.setEnabled(true);
            holder.strShareTitle.setEnabled(true);

            holder.icon.setAlpha((float) 1.0);
            holder.strShareTitle.setAlpha((float) 1.0);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItem(position).isLimited) {
            return false;
        }

        // Only the add-user row is blocked while loading; the link row stays tappable even when
        // its loading bar shows.
        if (showProgress && position == SHARE_ADD_USER) {
            return false;
        }

        return true;
    }

    public class ShareMenuHolder {
        private ImageView icon;
        private TextView strShareTitle;
        private ImageView arrow;
        private ProgressBar progress;
    }
}
