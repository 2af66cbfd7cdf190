package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

/** The width and height fields of the selected object; execute gives the object the typed size. */
public class UiResizeView extends LinearLayout
{
	private final EditText mWidthEdit;
	private final EditText mHeightEdit;

	public UiResizeView(Context context)
	{
		this(context, null);
	}

	public UiResizeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		mWidthEdit = addField(R.string.string_resize_width);
		mHeightEdit = addField(R.string.string_resize_height);
	}

	private EditText addField(int nLabelId)
	{
		TextView label = new TextView(getContext());
		label.setText(nLabelId);
		addView(label);
		EditText edit = new EditText(getContext());
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		addView(edit);
		return edit;
	}

	/** The sizes to start from; 0 leaves a field empty (the objects differ in it). */
	public void setSize(int nWidth, int nHeight)
	{
		mWidthEdit.setText(nWidth > 0 ? String.valueOf(nWidth) : "");
		mHeightEdit.setText(nHeight > 0 ? String.valueOf(nHeight) : "");
	}

	public void execute()
	{
		try
		{
			String strWidth = mWidthEdit.getText().toString(), strHeight = mHeightEdit.getText().toString();
			int nWidth = strWidth.isEmpty() ? -1 : Integer.parseInt(strWidth);
			int nHeight = strHeight.isEmpty() ? -1 : Integer.parseInt(strHeight);
			// a field left empty (the objects differ in it) keeps that side: -1 leaves it as it is
			if(nWidth < 0 && nHeight > 0 || nHeight < 0 && nWidth > 0)
				CoCoreFunctionInterface.getInstance().changeShapeSize(nWidth, nHeight, true);
			else
				CoCoreFunctionInterface.getInstance().setObjectResize(nWidth, nHeight);
		}
		catch(NumberFormatException e)
		{
			// an unreadable field leaves the size as it is
		}
	}
}
