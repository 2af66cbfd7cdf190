/*
 * Covers a region of the screen with a translucent overlay and an upgrade badge when a premium
 * check is switched on and the current user lacks the needed plan, so touches on the region open
 * an upgrade dialog instead of reaching the views beneath. The message type set by the caller
 * decides which plan check applies and which message and log labels the dialog uses, so it should
 * be set before the check is activated. The dialog is built through DlgFactory, and its positive
 * button leads to the payment screen or an Orange category page. Pop-ups, cancels and most button
 * presses are recorded through DocumentLogManager.
 */
package com.privenex.office.uxcontrol.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;

public class UiPremiumFrameLayout extends FrameLayout {

    /**
     * Kept so that a dialog already on screen is not opened a second time; each new dialog that
     * showPremiumDialog builds replaces it.
     */
    private Dialog popupDialog = null;
    /**
     * Drives the plan check in isPremiumUser and the dialog's message and log label; until
     * setMessageType is called it stays Not_defined, which selects the general premium check and
     * the default message.
     */
    private PremiumFrameLayoutMessageType messageType = PremiumFrameLayoutMessageType.Not_defined;
    /**
     * Starts false, so onFinishInflate adds nothing unless this was set before inflation ended;
     * setPremiumServiceCheckActivate is the usual way to turn it on.
     */
    private boolean isPremiumServiceCheckActivate = false;

    /**
     * Annotation_line and PremiumFrameLayoutMessageType have no case of their own below, so they
     * get the default message, a null log label and the general premium check.
     */
    public enum PremiumFrameLayoutMessageType {
        Not_defined,
        Pen, Pen_color, Pen_Ink, Pen_highlight,
        Pen_Linear, Pen_size, Annotation, Annotation_textMarking, Annotation_Figure,
        Annotation_line, PremiumFrameLayoutMessageType, PDF_Export;
    }


    public UiPremiumFrameLayout(Context context) {
        super(context);
    }

    public UiPremiumFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UiPremiumFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the type; an overlay that was already added is not reconsidered, so call this
     * before setPremiumServiceCheckActivate.
     */
    public void setMessageType(PremiumFrameLayoutMessageType type) {
        this.messageType = type;
    }

