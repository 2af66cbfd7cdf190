/*
 * Payment state: a product list, team pay info, a device list, a registration flag, level, gate
 * and product type, device id and name, a lock time, payment history, a public key and a preorder
 * string.
 */
package com.privenex.httpmodule.resultdata.payment;

import com.privenex.httpmodule.resultdata.account.PoAccountResultData;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultPaymentData extends IPoResultData {
	/**
	 * Starts as an empty list rather than null, so callers can iterate it before anything fills
	 * it; paymentHistoryList does the same, while deviceList starts null.
	 */
	public ArrayList<PoProductInfoData> productList = new ArrayList<PoProductInfoData>();
	public PoPaymentTeamPayInfo teamPayInfo;
	public ArrayList<PoAccountResultData.Device> deviceList;
	public boolean registered;
	public String level;
	public String gateType;
	public String productType;
	public String idDevice;
	public String deviceName;
	public long timelocked;
	public ArrayList<PoPaymentHistoryData> paymentHistoryList = new ArrayList<PoPaymentHistoryData>();
	public String publicKey;
	public String preorder;
}
