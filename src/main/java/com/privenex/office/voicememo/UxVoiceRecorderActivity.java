package com.privenex.office.voicememo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.link.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a new voice memo (FileUtil.createPOTargetIntent with "new_file"; "key_filename" is the new
 * memo's drive path, "PATH://drive/<name>.spx"). A drive path has no file on the device, so the memo
 * is written under that name into the app's voice-memo folder (FmFileDefine.PO_LINK_LOCAL_VOICE_MEMO_PATH);
 * a device path is recorded into as given. The button starts recording and stops it, which keeps
 * the file and closes the screen.
 */
public class UxVoiceRecorderActivity extends Activity {
	private static final int REQUEST_RECORD_AUDIO = 1;

	private MediaRecorder mRecorder;
	private Button mRecordButton;
	private String mFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmemo_recorder);
		String path = getIntent().getStringExtra("key_filename");
		mFilePath = path.startsWith("PATH://") ? FmFileDefine.PO_LINK_LOCAL_VOICE_MEMO_PATH + new File(path).getName() : path;
		mRecordButton = findViewById(R.id.vmemo_record);
		mRecordButton.setOnClickListener(v -> {
			if (mRecorder != null)
				stopRecording();
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
				requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, REQUEST_RECORD_AUDIO);
			else
				startRecording();
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			startRecording();
	}

	private void startRecording() {
		new File(mFilePath).getParentFile().mkdirs();
		MediaRecorder recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(mFilePath);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			recorder.release();
			return;
		}
		mRecorder = recorder;
		mRecordButton.setText(R.string.vmemo_stop);
	}

	private void stopRecording() {
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// Stopped at once after starting: nothing was recorded.
			new File(mFilePath).delete();
		}
		mRecorder.release();
		mRecorder = null;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRecorder != null)
			stopRecording();
	}
}
