/*
 * Keeps two clipboards in step for the document editor: a native store reached through
 * BrClipboardManager, which holds byte entries such as text, xml or sheet_xml, html, imgpath and
 * objtype under a caller name, and the Android system clipboard, which gets one ClipData item
 * carrying text, html, an Intent whose action is the xml, and an image Uri. OnEditCopyCut empties
 * both, writes the new copy into both and sets mIsLastCopyed and mLastString. doPaste reads both
 * back and compares the native text with the system text: when they match and mIsLastCopyed holds,
 * the engine pastes from its own buffer; when they match otherwise, native data are sent; when
 * they differ, system data are sent and then copied into the native store by setUIClipdata. Every
 * paste ends in CoCoreFunctionInterface.editDocument calls whose codes depend on m_nDoctype, the
 * last caller, the object type and the paste flag. getLastCopyType classifies the system clip by
 * its MIME types and by whether its text equals mLastString.
 */
package com.privenex.common.helpers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.os.BuildCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.privenex.common.util.FileUtils;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Implements IClipboardHelper for the single document type passed to the constructor, and the
 * constructor stores the new instance in the inherited m_oInstance.
 */
public class PhClipboardHelper extends IClipboardHelper {

    /**
     * Result of getLastCopyType, which produces only eLCT_NONE, eLCT_ONLY_HTML,
     * eLCT_INSIDE_TEXT_HTML, eLCT_OUTSIDE_TEXT_HTML, eLCT_INSIDE_ONLY_TEXT and
     * eLCT_OUTSIDE_ONLY_TEXT.
     */
    public enum LastCopyType {
        eLCT_NONE,
        eLCT_INSIDE_ONLY_TEXT,
        eLCT_INSIDE_ONLY_HTML,
        eLCT_INSIDE_ONLY_IMAGE,
        eLCT_INSIDE_TEXT_HTML,
        eLCT_OUTSIDE_ONLY_TEXT,
        eLCT_OUTSIDE_ONLY_HTML,
        eLCT_OUTSIDE_ONLY_IMAGE,
        eLCT_OUTSIDE_TEXT_HTML,
        eLCT_INSIDE_ONLY_NATIVE,
        eLCT_ONLY_HTML,
    }

    /**
     * The system clipboard. It is null if the constructor hit NoClassDefFoundError before
     * assigning it, or after hasClipboardData caught NoSuchMethodError. Most members that use it
     * expect it to be set.
     */
    private ClipboardManager						mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    /**
     * Set through setIsOnlyText and read only where the paste flag is 21.
     */
    private boolean                                 mIsOnlyText;
    private IClipboardHelper.OnClipboardPasteListener 		m_oPasteListener;
    /**
     * Text of the last in-app copy. It is cleared at the start of each OnEditCopyCut, and
     * getLastCopyType compares it with the current system text to tell inside copies from outside
     * ones.
     */
    private String 									mLastString;
    /**
     * Set by OnEditCopyCut when the doctype is 19, the copy has no text and htmltext is null.
     */
    private boolean 								mIsLastCopyTypeSlideThumnail;
    private boolean 								mIsLastCopyed;
    /**
     * Value of getClipBoardDataType taken at each OnEditCopyCut. It is 0 until the first copy and
     * is returned by getLastEngineCopyType.
     */
    private int 									mEngineLastCopyType;
    /**
     * Needed for the FileProvider Uri of a copied image and for the copy-failed toast.
     */
    protected Activity                              mActivity;

    /**
     * Overwritten by the constructor. Doctypes 5 and 20 take the sheet paths throughout, and 12
     * takes its own text-only paths.
     */
    private int 		m_nDoctype = -1;
    /**
     * Caller name of the last copy or paste, or "" before any. setUIClipdata and clearAllClipboard
     * open the native store under it, and doPasteSheetOrExternal tests it for po_sheet.
     */
    private String      m_strCaller = "";
    /**
     * Object type of the last copy, or of the native store read by doPaste. It is 0 until one of
     * these sets it.
     */
    private int        m_nObjtype = 0;

    @Override
    public void setIsOnlyText(boolean flag) {
        mIsOnlyText = flag;
    }
    /**
     * If NoClassDefFoundError is thrown, the fields not yet assigned keep their Java defaults. For
     * example, mLastString stays null instead of "". The clipboard directory is prepared in either
     * case because that call sits outside the try.
     */
    public PhClipboardHelper(Activity activity, int nType) {
        try {
            mActivity = activity;
            m_nDoctype	= nType;
            m_oInstance = this;
            mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

            mEngineLastCopyType = 0;
            mIsOnlyText = false;
            mLastString = "";

        } catch (NoClassDefFoundError e) {

        }

        createClipboardDirectoty();
    }


