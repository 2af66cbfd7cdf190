package com.privenex.service.search.db;

/**
 * SQL of the search in the drive's file table. The names are bound as parameters: the query has
 * one "?" per name, and the caller passes the names as the selection arguments.
 */
public class POLinkSearchDBQuery {

	/** The drive files whose name is one of the given names (pass the names as selection arguments). */
	public static String selectLocalFileItemsQuery(String[] names) {
		StringBuilder sql = new StringBuilder("SELECT * FROM PoLinkFiles WHERE fileName IN (");
		for (int i = 0; i < names.length; i++)
			sql.append(i == 0 ? "?" : ",?");
		return sql.append(")").toString();
	}
}
