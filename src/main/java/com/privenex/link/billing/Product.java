package com.privenex.link.billing;

/**
 * Product data shared by the billing code. Optional fields can stay null or zero; products built
 * from GooglePlay stock lists fill only title, description, sku and price.
 */
public class Product {
	
	/** 제품의 구분 - SUBSCRIPTION or MANAGED_ITEM */
	public ProductType productType;
    /** 구입/가입 지원 대상 Locale (ko_KR, en_US, es_ES 등) */
    public String[] locales;
    /** 상품 명 */
    public String title;
    /** 상품 설명 */
    public String description;
	/** 주문 번호 */
	public String mid;
	/** 판매 단위 */
    public int amount;
    /** 판매 잠금*/
    public String preorder;
    public String calendarUnit;
	/** [옵션] 품목코드 - 3rd party 통합 프로모션, GooglePlay(SKU) */
	public String sku;
    /** 가격 */
    public Price price;
    /** [옵션] 정상 가격 - 가격 표시시 정상가 표기용 */
    public Price originalPrice;
	/** [옵션] 프로모션 여부 */
	public boolean promotion;
    /** [옵션] 프로모션 할인율 - 가격 표시시 할인율 표기용 */
    public int promotionPercent;
    /** [옵션] 프로모션 시작 시간 - 시간 표시시 남은 시간 표기용 */
    public long promotionStart;
    /** [옵션] 프로모션 종료 시간 - 시간 표시시 남은 시간 표기용 */
    public long promotionEnd;
    /** [옵션] 결재 완료 시 redirection URL - 주피터 또는 3rd party용 */
    public String completeURL;
	/** [옵션] 권한 URL - 주피터 OTL 방식용 */
	public String otlURL;
    /** 제품이 지급할 레벨 */
    public UserLevel level;
    /** [옵션] 할인 대상 제품인 경우 할인 대상 레벨 */
    public String gateType;
    /** [옵션] 무료 체험 기간 test type */
    public String testType;
	
	
	//***************************************************************************
	// Public Methods.
	//***************************************************************************
	
    /**
     * 무료 체험 기간 여부 반환
     * 
     * @return 무료 체험 기간이면 true, 아니면 false
     * 
     */
    public boolean isFreeTrial() {
    	// A null description counts as no free trial rather than throwing.
    	if (description != null) {
    		// The free trial mark is the character U+3000 anywhere in the description.
    		return description.contains("\u3000");
    	} else {
    		return false;
    	}

    }
	
    /**
     * 구독 상품 여부 반환
     * 
     * @return 구독 상품이면 true, 아니면 false
     * 
     */
    public boolean isSubscription() {
    	// Uses the constant name, not toString(), so every SUBSCRIPTION_* type is true and only
    	// MANAGED_ITEM_AD_FREE is false. productType must not be null.
    	return productType.name().startsWith("SUBSCRIPTION");
    }
	
	//***************************************************************************
	// Product Type
	//***************************************************************************
	/** 판매 제품의 구분 - 구독제 or 단일구입 or 애드 프리*/
	public enum ProductType {
		/**
		 * The string in parentheses is what toString() returns and what fromString() matches, so
		 * changing it changes which service strings are recognised.
		 */
		MANAGED_ITEM_AD_FREE		("AD_FREE"),		// 비구독제 - 광고 미노출
		SUBSCRIPTION_MONTHLY		("PAID1_1MONTH"),	// 개인 - 1개월
		SUBSCRIPTION_YEARLY			("PAID1_1YEAR"),	// 개인 - 1년
		SUBSCRIPTION_2YEARLY		("PAID2_2YEAR"),	// 개인 - 2년
		SUBSCRIPTION_SMART_MONTHLY	("SMART_1MONTH"),	// 스마트라이선스 - 1개월
		SUBSCRIPTION_SMART_YEARLY	("SMART_1YEAR"),	// 스마트라이선스 - 1년
		SUBSCRIPTION_PRO_MONTHLY	("PROFESSIONAL_1MONTH"),	// Docs Pro - 1개월
		SUBSCRIPTION_PRO_YEARLY		("PROFESSIONAL_1YEAR");			// Docs Pro - 1년

		private final String mName;
		ProductType(String name) {
			mName = name;
		}
		
		/**
		 * 제품 타입 비교
		 * 
		 * @param obj 비교 객체
		 * @return 결과 값
		 */
		public boolean equals(ProductType obj) {
			// This overloads equals rather than overriding equals(Object), and compares display
			// strings. A null obj throws NullPointerException.
			return toString().equals(obj.toString());
		}
		
		/**
		 * 제품 타입을 표시할 문자열로 반환
		 * 
		 * @return 제품 타입에 대한 문자열
		 */
		@Override
		public String toString() {
			return mName;
		}
		
		/**
		 * Enum으로 만든 문자열을 Enum으로 서비스로 부터 전달받은 문자열을 enum으로 바꿈
		 * 
		 * @param text 문자열
		 * @return ProductType
		 */
		public static ProductType fromString(String text) {
			// Matches the display string (for example "PAID1_1MONTH"), not the constant name.
			for (ProductType type : ProductType.values()) {
				if (type.toString().equals(text)) {
					return type;
				}
			}
			// Unknown or null text gives null, so callers must check the result.
			return null;
		}
	}
	
	//***************************************************************************
	// User level
	//***************************************************************************
	/** 판매 제품이 지급할 유저 레벨 - 비구독제는 추가 사용안함. */
	public enum UserLevel {
		UNSIGNED		("UNSIGNED"),
		FREE			("FREE"),
		PAID1			("PAID1"),
		PAID2			("PAID2"),
		BUSINESS		("BUSINESS"),
		ADMIN			("ADMIN"),
		SMART       	("SMART"),
	    PRO       		("PRO");

		private final String mName;
		UserLevel(String name) {
			mName = name;
		}
		
		/**
		 * 유저 레벨 비교
		 * 
		 * @param obj 비교 객체
		 * @return 결과 값
		 */
		public boolean equals(UserLevel obj) {
			// Compares display strings. A null obj throws NullPointerException.
			return toString().equals(obj.toString());
		}
		
		/**
		 * 유저 레벨을 표시할 문자열로 반환
		 * 
		 * @return 유저 레벨에 대한 문자열
		 */
		@Override
		public String toString() {
			return mName;
		}
		
		/**
		 * Enum으로 만든 문자열을 Enum으로 서비스로 부터 전달받은 문자열을 enum으로 바꿈
		 * 
		 * @param text 문자열
		 * @return UserLevel
		 */
		public static UserLevel fromString(String text) {
			for (UserLevel type : UserLevel.values()) {
				if (type.toString().equals(text)) {
					return type;
				}
			}
			// Unknown or null text gives null.
			return null;
		}
		
		/**
		 * 순서 값을 이용하여 Enum 값을 가져옴
		 * 
		 * @param ordinal 순서값
		 * @return UserLevel
		 */
		public static UserLevel fromOrdinal(int ordinal) {
			// Ordinal follows declaration order, from 0 for UNSIGNED to 7 for PRO. Reordering
			// constants changes the mapping, and values outside 0..7 throw
			// ArrayIndexOutOfBoundsException.
			return UserLevel.values()[ordinal];
		}
	}

}
