/*
 * Reads the editor's text aloud one layout line at a time using Android TextToSpeech, highlighting
 * each line as it is spoken. onTTS creates the engine. onInit then picks a language and, 300 ms
 * later, calls sayText. sayText speaks the line that holds m_ttsStartingPosition and moves that
 * position to the line's end. onUtteranceCompleted hops to the UI thread and calls sayText again
 * for the next line, and doneTTS shuts the engine down once the text runs out. rewind, forward and
 * restart move the start position and resume speaking. Music audio focus is requested while
 * speaking and abandoned when finishing, so other players pause meanwhile.
 */
package com.privenex.office.texteditor.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.TextToSpeech.OnUtteranceCompletedListener;
import android.widget.Toast;

import com.privenex.office.link.R;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.privenex.util.EditorUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * One instance acts as both the init callback and the utterance-completed callback of every
 * TextToSpeech it creates.
 */
public class TTSManager implements OnInitListener, OnUtteranceCompletedListener {

    /**
     * Mode values; only FLAG_TTSMODE_SELECTED is tested, so any other value of m_TTSMode behaves
     * as whole-text mode.
     */
    public static final int FLAG_TTSMODE_WHOLE = 0;
    public static final int FLAG_TTSMODE_SELECTED = 1;

    private UxTextEditorActivity m_activity;
    private TextToSpeech m_TTS;

    private Handler mPlayHandler;
    /**
     * Delay in milliseconds before the handler acts on a rewind or forward message.
     */
    private final int TTS_DELEAY_TIME = 5;

    /**
     * PREV speaks from the position movePrevLine already set; NEXT first jumps to the end of the
     * current highlight.
     */
    private final int TTS_PREV_STEP = 0;
    private final int TTS_NEXT_STEP = 1;
    
    /**
     * Cleared while a completion runnable is pending, so a second completion callback returns
     * early and handler messages skip sayText until the runnable finishes.
     */
    private boolean mTtsThreadSync = true;

    //For BGM 
    private AudioManager m_AudioManager;
    private OnAudioFocusChangeListener m_AudioFocusListener;

    /**
     * Read only by onResume, which restores either the selection range or the caret from these
     * before restarting speech at m_stopTTSPosition.
     */
    private int m_stopTTSPosition = 0;
    private boolean m_bStopDuringTTS = false;
    private boolean m_bIsSelected = false;
    private int m_ttsStartingPosition = 0;
    private int m_ttsSelectionPosition = 0;
    private int m_ttsSelectionPosition2 = 0;
    /**
     * Set by sayText when its scan runs past the end of the text; onUtteranceCompleted then
     * finishes instead of speaking again. Both stop and doneTTS clear it.
     */
    private boolean m_finish = false;
    /**
     * sayText does nothing while this is false, and mPlayHandler ignores messages while it is
     * true.
     */
    private boolean m_bPlayTTS = false;
    private int m_TTSMode = 0;

    
    /**
     * Receives the UI commands to show the play or stop button and to report that playback is
     * complete.
     */
    OnCommandListener m_oCommandListener;
    
    // TTS 음성 지원 언어
    private Locale[]    m_TTSList = { Locale.US, Locale.KOREA, Locale.UK, Locale.GERMAN, Locale.FRANCE, Locale.ITALY,
                                       new Locale("spa", "ESP"), Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.TAIWAN, Locale.JAPAN};

