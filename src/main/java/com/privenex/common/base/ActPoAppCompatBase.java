/*
 * Base activity that sends analytics log records through the PoKinesisManager singleton. One
 * PoKinesisLogData, mLogData, holds the page-creation record. Subclasses fill it through
 * updateActCreateLog, and onResume resends it once a page is set. onSaveInstanceState parcels it
 * with two flags, so a recreated activity restores it instead of building a new one. Click,
 * dialog, payment, mail and login events are sent as fresh PoKinesisLogData objects, many seeded
 * with page and title from mLogData, which leaves the shared record unchanged.
 */
package com.privenex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.kinesis.IPoActLogRecord;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.link.billing.Product;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.setting.payment.PaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPoAppCompatBase extends ActPOCloudBase implements IPoActLogRecord
{
	/**
	 * ActCreate 시 KinesisLog데이터
	 */
	protected PoKinesisLogData mLogData;
	/**
	 * ActRecreate인지 여부
	 */
	protected boolean mRecreate;
	/**
	 * startActivity 혹은 startActivityForResult로 시작한 Activity인지 여부
	 */
	protected boolean mIsStartActivity;

	/**
	 * These bundle keys are written by onSaveInstanceState and read back in onCreate, so both
	 * sides must use the same strings.
	 */
	private static final String KEY_RECREATE = "KEY_RECREATE";

	private static final String KEY_KINESIS_LOG_DATA = "KEY_KINESIS_LOG_DATA";

	private static final String KEY_START_ACTIVITY = "KEY_START_ACTIVITY";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PoLinkUserInfo.getInstance().setApplicationContext(getApplicationContext());

		// onSaveInstanceState always writes KEY_RECREATE as true, so any bundle restored from this
		// class marks a recreation. A null bundle on first launch, or a bundle without the key,
		// gives false.
		mRecreate = (savedInstanceState != null && savedInstanceState.getBoolean(KEY_RECREATE, false)) ? true : false;
		if ( mRecreate ) {
			// On recreation the parceled record and the start flag are restored rather than
			// rebuilt, so the page set before the restart is kept and updateActCreateLog will not
			// overwrite it.
			mLogData = savedInstanceState.getParcelable(KEY_KINESIS_LOG_DATA);
			mIsStartActivity = savedInstanceState.getBoolean(KEY_START_ACTIVITY, false);
		}
		else {
			// First creation starts with an empty record, and existCreateLogData stays false until
			// a page is set on it.
			mLogData = new PoKinesisLogData();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Resume logging is skipped while no page has been set, for example in a subclass that
		// never called updateActCreateLog.
		if (existCreateLogData()) {
            recordActResumeLog();
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean(KEY_RECREATE, true);

		outState.putParcelable(KEY_KINESIS_LOG_DATA, mLogData);
		outState.putBoolean(KEY_START_ACTIVITY, mIsStartActivity);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// The flag is set before launching, so that when this activity resumes after the launched
		// one, recordActResumeLog sends the log even if this activity was recreated in between.
		mIsStartActivity = true;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void updateActCreateLog(String title, String docText)
	{
		// Calls after recreation are ignored, so the restored record keeps its original page data.
		if (mRecreate == false) {
			mLogData.updatePageCreateLog(title, docText);
		}
	}

	@Override
	public void recordActResumeLog()
	{
		// Nothing is sent while the app-wide background-resume flag is set, or for ActPOSInduce
		// instances.
		if ( PoLinkLifecycleListener.isBackgroundResume == false && !(this instanceof ActPOSInduce) ) {
			// A first-created activity logs on each qualifying resume, while a recreated one logs
			// only after it has launched another activity through startActivityForResult. Example:
			// after a configuration change mRecreate is true and mIsStartActivity is false, so no
			// log is sent; after a startActivityForResult call, the next resume logs once.
			if (mRecreate == false || mIsStartActivity == true) {
				PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
				// The flag is cleared, so later resumes of a recreated activity stay silent until
				// the next launch.
				mIsStartActivity = false;
			}
		}
	}

	@Override
	public void recordClickEvent(String clickTxt)
	{
		// A separate record carries the click, so mLogData itself is not altered; only its page
		// and title are copied.
		PoKinesisLogData clickData = new PoKinesisLogData();
		clickData.updatePageCreateLog(mLogData.getDocPage(), mLogData.getDocTitle());
		clickData.updateClickEvent(clickTxt);

		PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
	}

	public void recordClickEvent (String clickTxt, String customKey, String customValue)
	{
		PoKinesisLogData clickData = new PoKinesisLogData();
		clickData.updatePageCreateLog(mLogData.getDocPage(), mLogData.getDocTitle());

		clickData.updateClickEvent(clickTxt);
		// One custom key/value pair is added on top of the click fields.
		clickData.makeCustomLog(customKey, customValue);

		PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
	}

	@Override
	public void recordPageEvent(String eventDesc)
	{
		// Unlike the click methods, this changes the shared mLogData before sending it. Later
		// sends of mLogData, including resume logs, are therefore built from the updated record.
		mLogData.updatePageEvent(eventDesc);
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
	}

	@Override
	public void recordPageEvent()
	{
		// Resends mLogData exactly as it currently stands.
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
	}

	@Override
	public PoKinesisLogData recordDlgPopUpEvent(String curPage, String eventTxt)
	{
		PoKinesisLogData popLogData = new PoKinesisLogData();
		popLogData.makePopUpShowLog(curPage, eventTxt);
		PoKinesisManager.getInstance().recordKinesisLog(popLogData.makeKinesisLogJson());

		// The sent record is returned to the caller.
		return popLogData;
	}

	@Override
	public void recordDlgActionEvent(String curPage, String dlgTitle, String dlgText)
	{
		PoKinesisLogData dlgActionLogData = new PoKinesisLogData();
		dlgActionLogData.makePopupEvent(curPage, dlgTitle, dlgText);
		PoKinesisManager.getInstance().recordKinesisLog(dlgActionLogData.makeKinesisLogJson());
	}

	public void recordDlgActionEvent(String curPage, String dlgTitle, String btnText, String customName, boolean customValue)
	{
        PoKinesisLogData dlgActionLogData = new PoKinesisLogData();
        dlgActionLogData.makePopupEvent(curPage, dlgTitle, btnText);
        dlgActionLogData.makeCustomLog(customName, customValue);
        PoKinesisManager.getInstance().recordKinesisLog(dlgActionLogData.makeKinesisLogJson());
	}

	@Override
	public void recordPaymentEvent(String curPage, String eventCategory, String eventLabel)
	{
		PoKinesisLogData dlgActionLogData = new PoKinesisLogData();
		dlgActionLogData.makePaymentEvent(curPage, eventCategory, eventLabel);
		PoKinesisManager.getInstance().recordKinesisLog(dlgActionLogData.makeKinesisLogJson());
	}

	public void recordPaymentEvent(String eventLabel)
	{
		PoKinesisLogData dlgActionLogData = new PoKinesisLogData();
		// The page and title come from mLogData, so only the label comes from the caller.
		dlgActionLogData.makePaymentEvent(mLogData.getDocPage(), mLogData.getDocTitle(), eventLabel);
		PoKinesisManager.getInstance().recordKinesisLog(dlgActionLogData.makeKinesisLogJson());
	}

	/**
	 * Sends a payment record with page "Setting", category "System", action "Payment" and the
	 * title of mLogData. It adds product details for the smart and pro subscription types and a
	 * label picked by billing period. type must not be null, because equals is called on it below.
	 */
	protected void recordKPaymentLog( Product.ProductType type )
	{
		PoKinesisLogData kLogData = new PoKinesisLogData();

		kLogData.setTrackingType("e");
		kLogData.setDocPage("Setting");
		kLogData.setDocTitle(mLogData.getDocTitle());
		kLogData.setEventCategory("System");
		kLogData.setEventAction("Payment");

		Product product = null;
		// Only the four smart/pro subscription types map to a PaymentInfo product; other types
		// attach no product object. Example: SUBSCRIPTION_PRO_YEARLY looks up
		// PaymentInfo.Type.PRO_YEARLY.
		if( type == Product.ProductType.SUBSCRIPTION_SMART_MONTHLY ) {
			product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.SMART_MONTHLY);
		}
		else if( type == Product.ProductType.SUBSCRIPTION_SMART_YEARLY ) {
			product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.SMART_YEARLY);
		}
		else if( type == Product.ProductType.SUBSCRIPTION_PRO_MONTHLY ) {
			product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.PRO_MONTHLY);
		}
		else if( type == Product.ProductType.SUBSCRIPTION_PRO_YEARLY ) {
			product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.PRO_YEARLY);
		}

		// When PaymentInfo returns no product, the custom object is left out.
		if( product != null ){
			kLogData.recordCutomObj(getPaymentInfo(product));
		}

		// The label is chosen by period: the monthly group, the yearly group and the ad-free item
		// each get their own label, and any other type is sent with no label set. Example:
		// SUBSCRIPTION_MONTHLY attaches no product but still gets the monthly label.
		if( type.equals(Product.ProductType.SUBSCRIPTION_MONTHLY) ||
			type.equals(Product.ProductType.SUBSCRIPTION_SMART_MONTHLY) || type.equals(Product.ProductType.SUBSCRIPTION_PRO_MONTHLY) ) {

			kLogData.setEventLabel("Payment.1MONTH");
		} else if( type.equals(Product.ProductType.SUBSCRIPTION_YEARLY) ||
			type.equals(Product.ProductType.SUBSCRIPTION_SMART_YEARLY) || type.equals(Product.ProductType.SUBSCRIPTION_PRO_YEARLY) ) {

			kLogData.setEventLabel(" Payment.1YEAR");
		} else	if ( type.equals(Product.ProductType.MANAGED_ITEM_AD_FREE)){
			kLogData.setEventLabel("Payment");
		}

		PoKinesisManager.getInstance().recordKinesisLog(kLogData.makeKinesisLogJson());
	}

	/**
	 * Copies a Product's price, currency, sku (stored under "mid"), period, level, promotion,
	 * locale and test fields into a JSON object for the custom part of the log. It returns null if
	 * JSONObject.put throws.
	 */
	private JSONObject getPaymentInfo(Product product)
	{
		try {
			JSONObject obj = new JSONObject();
			obj.put("gateType", product.gateType);
			obj.put("productType", product.productType);
			obj.put("price", product.price.amount );
			obj.put("currency", product.price.currency);
			obj.put("mid", product.sku);

			obj.put("calendarUnit", product.calendarUnit);

			obj.put("amount", product.amount);
			obj.put("level", product.level);

			obj.put("timeStart", product.promotionStart);
			obj.put("timeEnd", product.promotionEnd);
			obj.put("promotion", product.promotion);
			obj.put("locale", product.locales);
			obj.put("testType", product.testType);
			obj.put("promotionPercent", product.promotionPercent);

			return obj;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Sends a mail event with category "System" and action "Mail"; the page, title and label all
	 * come from the caller, not from mLogData.
	 */
	protected void recordMailSendLog(String curPage, String mailTitle, String alertText)
	{
		PoKinesisLogData kLogData = new PoKinesisLogData();

		kLogData.setTrackingType("e");
		kLogData.setEventCategory("System");
		kLogData.setEventAction("Mail");

		kLogData.setDocPage(curPage);
		kLogData.setDocTitle(mailTitle);
		kLogData.setEventLabel(alertText);

		PoKinesisManager.getInstance().recordKinesisLog(kLogData.makeKinesisLogJson());
	}

	/**
	 * Sends a fixed "Login"/"Start" record whose label depends only on isGoogle.
	 */
	public void recordLoginSnsSytemLog(boolean isGoogle)
	{
		PoKinesisLogData kLogData = new PoKinesisLogData();

		kLogData.setTrackingType("e");
		kLogData.setEventCategory("System");
		kLogData.setEventAction("Toast");
		if (isGoogle)
			kLogData.setEventLabel("StartGoogle+");
		else
			kLogData.setEventLabel("StartFacebook");

		kLogData.setDocPage("Login");
		kLogData.setDocTitle("Start");

		PoKinesisManager.getInstance().recordKinesisLog(kLogData.makeKinesisLogJson());
	}

	public void recordRegistGuestLog(String userId)
	{
		PoKinesisLogData kLogData = new PoKinesisLogData();

		kLogData.setTrackingType("e");
		kLogData.setEventCategory("ux");
		kLogData.setEventAction("cl");
		kLogData.setEventLabel("Regist");

		kLogData.setDocPage("GuestLogin");
		kLogData.setDocTitle("Regist");

		// With a null userId nothing is sent, even though the record above was already filled.
		if( userId == null) return;

		JSONObject obj = new JSONObject();
		try {
			obj.put("transferedUserId", userId);
		} catch (JSONException e) {
			// If building the JSON fails, the event is dropped without being logged.
			return;
		}

		kLogData.recordCutomObj(obj);
		PoKinesisManager.getInstance().recordKinesisLog(kLogData.makeKinesisLogJson());
	}

	@Override
	public boolean existCreateLogData()
	{
		// Returns true once mLogData has a non-empty page; null and "" both count as empty.
		return TextUtils.isEmpty(mLogData.getDocPage()) == false;
	}

}
