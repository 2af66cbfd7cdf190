/*
 * Pager adapter that builds each page in code from the fixed PAGES list, six pages in order. Each
 * page is a vertical column holding the benefit's image, title and description, all taken from its
 * ViewType. The page view itself serves as the key object, which isViewFromObject and destroyItem
 * rely on.
 */
package com.privenex.service.setting.paymentpopup.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory.ViewType;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * The purchase popup's description pages: one premium benefit per page (image, title,
 * description), with a dot per page for the indicator.
 */
public class ProductDescriptionViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {
    /**
     * The order here is the page order, and adding or removing an entry changes getCount and the
     * number of indicator dots along with it.
     */
    private static final ViewType[] PAGES = {
            ViewType.PDF_TO_OFFICE, ViewType.PDF_EXPORT, ViewType.DOC_SEARCH,
            ViewType.DRAWING_PEN, ViewType.APP_PASS_CODE, ViewType.AD_FREE};

    private final Context mContext;

    public ProductDescriptionViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public int getIconResId(int index) {
        // Every page gets the same indicator drawable, whatever the index.
        return R.drawable.payment_popup_page_indicator;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(mContext);
        image.setImageResource(PAGES[position].getResIdImage());
        TextView title = new TextView(mContext);
        title.setText(PAGES[position].getResIdTitle());
        TextView desc = new TextView(mContext);
        desc.setText(PAGES[position].getResIdDesc());
        page.addView(image);
        page.addView(title);
        page.addView(desc);
        // PagerAdapter leaves adding the page to the container to this method; the pager itself
        // only keeps the returned key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the view added in instantiateItem, and since the key object is that same
        // view, the cast holds.
        container.removeView((View) object);
    }
}
