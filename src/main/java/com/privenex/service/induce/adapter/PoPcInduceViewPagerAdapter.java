/*
 * Supplies the pages of an onboarding carousel to a ViewPager, which has MAX_INDUCE_COUNT + 2
 * positions, each built by setUpView from the pc_induce_page layout with text and image chosen by
 * position. The outer positions repeat content from the other end: position 0 shows the same
 * review-button page as position MAX_INDUCE_COUNT, and position MAX_INDUCE_COUNT + 1 shows the
 * same synced-file page as position 1. Taps on the review button go to the ViewPagerCallback given
 * to the constructor.
 */
package com.privenex.service.induce.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.office.link.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class PoPcInduceViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    public interface ViewPagerCallback {
        void OnClickEventText();
    }

    /**
     * Number of inner content positions (5 by default), fixed at construction; it sets the page
     * count and decides which positions hold the repeated pages.
     */
    private final int MAX_INDUCE_COUNT;

	private Context mContext;
    private ViewPagerCallback mCallback;
	private HashMap<Integer, View> mPageMap;
	private LayoutInflater mInflater;

    /**
     * Shared by every review-button page; the callback is called without a null check, so it must
     * be non-null whenever the button can be tapped.
     */
    View.OnClickListener mEventTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            mCallback.OnClickEventText();
        }
    };

    /**
     * Same as the three-argument constructor with a count of 5, giving 7 pager positions, 0 to 6.
     */
    public PoPcInduceViewPagerAdapter(ViewPagerCallback callback, Context context) {
		mContext = context;
        mCallback = callback;
        MAX_INDUCE_COUNT = 5;
		mPageMap = new HashMap<Integer, View>();
		mInflater = LayoutInflater.from(mContext);
	}

    public PoPcInduceViewPagerAdapter(ViewPagerCallback callback, Context context, int maxInduceCount) {
        mContext = context;
        mCallback = callback;
        MAX_INDUCE_COUNT = maxInduceCount;
        mPageMap = new HashMap<Integer, View>();
        mInflater = LayoutInflater.from(mContext);
    }

    public int getMaxItemCount() {
        return MAX_INDUCE_COUNT;
    }


	@Override
	public int getIconResId(int index) {
		// Only inner positions get an indicator icon; with a count of 5, positions 1 to 5 return
		// induce_indicator and the repeated positions 0 and 6 return 0.
		if (index > 0 && index <= MAX_INDUCE_COUNT) {
			return R.drawable.induce_indicator;
		}
		return 0;
	}

	@Override
	public int getCount() {
		return MAX_INDUCE_COUNT + 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page View itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;

		// Reuses a view stored for this position in mPageMap when one exists; otherwise a fresh
		// page is inflated.
		if( mPageMap.containsKey( position ) ) {
			view = mPageMap.get( position );
		} else {
			view = setUpView( position );
		}

		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View)object;
		container.removeView(view);
	}

	private View setUpView(int position) {
		// Inflated without a parent; instantiateItem attaches it to the pager container
		// afterwards.
		View pageView = mInflater.inflate(R.layout.pc_induce_page, null);
		ImageView imageView = (ImageView) pageView.findViewById(R.id.ivInduceImage);
        AutofitTextView tvInduceDesc = (AutofitTextView) pageView.findViewById(R.id.tvTextDesc);
        LinearLayout llInduceTextBtn = (LinearLayout) pageView.findViewById(R.id.llpageBtn);
        TextView tvInduceTextBtn = (TextView) pageView.findViewById(R.id.tvBtnText);

        // Review page: with the default count this matches positions 0 and 5. It shows the button
        // row and wires it to mEventTextClickListener.
        if (position == 0 || position == (MAX_INDUCE_COUNT)) {
            llInduceTextBtn.setVisibility(View.VISIBLE);
            tvInduceTextBtn.setText(mContext.getString(R.string.renewal_pc_induce_review_button_text));
            tvInduceDesc.setText(mContext.getString(R.string.renewal_pc_induce_5page_desc));
            tvInduceDesc.setMaxLines(2);
            imageView.setImageResource(R.drawable.pcinstall_img_pcoffice05);
            llInduceTextBtn.setOnClickListener(mEventTextClickListener);
            // The theme-aware getColorStateList overload exists from API 23 (M); older releases
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvInduceTextBtn.setTextColor(mContext.getResources().getColorStateList(R.color.renewal_pc_induce_review_text_clolor, mContext.getTheme()));
            } else {
                tvInduceTextBtn.setTextColor(mContext.getResources().getColorStateList(R.color.renewal_pc_induce_review_text_clolor));
            }
        } else {
            if (position == 1
                    || position == MAX_INDUCE_COUNT + 1) { //페이지 뷰가 가장 뒤쪽에 추가되기 때문에 맨 앞 처럼 작동하기위해서 MAX_INDUCE_COUNT + 1 값을 넣어줌
                // With fewer than 10 synced files, a description without a number is used.
                // Otherwise the count is formatted for the default locale and passed into the
                // string resource; for example, 12345 becomes "12,345" with US grouping.
                int syncFileCount = PoLinkDriveUtil.getSynchronizedFileCount(mContext);
                if (syncFileCount < 10) {
                    tvInduceDesc.setText(mContext.getString(R.string.renewal_pc_induce_1page_desc_b));
                } else {
                    NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                    tvInduceDesc.setText(mContext.getString(R.string.renewal_pc_induce_1page_desc, numberFormat.format(syncFileCount)));
                }
                imageView.setImageResource(R.drawable.pcinstall_img_pcoffice01);
            } else if (position == 2) {
                tvInduceDesc.setText(mContext.getString(R.string.renewal_pc_induce_2page_desc));
                imageView.setImageResource(R.drawable.pcinstall_img_pcoffice02);
            } else if (position == 3) {
                tvInduceDesc.setText(mContext.getString(R.string.renewal_pc_induce_3page_desc));
                imageView.setImageResource(R.drawable.pcinstall_img_pcoffice03);
            } else if (position == 4) {
                tvInduceDesc.setText(mContext.getString(R.string.renewal_pc_induce_4page_desc));
                imageView.setImageResource(R.drawable.pcinstall_img_pcoffice04);
            }
        }
			
		return pageView;
	}

}
