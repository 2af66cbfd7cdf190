/*
 * Plain holder of account-change fields; each string and the enum start null, and both booleans
 * start false until assigned.
 */
package com.privenex.httpmodule.requestdata.account;

import com.privenex.httpmodule.define.PoHttpEnum;

public class PoRequestAccountModifyData {
	public PoHttpEnum.ModifyUserInfoType type;
	public String newPassword;
	public String email;
	public String password;
	public String oldPassword;
	public boolean logoutOtherDevices;
	public String firstName;
	public String lastName;
	public boolean emailReceive;
	public String orangeNameId;
}
