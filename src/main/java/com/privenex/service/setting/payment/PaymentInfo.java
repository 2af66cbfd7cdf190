/*
 * Process-wide store of billing products keyed by Type, shared through the one instance from
 * getInstance, plus a loaded flag that clear resets together with the map. Callers fill it with
 * updatePrice and read it with getProduct. isPromotionAvailable scans every stored product for an
 * active promotion that matches a product type, the current time and the device locale.
 */
package com.privenex.service.setting.payment;

import com.privenex.link.billing.Product;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class PaymentInfo {

	public static enum Period {
		UNDEFINED,
		MONTHLY,
		YEARLY,
	}

	public static enum Kind {
		AD_FREE,
		PRO,
		SMART
	}

	/**
	 * Each Type pairs a Kind with a Period; AD_FREE has no billing period, so it uses UNDEFINED.
	 */
	public static enum Type {
		AD_FREE(Kind.AD_FREE, Period.UNDEFINED),
		SMART_MONTHLY(Kind.SMART, Period.MONTHLY),
		SMART_YEARLY(Kind.SMART, Period.YEARLY),
		PRO_MONTHLY(Kind.PRO, Period.MONTHLY),
		PRO_YEARLY(Kind.PRO, Period.YEARLY);

		public Kind mKind;
		public Period mPeriod;

		Type(Kind kind, Period period) {
			mKind = kind;
			mPeriod = period;
		}
	}

	private boolean mLoaded = false;
	private HashMap<Type, Product> mPriceMap = new HashMap<>();
	private static PaymentInfo mPaymentInfo = new PaymentInfo();

	public static PaymentInfo getInstance() {
		return mPaymentInfo;
	}

	public void clear() {
		mLoaded = false;
		mPriceMap.clear();
	}

	public void setLoaded(boolean loaded) { mLoaded = loaded; }

	public boolean getLoaded() { return mLoaded; }

	public void updatePrice(Type type, Product product) {
		mPriceMap.put(type, product);
	}

	public Product getProduct(Type type) {
		return mPriceMap.get(type);
	}


	/** 하나라도 프로모션 중이면 TRUE */
	public boolean isPromotionAvailable(Product.ProductType productType) {
		if(productType == null) return false;
		Iterator<Product> iterator = mPriceMap.values().iterator();
		while(iterator.hasNext()) {
			Product product = iterator.next();
			// Seconds since the epoch, so promotionStart and promotionEnd are compared as seconds.
			// With start 100 and end 200, a time of 150 or exactly 200 counts as active.
			long currentTime = System.currentTimeMillis() / 1000;
			boolean isAvailable = false;
			if(product.productType.equals(productType) && product.promotion && currentTime >= product.promotionStart && currentTime <= product.promotionEnd) {

				boolean isValidLocale = false;
				// A product with no locale list applies everywhere. Otherwise the default locale's
				// toString form, such as ko_KR, must equal one entry exactly.
				if(product.locales == null || product.locales.length == 0) {
					isValidLocale = true;
				} else if(product.locales != null && product.locales.length > 0) {
					String locale = Locale.getDefault().toString();
					for(String value : product.locales) {
						if(value.equals(locale)) {
							isValidLocale = true;
							break;
						}
					}
				}
				isAvailable = isValidLocale;
			}
			if(isAvailable) {
				return true;
			}
		}
		return false;
	}


}// end of class
