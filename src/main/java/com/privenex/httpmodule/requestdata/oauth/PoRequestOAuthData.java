/*
 * Holds an OAuth sign-in request: device identity and push id, id and access tokens, a password,
 * and the GACampaignParams type nested in PoRequestAccountRegistData.
 */
package com.privenex.httpmodule.requestdata.oauth;

import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData.GACampaignParams;

public class PoRequestOAuthData {
	public String deviceId;
	public String password;
	public String id_token;
	public String pushId;
	public String deviceName;
	public String manufacturerId;
	public String marketName;
	public GACampaignParams gaCampaignParams;
	public String orangeNameId;
	public String access_token;
}
