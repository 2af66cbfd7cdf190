/*
 * Collects fileId and url pairs from the "list" array of a response body, handing each element to
 * PoHttpUtils.jsFileToWeblinkData and appending what it returns to list.
 */
package com.privenex.httpmodule.resultdata.weblink;

import android.text.TextUtils;

import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoResultWeblinkData extends IPoResultData
{
	public static class WebLinkObject
	{
		public String fileId;
		public String url;
	}
	
	
	public List<WebLinkObject> list;
	
	public PoResultWeblinkData()
	{
		super();
		// Created here so list is never null, even when parsing is skipped or finds no array.
		list = new ArrayList<WebLinkObject>();	
	}
	
	@Override
	public void parseJSONString( String json_string ) throws JSONException
	{
		super.parseJSONString(json_string);
		
		
		// Null or empty input leaves list unchanged; entries from earlier calls are not cleared.
		if( TextUtils.isEmpty(json_string) == false )
		{
			JSONObject json = new JSONObject(json_string);
			JSONArray array = json.optJSONArray( "list" );
			
			if( null != array )
			{
				for( int i=0; i < array.length(); ++i )
				{
					// Elements must be JSON objects or this cast throws ClassCastException.
					JSONObject file = (JSONObject) array.get(i);
					WebLinkObject data = PoHttpUtils.jsFileToWeblinkData(file);
					list.add(data);
				}
			}
		}
	}
	
}
