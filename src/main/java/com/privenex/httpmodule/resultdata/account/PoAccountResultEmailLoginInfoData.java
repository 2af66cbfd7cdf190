/*
 * Holds an email's login details. With no parse override, it is filled through parseJsonByJackson,
 * and PoAccountResultRegistByEmail nests it as loginInfo.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoAccountResultEmailLoginInfoData extends IPoResultData {
	public String email;
	public String metaDataIdForSSO;
	public boolean hasPassword;
	public ArrayList<String> socialProviderList;
	public boolean isOrangeUser;
	public boolean isGyeonggiEdu;
}
