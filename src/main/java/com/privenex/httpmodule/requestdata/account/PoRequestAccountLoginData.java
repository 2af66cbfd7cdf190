/*
 * Plain holder of public login fields; the strings start null and autoLogin starts false.
 */
package com.privenex.httpmodule.requestdata.account;

public class PoRequestAccountLoginData {
	public String deviceId;
	public String email;
	public String password;
	public String pushId;
	public boolean autoLogin;
	public String deviceName;
	public String manufacturerId;
	public String marketName;
}
