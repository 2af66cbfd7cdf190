/*
 * Base row view for one payment benefit, showing an image, a title and a description. Every
 * constructor calls init, which inflates and binds the children, reads XML attributes when they
 * are present, and calls updateUI. Subclasses can swap the layout by overriding initViews or
 * replace updateUI. The chained setters only store values, so callers must call updateUI
 * afterwards for the values to show.
 */
package com.privenex.service.setting.payment.view.benefit;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;

public class PaymentBenefitBaseView extends RelativeLayout {
    protected ImageView mIvImage;
    protected TextView mTvTitle;
    protected TextView mTvDesc;

    /**
     * Plain string read from XML or the setter. Subclasses use it to choose content; the base
     * updateUI ignores it.
     */
    protected String mProductType;
    @DrawableRes
    protected int mResIdImage;
    @StringRes
    protected int mResIdTitle;
    @StringRes
    protected int mResIdDesc;
    @ColorInt
    protected int mColorEmphasis;

    public PaymentBenefitBaseView(Context context) {
        super(context);
        init(context, null);
    }

    public PaymentBenefitBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaymentBenefitBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PaymentBenefitBaseView setProductType(String productType) {
        mProductType = productType;
        return this;
    }

    public PaymentBenefitBaseView setResIdImage(@DrawableRes int resId) {
        mResIdImage = resId;
        return this;
    }

    public PaymentBenefitBaseView setResIdTitle(@StringRes int resId) {
        mResIdTitle = resId;
        return this;
    }

    public PaymentBenefitBaseView setResIdDesc(@StringRes int resId) {
        mResIdDesc = resId;
        return this;
    }

    public PaymentBenefitBaseView setColorEmphasis(@ColorRes int colorId) {
        // Turns the colour resource id into a colour value when the setter is called.
        mColorEmphasis = getResources().getColor(colorId);
        return this;
    }

    /**
     * This runs inside the constructor, so subclass overrides of init, initViews and updateUI run
     * before the subclass's own field initialisers.
     */
    protected void init(Context context, AttributeSet attrs) {
        initViews(context);
        // Views created in code have no attrs, so these fields stay 0 or null until the setters
        // are called.
        if(attrs != null) {
            getValuesFromAttrs(context, attrs);
        }
        updateUI();
    }

    protected void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_benefit_view, this);
        mIvImage = (ImageView) view.findViewById(R.id.ivImage);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvDesc = (TextView) view.findViewById(R.id.tvDesc);
    }

    protected void getValuesFromAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = null;

        try {
            // The indexes below are positions in the PaymentBenefitBaseView styleable array and
            // must match its declared attribute order.
            ta = context.obtainStyledAttributes(attrs, R.styleable.PaymentBenefitBaseView);

            mResIdImage = ta.getResourceId(3, 0);
            mResIdTitle = ta.getResourceId(4, 0);
            mResIdDesc = ta.getResourceId(2, 0);
            mColorEmphasis = ta.getColor(0, 0);
            mProductType = ta.getString(1);
        } finally {
            // recycle runs in finally so the TypedArray is released even when reading fails; ta
            // stays null if obtainStyledAttributes throws.
            if(ta != null) {
                ta.recycle();
            }
        }
    }

    public void updateUI() {
        // A zero id means unset, so that child keeps whatever the inflated layout gave it.
        if(mResIdImage != 0) {
            mIvImage.setImageResource(mResIdImage);
        }

        if(mResIdTitle != 0) {
            // Masks off alpha and formats the RGB part as six uppercase hex digits (0xFF00FF00
            // becomes "00FF00"), which the title string takes as its first format argument.
            String hexColor = String.format("%06X", (0xFFFFFF & mColorEmphasis));
            mTvTitle.setText(Html.fromHtml(getResources().getString(mResIdTitle, hexColor)));
        }

        if(mResIdDesc != 0) {
            mTvDesc.setText(mResIdDesc);
        }
    }

}
