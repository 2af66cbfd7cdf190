/*
 * Shows one subscription price option: a period label, the current price, an optional struck-out
 * original price and a loading spinner. In promotion mode it also shows a trial label and badge.
 * Each setter stores its value and calls updateUI, which hands the plan type and promotion flag to
 * the presenter. The presenter picks resources and calls back into onUpdateNormalUI or
 * onUpdateUIPromotionUI, and both callbacks first apply the stored texts through onUpdateUI.
 * Stored values reach the widgets only while the type is one of the four plans the presenter
 * handles, so values set earlier appear once setType supplies one.
 */
package com.privenex.service.setting.payment.view.pricebutton;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.setting.payment.PaymentInfo;

public class PriceButton extends RelativeLayout implements PriceButtonPresenter.PriceButtonView {

    private TextView mTvTrialPeriod;
    private RelativeLayout mRlPrice;
    private TextView mTvPeriod;
    private TextView mTvPrice;
    private PriceTextView mPTVPriceOriginal;
    private ProgressBar mPbPaymentLoading;
    private ImageView mIvTrialBadge;

    /**
     * The spinner stays visible until setShowProgress(false) is called and a later update reaches
     * the widgets.
     */
    private boolean mShowProgress = true;
    private boolean mShowPromotion;

    private String mPrice;
    private String mDiscountPrice;
    /**
     * Null until setType is called. While it is null the presenter returns at once and nothing on
     * screen changes.
     */
    protected PaymentInfo.Type mType;
    
    private PriceButtonPresenter mPresenter;

    public PriceButton(Context context) {
        super(context);
        init(context);
    }

    public PriceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The presenter is created before inflation. The updateUI call at the end runs with mType
     * still null, so it leaves the freshly inflated layout untouched.
     */
    private void init(Context context) {

        mPresenter = new PriceButtonPresenterImpl(this);

        LayoutInflater.from(context).inflate(R.layout.btn_payment_price, this);
        mTvTrialPeriod = (TextView) findViewById(R.id.tvTrialPeriod);
        mRlPrice = (RelativeLayout) findViewById(R.id.rlPrice);
        mTvPeriod = (TextView) findViewById(R.id.tvPeriod);
        mTvPrice = (TextView) findViewById(R.id.tvPrice);
        mPTVPriceOriginal = (PriceTextView) findViewById(R.id.tvPriceOriginal);
        mPbPaymentLoading = (ProgressBar) findViewById(R.id.pbPaymentLoading);
        mIvTrialBadge = (ImageView) findViewById(R.id.ivTrialBadge);

        updateUI();
    }

    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
        updateUI();
    }

    public void setShowPromotion(boolean showPromotion) {
        mShowPromotion = showPromotion;
        updateUI();
    }

    public void setShowPrice(@NonNull String price) {
        mPrice = price;
        updateUI();
    }

    /**
     * The given text goes into the struck-out original price view. Passing null hides that view on
     * the next update.
     */
    public void setOriginalPrice(@Nullable String discountPrice) {
        mDiscountPrice = discountPrice;
        updateUI();
    }

    public void setType(@Nullable PaymentInfo.Type type) {
        mType = type;
        updateUI();
    }

    protected void updateUI() {
        mPresenter.updateUI(mType, mShowPromotion);
    }

    /**
     * A null price leaves the previous price text in place rather than clearing it.
     */
    private void onUpdateUI() {
        if (mPrice != null) {
            mTvPrice.setText(mPrice);
        }

        if (mDiscountPrice != null) {
            mPTVPriceOriginal.setVisibility(VISIBLE);
            mPTVPriceOriginal.setText(mDiscountPrice);
        } else {
            mPTVPriceOriginal.setVisibility(GONE);
        }

        if (mShowProgress) {
            mPbPaymentLoading.setVisibility(VISIBLE);
        } else {
            mPbPaymentLoading.setVisibility(GONE);
        }
    }

    @Override
    public void onUpdateNormalUI(@StringRes int resIdtPeriod, @DrawableRes int resIdrlPrice) {

        onUpdateUI();

        mTvTrialPeriod.setVisibility(GONE);
        mIvTrialBadge.setVisibility(GONE);

        mTvPeriod.setText(resIdtPeriod);
        mRlPrice.setBackgroundResource(resIdrlPrice);

    }

    /**
     * Unlike the normal path, this shows the trial label and badge and gives the trial label its
     * own background drawable.
     */
    @Override
    public void onUpdateUIPromotionUI(@DrawableRes int resIdtvTrialPeriod, @StringRes int resIdtPeriod, @DrawableRes int resIdrlPrice) {

        onUpdateUI();

        mTvTrialPeriod.setVisibility(VISIBLE);
        mIvTrialBadge.setVisibility(VISIBLE);

        mTvTrialPeriod.setBackgroundResource(resIdtvTrialPeriod);
        mTvPeriod.setText(resIdtPeriod);
        mRlPrice.setBackgroundResource(resIdrlPrice);
    }
}
