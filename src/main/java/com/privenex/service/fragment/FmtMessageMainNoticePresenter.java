package com.privenex.service.fragment;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.cowork.PoLinkCoWorkData;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;

import java.util.ArrayList;

/**
 * The contract between the notice list and its presenter: the presenter holds the notices the list
 * shows, hands the view the cached cowork data, and decides what a tapped notice may still lead to.
 */
public interface FmtMessageMainNoticePresenter {

	interface FmtMessageMainNoticeView {
		void onUpdate(PoLinkCoWorkData cowork);
	}

	void update();
	ArrayList<UIHistory> getHistoryList();
	void updateHistoryList(ArrayList<UIHistory> historyList);
	boolean isValidNotice(PoResultCoworkGet cowork, UIHistory item);
	boolean isReshareConfirmed(UIHistory item, ArrayList<PoCoworkAttendee> attendanceList);
	ArrayList<PoCoworkUser> getReshareAttendeeList(UIHistory item, ArrayList<PoCoworkAttendee> attendanceList);
	FmFileItem convertCoworkGetToFmFileItem(Context context, PoResultCoworkGet cowork);
}