    /**
     * Activating for a user without the plan adds the overlay at once, and each such call adds
     * another overlay; passing false does not remove an overlay that was already added.
     */
    public void setPremiumServiceCheckActivate(boolean activate) {
        isPremiumServiceCheckActivate = activate;
        if (isPremiumServiceCheckActivate && !isPremiumUser()) {
            addPremiumBlockChildViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Same check as the setter, covering the case where activation was set before the layout
        // finished inflating.
        if (isPremiumServiceCheckActivate && !isPremiumUser()) {
            addPremiumBlockChildViews();
        }
    }

    /**
     * Builds a full-size LinearLayout holding a wrap-content badge pinned to the bottom-right
     * corner, then adds it as the last child and raises it to the front so it draws over the
     * existing children and gets touches before them.
     */
    private void addPremiumBlockChildViews() {
        LinearLayout childView = new LinearLayout(getContext());
        childView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        childView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // ARGB value: alpha 0xB2 (178 of 255) over white, so the content beneath stays faintly
        // visible.
        childView.setBackgroundColor(0xB2FFFFFF);

        ImageView premiumBadge = new ImageView(getContext());
        premiumBadge.setImageResource(R.drawable.p7_img_upgrade_badge);
        LinearLayout.LayoutParams childLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childLayoutParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        premiumBadge.setLayoutParams(childLayoutParam);

        childView.addView(premiumBadge);

        addView(childView);
        bringChildToFront(childView);

        // Returning true consumes every touch event, so nothing under the overlay reacts; down,
        // move and up each call showPremiumDialog, and the isShowing guard there keeps it to one
        // dialog.
        childView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showPremiumDialog();
                return true;
            }
        });

    }

    public void showPremiumDialog() {
        // Log data is read before the guard, so it is fetched even when the method returns early.
        PoKinesisLogData logData = DocumentLogManager.getInstance().getLogData();

        // Returns while an earlier dialog from this layout is still visible, which stops repeated
        // touches from stacking dialogs.
        if(popupDialog!=null && popupDialog.isShowing()) {
            return;
        }
        String title = getContext().getString(R.string.string_premium_update_dialog_title);
        String upgrade = getContext().getString(R.string.string_info_account_upgrade);
        String msg;
        // Label for the dialog's negative button.
        String cancel = getContext().getString(R.string.string_doc_close_save_confirm_Title);

        // Picks the message by type: the annotation types share one text, the pen types depend on
        // the kind of user, PDF_Export has its own text, and all other types fall to the general
        // payment description.
        switch (messageType) {
            case Annotation:
            case Annotation_Figure:
            case Annotation_textMarking:
                msg = getContext().getString(R.string.string_premium_update_dialog_annotation);
                break;
            case Pen:
            case Pen_color:
            case Pen_Ink:
            case Pen_highlight:
            case Pen_Linear:
            case Pen_size:
                // Guest users and Orange free users get the guest pen-drawing text; all other
                // users get the standard upgrade message.
                msg = (PoLinkUserInfo.getInstance().isGuestUser() || PoLinkUserInfo.getInstance().isOrangeFreeUser())? getContext().getString(R.string.guest_pen_drawing_dlg) : getContext().getString(R.string.string_premium_update_dialog_message);
                break;
            case PDF_Export:
                msg = getContext().getString(R.string.string_premium_update_dialog_pdf_export);
                break;
            case Not_defined:
            default:
                msg = getContext().getString(R.string.paymentDescription2);
                break;
        }

        // Recorded before the dialog is created, with the current document page and title and the
        // label for this type, which is null for types without a label.
        DocumentLogManager.getInstance().recordPaymentEvent(logData.getDocPage(), logData.getDocTitle(), getPremiumKinesisEventLabel(messageType));

        // The sale label is passed only when a subscription promotion is available; null leaves it
        // out.
        this.popupDialog = DlgFactory.createCustomDialog(getContext(), title,
                R.drawable.pop_special_ico_star, msg,
                PoLinkProductInfo.getInstance().isSubscribePromotionAvailable() ? getContext().getString(R.string.nowSale) : null,
                upgrade,
                cancel,
                null,
                true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isChecked, int which) {
                        PoKinesisLogData logData = new PoKinesisLogData();
                        // Positive button: Orange free users go to the Orange category page with
                        // no action log; other users get a Payment action log and the payment
                        // screen, which opens only when the context is an Activity.
                        if (isPositive) {
                            if (PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
                                PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
                            } else {
                                DocumentLogManager.getInstance().recordDlgActionEvent("UpgradeInfo", getPremiumKinesisEventLabel(messageType), "Payment");
                                if(getContext() instanceof Activity) {
                                    PaymentActivityLauncher.startPaymentActivity((Activity) getContext(), 0, 2, "FileView");
                                }
                            }

                            // Asks the viewer to redraw after it resumes, since both branches
                            // above may take the user away from the document screen.
                            if(getContext() instanceof UxDocViewerBase) {
                                ((UxDocViewerBase)getContext()).setPostResumeRedraw();
                            }
                        } else if(isNegative) {
                            DocumentLogManager.getInstance().recordDlgActionEvent("UpgradeInfo", getPremiumKinesisEventLabel(messageType), "Close");
                        }
                    }
                });

        // A cancel records a page log; only the negative button records a Close action.
        popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DocumentLogManager.getInstance().recordPageLog();
            }
        });

        // Logged right before showing, so every dialog that reaches the screen has a pop-up event.
        DocumentLogManager.getInstance().recordDlgPopUpEvent("UpgradeInfo", getPremiumKinesisEventLabel(messageType));
        popupDialog.show();
    }

    /**
     * Maps a type to its log label; Pen and Pen_size both give Pen.Size, and Not_defined,
     * Annotation_line and PremiumFrameLayoutMessageType return null.
     */
    private String getPremiumKinesisEventLabel(PremiumFrameLayoutMessageType type) {
        String log_label = null;

        switch (type) {
            case Pen:
                return "Pen.Size";
            case Pen_Ink:
                return "Brush";
            case Pen_highlight:
                return "Pen.Highlighter";
            case Pen_Linear:
                return "Pen.Ruler";
            case Pen_color:
                return "Pen.Color";
            case Pen_size:
                return "Pen.Size";
            case Annotation:
                return "PDFAnnotation.Memo";
            case Annotation_Figure:
                return  "PDFAnnotation.Figure";
            case Annotation_textMarking:
                return  "PDFAnnotation.TextMarking";
            case PDF_Export:
                return "LeftMenu.PDFExport";
        }
        return log_label;
    }

    private String getDataminingLogAccountPath(PremiumFrameLayoutMessageType type) {
        String path = null;
        switch (type) {
            case Pen:
                path = PoDataMiningEnum.PoUpgradeAccountPath.UsePenEditing.toString();
                break;
            case PDF_Export:
                path = PoDataMiningEnum.PoUpgradeAccountPath.PDFExport.toString();
                break;
            case Annotation:
                path = PoDataMiningEnum.PoUpgradeAccountPath.PDFAnnotaionMemo.toString();
                break;
            case Annotation_Figure:
                path = PoDataMiningEnum.PoUpgradeAccountPath.PDFAnnotaionFigure.toString();
                break;

            case Annotation_textMarking:
                path = PoDataMiningEnum.PoUpgradeAccountPath.PDFAnnotaionTextMarking.toString();
                break;
        }

        return path;
    }

    /**
     * Builds a pop-up event from the three values and sends it straight to Kinesis as JSON,
     * without going through DocumentLogManager.
     */
    public void recordPopUpActionLog(String Event, String Action, String label) {
        PoKinesisLogData logData = new PoKinesisLogData();
        logData.makePopupEvent(Event, Action, label);
        PoKinesisManager.getInstance().recordKinesisLog(logData.makeKinesisLogJson());
    }

    /**
     * Pen and annotation types ask the viewer through isPremiumUserOrLGplan, which needs the
     * context to be a UxDocViewerBase or the cast throws ClassCastException; every other type,
     * PDF_Export included, uses the account's premium-service flag.
     */
    private boolean isPremiumUser() {
        switch (messageType) {
            case Pen:
            case Pen_Ink:
            case Pen_highlight:
            case Pen_Linear:
            case Pen_color:
            case Pen_size:
            case Annotation:
            case Annotation_Figure:
            case Annotation_textMarking:
                return ((UxDocViewerBase)getContext()).isPremiumUserOrLGplan();
            default:
                return PoLinkUserInfo.getInstance().isPremiumServiceUser();
        }
    }

}
