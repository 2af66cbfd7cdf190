/*
 * Abstract base for answering whether editor commands are currently available; a subclass caches
 * engine state in the shared fields during update() and answers statusCheck and the can* queries
 * from it. canSelectAll, canEditProperty and canPasteCell default to false unless overridden.
 */
package com.privenex.office.common;

import com.privenex.office.evengine.EV;

public abstract class UxCoreStatusHelper {

	protected UxDocEditorBase m_oEditor = null;
	protected EvObjectProc m_oObjectHandler = null;
	/**
	 * Both info fields stay null until a subclass fills them.
	 */
	protected EV.BWP_OP_INFO mBWPInfo = null;
	protected EV.CARET_INFO m_oCaretInfo = null;

	protected UxCoreStatusHelper(UxDocEditorBase editor)
	{
		m_oEditor = editor;
	}
	
	abstract public void update();
	abstract public boolean statusCheck(int buttonId);
	
	public boolean canSelectAll() {
		return false;
	}
	abstract public boolean canCopyCut();
	abstract public boolean canPaste();
	abstract public boolean canFont();
	abstract public boolean canParagraph();
	abstract public boolean canBullets();
	abstract public boolean canUndo();
	abstract public boolean canRedo();
	abstract public boolean canSave();
	abstract public boolean canObjectZOrder();
	abstract public boolean canObjectUngroup();
	abstract public boolean canMergeCells();
	abstract public boolean canFormatCopy();
	abstract public boolean canFormatPaste();
	abstract public boolean isEditingInnerText(int caretMode);
	abstract public boolean isModified();
	abstract public boolean isObjectType(int objectType);

	public boolean canEditProperty() {
		return false;
	}

	public boolean canPasteCell() {
		return false;
	}
}
