/*
 * One product entry: type, mid, a locales array, an int price and promotion percent, start and end
 * times, level, currency, gate and test type, and a calendar unit with an amount.
 */
package com.privenex.httpmodule.resultdata.payment;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoProductInfoData extends IPoResultData {
	public String productType;
	public String mid;
	public String[] locales;
	public int price;
	public boolean promotion;
	public long timeStart;
	public long timeEnd;
	public String level;
	public String currency;
	public String gateType;
	public String testType;
	public int promotionPercent;
	public String calendarUnit;
	public int amount;
}
