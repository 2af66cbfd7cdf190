/*
 * Records analytics events for the PDF-to-office conversion flow: the conversion screen, the
 * choice of target format, the upgrade and account-registration popups, and the conversion result,
 * alarm and popups. Each method takes a template record from this instance's PoKinesisLogGenerator
 * (page view, click or conversion result). It sets page, title and label, sometimes adds an
 * isFreeOnce custom field, serializes the record and passes the JSON to the PoKinesisManager
 * singleton. The only shared state is the last page record, so recordPdfConvertView must run
 * before any of the four format click methods, which copy its doc page.
 */
package com.privenex.common.kinesis.log;

import android.os.Bundle;

import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.kinesis.data.PoKinesisLogGenerator;
import com.privenex.office.pdf.pdftooffice.PdfToOfficeListItem;

public class PdfConvertLog {

    /**
     * Last category passed to recordPdfEdit; it is stored even when no click log matches it.
     */
    PdfToOfficeListItem.PdfToOfficeCategory mSelectCategory;
    /**
     * Page record from the most recent recordPdfConvertView; it stays null until that method runs.
     */
    PoKinesisLogData mPdfLogData;

    /**
     * Created once per instance and supplies the template record for every event this class sends.
     */
    PoKinesisLogGenerator mGenerator;

    public PdfConvertLog() {
        mGenerator = new PoKinesisLogGenerator();
    }

    /**
     * Also replaces mPdfLogData, so later format clicks are logged under page "FileView".
     */
    public void recordPdfConvertView() {

        mPdfLogData = mGenerator.getPageLogParm();
        mPdfLogData.setDocPage("FileView");
        mPdfLogData.setDocTitle("pdfConversion");

        PoKinesisManager.getInstance().recordKinesisLog(mPdfLogData.makeKinesisLogJson());
    }

    /**
     * A null category is ignored. Each of the four known categories sends one click log; any other
     * value is only stored and no log is sent.
     */
    public void recordPdfEdit(PdfToOfficeListItem.PdfToOfficeCategory category) {

        if(category == null) {
            return;
        }

        mSelectCategory = category;
        if(category.equals(PdfToOfficeListItem.PdfToOfficeCategory.PDF_TO_HWP)) {
            recordPdfToHwp();
        } else if(category.equals(PdfToOfficeListItem.PdfToOfficeCategory.PDF_TO_SHEET)) {
            recordPdfToSheet();
        } else if(category.equals(PdfToOfficeListItem.PdfToOfficeCategory.PDF_TO_SLIDE)) {
            recordPdfToSlide();
        } else if(category.equals(PdfToOfficeListItem.PdfToOfficeCategory.PDF_TO_WORD)) {
            recordPdfToWord();
        }
    }

    /**
     * Copies the page from mPdfLogData, so after recordPdfConvertView the event carries page
     * "FileView", title "pdf" and label "pdfToWord". The sheet, slide and hwp methods below follow
     * the same pattern with their own label.
     */
    public void recordPdfToWord() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage(mPdfLogData.getDocPage());
        clickData.setDocTitle("pdf");
        clickData.setEventLabel("pdfToWord");
        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordPdfToSheet() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage(mPdfLogData.getDocPage());
        clickData.setDocTitle("pdf");
        clickData.setEventLabel("pdfToSheet");
        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordPdfToSlide() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage(mPdfLogData.getDocPage());
        clickData.setDocTitle("pdf");
        clickData.setEventLabel("pdfToSlide");
        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordPdfToHwp() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage(mPdfLogData.getDocPage());
        clickData.setDocTitle("pdf");
        clickData.setEventLabel("pdfToHwp");
        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    /**
     * The title comes from the bundle's "ext" string. The label is "Success" only when "result"
     * equals "SUCCESS" exactly, case included, so "success" or any other text is logged as "Fail".
     */
    public void recordPdfConversion(Bundle bundle) {

        if(bundle == null) {
            return;
        }

        PoKinesisLogData resultData = mGenerator.getPdfConversionResultParm();

        resultData.setDocTitle(bundle.getString("ext"));
        if(bundle.getString("result").equals("SUCCESS")) {
            resultData.setEventLabel("Success");
        } else {
            resultData.setEventLabel("Fail");
        }

        PoKinesisManager.getInstance().recordKinesisLog(resultData.makeKinesisLogJson());
    }

    /**
     * Page view of the upgrade popup, with bFreeOnce sent as the custom field isFreeOnce.
     */
    public void recordPdfToOfficeUpgrade(boolean bFreeOnce) {
        PoKinesisLogData pageData = mGenerator.getPageLogParm();

        pageData.setDocPage("PDFToOfficeDocUpgrade");
        pageData.recordCustomObj("isFreeOnce", bFreeOnce);

        PoKinesisManager.getInstance().recordKinesisLog(pageData.makeKinesisLogJson());
    }

