/*
 * Names the orders a file list can be sorted by, and each constant carries the string that
 * toString returns. It also defines single-bit int flags that storages combine into masks of the
 * orders they support. getESortType and getSortType translate between one flag and its constant.
 */
package com.privenex.common.constants;

public enum ESortType
{
	Unknown("Unknown"),
	Name("SortByName"),
	DocType("SortByDocType"),
	Size("SortBySize"),
	Date("SortByDate"),
	FavoriteDate("SortByFavoriteDate"),
	ShareOwner("SortByShareOwner"),
	Group("SortByGroup"),
	;

	// Bit flags; combinations describe the sort options a storage supports
	public static final int OPTION_NONE = 0x00;
	public static final int OPTION_NAME = 1 << 0;
	public static final int OPTION_DOC_TYPE = 1 << 1;
	public static final int OPTION_SIZE = 1 << 2;
	public static final int OPTION_DATE = 1 << 3;
	/**
	 * Bit positions do not follow the order of the constants: SHARE_OWNER is bit 4 (16), GROUP is
	 * bit 5 (32) and FAVORITE_DATE is bit 6 (64).
	 */
	public static final int OPTION_FAVORITE_DATE = 1 << 6;
	public static final int OPTION_GROUP = 1 << 5;
	public static final int OPTION_SHARE_OWNER = 1 << 4;
	/**
	 * OPTION_ALL is 1|2|4|8 = 15, and OPTION_FAVORITE_ALL adds 64 for a total of 79.
	 */
	public final static int OPTION_ALL = OPTION_NAME | OPTION_DOC_TYPE | OPTION_SIZE | OPTION_DATE;
	public final static int OPTION_FAVORITE_ALL = OPTION_ALL | OPTION_FAVORITE_DATE;

	private String mType;
	
	ESortType(String type)
	{
		this.mType = type;
	}
	
	@Override
	public String toString() {
		return this.mType;
	}
	
	/**
	 * Matches exact single-flag values only, so any mask with two or more bits set, such as 15 or
	 * 40, falls through to Unknown.
	 */
	static public ESortType getESortType(int enumOpt)
	{
		if(enumOpt == OPTION_NONE)		return Unknown;
		else if(enumOpt == OPTION_NAME) return Name;
		else if(enumOpt == OPTION_DOC_TYPE) return DocType;
		else if(enumOpt == OPTION_SIZE) return Size;
		else if(enumOpt == OPTION_DATE) return Date;
		else if(enumOpt == OPTION_FAVORITE_DATE) return FavoriteDate;
		else if(enumOpt == OPTION_SHARE_OWNER)return ShareOwner;
		else if(enumOpt == OPTION_GROUP) return Group;
		else if(enumOpt == OPTION_ALL) return Unknown;
		
		return Unknown;
	}
	
	/**
	 * A null argument throws NullPointerException at the first equals call.
	 */
	static public int getSortType(ESortType enumSort)
	{
		if(enumSort.equals(Unknown)) 		return OPTION_NONE;
		else if(enumSort.equals(Name))		return OPTION_NAME;
		else if(enumSort.equals(DocType))	return OPTION_DOC_TYPE;
		else if(enumSort.equals(Size))		return OPTION_SIZE;
		else if(enumSort.equals(Date))		return OPTION_DATE;
		else if(enumSort.equals(FavoriteDate))	return OPTION_FAVORITE_DATE;
		else if(enumSort.equals(ShareOwner))return OPTION_SHARE_OWNER;
		else if(enumSort.equals(Group)) 	return OPTION_GROUP;

		return OPTION_NONE;
	}
}
