/*
 * Drives three voice memo flows through Robolectric. A memo opened from the file list plays and
 * pauses. A memo flagged with converted text is routed by FmFileExecutor to the editor, which
 * plays it. A new document request passes through FmLauncherActivity to the recorder, which
 * records into the memo folder. Playback time is faked by registering a duration with
 * ShadowMediaPlayer for the memo's path and then advancing the main looper's clock.
 */
package com.privenex.office.voicememo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** A voice memo opened from the file list plays; a new voice memo is recorded into the memo folder. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMemoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aVoiceMemoFromTheFileListPlaysAndPauses() throws Exception {
		File memo = tmp.newFile("memo.vmemo");
		// The file itself is empty; the registered media info gives the player a length of 5000 ms
		// for this path, shown as 0:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));

		UxVMemoPlayerActivity player = OpenFromFileList.open(memo, UxVMemoPlayerActivity.class);
		// Playback starts on opening: after 2300 ms of looper time the display shows 0:02, so
		// elapsed time is counted in whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));

		assertEquals("0:02 / 0:05", ((TextView) player.findViewById(R.id.vmemo_time)).getText().toString());
		Button button = player.findViewById(R.id.vmemo_play);
		// This click pauses playback, so the next 2000 ms leave the time at 0:02 and the button
		// label goes back to play.
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(player.getString(R.string.vmemo_play), button.getText().toString());
		assertEquals("0:02 / 0:05", ((TextView) player.findViewById(R.id.vmemo_time)).getText().toString());
	}

	@Test
	public void aMemoWithItsConvertedTextOpensInTheEditorWhichPlaysIt() throws Exception {
		File memo = tmp.newFile("talk.vmemo");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();

		// With the converted-text flag set, the executor returns 0 and starts the editor activity
		// instead of the player.
		assertEquals(0, new FmFileExecutor.Builder(home, memo.getAbsolutePath(), 51).setIsVMemoConvertText(true).create().excute());
		Intent asked = shadowOf(home).getNextStartedActivity();
		assertEquals(UxVMemoEditorActivity.class.getName(), asked.getComponent().getClassName());
		UxVMemoEditorActivity editor = Robolectric.buildActivity(UxVMemoEditorActivity.class, asked).setup().get();
		// After 1100 ms of the 3000 ms memo, the display shows 0:01 / 0:03.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

		assertEquals("0:01 / 0:03", ((TextView) editor.findViewById(R.id.vmemo_time)).getText().toString());
	}

	@Test
	public void aNewVoiceMemoIsRecordedIntoTheMemoFolder() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UINewDocData data = new UINewDocData();
		data.setType(6);
		data.setTemplateFilePath("NeedToCreateNewFile");
		// The request goes first to the file manager's launcher, and the activity that the
		// launcher starts in turn is the recorder.
		FileUtil.startNewDocument(home, data);
		Intent launcher = shadowOf(home).getNextStartedActivity();
		FmLauncherActivity fm = Robolectric.buildActivity(FmLauncherActivity.class, launcher).setup().get();
		Intent asked = shadowOf(fm).getNextStartedActivity();
		assertEquals(UxVoiceRecorderActivity.class.getName(), asked.getComponent().getClassName());
		// The permission is granted before the recorder is built, so the record tap can start the
		// MediaRecorder.
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

		UxVoiceRecorderActivity recorder = Robolectric.buildActivity(UxVoiceRecorderActivity.class, asked).setup().get();
		Button button = recorder.findViewById(R.id.vmemo_record);
		button.performClick();

		String name = new File(asked.getStringExtra("key_filename")).getName();
		assertTrue(name.endsWith(".spx"));
		// The recorder keeps its MediaRecorder in a private field, which is read by reflection so
		// its shadow can be inspected.
		ShadowMediaRecorder recording = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "mRecorder"));
		// The output path must be exactly the memo folder constant followed by the name taken from
		// the intent's key_filename extra.
		assertEquals(FmFileDefine.PO_LINK_LOCAL_VOICE_MEMO_PATH + name, recording.getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, recording.getAudioSource());
		assertTrue(new File(FmFileDefine.PO_LINK_LOCAL_VOICE_MEMO_PATH).isDirectory());
		assertEquals(recorder.getString(R.string.vmemo_stop), button.getText().toString());
		// A second tap stops the recording and closes the recorder.
		button.performClick();
		assertTrue(recorder.isFinishing());
	}
}
