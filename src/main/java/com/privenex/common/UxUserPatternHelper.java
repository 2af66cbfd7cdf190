/*
 * Counts user actions per document type in UserPatternConfig. setUserPattern maps a mode and a
 * document type to an integer preference key, reads that key's count, and writes it back one
 * higher. A count is only raised when a value of zero or more is already stored, so counters that
 * were never set up stay absent.
 */
package com.privenex.common;

import android.content.Context;

import com.privenex.registration.UserPatternConfig;

public class UxUserPatternHelper implements com.privenex.office.evengine.E.EV_DOCEXTENSION_TYPE
{
	/**
	 * Each mode selects its own key table in setUserPattern.
	 */
	public enum UserPatternMode
	{
		Create_All,
		Open_All,
		Open_Failed,
		Save_All,
		Save_Failed
	}
	
	protected Context m_oContext;
	
	public UxUserPatternHelper(Context context)
	{
		m_oContext = context;
	}
	
	public void setUserPattern(UserPatternMode eMode, int nDocType)
	{
		UserPatternConfig	config	= UserPatternConfig.getInstance();
		int					nKey	= 0;
		// nDocType is a document extension type; nKey is the preference key of its counter
		switch(eMode)
		{
		case Create_All:
			switch(nDocType)
			{
			case 1:			nKey = 1018;		break;
			case 2:			nKey = 1003;		break;
			case 5:			nKey = 1033;		break;
			case 12:		nKey = 1053;		break;
			case 18:		nKey = 1008;		break;
			case 19:		nKey = 1023;		break;
			case 20:		nKey = 1038;		break;
			default: break;
			}
			break;
		case Open_All:
			switch(nDocType)
			{
			case 1:			nKey = 1019;		break;
			case 2:			nKey = 1004;		break;
			// Types 3 and 6 have keys only under Open_All and Open_Failed. For the other modes
			// they fall to default, and nKey stays 0.
			case 3:			nKey = 1059;		break;
			case 5:			nKey = 1034;		break;
			case 6:			nKey = 1049;		break;
			case 12:		nKey = 1054;		break;
			case 18:		nKey = 1009;		break;
			case 19:		nKey = 1024;		break;
			case 20:		nKey = 1039;		break;
			default: break;
			}
			break;
		case Open_Failed:
			switch(nDocType)
			{
			case 1:			nKey = 1020;		break;
			case 2:			nKey = 1005;		break;
			case 3:			nKey = 1060;		break;
			case 5:			nKey = 1035;		break;
			case 6:			nKey = 1050;		break;
			case 12:		nKey = 1055;		break;
			case 18:		nKey = 1010;		break;
			case 19:		nKey = 1025;		break;
			case 20:		nKey = 1040;		break;
			default: break;
			}
			break;
		case Save_All:
			switch(nDocType)
			{
			case 1:			nKey = 1021;		break;
			case 2:			nKey = 1006;		break;
			case 5:			nKey = 1036;		break;
			case 12:		nKey = 1056;		break;
			case 18:		nKey = 1011;		break;
			case 19:		nKey = 1026;		break;
			case 20:		nKey = 1041;		break;
			default: break;
			}
			break;
		case Save_Failed:
			switch(nDocType)
			{
			case 1:			nKey = 1022;		break;
			case 2:			nKey = 1007;		break;
			case 5:			nKey = 1037;		break;
			case 12:		nKey = 1057;		break;
			case 18:		nKey = 1012;		break;
			case 19:		nKey = 1027;		break;
			case 20:		nKey = 1042;		break;
			default: break;
			}
			break;
		default:
			break;
		}
		// -1 is the default for a missing key, so nothing is written for it. For example, a stored
		// 4 becomes 5, while an absent key reads -1 and stays absent.
		int nCount = config.getIntPreference(m_oContext, nKey, -1);
		if(nCount >= 0)
			config.setIntPreference(m_oContext, nKey, ++nCount);
	}
}
