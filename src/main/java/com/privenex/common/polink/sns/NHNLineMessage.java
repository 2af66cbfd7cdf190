package com.privenex.common.polink.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

public class NHNLineMessage
{
	/**
	 * Returned by getLineMessagingLink when non-null; this file never assigns it.
	 */
	private static NHNLineMessage lineMessage = null;

	private static String lineMessageBaseUrl = "line://";
	private static Charset lineMessageCharset = Charset.forName("UTF-8");
	private static String lineMessageEncoding = lineMessageCharset.name();

	private NHNLineMessage()
	{
	}

	/**
	 * Returns the stored instance if set, otherwise a new one.
	 */
	public static NHNLineMessage getLineMessagingLink()
	{
		if (lineMessage != null)
		{
			return lineMessage;
		}
		return new NHNLineMessage();
	}

	public void sendLineMessage(Activity act, String msg, String urlEncodingType)
	{
		if (isEmptyString(msg) || isEmptyString(urlEncodingType))
		{
			throw new IllegalArgumentException();
		}

		try
		{
			msg = "[Polaris Office]\n" + msg;

			String url = lineMessageBaseUrl + "msg/text/";

			/*
			 * msg가 UTF-8로 입력되었다고 가정하고, encodingType으로 부터 msg의 바이트 정보를
			 * String형으로 재성성한다.
			 */
			if (lineMessageCharset.equals(Charset.forName(urlEncodingType)))
			{
				msg = new String(msg.getBytes(urlEncodingType),
						lineMessageEncoding);
			}

			url += URLEncoder.encode(msg);

			Uri lineIntentUri = Uri.parse(url);
			// startActivity fails if nothing handles the URI, so callers can check
			// isNHNLineInstalled first.
			act.startActivity(new Intent(Intent.ACTION_VIEW, lineIntentUri));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public boolean isNHNLineInstalled(Context context)
	{
		Uri uri = Uri.parse(lineMessageBaseUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// MATCH_DEFAULT_ONLY counts only activities that accept a default-category view intent.
		List<ResolveInfo> list = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		if ( list == null ) return false;

		return list.size() > 0;
	}

	private boolean isEmptyString(String str)
	{
		return str == null || str.trim().length() == 0;
	}
}
