/*
 * Provides the shared screen for one payment product, which subclasses supply through abstract
 * getters for the monthly and yearly types, title, image, descriptions, colours and benefit rows.
 * onCreateView inflates the base layout and binds its views in initUI, and onViewCreated then runs
 * updateUI. updateUI hands the monthly and yearly types to a presenter for the description and
 * buttons, then rebuilds the benefit list. The presenter is given this fragment as its view, and
 * the on* methods are that view interface. They write titles, descriptions and prices into the
 * bound views. Taps on the price buttons go to an optional listener, after network and
 * server-status checks.
 */
package com.privenex.service.setting.newpayment.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.service.setting.payment.fragment.FmtPaymentBasePresenter;
import com.privenex.service.setting.payment.fragment.FmtPaymentBasePresenterImpl;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitBaseView;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory;
import com.privenex.service.setting.payment.view.pricebutton.PriceButton;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

public abstract class FmtNewPaymentBase extends Fragment implements View.OnClickListener, FmtPaymentBasePresenter.FmtPaymentBaseView {

    protected View mUpperDummy = null;
    protected LinearLayout mLlProductInfo = null;
    protected TextView mTvTitle = null;
    protected ImageView mIvImage = null;
    protected TextView mTvDesc = null;
    protected View mDivider = null;
    protected LinearLayout mLlUpgradeButtonOwner = null;
    protected LinearLayout mLlUpgradeButtonOwnerOnPaymentNotReady = null;
    protected RelativeLayout mRlUpgradeBtnNotReady = null;
    protected PriceButton mPBVMonth = null;
    protected PriceButton mPBVYear = null;
    protected LinearLayout mLlBenefits;

    /**
     * Can be null until setPaymentListener is called; every use in this class checks it first.
     */
    protected FmtNewPaymentListener mListener = null;
    /**
     * Built as a field with this as its view, so the presenter exists before any lifecycle
     * callback.
     */
    protected FmtPaymentBasePresenter mPresenter = new FmtPaymentBasePresenterImpl(this);

    /**
     * Uses the runtime class name, so log lines name the concrete subclass rather than this base.
     */
    protected String tag() {
        return this.getClass().getSimpleName();
    }

    public void setPaymentListener(FmtNewPaymentListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CoLog.d(tag(), "[x1210x] onCreateView()");

        // Subclasses that override onCreateView with another layout bypass initUI, leaving the
        // fields below null.
        View view = inflater.inflate(R.layout.fmt_new_payment_base, null, false);

        initUI(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateUI needs getView() to be non-null, which holds only from this callback on.
        updateUI();
    }

    /**
     * Buttons get their product type before a click listener is attached, and each optional view
     * is null-checked because a layout may omit it.
     */
    @CallSuper
    protected void initUI(@NonNull View view) {
        CoLog.d(tag(), "[x1210x] initUI()");

        mUpperDummy = view.findViewById(R.id.upperDummy);
        mLlProductInfo = (LinearLayout) view.findViewById(R.id.llProductInfo);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mIvImage = (ImageView) view.findViewById(R.id.ivImage);
        mTvDesc = (TextView) view.findViewById(R.id.tvDesc);
        mDivider = view.findViewById(R.id.divider);
        mLlUpgradeButtonOwner = (LinearLayout)view.findViewById(R.id.llUpgradeButtonOwner);
        mLlUpgradeButtonOwnerOnPaymentNotReady = (LinearLayout)view.findViewById(R.id.llUpgradeButtonOwnerOnPaymentNotReady);
        mRlUpgradeBtnNotReady = (RelativeLayout)view.findViewById(R.id.rlUpgradeBtnNotReady);
        mPBVMonth = (PriceButton) view.findViewById(R.id.PBVMonth);
        mPBVYear = (PriceButton) view.findViewById(R.id.PBVYear);
        mLlBenefits = (LinearLayout) view.findViewById(R.id.llBenefits);

        if (mRlUpgradeBtnNotReady != null) {
            mRlUpgradeBtnNotReady.setOnClickListener(this);
        }

        if (mPBVMonth != null) {
            mPBVMonth.setType(getMonthlyType());
            mPBVMonth.setOnClickListener(this);
        }
        if (mPBVYear != null) {
            mPBVYear.setType(getYearlyType());
            mPBVYear.setOnClickListener(this);
        }
    }

    /**
     * Subclass overrides are expected to call this; the steps run in a fixed order: description,
     * buttons, benefits.
     */
    @CallSuper
    public void updateUI() {

        if (getView() == null) {
            CoLog.d(tag(), "[x1210x] updateUI() NOT Create");
            return;
        }

        CoLog.d(tag(), "[x1210x] updateUI() VISIBLE");

        updateDesc();
        updateButtons();
        updateBenefits();
    }

    private void updateDesc() {
        CoLog.d(tag(), "[x1210x] updateDesc()");
        mPresenter.updateDesc(getMonthlyType(), getYearlyType());
    }

    private void updateButtons() {
        CoLog.d(tag(), "[x1210x] updateButtons()");
        // In the Acer flavour the presenter is not asked about buttons and the button area is
        // simply hidden; this assumes initUI bound that view.
        if(PoLinkServiceUtil.isFlavourAcer()) {
            mLlUpgradeButtonOwner.setVisibility(View.GONE);
        }else {
            mPresenter.updateButtons(getMonthlyType(), getYearlyType());
        }
    }

    private void updateBenefits() {
        CoLog.d(tag(), "[x1210x] updateBenefits()");
        // Clearing first keeps repeated updateUI calls from stacking duplicate benefit rows.
        clearBenefits();
        makeBenefits();
        layoutBenefits();
    }

    private void clearBenefits() {
        if (mLlBenefits != null) {
            mLlBenefits.removeAllViews();
        }
    }

    private void layoutBenefits() {
        CoLog.d(tag(), "[x1210x] layoutBenefits()");
        if (mLlBenefits != null) {
            // Margins are set in dp: the first row gets an 18dp top margin, middle rows 14dp, and
            // the last row 14dp top plus 18dp bottom. With three rows this gives top margins of
            // 18, 14 and 14, and the last row also gets an 18dp bottom margin. A single row takes
            // only the first-row branch, so it gets no bottom margin.
            for (int i = 0; i < mLlBenefits.getChildCount(); i += 1) {
                View benefitView = mLlBenefits.getChildAt(i);
                LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) benefitView.getLayoutParams();
                if (i == 0) {
                    margin.topMargin = (int) DeviceUtil.convertDpToPixel(18);
                } else if (i == mLlBenefits.getChildCount() - 1) {
                    margin.topMargin = (int) DeviceUtil.convertDpToPixel(14);
                    margin.bottomMargin = (int) DeviceUtil.convertDpToPixel(18);
                } else {
                    margin.topMargin = (int) DeviceUtil.convertDpToPixel(14);
                }
            }
        }
    }

