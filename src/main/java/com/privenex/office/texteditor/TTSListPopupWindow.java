package com.privenex.office.texteditor;

/**
 * Holder of the callback by which a read-aloud menu asks the text editor to start or stop reading.
 */
public class TTSListPopupWindow {
	public interface TTSExecutionListener {
		void onTTsExecute(boolean isStart);
	}
}
