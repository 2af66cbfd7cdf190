package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/** Looks a selected word up in the encyclopedia, in a popup near where it was touched. */
public class UiWikiDictionary
{
	private static final String WIKI_URL = "https://%s.m.wikipedia.org/wiki/%s";

	private final Activity mActivity;
	private final View mParent;
	private PopupWindow mPopup;
	private String mWord;
	private int mX;
	private int mY;

	public UiWikiDictionary(Activity activity, View parent)
	{
		mActivity = activity;
		mParent = parent;
	}

	/** Shows the article on the word; strLanguage null means the device's language. */
	public void operateDictionary(String strWord, String strLanguage, int nX, int nY)
	{
		if(strWord == null || strWord.trim().length() == 0)
			return;
		mWord = strWord.trim();
		mX = nX;
		mY = nY;
		String lang = strLanguage != null ? strLanguage : Locale.getDefault().getLanguage();
		String url;
		try
		{
			url = String.format(WIKI_URL, lang, URLEncoder.encode(mWord, "UTF-8").replace("+", "%20"));
		}
		catch(UnsupportedEncodingException e)
		{
			return;
		}
		dismiss();
		WebView web = new WebView(mActivity);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
		mPopup = new PopupWindow(web, mParent.getWidth() * 4 / 5, mParent.getHeight() / 2, true);
		mPopup.setOutsideTouchable(true);
		if(mParent.getWindowToken() != null)
			mPopup.showAtLocation(mParent, Gravity.NO_GRAVITY, Math.max(0, nX - mParent.getWidth() * 2 / 5), nY);
	}

	public boolean isShowing()
	{
		return mPopup != null && mPopup.isShowing();
	}

	/** The language changed: the article is shown again in the new language. */
	public void onLocale()
	{
		if(isShowing())
			operateDictionary(mWord, null, mX, mY);
	}

	public void dismiss()
	{
		if(isShowing())
			mPopup.dismiss();
	}
}