    /**
     * After this runs, mClipboardManager is null, so getText, getLastCopyType and the other
     * readers of the system clipboard can no longer be called on this helper.
     */
    @Override
    public void ClipBoardfinalize() {
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        mOnPrimaryClipChangedListener = null;
        mClipboardManager = null;
    }

    /**
     * getText returns "" both when there is no clip and when no item holds text, so both cases
     * report false here.
     */
    @Override
    public boolean hasText() {
        if (TextUtils.isEmpty(getText())) {
            return false;
        }

        return true;
    }

    /**
     * Reports only that a primary clip exists, which may still hold no text. After a
     * NoSuchMethodError the manager is dropped, so later calls here return false.
     */
    @Override
    public boolean hasClipboardData() {
        if (mClipboardManager != null) {
            try {
                if (mClipboardManager.hasPrimaryClip()) {
                    return true;
                }
            } catch (NoSuchMethodError e) {
                mClipboardManager = null;
            }
        }

        return false;
    }

    /**
     * Walks every item and keeps the text of the last item that has some. Items without text do
     * not clear an earlier value. For example, items "a", (no text), "b" give "b", and "a", (no
     * text) give "a".
     */
    @Override
    public String getText() {
        String text = "";
        ClipData clip = mClipboardManager.getPrimaryClip();
        if (clip == null) {
            return "";
        }

        int count = clip.getItemCount();

        if (count > 0) {
            ClipData.Item item;
            for (int i = 0; i < count; i++) {
                item = clip.getItemAt(i);
                if (item == null) {
                    continue;
                }

                CharSequence c = item.getText();

                if (c != null) {
                    text = c.toString();
                }
            }
        }

        return text == null ? "" : text;

    }

    /**
     * Reads back the xml that OnEditCopyCut stores as the action of the item's Intent. The last
     * item with an Intent decides, and an Intent without an action gives null, which becomes "".
     */
    public String getXmlText()
    {
        String text = "";
        ClipData clip = mClipboardManager.getPrimaryClip();
        if ( clip == null )
            return "";

        int count = clip.getItemCount();

        if ( count > 0 )
        {
            ClipData.Item item;
            for (int i = 0; i < count; i++ )
            {
                item = clip.getItemAt(i);
                if ( item == null )
                    continue;

                Intent intt = item.getIntent();

                if ( intt != null )
                    text = intt.getAction();
            }
        }

        return text == null ? "" : text;
    }

    /**
     * Unlike getText, every non-null item overwrites the result. A last item without html
     * therefore gives "" even when an earlier item carried html.
     */
    public String getHtmlText() {
        String text = "";
        ClipData clip = mClipboardManager.getPrimaryClip();
        if (clip == null) {
            return "";
        }

        int count = clip.getItemCount();

        if (count > 0) {
            ClipData.Item item;
            for (int i = 0; i < count; i++) {
                item = clip.getItemAt(i);
                if (item == null) {
                    continue;
                }

                text = item.getHtmlText();
            }
        }

        return text == null ? "" : text;
    }

    @Override
    public String getImagepathText() {

        String text = "";
        ClipData clip = mClipboardManager.getPrimaryClip();
        if (clip == null) {
            return "";
        }

        int count = clip.getItemCount();

        if (count > 0) {
            ClipData.Item item;
            for (int i = 0; i < count; i++) {
                item = clip.getItemAt(i);
                if (item == null) {
                    continue;
                }

                Uri uri = item.getUri();

                if (uri != null) {
                    if (uri.getScheme().equals("content")) {

                        // A content Uri with no path segments gives "" instead of a path.
                        if(uri.getPathSegments().size() < 1 ) {
                            text = "";

                        } else {
                            text = "";

                            try{
                                String filePath = uri.getPath();
                                String drivePath = uri.getPathSegments().get(0);
                                // drivePath is matched literally and only its first occurrence
                                // splits the path. When nothing follows the first segment the
                                // result is the external storage path alone.
                                text = Environment.getExternalStorageDirectory().toString() + filePath.split(Pattern.quote(drivePath), 2)[1];
                            } catch(IndexOutOfBoundsException e) {}
                        }
                    }
                    else {
                        text = uri.getPath();
                    }
                }
            }
        }

        return text == null ? "" : text;
    }


    /**
     * Holds the caller recorded by the last OnEditCopyCut or doPaste.
     */
    @Override
    public String getCaller() {
        return m_strCaller;
    }

