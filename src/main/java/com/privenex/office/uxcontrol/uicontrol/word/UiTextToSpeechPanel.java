/*
 * Adds a bottom bar with a play/pause button and a close button to the activity's content view and
 * drives the Android TextToSpeech engine with it. initialize creates the engine lazily and asks
 * the core for text, which is handed in through speechString. Each finished utterance asks for the
 * next piece while mPlaying is true. Text that arrives before the engine reports ready is parked
 * in mPendingText and spoken once initialisation succeeds. Hiding the panel stops and shuts down
 * the engine, so the next play creates a new one.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

import java.util.Locale;

/**
 * The read-aloud bar: the core hands the document's text piece by piece (speechString), the
 * device's text-to-speech engine reads it, and when a piece is read the next is asked for.
 */
public class UiTextToSpeechPanel implements View.OnClickListener
{
	/**
	 * Every utterance uses this one id; the progress listener does not check it.
	 */
	private static final String UTTERANCE_ID = "doc_tts";

	private final Activity mActivity;
	private final boolean mFromSelection;
	private final CoCoreFunctionInterface mCoreInterface;
	private final LinearLayout mPanel;
	private final Button mPlayButton;
	private TextToSpeech mTTS;
	private boolean mTTSReady;
	private boolean mPlaying;
	/**
	 * Only the latest text is kept while the engine starts; a second arrival overwrites the first.
	 */
	private String mPendingText;

	public UiTextToSpeechPanel(Activity activity, boolean bFromSelection)
	{
		mActivity = activity;
		mFromSelection = bFromSelection;
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mPanel = new LinearLayout(activity);
		mPanel.setOrientation(LinearLayout.HORIZONTAL);
		mPanel.setBackgroundResource(R.color.drawing_toolbar_bg);
		mPanel.setVisibility(View.GONE);
		mPlayButton = new Button(activity);
		mPlayButton.setOnClickListener(this);
		mPanel.addView(mPlayButton);
		Button close = new Button(activity);
		close.setText(R.string.string_tts_close);
		close.setTag("close");
		close.setOnClickListener(this);
		mPanel.addView(close);
		updatePlayButton();
	}

	/** Starts the speech engine and asks the core for the first text to read. */
	public void initialize()
	{
		if(mTTS == null)
		{
			mTTS = new TextToSpeech(mActivity, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status)
				{
					// On failure mTTSReady stays false, so later texts are only parked and never
					// spoken.
					mTTSReady = status == TextToSpeech.SUCCESS;
					if(mTTSReady && mPendingText != null)
					{
						String text = mPendingText;
						mPendingText = null;
						speechString(text);
					}
				}
			});
			mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
				@Override public void onStart(String utteranceId) {}
				@Override public void onError(String utteranceId) { setPlaying(false); }
				@Override public void onDone(String utteranceId)
				{
					// The callback switches to the UI thread before reading mPlaying and asking
					// the core, so a pause in between stops the chain.
					mActivity.runOnUiThread(new Runnable() {
						@Override public void run() { if(mPlaying) mCoreInterface.getTextToSpeachString(1); }
					});
				}
			});
		}
		// Set before the request so that the text coming back through speechString is not dropped
		// by the mPlaying check.
		mPlaying = true;
		updatePlayButton();
		mCoreInterface.getTextToSpeachString(mFromSelection ? 0 : 1);
	}

	/** Reads the text; an empty text means the document is read to its end. */
	public void speechString(String text)
	{
		if(text == null || text.length() == 0)
		{
			setPlaying(false);
			return;
		}
		if(!mTTSReady)
		{
			mPendingText = text;
			return;
		}
		// Text that arrives after a pause is dropped.
		if(!mPlaying)
			return;
		mTTS.setLanguage(Locale.getDefault());
		// QUEUE_FLUSH replaces anything still queued; the language follows the device default at
		// each call.
		mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
	}

	private void setPlaying(final boolean bPlaying)
	{
		// Posted to the UI thread because it is also called from the engine's error callback;
		// mPlaying changes after this method returns, not before.
		mActivity.runOnUiThread(new Runnable() {
			@Override public void run() { mPlaying = bPlaying; updatePlayButton(); }
		});
	}

	private void updatePlayButton()
	{
		mPlayButton.setText(mPlaying ? R.string.string_tts_pause : R.string.string_tts_play);
	}

	public void show(boolean bShow)
	{
		if(bShow)
		{
			// The bar is attached only once; later calls just change its visibility.
			if(mPanel.getParent() == null)
			{
				ViewGroup content = (ViewGroup)mActivity.findViewById(android.R.id.content);
				content.addView(mPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			}
			mPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			mPanel.setVisibility(View.GONE);
			stop();
		}
	}

	public boolean isVisible()
	{
		// Counts as visible only when it is both attached and set to VISIBLE.
		return mPanel.getParent() != null && mPanel.getVisibility() == View.VISIBLE;
	}

	/** While the panel is up the document is in read-aloud mode. */
	public boolean isTTSMode()
	{
		return isVisible();
	}

	public void onPause()
	{
		// Stops speaking but keeps the engine; stop() additionally shuts it down.
		if(mTTS != null)
			mTTS.stop();
		mPlaying = false;
		updatePlayButton();
	}

	private void stop()
	{
		onPause();
		if(mTTS != null)
		{
			mTTS.shutdown();
			mTTS = null;
			mTTSReady = false;
		}
	}

	/** Releases the speech engine when the document closes. */
	@Override
	public void finalize()
	{
		stop();
	}

	public void changeOrientation()
	{
		mPanel.requestLayout();
	}

	public void onLocale()
	{
		updatePlayButton();
	}

	@Override
	public void onClick(View v)
	{
		if("close".equals(v.getTag()))
		{
			show(false);
			return;
		}
		// Play goes through initialize again, which requests text from the core with the same
		// starting argument rather than resuming the utterance.
		if(mPlaying)
			onPause();
		else
			initialize();
	}
}
