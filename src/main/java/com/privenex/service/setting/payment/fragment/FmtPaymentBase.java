/*
 * Abstract upgrade-screen fragment: subclasses supply the monthly and yearly payment types,
 * resources, colors and the benefit rows, and this class drives the shared layout. onCreateView
 * inflates the layout and initUI binds the views. onViewCreated then runs updateUI, which asks the
 * presenter for the description and prices; the presenter answers through the FmtPaymentBaseView
 * callbacks implemented here. Benefit rows are built once from makeBenefits through addBenefit.
 * Price-button clicks pass network and maintenance checks before the chosen type goes to the
 * FmtPaymentListener.
 */
package com.privenex.service.setting.payment.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitBaseView;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory;
import com.privenex.service.setting.payment.view.pricebutton.PriceButton;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

/**
 *
 * 업그레이드 화면 Base
 */
public abstract class FmtPaymentBase extends Fragment implements View.OnClickListener, FmtPaymentBasePresenter.FmtPaymentBaseView {

	/**
	 * The log tag is the concrete subclass's simple name, so entries show which upgrade screen
	 * logged them.
	 */
	protected String	tag() { return this.getClass().getSimpleName(); }

	/**
	 * These two types tie the monthly and yearly price buttons to PaymentInfo entries, and they
	 * are what the listener receives on a click.
	 */
	public abstract PaymentInfo.Type	getMonthlyType();
	public abstract PaymentInfo.Type getYearlyType();
	public abstract PaymentBenefitViewFactory.ProductType	getProductType();

	protected FmtPaymentListener mListener;

	public	void	setPaymentListener(FmtPaymentListener l) {
		mListener = l;
	}

	/* ActionBar & StatusBar Color */
	public abstract @ColorInt int    getActionbarColor();
	public abstract @ColorInt int    getStatusbarColor();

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

	protected LinearLayout mLlBenefits = null;

	public	abstract void makeBenefits();
	/**
	 * Created with the fragment, so the presenter and its model exist before any view is inflated.
	 * The presenter calls back into this fragment through the FmtPaymentBaseView methods.
	 */
	protected	FmtPaymentBasePresenter		mPresenter = new FmtPaymentBasePresenterImpl(this);

	public interface FmtPaymentListener {
		public	void onSelectProductType(PaymentInfo.Type type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CoLog.d(tag(), "[x1210x] onCreateView()");
		// Inflated without a parent; the fragment manager attaches the returned view to the
		// container.
		View view = inflater.inflate(R.layout.fmt_setting_payment_base, null, false);
		initUI(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		updateUI();
	}

	protected void initUI(View contentView) {
		CoLog.d(tag(), "[x1210x] initUI()");
		mUpperDummy = contentView.findViewById(R.id.upperDummy);
		mLlProductInfo = (LinearLayout) contentView.findViewById(R.id.llProductInfo);
		mTvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
		mIvImage = (ImageView) contentView.findViewById(R.id.ivImage);
		mTvDesc = (TextView) contentView.findViewById(R.id.tvDesc);
		mDivider = contentView.findViewById(R.id.divider);
		mLlUpgradeButtonOwner = (LinearLayout) contentView.findViewById(R.id.llUpgradeButtonOwner);
		mLlUpgradeButtonOwnerOnPaymentNotReady = (LinearLayout) contentView.findViewById(R.id.llUpgradeButtonOwnerOnPaymentNotReady);
		mRlUpgradeBtnNotReady = (RelativeLayout) contentView.findViewById(R.id.rlUpgradeBtnNotReady);
		mPBVMonth = (PriceButton) contentView.findViewById(R.id.PBVMonth);
		mPBVYear = (PriceButton) contentView.findViewById(R.id.PBVYear);
		mLlBenefits = (LinearLayout) contentView.findViewById(R.id.llBenefits);

		// Listeners are attached only to views the layout contains. All three share onClick, which
		// dispatches on the view id.
		if(mRlUpgradeBtnNotReady != null) mRlUpgradeBtnNotReady.setOnClickListener(this);
		if(mPBVMonth != null) {
			mPBVMonth.setType(getMonthlyType());
			mPBVMonth.setOnClickListener(this);
		}
		if(mPBVYear != null) {
			mPBVYear.setType(getYearlyType());
			mPBVYear.setOnClickListener(this);
		}
	}

	/** View or Fragment Update UI */
	public void updateUI() {
		// getView is null until onCreateView has returned, so calls made before then do nothing;
		// onViewCreated runs the first real update.
		if(getView() == null) {
			CoLog.d(tag(), "[x1210x] updateUI() NOT Create");
			return;
		}
		CoLog.d(tag(), "[x1210x] updateUI() VISIBLE");
		// The description and image come first, then the prices, then the benefits, each through
		// the presenter or the subclass hooks.
		updateDesc();
		updateButtons();
		updateBenefits();

	}

	private void updateDesc() {
		CoLog.d(tag(), "[x1210x] updateDesc()");
		mPresenter.updateDesc(getMonthlyType(), getYearlyType());
	}

	public void updateButtons() {
		CoLog.d(tag(), "[x1210x] updateButtons()");
		// For the build flavour that PoLinkServiceUtil checks here, the price buttons are hidden
		// and no prices are requested.
		if (PoLinkServiceUtil.isFlavourAcer()) {
			mLlUpgradeButtonOwner.setVisibility(View.GONE);
		} else {
			mPresenter.updateButtons(getMonthlyType(), getYearlyType());
		}
	}


	private void updateBenefits() {
		CoLog.d(tag(), "[x1210x] updateBenefits()");
		// Benefits are built only while the container is empty, so repeated updateUI calls don't
		// duplicate rows. Emptying it with clearBenefits makes the next update rebuild them.
		if(mLlBenefits != null && mLlBenefits.getChildCount() == 0) {
			makeBenefits();
			layoutBenefits();
		}
	}

	private void clearBenefits() {
		if(mLlBenefits != null) {
			mLlBenefits.removeAllViews();
		}
	}

	private void layoutBenefits() {
		CoLog.d(tag(), "[x1210x] layoutBenefits()");
		if(mLlBenefits != null) {
			// With three rows the margins become top 18dp, top 14dp, then top 14dp with bottom
			// 18dp. A single row takes only the first branch and gets no bottom margin.
			for(int i=0; i<mLlBenefits.getChildCount(); i++) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlBenefits.getChildAt(i).getLayoutParams();
				if(i == 0) {
					params.topMargin = (int) DeviceUtil.convertDpToPixel(18);
				} else if(i == (mLlBenefits.getChildCount() - 1)) {
					// last item
					params.topMargin = (int) DeviceUtil.convertDpToPixel(14);
					params.bottomMargin = (int) DeviceUtil.convertDpToPixel(18);
				} else {
					params.topMargin = (int) DeviceUtil.convertDpToPixel(14);
				}
			}
		}
	}

