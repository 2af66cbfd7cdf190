package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

/*
 * Engine message handlers for bullets, borders, headers and footers, page layout, spelling and track changes.
 */
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * Each method here follows one shape: a debug log on entry, one native call, and an info log
	 * on exit. The bullet type object from Ev is handed to the engine and then read back from Ev
	 * for the result.
	 */
	@Override
	EV.BULLET_TYPE IGetBulletType_Editor() { CMLog.d("[Engine]", "[In]IGetBulletType_Editor()"); Native.IGetBulletType(Ev.getBulletType()); EV.BULLET_TYPE bulletType = Ev.getBulletType(); CMLog.i("[Engine]", "[Out] Result:" + bulletType); return bulletType; }

	/**
	 * The border event object comes from Ev and is filled in place by the engine. The false flag
	 * is passed through unchanged.
	 */
	@Override
	EV.GUI_BORDER_EVENT IGetBorderProperty(){ CMLog.d("[Engine]", "[In]IGetBorderProperty()");  EV.GUI_BORDER_EVENT _data = Ev.getGuiBorderEvent(); Native.IGetBorderProperty(_data,false); CMLog.i("[Engine]", "[Out] Result:" + _data); return _data; }
	
	@Override
	boolean IMemoCommand (int  a_nCmd,  EV.MEMO_CMD_DATA   a_pCmdData ){	 	CMLog.d("[Engine]", "[In]IMemoCommand()");  boolean _bResult =  Native.IMemoCommand( a_nCmd,  a_pCmdData); 	 	CMLog.i("[Engine]", "[Out] Result:" + _bResult); return _bResult;	}

	/***********************************************************
	 * ToolBar_Edit    
	***********************************************************/
	@Override
	void ISetCroppingMode(int bCrop, int bApply, boolean bApplyAll) { CMLog.d("[Engine]", "[In]ISetCroppingMode() - bCrop:"+bCrop+"|bApply:"+bApply); Native.ISetCroppingMode(bCrop, bApply, bApplyAll); CMLog.i("[Engine]", "[Out]"); }

	@Override
	boolean IGetCroppingMode() { CMLog.d("[Engine]", "[In]IGetCroppingMode()");  boolean _bResult= Native.IGetCroppingMode(); CMLog.i("[Engine]", "[Out] Result:" + _bResult); return _bResult; }

	@Override
	int ISetCroppingByShape(int a_eShape) { CMLog.d("[Engine]", "[In]ISetCroppingByShape() - a_eShape"+a_eShape); int _nResult = Native.ISetCroppingByShape(a_eShape); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult; }

	@Override
	void ISetDocumentOpenMode(int nMode) { CMLog.d("[Engine]", "[In]ISetDocumentOpenMode() - nMode"+nMode); Native.ISetDocumentOpenMode(nMode); CMLog.i("[Engine]", "[Out]"); }
	
	/***********************************************************
	 * ToolBar_PageEdit    
	***********************************************************/
	
	@Override
	EV.PARATAB_INFO IGetParaTabInfo(){ CMLog.d("[Engine]", "[In]IGetParaTabInfo()");  
		// The engine fills the tab info object from Ev in place, and that same object is returned.
		EV.PARATAB_INFO _data = Ev.getParaTabInfo(); 
		Native.IGetParaTabInfo(_data);
		CMLog.i("[Engine]", "[Out] Result:" + _data); return _data;	}  
 
	/**
	 * The result is returned but not logged; the exit line shows no value.
	 */
	@Override
	boolean IIsEnableReGroup(){	 CMLog.d("[Engine]", "[In]IIsEnableReGroup()");  boolean _bResult = Native.IIsEnableReGroup();	 CMLog.i("[Engine]", "[Out]"); return _bResult;  }
	
	@Override
	void ISheetShowGrid( boolean a_bShow){	 CMLog.d("[Engine]", "[In]ISheetShowGrid() - a_bShow:"+a_bShow);
		Native.ISheetShowGrid(a_bShow);  CMLog.i("[Engine]", "[Out]"); }

	@Override
	void ISheetShowHeader(boolean  a_bShow  ){ CMLog.d("[Engine]", "[In]ISheetShowHeader() - a_bShow:"+a_bShow); Native.ISheetShowHeader(a_bShow);  CMLog.i("[Engine]", "[Out]"); }

	@Override
	void ISetThemeData(EV.THEME_DATA data) {		CMLog.d("[Engine]", "[In]ISetThemeData():");Native.ISetThemeData(data);	CMLog.i("[Engine]", "[Out]");}
	
	@Override
	void ISetThemeFormat(int theme) { CMLog.d("[Engine]", "[In]ISetThemeFormat():");	Native.ISetThemeFormat(theme);CMLog.i("[Engine]", "[Out]"); }

	//Textbox 설정
	@Override
	void ISetTextFlow(int flow, int option) { CMLog.d("[Engine]", "[In]ISetTextFlow()"); Native.ISetTextFlow(1, flow, option); CMLog.i("[Engine]", "[Out]"); }	

	@Override
	void ISetMobileViewMode() { CMLog.d("[Engine]", "[In]ISetMobileViewMode()");Native.ISetMobileViewMode();CMLog.i("[Engine]", "[Out]"); }
	
	@Override
	void IGetNextBitmapForMobileView(int a_nPageNum) { CMLog.d("[Engine]", "[In]IGetNextBitmapForMobileView()");Native.IGetNextBitmapForMobileView(a_nPageNum);CMLog.i("[Engine]", "[Out]"); }
	
	/***********************************************************
	 * ToolBar_InsertHeaderFooter    
	***********************************************************/
	@Override
	EV.HEADER_FOOTER_EDIT IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_HeaderFooterEdit) {
		// Filled in place: the caller's object goes to the engine and the same reference comes
		// back, so the argument itself holds the result.
		CMLog.d("[Engine]", "[In]IGetHeaderFooterEdit()"); 
		Native.IGetHeaderFooterEdit(a_HeaderFooterEdit);
		CMLog.i("[Engine]", "[Out]"); 
		return a_HeaderFooterEdit;
	}
	
	@Override
	void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_HeaderFooterEdit) {
		// These fields are read for logging before the native call, so a null argument fails here
		// with NullPointerException rather than in the engine.
		CMLog.d("[Engine]" , "[In]ISetHeaderFooterEdit()"+ " - nPageNum : [" 	+ a_HeaderFooterEdit.nTargetPageNum + "]"
										 						+ ", nType : ["    			+ a_HeaderFooterEdit.eHeaderFooterType + "]"
																+ ", nAction : ["    		+ a_HeaderFooterEdit.eFrameHeaderFooterAction + "]"
																+ ", bCreateMode : ["	+ a_HeaderFooterEdit.bCreateMode + "]" );
		Native.ISetHeaderFooterEdit(a_HeaderFooterEdit);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a_HeaderFooterTemplate) {
		CMLog.d("[Engine]" , "[In]ISetHeaderFooterTemplate()"+ " - a_HeaderFooterType : [" 	+ a_HeaderFooterTemplate.eHeaderFooterType + "]"
										 						+ ", a_TemplateType : ["    						+ a_HeaderFooterTemplate.eHeaderFooterTemplateType + "]" );
		// The template is applied together with the header/footer edit state held by EV(), not one
		// supplied by the caller.
		EV.HEADER_FOOTER_EDIT   			_headerOption =  EV().getHeaderFooterEdit();
		Native.ISetHeaderFooterTemplate(a_HeaderFooterTemplate, _headerOption);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE Template){
		// The fields are read before the native call, so a null Template throws here. The engine
		// fills Template in place, and it is returned.
		CMLog.d("[Engine]", "[In]IGetHeaderFooterTemplate()" + " - nTargetPageNum : [" + Template.nTargetPageNum + "]"
																		+ ", nType : [" + Template.eHeaderFooterType + "]");
		Native.IGetHeaderFooterTemplate( Template);
		CMLog.i("[Engine]", "[Out]");		return Template;
	}

	@Override
	void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION HeaderFooterNavigation){
		// A null argument throws on this log line before the engine is reached.
		CMLog.d("[Engine]", "[In]ISetHeaderFooterNavigation()" + " - a_toFrame : [" +  HeaderFooterNavigation.eHeaderFooterNavigation  + "]");
		Native.ISetHeaderFooterNavigation( HeaderFooterNavigation);
		CMLog.i("[Engine]", "[Out]");		return ;
	}
	
	@Override
	void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION HeaderFooterOption) {
		CMLog.d("[Engine]", "[In]ISetHeaderFooterOption() "  );
		Native.ISetHeaderFooterOption(HeaderFooterOption);
		CMLog.i("[Engine]", "[Out]"); 
	}
	
	@Override
	EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION HeaderFooterOption) {
		// A null argument throws here. Otherwise the engine fills the caller's option object,
		// which is then returned.
		CMLog.d("[Engine]", "[In]IGetHeaderFooterOption() - nPageNum : [" + (HeaderFooterOption.nTargetPageNum) + "]" );
		Native.IGetHeaderFooterOption( HeaderFooterOption);
		CMLog.i("[Engine]", "[Out] Result:" + HeaderFooterOption);
		return HeaderFooterOption;
	}
	
	@Override
	void ISetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION HeaderFooterPosition) {
		CMLog.d("[Engine]" , "[In]ISetHeaderFooterPosition()"	+ " - nTargetPageNum : ["    		+ HeaderFooterPosition.nTargetPageNum + "]" 
																	+ ", nHeaderPositionFromTop : ["   	+ HeaderFooterPosition.nHeaderPositionFromTop + "]"
																	+ ", nFooterPositionFromBottom : [" 	+ HeaderFooterPosition.nFooterPositionFromBottom + "]" );
		Native.ISetHeaderFooterPosition(HeaderFooterPosition);
		CMLog.i("[Engine]", "[Out]"); 
	}
	
	/**
	 * Returns nothing: the result lives in the caller's HeaderFooterPosition after the native
	 * call.
	 */
	@Override
	void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION HeaderFooterPosition){
		// Reading nTargetPageNum for the log makes a null argument throw here.
		CMLog.d("[Engine]", "[In]IGetHeaderFooterPosition() - nTargetPageNum : [" + (HeaderFooterPosition.nTargetPageNum)  + "]" );
		Native.IGetHeaderFooterPosition(HeaderFooterPosition);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	int IGetHWPHeaderFooterTypeMask(){
		CMLog.d("[Engine]", "[In]IGetHWPHeaderFooterTypeMask()"  );
		int _nResult = Native.IGetHWPHeaderFooterTypeMask();
		CMLog.i("[Engine]", "[Out] Result:" + _nResult);		return _nResult;
	}
	
	@Override
	void  ISetFieldNumpage(int a_nPgnumLoc, int a_nPgnumOpt) {
		CMLog.d("[Engine]", "[In]ISetFieldNumpage()" + " - a_nPgnumLoc : [" + (a_nPgnumLoc) + "]"
																+ ", a_nPgnumOpt : [" + (a_nPgnumOpt)  + "]" );
		Native.ISetFieldNumpage( a_nPgnumLoc,  a_nPgnumOpt);
		CMLog.i("[Engine]", "[Out]"); 
	}

	/***********************************************************
	 * ToolBar_ViewOption    
	***********************************************************/
	@Override
	int IGetCompatibilityModeVersion(){	CMLog.d("[Engine]", "[In]IGetCompatibilityModeVersion()");	int _nResult= Native.IGetCompatibilityModeVersion();	 CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;		}

	/***********************************************************
	 * Ruler    
	***********************************************************/
	@Override
	void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO a_gpRulerbarPgInfo){CMLog.d("[Engine]", "[In]IGetRulerbarPgInfo()");Native.IGetRulerbarPgInfo(a_gpRulerbarPgInfo);CMLog.i("[Engine]", "[Out]");	}

	/**
	 * The page number is read for the log, so sectionInfo must not be null. The engine fills it in
	 * place, and it is returned.
	 */
	@Override
	EV.SECTION_INFO IGetSectionInfo(EV.SECTION_INFO sectionInfo) { CMLog.d("[Engine]", "[In]IGetSectionInfo()" + " - nPageNum : [" + sectionInfo.nTargetPageNum + "]"); Native.IGetSectionInfo(sectionInfo); CMLog.i("[Engine]", "[Out] Result:" + sectionInfo); return sectionInfo; }
	
	/**
	 * Each entry of the array from Ev.getPageDisplayInfo() is cleared before the engine fills it.
	 * That way no entry the engine leaves unwritten keeps values from an earlier use of the array.
	 * The array returned is the one Ev handed out, not a copy made here.
	 */
	@Override
	EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo(){ CMLog.d("[Engine]", "[In]IGetPageDisplayInfo()");EV.PAGE_DISPLAY_INFO[] _data=Ev.getPageDisplayInfo();for(int i=0 ; i<_data.length ; i++){_data[i].clear();} Native.IGetPageDisplayInfo(_data);CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(_data)); return _data;	}
	
	@Override
	void IGetPaperInfo(EV.PAPER_INFO a_gpPaperInfo){CMLog.d("[Engine]", "[In]IGetPaperInfo()");Native.IGetPaperInfo(a_gpPaperInfo);CMLog.i("[Engine]", "[Out]"); }

	/**
	 * The mask is passed with the paper info to the engine, which decides which fields it applies.
	 */
	@Override
	void ISetPaperInfo(int nMask, EV.PAPER_INFO a_gpPaperInfo){CMLog.d("[Engine]", "[In]ISetPaperInfo()" + " - mask:" + nMask);	Native.ISetPaperInfo(nMask, a_gpPaperInfo);	 CMLog.i("[Engine]", "[Out]");		}
	
	@Override
	void ISetColumn(int a_nPageAppliedNo, int a_nColCnt,  boolean a_bInsertColBreak, boolean a_bResize, int[] a_nColWidth, int[] a_nColSpace ) {
		// Only the count and page are logged. The width and space arrays go to the engine
		// unchecked and unlogged.
		CMLog.d("[Engine]", "[In]ISetColumn()"+" - a_nColCnt:"+a_nColCnt + "|a_nPageApply:"+a_nPageAppliedNo);
		Native.ISetColumn(a_nPageAppliedNo, a_nColCnt, a_bInsertColBreak, a_bResize, a_nColWidth, a_nColSpace);
		CMLog.i("[Engine]", "[Out]");	
	}

	/**
	 * The engine's column value is returned as is.
	 */
	@Override
	int IGetColumn(){CMLog.d("[Engine]", "[In]IGetColumn()");int _nResult=Native.IGetColumn(); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;}
	
	@Override
	void IGetRulerbarImage(int w, int h){CMLog.d("[Engine]", "[In]IGetRulerbarImage()"+" - nWidth:"+w + "|nHeight:"+h);	Native.IGetRulerbarImage(w, h);CMLog.i("[Engine]", "[Out]");	}

	
	/***********************************************************
	 * Common Dialog Spell    
	***********************************************************/	
	@Override
	int ISpellCheckWrong(
			String a_pWordStr, int a_nLen, int a_bClass, int a_nPageNum, int a_nObjectID, int a_nNoteNum, int a_nParaIndex, int a_nColIndex, int a_nRef) {
		CMLog.d("[Engine]", "[In]ISpellCheckWrong()" + " - pWordStr : ["	+ a_pWordStr + "]"
				+ ", nLen : ["    		+ a_nLen + "]"
				+ ", bClass : ["   			+ a_bClass + "]"
				+ ", nPageNum : ["   		+ a_nPageNum + "]"
				+ ", nObjectID : ["			+ a_nObjectID + "]"
				+ ", nNoteNum : ["			+ a_nNoteNum + "]"
				+ ", nParaIndex : ["		+ a_nParaIndex + "]"
				+ ", nColIndex : [" 		+ a_nColIndex + "]"  );
		// a_nRef reaches the engine but is not part of the entry log.
		int _nResult = Native.ISpellCheckWrong(a_pWordStr, a_nLen, a_bClass, a_nPageNum, a_nObjectID, a_nNoteNum, a_nParaIndex, a_nColIndex, a_nRef);
		CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;		}

	@Override
	int ISpellCheckWrongList(
			 String[] pWordStrArray, int[] nLenArray, int[]  bClassArray, int[]  nPageNumArray, int[]  nObjectIDArray, 
			 int[]  nNoteNumArray, int[]  nParaIndexArray, int[]  nColIndexArray, int nRef, int nCount) {
		// Logging reads index i of each array it indexes, so each of those must hold at least
		// nCount entries. A shorter one throws ArrayIndexOutOfBoundsException here, before the
		// engine is ever called. With nCount of zero or less nothing is logged, and the arrays
		// still go to the engine.
		for (int i = 0; i < nCount; i++) {
			CMLog.d("[Engine]", "[In]ISpellCheckWrongList()" + " - pWordStr : ["	+ pWordStrArray[i] + "]"
					+ ", nLen : ["    		+ nLenArray[i] + "]"
					+ ", bClass : ["   			+ bClassArray[i] + "]"
					+ ", nPageNum : ["   		+ nPageNumArray[i] + "]"
					+ ", nObjectID : ["			+ nObjectIDArray + "]"
					+ ", nNoteNum : ["			+ nNoteNumArray[i] + "]"
					+ ", nParaIndex : ["		+ nParaIndexArray[i] + "]"
					+ ", nColIndex : [" 		+ nColIndexArray[i] + "]"  );
		}
		// The logging above treats the arrays as parallel: position i in each describes the same
		// word. nCount is passed along as the number of positions.
		int _nResult = Native.ISpellCheckWrongList(pWordStrArray, nLenArray, bClassArray, nPageNumArray, nObjectIDArray, 
											nNoteNumArray, nParaIndexArray, nColIndexArray, nRef, nCount); 
		CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;   
	}

	@Override
	String IGetWrongSpell(int a_nPageNum, int a_nLen) { CMLog.d("[Engine]", "[In]IGetWrongSpell()"); String _SZResult = Native.IGetWrongSpell(a_nPageNum, a_nLen); CMLog.i("[Engine]", "[Out] Result:" + _SZResult); return _SZResult; }

	@Override
	void IReplaceWrongSpell(String wrongSpell, String ReplaceSpell){CMLog.d("[Engine]", "[In]IReplaceWrongSpell()" + " - wrongSpell:" + wrongSpell + "|ReplaceSpell:" + ReplaceSpell);Native.IReplaceWrongSpell(wrongSpell, ReplaceSpell);CMLog.i("[Engine]", "[Out]");}

	@Override
	void ISpellCheckScreen(boolean a_bMode) { CMLog.d("[Engine]", "[In]ISpellCheckScreen()"+" - bMode:"+a_bMode); Native.ISpellCheckScreen(a_bMode);CMLog.i("[Engine]", "[Out]");}

	@Override
	void ISpellCheckReset() { CMLog.d("[Engine]", "[In]ISpellCheckReset()");Native.ISpellCheckReset();CMLog.i("[Engine]", "[Out]");	}

	/**
	 * The result is returned but not logged.
	 */
	@Override
	int IGetSpellPos(int a_nType, int a_nPageNum, int a_nColIndex, int a_nRowItemCount, int a_nxPos, int a_nyPos) { CMLog.d("[Engine]", "[In]IGetSpellPos()"); int _nResult= Native.IGetSpellPos(a_nType, a_nPageNum, a_nColIndex, a_nRowItemCount, a_nxPos, a_nyPos); 	CMLog.i("[Engine]", "[Out]");return _nResult; }
	
	/**
	 * This entry log has no "[In]" prefix, so filters on that prefix miss this method.
	 */
	@Override
	void INoMarginView(){  CMLog.d("[Engine]", "INoMarginView");Native.INoMarginView();	CMLog.i("[Engine]", "[Out]"); }

	@Override
	int IsWebMode(){ CMLog.d("[Engine]", "[In]IsWebMode()"); int _nResult= Native.IsWebMode(); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult; }

	/***********************************************************
	 * DocumentProperty    
	***********************************************************/

	@Override
	void ISetRefNote(int nNoteType, int nFormType, int nStartNum, int a_nRestart, short a_nNoteRefMask) {
		CMLog.d("[Engine]", "[In]ISetRefNote()" + " - nNoteType : [" + (nNoteType) + "]"
															+ ", nFormType : [" + (nFormType) + "]"
															+ ", nRestart : [" + (a_nRestart) + "]" );
		Native.ISetRefNote(nNoteType, nFormType, nStartNum, a_nRestart, a_nNoteRefMask);
		CMLog.i("[Engine]", "[Out]" ); 
	}

	@Override
	int IGetRefNoteStatus() {CMLog.d("[Engine]", "IGetRefNoteStatus()"); int _nResult= Native.IGetRefNoteStatus(); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;	}

	/**
	 * Unlike its neighbours this method logs nothing. The engine fills rt_pRefNote in place.
	 */
	@Override
	void IGetRefNote(int nNoteType, EV.REF_NOTE rt_pRefNote) { Native.IGetRefNote(nNoteType, rt_pRefNote); }
	
	/**
	 * The statistics object from Ev is filled by the engine, and that same object is returned.
	 */
	@Override
	EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean bCountFrame) { CMLog.d("[Engine]", "[In]IGetWordCountStatistics() - a_bCountFrame : [" + bCountFrame + "]"); EV.WORD_COUNT_STATISTICS _data=Ev.getWordCountStatistics(); Native.IGetWordCountStatistics(bCountFrame, _data); CMLog.i("[Engine]", "[Out] Result:" + _data);	return _data; }

	@Override
	void ISetShowEditSymbolState(boolean a_bShowEditSymbol, EV.SHOW_EDIT_SYMBOL_INFO a_ShowEditSymbolInfo) {
		// Every flag of a_ShowEditSymbolInfo is read for logging, so it must not be null. The bTab
		// field is logged under the label "bTap".
		CMLog.d("[Engine]", "[In]ISetShowEditSymbolState()"+" - a_bShowEditSymbol : [" 	+	a_bShowEditSymbol + "]"
																		+ ", bSpace : ["    				+ a_ShowEditSymbolInfo.bSpace + "]"
																		+ ", bCR : [" 					+ a_ShowEditSymbolInfo.bCR + "]"
																		+ ", bTap : ["    				+ a_ShowEditSymbolInfo.bTab + "]"
																		+ ", bAnchor : ["    				+ a_ShowEditSymbolInfo.bAnchor + "]"
																		+ ", bBreakCode : ["				+ a_ShowEditSymbolInfo.bBreakCode + "]"
																		+ ", bHiddenText : ["			+ a_ShowEditSymbolInfo.bHiddenText + "]"  ); 
			
		Native.ISetShowEditSymbolState(a_bShowEditSymbol, a_ShowEditSymbolInfo);
		CMLog.i("[Engine]", "[Out]");}

	/**
	 * The entry log names IGetShowEditSymbolState, so this method's calls appear in logs under
	 * that name.
	 */
	@Override
	boolean IIsShowEditSymbolState() {CMLog.d("[Engine]", "[In]IGetShowEditSymbolState()"); boolean _bResult= Native.IIsShowEditSymbolState(); CMLog.i("[Engine]", "[Out] Result:" + _bResult);	return _bResult;}
	
	@Override
	int IGetCurFrameCaptionFormatType(final String a_strLabel) { CMLog.d("[Engine]", "[In]IGetCurFrameCaptionFormatType()" + " - a_strLabel : [" + a_strLabel + "]"); int _nResult= Native.IGetCurFrameCaptionFormatType(a_strLabel); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult; }
	
	/**
	 * The engine fills the object from Ev.getWordShadingInfo(). The value returned is fetched from
	 * that getter again after the fill.
	 */
	@Override
	EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo) { CMLog.d("[Engine]", "[In]IGetWordShadingInfo()" + " - cApplyTo : [" + cApplyTo + "]"); Native.IGetWordShadingInfo(cApplyTo, Ev.getWordShadingInfo());	CMLog.i("[Engine]", "[Out]"); return Ev.getWordShadingInfo(); }  
	
	@Override
	void ISetWordShadingInfo(EV.WORD_SHADING_INFO wordShadingInfo) { CMLog.d("[Engine]", "[In]ISetWordShadingInfo()" + " - wordShadingInfo : [" + wordShadingInfo + "]"); Native.ISetWordShadingInfo(wordShadingInfo); CMLog.i("[Engine]", "[Out]");	}

	/***********************************************************
	 * Style
	***********************************************************/
	
	@Override
	int IGetStyleTypeIndex() { CMLog.d("[Engine]", "[In]IGetStyleTypeIndex()"); int _nResult= Native.IGetStyleTypeIndex(); CMLog.i("[Engine]", "[Out] Result:" + _nResult);	return _nResult; }  

	@Override
	int IGetPreviewStyle(int a_nWidth, int a_nHeight, int a_nTotalStyleNum, boolean a_bDoubleFontSize) {
		CMLog.d("[Engine]", "[In]IGetPreviewStyle()" + " - nWidth : [" 		+ a_nWidth + "]"
				+ ", nHeight : ["    				+ a_nHeight + "]"
				+ ", nTotalStyleNum : [" 			+ a_nTotalStyleNum + "]"
				+ ", bDoubleFontSize : ["    		+ a_bDoubleFontSize + "]"  ); 
		
		// The preview result is returned without being logged.
		int _nResult = Native.IGetPreviewStyle(a_nWidth, a_nHeight, a_nTotalStyleNum, a_bDoubleFontSize);
		CMLog.i("[Engine]", "[Out]");
		return _nResult;
	}
	
	/***********************************************************
	 * Revision    
	***********************************************************/
	
	@Override
	void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType) {
		 CMLog.d("[Engine]", "[In]ISetTrackMarkupShowState()" + " - a_bEnable : [" 			+	 ((a_bEnable == true)?"true":"false") + "]"
																					+ ", a_nMarkupType : ["    	+ 	a_nMarkupType + "]" );
		Native.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The extra braces form a nested block and change nothing.
	 */
	@Override
	int IGetTrackMarkupShowState(int  a_nMarkupType){ { CMLog.d("[Engine]", "[In]IGetTrackMarkupShowState()" + " - a_nMarkupType : [" + (a_nMarkupType ) + "]"); int _nResult= Native.IGetTrackMarkupShowState(a_nMarkupType); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;  } 	}

	@Override
	void ISetTrackChangesMode(boolean a_bEnable, int a_nMode) {
		CMLog.d("[Engine]", "[In]ISetTrackChangesMode()" + " - a_bEnable : [" 		+ a_bEnable + "]"
															  + ", a_nMode : ["    	+ a_nMode + "]"  ); 
		Native.ISetTrackChangesMode(a_bEnable, a_nMode); 
		CMLog.i("[Engine]", "[Out]"); 
	}

	/**
	 * Same pattern as IGetWordShadingInfo: the engine fills the object from
	 * Ev.getWordChangesTracMode(), and the getter is called again for the return value.
	 */
	@Override
	EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo(){ CMLog.d("[Engine]", "[In]IGetTrackChangesModeInfo()"); Native.IGetTrackChangesModeInfo(Ev.getWordChangesTracMode()); CMLog.i("[Engine]", "[Out]"); return Ev.getWordChangesTracMode(); }
	
	@Override
	void ISetRevisionState(int a_nApplyMode, int a_nMove) {
		CMLog.d("[Engine]", "[In]ISetRevisionState()" + " - a_nApplyMode : [" 	+ a_nApplyMode + "]"
															  							  + ", a_nMove : ["    		+ a_nMove + "]" ); 
		Native.ISetRevisionState(a_nApplyMode, a_nMove); 
		CMLog.i("[Engine]", "[Out]"); 
	}
}
