/*
 * Turns a response body into template records: after the base class parses the string, each object
 * in the "templates" array becomes one DocumentTemplateListDTO appended to list.
 */
package com.privenex.httpmodule.resultdata.template;

import android.text.TextUtils;

import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoResultTemplateList extends IPoResultData {
	public ArrayList<DocumentTemplateListDTO> list = new ArrayList<DocumentTemplateListDTO>();

    public static class DocumentTemplateListDTO {
        public long id;
        public String name;
        public String type;
        public boolean opened;
        public String md5;
        public String thumbnailMd5;
        public int revision;
        public String language;
    }

	@Override
	public void parseJSONString( String json_string ) throws JSONException
	{
		super.parseJSONString(json_string);

		// Null or empty input skips parsing and leaves list as it was; otherwise the string must
		// be a JSON object or the constructor throws JSONException.
		if( TextUtils.isEmpty(json_string) == false )
		{
			JSONObject json = new JSONObject(json_string);

			// A missing or non-array "templates" value gives null, so nothing is added.
			JSONArray array = json.optJSONArray( "templates" );
			if( null != array )
			{
				for( int i=0; i < array.length(); ++i )
				{
					// Each element must be a JSON object; any other type makes this cast throw
					// ClassCastException.
					JSONObject file = (JSONObject) array.get(i);
					DocumentTemplateListDTO data = new DocumentTemplateListDTO();
                    // Missing keys fall back to the opt defaults: 0 for id and revision, false for
                    // opened, and "" for each string.
                    data.id = file.optLong("id");
                    data.name = file.optString("name");
                    data.type = file.optString("type");
                    data.opened = file.optBoolean("opened");
                    data.md5 = file.optString("md5");
                    data.thumbnailMd5 = file.optString("thumbnailMd5");
                    data.revision = file.optInt("revision");
                    data.language = file.optString("language");
                    list.add(data);
				}
			}
		}
	}

}