	protected void addBenefit(PaymentBenefitViewFactory.ViewType viewType) {
		CoLog.d(tag(), "[x1210x] addBenefit(" + viewType.name() + ")");
		// Each row is made by the factory from the subclass's product type and emphasis color,
		// then refreshed before it is added. makeBenefits implementations therefore call this once
		// per row, in display order.
		PaymentBenefitBaseView view = PaymentBenefitViewFactory.createView(getContext(), viewType, getProductType(), getColorEmphasis());
		view.updateUI();
		mLlBenefits.addView(view);
	}

	public abstract boolean	isEnabledPaymentButtons();


	@DrawableRes
	public abstract int getImage();

	@StringRes
	public abstract int getTitle();

	@StringRes
	public abstract int getChinaDesc();

	@StringRes
	public abstract int getDefaultDesc();

	@Override
	public void onHideProductInfo() {
		CoLog.d(tag(), "[x1210x] onHideProductInfo()");
		// Hiding the product block also removes the divider and recolors the spacer above it.
		mUpperDummy.setBackgroundColor(Color.parseColor("#f5f6f7"));
		mDivider.setVisibility(View.GONE);
		mLlProductInfo.setVisibility(View.GONE);
	}

	@Override
	public void onUpdateTitle() {
		CoLog.d(tag(), "[x1210x] onUpdateTitle()");
		int title = getTitle();
		// A zero resource id from the subclass means no title, which leaves the layout's text in
		// place. getImage, getChinaDesc and getDefaultDesc follow the same zero rule below.
		if(title != 0) mTvTitle.setText(title);
	}

	@Override
	public void onUpdateImage() {
		int resId = getImage();
		if(resId != 0) {
			mIvImage.setImageResource(resId);
		}
	}

	@Override
	public void onUpdatePromotionDesc(PaymentInfo.Type type, @NonNull String promotionDate) {
		CoLog.d(tag(), "[x1210x] onUpdatePromotionDesc()");
		// Only PRO and SMART types pick a banner string that includes the end date; AD_FREE leaves
		// the current description unchanged.
		if(type.equals(PaymentInfo.Type.PRO_MONTHLY) || type.equals(PaymentInfo.Type.PRO_YEARLY)) {
			mTvDesc.setText(getString(R.string.banner_pro_50_50_b, promotionDate));
		} else if (type.equals(PaymentInfo.Type.SMART_MONTHLY) || type.equals(PaymentInfo.Type.SMART_YEARLY)) {
			mTvDesc.setText(getString(R.string.banner_smart_50_50_b, promotionDate));
		}
	}

	@Override
	public void onUpdateChinaDesc() {
		CoLog.d(tag(), "[x1210x] onUpdateChinaDesc()");
		int messageId = getChinaDesc();
		if(messageId != 0) {
			mTvDesc.setText(messageId);
		}
	}

