/*
 * Builds a subscription screen for the SMART monthly and yearly products, with a feature pager and
 * its dot indicator, two subscribe buttons and an ad-removal button. The constructor creates a
 * presenter and picks a button style from remote config before any view exists. onCreateView then
 * measures the screen and builds the views. The presenter later supplies prices through
 * onUpdateButtons, which formats each button via setStyleButton and then runs the presenter's
 * enable check with the current user level. Subscribe clicks pass a network check and an
 * on-management check, then reach the listener as a product type.
 */
package com.privenex.service.setting.newpayment.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialutils.Utils;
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
 * Acts as its own pager listener, subscribe-button listener, click listener and presenter view, so
 * every callback lands on this one instance.
 */
public class FmtNewPaymentSmart extends Fragment implements ViewPager.OnPageChangeListener, SubscribeBtn.SubscribeBtnListener, View.OnClickListener, FmtNewPaymentBasePresenter.FmtNewPaymentBaseView<FmtNewPaymentBasePresenter> {

    // 인디케이터 (페이저뷰)
    private ViewPager mViewPager;
    /**
     * Moved in step with the pager in onPageSelected.
     */
    private CircleIndicator mindicator;

    // 디바이스 해상도 필드
    private boolean mIsLongVertical;

    // 구독 버튼 필드
    public final int BTN_TAG_MONTH = 100;
    /**
     * The tag values BTN_TAG_MONTH and BTN_TAG_YEAR are what onClick(int) compares against;
     * setStyleButton treats any type other than BTN_TAG_MONTH as yearly.
     */
    private SubscribeBtn mMonthBtn;
    public final int BTN_TAG_YEAR = 200;
    private SubscribeBtn mYearBtn;
    /**
     * REMOVE_AD_TAG is set on the ad button, but onClick(View) dispatches on the view id, not on
     * this tag.
     */
    public final int REMOVE_AD_TAG = 300;
    private LinearLayout mRemoveAdBtn;

    // 가격 표시 부가 정보
    private TextView mTvAdditionPaymentYear;
    /**
     * Forced to 157dp high by styles B and C on screens that are not long.
     */
    private RelativeLayout mBottomArea;

    /**
     * Set once in the constructor and read by every setStyleButton call.
     */
    public PaymentButtonStyle mButtonStyle;

    // 이벤트 리스너
    protected FmtNewPaymentBase.FmtNewPaymentListener mListener = null;

    // Presenter
    private FmtNewPaymentBasePresenter mPresenter;


    public static FmtNewPaymentSmart newInstance() {
        return new FmtNewPaymentSmart();
    }

    /**
     * The presenter built here receives this fragment as its view; a later setPresenter call
     * replaces it. The style is chosen before onCreateView, so a remote-config value that fails to
     * parse fails construction itself.
     */
    public FmtNewPaymentSmart() {
        mPresenter = new FmtNewPaymentPresenterImpl(this);

        // 리모트 컨피그 값으로 버튼 스타일 결정
        determineButtonStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fmt_new_payment_smart, container, false);

        // True only on phones taller than 700dp, so tablets always get the short layout; for
        // example a phone measured at 731dp counts as long, and one at 640dp does not.
        mIsLongVertical =
                DeviceUtil.isPhone(getContext()) && DeviceUtil.convertPixelToDp(DeviceUtil.getDeviceHeight(Objects.requireNonNull(getActivity())))
                > 700;

        // mIsLongVertical must be set before these calls, because createPaymentButton picks its
        // layout and text view from it.
        createProductInformation(v);    // 상품 정보
        createPagerIndicator(v);        // 페이지 인디케이터
        createPaymentButton(v);         // 구독 버튼
        createRemoveButton(v);          // 광고 제거 버튼

