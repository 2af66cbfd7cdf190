package com.privenex.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.privenex.office.link.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Small helpers of the document editors: unit conversion, the soft keyboard, toasts and tool
 * tips, handler messages, and file and document type lookups.
 */
public class EditorUtil {

    private static Toast sInputLimitationToast;

    /** A type looked up from a file name or address (getMimeInfo). */
    public static class MimeInfo {
        public String extension;
        public String mimeType;
    }

    public static int dipToPixel(Context context, float dip) {
        return Math.round(dipToPx(context, dip));
    }

    public static float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int pixelToDip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDip(Context context, float px) {
        return pixelToDip(context, px);
    }

    /** A point is 20 twips. */
    public static float convertPtToTwip(float pt) {
        return pt * 20.0f;
    }

    public static boolean isICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static void showIme(Context context, View view) {
        showIme(context, view, null);
    }

    /** Whether the keyboard was asked to show. */
    public static boolean showIme(Context context, View view, ResultReceiver resultReceiver) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null)
            return false;
        view.requestFocus();
        return imm.showSoftInput(view, 0, resultReceiver);
    }

    /** Whether the keyboard was asked to hide. */
    public static boolean hideIme(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && windowToken != null && imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static boolean isIMEShowing(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isAcceptingText();
    }

    /** True while a hardware keyboard is attached and open, so no soft keyboard is needed. */
    public static boolean isAccessoryKeyboardState(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.keyboard != Configuration.KEYBOARD_NOKEYS
                && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public static boolean isWiFiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void showToast(Context context, int resId, boolean longDuration) {
        Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToolTip(Context context, View anchor, int resId) {
        showToolTip(context, anchor, context.getString(resId));
    }

    /** Shows the text just below the view (a long press on an icon button). */
    public static void showToolTip(Context context, View anchor, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + anchor.getHeight());
        toast.show();
    }

    /** Tells the user which values a number field takes; a newer toast replaces the shown one. */
    public static void popupInputLimitationToast(Context context, int min, int max) {
        hideInputLimitationToast();
        sInputLimitationToast = Toast.makeText(context, context.getString(R.string.string_input_limitation, min, max), Toast.LENGTH_SHORT);
        sInputLimitationToast.show();
    }

    public static void hideInputLimitationToast() {
        if (sInputLimitationToast != null) {
            sInputLimitationToast.cancel();
            sInputLimitationToast = null;
        }
    }

    /** A message for the handler whose data holds the given key/value pairs (int or String values). */
    public static Message createMessage(Handler handler, int what, Object... keyValues) {
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof Integer)
                data.putInt(key, (Integer) value);
            else if (value != null)
                data.putString(key, value.toString());
        }
        msg.setData(data);
        return msg;
    }

    public static void sendUserMessage(Handler handler, int what, String key, int value) {
        if (handler != null)
            handler.sendMessage(createMessage(handler, what, key, value));
    }

    /** The stylus pressure of the pointer (0-255), or the given value when the event has no pointer. */
    public static int getPressure(MotionEvent event, int defaultValue) {
        if (event == null || event.getPointerCount() < 1)
            return defaultValue;
        return Math.round(Math.min(1.0f, event.getPressure()) * 255);
    }

    /** How far the view starts below the top of its window (its touch events start there). */
    public static int getTopBarHeight(Context context, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    public static String getFileNameWithoutExtension(String path) {
        if (path == null)
            return null;
        String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static MimeInfo getMimeInfo(Context context, String path) {
        MimeInfo info = new MimeInfo();
        info.extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (info.extension != null)
            info.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(info.extension.toLowerCase(Locale.US));
        return info;
    }

    /**
     * The editor's document kind (1 word, 2 sheet, 3 slide, as UxOfficeBaseActivity.getDocType)
     * of an engine extension type (2/18 word, 5/20 sheet, 1/19 slide); 0 for any other type.
     */
    public static int getDocumentType(int extensionType) {
        switch (extensionType) {
            case 2: case 18: return 1;
            case 5: case 20: return 2;
            case 1: case 19: return 3;
            default: return 0;
        }
    }

    /** The engine's locale code (a Windows language id) of the resources' language. */
    public static int getCurrentLocaleType(Resources resources) {
        Locale locale = resources.getConfiguration().locale;
        String language = locale.getLanguage();
        if ("ko".equals(language)) return 0x0412;
        if ("ja".equals(language)) return 0x0411;
        if ("zh".equals(language)) return "CN".equals(locale.getCountry()) ? 0x0804 : 0x0404;
        if ("de".equals(language)) return 0x0407;
        if ("fr".equals(language)) return 0x040C;
        return 0x0409;
    }

    public static boolean bitmap2File(Bitmap bitmap, String path) {
        if (bitmap == null || path == null)
            return false;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Sizes the grid to show all its rows (it sits in a scrolling parent). */
    public static void setGridViewHeightWrapContent(GridView gridView, int numColumns, int verticalSpacingDip) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0)
            return;
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int height = 0;
        for (int row = 0; row < rows; row++) {
            View item = adapter.getView(row * numColumns, null, gridView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        height += dipToPixel(gridView.getContext(), verticalSpacingDip) * Math.max(0, rows - 1);
        gridView.getLayoutParams().height = height + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.requestLayout();
    }
}