    /**
     * Only wires up the audio manager, the focus listener and the handler; no engine exists until
     * onTTS runs.
     */
    @SuppressLint("HandlerLeak")
    public TTSManager(UxTextEditorActivity activity) {
        
        m_activity = activity;

        // For BGM
        m_AudioManager = (AudioManager) m_activity.getSystemService(Context.AUDIO_SERVICE);
        // On transient or permanent focus loss, tells the listener to show the stop button and
        // abandons focus; regaining focus does nothing.
        m_AudioFocusListener = new OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if(m_oCommandListener != null)
                            m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Show_Stop_Button);
                        BGMResume();
                        break;
                    default:
                        break;
                }
            }
        };

        // The no-argument Handler binds to the constructing thread's looper. A message acts only
        // after stop() has cleared the play state, and it sets the state back to true first so
        // that sayText's own check passes.
        mPlayHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {

                if (m_bPlayTTS)
                    return;

                setTTSPlayState(true);
                switch (msg.what) {
                    case TTS_PREV_STEP:
                        if ( mTtsThreadSync ) sayText();
                        break;
                    case TTS_NEXT_STEP:
                    {
                        // Moving the start to the end of the highlighted line makes sayText speak
                        // the following line.
                        m_ttsStartingPosition = m_activity.getEditCtrl().getTTSSelectEnd();
                        if ( mTtsThreadSync ) sayText();
                    }
                        break;

                    default:
                        break;
                }
            }
        };
    }
    
    public void registerCommandListener(OnCommandListener listner)
    {
        m_oCommandListener = listner;
    }
    
    /**
     * Called on an engine thread; the work is posted to the UI thread because sayText reads the
     * layout and changes the selection.
     */
    public void onUtteranceCompleted(String utteranceId) {
        
        if(m_TTS != null)
            m_TTS.stop();
        
        if (!mTtsThreadSync)
            return;

        mTtsThreadSync = false;
        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                // Ends the run when the last line was reached, the engine is gone or the activity
                // has flagged the TTS as destroyed; otherwise speaks the next line from the
                // position sayText left behind.
                if( m_finish || m_TTS == null || m_activity.IsDestroyTTS() )
                {
                    if(m_oCommandListener != null)
                        m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Select_Play_Complete);
                    BGMResume();
                }
                else
                    sayText();

                mTtsThreadSync = true;
            }
        });
    }

    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (m_TTS == null)
                return;

            // Selects the default engine and registers this object for completion callbacks before
            // any speech is queued.
            m_TTS.setEngineByPackageName(m_TTS.getDefaultEngine());

            m_TTS.setOnUtteranceCompletedListener(this);

            boolean bResult = true;
            try {
                int errorCode = TextToSpeech.LANG_NOT_SUPPORTED;
                // If none of the listed locales is country-available, shows a toast, reports
                // completion and returns without speaking.
                if( checkLanguage() == 0 )
                {
                    Toast.makeText(m_activity, m_activity.getString(R.string.string_not_surport_language), Toast.LENGTH_SHORT).show();
                    if(m_oCommandListener != null)
                        m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Select_Play_Complete);
                    return;
                }

                // With no engine language, the device default locale is tried.
                if (m_TTS.getLanguage() == null) {
                    errorCode = m_TTS.setLanguage(Locale.getDefault());
                } else {
                    Locale systemLocale = m_TTS.getLanguage();

                    String language = "";
                    String country = "";
                    String variant = "";
                    // On ICS and later the engine's own locale is used; earlier platforms read the
                    // TTS defaults from secure settings, and a null from any of the three falls
                    // back to the default locale.
                    if (EditorUtil.isICS()) {
                        // ICS
                        language = systemLocale.getLanguage();
                        country = systemLocale.getCountry();
                        variant = systemLocale.getVariant();
                    } else {
                        // Before ICS: TTS defaults from the secure settings
                        language = Settings.Secure.getString(m_activity.getContentResolver(), Settings.Secure.TTS_DEFAULT_LANG);
                        country = Settings.Secure.getString(m_activity.getContentResolver(), Settings.Secure.TTS_DEFAULT_COUNTRY);
                        variant = Settings.Secure.getString(m_activity.getContentResolver(), Settings.Secure.TTS_DEFAULT_VARIANT);
                    }

                    Locale engineLocale = Locale.US;
                    if (language != null && country != null && variant != null) {
                        engineLocale = new Locale(language, country, variant);
                    } else {
                        engineLocale = Locale.getDefault();
                    }

                    // Accepts any of the three availability levels; otherwise US English is used.
                    if (m_TTS.isLanguageAvailable(engineLocale) == TextToSpeech.LANG_AVAILABLE ||
                        m_TTS.isLanguageAvailable(engineLocale) == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                        m_TTS.isLanguageAvailable(engineLocale) == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                        errorCode = m_TTS.setLanguage(engineLocale);
                    } else {
                        errorCode = m_TTS.setLanguage(Locale.US);
                        engineLocale = Locale.US;
                    }
                }

                // setLanguage returns a negative code for missing or unsupported data
                // (LANG_AVAILABLE is 0), so in that case US English is set again.
                if (errorCode < TextToSpeech.LANG_AVAILABLE)
                    m_TTS.setLanguage(Locale.US);

            } catch (Exception e) {
                // After an exception, speech continues only if the engine reports its defaults as
                // enforced; otherwise the toast and completion path below runs.
                bResult = m_TTS.areDefaultsEnforced();
            }

            if (!bResult) {
                Toast.makeText(m_activity, m_activity.getString(R.string.string_not_surport_language), Toast.LENGTH_SHORT).show();
                if(m_oCommandListener != null)
                    m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Select_Play_Complete);
                return;
            }

            // The first line is spoken 300 ms after init, posted through the editor view so that
            // it runs on the UI thread.
            m_activity.getEditCtrl().postDelayed(new Runnable() {    
                public void run() {
                    sayText();
                }
            }, 300);

        } else {
             // On init failure, the engine is shut down and dropped, focus is abandoned and the
             // play state is cleared.
             EditorUtil.showToast(m_activity, R.string.tts_failed_loading_engine, false);
             if (m_TTS != null) {
                 m_TTS.shutdown();
                 m_TTS = null;
             }
             BGMResume();
             setTTSPlayState(false);
        }
    }

    public void onPause() {
        stop();
    }

    private void movePrevLine()
    {
        int start = m_activity.getEditCtrl().getTTSSelectStart();
        int line = m_activity.getEditCtrl().getLayout().getLineForOffset(start);
        int upline = line - 1;
        
        if ( upline <= 0) {
            m_ttsStartingPosition = 0;
            return;
        }
        
        int i = start;
        int n = 0;
        int fn = 0;
        
        // Walk back to the nearest previous line that has non-blank text
        for (i = start - 1; i >= 0; i--)
        {
            int tmp = m_activity.getEditCtrl().getLayout().getLineForOffset(i);
            
            if (line - 1 == tmp)
            {
                fn = i + 1;
                n = i;
                while (tmp == m_activity.getEditCtrl().getLayout().getLineForOffset(n)) {
                    n--;
                    if ( n < 0) {
                        m_ttsStartingPosition = 0;
                        return;
                    }
                }
                
                n++;
                
                // Trims the candidate line, which spans n to fn; whitespace-only lines count as
                // blank, so the search target moves up one line.
                int[] len = trim(n, fn);
                String txt = m_activity.getEditCtrl().getText().toString();
                String pstr = txt.substring(len[0], len[1]); 
                pstr = pstr.trim();
                
                if (pstr.equals("\r\n") || pstr.equals("\n\r") || pstr.equals("\r") ||
                   (pstr.equals("\n") || pstr.equals(""))) {
                    if(line <= 0)
                        break;
                    else 
                        line--;
                } else
                    break;
            }
        }

        // Runs only if the loop ended without reaching offset 0; i then walks back to the first
        // offset of its line.
        if( i < 0)
            return;

        line = m_activity.getEditCtrl().getLayout().getLineForOffset(i);
        while (line == m_activity.getEditCtrl().getLayout().getLineForOffset(i)) {
            i--;
            if ( i < 0)
                return;
        }

        m_ttsStartingPosition = i + 1;
    }

    /**
     * stop() clears the play state first, so the delayed PREV message is honored by the handler.
     */
    public void rewind() {
        if( m_TTS == null ) return;
        stop();

        movePrevLine();
        mPlayHandler.sendEmptyMessageDelayed(TTS_PREV_STEP, TTS_DELEAY_TIME);
    }

    /**
     * Same as rewind, but the NEXT message advances to the end of the current highlight instead of
     * moving back.
     */
    public void forward() {
        if( m_TTS == null ) return;
        
        stop();        
        mPlayHandler.sendEmptyMessageDelayed(TTS_NEXT_STEP, TTS_DELEAY_TIME);
    }

    /**
     * Halts speech and clears the play state but keeps the engine and audio focus, so speaking can
     * resume without a new init.
     */
    public void stop() {
        
        if (m_TTS != null) {
            m_TTS.stop();
            m_finish = false;
            setTTSPlayState(false);
        }
    }

    public void restart() {
        if( m_TTS == null ) return;
        
        BGMPause();

        int start = m_activity.getEditCtrl().getTTSSelectEnd() - 1;
        int end   = m_activity.getEditCtrl().getTTSSelectEnd() - 1;

        int slineno = m_activity.getEditCtrl().getLayout().getLineForOffset(start);
        int elineno = m_activity.getEditCtrl().getLayout().getLineForOffset(end);    

        if (elineno == 0 && m_activity.getEditCtrl().getLineCount() == 1)
            start = 0;
        else {
            while (slineno == elineno) {
                if (elineno <= 0) {
                    start = 0;
                    break;
                }

                slineno = m_activity.getEditCtrl().getLayout().getLineForOffset(--start);
            }

            if ( slineno != elineno)
                ++start;
        }

        m_ttsStartingPosition = start;
        
        setTTSPlayState(true);
        sayText();
    }
    
    /**
     * Resumes only if m_bStopDuringTTS is set: restores the selection, then posts
     * onTTS(m_stopTTSPosition), which builds a new engine whose onInit starts speaking.
     */
    public void onResume() {
        if (m_bStopDuringTTS) {
            m_bStopDuringTTS = false;
            if (m_bIsSelected)
                m_activity.getEditCtrl().setSelection(m_ttsSelectionPosition, m_ttsSelectionPosition2);
            else
                m_activity.getEditCtrl().setSelection(m_stopTTSPosition);

            Handler handler = new Handler();
            handler.post(new Runnable() {                
                public void run() {
                    onTTS(m_stopTTSPosition);
                }
            });
        }
    }

    /**
     * Shuts down and drops the engine, abandons focus and shows a finish toast that matches the
     * mode; does nothing if no engine exists.
     */
    public void doneTTS() {
        if(m_TTS != null)
        {
            try {
                m_TTS.stop();    
                m_TTS.shutdown();
            } catch (Exception e) {
            }
            
            m_TTS = null;
            m_finish = false;

            BGMResume();

            if (getTTSMode() != FLAG_TTSMODE_SELECTED)
                EditorUtil.showToast(m_activity, R.string.tts_finished, false);
            else
                EditorUtil.showToast(m_activity, R.string.te_tts_selected_done, false);

            setTTSPlayState(false);              
        }
    }
    
    /**
     * Creates the engine; speaking begins in onInit. In selected mode, it starts from the
     * selection begin with a collapsed TTS highlight there; otherwise it starts from the editor's
     * own TTS start.
     */
    public void onTTS() {
        if(m_oCommandListener != null)
            m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Show_Play_Button);
        
        // For BGM pause
        BGMPause();
        
        m_TTS = new TextToSpeech(m_activity.getApplicationContext(), this);
     
        // Selection start-boundary
        if (getTTSMode() == FLAG_TTSMODE_SELECTED)
        {
            m_activity.getEditCtrl().setTTSSelection(m_activity.getEditCtrl().getSelectBegin(), m_activity.getEditCtrl().getSelectBegin());
            m_ttsStartingPosition = m_activity.getEditCtrl().getSelectBegin();
        }
        else
        {
            m_activity.getEditCtrl().setTTSStartSelection();
            m_ttsStartingPosition = m_activity.getEditCtrl().getTTSSelectStart();
        }
        
        setTTSPlayState(true);
    }
    
    private void setTTSPlayState (boolean ttsPlay) {
        m_bPlayTTS = ttsPlay;
    }
    
    /**
     * Unlike onTTS(), this leaves m_ttsStartingPosition unchanged and only collapses the highlight
     * at the given offset.
     */
    private void onTTS(int startingPosition) {
        if(m_oCommandListener != null)
            m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Show_Play_Button);
        // For BGM pause
        BGMPause();
        
        m_TTS = new TextToSpeech(m_activity.getApplicationContext(), this);
        
        m_activity.getEditCtrl().setTTSSelection(startingPosition, startingPosition);

        setTTSPlayState(true);
    }
    
    /**
     * Requesting permanent GAIN on the music stream makes other music players pause while speech
     * runs.
     */
    private void BGMPause() {
        // For BGM pause
        m_AudioManager.requestAudioFocus(m_AudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void BGMResume() {
        m_AudioManager.abandonAudioFocus(m_AudioFocusListener);
    }

    /**
     * Speaks one layout line starting at m_ttsStartingPosition; returns at once unless an engine
     * exists and the play state is true.
     */
    private void sayText() {
        if (m_TTS == null || !m_bPlayTTS )
            return;

        String m_T = m_activity.getEditCtrl().getText().toString();
        // A start at or past the end of the text means everything has been read.
        if( m_T.length() <= m_ttsStartingPosition )
        {
            doneTTS();
            return;
        }
        // 현재 위치에 대한 Line을 구한다.
        int saySpeecLineNo = m_activity.getEditCtrl().getLayout().getLineForOffset(m_ttsStartingPosition);
        int ALineNo = m_activity.getEditCtrl().getLayout().getLineForOffset(m_ttsStartingPosition);
        
        int vstart = m_ttsStartingPosition;
        int vend = m_ttsStartingPosition;

        // Advance to the end of the current line or of the text
        while (true) {
            if (!m_finish) {
                ALineNo = m_activity.getEditCtrl().getLayout().getLineForOffset(vend);
                if( vend > m_T.length() ) {
                    m_finish = true;
                    continue;
                }
                if( m_finish )
                    m_finish = false;
            }

            if (saySpeecLineNo != ALineNo || m_finish)
                break;

            vend++;
        }

        if( m_finish )
            vend--;
        
        // Completed
        if( vstart >= vend )
        {
            if(m_oCommandListener != null)
                m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Select_Play_Complete);
            return;
        }
        
        String txt = m_T.substring(vstart, vend);        
        // Only the highlight is trimmed; the text passed to speak keeps its surrounding
        // whitespace. A null from trim ends the call quietly, since trim has already reported
        // completion.
        int[] len = trim(vstart, vend);
        if(len == null)
            return ;
        
        m_activity.getEditCtrl().setTTSSelection(len[0], len[1]);
        // The next call, usually from onUtteranceCompleted, continues at the end of this line.
        m_ttsStartingPosition = vend;
        
        HashMap<String, String> params = new HashMap<String, String>();
        // The engine calls onUtteranceCompleted only for utterances that carry an utterance id.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "textEditorTTS");
        m_activity.getEditCtrl().invalidate();


        if ( m_TTS != null ) {
            m_activity.setDestroyTTS(false);
            // QUEUE_FLUSH drops anything still queued, so only this line plays.
            m_TTS.speak(txt, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    /**
     * Returns the first non-whitespace offset from sel and the offset just past the last
     * non-whitespace character before end. A bound with no such character is left as passed.
     * Example: "  hi \n" with 0 and 6 gives 2 and 4. An index past the text reports completion and
     * returns null.
     */
    private int[] trim(int sel, int end) { // trim - 앞뒤 공백잘라내기...
        String p = m_activity.getEditCtrl().getText().toString();
        int[] fsel = new int[2];
        fsel[0] = sel;
        fsel[1] = end;
        try
        {
            int j, i;
            for (i = sel; i < end + 1; i++) {
                if (p.charAt(i) == ' ' || p.charAt(i) == '\n' || p.charAt(i) == '\r' || p.charAt(i) == '\t')
                    continue;
                fsel[0] = i;
                break;
            }
            
            for (j = end; j >= sel; j--) {
                if (j > 0) {
                    if (p.charAt(j - 1) == ' ' || p.charAt(j - 1) == '\n' || p.charAt(j - 1) == '\r' || p.charAt(j - 1) == '\t')
                        continue;
                    fsel[1] = j;
                    break;
                }

                break;
            }
            
        }
        catch(StringIndexOutOfBoundsException e)
        {
            if(m_oCommandListener != null)
                m_oCommandListener.onCommand(null, EUnitCommand.eUC_TTS_Select_Play_Complete);
            return null;
        }

        return fsel;
    }

    /**
     * Returns 0 when no engine exists; only an exact LANG_COUNTRY_AVAILABLE counts, not the
     * language-only or variant levels.
     */
    public int checkLanguage() {
        int result = 0;
        if( m_TTS == null )
            return 0;
       
        for( int i=0; i<m_TTSList.length; i++ )
        {
            if( m_TTS.isLanguageAvailable( m_TTSList[i]) == TextToSpeech.LANG_COUNTRY_AVAILABLE )
                result++;
        }
        
        return result;
    }


    /**
     * Read by onTTS and doneTTS, so it should be set before onTTS is called.
     */
    public void setTTSMode(int mode)
    {
        m_TTSMode = mode;
    }


    public int getTTSMode()
    {
        return m_TTSMode;
    }

    /**
     * Set the TTS starting position
     */
    public void setTTSStartingPosition(int position) {
        // A later onTTS() overwrites this with a position taken from the selection.
        m_ttsStartingPosition = position;
    }

    public int getTTSStartingPosition() {
        return m_ttsStartingPosition;
    }

}
