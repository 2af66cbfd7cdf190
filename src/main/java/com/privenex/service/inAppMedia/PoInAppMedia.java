/*
 * Fetches a single PC-install record from the server, keeps it in a local SQLite table and
 * downloads its density-specific image. One shared instance, built with the first context passed,
 * runs the flow. requestGetPcInstallOssData sends the HTTP call, and the callback compares the
 * reply with the stored row, storing it and fetching its image only when they differ, then reports
 * the record to the listener. On failure the stored row, or null, is reported instead.
 */
package com.privenex.service.inAppMedia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultPcInstallList;
import com.privenex.util.DeviceUtil;
import com.privenex.util.ImageDownloaderLight;
import com.privenex.util.PoInappMediaReqDataUtil;

import java.lang.ref.WeakReference;

public class PoInAppMedia {

    /**
     * Created once and never replaced, so the context from the first getInstance call is kept for
     * all later calls.
     */
    private static PoInAppMedia poOssMgr = null;

    private Context context = null;
    private PoOssDBHelper dbHelper = null;

    private PoResultPcInstallList result = null;

    /**
     * Held weakly, so the downloaded bitmap can be reclaimed, after which getResourceImage returns
     * null.
     */
    private WeakReference<Bitmap> bitmap = null;
    private ImageDownloaderLight imageDownloader = null;

    private PoInAppMedia(Context context) {

        this.context = context;
        dbHelper = new PoOssDBHelper(context);
        imageDownloader = new ImageDownloaderLight();
    }

    public static PoInAppMedia getInstance(Context context) {
        // Locking on the class means only one instance is built when threads race on the first
        // call.
        synchronized (PoInAppMedia.class) {
            if (poOssMgr == null) {
                poOssMgr = new PoInAppMedia(context);
            }
        }

        return poOssMgr;
    }

    public void requestGetPcInstallOssData(IInAppMediaResultListener listener) {
        // Only one listener is held: a second request before the first reply sends any later
        // results to the newer listener.
        this.resultListener = listener;

        int deviceType = PoInappMediaReqDataUtil.getDeviceType(context);
        String languageType = PoInappMediaReqDataUtil.getServerLanguageType(context);
        String appVersion = PoInappMediaReqDataUtil.getappVersion(context);

        PoLinkHttpInterface.getInstance().setOnHttpInAppMediaPcInstallListListenr(pcInstallListener);
        PoLinkHttpInterface.getInstance().IHttpGetInAppMediaPcInstallList(languageType, deviceType, appVersion);
    }

    private PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener pcInstallListener
            = new PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener() {

        @Override
        public void OnHttpGetPcInstallList(PoResultPcInstallList resultData) {

            // A negative id is treated as no data: nothing is stored and the listener is not
            // called.
            if (resultData.id < 0)
                return;
            PoInAppMedia.this.result = resultData;

            PoResultPcInstallList dbResult = PoInAppMedia.this.getPcInstallItem();
            // A matching stored row is kept as the result and no image is downloaded for it.
            if (dbResult != null && dbResult.equals(PoInAppMedia.this.result)) {
                PoInAppMedia.this.result = dbResult;
                //등록 불필요

            } else {
                PoInAppMedia.this.insertItem(PoInAppMedia.this.result);
                PoInAppMedia.this.downloadResourceData(PoInAppMedia.this.result);
            }

            // Called whether the row was new or already stored.
            if (resultListener != null) {
                resultListener.onFinished(PoInAppMedia.this.result);
            }
        }

        @Override

        public void OnHttpFail(PoHttpRequestData requestData, int errorcode) {
            // Any HTTP failure falls back to the stored row, which is null when none exists or the
            // read fails.
            PoResultPcInstallList dbResult = getPcInstallItem();

            if (resultListener != null) {
                resultListener.onFinished(dbResult);
            }
        }
    };

    private void downloadResourceData(PoResultPcInstallList result) {
        // The file name from getDensityToString is appended to this address for the download and
        // also used to build the local path. Example: id 7 on an xhdpi phone fetches resourceUrl +
        // /pcinstall/7/androidXHDPI.png.
        String adress = result.resourceUrl + "/pcinstall/" + result.id + "/";
        String fullPath = PoLinkFileUtil.makePoLinkTempPath(adress, getDensityToString());

        imageDownloader.download(adress + getDensityToString(), fullPath, new ImageDownloaderLight.IImageDownloadListener() {
            @Override
            public void onFinished(Bitmap target) {
                bitmap = new WeakReference<Bitmap>(target);
            }
        });
    }

