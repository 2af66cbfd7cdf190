package com.privenex.office.voicememo;

/**
 * A voice memo whose speech was converted to text (External.getVoiceMemoActivtyClass type 51 with
 * the text loaded; FmFileExecutor passes "vmemo_text_path"). Nothing in the app shows more of it
 * than the player, so it plays the memo as the player does.
 */
public class UxVMemoEditorActivity extends UxVMemoPlayerActivity {
}
