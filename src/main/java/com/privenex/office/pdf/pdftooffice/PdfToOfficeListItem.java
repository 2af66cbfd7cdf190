package com.privenex.office.pdf.pdftooffice;

/**
 * An entry of the PDF-to-office conversion list: the office format a PDF is converted to.
 */
public class PdfToOfficeListItem {

	public enum PdfToOfficeCategory {
		PDF_TO_HWP,
		PDF_TO_SHEET,
		PDF_TO_SLIDE,
		PDF_TO_WORD
	}
}
