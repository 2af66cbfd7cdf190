/*
 * Copies a file in the background and reports 0 or 1 back on the main thread. doInBackground
 * produces the code, and onPostExecute posts it as both arg1 and arg2 of one message. A failed
 * copy removes what was written to the target.
 */
package com.privenex.office.common;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves an unchanged document under another path by copying its file, off the UI thread. The
 * result reaches the handler as the save result, message -269: arg1 0 copied, 1 failed.
 */
public class DocCopyThread extends AsyncTask<Void, Void, Integer> {

	private final String mSourcePath;
	private final String mTargetPath;
	private final Handler mHandler;

	public DocCopyThread(String sourcePath, String targetPath, Handler handler) {
		mSourcePath = sourcePath;
		mTargetPath = targetPath;
		mHandler = handler;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// A null path fails at once with 1.
		if (mSourcePath == null || mTargetPath == null)
			return 1;
		File source = new File(mSourcePath);
		File target = new File(mTargetPath);
		// Copying a file onto itself would empty it when FileOutputStream opens it, so here
		// success only means the source exists.
		if (source.getAbsoluteFile().equals(target.getAbsoluteFile()))
			return source.exists() ? 0 : 1;
		File folder = target.getParentFile();
		// If the folders cannot be made, opening the target throws, and the copy returns 1.
		if (folder != null && !folder.exists())
			folder.mkdirs();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[64 * 1024];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return 0;
		} catch (IOException | RuntimeException e) {
			// Removes the partly written target so no truncated copy is left at that path.
			target.delete();
			return 1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (mHandler != null)
			mHandler.sendMessage(mHandler.obtainMessage(-269, result, result));
	}
}
