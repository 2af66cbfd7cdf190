/*
 * Maps each PoHttpServerType to the base URLs of the backend services (main, API, analysis,
 * upload, download, update, Kinesis logging and VMemo) and applies a chosen type to the HTTP
 * layer. serverChange persists the type in POCloudConfig, rebuilds HttpCommonContext and pushes
 * every service URL into the PoLinkHttpInterface singleton. The per-service getters are pure
 * switches and return null for any type that has no endpoint for that service. setKtServerDomain
 * and setGlobalServerDomain translate the currently stored type into its KT or global counterpart
 * and route it through serverChange.
 */
package com.privenex.util;

import android.content.Context;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.globaldefine.http.HttpDefine.PoHttpServerType;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.BuildConfig;

public class PoServerDomainUtil 
{
	/**
	 * The HTTP layer is reconfigured only when the requested type differs from the one stored in
	 * POCloudConfig. Otherwise only the persist-and-log tail runs. That tail runs on every call,
	 * so calling this with the current type costs no network reconfiguration.
	 */
	public static void serverChange(Context a_context, PoHttpServerType a_ServerType) {
		if (a_ServerType != POCloudConfig.getServerType(a_context)) {
			// SETTING 및 SERVER TYPE 적용
			if (!a_ServerType.equals(POCloudConfig.getServerType(a_context))) {
				POCloudConfig.setServerType(a_context, a_ServerType);
				// The custom URL is passed along so that the CUSTOM_SERVER cases below can read it
				// back through HttpCommonContext.getCustomServerUrl(). All URL lookups that follow
				// take their type from HttpCommonContext.getServerType(), so this setup has to run
				// first for them to see the new type.
				HttpCommonContext.setup(HttpCommonContext.Options.create().setApplicationContext(CommonContext.getApplicationContext()).setServerType(a_ServerType).setCustomServerUrl(POCloudConfig.getCustomServerUrl(a_context)));
			}
			// HTTP의 SERVER정보를 변경
			PoLinkHttpInterface
					.getInstance()
					.setServerUrl(getTargetServerUrl(HttpCommonContext.getServerType()),
							getTargetApiServerUrl(HttpCommonContext.getServerType()),
							getTargetAnalysisServerUrl(HttpCommonContext.getServerType()),
							getTargetUploadServerUrl(HttpCommonContext.getServerType()),
							getTargetDownloadServerUrl(HttpCommonContext.getServerType()),
							getTargetUpdateServerUrl(HttpCommonContext.getServerType()));

			// Both Kinesis getters return null for most types, for example DEV_SERVER or
			// CUSTOM_SERVER, so the interface can receive null here.
			PoLinkHttpInterface.getInstance().setKinesisUrl(getKinesisDeveloperServerUrl(HttpCommonContext.getServerType()), getKinesisConfigServerUrl(HttpCommonContext.getServerType()));

			// Only PRODUCTION, PRE_PRODUCTION, NEW_VERIFY and VERIFY have VMemo endpoints. Every
			// other type sets both VMemo URLs to null.
			PoLinkHttpInterface.getInstance().setVMemoServerUrl(getTargetVMemoUploadServerUrl(HttpCommonContext.getServerType()), getTargetVMemoDownloadServerUrl(HttpCommonContext.getServerType()));
		}
		// SETTING 및 SERVER TYPE 적용
		POCloudConfig.setServerType(a_context, a_ServerType);
		// Logs the requested type, whether or not a reconfiguration happened.
		Log.d("[devtag]", "current server = " + a_ServerType);
	}

