/*
 * Plays the audio file named by the "key_filename" extra. The MediaPlayer is prepared
 * synchronously in onCreate and starts at once. The button toggles between play and pause. The
 * seek bar's maximum is the duration in milliseconds, and the bar both shows and sets the
 * position. A runnable on the main looper refreshes the bar and the minutes:seconds label while
 * playing. Leaving the screen pauses playback, and onDestroy stops the refresh and releases the
 * player.
 */
package com.privenex.office.voicememo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privenex.office.link.R;

import java.io.IOException;

/**
 * Plays a voice memo (External.getVoiceMemoActivtyClass, started by FmFileExecutor with the memo's
 * path in "key_filename"): it starts playing when opened; the button pauses and resumes, the bar
 * shows the position and seeks.
 */
public class UxVMemoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Milliseconds between refreshes of the position while playing.
	 */
	private static final long POSITION_INTERVAL = 200;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaPlayer mPlayer;
	private Button mPlayButton;
	private SeekBar mPosition;
	private TextView mTime;

	private final Runnable mShowPosition = new Runnable() {
		@Override
		public void run() {
			showPosition();
			// The runnable reposts itself only while playing, so a pause or completion ends the
			// loop after that refresh.
			if (mPlayer != null && mPlayer.isPlaying())
				mHandler.postDelayed(this, POSITION_INTERVAL);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmemo_player);
		mPlayButton = findViewById(R.id.vmemo_play);
		mPosition = findViewById(R.id.vmemo_position);
		mTime = findViewById(R.id.vmemo_time);

		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(getIntent().getStringExtra("key_filename"));
			mPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}
		mPlayer.setOnCompletionListener(this);
		// The maximum is in milliseconds, so the progress values and seekTo use the same unit.
		mPosition.setMax(mPlayer.getDuration());
		mPosition.setOnSeekBarChangeListener(this);
		mPlayButton.setOnClickListener(v -> {
			if (mPlayer.isPlaying())
				pause();
			else
				play();
		});
		play();
	}

	private void play() {
		mPlayer.start();
		mPlayButton.setText(R.string.vmemo_pause);
		// Removing any pending refresh first keeps a repeated play from running two refresh loops
		// at once.
		mHandler.removeCallbacks(mShowPosition);
		mHandler.post(mShowPosition);
	}

	private void pause() {
		mPlayer.pause();
		mPlayButton.setText(R.string.vmemo_play);
		showPosition();
	}

	private void showPosition() {
		// Values are truncated to whole seconds before being split. For example, 125300 ms gives
		// 125 s, which is shown as 2 and 5.
		int position = mPlayer.getCurrentPosition() / 1000;
		int duration = mPlayer.getDuration() / 1000;
		mPosition.setProgress(mPlayer.getCurrentPosition());
		mTime.setText(getString(R.string.vmemo_time, position / 60, position % 60, duration / 60, duration % 60));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mPlayButton.setText(R.string.vmemo_play);
		showPosition();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes from setProgress in showPosition are not from the user, so they never seek.
		if (fromUser) {
			mPlayer.seekTo(progress);
			showPosition();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback pauses when the screen leaves and does not resume by itself on return.
		if (mPlayer != null && mPlayer.isPlaying())
			pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mShowPosition);
		if (mPlayer != null) {
			mPlayer.release();
			// Nulling the player makes a refresh that is already queued stop reposting itself.
			mPlayer = null;
		}
	}
}
