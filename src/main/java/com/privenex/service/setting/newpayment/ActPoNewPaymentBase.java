/*
 * Base screen for upgrading an account by purchasing or restoring a product. onCreate builds a
 * presenter that runs the billing work and calls back into this activity through the
 * ActPOSettingUpgradeAccountView methods. Those callbacks become toasts, dialogs, Firebase events
 * and Crashlytics logs, and each one refreshes the product container held in mPaymentContainer.
 * User actions reach this class from that container through FmtPaymentNewContainerListener and are
 * checked (guest, temporary email) before being handed to the presenter. The activity's lifecycle
 * calls and onActivityResult are passed on to the presenter, and the screen orientation is locked
 * to the one captured at creation.
 */
package com.privenex.service.setting.newpayment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.crashlytics.CrashlyticsWrapper;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;
import com.privenex.office.link.R;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProductContainer;
import com.privenex.service.setting.payment.ActPOSettingUpgradeAccountPresenter;
import com.privenex.service.setting.payment.ActPOSettingUpgradeAccountPresenterImpl;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Abstract base, but no method is declared abstract here. Subclasses must assign
 * mPaymentContainer, because nearly every view callback dereferences it without a null check.
 */
public abstract class ActPoNewPaymentBase extends ActPoAppCompatBase
        implements FmtNewPaymentProductContainer.FmtPaymentNewContainerListener, ActPOSettingUpgradeAccountPresenter.ActPOSettingUpgradeAccountView {

	private static final String TAG = ActPoNewPaymentBase.class.getSimpleName();
	
	/**
	 * Entry-point labels. Callers put one under KEY_FROM, and trackPayment reads it back as the
	 * "from" parameter of the "paycount" analytics event, falling back to FROM_UNKNOWN when the
	 * extra is missing.
	 */
	public static final String FROM_UNKNOWN = "unknown";
    public static final String FROM_MENU = "Menu";
    public static final String FROM_FILE_BRWOSER = "FileBrowser";
    public static final String FROM_ANNOUNCE = "Announce";
    public static final String FROM_LOGIN = "Login";
    public static final String FROM_SETTING = "Setting";
    public static final String FROM_ADFREE = "Adfree";
    public static final String FROM_PURCHASE = "Purchase";
    public static final String FROM_DOCUMENT = "FileView";
    public static final String FROM_PDF_TO_OFFICE =  "PDFToOfficeDoc";
    public static final String FROM_PUSH =  "Push";
    public static final String FROM_ACCOUNT_EXPIRED = "UpgradeInfo";
    public static final String FROM_DISCONNECT_DEVICE = "DisconnectDevice";

    public static final String KEY_FROM = "KEY_FROM";
    public static final String KEY_STATUS = "KEY_STATUS";
    public static final String KEY_ENTRY_PAGE = "KEY_ENTRY_PAGE";
    public static final String KEY_ENTRY_PAGE_FORCED = "KEY_ENTRY_PAGE_FORCED";
    public static final String KEY_USERLEVEL = "KEY_USERLEVEL";

    /**
     * Boolean extra read by isSwapGuestLogin. When it is true, the guest-login dialogs show only a
     * confirm button and never start the switch-login flow.
     */
    public static final String KEY_SWAP_GUEST = "KEY_SWAP_GUEST";


    public static final int PAGE_AD_FREE = 0;
    public static final int PAGE_SMART = 1;
    public static final int PAGE_PRO = 2;

    public static final int STATUS_NOMAL = 10;
    public static final int STATUS_DISCONNECT_DEVICE_ORAGE = 11;

    /**
     * Request codes for startActivityForResult. onActivityResult handles PAYMENT_RESULT,
     * WEB_PAYMENT, AD_FREE and PRODUCT itself and passes every other code, including CHANGE_EMAIL,
     * on to the presenter.
     */
    public static final int ACTIVITY_REQUEST_CODE_MARKET_INTERFACE = 0;
    public static final int ACTIVITY_REQUEST_CODE_PAYMENT_RESULT = 2;
    public static final int ACTIVITY_REQUEST_CODE_WEB_PAYMENT = 4;
    public static final int ACTIVITY_REQUEST_CODE_CHANGE_EMAIL = 5;

    public static final int ACTIVITY_REQUEST_CODE_AD_FREE = 6;
    public static final int ACTIVITY_REQUEST_CODE_PRODUCT = 7;

    /**
     * With RESULT_FIRST_USER equal to 1, this is 200, so callers can tell a completed purchase or
     * restore apart from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int ACTIVITY_RESULT_CODE_PAYMENT_SUCCESS = Activity.RESULT_FIRST_USER + 199;

    /**
     * The configuration orientation and display rotation at creation time. They are captured once
     * in onCreate and never updated, so onConfigurationChanged keeps forcing the screen back to
     * this initial pose.
     */
    private int			mOrientation;
    private int			mRotation;
    /**
     * Created in onCreate and used by every lifecycle method and user action, so any call that
     * arrives before onCreate would fail with a null reference.
     */
    private ActPOSettingUpgradeAccountPresenter mPresenter;
    /**
     * Product list fragment that shows progress, the restore menu item and the pay layout. It must
     * be non-null before any presenter callback or activity result arrives.
     */
    protected FmtNewPaymentProductContainer mPaymentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_setting_new_payment);

        // Phones are limited to portrait (either way up, following the sensor), while tablets keep
        // their current orientation.
        if (DeviceUtil.isPhone(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The presenter receives this activity as its view, so all billing results come back
        // through the onPurchase/onError/onRestore family below.
        mPresenter = new ActPOSettingUpgradeAccountPresenterImpl(this);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        // These must be read after setContentView and before any configuration change, since
        // onConfigurationChanged relies on them as the fixed reference.
        mOrientation = getResources().getConfiguration().orientation;
        mRotation = getWindowManager().getDefaultDisplay().getRotation();

        // The deep-link type extra is handed to the presenter as its entry point and is null when
        // there is no intent. The same lookup is repeated when a sub-screen returns.
        String entryPoint = getIntent() != null ? getIntent().getStringExtra("KEY_DEPP_LINK_TYPE") : null;
        mPresenter.onCreate(this, 0, entryPoint);

        recordUpgradeAccountCreateLog(getIntent().getExtras());

        CrashlyticsWrapper.writeLog(Log.INFO, "INIT_PAYMENT_VIEW", "");

        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "payment_page_open", null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPresenter.onResume(this);
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the framework pause and destroyed before the framework
        // destroy, so it stops working while the activity is still fully usable.
        mPresenter.onPause();

        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();

        // Releases the orientation lock requested in onCreate and onConfigurationChanged before
        // the activity is torn down.
        DeviceUtil.unlockOrientation(this);
        super.onDestroy();
    }

    /**
     * Back goes through exitActivity, so the presenter's exit runs before finish instead of the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Routes by request code. For example, a code of 2 with RESULT_OK clears the container's
        // user level and redraws the layout, while a code of 5 from the email-change screen falls
        // through to the presenter.
        switch (requestCode) {
            case ActPoNewPaymentBase.ACTIVITY_REQUEST_CODE_PAYMENT_RESULT:
                CoLog.d(TAG, "[x1210x] onActivityResult requestCode = ACTIVITY_REQUEST_CODE_PAYMENT_RESULT, resultCode = " + resultCode);
                handlePaymentResult(resultCode);
                break;
            case ActPoNewPaymentBase.ACTIVITY_REQUEST_CODE_WEB_PAYMENT: {
                CoLog.d(TAG, "[x1210x] onActivityResult requestCode = ACTIVITY_REQUEST_CODE_WEB_PAYMENT, resultCode = " + resultCode);
                // A web payment returns no payment object, so the only follow-up is to refresh the
                // account info from the server.
                PoLinkUserInfo.getInstance().requestUserInfo();
            } break;
            case ACTIVITY_REQUEST_CODE_AD_FREE:
            // After the ad-free or product sub-screen returns, the presenter's onCreate is re-run
            // on the main thread after a 1000 ms timer, using the same deep-link entry point as
            // the first start.
            case ACTIVITY_REQUEST_CODE_PRODUCT: {
                //딥링크되고 있음으로 복구처리만 해야함.
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            String entryPoint = getIntent() != null ? getIntent().getStringExtra("KEY_DEPP_LINK_TYPE") : null;
                            mPresenter.onCreate(this, 0, entryPoint);
                        });

                FmtNewPaymentProductContainer newPaymentProductContainer =  (FmtNewPaymentProductContainer) getSupportFragmentManager()
                        .findFragmentByTag(FmtNewPaymentProductContainer.class.getSimpleName());
                // Clears the progress shown by the container, looked up by its class simple name
                // as the fragment tag. A missing fragment would throw here.
                newPaymentProductContainer.resetProgress();
            } break;
            default:
                mPresenter.onActivityResult(requestCode, resultCode, data);
                CoLog.d(TAG, "[x1210x] onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
                break;
        }
        // updatePayLayout runs after every request code, so the layout is always redrawn once a
        // child screen returns.
        super.onActivityResult(requestCode, resultCode, data);

        updatePayLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the orientation captured at creation. For example, if the screen started in
        // portrait with rotation 180, every configuration change requests reverse portrait.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_180) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Phones that started in landscape are forced to portrait. Tablets keep their
            // landscape side: rotation 0 or 90 gives landscape, and any other rotation gives
            // reverse landscape.
            if (DeviceUtil.isPhone(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (mRotation == Surface.ROTATION_0 || mRotation == Surface.ROTATION_90) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }
    }
    
    /**
     * Only RESULT_OK changes state. Any other result leaves the stored user level as it is, and
     * onActivityResult redraws the layout anyway.
     */
    private void handlePaymentResult(int resultCode) {

        if (resultCode == Activity.RESULT_OK) {
            // 결제가 정상처리된 경우 UserLevel정보를 삭제함.
            mPaymentContainer.removeArgsUserLevel();

            updatePayLayout();
        }
    }
    
    /**
     * Single place where the activity redraws the container's pay layout. It is called after
     * activity results, stock and history lists, and a declined forced purchase.
     */
    private void updatePayLayout() {

        CoLog.d(TAG, "[x1210x] updateUI()");

        mPaymentContainer.updatePayLayout();
    }

    /**
     * A null message makes this a silent no-op. That is how makeErrorMessage suppresses the popup
     * for response codes that have no text.
     */
    private void showPopup(final String msg, DialogListener listener) {
        if(msg == null) {
            return ;
        }

        // Showing a dialog on a finishing or destroyed activity would fail, so late callbacks are
        // dropped here.
        if (isDestroyed() || isFinishing()) return;


        Dialog dialog = DlgFactory.createDefaultDialog(this, null, 0, msg, getText(R.string.cm_btn_ok).toString(), null, null, false, listener);
        dialog.show();
    }

    /**
     * Maps a billing response code to user-facing text. For example, 12 gives
     * string_billing_error_804, codes 3 to 6 and 8 use the message carried in the result, and an
     * unlisted code such as 1 or -1005 gives null, so onError shows no popup.
     */
    private String makeErrorMessage(BillingResult result) {
        int errorCode = result.getResponse();

        // 메시지가 없는 응답 코드는 팝업을 띄우지 않음 (null 반환)
        String msg = null;
        switch (errorCode) {
            case 16: // POSERVER_LINK_SERVER_ERROR
            case 18: // POSERVER_TIMEOUT
                msg = getString(R.string.string_billing_restore_failed);
                break;

            case 800: // POSERVER_SUBSCRIPTION_EXPIRED
                msg = getString(R.string.string_billing_error_800);
                break;

            case 7: // BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
                msg = getString(R.string.string_billing_error_already_paid);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                msg = result.getMessage();
                break;

            case -1000:
            case -1001:
            case -1002:
            case -1003:
            case -1004:
                msg = result.getMessage();
                break;

            case -1006:
            case -1007:
            case -1008:
            case -1009:
            case -1010:
                msg = result.getMessage();
                break;

            case 10: // POSERVER_PAYMENT_CANCELED
                msg = getString(R.string.string_billing_error_801);
                break;
            case 11: // POSERVER_INVALID_RECEIPT
                msg = getString(R.string.string_billing_error_802);
                break;
            case 12: // POSERVER_DUPLICATE_PAYMENT
                msg = getString(R.string.string_billing_error_804);
                break;
            case 14: // POSERVER_NOT_EXIST_PAYMENT_HISTORY
                msg = getString(R.string.string_billing_error_806);
                break;
            default:
                msg = null;
                break;
        }

        return msg;
    }

    /**
     * Asks the presenter to reload the account. Its answer comes back through
     * OnAccountResultUserInfo and OnAccountResultRecentPremiumExpiryInfo.
     */
    private void requestUserInfo() {
        mPresenter.requestUserInfo(this);
    }
    
    /**
     * Only isRestore picks the toast text, so a restored payment reads as a restore success and a
     * new purchase as a billing success.
     */
    private void showPaymentResult(Product.ProductType productType, String price, boolean isRestore) {

        Toast.makeText(this, isRestore ?
                getString(R.string.string_billing_restore_success):
                getString(R.string.string_billing_success), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false and opens the email-change screen for a temporary user, so onSelectProductType
     * stops before any purchase. The result of that screen reaches the presenter through the
     * default branch of onActivityResult.
     */
    private boolean showNeedEmailPopup() {
        if ( PoLinkUserInfo.getInstance().isUserStatusTemporary() == true ) {
            Toast.makeText( this, getString(R.string.paymentOnTemporaryUser), Toast.LENGTH_SHORT).show();
            
            Intent intent = new Intent(this, ActPOSettingAccountChangeEmail.class);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CHANGE_EMAIL);
           
            return false;
        }
        
        return true;
    }

    /**
     * Sends two Firebase events for a recognised product: a product-specific count and a
     * "paycount" event carrying the pay and from values. For example, a yearly Pro purchase opened
     * with no KEY_FROM logs paycount_pro_year, then paycount{pay=paycount_pro_year, from=unknown}.
     * Unrecognised product types log nothing.
     */
    private void trackPayment(Payment payment) {

        Log.d(TAG, "trackPayment: " + payment.productType.toString());

        String pay = "";
        String from = FROM_UNKNOWN;
        Bundle bundle = new Bundle();

        // The entry point comes from the intent that started this activity, not from the payment
        // itself.
        Bundle extra = getIntent().getExtras();
        if(extra != null) {
            from = extra.getString(KEY_FROM, FROM_UNKNOWN);
        }

        if(payment.productType.equals(Product.ProductType.MANAGED_ITEM_AD_FREE)) {
            pay = "paycount_adfree";
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "paycount_adfree", null);
        } else if(payment.productType.equals(Product.ProductType.SUBSCRIPTION_SMART_MONTHLY)) {
            pay = "paycount_smart_month";
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "paycount_smart_month", null);
        } else if(payment.productType.equals(Product.ProductType.SUBSCRIPTION_SMART_YEARLY)) {
            pay = "paycount_smart_year";
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "paycount_smart_year", null);
        } else if(payment.productType.equals(Product.ProductType.SUBSCRIPTION_PRO_MONTHLY)) {
            pay = "paycount_pro_month";
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "paycount_pro_month", null);
        } else if(payment.productType.equals(Product.ProductType.SUBSCRIPTION_PRO_YEARLY)) {
            pay = "paycount_pro_year";
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "paycount_pro_year", null);
        } else {
            return;
        }

        // Reached only for the five listed product types, because the else branch returns before
        // the summary event.
        bundle.putString("pay", pay);
        bundle.putString("from", from);
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "paycount", bundle);
    }
    
    /**
     * The installer package name is null for apps that were not installed by a store. Only the
     * Play Store package returns true, which gates the missing-account toast in onAccountNotExist.
     */
    private boolean isInstalledByGooglePlay() {
        final String installer = CommonContext.getApplicationContext().getPackageManager()
                .getInstallerPackageName(CommonContext.getApplicationContext().getPackageName());
        if (installer != null && installer.equals("com.android.vending")) {
            return true;
        }
        return false;
    }
    
    /**
     * Shown when the presenter blocks a restore. OK forces the restore of the same payment, while
     * Cancel or back-cancel leaves the screen.
     */
    private void showBlockRestoreMissingPurchasePopup(final Payment payment, final String msg, long interval) {
        // The interval is multiplied by 1000 before StringUtil.convertSystemFormat formats it, so
        // 90 reaches the formatter as 90000.
        Dialog dialog = DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.string_billing_concurrency_error,
                msg, StringUtil.convertSystemFormat(interval * 1000)), getText(R.string.cm_btn_ok).toString(), getText(R.string.cm_btn_cancel).toString(), null, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int position) {
                        if (isNegative) {
                            exitActivity();
                        } else if (isPositive) {
                            mPresenter.requestForcedRestoreMissingPayment(payment);
                        }
                    }
                });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitActivity();
            }
        });

        dialog.show();
    }

    /**
     * Tells the user that no payment was found to restore. The neutral button opens customer
     * support with the default URL type, and OK only closes the dialog.
     */
    private void failedRestorePopup() {

        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int position) {
                if (isNeutral) {
                    PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
                }
            }
        };

        DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.string_billing_restore_no_payment),
                getString(R.string.cm_btn_ok),
                null,
                getString(R.string.string_billing_restore_ask),
                false,
                listener).show();
    }

    /**
     * Lets the user pick which unfinished payment to restore. Each entry pairs the SKU with its
     * purchase time, formatted as MM/dd/yyyy from epoch milliseconds. With an empty list no dialog
     * is shown.
     */
    private void restoreMissingPaymentPopup(List<Payment> payments) {
        final List<Payment> missingPaymentList = payments;
        List<Pair<String, String>> popupSubMessage = new ArrayList<Pair<String, String>>();

        // The pairs are built in list order, so a dialog position indexes missingPaymentList
        // directly.
        for (Payment subPayment : payments) {
            String dateString = DateFormat.format("MM/dd/yyyy", new Date(subPayment.timePurchase)).toString();
            popupSubMessage.add(new Pair<String, String>(subPayment.sku, dateString));
        }

        if (popupSubMessage.size() > 1) {
            // With two or more payments, a list dialog lets the chosen row be restored. Cancel or
            // back-cancel exits the activity, and a negative position restores nothing.
            Dialog dialog = DlgFactory.createPaymentRestoreDialog(this, popupSubMessage, new DialogListener() {
                @Override
                public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int position) {
                    if (isNegative) {
                        exitActivity();
                    } else if (position >= 0) {
                        Payment payment = missingPaymentList.get(position);
                        mPresenter.requestRestoreMissingPayment(payment);
                    }
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    exitActivity();
                }
            });
            dialog.show();

        } else if (popupSubMessage.size() == 1) {
            // With exactly one payment, a confirm dialog restores it on OK. Unlike the list
            // dialog, there is no cancel listener here, so dismissing it leaves the activity open.
            Dialog dialog = DlgFactory.createDefaultDialog(this, null, 0,
                    getString(R.string.paymentErrorDetected),
                    getString(R.string.cm_btn_ok),
                    getString(R.string.cm_btn_cancel),
                    null,
                    false,
                    new DialogListener() {
                        @Override
                        public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int position) {

                            if (isPositive) {
                                Payment payment = missingPaymentList.get(0);
                                mPresenter.requestRestoreMissingPayment(payment);
                            }
                        }
                    });

            dialog.show();
        }
    }

    /**
     * Shown when the presenter blocks a purchase. OK forces the purchase of the same product,
     * while Cancel or back-cancel only redraws the layout and keeps the screen open.
     */
    private void showBlockPurchasePopup(Product product, String msg, long interval) {
        final Product forcedProduct = product;
        Dialog dialog = DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.string_billing_concurrency_error,
                msg, StringUtil.convertSystemFormat(interval * 1000)), getText(R.string.cm_btn_ok).toString(), getText(R.string.cm_btn_cancel).toString(), null, false, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int position) {
                if (isNegative) {
                    updatePayLayout();
                } else if (isPositive) {
                    mPresenter.requestForcedPurchase(forcedProduct);
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                updatePayLayout();
            }
        });

        dialog.show();
    }

    /**
     * Order matters: the presenter's exit runs before finish, so its cleanup happens while the
     * activity is still alive.
     */
    private void exitActivity() {
        mPresenter.exit();
        finish();
    }

    /**
     * Purchase entry point from the container. Guests get a login prompt, temporary users are sent
     * to the email screen, a type with no product is ignored, and only then is the click logged
     * and the purchase requested.
     */
    @Override
    public void onSelectProductType(PaymentInfo.Type item) {

        CoLog.d(TAG, "[x1210x] onSelectProductType(" + item.name() + ")");

        if ( PoLinkUserInfo.getInstance().isGuestUser() ) {
            showGuestLoginInduceUpgradeDialog(item);
            return;
        }

        // 이메일 가입 체크
        if ( this.showNeedEmailPopup() == false ) {
            return;
        }

        Product product = PaymentInfo.getInstance().getProduct(item);

        if (product == null) {
            return ;
        }

        selectPaymemtCrashlytics(item);

        mPresenter.requestPurchase(product);
    }

    /**
     * Logs which product was tapped, with a postfix that is empty on the production server and
     * "TEST" otherwise. Smart and Pro products also record whether the product is a promotion, for
     * example CLICK_PAYMENT_PRO_YEAR_PROMOTION.
     */
    private void selectPaymemtCrashlytics(PaymentInfo.Type type) {

        // The product is re-fetched by type. It is only dereferenced in the Smart and Pro
        // branches, and onSelectProductType has already checked that it is not null.
        Product product = PaymentInfo.getInstance().getProduct(type);
        String postFix = PoLinkServiceUtil.isProductionServer() ? "" : "TEST";

        if (type.mKind.equals(PaymentInfo.Kind.AD_FREE)) {
            CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_AD_FREE", postFix);
        } else if (type.mKind.equals(PaymentInfo.Kind.SMART)){
            if(type.mPeriod.equals(PaymentInfo.Period.MONTHLY)) {
                if(product.promotion) {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_SMART_MONTH_PROMOTION", postFix);
                } else {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_SMART_MONTH", postFix);
                }
            } else if(type.mPeriod.equals(PaymentInfo.Period.YEARLY)) {
                if(product.promotion) {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_SMART_YEAR_PROMOTION", postFix);
                } else {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_SMART_YEAR", postFix);
                }
            }
        } else {
            if(type.mPeriod.equals(PaymentInfo.Period.MONTHLY)) {
                if(product.promotion) {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_PRO_MONTH_PROMOTION", postFix);
                } else {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_PRO_MONTH", postFix);
                }
            } else if(type.mPeriod.equals(PaymentInfo.Period.YEARLY)) {
                if(product.promotion) {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_PRO_YEAR_PROMOTION", postFix);
                } else {
                    CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_PRO_YEAR", postFix);
                }
            }
        }
    }

    /**
     * Opens the ad-free screen for a result, tagged FROM_ADFREE. On tablets the transition
     * animation is suppressed, and the presenter's exit runs while the child screen is shown. The
     * AD_FREE branch of onActivityResult re-initialises the presenter when the user returns.
     */
    @Override
    public void onSelectLaunchAdFree() {
        Intent intent = new Intent(this, ActPoNewPaymentAdFree.class);
        intent.putExtra(KEY_FROM, FROM_ADFREE);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_AD_FREE);

        if(DeviceUtil.isTablet(this)) {
            overridePendingTransition(0, 0);
        }
        mPresenter.exit();
    }

    /**
     * Same flow as onSelectLaunchAdFree, for the product screen, tagged FROM_PURCHASE and
     * returning with ACTIVITY_REQUEST_CODE_PRODUCT.
     */
    @Override
    public void onSelectLaunchProduct() {
        Intent intent = new Intent(this, ActPoNewPaymentProduct.class);
        intent.putExtra(KEY_FROM, FROM_PURCHASE);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_PRODUCT);

        if(DeviceUtil.isTablet(this)) {
            overridePendingTransition(0, 0);
        }
        mPresenter.exit();
    }

    /**
     * Restore entry point. Guests get the login prompt instead. Otherwise the click is logged,
     * with "_TEST" appended off production, and the presenter fetches missing payments, answering
     * through onRestore, onNoPayment, onCantRestore or onMissingPaymentListFailed.
     */
    @Override
    public void onSelectRequestMissingPaymentList() {

        CoLog.d(TAG, "[x1210x] onSelectRequestMissingPaymentList()");

        if ( PoLinkUserInfo.getInstance().isGuestUser() ) {
            showGuestLoginInduceRestoreDialog();
            return;
        }

        String postFix = PoLinkServiceUtil.isProductionServer() ? "" : "_TEST";
        CrashlyticsWrapper.writeLog(Log.INFO, "CLICK_PAYMENT_RESTORE", postFix);

        mPresenter.requestMissingPaymentList();
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * The message depends on the product: Pro monthly and yearly get the Pro text, ad-free gets
     * its own, and every other type keeps the Smart text.
     */
    private void showGuestLoginInduceUpgradeDialog(PaymentInfo.Type item) {

        String desc = getString( R.string.guest_after_login_use_smart_dlg );

        if (item.equals( PaymentInfo.Type.PRO_MONTHLY) || item.equals(PaymentInfo.Type.PRO_YEARLY)) {
            desc = getString( R.string.guest_after_login_use_pro_dlg );

        } else if (item.equals( PaymentInfo.Type.AD_FREE)) {
            desc = getString( R.string.guest_after_login_ad_free_dlg );
        }

        String leftText = null;
        String rightText = null;

        // In swap mode only a confirm button exists, and pressing it logs a "Login" action without
        // starting the switch login.
        if(isSwapGuestLogin()) {
            leftText = getString( R.string.confirm );
        } else {
            leftText 	= getString( R.string.login);
            rightText 	= getString( R.string.guest_login_later);
        }

        Dialog dialog = DlgFactory.createCustomDialog(this, getString( R.string.guest_after_login_use_dlg ), R.drawable.pop_special_ico_bell,
                desc, leftText, rightText, null, false,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int position) {

                        if (isPositive) {
                            recordDlgActionEvent( "GuestLoginPopup", null, "Login" );
                            if(isSwapGuestLogin() == false) {
                                PoLinkGuestLoginOperator.getInstance().startSwitchLogin(ActPoNewPaymentBase.this);
                            }
                        } else {
                            recordDlgActionEvent( "GuestLoginPopup", null, "Later" );
                        }
                    }
                } );

        // The page event is recorded again whenever the dialog closes, whichever button was used.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                              recordPageEvent();
            }
        });
        dialog.show();
        recordDlgPopUpEvent( "GuestLoginPopup", null );
    }

    /**
     * Same button rules as the upgrade prompt, with the payment-restore message.
     */
    private void showGuestLoginInduceRestoreDialog() {
        String leftText = null;
        String rightText = null;
        if(isSwapGuestLogin()) {
            leftText = getString( R.string.confirm );
        } else {
            leftText 	= getString( R.string.login);
            rightText 	= getString( R.string.guest_login_later);
        }

        Dialog dialog = DlgFactory.createCustomDialog( this, getString( R.string.guest_after_login_use_dlg ), R.drawable.pop_special_ico_bell,
                getString( R.string.guest_after_login_use_payment_restore_dlg ), leftText, rightText, null, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int position) {
                        if ( isPositive ) {
                            recordDlgActionEvent( "GuestLoginPopup", null, "Login" );
                            if(isSwapGuestLogin() == false) {
                                PoLinkGuestLoginOperator.getInstance().startSwitchLogin(ActPoNewPaymentBase.this);
                            }
                        } else {
                            recordDlgActionEvent( "GuestLoginPopup", null, "Later" );
                        }
                    }
                } );

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordPageEvent();
            }
        });

        dialog.show();
        recordDlgPopUpEvent( "GuestLoginPopup", null );
    }

    /**
     * Returns false when the intent has no extras or no KEY_SWAP_GUEST entry.
     */
    private boolean isSwapGuestLogin() {
        Bundle extra = getIntent().getExtras();
        if(extra != null) {
            return extra.getBoolean(KEY_SWAP_GUEST);
        }
        return false;
    }

    /**
     * Full purchase success: the user level is cleared, the account refreshed, a success toast
     * shown, the payment logged, the success result code set and the payment tracked. The activity
     * itself stays open.
     */
    @Override
    public void onPurchase(Payment payment) {
        // 결제가 정상처리된 경우 UserLevel정보를 삭제함.
        mPaymentContainer.removeArgsUserLevel();
        requestUserInfo();

        showPaymentResult(payment.productType, payment.price.toString(), false);
        recordKPaymentLog(payment.productType);

        setResult(ACTIVITY_RESULT_CODE_PAYMENT_SUCCESS);
        trackPayment(payment);
    }

    /**
     * Differs from onPurchase in that it keeps the container's user level and does not call
     * recordKPaymentLog, but it still sets the success result and tracks the payment.
     */
    @Override
    public void onInterceptPurchase(Payment payment) {

        requestUserInfo();

        showPaymentResult(payment.productType, payment.price.toString(), false);

        setResult(ACTIVITY_RESULT_CODE_PAYMENT_SUCCESS);
        trackPayment(payment);
    }

    @Override
    public void onBlockPurchase(Product product, String name, long interval) {
        showBlockPurchasePopup(product, name, interval);
    }

    @Override
    public void onStockList(List<Product> products) {
        updatePayLayout();
    }

    /**
     * Receiving the payment history enables the restore menu item before the layout is redrawn.
     */
    @Override
    public void onHistoryList(List<Payment> payments) {
        mPaymentContainer.setMenuItemRestoreEnabled(true);
        updatePayLayout();
    }

    @Override
    public void onBlockRestore(Payment payment, String name, long interval) {
        showBlockRestoreMissingPurchasePopup(payment, name, interval);
    }

    /**
     * Restore success: the user level is cleared, the account refreshed and a restore toast shown.
     * No purchase tracking is sent for restores.
     */
    @Override
    public void onRestoreMissingPayment(Payment payment) {
        // 결제가 정상처리된 경우 UserLevel정보를 삭제함.
        mPaymentContainer.removeArgsUserLevel();
        requestUserInfo();

        showPaymentResult(payment.productType, payment.price.toString(), true);

        setResult(ACTIVITY_RESULT_CODE_PAYMENT_SUCCESS);
    }

    @Override
    public void onInterceptRestoreMissingPayment(Payment payment) {
        // 결제가 정상처리된 경우 UserLevel정보를 삭제함.
        mPaymentContainer.removeArgsUserLevel();
        requestUserInfo();
        showPaymentResult(payment.productType, payment.price.toString(), true);

        setResult(ACTIVITY_RESULT_CODE_PAYMENT_SUCCESS);
    }

    /**
     * The presenter supplies the restorable payments, and the dialog's choice is sent back through
     * requestRestoreMissingPayment.
     */
    @Override
    public void onRestore(List<Payment> payments) {
        restoreMissingPaymentPopup( payments );
    }

    @Override
    public void onNoPayment() {
        failedRestorePopup();
        CrashlyticsWrapper.writeLog(Log.ERROR, "ON_NO_PAYMENT", "");
    }

    @Override
    public void onCantRestore() {
        Toast.makeText(this, R.string.string_billing_restore_cant_restore, Toast.LENGTH_SHORT).show();
    }

    /**
     * The response is not inspected here, so every list failure shows the same restore-failed
     * message.
     */
    @Override
    public void onMissingPaymentListFailed(BillingResult response) {
        CrashlyticsWrapper.writeLog(Log.ERROR, "MISSING_PAYMENT_LIST_FAILED", "");

        showPopup(getString(R.string.string_billing_restore_failed), null);
    }

    /**
     * The missing-account toast is only shown for Play Store installs, but the account refresh and
     * the error log always happen.
     */
    @Override
    public void onAccountNotExist() {
        requestUserInfo();
        if (isInstalledByGooglePlay()) {
            Toast.makeText(ActPoNewPaymentBase.this, R.string.string_billing_error_no_google_account, Toast.LENGTH_SHORT).show();
        }

        CrashlyticsWrapper.writeLog(Log.ERROR, "GOOGLE_ACCOUNT_NOT_EXIST", "");
    }

    /**
     * The account is refreshed and the error code logged before the popup. Pressing the popup's
     * button closes the activity, and when makeErrorMessage returns null no popup appears and the
     * screen stays open.
     */
    @Override
    public void onError(BillingResult response) {
        requestUserInfo();

        onErrorPaymentCrashlyticsLog(response);

        showPopup(makeErrorMessage(response), (isPositive, isNegative, isNeutral, position) -> exitActivity());
    }

    @Override
    public void onShowProgress() {
        mPaymentContainer.showProgress();
    }

    @Override
    public void onHideProgress() {
        mPaymentContainer.hideProgress();
    }

    /**
     * When the account can no longer be paid for, the cloud drive is synchronised after the layout
     * update.
     */
    @Override
    public void OnAccountResultRecentPremiumExpiryInfo() {
        updatePayLayout();
        if( !PoLinkUserInfo.getInstance().canPaid() ) {
            PoLinkDriveUtil.synchronizePoDrive(getApplicationContext());
        }
    }

    @Override
    public void OnAccountResultUserInfo() {
        mPaymentContainer.updatePayLayout();
    }
    
    /**
     * Writes one Crashlytics tag per known response code, using an empty postfix on production and
     * "TEST" elsewhere. Codes without a case are logged as "UNKNOWN".
     */
    private void onErrorPaymentCrashlyticsLog(BillingResult response) {

        String postFix = PoLinkServiceUtil.isProductionServer() ? "" : "TEST";
        int errorCode = response.getResponse();

        switch (errorCode) {

            case 1:
                CrashlyticsWrapper.writeLog(Log.ERROR, "BILLING_RESPONSE_RESULT_USER_CANCELED", postFix);
                break;
            case 3:
                CrashlyticsWrapper.writeLog(Log.ERROR, "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE", postFix);
                break;
            case 4:
                CrashlyticsWrapper.writeLog(Log.ERROR, "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE", postFix);
                break;
            case 5:
                CrashlyticsWrapper.writeLog(Log.ERROR, "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR", postFix);
                break;
            case 6:
                CrashlyticsWrapper.writeLog(Log.ERROR, "BILLING_RESPONSE_RESULT_ERROR", postFix);
                break;
            case 8:
                CrashlyticsWrapper.writeLog(Log.ERROR, "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED", postFix);
                break;
            case 7:
                CrashlyticsWrapper.writeLog(Log.ERROR, "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED", postFix);
                break;

            case -1000:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_ERROR_BASE", postFix);
                break;
            case -1001:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_REMOTE_EXCEPTION", postFix);
                break;
            case -1002:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_BAD_RESPONSE", postFix);
                break;
            case -1003:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_VERIFICATION_FAILED", postFix);
                break;
            case -1004:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_SEND_INTENT_FAILED", postFix);
                break;
            case -1005:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_USER_CANCELLED", postFix);
                break;
            case -1006:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_UNKNOWN_PURCHASE_RESPONSE", postFix);
                break;
            case -1007:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_MISSING_TOKEN", postFix);
                break;
            case -1008:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_UNKNOWN_ERROR", postFix);
                break;
            case -1009:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE", postFix);
                break;
            case -1010:
                CrashlyticsWrapper.writeLog(Log.ERROR, "IABHELPER_INVALID_CONSUMPTION", postFix);
                break;

            case 13:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_PAYMENT_BLOCKED", postFix);
                break;
            case 11:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_INVALID_RECEIPT", postFix);
                break;
            case 17:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_ACCOUNT_NOT_EXIST", postFix);
                break;
            case 15:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_INVALID_REQUEST", postFix);
                break;
            case 22:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_NETWORK_ERROR", postFix);
                break;
            case 10:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_PAYMENT_CANCELED", postFix);
                break;
            case 20:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_SERVICE_NOT_CONNECTED", postFix);
                break;
            case 21:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_SERVICE_NOT_READY", postFix);
                break;
            case 18:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_TIMEOUT", postFix);
                break;
            case 19:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_INTERRUPTED", postFix);
                break;
            case 12:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_DUPLICATE_PAYMENT", postFix);
                break;
            case 14:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_NOT_EXIST_PAYMENT_HISTORY", postFix);
                break;
            case 16:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_LINK_SERVER_ERROR", postFix);
                break;
            case 23:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_ERROR", postFix);
                break;
            case 24:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_NOT_SUPPORTED", postFix);
                break;
            case 800:
                CrashlyticsWrapper.writeLog(Log.ERROR, "POSERVER_SUBSCRIPTION_EXPIRED", postFix);
                break;

            default:
                CrashlyticsWrapper.writeLog(Log.ERROR, "UNKNOWN", postFix);
                break;
        }
        // Sent after every switch branch, including UNKNOWN, so each error produces exactly one
        // PAYMENT_ERROR report.
        CrashlyticsWrapper.sendLog("PAYMENT_ERROR");
    }

    private void recordUpgradeAccountCreateLog(Bundle bundle) {
    }
}
