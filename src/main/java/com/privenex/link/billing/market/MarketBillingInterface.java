/*
 * Sits between billing operations and a chosen market payment method. Callers register payment
 * methods, select one by index, then send typed request objects, which are routed by request id to
 * that method. Results come back through the MarketPaymentListener callbacks. Each callback wraps
 * its result in a matching response object stamped with the request id and passes it to the single
 * registered MarketBillingListener. One of the open methods must run first, because it creates the
 * payment method list that every list accessor and addPaymentMethod use.
 */
package com.privenex.link.billing.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.link.billing.Billing;
import com.privenex.link.billing.BillingResult;
import com.privenex.link.billing.Payment;
import com.privenex.link.billing.Product;

import java.util.ArrayList;
import java.util.List;

public abstract class MarketBillingInterface implements MarketPaymentListener {
	
	/**
	 * Identifies each request kind. sendRequest switches on it, and the callbacks copy it into the
	 * response so listeners can tell replies apart.
	 */
	public static enum MarketBillingRequestId {
		CONNECT,
		STOCK_LIST,
		PAYMENT_LIST,
		PURCHASE_CONFIRM,
		PURCHASE
	 };
	 
	 /**
	  * Base request whose subclasses add the fields a given id needs. sendRequest casts to the
	  * subclass matching requestId, so a mismatched pair fails with a ClassCastException.
	  */
	 public static class MarketBillingRequest
	 {
	 	public MarketBillingRequestId requestId;
	 }
	 
	 public static class MarketConnectRequest extends MarketBillingRequest
	 {
		 public String publicKey;
	 }
	 
	 public static class MarketStockListRequest extends MarketBillingRequest
	 {
		 public List<String> skuList;
	 }
	 
	 public static class MarketPurchaseConfirmRequest extends MarketBillingRequest
	 {
		 public String receipt;
		 public boolean confirm;
	 }
	 
	 public static class MarketPurchaseRequest extends MarketBillingRequest
	 {
		 public Product product;
	 }
	 
	 public static class MarketPreorderRequest extends MarketBillingRequest
	 {
		 public String preorder;
	 }

	 /**
	  * Base response holding the request id and result. onConnect sends this plain type, while the
	  * other callbacks use a subclass that holds their data.
	  */
	 public static class MarketBillingResponse
	 {
	 	public MarketBillingRequestId requestId;
	 	public BillingResult result;
	 }
	 
	 public static class MarketStockListResponse extends MarketBillingResponse
	 {
	 	public List<Product> stockList;
	 }
	 
	 public static class MarketPaymentListResponse extends MarketBillingResponse
	 {
	 	public List<Payment> paymentList;
	 }
	 
	 public static class MarketPurchaseResponse extends MarketBillingResponse
	 {
	 	public Payment payment;
	 }
	 
	 public static class MarketPreorderResponse extends MarketBillingResponse
	 {
	 	public Payment payment;
	 }
	 
	 public interface MarketBillingListener
	 {
		 public void onMarketBillingResponse(MarketBillingResponse response);
	 }
	 
	 private static final String TAG = "MarketBillingInterface";
	 
	 /**
	  * Single listener slot: setListener replaces any earlier one, so only the most recently set
	  * listener receives responses.
	  */
	 protected MarketBillingListener mMarketBillingListener;
	 protected Context mContext;
	 
	 private Activity mActivity;
	 private int mActivityRequestCode;
	 /**
	  * Created fresh by each open call, so reopening drops every registered method; it is null
	  * until open runs.
	  */
	 private List<MarketPaymentMethod> mMarketPaymentMethodList;
	 /**
	  * Method chosen by setPaymentMethod and used by sendRequest; it is null until a method is
	  * selected.
	  */
	 private MarketPaymentMethod mMarketPaymentMethod;
	 
	 public Activity getActivity() {
		 return mActivity;
	 }
	 
	 public int getActivityRequestCode() {
		 return mActivityRequestCode;
	 }

	 /**
	  * Activity-based open, which leaves mContext unchanged and resets the payment method list.
	  */
	 public void open(Activity activity, int activityRequestCode) {
		 mActivity = activity;
		 mActivityRequestCode = activityRequestCode;
		 mMarketPaymentMethodList = new ArrayList<MarketPaymentMethod>();
	 }

	 /**
	  * Context-based open, which leaves the activity and request code unchanged and resets the
	  * payment method list.
	  */
	 public void open(Context context) {
		 mContext = context;
		 mMarketPaymentMethodList = new ArrayList<MarketPaymentMethod>();
	 }

	 public abstract void close();
	 public abstract void onResume();
	 public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	 public void setListener(MarketBillingListener listener) {
		 mMarketBillingListener = listener;
	 }
	 
	 public MarketBillingListener getListener() {
		 return mMarketBillingListener;
	 }
	 
	 /**
	  * The three list getters walk the same list in order, so index i in each refers to the same
	  * method, which is the index setPaymentMethod expects.
	  */
	 public ArrayList<String> getPaymentgMethodNameList() {
		 ArrayList<String> names = new ArrayList<String>();
		 for(MarketPaymentMethod paymentMethod : mMarketPaymentMethodList)
			 names.add(paymentMethod.getName());
		 
		 return names;
	 }
	 
