/*
 * Plain holder of registration fields plus a nested holder of campaign parameters, which starts
 * null and must be created and assigned separately.
 */
package com.privenex.httpmodule.requestdata.account;

public class PoRequestAccountRegistData {
	public String firstName;
	public String lastName;
	public String email;
	public String pushId;
	public String deviceId;
	public GACampaignParams gaCampaignParams;
	public boolean autoLogin;

	/**
	 * Static nested class, so it can be created without an outer instance; each setter only stores
	 * its argument, and only two fields have getters, so the rest are read directly.
	 */
	public static class GACampaignParams {
		public String referrer;

		public void setReferrer(String referrer) {
			this.referrer = referrer;
		}
		public String utmCampaign;

		public void setUtmCampaign(String utmCampaign) {
			this.utmCampaign = utmCampaign;
		}
		public String utmSource;

		public void setUtmSource(String utmSource) {
			this.utmSource = utmSource;
		}
		public String utmMedium;

		public void setUtmMedium(String utmMedium) {
			this.utmMedium = utmMedium;
		}
		public String utmTerm;

		public void setUtmTerm(String utmTerm) {
			this.utmTerm = utmTerm;
		}
		public String utmContent;

		public void setUtmContent(String utmContent) {
			this.utmContent = utmContent;
		}
		public String gclid;

		public void setGclid(String gclid) {
			this.gclid = gclid;
		}

		public String getUtmMedium() {
			return utmMedium;
		}

		public String getUtmContent() {
			return utmContent;
		}
	}
	public String password;
	public boolean emailReceive;
	public String deviceName;
	public String marketName;
	/**
	 * Starts false, like the other booleans here.
	 */
	public boolean admobTest;
}
