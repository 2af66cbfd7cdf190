/*
 * Benefit row for the ad-free item. It matches the base row except that it inflates its own
 * layout, payment_benefit_ad_free_view, and binds the same three child views from it.
 */
package com.privenex.service.setting.payment.view.benefit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.link.R;

public class PaymentBenefitAdFreeView extends PaymentBenefitBaseView {
    public PaymentBenefitAdFreeView(Context context) {
        super(context);
    }

    public PaymentBenefitAdFreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentBenefitAdFreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        // The layout is attached to this view, so the findViewById lookups search the inflated
        // children, which the base updateUI then fills.
        View view = LayoutInflater.from(context).inflate(R.layout.payment_benefit_ad_free_view, this);
        mIvImage = (ImageView) view.findViewById(R.id.ivImage);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvDesc = (TextView) view.findViewById(R.id.tvDesc);
    }
}