	/**
	 * Main web endpoint for a type. CUSTOM_SERVER returns whatever HttpCommonContext holds at call
	 * time rather than a constant. PRODUCTION_KT and VERIFY_KT share one host. Because Java
	 * switches on an enum, a null argument throws NullPointerException instead of reaching
	 * default.
	 */
	public static String getTargetServerUrl(PoHttpServerType serverty_type) {
		switch (serverty_type) {
		case PRODUCTION_SERVER:
			return "https://www.docsvc.example";
		case PRE_PRODUCTION_SERVER:
			return "https://preproduction.docsvc.example";
		case STAGING_SERVER:
			return "http://stagingcloud.docsvc.example:9000";
		case DEV_SERVER:
			return "http://devcloud.docsvc.example:8080";
		case VERIFY_SERVER:
			return "https://verifycloud.docsvc.example";
		case NEW_VERIFY_SERVER:
			return "https://vf-ca-cloud.docsvc.example";
		case TESTBED_SERVER:
			return "https://testbed.docsvc.example";
		case CUSTOM_SERVER:
			return HttpCommonContext.getCustomServerUrl();
		case PRODUCTION_CHINA_SERVER:
			return "https://www.docsvc-cn.example";
		case VERIFY_CHINA_SERVER:
			return "https://vfch.docsvc-cn.example";
		case PRODUCTION_KT_SERVER:
			return "https://www.docsvc-kr.example";
		case VERIFY_KT_SERVER:
			return "https://www.docsvc-kr.example";
		case STAGING_KT_SERVER:
			return "http://stagingcloud.docsvc.example:9990";
		case INHOUSE_SERVER:
			return "http://inhouse.docsvc.example";
		default:
			return null;
		}
	}

	/**
	 * Update endpoint. STAGING, TESTBED and CUSTOM explicitly return null, as does default.
	 * PRE_PRODUCTION shares the production update host. DEV and INHOUSE use port 18080 rather than
	 * the 8080 and default ports used by getTargetServerUrl.
	 */
	public static String getTargetUpdateServerUrl(PoHttpServerType serverty_type) {
		switch (serverty_type) {
		case PRODUCTION_SERVER:
			return "http://update.docsvc.example";
		case PRODUCTION_CHINA_SERVER:
			return "http://update.docsvc-cn.example";
		case PRODUCTION_KT_SERVER:
			return "https://update.docsvc-kr.example";
		case STAGING_SERVER:
			return null;
		case DEV_SERVER:
			return "http://devcloud.docsvc.example:18080";
		case VERIFY_SERVER:
			return "http://verify-update.docsvc.example";
		case STAGING_KT_SERVER:
			return "http://stagingcloud.docsvc.example:9990";
		case VERIFY_CHINA_SERVER:
			return "http://vfch.docsvc-cn.example:18080";
		case VERIFY_KT_SERVER:
			return "https://update.docsvc-kr.example";
		case TESTBED_SERVER:
			return null;
		case INHOUSE_SERVER:
			return "http://inhouse.docsvc.example:18080";
		case CUSTOM_SERVER:
			return null;
		case PRE_PRODUCTION_SERVER:
			return "http://update.docsvc.example";
		case NEW_VERIFY_SERVER:
			return "http://vf-ca-update.docsvc.example";
		default:
			return null;
		}
	}

