/*
 * Holds premium expiry details, filled through parseJsonByJackson; the capitalised
 * PaymentHistoryData field binds only from that exact key.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;

public class PoAccountResultPremiumExpiryData extends IPoResultData {
	public PoPaymentHistoryData PaymentHistoryData;
	public boolean hide;
	public boolean expired;
	public long lastPaymentExpiredTime;
	public String functionId;
	public String type;
}