    @Override
    public abstract void makeBenefits();

    /**
     * Unlike clearBenefits, this does not null-check mLlBenefits, so it must only be called from
     * makeBenefits after initUI has bound the view.
     */
    protected void addBenefit(PaymentBenefitViewFactory.ViewType viewTyp) {
        CoLog.d(tag(), "[x1210x] addBenefit(" + viewTyp.name() + ")");
        PaymentBenefitBaseView benefitView = PaymentBenefitViewFactory.createView(getContext(), viewTyp, getProductType(), getColorEmphasis());
        benefitView.updateUI();
        mLlBenefits.addView(benefitView);
    }

    @Override
    public abstract PaymentBenefitViewFactory.ProductType getProductType();

    @Override
    public abstract PaymentInfo.Type getMonthlyType();

    @Override
    public abstract PaymentInfo.Type getYearlyType();

    @Override
    public abstract boolean isEnabledPaymentButtons();

    @Override
    @StringRes
    public abstract int getDefaultDesc();

    @Override
    @StringRes
    public abstract int getChinaDesc();

    /**
     * Collapses the product header by recolouring the top filler, hiding the divider and hiding
     * the product info block.
     */
    @Override
    public void onHideProductInfo() {
        CoLog.d(tag(), "[x1210x] onHideProductInfo()");
        mUpperDummy.setBackgroundColor(Color.parseColor("#f5f6f7"));
        mDivider.setVisibility(View.GONE);
        mLlProductInfo.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateTitle() {
        CoLog.d(tag(), "[x1210x] onUpdateTitle()");
        int resId = getTitle();
        // A resource id of 0 means the subclass has no title, so the layout's text is kept.
        if (resId != 0) {
            mTvTitle.setText(resId);
        }
    }


    @Override
    @StringRes
    public abstract int getTitle();

    @Override
    public void onUpdateImage() {
        int resId = getImage();
        if (resId != 0) {
            mIvImage.setImageResource(resId);
        }
    }

    @Override
    @DrawableRes
    public abstract int getImage();

    @Override
    public void onUpdatePromotionDesc(PaymentInfo.Type type, @NonNull String promotionDesc) {
        CoLog.d(tag(), "[x1210x] onUpdatePromotionDesc()");
        // Only pro and smart types get a promotion banner; any other type leaves the description
        // unchanged.
        if (type.equals(PaymentInfo.Type.PRO_MONTHLY) || type.equals(PaymentInfo.Type.PRO_YEARLY)) {
            mTvDesc.setText(getString(R.string.banner_pro_50_50_b, promotionDesc));
        } else if (type.equals(PaymentInfo.Type.SMART_MONTHLY) || type.equals(PaymentInfo.Type.SMART_YEARLY)) {
            mTvDesc.setText(getString(R.string.banner_smart_50_50_b, promotionDesc));
        }
    }

    @Override
    public void onUpdateChinaDesc() {
        CoLog.d(tag(), "[x1210x] onUpdateChinaDesc()");
        int resId = getChinaDesc();
        if (resId != 0) {
            mTvDesc.setText(resId);
        }
    }

    @Override
    public void onUpdateDefaultDesc() {
        CoLog.d(tag(), "[x1210x] onUpdateDefaultDesc()");
        int resId = getDefaultDesc();
        if (resId != 0) {
            mTvDesc.setText(resId);
        }
    }

    @Override
    public void onHidePaymentButton() {
        mLlUpgradeButtonOwner.setVisibility(View.GONE);
        mLlUpgradeButtonOwnerOnPaymentNotReady.setVisibility(View.VISIBLE);
        // Only for user level 7 is the not-ready button shown but disabled and dimmed.
        if( getCurrentUserLevel() == 7) {
            mRlUpgradeBtnNotReady.setEnabled(false);
            mRlUpgradeBtnNotReady.setAlpha(0.5f);
        }
    }

    @Override
    public void onHideGlobalCNPaymentButton() {
        mLlUpgradeButtonOwner.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateButtons(@NonNull String monthlyPrice, @Nullable String monthlyOriginalPrice,
                                @NonNull String yearlyPrice, @Nullable String yearlyOriginalPrice) {
        CoLog.d(tag(), "[x1210x] onUpdateButtons()");
        updateButton(mPBVMonth, monthlyPrice, monthlyOriginalPrice);
        updateButton(mPBVYear, yearlyPrice, yearlyOriginalPrice);
    }

    /**
     * A non-null original price turns on the promotion display, and a null one clears it. Enabled
     * state and alpha both follow isEnabledPaymentButtons, so the two buttons always share the
     * same state.
     */
    private void updateButton(PriceButton btn, @NonNull String price, @Nullable String originalPrice) {
        CoLog.d(tag(), "[x1210x] updateButton()");
        if (btn != null) {
            btn.setShowPrice(price);
            if (originalPrice != null) {
                btn.setOriginalPrice(originalPrice);
                btn.setShowPromotion(true);
            } else {
                btn.setOriginalPrice(null);
                btn.setShowPromotion(false);
            }
            btn.setAlpha(isEnabledPaymentButtons() ? 1.0f : 0.5f);
            btn.setEnabled(isEnabledPaymentButtons());
            // The spinner visibility follows PaymentInfo's loaded flag.
            btn.setShowProgress(PaymentInfo.getInstance().getLoaded());
        }
    }

    @Override
    public void onClick(View view) {

        // The network check and the server-status check both run before any button is handled, and
        // each ends the click with a toast.
        if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()))
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }

