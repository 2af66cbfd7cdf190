package com.privenex.filemanager.polink.apppasscode;

/**
 * What the passcode screen is asked to do (passed as the ordinal of "STATE_ACTION") and what it
 * answers (its result code is the ordinal of a PoPasscodeResult; 0, a plain cancel, is RESULT_UNSET).
 */
public class PoPasscodeDefine {
	public enum PoPasscodeState { STATE_PASS_INIT, STATE_PASS_LOCK, STATE_PASS_UNLOCK, STATE_CHANGE_PASS }

	public enum PoPasscodeResult { RESULT_UNSET, RESULT_PASS_SUCCESS, RESULT_NOT_SETTING, RESULT_SETTING_CLEAR_CANCEL,
		RESULT_PASS_SETTING, RESULT_SETTING_CLEAR }
}
