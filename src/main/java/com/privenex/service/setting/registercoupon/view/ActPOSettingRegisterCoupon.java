/*
 * Drives the coupon registration screen: it validates the typed code, passes it to the presenter,
 * and shows whichever outcome the presenter reports back through the view interface. A tap or the
 * keyboard's done action goes through the same guard, where guest users get a login prompt instead
 * of a request. A blocking progress dialog is shown when a request starts and is dismissed by
 * either result callback. On success the input page is swapped for a result page whose title, text
 * and image come from the returned history string. On failure a warning dialog shows a message
 * chosen by error code.
 */
package com.privenex.service.setting.registercoupon.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.setting.registercoupon.presenter.IRegisterCouponPresenter;
import com.privenex.service.setting.registercoupon.presenter.RegisterCouponPresenter;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Acts as the presenter's view; the presenter is built in onCreate with this activity as its
 * target.
 */
public class ActPOSettingRegisterCoupon extends ActPoAppCompatBase implements IRegisterCouponPresenter.RegisterCouponView {

    private RegisterCouponPresenter mPresenter;
    private EditText mCouponEditText;
    private Button mConfirmBtn;
    private ViewGroup mRegisterPage;

    private ViewGroup mRegisterCouponSuccess;
    private TextView mTitleSuccess;
    private TextView mDescriptionSuccess;
    private ImageView mSuccessImage;
    private Button mHomeBtn;

