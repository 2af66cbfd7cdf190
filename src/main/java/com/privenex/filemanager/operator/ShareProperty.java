package com.privenex.filemanager.operator;

import com.privenex.filemanager.FmOperationMode;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesInfoData;

/**
 * The sharing state of a file as an operator reports it: the mode of the operator that asked, and
 * either the cowork (shared work) info or the link-share info.
 */
public class ShareProperty {
	public FmOperationMode operatorAdapterMode;
	public PoResultCoworkGet coworkShareInfo;
	public PoResultSharesInfoData linkShareProperty;
}
