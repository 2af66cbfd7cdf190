package com.privenex.office.spellchecker;

/** A word that the spell checker marks: where it stands in the document, and its group there. */
public class Words {
	public int classType;
	public int pageNumber;
	public int id;
	public int noteNumber;
	public int paragraphIndex;
	public int columnIndex;
	public int groupId;
}
