/*
 * Registered with the shared cowork manager, it sees every cowork request's outcome but acts only
 * on its own kind, so answers to other requests pass by and leave it registered. Success and
 * failure take one path, which unregisters and then hands on the result if there is one; a cancel
 * only unregisters and tells the listener nothing.
 */
package com.privenex.service.launcher;

import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;

/**
 * Waits for the answer to one shared-file (cowork get, 33/4) request and hands it to the launcher;
 * it then unregisters itself. A failed request is handed on too (its result code is not 0).
 */
public class PoLinkCoworkCallbackImpl implements PoLinkCoworkManager.PoLinkCoworkCallback {

	public interface PoCoworkListener {
		void onShareFileItemEvent(PoResultCoworkGet coworkResultData);
	}

	private final PoCoworkListener mListener;

	public PoLinkCoworkCallbackImpl(PoCoworkListener listener) {
		mListener = listener;
	}

	/**
	 * Both codes must match; category 33 with another subcategory is ignored.
	 */
	private static boolean isCoworkGet(PoLinkCoworkReqData reqData) {
		return reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4;
	}

	@Override
	public void onCoworkAPIRequestStart(PoLinkCoworkReqData reqData) {
	}

	@Override
	public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
		answer(reqData, resData);
	}

	@Override
	public void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
		answer(reqData, resData);
	}

	@Override
	public void onCoworkAPIRequestCanceled(PoLinkCoworkReqData reqData) {
		if (isCoworkGet(reqData))
			PoLinkCoworkManager.getInstance().removeCallback(this);
	}

	private void answer(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
		if (!isCoworkGet(reqData))
			return;
		// Removed before the listener runs, so this callback answers at most one such request.
		PoLinkCoworkManager.getInstance().removeCallback(this);
		PoResultCoworkGet result = resData != null ? resData.getCoworkGet() : null;
		// With no response data or no cowork-get result nothing is handed on, although the
		// callback is already removed; mListener is called without a null check, so it must be
		// given.
		if (result != null)
			mListener.onShareFileItemEvent(result);
	}
}
