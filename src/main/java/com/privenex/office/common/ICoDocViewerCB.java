package com.privenex.office.common;

import android.graphics.Bitmap;

import com.privenex.common.util.CMLog;
import com.privenex.office.evengine.EvListener;
import com.privenex.util.EditorUtil;

import java.util.Arrays;

/**
 * Takes the engine's opening, drawing and paging events for a document viewer and hands them to
 * the viewer on its UI thread: a finished open runs the viewer's load steps (or its failure
 * handling), a drawn page goes to the surface, a page move shows the page number.
 */
public class ICoDocViewerCB implements EvListener.ViewerListener {

	private static final String LOG_CAT_TAG = "ICoDocViewerCB";
	/** The engine's result for a document opened in full. */
	private static final int LOAD_SUCCESS = 1;

	private final UxSurfaceView m_oSurfaceView;
	private final EvViewerObjectProc m_oObjectHandler;
	private final UxDocViewerBase m_oViewer;
	private Bitmap[] m_oChartThumbnails = new Bitmap[0];

	public ICoDocViewerCB(UxSurfaceView surfaceView, EvViewerObjectProc objectHandler, UxDocViewerBase viewer) {
		m_oSurfaceView = surfaceView;
		m_oObjectHandler = objectHandler;
		m_oViewer = viewer;
	}

	private void post(Runnable runnable) {
		if (m_oViewer.m_oHandler != null)
			m_oViewer.m_oHandler.post(runnable);
		else
			m_oViewer.runOnUiThread(runnable);
	}

	@Override
	public void OnInitComplete(final int errCode) {
		CMLog.d(LOG_CAT_TAG, "OnInitComplete " + errCode);
		post(new Runnable() {
			@Override
			public void run() {
				m_oViewer.onInitComplete(errCode);
			}
		});
	}

	/**
	 * A new document reports its load through OnNewDoc first; the load steps then run only once.
	 * This engine loads the whole document at once, so the total load follows the first load.
	 */
	@Override
	public void OnLoadComplete(final int result) {
		CMLog.d(LOG_CAT_TAG, "OnLoadComplete " + result);
		post(new Runnable() {
			@Override
			public void run() {
				if (result != LOAD_SUCCESS) {
					m_oViewer.onLoadFail(result);
					return;
				}
				m_oViewer.m_bLoadComplete = true;
				if (!m_oViewer.isFirstLoadCompleted())
					m_oViewer.onLoadComplete();
				if (!m_oViewer.isTotalLoadCompleted())
					m_oViewer.onTotalLoadComplete();
			}
		});
	}

	@Override
	public Bitmap GetBitmap(int width, int height) {
		return m_oSurfaceView != null ? m_oSurfaceView.getScreenBitmap(width, height) : null;
	}

	@Override
	public void OnDrawBitmap(int callId, int bShowAutomap, int curPage, int totalPage, int[] rect) {
		post(new Runnable() {
			@Override
			public void run() {
				if (m_oSurfaceView != null)
					m_oSurfaceView.drawAllContents();
			}
		});
	}

	@Override
	public void OnPageMove(final int curPage, int totalPage, final int errorCode) {
		post(new Runnable() {
			@Override
			public void run() {
				if (errorCode != 0) {
					m_oViewer.OnPageMove(errorCode);
					return;
				}
				if (m_oViewer.m_oHandler != null)
					m_oViewer.m_oHandler.sendMessage(EditorUtil.createMessage(m_oViewer.m_oHandler, -316, "nIndex", curPage));
			}
		});
	}

	@Override
	public void OnPrintCompleted(final int result) {
		post(new Runnable() {
			@Override
			public void run() {
				if (result == 0)
					m_oViewer.onPrintSucceed();
				else
					m_oViewer.onPrintFailed();
			}
		});
	}

	/** The engine asks for the image of one chart style preview; it draws into what it gets. */
	@Override
	public Bitmap GetChartThumbnailBitmap(int index, int width, int height) {
		if (index < 0 || width <= 0 || height <= 0)
			return null;
		if (index >= m_oChartThumbnails.length)
			m_oChartThumbnails = Arrays.copyOf(m_oChartThumbnails, index + 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		m_oChartThumbnails[index] = bitmap;
		return bitmap;
	}

	/** The chart style previews the engine has drawn, by style position. */
	public Bitmap[] getChartThumbnailBitmap() {
		return m_oChartThumbnails;
	}
}
