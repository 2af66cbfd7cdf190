/*
 * Shows a usage-limit warning dialog and handles its button clicks, recording analytics at each
 * step. Both `show` overloads build the message and button labels, then log the popup. They create
 * the dialog through `DlgFactory`, log its dismissal, and route a positive click to an upgrade,
 * support or Wi-Fi settings action. The logging helpers pick a sink by activity type:
 * `DocumentLogManager` for `UxOfficeLogBase`, the fragment at index 2 for `ActPOWrapper`, and
 * `PoHomeLogMgr` otherwise. Dialog and event names come from the user's reset-time and
 * content-usage flags in `PoLinkUserInfo`.
 */
package com.privenex.office.banner.internal.usage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.service.PoLinkAccountHttpOperator;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.material.fragment.FmtPOMNewDoc;
import com.privenex.office.banner.internal.BannerBuilder;
import com.privenex.office.common.UxOfficeLogBase;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Static-only helper; the private constructor prevents instances.
 */
public class UsageDialog {

    private UsageDialog() {
    }

    /**
     * Picks the message from the usage state and account level, always labels the close button,
     * and adds the upgrade label only in the level cases below.
     */
    public static void show(final Activity activity, final boolean isOnLine) {
        final boolean isNetworkConnect = DeviceUtil.isNetworkEnable(activity);
        int userLevel = PoLinkUserInfo.getInstance().getUserData().level;
        PoLinkUserInfo.getInstance().getUsageData();
        String message = "";
        String positiveButtonTxt = activity.getString(R.string.close);
        String negativeButtonTxt = null;
        // When the usage reset time has passed but the device is offline, the reset cannot happen,
        // so the dialog shows only the missed-reset text and a close button (`negativeButtonTxt`
        // stays null).
        if( PoLinkUserInfo.getInstance().isOverUsageResetTime() == true && !isNetworkConnect ) {
            message = activity.getString(R.string.usage_dialog_missed_reset_and_exceed);
        } else {

            // Levels 1 and 6 share the basic text, and levels 8 and 3 each have their own. Each of
            // these fills in the remaining days until reset. Any other level leaves `message` as
            // "" and adds no upgrade button.
            switch (userLevel) {
                case 1:
                case 6:
                    message = activity.getString(R.string.usage_dialog_exceed_baisc, PoLinkUserInfo.getInstance().getRemainUsageResetDay());
                    negativeButtonTxt = activity.getString(R.string.banner_upgrade_button);
                    break;
                case 8:
                    message = activity.getString(R.string.usage_dialog_exceed_smart, PoLinkUserInfo.getInstance().getRemainUsageResetDay());
                    negativeButtonTxt = activity.getString(R.string.banner_upgrade_button);
                    break;
                case 3:
                    message = activity.getString(R.string.usage_dialog_exceed_lg, PoLinkUserInfo.getInstance().getRemainUsageResetDay());
                    negativeButtonTxt = activity.getString(R.string.banner_upgrade_button);
                    break;
            }
        }

        // The show event is logged before the dialog is built, so it is recorded even if creation
        // fails afterwards.
        logDlgShow(activity);
        Dialog dialog = DlgFactory.createCustomDialog(activity,
                null,R.drawable.popup_ico_warning,
                message,
                negativeButtonTxt,
                positiveButtonTxt,
                null,
                false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int which) {
                        // A positive click opens the upgrade flow for every level and then logs a
                        // payment event. A negative click passes `isNetworkConnect`, which was
                        // sampled when the dialog opened, not at click time.
                        if( positive ) {
                            goToUpgradeAccount(activity);
                            logPostiveButton(activity);
                        } else if( negative ) {
                            logNegativeButton(activity, isNetworkConnect);
                        }

                    }
                });

        dialog.show();
        // Dismissal logs a page event through the same activity-type routing as the other log
        // calls.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                logDismiss(activity);
            }
        });
    }

    /**
     * Shows a banner-driven dialog whose second button label and positive-click action both follow
     * `functionType`; `message` may contain HTML tags, which are removed before display.
     */
    public static void show(final Activity activity, String message, final BannerBuilder.FUNCTION_TYPE functionType) {
        String positiveButtonTxt = activity.getString(R.string.close);
        String negativeButtonTxt = null;
        // A `functionType` not handled here leaves `negativeButtonTxt` null, so only the close
        // label is passed.
        switch( functionType ) {
            case UPGRADE:
                negativeButtonTxt = activity.getString(R.string.banner_upgrade_button);
                break;
            case ASK:
                negativeButtonTxt = activity.getString(R.string.banner_ask_button);
                break;
            case NETWORK_SETTING:
                negativeButtonTxt = activity.getString(R.string.banner_network_setting_button);
                break;
            case MORE:
                negativeButtonTxt = activity.getString(R.string.banner_more_button);
                break;
        }
        // strip HTML tags from the banner message
        message = message.replaceAll( "<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
        // With the tag stripping above, "<font color=red>Over</font><br/>" reaches the dialog as
        // "Over". An opening tag with attributes matches through the `\s[a-zA-Z]*=[^>]*` group,
        // and self-closing tags through the trailing `(/)?`.
        logDlgShow(activity);
        Dialog dialog = DlgFactory.createCustomDialog(activity, null,
                R.drawable.popup_ico_warning,
                message,
                negativeButtonTxt,
                positiveButtonTxt,
                null,
                false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int which) {
                        if( positive ) {
                            // `MORE` leads to the same upgrade flow as `UPGRADE`; only the button
                            // label differs.
                            switch( functionType ) {
                                case UPGRADE:
                                    goToUpgradeAccount(activity);
                                    break;
                                case ASK:
                                    goToAsk(activity);
                                    break;
                                case NETWORK_SETTING:
                                    goNetworkSetting(activity);
                                    break;
                                case MORE:
                                    goToUpgradeAccount(activity);
                                    break;
                            }
                            logPostiveButton(activity);
                        } else if( negative ) {
                            // Unlike the first overload, the network state is read at click time.
                            logNegativeButton(activity, DeviceUtil.isNetworkEnable(activity));
                        }

                    }
                });

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                logDismiss(activity);
            }
        });
    }

    /**
     * Chooses one of three upgrade routes. A smart-service user without a coupon gets a one-time
     * login URL opened in the external browser. An Orange free user gets the category page
     * request. Everyone else gets the in-app payment activity.
     */
    private static void goToUpgradeAccount( final Activity activity ) {
        if( PoLinkUserInfo.getInstance().isSmartServiceUser() && !PoLinkUserInfo.getInstance().isCouponUser() ) {
            // The one-time login needs the server, so when offline the method shows a toast and
            // stops without a request.
            if( !DeviceUtil.isNetworkEnable(activity) ) {
                Toast.makeText(activity, activity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener is registered before `requestOneTimeLogin` so the URL callback has a
            // receiver. The mail and failure callbacks are empty, so an HTTP failure shows nothing
            // to the user.
            PoLinkAccountHttpOperator.getInstance().setPoLinkAccountHttpListener(new PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener() {
                @Override
                public void OnAccountCreateOneTimeLogin(String url) {

                    String postBackRetUrl = null;
                    try {
                        // `URLEncoder` turns "/pro-pricing" into "%2Fpro-pricing", giving for
                        // example "<url>?target=%2Fpro-pricing". If encoding threw,
                        // `postBackRetUrl` would stay null when passed to the browser call.
                        postBackRetUrl = url + "?target=" + URLEncoder.encode("/pro-pricing", "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    PoLinkServiceUtil.openUrlInExternalBrowser(postBackRetUrl, false);
                }

                @Override
                public void OnAccountResendMailAuth(PoAccountResultData poAccountResultData) {
                }

                @Override
                public void OnHttpFail(PoHttpRequestData poHttpRequestData, int i, String s) {
                }
            });
            PoLinkAccountHttpOperator.getInstance().requestOneTimeLogin();
        } else if( PoLinkUserInfo.getInstance().isOrangeFreeUser() ) {
            PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
        } else {
            PaymentActivityLauncher.startPaymentActivity(activity, 200, 2, "FileView");
        }
    }

    private static void goToAsk( final Activity activity ) {
        // `checkServiceConnection` returning false ends the method, so the support page opens only
        // when that check passes.
        if( PoLinkServiceUtil.checkServiceConnection(activity, true, false) == false) {
            return;
        }
        PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
    }

    private static void goNetworkSetting(Activity activity) {
        try {
            // Opens the system Wi-Fi settings screen.
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
        catch (ActivityNotFoundException ex) {
            // no Wi-Fi settings screen on this device; ignore
        }
    }

    /**
     * Records the popup-show event under the fixed category "NewUpgradeInfo". The `ActPOWrapper`
     * branch casts fragment index 2 to `FmtPOMNewDoc`, so that slot must hold that type or a
     * `ClassCastException` follows.
     */
    private static void logDlgShow(Activity activity) {
        if(activity instanceof UxOfficeLogBase) {
            DocumentLogManager.getInstance().recordDlgPopUpEvent("NewUpgradeInfo", getLogDlgTitleName(activity));
        } else if(activity instanceof ActPOWrapper) {
            FmtPOMNewDoc currentFrag = (FmtPOMNewDoc) ((ActPOWrapper) activity).getFragment(2);
            currentFrag.recordDlgPopUpEvent("NewUpgradeInfo", getLogDlgTitleName(activity));
        } else {
            PoHomeLogMgr.getInstance().recordPopUpShowLog("NewUpgradeInfo", getLogDlgTitleName(activity));
        }
    }

    /**
     * Records a payment event from the dialog name and event label, which are computed once up
     * front and shared by all three sinks.
     */
    private static void logPostiveButton(Activity activity) {
        String dlgName = getLogDlgTitleName(activity);
        String eventLabel = getLogEventLabelName(activity);
        if(activity instanceof UxOfficeLogBase) {
            DocumentLogManager.getInstance().getLogData();
            DocumentLogManager.getInstance().recordPaymentEvent("NewUpgradeInfo", dlgName, eventLabel);
        } else if(activity instanceof ActPOWrapper) {
            FmtPOMNewDoc currentFrag = (FmtPOMNewDoc) ((ActPOWrapper) activity).getFragment(2);
            currentFrag.getLogData();
            currentFrag.recordPaymentEvent("NewUpgradeInfo", dlgName, eventLabel);
        } else {
            PoHomeLogMgr.getInstance().recordPaymentEventLog("NewUpgradeInfo", dlgName, eventLabel);
        }
    }

    private static void logNegativeButton(Activity activity, boolean isOnline) {
        getLogDlgTitleName(activity);
    }

    /**
     * Each branch calls `recordPageEvent` on the sink matching the activity type, the same routing
     * as `logDlgShow`.
     */
    private static void logDismiss(Activity activity) {
        if(activity instanceof UxOfficeLogBase) {
            ((UxOfficeLogBase) activity).recordPageEvent();
        } else if(activity instanceof ActPOWrapper) {
            FmtPOMNewDoc currentFrag = (FmtPOMNewDoc) ((ActPOWrapper) activity).getFragment(2);
            currentFrag.recordPageEvent();
        } else {
            PoHomeLogMgr.getInstance().recordPageEvent();
        }
    }

    /**
     * Before the reset time, the name depends on whether the activity is a `UxOfficeLogBase`
     * (edit-mode) or anything else (new-doc). After it, the name depends only on whether content
     * usage is exceeded. For example, reset time passed with usage exceeded gives
     * "CapacityOver.Offline.TimeOver.UsageOver".
     */
    private static String getLogDlgTitleName(Activity activity) {
        String dlgName = null;
        if( PoLinkUserInfo.getInstance().isOverUsageResetTime() == false ) {
            if( activity instanceof UxOfficeLogBase) {
                dlgName = "CapacityOver.ChangeEditMode.Us";
            } else {
                dlgName = "CapacityOver.NewDoc.UsageOver";
            }
        } else {
            if( PoLinkUserInfo.getInstance().isContentUsageExceed() == true ) {
                dlgName = "CapacityOver.Offline.TimeOver.UsageOver";
            } else {
                dlgName = "CapacityOver.Offline.TimeOver";
            }
        }
        return dlgName;
    }

    /**
     * Uses the same branch structure as `getLogDlgTitleName` and returns the payment event label
     * for the matching state.
     */
    private static String getLogEventLabelName(Activity activity) {
        if( PoLinkUserInfo.getInstance().isOverUsageResetTime() == false ) {
            if( activity instanceof UxOfficeLogBase) {
                return "ChangeEditMode.UsageOver.Payment";
            } else {
                return "NewDoc.UsageOver.Payment";
            }
        } else {
            if( PoLinkUserInfo.getInstance().isContentUsageExceed() == true ) {
                return "Offline.TimeOver.Payment";
            } else {
                return "Offline.TimeOver.UsageOver.Payment";
            }
        }
    }
}
