/*
 * Builds the HTTP User-Agent string for the service client from device and app details.
 * getUserAgent joins the app version, a device-class OS name, an OS version with a platform
 * prefix, the current locale, the build number, the package version and the model. The
 * device-derived fields pass through getAcceptableUAString, which turns parentheses, commas and
 * whitespace into underscores.
 */
package com.privenex.useragent;

import android.content.Context;
import android.os.Build;

import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.Locale;

public class POLinkUserAgent implements IPOLinkUserAgent {
	
	private static final String CLIENT_TYPE = "PolarisPlugin";
	private static final String CLIENT_VERSION_HEADER = "Version";
	private static final String CLIENT_MODEL_HEADER = "Model";
	private static final String USER_AGENT_TABLET = "pad";
	private static final String USER_AGENT_PHONE = "phone";
	/**
	 * Computed once, when the class loads.
	 */
	private final static String MODEL = getAcceptableUAString(Build.MODEL);
	/**
	 * This field is static and every getUserAgent call overwrites it with the current locale, so
	 * all instances share the last value.
	 */
	private static String LANG_CODE = "ko-KR";
	private static final String APP_VERSION = "Polaris/5.0";
	
	private Context m_context;
	
	public POLinkUserAgent(Context context){
		m_context = context;
	}
		

	/**
	 * Android/OS 버전이름
	 * */
	private String getOSName(){
		
		if(DeviceUtil.isTablet(m_context.getApplicationContext()))
			return ServiceConstants.getOsNamePrefix() + USER_AGENT_TABLET;
		else
			return ServiceConstants.getOsNamePrefix() + USER_AGENT_PHONE;
	}

	/**
	 * Android/OS 버전
	 * */
	private String getOSVersion(){
		if ( ServiceConstants.type == DefaultServiceConstants.Type.AMAZON ) {
			return "fire/" + getAcceptableUAString(Build.VERSION.RELEASE);
		}else
			return "android/" + getAcceptableUAString(Build.VERSION.RELEASE);
	}
	
	/***
	 * 스페이스등 월등 UA에 맞지않는 표현을 변환
	 * */
	private static String getAcceptableUAString(String source) {
		return source.replaceAll("\\(", "_")
				.replaceAll("\\)", "_")
				.replaceAll(",", "_")	
				.replaceAll("\\s+", "_");
	}

	@Override
	public String getUserAgent() {
		// The locale is read on every call, so a language change shows up in the next string.
		Locale defLocale = m_context.getApplicationContext().getResources().getConfiguration().locale;
		LANG_CODE = defLocale.getLanguage() + "-" + defLocale.getCountry();
		return APP_VERSION
				+ " ("
				+ getOSName() + ", "
				+ getOSVersion() + ", "
				+ getAcceptableUAString(LANG_CODE) +  ") "
				+ CLIENT_TYPE + "/" + m_context.getString(R.string.app_build_version_number) + " " 
				+ CLIENT_VERSION_HEADER + "/" + PoLinkServiceUtil.getPackageVersion(m_context) + " "
				+ CLIENT_MODEL_HEADER + "/" + MODEL ;
	}
}
