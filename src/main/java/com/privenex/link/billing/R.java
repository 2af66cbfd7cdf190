package com.privenex.link.billing;

/**
 * Lib Packaging 시 참조된 resource의 R class
 * 
 */
public final class R {
	
	private R() {}

    public static final class style {
		
    	private style() {}
    	
        public static final int Theme_Billing = 2131755382;
    }

}
