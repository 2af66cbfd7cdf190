/*
 * Builds the PRO subscription page. onCreateView first decides from the screen height whether the
 * tall-phone layout applies. It then fills a product pager and its dot indicator, inflates the
 * monthly and yearly subscribe buttons, and sets up the remove-ads button. The presenter created
 * in the constructor is asked through updateButtons about PRO_MONTHLY and PRO_YEARLY. Price
 * strings arrive in onUpdateButtons, which styles each button by the remote-config button style
 * chosen at construction. Button presses pass network and server-status checks before the chosen
 * product type goes to the listener, so setPaymentListener must be called for a selection to reach
 * anyone.
 */
package com.privenex.service.setting.newpayment.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.setting.newpayment.CurrencyUtil;
import com.privenex.service.setting.newpayment.PaymentButtonStyle;
import com.privenex.service.setting.newpayment.adapter.NewPaymentProductPagerAdapter;
import com.privenex.service.setting.newpayment.button.SubscribeBtn;
import com.privenex.service.setting.newpayment.indicator.CircleIndicator;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentBasePresenter;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentPresenterImpl;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.util.DeviceUtil;

import java.util.Objects;

/**
 * ProductType PRO 일 경우의 페이지 화면을 구성하는 Fragment
 * ProductType : Basic, Pro, Removead Fragment중 하나
 *
 */