        int id = view.getId();
        // The not-ready button opens a category page instead of selecting a product type.
        if (id == R.id.rlUpgradeBtnNotReady) {
            PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
        } else if (id == R.id.PBVMonth) {
            if (mListener != null) mListener.onSelectProductType(getMonthlyType());
        } else if (id == R.id.PBVYear) {
            if (mListener != null) mListener.onSelectProductType(getYearlyType());
        }
    }

    @Override
    @ColorInt
    public abstract int getStatusbarColor();

    @Override
    @ColorInt
    public abstract int getActionbarColor();

    /**
     * A non-negative KEY_USERLEVEL argument takes priority; otherwise the live level from
     * PoLinkUserInfo is used. Example: an argument of 3 returns 3, while a missing key reads as -1
     * and falls back to PoLinkUserInfo.
     */
    protected int getCurrentUserLevel() {
        Bundle args = getArguments();
        int userLevel;
        if (args != null) {
            userLevel = args.getInt("KEY_USERLEVEL", -1);
            if (userLevel < 0) {
                userLevel = PoLinkUserInfo.getInstance().getUserLevel();

                CoLog.d(tag(), "[x1210x] getCurrentUserLevel() userLevel = " + userLevel + " from PoLinkUserInfo");
            } else {
                CoLog.d(tag(), "[x1210x] getCurrentUserLevel() userLevel = " + userLevel + " from Arguments");
            }
        } else {
            userLevel = PoLinkUserInfo.getInstance().getUserLevel();

            CoLog.d(tag(), "[x1210x] getCurrentUserLevel() userLevel = " + userLevel + " from PoLinkUserInfo");
        }
        return userLevel;
    }

    /**
     * After the override is removed, getCurrentUserLevel reads the live level from PoLinkUserInfo.
     */
    public void removeArgsUserLevel() {
        CoLog.d(tag(), "[x1210x] removeArgsUserLevel()");
        Bundle args = getArguments();
        if (args != null && args.containsKey("KEY_USERLEVEL")) {
            args.remove("KEY_USERLEVEL");
        }
    }

    /**
     * No-op by default; subclasses with a loading indicator override it.
     */
    public void showProgressButton() {}
    /**
     * Implemented by the host to receive product selections and launch requests from these
     * fragments.
     */
    public interface FmtNewPaymentListener {
        void onSelectProductType(PaymentInfo.Type type);
        void onSelectLaunchAdFree();
        void onSelectLaunchProduct();
    }
}