	@Override
	public void onUpdateDefaultDesc() {
		CoLog.d(tag(), "[x1210x] onUpdateDefaultDesc()");
		int messageId = getDefaultDesc();
		if(messageId != 0) {
			mTvDesc.setText(messageId);
		}
	}

	@Override
	public void onHidePaymentButton() {
		// Swaps the price buttons for the not-ready button. At user level 7 that button is also
		// disabled and dimmed.
		mLlUpgradeButtonOwner.setVisibility(View.GONE);
		mLlUpgradeButtonOwnerOnPaymentNotReady.setVisibility(View.VISIBLE);
		if(getCurrentUserLevel() == 7) {
			mRlUpgradeBtnNotReady.setEnabled(false);
			mRlUpgradeBtnNotReady.setAlpha(0.5f);
		}
	}

	@Override
	public void onHideGlobalCNPaymentButton() {
		mLlUpgradeButtonOwner.setVisibility(View.GONE);
	}

	@Override
	public void onUpdateButtons(@NonNull String monthlyPrice, @Nullable String monthlyOriginalPrice, @NonNull String yearlyPrice, @Nullable String yearlyOriginalPrice) {
		CoLog.d(tag(), "[x1210x] onUpdateButtons()");
		updateButton(mPBVMonth, monthlyPrice, monthlyOriginalPrice);
		updateButton(mPBVYear, yearlyPrice, yearlyOriginalPrice);
	}

	private void	updateButton(PriceButton button, @NonNull String price, @Nullable String originalPrice) {
		CoLog.d(tag(), "[x1210x] updateButton()");
		// A null button means the layout has no such view, and the call is skipped.
		if(button != null) {

			button.setShowPrice(price);
			// A non-null original price signals that a promotion applies, so it both sets the
			// original price and turns on the promotion display; null clears both.
			if(originalPrice != null) {
				button.setOriginalPrice(originalPrice);
				button.setShowPromotion(true);
			} else {
				button.setOriginalPrice(null);
				button.setShowPromotion(false);
			}

			// The enabled state comes from the subclass, and a disabled button is drawn at half
			// opacity.
			button.setAlpha(isEnabledPaymentButtons()? 1f : 0.5f);
			button.setEnabled(isEnabledPaymentButtons());

			// Payment Loaded
			button.setShowProgress(PaymentInfo.getInstance().getLoaded());

		}
	}

	@Override
	public void onClick(View v) {

		// CheckNetwork
		if ( DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) == false ) {
			// With no network, a toast is shown and the click stops, so no listener call or page
			// request runs.
			Toast.makeText(getActivity(), getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
			return;
		} else if( PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() ) { // 서버 점검중
			// Server maintenance blocks clicks the same way; it is checked only after the network
			// test passes.
			Toast.makeText(getActivity(), getActivity().getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
			return;
		}

		int id = v.getId();
		// The not-ready button requests a category page through the operator singleton instead of
		// selecting a product.
		if(id == R.id.rlUpgradeBtnNotReady) {
			PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
		} else if(id == R.id.PBVMonth) {
			// Until setPaymentListener has set a listener, price-button clicks are ignored.
			if(mListener != null) {
				mListener.onSelectProductType(getMonthlyType());
			}
		} else if(id == R.id.PBVYear) {
			if(mListener != null) {
				mListener.onSelectProductType(getYearlyType());
			}
		}
	}

	// *** Argument & Model
	protected int getCurrentUserLevel() {
		// Arguments take precedence: a stored KEY_USERLEVEL of 0 or more is returned. A missing
		// key reads as -1 and falls back to the user level from PoLinkUserInfo.
		int userLevel = -1;
		Bundle bundle = getArguments();
		if(bundle != null && bundle.getInt("KEY_USERLEVEL", -1) >= 0) {
			//Bundle로 부터 userLevel 가져오기
			userLevel = bundle.getInt("KEY_USERLEVEL", -1);
			CoLog.d(tag(), "[x1210x] getCurrentUserLevel() userLevel = " + userLevel + " from Arguments");
		} else {
			//자기의 userLevel 가져오기
			userLevel = PoLinkUserInfo.getInstance().getUserLevel();
			CoLog.d(tag(), "[x1210x] getCurrentUserLevel() userLevel = " + userLevel + " from PoLinkUserInfo");
		}
		return userLevel;
	}

	public void removeArgsUserLevel() {
		CoLog.d(tag(), "[x1210x] removeArgsUserLevel()");
		Bundle bundle = getArguments();
		// After removal, getCurrentUserLevel reads the level from PoLinkUserInfo on every call.
		if(bundle != null && bundle.containsKey("KEY_USERLEVEL")) bundle.remove("KEY_USERLEVEL");
	}
}
