package com.privenex.office.banner;

/** The kinds of banner the editor can show at its bottom. */
public class BannerConstants {
	public enum BANNER_TYPE {
		NONE,
		EMPTY_BANNER,
		OSS_BANNER,
		USAGE_WARNING,
		USAGE_EXCEED,
		USAGE_NOT_RESET,
		USAGE_EXCEED_AND_NOT_RESET
	}
}
