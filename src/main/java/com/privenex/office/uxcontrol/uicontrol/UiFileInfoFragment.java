/*
 * Builds a document properties alert as one text block of "label: value" lines. Name, place, size
 * and date come from the file item argument. Title, author, last editor and the counts come from
 * setters that must run before the dialog is built. Lines without a value are left out, so unset
 * counts and null or empty strings never show.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;

import java.util.Date;

/** The document's properties (name, place, size, date, and the counts the document gives). */
public class UiFileInfoFragment extends DialogFragment
{
	private static final String ARG_ITEM = "fileItem";
	private static final String ARG_SHOW_PATH = "showPath";
	private static final String ARG_PO_FORMAT = "isPoFormatFile";
	private static final String ARG_PO_FORMAT_PATH = "PoFormatPath";

	/**
	 * -1 means not given; count() skips only negative values, so a zero count is still shown.
	 */
	private int mPageNumber = -1;
	private int mCharacterNumber = -1;
	private int mCharacterNumberWithoutSpace = -1;
	private int mWordNumber = -1;
	private String mAuthor;
	private String mTitle;
	private String mLastEditor;
	/**
	 * For a new document the place, size and date lines are skipped; for a restored one only the
	 * date line is skipped.
	 */
	private boolean mNewDocument;
	private boolean mRestoredDocument;

	public static UiFileInfoFragment newInstance(FmFileItem item, boolean bShowPath, boolean bPoFormatFile, String strPoFormatPath)
	{
		UiFileInfoFragment fragment = new UiFileInfoFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_ITEM, item);
		args.putBoolean(ARG_SHOW_PATH, bShowPath);
		args.putBoolean(ARG_PO_FORMAT, bPoFormatFile);
		args.putString(ARG_PO_FORMAT_PATH, strPoFormatPath);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * These values live only in fields that onCreateDialog reads, so they must be set before the
	 * dialog is shown.
	 */
	public void setPageNumber(int n) { mPageNumber = n; }
	public void setCharacterNumber(int n) { mCharacterNumber = n; }
	public void setCharacterNumberWithoutSpace(int n) { mCharacterNumberWithoutSpace = n; }
	public void setWordNumber(int n) { mWordNumber = n; }
	public void setAuthor(String s) { mAuthor = s; }
	public void setTitle(String s) { mTitle = s; }
	public void setLastEditor(String s) { mLastEditor = s; }
	public void setNewDocument(boolean b) { mNewDocument = b; }
	public void setRestoredDocument(boolean b) { mRestoredDocument = b; }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		FmFileItem item = args.getParcelable(ARG_ITEM);
		StringBuilder sb = new StringBuilder();
		line(sb, R.string.string_fileinfo_name, item.getFullFileName());
		// The place line needs both the showPath argument and a document that is not new; when the
		// isPoFormatFile flag is set, the given path replaces the item's own path.
		if(args.getBoolean(ARG_SHOW_PATH) && !mNewDocument)
			line(sb, R.string.string_fileinfo_location, args.getBoolean(ARG_PO_FORMAT) ? args.getString(ARG_PO_FORMAT_PATH) : item.getPath());
		if(!mNewDocument)
		{
			line(sb, R.string.string_fileinfo_size, Formatter.formatFileSize(getActivity(), item.m_nSize));
			if(!mRestoredDocument)
				line(sb, R.string.string_fileinfo_modified, DateFormat.getDateFormat(getActivity()).format(new Date(item.m_nUpdateTime)));
		}
		line(sb, R.string.string_fileinfo_title, mTitle);
		line(sb, R.string.string_fileinfo_author, mAuthor);
		line(sb, R.string.string_fileinfo_last_editor, mLastEditor);
		count(sb, R.string.string_fileinfo_pages, mPageNumber);
		count(sb, R.string.string_fileinfo_words, mWordNumber);
		count(sb, R.string.string_fileinfo_characters, mCharacterNumber);
		count(sb, R.string.string_fileinfo_characters_no_space, mCharacterNumberWithoutSpace);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.string_fileinfo_dialog_title)
				.setMessage(sb.toString())
				.setPositiveButton(R.string.cm_btn_ok, null)
				.create();
	}

	private void line(StringBuilder sb, int nLabelId, String value)
	{
		// Skips null and empty values; for example, a null mAuthor adds no author line.
		if(value != null && value.length() > 0)
			sb.append(getString(nLabelId)).append(": ").append(value).append('\n');
	}

	private void count(StringBuilder sb, int nLabelId, int value)
	{
		// Example: mWordNumber 0 adds a line with value 0, while -1 adds none.
		if(value >= 0)
			line(sb, nLabelId, String.valueOf(value));
	}
}
