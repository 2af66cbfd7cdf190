/*
 * Through parseJsonByJackson, an object under paymentHistory is stored as its JSON text.
 */
package com.privenex.httpmodule.resultdata.coupon;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoCouponApplyResultData extends IPoResultData {
	public String paymentHistory;
}
