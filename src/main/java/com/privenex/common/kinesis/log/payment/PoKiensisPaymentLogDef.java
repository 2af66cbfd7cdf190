/*
 * Defines four lowercase API name strings for payment features, each usable as the apiName prefix
 * of a payment log event label.
 */
package com.privenex.common.kinesis.log.payment;

public class PoKiensisPaymentLogDef {


	public static final String API_NAME_CONCURRENCY = "concurrency";
	public static final String API_NAME_IS_REGISTERED = "isregistered";
	public static final String API_NAME_PRODUCEION_INFO_LIST = "productinfolist";
	public static final String API_NAME_PAYMENT = "payment";


}