    /**
     * Unlike downloadResourceData, the image is not kept: it goes to the given listener as a
     * drawable, or null when the download yields no bitmap. The listener must not be null, since
     * it is called without a check.
     */
    public void requestDownloadResource(PoResultPcInstallList result, IInAppMediaResultListener listener) {
        String adress = result.resourceUrl + "/pcinstall/" + result.id + "/";
        String fullPath = PoLinkFileUtil.makePoLinkTempPath(adress, getDensityToString());

        imageDownloader.download(adress + getDensityToString(), fullPath, new ImageDownloaderLight.IImageDownloadListener() {
            @Override
            public void onFinished(Bitmap target) {
                if (target != null) {
                    listener.onDownloadFinished(new BitmapDrawable(target));

                } else {
                    listener.onDownloadFinished(null);
                }
            }
        });
    }

    private IInAppMediaResultListener resultListener = null;

    public interface IInAppMediaResultListener {
        void onFinished(PoResultPcInstallList data);

        void onDownloadFinished(Drawable bitmap);
    }

    public PoResultPcInstallList getResult() {
        return result;
    }

    /**
     * Builds a new drawable on every call from the weakly held bitmap, or returns null if none was
     * downloaded or it has been reclaimed.
     */
    public Drawable getResourceImage() {
        return bitmap != null && bitmap.get() != null ? new BitmapDrawable(bitmap.get()) : null;
    }

    /**
     * Only mdpi and xhdpi have a file of their own; every other density takes the xhdpi one.
     */
    private String getDensityToString() {
        int desity = context.getResources().getDisplayMetrics().densityDpi;
        switch (desity) {
            case DisplayMetrics.DENSITY_MEDIUM:
                return DeviceUtil.isTablet(context) ? "tableMDPI.png" : "androidMDPI.png";
            case DisplayMetrics.DENSITY_XHIGH:
            default:
                return DeviceUtil.isTablet(context) ? "tableXHDPI.png" : "androidXHDPI.png";
        }
    }

    /**
     * Runs one statement in a transaction. Any exception is printed and dropped, so the caller
     * cannot tell whether the row was written. The database is closed afterwards either way.
     */
    private void insertItem(final PoResultPcInstallList result) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL(dbHelper.getInsertQuery(result));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction())
                    db.endTransaction();

                if (db.isOpen())
                    db.close();
            }
        }
    }

    /**
     * Reads only the first row of the query, returning null when there are no rows or the read
     * throws.
     */
    private PoResultPcInstallList getPcInstallItem() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        PoResultPcInstallList result = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(dbHelper.getSelectPcInstallById(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = getPoResultPcInstallList(cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            if (db != null) {
                if (db.inTransaction())
                    db.endTransaction();

                if (db.isOpen())
                    db.close();
            }
        }
        return result;
    }

    /**
     * Fields are read by column position from IPcInstall, so the query's column order must match
     * those constants.
     */
    @NonNull
    private PoResultPcInstallList getPoResultPcInstallList(Cursor cursor) {
        PoResultPcInstallList result = new PoResultPcInstallList();
        result.id = cursor.getLong(IPoOssTable.IPcInstall.KEY_ID);
        result.language = cursor.getString(IPoOssTable.IPcInstall.KEY_LANGUAGE);
        result.rotationPeriod = cursor.getInt(IPoOssTable.IPcInstall.KEY_ROTATION_PERIOD);
        result.rotationTimes = cursor.getInt(IPoOssTable.IPcInstall.KEY_ROTATION_TIMES);
        result.menu = cursor.getString(IPoOssTable.IPcInstall.KEY_MENU_TITLE);
        result.text = cursor.getString(IPoOssTable.IPcInstall.KEY_TEXT_CONTENTS);
        result.landingPage = cursor.getInt(IPoOssTable.IPcInstall.KEY_LANDING_PAGE);
        // Only a stored value of 1 counts as true.
        result.autoClose = cursor.getInt(IPoOssTable.IPcInstall.KEY_AUTO_CLOSE) == 1 ? true : false;
        result.resourceUrl = cursor.getString(IPoOssTable.IPcInstall.KEY_RESOURCE_URL);
        result.activationStartTime = cursor.getInt(IPoOssTable.IPcInstall.KEY_ACTIVATION_START_TIME);
        result.activationEndTime = cursor.getInt(IPoOssTable.IPcInstall.KEY_ACTIVATION_END_TIME);
        result.lastModifiedTime = cursor.getInt(IPoOssTable.IPcInstall.KEY_LAST_MODIFIED_TIME);
        return result;
    }

}
