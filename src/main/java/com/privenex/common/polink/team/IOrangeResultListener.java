/*
 * Callback contract for partner SSO results: a login redirect URL, registration, name and
 * existing-registration checks, access status with a popup flag, access rights, and HTTP failures
 * carrying the failed request.
 */
package com.privenex.common.polink.team;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.orange.PoResultOrangeData;

public interface IOrangeResultListener {
	public void OnOrangeResult(int resultCode, String url);
	public void OnOrangeRegist(int resultCode);
	public void OnOrangeNameIdCheck(int resultCode);
	public void OnOrangeAccessStatus(boolean bIsPopup, PoResultOrangeData resultData);
	public void OnSSOHttpFail(PoHttpRequestData requestData, int resultCode);
	public void OnOrangeRegistExist(int resultCode);
	public void OnOrangeAccessRight(int resultCode);
}
