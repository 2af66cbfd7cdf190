package com.privenex.office.saf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.DocumentsContract;

import com.privenex.CommonContext;
import com.privenex.filemanager.ExtStorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the file that the engine saved to a temporary path onto its place on the SD card or USB
 * storage, through the folder grant that the user gave (storage access framework). The result
 * reaches the handler as message -1555: arg1 0 copied, 1 failed; obj the path to show.
 */
public class SafCopyThread extends AsyncTask<Void, Void, Integer> {

	private final String mSourcePath;
	private final String mTargetPath;
	private final String mShowPath;
	private final Handler mHandler;

	public SafCopyThread(String sourcePath, String targetPath, String showPath, Handler handler) {
		mSourcePath = sourcePath;
		mTargetPath = targetPath;
		mShowPath = showPath;
		mHandler = handler;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try (InputStream in = new FileInputStream(mSourcePath); OutputStream out = openTarget()) {
			if (out == null)
				return 1;
			byte[] buffer = new byte[64 * 1024];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return 0;
		} catch (IOException | RuntimeException e) {
			return 1;
		}
	}

	/** A plain file stream where the folder can be written, else the granted document's stream. */
	private OutputStream openTarget() throws IOException {
		File target = new File(mTargetPath);
		File folder = target.getParentFile();
		if (folder != null && folder.canWrite())
			return new FileOutputStream(target);
		Context context = CommonContext.getApplicationContext();
		if (context == null)
			return null;
		ContentResolver resolver = context.getContentResolver();
		for (UriPermission permission : resolver.getPersistedUriPermissions()) {
			if (!permission.isWritePermission())
				continue;
			Uri tree = permission.getUri();
			String root = ExtStorageUtils.getPathFromContentUri(context, tree);
			if (root == null || !mTargetPath.startsWith(root))
				continue;
			String relative = mTargetPath.substring(root.length()).replaceAll("^/+", "");
			String treeId = DocumentsContract.getTreeDocumentId(tree);
			String docId = treeId.endsWith(":") ? treeId + relative : treeId + "/" + relative;
			Uri document = DocumentsContract.buildDocumentUriUsingTree(tree, docId);
			if (!target.exists()) {
				String parentId = docId.substring(0, Math.max(docId.lastIndexOf('/'), docId.indexOf(':') + 1));
				document = DocumentsContract.createDocument(resolver, DocumentsContract.buildDocumentUriUsingTree(tree, parentId),
						"application/octet-stream", target.getName());
				if (document == null)
					return null;
			}
			return resolver.openOutputStream(document, "wt");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (mHandler != null)
			mHandler.sendMessage(mHandler.obtainMessage(-1555, result, 0, mShowPath));
	}
}
