/*
 * Prints a document from a finished PDF file through Android's PrintManager. doPrint starts a job
 * with the inner PdfPrintAdapter. Its onLayout reports the page count from PoPrintInfo, and its
 * onWrite either copies pdfPath to the printer's file at once or, for a partial page choice in a
 * UxDocViewerBase, keeps the destination and callback and asks the viewer to export those pages.
 * The viewer must then call notifyPageChanged once pdfPath holds the new PDF, which completes the
 * held write. Success, failure and cancellation are also passed to OnPrintListener.
 */
package com.privenex.googleservice.print;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.privenex.office.common.UxDocViewerBase;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Prints the document's PDF through Android's print framework. When only some pages are chosen,
 * the document exports a PDF of those pages (changePagesOnPrint) and notifyPageChanged hands it on.
 */
public class poCloudPrintManager
{
	public interface OnPrintListener
	{
		void onPrintSucceed();
		void onPrintFailed();
		void onPrintCancelled();
	}

	private final Activity mActivity;
	private final PoPrintInfo mPrintInfo;
	private final OnPrintListener mListener;
	/**
	 * Both are set only while a partial-page write waits for the viewer's export, and
	 * notifyPageChanged clears them.
	 */
	private ParcelFileDescriptor mPendingDestination;
	private PrintDocumentAdapter.WriteResultCallback mPendingCallback;

	public poCloudPrintManager(Activity activity, PoPrintInfo printInfo, OnPrintListener listener)
	{
		mActivity = activity;
		mPrintInfo = printInfo;
		mListener = listener;
	}

	public void doPrint()
	{
		PrintManager printManager = (PrintManager)mActivity.getSystemService(Context.PRINT_SERVICE);
		printManager.print(mPrintInfo.fileName, new PdfPrintAdapter(), null);
	}

	/** The PDF of the chosen pages is ready at pdfPath: it goes to the print job that waits for it. */
	public void notifyPageChanged()
	{
		// Without a held write, because all pages were printed or it was already completed, the
		// call does nothing, so a second call cannot write twice.
		if(mPendingDestination == null || mPendingCallback == null)
			return;
		finishWrite(mPendingDestination, mPendingCallback);
		mPendingDestination = null;
		mPendingCallback = null;
	}

	private void finishWrite(ParcelFileDescriptor destination, PrintDocumentAdapter.WriteResultCallback callback)
	{
		try
		{
			copy(mPrintInfo.pdfPath, destination);
			// The written file is reported as all pages because it holds exactly what was asked
			// for, either the whole document or the exported selection.
			callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
			mListener.onPrintSucceed();
		}
		catch(IOException e)
		{
			callback.onWriteFailed(e.getMessage());
			mListener.onPrintFailed();
		}
	}

	private static void copy(String path, ParcelFileDescriptor destination) throws IOException
	{
		InputStream in = new FileInputStream(path);
		OutputStream out = new FileOutputStream(destination.getFileDescriptor());
		try
		{
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read signals the end of the file.
			while((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		}
		finally
		{
			in.close();
			out.close();
		}
	}

	/**
	 * Example with pageCount 10: a single range [0-9] counts as all pages, but [0-4] plus [5-9]
	 * does not, so that choice goes through the export path.
	 */
	private static boolean isAllPages(PageRange[] pages, int pageCount)
	{
		for(PageRange range : pages)
			if(range.equals(PageRange.ALL_PAGES) || (range.getStart() == 0 && range.getEnd() >= pageCount - 1))
				return true;
		return false;
	}

	private class PdfPrintAdapter extends PrintDocumentAdapter
	{
		@Override
		public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras)
		{
			// A cancelled layout is reported to both the framework and the listener.
			if(cancellationSignal.isCanceled())
			{
				callback.onLayoutCancelled();
				mListener.onPrintCancelled();
				return;
			}
			PrintDocumentInfo info = new PrintDocumentInfo.Builder(mPrintInfo.fileName)
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
					.setPageCount(mPrintInfo.pageCount)
					.build();
			// true marks the layout as changed, so the framework goes on to request a write.
			callback.onLayoutFinished(info, true);
		}

		@Override
		public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
		{
			if(cancellationSignal.isCanceled())
			{
				callback.onWriteCancelled();
				mListener.onPrintCancelled();
				return;
			}
			// An activity that is not a document viewer cannot export pages, so it gets the whole
			// PDF whatever range was chosen.
			if(isAllPages(pages, mPrintInfo.pageCount) || !(mActivity instanceof UxDocViewerBase))
			{
				finishWrite(destination, callback);
				return;
			}
			// pages of the print framework count from 0, the document's from 1
			ArrayList<Integer> selected = new ArrayList<Integer>();
			// Example: ranges [0-1] and [4-4] give document pages 1, 2 and 5.
			for(PageRange range : pages)
				for(int i = range.getStart(); i <= range.getEnd(); i++)
					selected.add(i + 1);
			// Held until notifyPageChanged; a second partial onWrite before then replaces the
			// earlier pair.
			mPendingDestination = destination;
			mPendingCallback = callback;
			((UxDocViewerBase)mActivity).changePagesOnPrint(selected);
		}
	}
}