    @Override
    public int getObjectType() {
        return m_nObjtype;
    }

    @Override
    public String getClipboardText() {
        return getText();
    }

    /**
     * Writes the text to the native store under caller po_text and, if the system clipboard is
     * available, as plain text with an empty label. getBytes here and the new String calls in
     * doPaste both use the platform default charset, so the text round-trips unchanged.
     */
    @Override
    public void setText(String s,boolean isduplicate) {
        BrClipboardManager manager = new BrClipboardManager();
        manager.Open("set", "po_text");
        manager.SetData("text", s.getBytes());
        manager.Close();
        mIsLastCopyed = false;

        if ( mClipboardManager != null ) {
            ClipData cp = ClipData.newPlainText("", s);
            mClipboardManager.setPrimaryClip(cp);
        }
    }

    /**
     * Copies what the system clipboard now holds into the native store under m_strCaller, which
     * doPaste has just set. The xml goes under sheet_xml for doctype 5 or 20 and under xml
     * otherwise, matching where doPaste reads it. objtype comes from m_nObjtype. After this, the
     * native text equals the system text, so the next paste of the same content takes the matching
     * branch.
     */
    public void setUIClipdata()
    {
        BrClipboardManager manager = new BrClipboardManager();
        manager.Open("set", m_strCaller);
        manager.SetData("objtype", Integer.toString(getObjectType()).getBytes());
        manager.SetData("text", getText().getBytes());

        if ( m_nDoctype == 5 || m_nDoctype == 20 )
            manager.SetData("sheet_xml", getXmlText().getBytes());
        else
            manager.SetData("xml", getXmlText().getBytes());

        manager.SetData("html", getHtmlText().getBytes());
        manager.SetData("imgpath", getImagepathText().getBytes());

        manager.Close();
    }