    /**
     * Payment click on the upgrade popup, tagged with the same isFreeOnce flag as its page view.
     */
    public void recordPdfToOfficePayemnt(boolean bFreeOnce) {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PDFToOfficeDoc");
        clickData.setEventLabel("PDFToOfficeDocUpgrade.Payment");
        clickData.recordCustomObj("isFreeOnce", bFreeOnce);

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    /**
     * The registration and later clicks carry no isFreeOnce field, unlike the payment, close and
     * free-once clicks.
     */
    public void recordPdfToOfficeRegist() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PDFToOfficeDoc");
        clickData.setEventLabel("AccountRegist");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordPdfToOfficeLater() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PDFToOfficeDoc");
        clickData.setEventLabel("Later");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordPdfToOfficeClose(boolean bFreeOnce) {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PDFToOfficeDoc");
        clickData.setEventLabel("Close");
        clickData.recordCustomObj("isFreeOnce", bFreeOnce);

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordPdfToOfficeFreeOnce(boolean bFreeOnce) {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PDFToOfficeDoc");
        clickData.setEventLabel("FreeOnce");
        clickData.recordCustomObj("isFreeOnce", bFreeOnce);

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    /**
     * Always sends isFreeOnce as false, whatever the popup state.
     */
    public void recordPdfToOfficeContact() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PDFToOfficeDoc");
        clickData.setEventLabel("Contact");
        clickData.recordCustomObj("isFreeOnce", false);

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    /**
     * Page view of the account registration popup. The three click methods below set only the
     * label, so their page and title are whatever the click template carries.
     */
    public void recordAccountRegistPopUp() {
        PoKinesisLogData pageData = mGenerator.getPageLogParm();
        pageData.setDocPage("AccountRegist");

        PoKinesisManager.getInstance().recordKinesisLog(pageData.makeKinesisLogJson());
    }

    public void recordRegistPopUpRegist() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setEventLabel("Regist");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordRegistPopUpCancel() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setEventLabel("Cancel");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordRegistPopUpLater() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setEventLabel("Later");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    /**
     * The shown and clicked states of the pre-conversion prompt share page "PdfConversionPrev" and
     * title "Convert"; the click adds label "OK".
     */
    public void recordConversionPrevShow() {
        PoKinesisLogData pageData = mGenerator.getPageLogParm();
        pageData.setDocPage("PdfConversionPrev");
        pageData.setDocTitle("Convert");

        PoKinesisManager.getInstance().recordKinesisLog(pageData.makeKinesisLogJson());
    }

    public void recordConversionPrevClick() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PdfConversionPrev");
        clickData.setDocTitle("Convert");
        clickData.setEventLabel("OK");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    /**
     * The page is chosen from the bundle's "result" value: exactly "SUCCESS" gives
     * "PdfConversionComplete", and anything else gives "PdfConversionFail". The action is then set
     * to "cl" on top of the click template.
     */
    public void recordConversionAlarmClickLog(Bundle bundle) {
        if(bundle == null) {
            return;
        }

        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        if(bundle.getString("result").equals("SUCCESS")) {
            clickData.setDocPage("PdfConversionComplete");
        } else {
            clickData.setDocPage("PdfConversionFail");
        }

        clickData.setDocTitle("Alarm");
        clickData.setEventAction("cl");
        clickData.setEventLabel("Click");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordConversionComplatePopUpShow() {
        PoKinesisLogData pageData = mGenerator.getPageLogParm();
        pageData.setDocPage("PdfConversionComplete");
        pageData.setDocTitle("Popup");

        PoKinesisManager.getInstance().recordKinesisLog(pageData.makeKinesisLogJson());
    }

    public void recordConversionFailPopUpShow() {
        PoKinesisLogData pageData = mGenerator.getPageLogParm();
        pageData.setDocPage("PdfConversionFail");
        pageData.setDocTitle("Popup");

        PoKinesisManager.getInstance().recordKinesisLog(pageData.makeKinesisLogJson());
    }

    /**
     * bClickOK true logs "OK" and false logs "Cancel"; the fail popup method below uses the same
     * mapping under page "PdfConversionFail".
     */
    public void recordConversionComplatePopUpClick(boolean bClickOK) {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PdfConversionComplete");
        clickData.setDocTitle("Popup");
        clickData.setEventAction("cl");
        if(bClickOK == true) {
            clickData.setEventLabel("OK");
        } else {
            clickData.setEventLabel("Cancel");
        }

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    public void recordConversionFailPopUpClick(boolean bClickOK) {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PdfConversionFail");
        clickData.setDocTitle("Popup");
        clickData.setEventAction("cl");
        if(bClickOK == true) {
            clickData.setEventLabel("OK");
        } else {
            clickData.setEventLabel("Cancel");
        }

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }

    /**
     * Cancel popup events carry no doc title, unlike the complete and fail popups.
     */
    public void recordConversionCancelPopupShow() {
        PoKinesisLogData pageData = mGenerator.getPageLogParm();
        pageData.setDocPage("PdfConversionCancel");

        PoKinesisManager.getInstance().recordKinesisLog(pageData.makeKinesisLogJson());
    }

    public void recordConversionCancelPopUpClick() {
        PoKinesisLogData clickData = mGenerator.getClickLogParm();
        clickData.setDocPage("PdfConversionCancel");
        clickData.setEventAction("cl");
        clickData.setEventLabel("Click");

        PoKinesisManager.getInstance().recordKinesisLog(clickData.makeKinesisLogJson());
    }
}
