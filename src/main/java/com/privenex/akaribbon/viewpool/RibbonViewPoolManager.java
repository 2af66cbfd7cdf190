package com.privenex.akaribbon.viewpool;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.privenex.office.link.R;

/**
 * Inflates the ribbon's layouts once, ahead of the first document, so that their view classes are
 * loaded and the inflater's constructor cache is warm when a ribbon is built. The views stay held
 * until releaseAllRibbonView(). Callers lock RibbonViewPoolManager.class while they prepare or use
 * the pool.
 */
public class RibbonViewPoolManager {

	private static final int[] RIBBON_LAYOUTS = {
		R.layout.ribbon_custom_actionbar_layout,
		R.layout.pi_panel_navigation_bar_layout,
	};

	private static final SparseArray<View> sViewPool = new SparseArray<View>();

	/** Inflates each ribbon layout that the pool does not hold yet. */
	public static synchronized void PrePareViewPool(LayoutInflater inflater) {
		for (int layoutId : RIBBON_LAYOUTS) {
			if (sViewPool.get(layoutId) == null)
				sViewPool.put(layoutId, inflater.inflate(layoutId, null, false));
		}
	}

	/** Drops every pooled ribbon view (a document closed its ribbon). */
	public static synchronized void releaseAllRibbonView() {
		sViewPool.clear();
	}
}