    /**
     * Created lazily once and reused, so repeated prompts never stack separate dialogs.
     */
    private Dialog mInduceLoginPopup;
    /**
     * Stays null until the first submission, which is why every dismiss checks for null first.
     */
    @Nullable
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_register_coupon);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.register_coupon_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mPresenter = new RegisterCouponPresenter(this);

        mRegisterPage = (ViewGroup) findViewById(R.id.register_page);

        mCouponEditText = (EditText) findViewById(R.id.inputCoupon);
        // The done action on the keyboard submits exactly like the confirm button.
        mCouponEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickRegisterCoupon();
            }
            // Returning false lets the editor still run its default handling of the action.
            return false;
        });

        mConfirmBtn = (Button) findViewById(R.id.btnConfirm);
        mConfirmBtn.setOnClickListener(v -> onClickRegisterCoupon());

        mRegisterCouponSuccess = (ViewGroup) findViewById(R.id.success_page);
        mTitleSuccess = (TextView) findViewById(R.id.success_title);
        mDescriptionSuccess = (TextView) findViewById(R.id.success_description);
        mSuccessImage = (ImageView) findViewById(R.id.success_image);

        mHomeBtn = (Button) findViewById(R.id.btnHome);
        mHomeBtn.setOnClickListener(v -> finish());

        // Guests are prompted as soon as the screen opens, and again on each submit attempt.
        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            showGuestLoginInduceUpgradeDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before destruction so no dialog window outlives the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (mInduceLoginPopup != null && mInduceLoginPopup.isShowing())
            mInduceLoginPopup.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActionBar actionBar = getSupportActionBar();
            // Finishes only while the up affordance is enabled, and still passes the event to the
            // superclass.
            if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP)
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shared entry point for the button and the keyboard action.
     */
    private void onClickRegisterCoupon() {
        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            showGuestLoginInduceUpgradeDialog();
            return;
        }
        // An empty field only shows a toast; no request is made and no progress dialog appears.
        if (TextUtils.isEmpty(mCouponEditText.getText().toString())) {
            Toast.makeText(this, R.string.register_coupon_text_empty, Toast.LENGTH_SHORT).show();
        } else {
            // The request goes out first, then the blocking dialog covers the screen until a
            // presenter callback dismisses it.
            mPresenter.registerCouponButtonConfirm(mCouponEditText.getText().toString());
            showProgressDialog();
            DeviceUtil.hideSoftKeyboard(this);
        }
    }

    @Override
    public void showErrorPopup(int errorCode) {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        Dialog dlg = DlgFactory.createCustomDialog(this, null, R.drawable.popup_ico_warning,
                getErrorMessage(errorCode), getString(R.string.confirm), null, null, false, null);
        dlg.show();
    }

    @Override
    public void showRegisterSuccessPage(String registerHistory) {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        mRegisterCouponSuccess.setVisibility(View.VISIBLE);
        mRegisterPage.setVisibility(View.GONE);
        mTitleSuccess.setText(getSuccessMessage(registerHistory));
        mDescriptionSuccess.setText(getString(R.string.register_coupon_success_description, PoLinkServiceUtil.getPaymentHistoryProduct(registerHistory)));
        // Only the product value "SMART" selects the smart image; any other product gets the pro
        // image.
        mSuccessImage.setImageResource((PoLinkServiceUtil.getPaymentHistoryProduct(registerHistory)).equals("SMART") ? R.drawable.setting_coupon_smart : R.drawable.setting_coupon_pro);

        PoLinkUserInfo.getInstance().requestUsageInfo();    // 결제성공했으므로 무조건 용량 갱신
    }

    private void showProgressDialog() {
        // Built once and reused; it cannot be cancelled, so the user waits for the presenter's
        // answer.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.string_progress_loading));
        }
        mProgressDialog.show();
    }

    private void showGuestLoginInduceUpgradeDialog() {
        if (mInduceLoginPopup == null) {
            String message = getString(R.string.orange_paymentDescription2);
            String okBtn = this.getString(R.string.login);
            String cancelBtn = this.getString(R.string.guest_login_later);
            mInduceLoginPopup = DlgFactory.createCustomDialog(this, getString(R.string.guest_after_login_use_dlg), R.drawable.pop_special_ico_bell, message, okBtn, cancelBtn, null, false,
                    (confirmed, checked, canceled, which) -> {
                        // Only confirmation starts the switch to a real login; the later button
                        // just closes the dialog.
                        if (confirmed) {
                            PoLinkGuestLoginOperator.getInstance().startSwitchLogin(ActPOSettingRegisterCoupon.this);
                        }
                    });
        }
        // The show check stops a second show call while the prompt from onCreate is still open.
        if (!mInduceLoginPopup.isShowing())
            mInduceLoginPopup.show();
    }

    /**
     * Produces the success title from the history's product, period and unit.
     */
    private String getSuccessMessage(String registerHistory) {
        boolean isPeriodByMonth = PoLinkServiceUtil.isPaymentHistoryMonth(registerHistory);
        String product = PoLinkServiceUtil.getPaymentHistoryProduct(registerHistory);
        int period = PoLinkServiceUtil.getPaymentHistoryPeriod(registerHistory);

        // A missing product or a zero period falls back to the generic success text.
        if (TextUtils.isEmpty(product) || period == 0)
            return getString(R.string.register_coupon_success_default);

        if (isPeriodByMonth) {
            // Monthly periods under 12 or not a whole number of years stay in months, so 6 gives a
            // six-month message and 18 gives an eighteen-month message.
            if (period < 12 || period % 12 != 0) {
                return getString(R.string.register_coupon_success, product, period);
            } else {
                // A whole number of years is shown in years, so 24 months becomes 2.
                period = period / 12;
                return getString(R.string.register_coupon_year_success, product, period);
            }
        } else {
            // A period not counted in months is passed straight to the year message.
            return getString(R.string.register_coupon_year_success, product, period);
        }
    }

    /**
     * Maps the presenter's error code to a message string.
     */
    private String getErrorMessage(int errorCode) {
        int resultMessage;
        switch (errorCode) {
            case 804:
                resultMessage = R.string.register_coupon_fail_already_premium;
                break;
            case 1000:
                resultMessage = R.string.register_coupon_fail_wrong_coupon_number;
                break;
            case 1001:
                resultMessage = R.string.register_coupon_fail_result_1001;
                break;
            case 1002:
                resultMessage = R.string.register_coupon_fail_result_1002;
                break;
            case 1003:
                resultMessage = R.string.register_coupon_fail_result_1003;
                break;
            case 1004:
                resultMessage = R.string.register_coupon_fail_result_1004;
                break;
            case 1005:
                resultMessage = R.string.register_coupon_fail_exceed_registration_count;
                break;
            case 1006:
                resultMessage = R.string.register_coupon_fail_result_1006;
                break;
            case 1007:
                resultMessage = R.string.register_coupon_fail_result_1007;
                break;
            case 1008:
                resultMessage = R.string.register_coupon_fail_result_1008;
                break;
            case 1009:
                resultMessage = R.string.register_coupon_fail_result_1009;
                break;
            // Any code not listed above gets the common error message.
            default:
                resultMessage = R.string.string_common_msg_dialog_message_error;
                break;
        }
        return getString(resultMessage);
    }
}