public class FmtNewPaymentPro extends Fragment implements ViewPager.OnPageChangeListener
        , View.OnClickListener, SubscribeBtn.SubscribeBtnListener
        , FmtNewPaymentBasePresenter.FmtNewPaymentBaseView<FmtNewPaymentBasePresenter> {
    /**
     * Tag values stored on the month, year and remove-ads views. onClick(int) compares the pressed
     * type against the first two, and setStyleButton uses them to pick which button to update.
     */
    public final int BTN_TAG_MONTH = 100;
    public final int BTN_TAG_YEAR = 200;
    public final int REMOVE_AD_TAG = 300;
    /**
     * Receives the chosen product and stays null until setPaymentListener is called. Every click
     * path checks it, so presses made before then reach no one.
     */
    protected FmtNewPaymentBase.FmtNewPaymentListener mListener = null;

    private LinearLayout mRemoveAdBtn;
    private CircleIndicator mindicator;
    private ViewPager mViewPager;
    private RelativeLayout mBottomArea;
    private SubscribeBtn mMonthBtn;
    private SubscribeBtn mYearBtn;
    /**
     * Extra text shown with the yearly button. It is assigned only inside the yearly button's
     * attach callback and is read by the yearly branches of styles B and C in setStyleButton.
     */
    private TextView mTvAdditionPaymentYear;
    /**
     * True only on a phone whose screen height converts to more than 700 dp. It selects the taller
     * button layout, a different extra-text view and colour, and bracketed extra text, and it
     * skips the bottom-area resize.
     */
    private boolean mIsLongVertical;

    /* Present Vew */
    private FmtNewPaymentBasePresenter mPresenter;
    /**
     * Set in the constructor by determineButtonStyle and read by onUpdateButtons. The switch has a
     * default, so it is never null after construction.
     */
    public PaymentButtonStyle mButtonStyle;

    /**
     * Sets no arguments, so getCurrentUserLevel falls back to PoLinkUserInfo unless the caller
     * adds a KEY_USERLEVEL argument.
     */
    public static FmtNewPaymentPro newInstance() {
        FmtNewPaymentPro fragment = new FmtNewPaymentPro();
        return fragment;
    }

    // Custom Constructor
    public FmtNewPaymentPro() {
        // The presenter is bound to this view before any layout exists; setPresenter can replace
        // it later.
        mPresenter = new FmtNewPaymentPresenterImpl(this); // Presenter 생성
        // The remote-config lookup runs at construction, so the style stays fixed for this
        // instance.
        determineButtonStyle(); // 버튼 스타일 결정
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator's selected dot to the page the pager reports.
        mViewPager.setCurrentItem(position);
        mindicator.selectDot(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fmt_new_payment_pro, container, false);

        // For example, a phone whose height converts to 760 dp sets the flag, while a tablet never
        // does, whatever its height. It must be computed before createPaymentButton, which reads
        // it to choose a layout.
        mIsLongVertical = DeviceUtil.isPhone(getContext()) &&
                DeviceUtil.convertPixelToDp(DeviceUtil.getDeviceHeight(Objects.requireNonNull(getActivity()))) > 700;

        // Order matters here: createPaymentButton needs mIsLongVertical from above, and each step
        // fills fields that later callbacks read.
        createProductInformation(mainView);                     // 상품 설명 화면구성.
        createPagerIndicator(mainView);                         // Indicator 화면 구성.
        createPaymentButton(mainView);                          // 구매 버튼 화면 구성.
        createRemoveButton(mainView);                           // 광고 제거 버튼 화면 구성.

        return mainView;
    }

    public void setPaymentListener(final FmtNewPaymentBase.FmtNewPaymentListener listener){
        mListener = listener;
    }

    /**
     * 구매 정보를 구성.
     * @param mainView      구성할 MainView
     */
    private void createProductInformation(View mainView){
        mViewPager = mainView.findViewById(R.id.content_view_pager);
        // The pages are fragments nested in this fragment, so the child fragment manager hosts
        // them. setLevel(2) configures the adapter for this PRO page.
        NewPaymentProductPagerAdapter adapter = new NewPaymentProductPagerAdapter(getChildFragmentManager());
        adapter.setLevel(2);
        mViewPager.setAdapter(adapter);
        // Registering this fragment lets onPageSelected keep the dot indicator in step with
        // swipes.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Pager Indicator 를 구성.
     * @param mainView      구성할 mainView
     */
    private void createPagerIndicator(View mainView){
        mindicator = mainView.findViewById(R.id.cir_indicator);
        // Creates two dots with a normal drawable and a selected drawable. The count is fixed here
        // and is not read from the adapter.
        mindicator.createDotPanel(
                2,
                R.drawable.upgrade_feature_pagenavi_n,
                R.drawable.upgrade_feature_pagenavi_s,
                0
        );
    }

    /**
     * 결재 버튼을 구성한다.
     * @param mainView      구성할 MainView
     */
    private void createPaymentButton(View mainView) {
        // Both layouts are inflated into the same container, and each must provide sb_btn_month,
        // sb_btn_year and rl_btn_area for the lookups below.
        if(mIsLongVertical) {
            View.inflate(getContext(),
                    R.layout.layout_subscribe_btn_210,
                    mainView.findViewById(R.id.bottom_btn_container));
        } else {
            View.inflate(getContext(),
                    R.layout.layout_subscribe_btn,
                    mainView.findViewById(R.id.bottom_btn_container));
        }

        mBottomArea = mainView.findViewById(R.id.rl_btn_area);

        mMonthBtn = mainView.findViewById(R.id.sb_btn_month);
        // The tag lets onClick(int) tell the two buttons apart.
        mMonthBtn.setTag(BTN_TAG_MONTH);

        // The callback creates the button with its drawable and registers this fragment as its
        // listener; presses then arrive in onClick(int).
        mMonthBtn.attachSubscribeBtn(
                ()->{
                    mMonthBtn.createSubscribeBtn(R.drawable.upgrade_btn_pro2, FmtNewPaymentPro.this);
                }
        );


        mYearBtn = mainView.findViewById(R.id.sb_btn_year);
        mYearBtn.setTag(BTN_TAG_YEAR);

        mYearBtn.attachSubscribeBtn(
                ()->{
                    mYearBtn.createSubscribeBtn(R.drawable.upgrade_btn_pro1, FmtNewPaymentPro.this);
                    // In the tall layout the extra text sits inside the yearly button in white.
                    // Otherwise it is found in the main view and given a blue colour.
                    if(mIsLongVertical) {
                        mTvAdditionPaymentYear = (TextView) mYearBtn.findViewById(R.id.tv_addition_payment_info_320);
                        mTvAdditionPaymentYear.setTextColor(Color.WHITE);
                    } else {
                        mTvAdditionPaymentYear = (TextView) mainView.findViewById(R.id.tv_addition_payment_info);
                        mTvAdditionPaymentYear.setTextColor(0xff0029ad);
                    }
                }
        );
    }

    /**
     * 광고 제거 버튼을 구성한다.
     * @param mainView          구성하기 위한 mainView
     */
    private void createRemoveButton(View mainView){
        mRemoveAdBtn = mainView.findViewById(R.id.remove_ad_btn);
        
        ImageView  mRemoveiv = mRemoveAdBtn.findViewById(R.id.iv_removead_image);
        Drawable image = getContext().getResources().getDrawable(R.drawable.upgrade_device_ads);
        if( image != null ) mRemoveiv.setImageDrawable(image);

        TextView mRemovetv = mRemoveAdBtn.findViewById(R.id.tv_removead_text);
        // The ad-free purchase text appears only for users who are not ad-free yet and hold either
        // a coupon or the basic service. Everyone else sees done_ad_remove; for example, an
        // ad-free basic user gets done_ad_remove.
        if(!PoLinkUserInfo.getInstance().isAdFree()
            && (PoLinkUserInfo.getInstance().isCouponUser()
                    || PoLinkUserInfo.getInstance().isBasicServiceUser())) {
            mRemovetv.setText(getString(R.string.purchase_ad_free_title));
        } else {
            mRemovetv.setText(getString(R.string.done_ad_remove));
        }


        ImageView moreiv = mRemoveAdBtn.findViewById(R.id.iv_remove_more);
        image = getContext().getResources().getDrawable(R.drawable.upgrade_ico_more);
        if( moreiv != null && image != null) moreiv.setImageDrawable(image);

        mRemoveAdBtn.setBackground(getContext().getResources().getDrawable(R.drawable.upgrade_btn_remove_ads));
        // onClick(View) matches this button by view id, not by this tag.
        mRemoveAdBtn.setTag(REMOVE_AD_TAG);
        mRemoveAdBtn.setOnClickListener(this);
    }

    /**
     * 버튼들을 구성, 구축하는 메소드.
     */
    @Override
    public void updateButtons(){
        // Delegates to the presenter with both PRO product types, the monthly one first and the
        // yearly one second.
        mPresenter.updateButtons(PaymentInfo.Type.PRO_MONTHLY, PaymentInfo.Type.PRO_YEARLY);
    }

    /**
     * 항목 구매에 따른 프로그레스 버튼.
     */
    @Override
    public void showProgressButton(){
        // The null checks cover calls that arrive before onCreateView has found the buttons.
        if(mMonthBtn != null){
            mMonthBtn.showProgressButton();
        }
        if(mYearBtn != null){
            mYearBtn.showProgressButton();
        }
    }

    /**
     * 유저레벨값을 Argument 에서 제거하는 메소드
     */
    @Override
    public void removeArgsUserLevel(){
        // Once the key is gone, getCurrentUserLevel falls back to PoLinkUserInfo.
        Bundle args = getArguments();
        if(args != null && args.containsKey("KEY_USERLEVEL")){
            args.remove("KEY_USERLEVEL");
        }
    }

    // BasePresenter 를 해당 Interface (뷰)에 붙여줌.
    @Override
    public void setPresenter(FmtNewPaymentBasePresenter presenter) { mPresenter = presenter; }

    // 가격 정보가 Null 일 수 있음에 주의.
    @Override
    public void onUpdateButtons(@NonNull String monthInfo, @Nullable String comparisonOfMonthInfo, @NonNull String yearInfo, @Nullable String comparisonOfYearInfo){
        // When a comparison string exists, it is passed as newInfo, which setStyleButton strikes
        // through, and the plain price is passed as comInfo for the main text. For example,
        // comparison "$5.99" with monthInfo "$3.99" shows " $5.99 " struck through and $3.99 in
        // the button text. Without a comparison, the plain price is passed alone.
        if(comparisonOfMonthInfo != null){
            setStyleButton(comparisonOfMonthInfo, monthInfo, mButtonStyle, BTN_TAG_MONTH);
        } else if( monthInfo != null ){
            setStyleButton(monthInfo, null, mButtonStyle, BTN_TAG_MONTH);
        }

        if(comparisonOfYearInfo != null){
            setStyleButton(comparisonOfYearInfo, yearInfo, mButtonStyle, BTN_TAG_YEAR);
        } else if( yearInfo != null ) {
            setStyleButton(yearInfo, null, mButtonStyle, BTN_TAG_YEAR);
        }

        // The enable check runs once a price for either button has arrived. It uses the user level
        // from the arguments or from PoLinkUserInfo.
        if(monthInfo != null || yearInfo != null){
            mPresenter.isEnabledPaymentButtons(getCurrentUserLevel(), 1);
        }
    }

    /**
     * 버튼 스타일에 따른 구매 텍스트 설정.
     * 비교 정보가 있는 경우 newInfo 는 취소선(StrikeThrough)으로 표시된다.
     *
     * @param newInfo        표시할 가격 정보 (비교 정보가 있으면 취소선으로 표시)
     * @param comInfo        비교 가격 정보
     * @param buttonType     방식에 따라 각기 다른 표시
     * @param productType    버튼 태그 (월/년)
     */

    private void setStyleButton(String newInfo, String comInfo, PaymentButtonStyle buttonType, int productType) {

        // getString throws on a fragment that is not attached, so a detached fragment skips the
        // update entirely.
        if (getActivity() == null)
            return;

        if (comInfo != null) { //할인과 Save, 비교 정보가 있을때.
            // The spaces pad the struck text so the line runs past the price on both sides; the
            // span covers the whole string.
            SpannableString spanString = new SpannableString(" " + newInfo + " ");
            spanString.setSpan(new StrikethroughSpan(), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Styles A and B build the same button text. Style B also shows the yearly price as a
            // monthly figure in the extra text.
            if (buttonType.equals(PaymentButtonStyle.ButtonStyleA)) {
                String str = String.format(getString(R.string.subscribe_btn_A), comInfo, getString(productType == BTN_TAG_MONTH ? R.string.paymentMonth : R.string.paymentYear));
                if (productType == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(null, spanString, 0xff8199e8, str, null);
                } else {
                    mYearBtn.updateButton(null, spanString, 0xff8199e8, str, null);
                }
            } else if (buttonType.equals(PaymentButtonStyle.ButtonStyleB)) {
                String str = String.format(getString(R.string.subscribe_btn_A), comInfo, getString(productType == BTN_TAG_MONTH ? R.string.paymentMonth : R.string.paymentYear));
                if (productType == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(null, spanString, 0xff8199e8, str, null);
                } else {
                    mYearBtn.updateButton(null, spanString, 0xff8199e8, str, null);

                    String month;
                    // The yearly promotion price is divided by 12 and formatted in the yearly
                    // currency. For example, a promotion price of 120 shows 10 per month.
                    month = CurrencyUtil.getPriceApplyCurrency(mPresenter.getPromotionPrice(PaymentInfo.Type.PRO_YEARLY)/12, mPresenter.getCurrency(PaymentInfo.Type.PRO_YEARLY));
                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);

                    // Tall layouts wrap the extra text in parentheses.
                    if(mIsLongVertical)
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_month) + " " + month + ")");
                    else
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_month) + " " + month);
                }
                // On normal-height screens the bottom area's height is set to 157 dp, converted to
                // pixels, for both the month and the year call.
                if (!mIsLongVertical) mBottomArea.getLayoutParams().height = com.balysv.materialutils.Utils.dpToPx(157, getResources());
            }else { //  ButtonStyleC 상태 Marketing for saving price
                // In style C, the month button puts the plain price into the subscribe_btn_C text
                // with the month label.
                if (productType == BTN_TAG_MONTH) {
                    String str = String.format(getString(R.string.subscribe_btn_C), comInfo, getString(R.string.subscribe_month));
                    mMonthBtn.updateButton(null, spanString, 0xff8199e8, str, null);
                } else {
                    String originPrice;
                    // In style C, the yearly button shows per-month figures. The struck text is
                    // the original promotion price over 12, the main text is the promotion price
                    // over 12, and the extra text carries the full yearly price. For example, an
                    // origin of 240 and a promotion of 120 show 20 struck through and 10 per
                    // month.
                    float origin = mPresenter.getPromotionOriginPrice(PaymentInfo.Type.PRO_YEARLY)/12;
                    String currency = mPresenter.getCurrency(PaymentInfo.Type.PRO_YEARLY);
                    originPrice = CurrencyUtil.getPriceApplyCurrency(origin, currency);

                    SpannableString spanOriginString = new SpannableString(" " + originPrice + " ");
                    spanOriginString.setSpan(new StrikethroughSpan(), 0, spanOriginString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String month = CurrencyUtil.getPriceApplyCurrency(mPresenter.getPromotionPrice(PaymentInfo.Type.PRO_YEARLY)/12, currency);
                    String str = String.format(getString(R.string.subscribe_btn_C), month, getString(R.string.subscribe_month));
                    mYearBtn.updateButton(null, spanOriginString, 0xff8199e8, str, null);

                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);
                    if(mIsLongVertical)
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_year) + " " + comInfo + ")");
                    else
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_year) + " " + comInfo);
                }
                if (!mIsLongVertical) mBottomArea.getLayoutParams().height = com.balysv.materialutils.Utils.dpToPx(157, getResources());
            }
        } else { // 할인과 Save 정보가 없을때, buttonType만 지켜준다.
            // Without a comparison nothing is struck through. The yearly button also receives the
            // subscribe_saving label as its last argument.
            if (buttonType.equals(PaymentButtonStyle.ButtonStyleA)) {
                String str = String.format(getString(R.string.subscribe_btn_A), newInfo, getString(productType == BTN_TAG_MONTH ? R.string.paymentMonth : R.string.paymentYear));
                if (productType == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(str, null, 0, null, null);
                } else {
                    mYearBtn.updateButton(str, null, 0, null, getString(R.string.subscribe_saving));
                }
            } else if (buttonType.equals(PaymentButtonStyle.ButtonStyleB)) {
                String str = String.format(getString(R.string.subscribe_btn_A), newInfo, getString(productType == BTN_TAG_MONTH ? R.string.paymentMonth : R.string.paymentYear));
                if (productType == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(str, null, 0, null, null);
                } else {
                    mYearBtn.updateButton(str, null, 0, null, getString(R.string.subscribe_saving));

                    String month;
                    // This branch uses the regular origin price rather than the promotion price,
                    // divided by 12 for the monthly figure.
                    month = CurrencyUtil.getPriceApplyCurrency(mPresenter.getOriginPrice(PaymentInfo.Type.PRO_YEARLY)/12, mPresenter.getCurrency(PaymentInfo.Type.PRO_YEARLY));
                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);
                    if(mIsLongVertical)
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_month) + " " + month + ")");

                    else
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_month) + " " + month);
                }
                if (!mIsLongVertical) mBottomArea.getLayoutParams().height = com.balysv.materialutils.Utils.dpToPx(157, getResources());
            } else { //  ButtonStyleC 상태
                if (productType == BTN_TAG_MONTH) {
                    String str = String.format(getString(R.string.subscribe_btn_C), newInfo, getString(R.string.subscribe_month));
                    mMonthBtn.updateButton(str, null, 0, null, null);
                } else {
                    String month;
                    // The yearly button again shows the monthly equivalent of the origin price,
                    // and the full yearly price newInfo moves into the extra text.
                    month = CurrencyUtil.getPriceApplyCurrency(mPresenter.getOriginPrice(PaymentInfo.Type.PRO_YEARLY)/12, mPresenter.getCurrency(PaymentInfo.Type.PRO_YEARLY));
                    String str = String.format(getString(R.string.subscribe_btn_C), month, getString(R.string.subscribe_month));
                    mYearBtn.updateButton(str, null, 0, null, getString(R.string.subscribe_saving));

                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);
                    if(mIsLongVertical)
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_year) + " " + newInfo + ")");

                    else
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_year) + " " + newInfo);
                }
                if (!mIsLongVertical) mBottomArea.getLayoutParams().height = com.balysv.materialutils.Utils.dpToPx(157, getResources());
            }
        }
    }

    /**
     * 현재의 유저 레벨, BASIC, PRO 인지 확인하는 메소드
     * Fragment 생성시 Arguments 를 추가 할 수 있다.
     * @return      Arguments 에 유효한 값이 있을 경우 해당 값 반환, 없을경우 PoLinkUserInfo 의 UserLevel 반환.
     */
    private int getCurrentUserLevel(){
        // A missing key yields -1, and any negative stored value also falls back to
        // PoLinkUserInfo. A stored 0 is kept.
        int userLevel;
        Bundle args = getArguments();
        if (args != null) {
            userLevel = args.getInt("KEY_USERLEVEL", -1);
            if(userLevel < 0) {
                userLevel = PoLinkUserInfo.getInstance().getUserLevel();
            }
        } else {
            userLevel = PoLinkUserInfo.getInstance().getUserLevel();
        }
        return userLevel;
    }


    /**
     * Firebase 의 정보를 이용하여 BTN 스타일을 결정하는 메소드.
     */
    private void determineButtonStyle(){
        // The values 0, 1 and 2 map to styles A, B and C, and any other number also gives A.
        String set = FirebaseRemoteConfigModule.getInstance().getConfigValue("store_button");
        int value = Integer.valueOf(set);
        switch(value){
            case 0:
                mButtonStyle = PaymentButtonStyle.ButtonStyleA;
                break;
            case 1:
                mButtonStyle = PaymentButtonStyle.ButtonStyleB;
                break;
            case 2:
                mButtonStyle = PaymentButtonStyle.ButtonStyleC;
                break;

            // The analytics property receives value + 1. So style A from 0 reports "1", and an
            // unknown value such as 5 reports "6" even though the style is A.
            default:
                mButtonStyle = PaymentButtonStyle.ButtonStyleA;
                break;
        }

        //GA로 뿌린다.     0 <-> "1"
        FirebaseAnalyticsUtil.setFirebaseUserProperty(CommonContext.getApplicationContext(), "test", String.valueOf(value+1));
    }

    /**
     * 결재 버튼 비/활성화 유무.
     *
     * @param   enableState     활성화 여부
     */

    @Override
    public void  setEnablePaymentButtons(boolean enableState) {
        // Disabled buttons stay visible at 70% opacity and stop taking clicks. The null checks
        // cover calls made before the view exists.
        if(mMonthBtn != null){
            mMonthBtn.setAlpha(enableState ? 1.0f : 0.7f);
            mMonthBtn.setClickableButton(enableState);
        }
        if(mYearBtn != null){
            mYearBtn.setAlpha(enableState ? 1.0f : 0.7f);
            mYearBtn.setClickableButton(enableState);
        }
    }

    /**
     * 각 버튼들의 클릭 유무에 따른 Listener 재정의.
     * @param btnType       클릭된 View 의 결제 타입.
     */
    @Override
    public void onClick(int btnType) {
        // The checks run in order: with no network a toast is shown, then the server management
        // state can show another. Either one stops the selection before the listener is reached.
        if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        if(PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }

        // Any other type, including the remove-ads tag, is ignored here.
        if (btnType == this.BTN_TAG_MONTH) {
            if (mListener != null)
                mListener.onSelectProductType(PaymentInfo.Type.PRO_MONTHLY);
        } else if (btnType == this.BTN_TAG_YEAR) {
            if (mListener != null)
                mListener.onSelectProductType(PaymentInfo.Type.PRO_YEARLY);
        }
    }

    /**
     * 광고제거 버튼에 대한 리스너.
     * @param v         클릭된 View
     */
    @Override
    public void onClick(View v) {
        // The button is matched by view id rather than by REMOVE_AD_TAG. Unlike onClick(int), this
        // path skips the network and status checks.
        if (v.getId() == R.id.remove_ad_btn) {
            if( getActivity() == null)
                return;

            if (mListener != null)
                mListener.onSelectLaunchAdFree();
        }
    }
}