	/**
	 * API endpoint. Unlike the analysis, upload and download getters, CUSTOM_SERVER here returns
	 * the custom URL. TESTBED_SERVER returns null, so a TESTBED switch leaves the API URL null
	 * while getTargetServerUrl still yields a host.
	 */
	public static String getTargetApiServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
		case DEV_SERVER:
			return "http://devcloud.docsvc.example:8080";
		case PRODUCTION_SERVER:
			return "https://api.docsvc.example";
		case PRE_PRODUCTION_SERVER:
			return "https://preproduction.docsvc.example";
		case PRODUCTION_CHINA_SERVER:
			return "https://api.docsvc-cn.example";
		case PRODUCTION_KT_SERVER:
			return "https://api.docsvc-kr.example";
		case STAGING_SERVER:
			return "http://stagingcloud.docsvc.example:9000";
		case NEW_VERIFY_SERVER:
			return "https://vf-ca-api.docsvc.example";
		case VERIFY_SERVER:
			return "https://verify-api.docsvc.example";
		case VERIFY_CHINA_SERVER:
			return "https://vfch.docsvc-cn.example";
		case VERIFY_KT_SERVER:
			return "https://api.docsvc-kr.example";
		case STAGING_KT_SERVER:
			return "http://stagingcloud.docsvc.example:9990";
		case TESTBED_SERVER:
			return null;
		case INHOUSE_SERVER:
			return "http://inhouse.docsvc.example";
		case CUSTOM_SERVER:
			return HttpCommonContext.getCustomServerUrl();
		default:
			return null;
		}
	}

	/**
	 * Analysis endpoint. PRE_PRODUCTION has no return of its own and falls through to the
	 * PRODUCTION case, so both yield the same host. CUSTOM and TESTBED return null.
	 */
	public static String getTargetAnalysisServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
		case DEV_SERVER:
			return "http://devcloud.docsvc.example:8080";
		case PRE_PRODUCTION_SERVER:
		case PRODUCTION_SERVER:
			return "https://analysis.docsvc.example";
		case PRODUCTION_CHINA_SERVER:
			return "https://analysis.docsvc-cn.example";
		case PRODUCTION_KT_SERVER:
			return "https://analysis.docsvc-kr.example";
		case STAGING_KT_SERVER:
			return "http://stagingcloud.docsvc.example:9990";
		case STAGING_SERVER:
			return "http://stagingcloud.docsvc.example:9000";
		case VERIFY_SERVER:
			return "https://verify-analysis.docsvc.example";
		case NEW_VERIFY_SERVER:
			return "https://vf-ca-analysis.docsvc.example";
		case VERIFY_KT_SERVER:
			return "https://analysis.docsvc-kr.example";
		case VERIFY_CHINA_SERVER:
			return "https://vfch.docsvc-cn.example";
		case TESTBED_SERVER:
			return null;
		case INHOUSE_SERVER:
			return "http://inhouse.docsvc.example";
		case CUSTOM_SERVER:
			return null;
		default:
			return null;
		}
	}

	/**
	 * Upload endpoint. PRE_PRODUCTION repeats the production host explicitly. The staging types
	 * differ only by port: 9000 for global and 9990 for KT. TESTBED and CUSTOM return null.
	 */
	public static String getTargetUploadServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
		case DEV_SERVER:
			return "http://devcloud.docsvc.example:8080";
		case PRODUCTION_SERVER:
			return "https://upload.docsvc.example";
		case PRE_PRODUCTION_SERVER:
			return "https://upload.docsvc.example";
		case PRODUCTION_CHINA_SERVER:
			return "https://upload.docsvc-cn.example";
		case PRODUCTION_KT_SERVER:
			return "https://upload.docsvc-kr.example";
		case STAGING_SERVER:
			return "http://stagingcloud.docsvc.example:9000";
		case STAGING_KT_SERVER:
			return "http://stagingcloud.docsvc.example:9990";
		case NEW_VERIFY_SERVER:
			return "https://vf-ca-upload.docsvc.example";
		case VERIFY_SERVER:
			return "https://verify-upload.docsvc.example";
		case VERIFY_CHINA_SERVER:
			return "https://vfch.docsvc-cn.example";
		case VERIFY_KT_SERVER:
			return "https://upload.docsvc-kr.example";
		case TESTBED_SERVER:
			return null;
		case INHOUSE_SERVER:
			return "http://inhouse.docsvc.example";
		case CUSTOM_SERVER:
			return null;
		default:
			return null;
		}
	}

	/**
	 * Download endpoint, with the same null cases and PRE_PRODUCTION sharing as the upload getter.
	 * For example, DEV_SERVER resolves to the dev host on port 8080, the same value every DEV case
	 * in this class uses except update.
	 */
	public static String getTargetDownloadServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
		case DEV_SERVER:
			return "http://devcloud.docsvc.example:8080";
		case PRODUCTION_SERVER:
			return "https://download.docsvc.example";
		case PRE_PRODUCTION_SERVER:
			return "https://download.docsvc.example";
		case PRODUCTION_CHINA_SERVER:
			return "https://download.docsvc-cn.example";
		case PRODUCTION_KT_SERVER:
			return "https://download.docsvc-kr.example";
		case STAGING_SERVER:
			return "http://stagingcloud.docsvc.example:9000";
		case STAGING_KT_SERVER:
			return "http://stagingcloud.docsvc.example:9990";
		case NEW_VERIFY_SERVER:
			return "https://vf-ca-download.docsvc.example";
		case VERIFY_SERVER:
			return "https://verify-download.docsvc.example";
		case VERIFY_CHINA_SERVER:
			return "https://vfch.docsvc-cn.example";
		case VERIFY_KT_SERVER:
			return "https://download.docsvc-kr.example";
		case TESTBED_SERVER:
			return null;
		case INHOUSE_SERVER:
			return "http://inhouse.docsvc.example";
		case CUSTOM_SERVER:
			return null;
		default:
			return null;
		}
	}


	/**
	 * VMemo upload endpoint. Four types are listed, and every other type, including all KT and
	 * China types, falls to default and returns null.
	 */
	public static String getTargetVMemoUploadServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
		case PRODUCTION_SERVER:
			return "https://vmemo-upload.docsvc.example";
		case PRE_PRODUCTION_SERVER:
			return "https://vmemo-upload.docsvc.example";
		case NEW_VERIFY_SERVER:
			return "https://vf-ca-vmemo-upload.docsvc.example";
		case VERIFY_SERVER:
			return "https://verifycloud.docsvc.example";
		default:
			return null;
		}
	}

	/**
	 * VMemo download endpoint, covering the same four types as the upload getter. VERIFY_SERVER
	 * returns the same host for both upload and download.
	 */
	public static String getTargetVMemoDownloadServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
			case PRODUCTION_SERVER:
				return "https://vmemo-download.docsvc.example";
			case PRE_PRODUCTION_SERVER:
				return "https://vmemo-download.docsvc.example";
			case NEW_VERIFY_SERVER:
				return "https://vf-ca-vmemo-download.docsvc.example";
			case VERIFY_SERVER:
				return "https://verifycloud.docsvc.example";
			default:
				return null;
		}
	}

	/**
	 * Kinesis developer (log auth) endpoint. Stacked case labels fall through, so PRE_PRODUCTION
	 * and PRODUCTION share one value, and NEW_VERIFY and VERIFY share another. PRODUCTION_KT
	 * reuses the global production value, and the two non-production KT types reuse the verify
	 * value.
	 */
	public static String getKinesisDeveloperServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
		case PRE_PRODUCTION_SERVER:
		case PRODUCTION_SERVER:
			return "https://logauth.docsvc.example";
		case PRODUCTION_CHINA_SERVER:
			return null;
		case STAGING_SERVER:
			return null;
		case NEW_VERIFY_SERVER:
		case VERIFY_SERVER:
			return "http://172.25.0.115:8080";
		case VERIFY_CHINA_SERVER:
			return null;
		case TESTBED_SERVER:
			return null;
		case INHOUSE_SERVER:
			return null;
		case CUSTOM_SERVER:
			return null;
		case DEV_SERVER:
			return null;
		case PRODUCTION_KT_SERVER:
			return "https://logauth.docsvc.example";
		case VERIFY_KT_SERVER:
		case STAGING_KT_SERVER:
			return "http://172.25.0.115:8080";
		default:
			return null;
		}
	}

	/**
	 * Kinesis config endpoint. Its grouping mirrors getKinesisDeveloperServerUrl case for case,
	 * with a different host per group, so the two getters return null for exactly the same types.
	 */
	public static String getKinesisConfigServerUrl(PoHttpServerType a_ServerType) {
		switch (a_ServerType) {
		case PRE_PRODUCTION_SERVER:
		case PRODUCTION_SERVER:
			return "https://logconfig.docsvc.example";
		case PRODUCTION_CHINA_SERVER:
			return null;
		case STAGING_SERVER:
			return null;
		case NEW_VERIFY_SERVER:
		case VERIFY_SERVER:
			return "http://172.25.0.113:8080";
		case VERIFY_CHINA_SERVER:
			return null;
		case TESTBED_SERVER:
			return null;
		case INHOUSE_SERVER:
			return null;
		case CUSTOM_SERVER:
			return null;
		case DEV_SERVER:
			return null;
		case PRODUCTION_KT_SERVER:
			return "https://logconfig.docsvc.example";
		case VERIFY_KT_SERVER:
		case STAGING_KT_SERVER:
			return "http://172.25.0.113:8080";
		default:
			return null;
		}
	}

	/**
	 * KT DOMAIN으로 서버를 설정한다.
	 * VERIFY 계열은 VERIFY_KT로, DEV는 STAGING_KT로 바꾼다.
	 */
	public static void setKtServerDomain(Context context) {
		// In test mode, VERIFY and NEW_VERIFY become VERIFY_KT and DEV becomes STAGING_KT. Any
		// other test type, for example TESTBED, leads to no call, so nothing is persisted or
		// logged. Outside test mode a switch happens only when the build default is
		// PRODUCTION_SERVER; the stored type is not consulted.
		if (POCloudConfig.isTestServerType(context)) {
			if (POCloudConfig.getServerType(context) == PoHttpServerType.VERIFY_SERVER
					|| POCloudConfig.getServerType(context) == HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER) {
				serverChange(context, HttpDefine.PoHttpServerType.VERIFY_KT_SERVER);
			} else if (POCloudConfig.getServerType(context) == PoHttpServerType.DEV_SERVER) {
				serverChange(context, HttpDefine.PoHttpServerType.STAGING_KT_SERVER);
			}
		} else {
			if (BuildConfig.DEFAULT_SERVER_TYPE == PoHttpServerType.PRODUCTION_SERVER) {
				serverChange(context, HttpDefine.PoHttpServerType.PRODUCTION_KT_SERVER);
			}
		}
	}

	/**
	 * GLOBAL DOMAIN으로 서버를 설정한다.
	 */
	public static void setGlobalServerDomain(Context context) {
		// Reverses setKtServerDomain for test types, with one asymmetry. VERIFY_KT maps to
		// NEW_VERIFY, so VERIFY, then setKtServerDomain, then this method ends on NEW_VERIFY
		// rather than VERIFY. The else branch passes the stored type back unchanged. serverChange
		// then skips reconfiguration because the types are equal, but it still persists the type
		// and logs.
		if (POCloudConfig.isTestServerType(context)) {
			PoHttpServerType type = POCloudConfig.getServerType(context);
			if (type == PoHttpServerType.VERIFY_KT_SERVER) {
				// KT면서 VERIFY인 경우는 NEW VERIFY
				serverChange(context, HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER);
			} else if (type == HttpDefine.PoHttpServerType.STAGING_KT_SERVER) {
				// GLOBAL에서는 STAGE가 DEV이다.
				serverChange(context, PoHttpServerType.DEV_SERVER);
			} else {
				// GLOBAL의 TEST서버면 지금의 PoHttpServerType 붙이면 된다.
				serverChange(context, type);
			}
		} else {
			// The build default, not the stored type, decides this branch, so a stored
			// PRODUCTION_KT is replaced by PRODUCTION only when the build default is PRODUCTION.
			// Any other default leaves the stored type untouched.
			if (BuildConfig.DEFAULT_SERVER_TYPE == PoHttpServerType.PRODUCTION_SERVER) {
				// GLOBAL의 PRODUCTION은 걍 PRODUCTION가 된다.
				serverChange(context, BuildConfig.DEFAULT_SERVER_TYPE);
			}
		}
	}

}
