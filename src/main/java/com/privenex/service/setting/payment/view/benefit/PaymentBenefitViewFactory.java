/*
 * Builds the benefit rows of a payment screen. ViewType pairs each benefit with its image, title
 * and description resource ids, and createView turns one ViewType into a configured view. Four
 * types get a dedicated subclass and the rest get the base view. Every view receives the same
 * three resource ids and the emphasis color through chained setters. Only the usage and
 * device-count views also receive the product type, passed as its enum constant name.
 */
package com.privenex.service.setting.payment.view.benefit;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.privenex.office.link.R;

public class PaymentBenefitViewFactory {

	/**
	 * Only the name() of a constant reaches a view, so PRO becomes the string "PRO". It is passed
	 * only for USAGE and DEVICE_COUNT.
	 */
	public enum ProductType {
		NONE,
		PRO,
		SMART,
		ORANGE_AMEA,
		ORANGE_DMFI
	}

	/**
	 * Each constant's three ids are fixed at construction and read back by createView. A new
	 * constant without its own branch in createView gets a plain base view.
	 */
	public enum ViewType {
		USAGE(R.drawable.premium_img1_pro, R.string.details_amount_pro, R.string.details_amount_pro_desc),
		DEVICE_COUNT(R.drawable.premium_img2_pro, R.string.paymentBenefit2Title_new, R.string.payment_max_device_new),
		PDF_TO_OFFICE(R.drawable.premium_img11, R.string.paymentBenefit10Title, R.string.paymentBenefit10Description),
		PDF_ANNOTATION(R.drawable.premium_img8, R.string.paymentBenefit8Title, R.string.paymentBenefit8Description),	
		PDF_EXPORT(R.drawable.premium_img7, R.string.paymentBenefit7Title, R.string.paymentBenefit7DescriptionNew),
		VOICE_MEMO(R.drawable.premium_img12, R.string.paymentBenefit9Title, R.string.paymentBenefit9Description),
		DOC_SEARCH(R.drawable.premium_img6, R.string.paymentBenefit6Title, R.string.paymentBenefit6Description),
		DRAWING_PEN(R.drawable.premium_img5, R.string.paymentBenefit5Title, R.string.details_pendraw),
		APP_PASS_CODE(R.drawable.premium_img3, R.string.paymentBenefit3Title, R.string.details_passcode),
		AD_FREE(R.drawable.premium_img9_01, R.string.payment_ad_free_title_3, R.string.payment_ad_free_desc_2)
		;
		
		@DrawableRes
		private int mResIdImage;
		
		@StringRes
		private int mResIdTitle;
		
		@StringRes
		private int mResIdDesc;

		private ViewType(@DrawableRes int ResIdImage, @StringRes int resIdTitle, @StringRes int resIdDesc) {
			mResIdImage = ResIdImage;
			mResIdTitle = resIdTitle;
			mResIdDesc = resIdDesc;
		}

		public int getResIdImage() {
			return mResIdImage;
		}

		public int getResIdTitle() {
			return mResIdTitle;
		}

		public int getResIdDesc() {
			return mResIdDesc;
		}
	}
	
	/**
	 * type must be non-null, because each branch calls type.equals on it. productType must be
	 * non-null for USAGE and DEVICE_COUNT, whose branches call productType.name(); for every other
	 * type it is ignored. Each setter in a chain returns the view, so the result of the whole
	 * chain is the view that gets assigned.
	 */
	public static PaymentBenefitBaseView createView(
			Context context, ViewType type, ProductType productType, @ColorRes int colorRes) {
		PaymentBenefitBaseView view;
		
		if (type.equals(ViewType.USAGE)) {
			view = new PaymentBenefitUsageView(context)
					.setProductType(productType.name())
					.setResIdImage(type.getResIdImage())
					.setResIdTitle(type.getResIdTitle())
					.setResIdDesc(type.getResIdDesc())
					.setColorEmphasis(colorRes);

		} else if (type.equals(ViewType.DEVICE_COUNT)) {
			view = new PaymentBenefitDeviceCountView(context)
					.setProductType(productType.name())
					.setResIdImage(type.getResIdImage())
					.setResIdTitle(type.getResIdTitle())
					.setResIdDesc(type.getResIdDesc())
					.setColorEmphasis(colorRes);

		} else if (type.equals(ViewType.APP_PASS_CODE)) {
			view = new PaymentBenefitPassCodeView(context)
					.setResIdImage(type.getResIdImage())
					.setResIdTitle(type.getResIdTitle())
					.setResIdDesc(type.getResIdDesc())
					.setColorEmphasis(colorRes);
			
		} else if (type.equals(ViewType.AD_FREE)) {
			view = new PaymentBenefitAdFreeView(context)
					.setResIdImage(type.getResIdImage())
					.setResIdTitle(type.getResIdTitle())
					.setResIdDesc(type.getResIdDesc())
					.setColorEmphasis(colorRes);

		} else {
			view = new PaymentBenefitBaseView(context)
					.setResIdImage(type.getResIdImage())
					.setResIdTitle(type.getResIdTitle())
					.setResIdDesc(type.getResIdDesc())
					.setColorEmphasis(colorRes);
		}
		
		return view;
	}
	
}
