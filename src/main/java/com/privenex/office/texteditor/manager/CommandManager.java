/*
 * Keeps an undo history of text edits as UndoCommand objects and moves them between an undo list
 * and a redo list. Each command carries a group number, and undo and redo replay every trailing
 * command sharing the last one's number. numStack holds one entry per group and caps history at
 * STACK_COUNT groups, oldest first out. Consecutive typing is folded into the last command, and
 * setOneAction(true)/setOneAction(false) bracket edits that form one group.
 */
package com.privenex.office.texteditor.manager;

import com.privenex.office.texteditor.control.EditCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandManager {
	private EditCtrl m_EditCtrl = null;
	private List<UndoCommand> currentStack = null;
	private List<UndoCommand> redoStack = null;
	private List<Integer> numStack;
	private boolean m_bOneWord = false;
	private boolean m_bOneAction = false;
	private int m_nCmdNum = 0;
	private boolean m_bOneActionAddCmd = false;
	private static final int STACK_COUNT = 10;		// undo limit
	
	public CommandManager(EditCtrl EditCtrl) {
		m_EditCtrl = EditCtrl;
		currentStack = Collections.synchronizedList(new ArrayList<UndoCommand>());
		redoStack= Collections.synchronizedList(new ArrayList<UndoCommand>());
		numStack = Collections.synchronizedList(new ArrayList<Integer>());
	}
	
	public void clearCommand() {
		redoStack.clear();
		currentStack.clear();
		numStack.clear();
		m_nCmdNum = 0;
	}
	
	/**
	 * Rewrites the last command's text when the edit falls inside it: text "abcd" with lenght 1
	 * becomes "abc" plus the new text, while the stored length is left unchanged.
	 */
	public void replaceCommand(int start, String text, int offset, int lenght, boolean isInsert) {
		if (currentStackLength() == 0)
			return;

		UndoCommand undoCommand = currentStack.get(currentStackLength() - 1);
		if (start == undoCommand.getBlock() && offset >= undoCommand.getStart() && lenght <= undoCommand.getLength() && isInsert == undoCommand.isInsert()) {
			String newText = undoCommand.getText().substring(0, undoCommand.getLength() - lenght);
			undoCommand.setText(newText + text);
		}
	}

	public void addCommand(int start, String text, int offset, int length, boolean isInsert) {
		// Merging is skipped on an empty history and for the one call after setOneWord.
		if (currentStackLength() != 0 && !m_bOneWord) {
			if (checkOneWord(start, text, offset, length, isInsert))
				return;
		}
		
		if (m_bOneAction) 
			m_bOneActionAddCmd = true;
		else
			addNumStack();
		m_bOneWord = false;
		
		redoStack.clear();
		
		// The drop in free memory while building the command estimates its size; oldest groups are
		// discarded while that estimate exceeds the memory still free.
		long befMemory = Runtime.getRuntime().freeMemory();
		UndoCommand undoCommand = new UndoCommand(m_EditCtrl, start, text, offset, length, isInsert, m_nCmdNum);
		long afterMemory = Runtime.getRuntime().freeMemory();
		long diff = befMemory - afterMemory;
		
		while (diff > Runtime.getRuntime().freeMemory() && currentStackLength() != 0) {
			removeFirstStack();
		}
		
		currentStack.add(undoCommand);
		if (numStack.size() > STACK_COUNT)	// limit undo
			removeFirstStack();
	}
	
	private void removeFirstStack() {
		int nRemVal = currentStack.get(0).getNum();
		
		// Removes the whole oldest group, that is every leading command with the same number.
		while (currentStackLength() > 0 && nRemVal == currentStack.get(0).getNum())
			currentStack.remove(0);
		
		if (currentStack.size() == 0)
			numStack.clear();
		else 
			numStack.remove(0);
	}
	
	private boolean checkOneWord(int start, String text, int offset, int length, boolean isInsert) {
		UndoCommand undoCommand = currentStack.get(currentStackLength() - 1);
		String newStr = undoCommand.getText();
		
		// Merges only with a non-empty last command of the same kind in the same block.
		if (undoCommand.isInsert() != isInsert || undoCommand.getBlock() != start || newStr.length() == 0)
			return false;
		
		if (isInsert) {
			String str = newStr.substring(0, 1);
			// A space or newline at the stored text's edge followed by a non-whitespace edit
			// starts a new word, so no merge.
			if ((str.compareTo(" ") == 0 || str.compareTo("\n") == 0) && text.compareTo(" ") != 0 && text.compareTo("\n") != 0)
				return false;
			// Merges only edits that end where the stored one starts: start 5 and offset 4 with
			// length 1 move the start to 4 and prepend the text.
			if (offset + length == undoCommand.getStart()) {
				undoCommand.setStart(offset);
				newStr = text + newStr;
			} else
				return false;
		} else {
			String str = newStr.substring(newStr.length() - 1);
			if ((str.compareTo(" ") == 0 || str.compareTo("\n") == 0) && text.compareTo(" ") != 0 && text.compareTo("\n") != 0)
				return false;
			// Here the edit must begin where the stored one ends: start 5 and length 3 merge an
			// edit at offset 8.
			if (undoCommand.getStart() + undoCommand.getLength() == offset)
				newStr += text;
			else
				return false;
		}
		undoCommand.setText(newStr);
		undoCommand.setLength(undoCommand.getLength() + length);
		
		return true;
	}
	
	public int currentStackLength() {
		return currentStack.toArray().length;
	}
	
	public synchronized int undo() {
		int nLen = currentStackLength();
		if (nLen <= 0)
			return -1;
		int nCmdNum = currentStack.get(nLen-1).getNum();
		int nResult = -1;
		
		while (nLen > 0) {
			// Walks back from the end and stops at the first command from another group or at a
			// failed execute, which stays in the list.
			if (nCmdNum == currentStack.get(--nLen).getNum()) {
				UndoCommand cmd = currentStack.get(nLen);
				nResult = cmd.execute();
				if (nResult == -1)
					break;

				currentStack.remove(nLen);
				// Each replayed command is flipped so running it again reverses the replay.
				cmd.setInsert(!cmd.isInsert());
				redoStack.add(cmd);
				nLen = currentStackLength();
			} else {
				break;
			}
		}
		
		if (nResult != -1 && numStack.size() > 0)
			numStack.remove(numStack.size() - 1);
		return nResult;
	}
	
	public boolean hasMoreRedo() {
		return redoStack.toArray().length > 0;
	}
	
	public boolean hasMoreUndo() {
		return currentStack.toArray().length > 0;
	}
	
	public synchronized int redo() {
		int nLen = redoStack.toArray().length;
		if (nLen == 0)
			return -1;
		int nCmdNum = redoStack.get(nLen - 1).getNum();
		int nResult = -1;

		while (nLen > 0) {
			if (nCmdNum == redoStack.get(--nLen).getNum()) {
				UndoCommand cmd = redoStack.get(nLen);
				nResult = cmd.execute();
				if (nResult == -1)
					break;
				redoStack.remove(nLen);
				cmd.setInsert(!cmd.isInsert());
				currentStack.add(cmd);
				nLen = redoStack.toArray().length;
			} else {
				break;
			}
		}
		if (nResult != -1)
			numStack.add(nCmdNum);
		return nResult;
	}
	
	public void setOneWord() {
		m_bOneWord = true;
	}
	
	public void setOneAction(boolean bOneAction) {
		m_bOneAction = bOneAction;
		if (bOneAction) {
			addNumStack();
			m_bOneActionAddCmd = false;
		} else {
			// If no command was added since the group was opened, its number is taken back.
			if (!m_bOneActionAddCmd) {	// no add one action
				numStack.remove(numStack.size() - 1);
				m_nCmdNum--;
			}
		}
	}
		
	private void addNumStack() {
		m_nCmdNum++;
		numStack.add(m_nCmdNum);
		if (m_nCmdNum >= STACK_COUNT)
			m_nCmdNum = 0;
	}
}
