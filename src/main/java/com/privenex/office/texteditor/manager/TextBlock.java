package com.privenex.office.texteditor.manager;

/** One block of the text buffer file: where it starts in the file and how many chars it holds. */
class TextBlock {
	int m_nOffset;
	int m_nCharCount;
}
