/*
 * One payment history record: status, order id, currency, gate and product type, a price kept as a
 * String, and a long purchase time.
 */
package com.privenex.httpmodule.resultdata.payment;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoPaymentHistoryData extends IPoResultData {
	public String status;
	public String orderId;
	public String currency;
	public String gateType;
	public String productType;
	public String id;
	public String price;
	public long timePurchase;
}
