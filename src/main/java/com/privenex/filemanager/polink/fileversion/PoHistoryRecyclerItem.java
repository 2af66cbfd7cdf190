package com.privenex.filemanager.polink.fileversion;

/**
 * A row of the version list: a day title (timeString) or one version (poFileHistoryData).
 */
public class PoHistoryRecyclerItem {
	public String timeString;
	public PoFileHistoryData.HistoryData poFileHistoryData;

	public PoHistoryRecyclerItem(String timeString, PoFileHistoryData.HistoryData historyData) {
		this.timeString = timeString;
		this.poFileHistoryData = historyData;
	}
}