	 public ArrayList<Integer> getPaymentMethodIconResourceIdList() {
		 ArrayList<Integer> resourceIdList = new ArrayList<Integer>();
		 for(MarketPaymentMethod paymentMethod : mMarketPaymentMethodList)
			 resourceIdList.add(paymentMethod.getIconResourceId());
		 
		 return resourceIdList;
	 }
	 
	 public ArrayList<String> getPaymentMethodDescriptionList() {
		 ArrayList<String> methodDescripts = new ArrayList<String>();
		 for(MarketPaymentMethod paymentMethod : mMarketPaymentMethodList)
			 methodDescripts.add(paymentMethod.getMethodDescript());
		 
		 return methodDescripts;
	 }
	 
	 public int getNumberOfBillingMethods() {
		 return mMarketPaymentMethodList.size();
	 }
	 
	 public void addPaymentMethod(MarketPaymentMethod paymentMethod) {
		 mMarketPaymentMethodList.add(paymentMethod);
	 }
	 
	 /**
	  * Throws IndexOutOfBoundsException for an index outside 0 to getNumberOfBillingMethods() - 1.
	  */
	 public void setPaymentMethod(int paymentMethodIndex) {
		 mMarketPaymentMethod = mMarketPaymentMethodList.get(paymentMethodIndex);
	 }
	 
	 public MarketPaymentMethod getSelectedPaymentMethod() {
		 return mMarketPaymentMethod;
	 }
	 
	 /**
	  * These capability checks default to false and subclasses can override them. ConnectOperation
	  * reads isPaymentServiceReady and isPublicKeyRequired to decide how to connect.
	  */
	 public boolean isPaymentServiceReady() {
		 return false;
	 }
	 
	 public boolean isFreeTrialSupported() {
		 return false;
	 }
	 
	 public boolean isSubscriptionExtensionSupported() {
		 return false;
	 }
	 
	 public boolean isPaymentConfirmSupported() {
		 return false;
	 }
	 
	 public boolean isPublicKeyRequired() {
		 return false;
	 }
	 
	 /**
	  * Routes a request to the selected payment method, so setPaymentMethod must have been called
	  * first. This method returns nothing; replies are expected through the callbacks below.
	  */
	 public void sendRequest(MarketBillingRequest request) {
		 Billing.log(TAG, "[x1210x] sendRequest(" + request.requestId.toString() + ")");
		 MarketPaymentMethod marketPaymentInterface = getSelectedPaymentMethod();
		 switch(request.requestId) {
		 	case STOCK_LIST:
		 		marketPaymentInterface.requestStockList(((MarketBillingInterface.MarketStockListRequest)request).skuList);
		 		break;
		 	case PAYMENT_LIST:
		 		marketPaymentInterface.requestPaymentList();
		 		break;
		 	case PURCHASE:
		 		marketPaymentInterface.requestPurchase(((MarketBillingInterface.MarketPurchaseRequest)request).product);
		 		break;
		 	case PURCHASE_CONFIRM:
		 	{
		 		String receipt = ((MarketBillingInterface.MarketPurchaseConfirmRequest)request).receipt;
		 		boolean confirm = ((MarketBillingInterface.MarketPurchaseConfirmRequest)request).confirm;
		 		marketPaymentInterface.requestPurchaseConfirm(receipt, confirm);
		 		break;
		 	}
		 	case CONNECT:
		 		// publicKey stays null when ConnectOperation skips the key lookup.
		 		marketPaymentInterface.requestConnect((((MarketBillingInterface.MarketConnectRequest)request).publicKey));
		 		break;
		 }
	 }
	 
	/**
	 * Each callback builds the response type matching its request and hands it to the listener,
	 * which must be set or this throws NullPointerException.
	 */
	@Override
	public void onConnect(BillingResult result) {
		Billing.log(TAG, "[x1210x] onConnect(" + result + ")");
		MarketBillingResponse response = new MarketBillingResponse();
		response.requestId = MarketBillingRequestId.CONNECT;
		response.result = result;
		mMarketBillingListener.onMarketBillingResponse(response);
	}

	@Override
	public void onStockList(List<Product> stockList, BillingResult result) {
		Billing.log(TAG, "[x1210x] onStockList(" + result + ")");
		MarketStockListResponse response = new MarketStockListResponse();
		response.requestId = MarketBillingRequestId.STOCK_LIST;
		response.result = result;
		response.stockList = stockList;
		mMarketBillingListener.onMarketBillingResponse(response);
	}

	@Override
	public void onPaymentList(List<Payment> paymentList, BillingResult result) {
		Billing.log(TAG, "[x1210x] onPaymentList(" + result + ")");
		MarketPaymentListResponse response = new MarketPaymentListResponse();
		response.requestId = MarketBillingRequestId.PAYMENT_LIST;
		response.result = result;
		response.paymentList = paymentList;
		mMarketBillingListener.onMarketBillingResponse(response);
	}

	@Override
	public void onPurchase(Payment payment, BillingResult result) {
		Billing.log(TAG, "[x1210x] onPurchase(" + result + ")");
		MarketPurchaseResponse response = new MarketPurchaseResponse();
		response.requestId = MarketBillingRequestId.PURCHASE;
		response.payment = payment;
		response.result = result;
		mMarketBillingListener.onMarketBillingResponse(response);
	}
}