        return v;
    }

    @Override
    public void setPresenter(FmtNewPaymentBasePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A discount price goes in as mainPrice with the plain price as subPrice, which selects
     * setStyleButton's struck-through branch; without a discount, the plain price goes in alone.
     */
    @Override
    public void onUpdateButtons(@NonNull String monthPrice, @Nullable String monthDiscountPrice,
                                @NonNull String yearPrice, @Nullable String yearDiscountPrice) {
        if (monthDiscountPrice != null) {
            setStyleButton(monthDiscountPrice, monthPrice, mButtonStyle, BTN_TAG_MONTH);
        } else if(monthPrice != null){
            setStyleButton(monthPrice, null, mButtonStyle, BTN_TAG_MONTH);
        }

        if (yearDiscountPrice != null) {
            setStyleButton(yearDiscountPrice, yearPrice, mButtonStyle, BTN_TAG_YEAR);
        } else if(yearPrice != null) {
            setStyleButton(yearPrice, null, mButtonStyle, BTN_TAG_YEAR);
        }

        // The enable check runs only when at least one price arrived, with the level from
        // getCurrentUserLevel and a fixed second argument of 0.
        if (monthPrice != null || yearPrice != null) {
            // 결제 버튼 활성화
            mPresenter.isEnabledPaymentButtons(getCurrentUserLevel(), 0);
        }
    }

    /**
     * Picks one of six layouts: struck-through or plain, times style A, B or C. It returns early
     * when detached, since getString and getResources need a host. For B and C yearly,
     * mTvAdditionPaymentYear must already be set by the year button's attach callback.
     */
    private void setStyleButton(String mainPrice, String subPrice, PaymentButtonStyle style, int type) {
        if (getActivity() == null) {
            return;
        }

        if (subPrice != null) {
            // The padding spaces make the strike line run slightly past the text on both sides.
            SpannableString spannableString = new SpannableString(" " + mainPrice + " ");
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (style.equals(PaymentButtonStyle.ButtonStyleA)) {
                // Style A shows one info line from subscribe_btn_A, built from the price and a
                // month or year label, and adds no extra line.
                String priceInfo = String.format(getString(R.string.subscribe_btn_A), subPrice, getString((type == BTN_TAG_MONTH) ?
                        R.string.paymentMonth : R.string.paymentYear));

                if (type == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(null, spannableString, 0xffacd0ff, priceInfo, null);
                } else {
                    mYearBtn.updateButton(null, spannableString, 0xffacd0ff, priceInfo, null);
                }

            } else if (style.equals(PaymentButtonStyle.ButtonStyleB)) {

                // Style B uses the same button text as A, and for the yearly button it also shows
                // a per-month figure under it.
                String priceInfo = String.format(getString(R.string.subscribe_btn_A), subPrice, getString((type == BTN_TAG_MONTH) ?
                        R.string.paymentMonth : R.string.paymentYear));

                if (type == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(null, spannableString, 0xffacd0ff, priceInfo, null);
                } else {
                    mYearBtn.updateButton(null, spannableString, 0xffacd0ff, priceInfo, null);

                    // The per-month figure is the promotion origin price divided by 12, formatted
                    // in the product's currency; for example 59.88 a year gives 4.99.
                    float price = mPresenter.getPromotionOriginPrice(PaymentInfo.Type.SMART_YEARLY);
                    String currency = mPresenter.getCurrency(PaymentInfo.Type.SMART_YEARLY);
                    String priceMonth = CurrencyUtil.getPriceApplyCurrency(price / 12f, currency);

                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);
                    if (mIsLongVertical) {
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_month) + " " + priceMonth + ")");
                    } else {
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_month) + " " + priceMonth);
                    }
                }

                // On shorter screens the bottom area grows to 157dp to fit the extra line; style A
                // never changes this height.
                if (!mIsLongVertical) {
                    mBottomArea.getLayoutParams().height = Utils.dpToPx(157, getResources());
                }
            } else {

                // Style C always labels prices with subscribe_month, even on the yearly button.
                if (type == BTN_TAG_MONTH) {
                    String priceInfo = String.format(getString(R.string.subscribe_btn_C), subPrice, getString(R.string.subscribe_month));
                    mMonthBtn.updateButton(null, spannableString, 0xffacd0ff, priceInfo, null);
                } else {
                    // 원가를 환율값을 포함 문자열 처리
                    float originPrice = mPresenter.getPromotionOriginPrice(PaymentInfo.Type.SMART_YEARLY) / 12f;
                    // Style C yearly with a discount shows monthly equivalents: the struck value
                    // is origin/12 and the info value is promotion/12. For example an origin of
                    // 120 and a promotion of 84 give a struck 10 and a shown 7. The extra line
                    // then shows subPrice as the yearly total.
                    String currency = mPresenter.getCurrency(PaymentInfo.Type.SMART_YEARLY);
                    String originPriceString = CurrencyUtil.getPriceApplyCurrency(originPrice, currency);

                    // 취소선 처리
                    SpannableString spannableOriginPriceString = new SpannableString(" " + originPriceString + " ");
                    StrikethroughSpan strikethroughSpan2 = new StrikethroughSpan();
                    spannableOriginPriceString.setSpan(strikethroughSpan2, 0, spannableOriginPriceString.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 할인정가를 환율값을 포함 문자열 처리
                    float promotionPrice = mPresenter.getPromotionPrice(PaymentInfo.Type.SMART_YEARLY) / 12f;
                    String discountPriceString = CurrencyUtil.getPriceApplyCurrency(promotionPrice, currency);

                    String priceInfo = String.format(getString(R.string.subscribe_btn_C), discountPriceString, getString(R.string.subscribe_month));
                    mYearBtn.updateButton(null, spannableOriginPriceString, 0xffacd0ff, priceInfo, null);

                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);
                    if (mIsLongVertical) {
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_year) + " " + subPrice + ")");
                    } else {
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_year) + " " + subPrice);
                    }
                }

                if (!mIsLongVertical) {
                    mBottomArea.getLayoutParams().height = Utils.dpToPx(157, getResources());
                }
            }
        } else {
            // With no discount, the struck-text slot is null and the color argument is fully
            // transparent.
            if (style.equals(PaymentButtonStyle.ButtonStyleA)) {
                String priceInfo = String.format(getString(R.string.subscribe_btn_A), mainPrice, getString((type == BTN_TAG_MONTH) ?
                        R.string.paymentMonth : R.string.paymentYear));

                if (type == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(priceInfo, null, 0x00000000, null, null);
                } else {
                    // Only the yearly button gets the subscribe_saving text as its last argument.
                    mYearBtn.updateButton(priceInfo, null, 0x00000000, null, getString(R.string.subscribe_saving));
                }

            } else if (style.equals(PaymentButtonStyle.ButtonStyleB)) {

                String priceInfo = String.format(getString(R.string.subscribe_btn_A), mainPrice, getString((type == BTN_TAG_MONTH) ?
                        R.string.paymentMonth : R.string.paymentYear));

                if (type == BTN_TAG_MONTH) {
                    mMonthBtn.updateButton(priceInfo, null, 0x00000000, null, null);
                } else {
                    mYearBtn.updateButton(priceInfo, null, 0x00000000, null, getString(R.string.subscribe_saving));

                    // In the no-discount path style B divides getOriginPrice by 12, not the
                    // promotion origin price used in the discount path.
                    float originPrice = mPresenter.getOriginPrice(PaymentInfo.Type.SMART_YEARLY);
                    String currency = mPresenter.getCurrency(PaymentInfo.Type.SMART_YEARLY);
                    String originPriceMonth = CurrencyUtil.getPriceApplyCurrency(originPrice / 12f, currency);

                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);
                    if (mIsLongVertical) {
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_month) + " " + originPriceMonth + ")");
                    } else {
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_month) + " " + originPriceMonth);
                    }
                }

                if (!mIsLongVertical) {
                    mBottomArea.getLayoutParams().height = Utils.dpToPx(157, getResources());
                }
            } else {
                // Style C without a discount shows the yearly button as origin price/12 per month,
                // and mainPrice appears as the yearly total in the extra line.
                if (type == BTN_TAG_MONTH) {
                    String priceInfo = String.format(getString(R.string.subscribe_btn_C), mainPrice, getString(R.string.subscribe_month));
                    mMonthBtn.updateButton(priceInfo, null, 0x00000000, null, null);
                } else {
                    float originPrice = mPresenter.getOriginPrice(PaymentInfo.Type.SMART_YEARLY);
                    String currency = mPresenter.getCurrency(PaymentInfo.Type.SMART_YEARLY);
                    String originPriceMonth = CurrencyUtil.getPriceApplyCurrency(originPrice / 12f, currency);

                    String priceInfo = String.format(getString(R.string.subscribe_btn_C), originPriceMonth, getString(R.string
                            .subscribe_month));
                    mYearBtn.updateButton(priceInfo, null, 0x00000000, null, getString(R.string.subscribe_saving));

                    mTvAdditionPaymentYear.setVisibility(View.VISIBLE);
                    if (mIsLongVertical) {
                        mTvAdditionPaymentYear.setText("(" + getString(R.string.subscribe_year) + " " + mainPrice + ")");
                    } else {
                        mTvAdditionPaymentYear.setText(getString(R.string.subscribe_year) + " " + mainPrice);
                    }
                }

                if (!mIsLongVertical) {
                    mBottomArea.getLayoutParams().height = Utils.dpToPx(157, getResources());
                }
            }
        }
    }

    /**
     * A KEY_USERLEVEL argument of zero or more overrides the stored level; a missing key reads as
     * -1, and that or any negative value falls back to PoLinkUserInfo. removeArgsUserLevel drops
     * the override so later calls use the stored level.
     */
    private int getCurrentUserLevel() {
        int userLevel;
        Bundle args = getArguments();
        if (args != null) {
            userLevel = args.getInt("KEY_USERLEVEL", -1);
            if (userLevel < 0) {
                userLevel = PoLinkUserInfo.getInstance().getUserLevel();
            }
        } else {
            userLevel = PoLinkUserInfo.getInstance().getUserLevel();
        }

        return userLevel;
    }

    private void determineButtonStyle() {
        // Integer.valueOf throws NumberFormatException on a non-numeric config string.
        int storeButton = Integer.valueOf(FirebaseRemoteConfigModule.getInstance().getConfigValue("store_button"));
        // Values 0, 1 and 2 map to styles A, B and C, and any other number falls back to A.
        switch (storeButton) {
            case 0:
                mButtonStyle = PaymentButtonStyle.ButtonStyleA;
                break;
            case 1:
                mButtonStyle = PaymentButtonStyle.ButtonStyleB;
                break;
            case 2:
                mButtonStyle = PaymentButtonStyle.ButtonStyleC;
                break;
            default:
                mButtonStyle = PaymentButtonStyle.ButtonStyleA;
                break;
        }
        // Records storeButton + 1 even when the style fell back: config "2" gives style C and
        // property "3", while config "7" gives style A but property "8".
        FirebaseAnalyticsUtil.setFirebaseUserProperty(CommonContext.getApplicationContext(), "test", String.valueOf(storeButton + 1));
    }

    @Override
    public void setEnablePaymentButtons(boolean enable) {
        // Null checks cover calls that arrive before onCreateView has created the buttons.
        // Disabled buttons stay visible at 70% opacity but stop taking clicks.
        if (mMonthBtn != null) {
            mMonthBtn.setAlpha(enable ? 1f : 0.7f);
            mMonthBtn.setClickableButton(enable);
        }

        if(mYearBtn != null) {
            mYearBtn.setAlpha(enable ? 1f : 0.7f);
            mYearBtn.setClickableButton(enable);
        }
    }

    public void setPaymentListener(FmtNewPaymentBase.FmtNewPaymentListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Setting the already-selected item does not change the page; the real work is moving the
        // indicator dot to match.
        mViewPager.setCurrentItem(position);
        mindicator.selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by SubscribeBtn with the button's tag. The network check runs before the
     * on-management check, each showing its own toast and stopping there. Tags other than month
     * and year are ignored, and nothing happens without a listener.
     */
    @Override
    public void onClick(int tag) {
        if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }

        if (tag == BTN_TAG_MONTH) {
            if (mListener != null) {
                mListener.onSelectProductType(PaymentInfo.Type.SMART_MONTHLY);
            }
        } else if (tag == BTN_TAG_YEAR) {

            if (mListener != null) {
                mListener.onSelectProductType(PaymentInfo.Type.SMART_YEARLY);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ad-removal id is handled, and it is ignored once the fragment is detached.
        int id = view.getId();
        if (id == R.id.remove_ad_btn) {
            if (getActivity() == null) {
                return;
            }
            if (mListener != null)
                mListener.onSelectLaunchAdFree();
        }
    }

    private void createProductInformation(View view) {
        mViewPager = view.findViewById(R.id.content_view_pager);

        // The child fragment manager is used because the pager's pages are fragments nested in
        // this one.
        NewPaymentProductPagerAdapter adapter = new NewPaymentProductPagerAdapter(getChildFragmentManager());
        adapter.setLevel(1);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    private void createPagerIndicator(View v) {
        mindicator = v.findViewById(R.id.cir_indicator);
        // Creates two dots with normal and selected drawables; onPageSelected moves the selection.
        mindicator.createDotPanel(2, R.drawable.upgrade_feature_pagenavi_n, R.drawable.upgrade_feature_pagenavi_s, 0);
    }

    private void createPaymentButton(View view) {

        // 세로로 긴 화면은 다른 버튼 View를 사용한다.
        if (mIsLongVertical) {
            // Passing the container as root attaches the inflated buttons there, so they can be
            // found from the fragment view below.
            View.inflate(getContext(), R.layout.layout_subscribe_btn_210, view.findViewById(R.id.bottom_btn_container));
        } else {
            View.inflate(getContext(), R.layout.layout_subscribe_btn, view.findViewById(R.id.bottom_btn_container));
        }

        mBottomArea = view.findViewById(R.id.rl_btn_area);

        //월 요금제
        mMonthBtn = view.findViewById(R.id.sb_btn_month);
        mMonthBtn.setTag(BTN_TAG_MONTH);
        // createSubscribeBtn runs inside the attach callback and registers this fragment as the
        // click listener for the month button.
        mMonthBtn.attachSubscribeBtn(() -> {
            FmtNewPaymentSmart.this.mMonthBtn.createSubscribeBtn(R.drawable.upgrade_btn_smart2, FmtNewPaymentSmart.this);
        });

        //년 요금제
        mYearBtn = view.findViewById(R.id.sb_btn_year);
        mYearBtn.setTag(BTN_TAG_YEAR);
        // mTvAdditionPaymentYear is assigned only in this callback, so styles B and C need it to
        // have run before prices arrive.
        mYearBtn.attachSubscribeBtn(() -> {
            FmtNewPaymentSmart.this.mYearBtn.createSubscribeBtn(R.drawable.upgrade_btn_smart1, FmtNewPaymentSmart.this);

            if (mIsLongVertical) {
                // On long screens the extra line lives inside the year button in white; otherwise
                // it sits in the fragment layout in blue.
                mTvAdditionPaymentYear = mYearBtn.findViewById(R.id.tv_addition_payment_info_320);
                mTvAdditionPaymentYear.setTextColor(0xffffffff);
            } else {
                mTvAdditionPaymentYear = view.findViewById(R.id.tv_addition_payment_info);
                mTvAdditionPaymentYear.setTextColor(0xff0574ff);
            }
        });
    }

    // 광고 제거 상태에 따라 버튼 문구를 정한다.
    private void createRemoveButton(View view) {
        mRemoveAdBtn = view.findViewById(R.id.remove_ad_btn);

        ImageView imageView = mRemoveAdBtn.findViewById(R.id.iv_removead_image);
        Drawable drawableImage = getContext().getResources().getDrawable(R.drawable.upgrade_device_ads);
        if (drawableImage != null) {
            imageView.setImageDrawable(drawableImage);
        }

        TextView textView = mRemoveAdBtn.findViewById(R.id.tv_removead_text);
        // && binds tighter than ||, so "done" shows for ad-free users and for anyone who is
        // neither a coupon user nor a basic service user; every other user gets the purchase
        // title.
        if (PoLinkUserInfo.getInstance().isAdFree()
                || !PoLinkUserInfo.getInstance().isCouponUser() && !PoLinkUserInfo.getInstance().isBasicServiceUser()) {
            textView.setText(getString(R.string.done_ad_remove));
        } else {
            textView.setText(getString(R.string.purchase_ad_free_title));
        }

        ImageView imageViewMore = mRemoveAdBtn.findViewById(R.id.iv_remove_more);
        Drawable drawableMore = getContext().getResources().getDrawable(R.drawable.upgrade_ico_more);
        if (imageViewMore != null && drawableMore != null) {
            imageViewMore.setImageDrawable(drawableMore);
        }

        mRemoveAdBtn.setBackground(getContext().getResources().getDrawable(R.drawable.upgrade_btn_remove_ads));

        mRemoveAdBtn.setTag(REMOVE_AD_TAG);
        mRemoveAdBtn.setOnClickListener(this);
    }

    @Override
    public void updateButtons() {
        // Asks the presenter for both SMART products, whose prices come back through
        // onUpdateButtons.
        mPresenter.updateButtons(PaymentInfo.Type.SMART_MONTHLY, PaymentInfo.Type.SMART_YEARLY);
    }

    @Override
    public void showProgressButton() {
        if (mMonthBtn != null) {
            mMonthBtn.showProgressButton();
        }
        if (mYearBtn != null) {
            mYearBtn.showProgressButton();
        }
    }

    @Override
    public void removeArgsUserLevel() {
        Bundle args = getArguments();
        // Removing the key makes getCurrentUserLevel fall back to PoLinkUserInfo from then on.
        if (args != null && args.containsKey("KEY_USERLEVEL")) {
            args.remove("KEY_USERLEVEL");
        }
    }

}
