/*
 * Tests DocCopyThread on the test thread. It calls doInBackground directly and passes the result
 * to onPostExecute, then idles the main looper so the message posted to the handler is delivered.
 * A copy into a path whose parent folder does not exist yet writes the same bytes and reports what
 * -269 with arg1 0. A missing source reports arg1 1.
 */
package com.privenex.office.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocCopyThreadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<Message> results = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Keeps a copy, because the looper recycles the dispatched message once handleMessage
			// returns.
			results.add(Message.obtain(msg));
		}
	};

	@Test
	public void unchangedDocumentIsSavedUnderTheNewPathAsASaveResult() throws Exception {
		File source = tmp.newFile("a.txt");
		Files.write(source.toPath(), "hello".getBytes("UTF-8"));
		// The out folder is not created here, so the copy itself has to create it.
		File target = new File(tmp.getRoot(), "out/b.txt");

		DocCopyThread copy = new DocCopyThread(source.getPath(), target.getPath(), handler);
		copy.onPostExecute(copy.doInBackground());
		// Delivers the result message queued by onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();

		assertArrayEquals("hello".getBytes("UTF-8"), Files.readAllBytes(target.toPath()));
		assertEquals(-269, results.get(0).what);
		assertEquals(0, results.get(0).arg1);
	}

	@Test
	public void missingSourceReportsAFailedSave() {
		DocCopyThread copy = new DocCopyThread(new File(tmp.getRoot(), "none").getPath(), new File(tmp.getRoot(), "b").getPath(), handler);
		copy.onPostExecute(copy.doInBackground());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, results.get(0).arg1);
	}
}
