package com.privenex.office.common;

import android.content.Context;
import android.view.View;

/**
 * The object processor of a document opened for viewing: it follows the selected text range and
 * the touches that the viewer's popups are placed at; it changes nothing in the document.
 */
public class EvViewerObjectProc extends EvObjectProc {

	public EvViewerObjectProc(Context activity, View surfaceView, int docType) {
		super(activity, surfaceView, docType);
	}
}