    /**
     * Refuses a paste only across app kinds. From po_sheet into a doctype other than 5 or 20, the
     * object type must be one of 1, 3, 5, 6, 8, 11 or 12. From po_word or po_slide into doctype 5
     * or 20, it must be one of 1, 3, 5, 6 or 8. A missing objtype entry counts as -1, which is in
     * neither list. For example, a po_word copy of type 11 into doctype 5 gives false.
     */
    @Override
    public boolean supportObjectPaste() {

        int nObjtype = -1;
        BrClipboardManager manager = new BrClipboardManager();
        manager.Open("get", "");
        byte[] objtype = manager.GetData("objtype");
        String strCaller = manager.GetCaller();
        manager.Close();

        if ( objtype != null ) {
            nObjtype = Integer.parseInt(new String(objtype));
        }
        if ( strCaller.equals("po_sheet") ) {
            if ( m_nDoctype != 5
                    && m_nDoctype != 20) {
                if ( nObjtype != 1
                        && nObjtype != 8
                        && nObjtype != 5
                        && nObjtype != 3
                        && nObjtype != 11
                        && nObjtype != 12
                        && nObjtype != 6 ) {
                    return false;
                }
            }
        }
        if ( strCaller.equals("po_word") || strCaller.equals("po_slide") ) {
            if ( m_nDoctype == 5
                    || m_nDoctype == 20 ) {
                if ( nObjtype != 1
                        && nObjtype != 8
                        && nObjtype != 5
                        && nObjtype != 3
                        && nObjtype != 6 ) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * nFlag selects the paste variant and is passed through to the engine. Every store entry is
     * read in one open/close, and the caller and object type are recorded before any dispatch.
     */
    @Override
    public void doPaste(int nFlag) {
        byte[] xml;
        byte[] html;
        byte[] text;
        byte[] objtype;
        byte[] imgpath;
        byte[] sheetxml;
        String str_imgpatch;
        String str_xml;
        String str_html;
        String str_text;
        int nObjtype = -1;
        BrClipboardManager manager = new BrClipboardManager();
        manager.Open("get", "");
        xml = manager.GetData("xml");
        sheetxml = manager.GetData("sheet_xml");
        html = manager.GetData("html");
        imgpath = manager.GetData("imgpath");
        text = manager.GetData("text");
        objtype = manager.GetData("objtype");
        String strCaller = manager.GetCaller();
        // Set before dispatch because doPasteSheetOrExternal and setUIClipdata both read
        // m_strCaller.
        m_strCaller = strCaller;
        manager.Close();
        // Without an objtype entry, nObjtype stays -1 while m_nObjtype keeps its earlier value,
        // and doPasteSheetOrExternal reads that earlier value.
        if ( objtype != null ) {
            nObjtype = Integer.parseInt(new String(objtype));
            m_nObjtype = nObjtype;
        }

        // Sheet documents read sheet_xml and all others read xml, mirroring where OnEditCopyCut
        // and setUIClipdata wrote them. Missing entries become "" so the length checks below never
        // meet null.
        if ( m_nDoctype == 5
                || m_nDoctype == 20) {
            if (sheetxml != null)
                str_xml = new String(sheetxml);
            else
                str_xml = "";
        }
        else {
            if (xml != null)
                str_xml = new String(xml);
            else
                str_xml = "";
        }


        if ( html != null )
            str_html = new String(html);
        else
            str_html = "";
        if ( imgpath != null )
            str_imgpatch = new String(imgpath);
        else
            str_imgpatch = "";
        if ( text != null )
            str_text = new String(text);
        else
            str_text = "";

        // These values are read after the store is closed and describe the system clipboard as it
        // is now, possibly filled by another app.
        String  str_ui_text = getText();
        String  str_ui_html = getHtmlText();
        String str_ui_xml = getXmlText();

        // Two empty texts also compare equal, so an empty store together with a textless system
        // clip goes down this branch.
        if ((str_ui_text != null) && (0 == str_ui_text.compareTo(str_text))) {
            // mIsLastCopyed is set only by OnEditCopyCut and cleared after an outside paste or by
            // setText. While it holds, the engine pastes from its own buffer and gets a null payload.
            if ( mIsLastCopyed ){
                // For doctype 12, the engine gets only the system text under code 22, and an empty
                // text pastes nothing.
                if ( m_nDoctype == 12 ) {

                    if (str_ui_text!=null && str_ui_text.length()>0) {
                        CoCoreFunctionInterface.getInstance().editDocument(22, 0, str_ui_text);
                    }

                } else {
                    // Each listed flag goes to editDocument with the same code and no payload,
                    // except flag 21, which carries the system text. Any unlisted flag becomes
                    // code 2.
                    switch (nFlag) {
                        case 3:
                            CoCoreFunctionInterface.getInstance().editDocument(3, 0, null);
                            break;
                        case 4:
                            CoCoreFunctionInterface.getInstance().editDocument(4, 0, null);
                            break;
                        case 6:
                            CoCoreFunctionInterface.getInstance().editDocument(6, 0, null);
                            break;
                        case 7:
                            CoCoreFunctionInterface.getInstance().editDocument(7, 0, null);
                            break;
                        case 8:
                            CoCoreFunctionInterface.getInstance().editDocument(8, 0, null);
                            break;
                        case 9:
                            CoCoreFunctionInterface.getInstance().editDocument(9, 0, null);
                            break;
                        case 10:
                            CoCoreFunctionInterface.getInstance().editDocument(10, 0, null);
                            break;
                        case 11:
                            CoCoreFunctionInterface.getInstance().editDocument(11, 0, null);
                            break;
                        case 12:
                            CoCoreFunctionInterface.getInstance().editDocument(12, 0, null);
                            break;
                        case 13:
                            CoCoreFunctionInterface.getInstance().editDocument(13, 0, null);
                            break;
                        case 15:
                            CoCoreFunctionInterface.getInstance().editDocument(15, 0, null);
                            break;
                        case 21:
                            if (mIsOnlyText)
                                CoCoreFunctionInterface.getInstance().editDocument(21, 0, str_ui_text);
                            else
                                CoCoreFunctionInterface.getInstance().editDocument(21, 0, str_ui_text);
                            break;
                        case 22:
                            CoCoreFunctionInterface.getInstance().editDocument(22, 0, null);
                            break;
                        case 23:
                            CoCoreFunctionInterface.getInstance().editDocument(23, 0, null);
                            break;
                        default:
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, null);
                            break;
                    }
                }
            } else {
                // The texts match, but the engine has not copied since the store was last written,
                // for example after setText or an earlier outside paste. Sheet documents try the
                // shared flag handler first. Only flags it does not list fall back by caller: html
                // for non-sheet callers; for a sheet caller, the image path when the object type
                // is 8, else the system xml, else code 2 with no payload.
                if ( m_nDoctype == 5
                        || m_nDoctype == 20 ) {
                    if ( !doPasteSheetOrExternal(nFlag,str_text,str_ui_text,str_ui_xml,str_ui_html,str_xml,str_html) ){

                        if ( !strCaller.equals("po_sheet") ) {
                            if(str_ui_html !=null )
                                CoCoreFunctionInterface.getInstance().editDocument(2, 1, str_ui_html, (short) 1);
                        } else {
                            if ( nObjtype == 8 ) {
                                String str_ui_imgpath = getImagepathText();
                                if ( str_ui_imgpath != null )
                                    CoCoreFunctionInterface.getInstance().editDocument(2, 2, str_ui_imgpath);
                            } else if ( str_ui_xml != null && str_ui_xml.length() > 0 ) {
                                CoCoreFunctionInterface.getInstance().editDocument(2, 4, str_ui_xml, (short) 1);
                            } else {
                                CoCoreFunctionInterface.getInstance().editDocument(2, 0, null);
                            }
                        }
                    }
                } else if ( m_nDoctype == 12 ) {
                    // For doctype 12, the native text is sent with code 22, and nothing happens
                    // when it is empty.
                    if(str_text !=null && str_text.length()>0) {
                        CoCoreFunctionInterface.getInstance().editDocument(22, 0, str_text);
                    }

                } else {
                    // Other documents take native data in this order: xml, then html, then text
                    // only when there is no image path, then the image path. If all are empty,
                    // nothing is pasted. For example, empty xml and html, text "abc" and an image
                    // path /x.png paste the image, not the text. Flag 21 always sends the native
                    // text.
                    if ( nFlag != 21 ) {
                        if ( str_xml.length() > 0 ){
                            CoCoreFunctionInterface.getInstance().editDocument(23, 4, str_xml, (short)1);
                        } else if ( str_html.length() > 0 ) {
                            CoCoreFunctionInterface.getInstance().editDocument(8, 1, str_html, (short)1);
                        } else if ( str_text.length() > 0 && str_imgpatch.length() <= 0 ) {
                            CoCoreFunctionInterface.getInstance().editDocument(23, 0, str_text, (short) 1);
                        } else if ( str_imgpatch.length() > 0 )
                            CoCoreFunctionInterface.getInstance().editDocument(23, 2, str_imgpatch, (short)1);
                    } else {
                        CoCoreFunctionInterface.getInstance().editDocument(nFlag, 0, str_text, (short)0);
                    }
                }
            }

        } else {
            // Different texts mean the system clipboard came from outside. The shared handler runs
            // first, and the fallbacks below use system values, not native ones.
            if ( !doPasteSheetOrExternal(nFlag,str_text,str_ui_text,str_ui_xml,str_ui_html,str_xml,str_html) ) {
                if ( m_nDoctype == 5
                        || m_nDoctype == 20 ) {
                    // strCaller still names whoever last wrote the native store, so a sheet's
                    // earlier copy steers this choice even for outside content.
                    if ( strCaller.equals("po_sheet") ) {
                        if ( nObjtype == 8 ) {
                            String s = getImagepathText();
                            if ( s != null )
                                CoCoreFunctionInterface.getInstance().editDocument(2, 2, s);
                        } else if ( str_ui_xml != null && str_ui_xml.length() > 0 ) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 4, str_ui_xml,(short)1);
                        } else {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, null);
                        }
                    } else {
                        if(str_ui_html !=null )
                            CoCoreFunctionInterface.getInstance().editDocument(2, 1, str_ui_html, (short)1);
                    }
                } else if ( m_nDoctype == 12 ) {

                    if(str_ui_text !=null && str_ui_text.length()>0) {
                        CoCoreFunctionInterface.getInstance().editDocument(22, 0, str_ui_text);
                    }

                } else {
                    // For a sheet caller, html is preferred over text. For any other caller, the
                    // order is xml, then text, then code 23 with no payload when both are empty.
                    if ( strCaller.equals("po_sheet") ) {
                        if ( str_ui_html != null && str_ui_html.length() > 0 )
                            CoCoreFunctionInterface.getInstance().editDocument(2, 1, str_ui_html, (short)1);
                        else if ( str_ui_text != null && str_ui_text.length() > 0 ) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, str_ui_text);
                        }
                    } else {
                        if ( str_ui_xml != null && str_ui_xml.length() > 0 ){
                            CoCoreFunctionInterface.getInstance().editDocument(2, 4, str_ui_xml, (short)1);
                        } else if ( str_ui_text != null && str_ui_text.length()>0 ) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, str_ui_text);
                        } else {
                            CoCoreFunctionInterface.getInstance().editDocument(23,  0, null);
                        }
                    }
                }
            }

            // Clearing the flag and mirroring the system clip into the store makes a repeated
            // paste of the same content take the matching, non-engine branch.
            mIsLastCopyed = false;
            setUIClipdata();
        }
    }

    /**
     * Returns false only for flags not listed, which sends doPaste to its own fallback. Every
     * listed flag returns true even when nothing was pasted. clipboard is the native store text
     * and picker the system clipboard text; nativeXml/nativeHtml come from the native store and
     * systemXml/systemHtml from the system clipboard.
     */
    private boolean doPasteSheetOrExternal( int nFlag, String clipboard, String picker, String systemXml, String systemHtml, String nativeXml, String nativeHtml ){

        switch ( nFlag ) {
            // For sheets, flag 2 prefers an image from po_sheet with object type 8 via its path,
            // then native xml, native html and finally the system text. Doctype 12 takes only the
            // system text. Other documents take system xml, then html, then text.
            case 2:
                if ( m_nDoctype == 5
                        || m_nDoctype == 20 ) {

                    if ( m_nObjtype == 8 && m_strCaller.equals("po_sheet") ) {
                        String s = getImagepathText();
                        if ( s != null )
                            CoCoreFunctionInterface.getInstance().editDocument(2, 2, s);
                    } else if ( nativeXml.length() > 0 ) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 4, nativeXml, (short)1);
                    } else if ( nativeHtml.length() > 0 ) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 1, nativeHtml, (short)1);
                    } else if ( picker.length() > 0 ) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 0, picker, (short)1);
                    }

                } else if ( m_nDoctype == 12 ) {
                    if ( picker != null && picker.length() > 0 ) {
                        CoCoreFunctionInterface.getInstance().editDocument(22, 0, picker);
                    }
                } else {
                    if ( systemXml.length() > 0 ) {
                        CoCoreFunctionInterface.getInstance().editDocument(23, 4, systemXml, (short)1);
                    } else if ( systemHtml.length() > 0 ) {
                        CoCoreFunctionInterface.getInstance().editDocument(8, 1, systemHtml, (short)1);
                    } else if ( picker.length() > 0 ) {
                        CoCoreFunctionInterface.getInstance().editDocument(23, 0, picker, (short)1);
                    }
                }
                return true;

            case 3:
                // The check looks at the native text, not at the payload that is sent. For
                // example, with native text "\n", flag 3 sends nothing even when the system text
                // is non-empty.
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(3,0,picker);
                return true;

            case 4:
                // Flags 4, 8 and 15 send the system xml with no emptiness check, so an empty
                // string can reach the engine.
                CoCoreFunctionInterface.getInstance().editDocument(4,4,systemXml,(short)1);
                return true;

            case 6:
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(6,4,systemXml,(short)1);
                return true;

            case 7:
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(7,4,systemXml,(short)1);
                return true;

            case 8:
                CoCoreFunctionInterface.getInstance().editDocument(8,4,systemXml,(short)1);
                return true;

            case 9:
                // Flags 9 and 10 send the system text unchecked.
                CoCoreFunctionInterface.getInstance().editDocument(9,0,picker);
                return true;

            case 10:
                CoCoreFunctionInterface.getInstance().editDocument(10,0,picker);
                return true;

            case 11:
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(11,0,picker);
                return true;

            case 12:
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(12,4,systemXml,(short)1);
                return true;

            case 13:
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(13,4,systemXml,(short)1);
                return true;

            case 15:
                CoCoreFunctionInterface.getInstance().editDocument(15,4,systemXml,(short)1);
                return true;

            case 21:
                if(mIsOnlyText)
                {
                    CoCoreFunctionInterface.getInstance().editDocument(21,0,picker);
                    return true;
                }else
                {
                    CoCoreFunctionInterface.getInstance().editDocument(21,0,picker);
                    return true;
                }

            case 22:
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(22,0,picker);
                return true;

            case 23:
                if ( checkExceptionCharacter(clipboard) )
                    CoCoreFunctionInterface.getInstance().editDocument(23,0,picker);
                return true;

            default:
                return false;
        }
    }


    /**
     * The clip always declares plain text, html, uri-list and intent MIME types, whatever the item
     * holds. getLastCopyType therefore classifies any clip set here as a text-and-html clip.
     */
    public void setClipData(final ClipData.Item item){
        String[] type = {ClipDescription.MIMETYPE_TEXT_PLAIN,
                ClipDescription.MIMETYPE_TEXT_HTML,
                ClipDescription.MIMETYPE_TEXT_URILIST,
                ClipDescription.MIMETYPE_TEXT_INTENT};

        ClipData clipData = new ClipData("SystemClipdata", type, item);
        mClipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Only copyMode 0, 1 or 20 continue; any other mode returns with both clipboards untouched.
     * Both clipboards are emptied, then each non-empty part goes to the native store, and one
     * system item is built from the text, the html, an Intent whose action is the xml, and a Uri
     * for the image.
     */
    @Override
    public void OnEditCopyCut(int appType, int clipboardtype, int documenttype, String text, String xml, String htmltext, int copyMode, String imagepath,int objtype)
    {
        String caller = "";
        boolean bIsInsideText =false;

        if (!(copyMode == 0 || copyMode == 1 || copyMode == 20)) // 0: Normal Copy, 1:IME:Replace Copy
            return;

        if (text==null) {
            text = "";
        }

        mLastString = "";

        // At this point getCaller still returns the previous caller, so the store is emptied under
        // that name. m_strCaller is only updated further down.
        clearAllClipboard();

        mIsLastCopyTypeSlideThumnail = false;
        mEngineLastCopyType = CoCoreFunctionInterface.getInstance().getClipBoardDataType();

        if(text.length()==0) {
            // 엔진에서 복사하기를 하였을 경우에만 우선 "\r\n"을 설정한다.
            if(htmltext != null && htmltext.length() !=0) {
                text = "\r\n";
            }

            // The check is for a null htmltext; an empty html string does not set the flag.
            if ( m_nDoctype == 19 && htmltext == null ) {
                mIsLastCopyTypeSlideThumnail = true;
            }
        }

        // Set even when only an image or xml was copied, so doPaste treats the next matching paste
        // as an engine paste.
        mIsLastCopyed = true;

        // Any other appType leaves the caller as "", which matches none of the caller tests in
        // supportObjectPaste or doPaste, so such copies are handled as non-sheet ones.
        if (appType == 1)
            caller = "po_word";
        else if ( appType == 2 )
            caller = "po_sheet";
        else if ( appType == 3 )
            caller = "po_slide";
        m_strCaller = caller;
        m_nObjtype = objtype;

        BrClipboardManager manager = new BrClipboardManager();
        manager.Open("set", caller);

        manager.SetData("objtype", Integer.toString(objtype).getBytes());
        manager.SetData("clipboard_type", Integer.toString(clipboardtype).getBytes());

        if (text != null && text.length() > 0) {
            // With the "\r\n" placeholder from an html-only copy, this stores "\r\n" as text and,
            // for copyMode 0 or 1, as mLastString.
            manager.SetData("text", text.getBytes());

            bIsInsideText = copyMode==0 || // general copy
                    copyMode==1 || // replace copy
                    copyMode==5; // smartcut(copy) state

            if( bIsInsideText )
                mLastString = text;
        }

        Intent intent = null;
        // Sheets store the xml under sheet_xml and others under xml. The same xml also travels on
        // the system clip as an Intent action, which getXmlText reads back.
        if (xml != null && xml.length() > 0) {
            if ( m_nDoctype == 5
                    || m_nDoctype == 20)
                manager.SetData("sheet_xml", xml.getBytes());
            else
                manager.SetData("xml", xml.getBytes());

            intent = new Intent(xml);
        }

        if (htmltext != null && htmltext.length() > 0) {
            manager.SetData("html", htmltext.getBytes());

            bIsInsideText = copyMode==0 || // general copy
                    copyMode==1 || // replace copy
                    copyMode==5; // smartcut(copy) state

            // The "\r\n" placeholder is not copied into mLastString here, although the text block
            // above may already have stored it.
            if( bIsInsideText && 0 != text.compareTo("\r\n") )
                mLastString = text;
        }

        Uri uri = null;
        if (imagepath != null && imagepath.length() > 0 ) {
            manager.SetData("imgpath", imagepath.getBytes());
            File f = new File(imagepath);

            // From Android N on, the image goes out as a FileProvider content Uri. If the file
            // lies outside the provider's configured paths, getUriForFile throws
            // IllegalArgumentException and a file Uri is used instead. Older versions always use a
            // file Uri.
            if (BuildCompat.isAtLeastN()) {

                try {
                    uri = FileProvider.getUriForFile(mActivity, "com.privenex.office.polarisprovider", f);
                } catch (IllegalArgumentException e1) {
                    uri = Uri.fromFile(f);
                }
            } else {
                uri = Uri.fromFile(f);
            }
        }

        manager.Close();

        // For doctype 12 with no copied text, the system item reuses whatever text the system
        // clipboard holds at this point.
        if (m_nDoctype == 12 && text.length() <= 0) {
            if (this.getText().length()>0) {
                text = this.getText();
            } else {
                text = "";
            }
        }

        // A clip too large for the binder shows up as a RuntimeException caused by
        // TransactionTooLargeException. Only that cause shows the copy-failed toast; other
        // failures are dropped. The native store already holds the copy in either case.
        try {
            setClipData(new ClipData.Item(text, htmltext, intent, uri));
        } catch (RuntimeException e) {
            if (e.getCause() != null && e.getCause().toString().contains("TransactionTooLargeException")) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_err_copy_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Makes FileUtils.ENGINE_CLIPBOARD_PATH a directory with full permissions for everyone. An
     * existing directory gets its permissions reset, a plain file of that name is deleted and
     * replaced by a directory, and a missing one is created. mkdir creates only the last level,
     * and failures to delete, create or change permissions are ignored, so the directory can still
     * be missing afterwards.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void createClipboardDirectoty() {

        File filePath = new File(FileUtils.ENGINE_CLIPBOARD_PATH);
        boolean exist = filePath.exists();

        if(exist) {
            if(filePath.isDirectory()) {
                try {
                    // rwxrwxrwx
                    FmFileUtil.changePermissons(filePath, 511, false);
                } catch(Exception e) {}
            } else {
                boolean bResult = filePath.delete();
                if(bResult) {
                    bResult = filePath.mkdir();
                    if(bResult) {
                        try {
                            FmFileUtil.changePermissons(filePath, 511, false);
                        } catch(Exception e) {}

                    }
                }
            }
        } else {
            boolean bResult = filePath.mkdir();
            if(bResult) {
                try {
                    FmFileUtil.changePermissons(filePath, 511, false);
                } catch(Exception e) {}
            }
        }

    }

    /**
     * True for any non-empty text except exactly the platform line separator. On Android, "\n"
     * gives false, while "\n\n" or the "\r\n" placeholder gives true.
     */
    private boolean checkExceptionCharacter(String text) {
        if(TextUtils.isEmpty(text)) {
            return false;
        }

        if(System.getProperty("line.separator").equals(text)) {	// ignore a lone line separator

            return false;
        }

        return true;
    }

    /**
     * Looks only at the system clip. NONE means there is no clip at all. Html together with plain
     * text, uri-list or intent gives TEXT_HTML; html alone gives ONLY_HTML; no html gives
     * ONLY_TEXT. Inside or outside depends on mLastString being non-empty and equal to the current
     * system text. For example, after an in-app copy of "abc", a clip whose text is still "abc"
     * gives INSIDE_TEXT_HTML.
     */
    @Override
    public LastCopyType getLastCopyType() {
        boolean bIsInsideTextHtml = false;
        LastCopyType eLCT = LastCopyType.eLCT_NONE;
        if ( !mClipboardManager.hasPrimaryClip() )
            return eLCT;

        if ( mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) ) {
            eLCT = LastCopyType.eLCT_ONLY_HTML;
            if ( mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                    mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST) ||
                    mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_INTENT) ) {

                bIsInsideTextHtml = mLastString.length()>0 && mLastString.equals(this.getText());
                eLCT = bIsInsideTextHtml ? LastCopyType.eLCT_INSIDE_TEXT_HTML : LastCopyType.eLCT_OUTSIDE_TEXT_HTML;
            }
        } else {
            bIsInsideTextHtml = mLastString.length() > 0 && mLastString.equals(this.getText());
            eLCT = bIsInsideTextHtml ? LastCopyType.eLCT_INSIDE_ONLY_TEXT : LastCopyType.eLCT_OUTSIDE_ONLY_TEXT;
        }

        return eLCT;
    }
    @Override
    public int getLastEngineCopyType() {
        return mEngineLastCopyType;
    }

    /**
     * Replaces the system clip with one item that has no text, html, intent or uri. getText,
     * getHtmlText, getXmlText and getImagepathText then return "" until new data are written.
     */
    private void clearAllClipboard() {
        BrClipboardManager manager = new BrClipboardManager();
        manager.Open("set", this.getCaller());
        manager.Empty();					// native 상단에 남아 있는 데이터 모두 삭제함.
        manager.Close();

        final ClipData.Item item = new ClipData.Item(null, null, null, null);
        String[] type = {ClipDescription.MIMETYPE_TEXT_PLAIN,
                ClipDescription.MIMETYPE_TEXT_HTML,
                ClipDescription.MIMETYPE_TEXT_URILIST,
                ClipDescription.MIMETYPE_TEXT_INTENT};

        final ClipData clipData = new ClipData("SystemClipdata", type, item);
        mClipboardManager.setPrimaryClip(clipData);
    }

    @Override
    public void setClipboardPasteListenr(IClipboardHelper.OnClipboardPasteListener oListener) {
        m_oPasteListener = oListener;
    }

    /**
     * Always returns false, without touching either clipboard.
     */
    @Override
    public boolean doImagePaste(String imagepath) {
        return false;
    }

}
