/*
 * Holds the fields of one log event and turns them into the nested JSON that is handed to
 * PoKinesisManager.recordKinesisLog. Callers set fields through the update*, make*, record* and
 * setter methods, or take a preset instance from PoKinesisLogGenerator. They then call
 * makeKinesisLogJson, which rebuilds the "ui", "ti", "ctx" and "obj" sections from current user,
 * session, clock and device state. Custom key/value pairs live in customJson under "cobj" and
 * survive those rebuilds. The instance can travel in a Parcel, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.privenex.common.kinesis.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.util.DeviceUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PoKinesisLogData implements Parcelable{

    /**
     * The log being built; makeKinesisLogJson adds or replaces its sections and returns this same
     * object rather than a copy.
     */
    private JSONObject mKinesisJson;
    /**
     * Custom pairs kept under "cobj"; the same object sits in mKinesisJson, so later puts show up
     * there, and each record method puts it again to create the key the first time.
     */
    private JSONObject customJson;
    
    private String   trackingType;        // Tracking.type
    private String   docPage;            // 구글 스타일. Ex) PageOpen, PageClose, Main, LibraryMain,Note..
    private String   docTitle;            // 구글 스타일. Ex) AppView.FileManager().Other.PageName()
    private String   docID;                // 현재 보고있는 문서의 문서관리번호, 선택사항
    private int      docCodeID;            // 문서 코드 (무작위 값, 1000 이상)
    private String   eventCategory;        // OfficeEditor,System,..
    private String   eventAction;        // Ex) open, save..
    private String   eventLabel;        // 라벨 Ex) advertisementBelow
    private String   appProperty;
    private String   appCategory;
    private String   appAction;
    private boolean  externalDoc;
    /**
     * Picks between the two "global" values of "svc" in recordContext when the server is not the
     * "kt" type.
     */
    private boolean  isMegaStudy;

    public void resetdocCodeID() {
    	// Draws a new code in the constructor's range: nextInt(100000) gives 0 to 99999, and
    	// adding 1000 gives 1000 to 100999.
    	docCodeID = new Random().nextInt(100000) + 1000;
    }

	private String serviceType;
	
    public PoKinesisLogData() {
        mKinesisJson = new JSONObject();
        customJson = new JSONObject();
        Random random = new Random();
        docCodeID = random.nextInt(100000) + 1000;
        // Read once per instance. It is not written to the Parcel, so the Parcel constructor
        // reads it again.
        isMegaStudy = DeviceUtil.isExistMegaStudyApp(CommonContext.getApplicationContext());
    }
    
    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor below.
     */
    public static final Parcelable.Creator<PoKinesisLogData> CREATOR = new Creator<PoKinesisLogData>() {

        @Override
        public PoKinesisLogData[] newArray(int size) {
            return new PoKinesisLogData[size];
        }

        @Override
        public PoKinesisLogData createFromParcel(Parcel in) {
            return new PoKinesisLogData(in);
        }
    };

    
    /**
     * Reads values in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on either side shifts every later read; appCategory, appAction and
     * appProperty follow that written order, not the declaration order.
     */
    public PoKinesisLogData(Parcel in) {
        String jsonString = in.readString();
        try {
            mKinesisJson = new JSONObject(jsonString);
        } catch (JSONException e) {}
        
        String jsonCustomString = in.readString();
        try {
            customJson = new JSONObject(jsonCustomString);
        } catch (JSONException e) {}
        trackingType = in.readString();
        docPage = in.readString();
        docTitle = in.readString();
        docID = in.readString();
        docCodeID = in.readInt();
        eventCategory = in.readString();
        eventAction = in.readString();
        eventLabel = in.readString();
		appCategory = in.readString();
		appAction = in.readString();
		appProperty = in.readString();
		serviceType = in.readString();
		externalDoc = (in.readInt() == 1) ? true : false;
		isMegaStudy = DeviceUtil.isExistMegaStudyApp(CommonContext.getApplicationContext());
	}
    
    @Override
    public int describeContents() {
        return 0;
	}
    
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // The two JSON objects travel as their string form and are parsed back by the Parcel
        // constructor.
        out.writeString(mKinesisJson.toString());
        out.writeString(customJson.toString());
        out.writeString(trackingType);
        out.writeString(docPage);
        out.writeString(docTitle);
        out.writeString(docID);
        out.writeInt(docCodeID);
        out.writeString(eventCategory);
        out.writeString(eventAction);
        out.writeString(eventLabel);
		out.writeString(appCategory);
		out.writeString(appAction);
		out.writeString(appProperty);
		out.writeString(serviceType);
		out.writeInt(externalDoc ? 1 : 0);
    }
    
    /**
     * Replaces "ti" with the tracking type under "t" and a fixed "1.1" under "v"; Android's
     * JSONObject.put removes the key when the value is null, so with no tracking type "ti" holds
     * only "v".
     */
    private void recordTracking() {
        JSONObject tiOBj = new JSONObject();
        try {
            tiOBj.put("t", trackingType);
            tiOBj.put("v", "1.1");
            mKinesisJson.put("ti", tiOBj);
        } catch (JSONException e) {}
    }
    
    /**
     * Builds "ui" from the HTTP user agent, login state and local address; user id, level and
     * status are added only while logged in, and level only when it is not 0, stored as text, e.g.
     * level 3 becomes "3".
     */
    private void initUserinfo() {
        JSONObject uiObj = new JSONObject();
        String userAgent  = PoLinkHttpInterface.getInstance().getUserAgent();
        String userID     = PoLinkUserInfo.getInstance().getUserData().userId;
        try {
            if(!TextUtils.isEmpty(userAgent)) {
                uiObj.put("ua", userAgent);
            }
            if(PoLinkUserInfo.getInstance().isLogin() && !TextUtils.isEmpty(userID)) {
                uiObj.put("uid", userID);
            }
            if(PoLinkUserInfo.getInstance().isLogin() && PoLinkUserInfo.getInstance().getUserData().level != 0 ) {
                uiObj.put("ul", Integer.toString(PoLinkUserInfo.getInstance().getUserData().level));
            }
            String ipaddress = getLocalIpAddress();
            if(!TextUtils.isEmpty(ipaddress)) {
                uiObj.put("ip", ipaddress);
            } else {
                uiObj.put("ip", "0.0.0.0");
            }
            if(PoLinkUserInfo.getInstance().isLogin()) {
                String uStatus = PoLinkUserInfo.getInstance().getUserData().userStatus.toString();
                if(!TextUtils.isEmpty(uStatus)) {
                    uiObj.put("us", uStatus);
                }
            }
            // A JSONObject's string form is at least "{}", so this test passes and "ui" is set
            // even when nothing was added.
            if(!TextUtils.isEmpty(uiObj.toString())) {
                mKinesisJson.put("ui", uiObj);
            }
        } catch (JSONException e) {
        }

    }
    
    /**
     * Builds "ctx" with session and device ids, corrected time, time zone, network state and a
     * service tag, replacing any earlier "ctx".
     */
    private void recordContext() {
        JSONObject ctxObj = new JSONObject();
        String cookieAID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
        String cookieSID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();
        String deviceID = PoLinkUserInfo.getInstance().getUserData().deviceId;

        
        try {
            // While logged in "aid" comes from the HTTP cookie; for guests it comes from the guest
            // AID in PoKinesisManager's config data, and it is left out when that source is empty.
            if(PoLinkUserInfo.getInstance().isLogin()) {
                if(!TextUtils.isEmpty(cookieAID)) {
                    ctxObj.put("aid", cookieAID);
                }
            } else {
                if (!TextUtils.isEmpty(PoKinesisManager.getInstance().getConfigData().mCognitoGuestAID)) {
                    ctxObj.put("aid", PoKinesisManager.getInstance().getConfigData().mCognitoGuestAID);
                }
            }
            if(PoLinkUserInfo.getInstance().isLogin() && !TextUtils.isEmpty(cookieSID)) {
                ctxObj.put("sid", cookieSID);
            }
            if(!TextUtils.isEmpty(deviceID)) {
                ctxObj.put("bid", deviceID);
            }

            long milis = System.currentTimeMillis();
            // Seconds are taken from the corrected millis. E.g. 1500 ms now and a 1700 ms
            // correction give tms 3200 and ts 3.
            long inputTimeSec = (milis + PoKinesisManager.getInstance().getConfigData().mMilliCorrectionTime) / 1000;
            long correctedMilis = PoKinesisManager.getInstance().getConfigData().mMilliCorrectionTime + milis;
            ctxObj.put("tms", correctedMilis);
            ctxObj.put("ts", inputTimeSec);

            TimeZone timeZone = TimeZone.getDefault();
            if(timeZone != null) {
                // The zone offset uses the uncorrected clock and is turned into seconds, e.g. an
                // offset of 32400000 ms gives tzos 32400; it includes any daylight saving in
                // effect at that instant.
                long dst_ts = timeZone.getOffset(milis);
                String id = timeZone.getID();
                ctxObj.put("tzos", dst_ts / 1000);
                ctxObj.put("tzid", id);
            }

            ctxObj.put("nos", DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()));
            
            if(!TextUtils.isEmpty(ctxObj.toString())) {
                // "ctx" is put here and again below after "svc" is added; both puts store the same
                // object, so "svc" reaches the log either way.
                mKinesisJson.put("ctx", ctxObj);
            }
            
            POCloudConfig.getServerType(CommonContext.getApplicationContext());
            // Sets "svc" to "kt" when POCloudConfig reports that server type, otherwise to one of
            // two "global" values chosen by isMegaStudy.
            if(POCloudConfig.isKtServerType(CommonContext.getApplicationContext())) {
            	ctxObj.put("svc", "kt");
                mKinesisJson.put("ctx", ctxObj);
            } else {
            	if (isMegaStudy)
            		ctxObj.put("svc", "global.megastudy");
            	else
            		ctxObj.put("svc", "global");
            	
                mKinesisJson.put("ctx", ctxObj);
            }
            
            
        } catch (JSONException e) {
        }
    }
    
    /**
     * Builds a fresh "obj" on each call, so fields cleared since the last call do not linger;
     * string fields go in only when non-empty, "eds" only when externalDoc is true, and "di" only
     * when PoLinkConvertUtils.convertStringToLong gives docID a value above zero.
     */
    private void recordObj() {
        JSONObject objObj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(docPage)) {
                objObj.put("dp", docPage);
            }
            if(!TextUtils.isEmpty(docTitle)) {
                objObj.put("dt", docTitle);
            }

            if(!TextUtils.isEmpty(docID) && PoLinkConvertUtils.convertStringToLong(docID) > 0) {
                objObj.put("di", docID);
            }
            
            if(!TextUtils.isEmpty(eventCategory)) {
                objObj.put("ec", eventCategory);
            }
            
            if(!TextUtils.isEmpty(eventAction)) {
                objObj.put("ea", eventAction);
            }
            
            if(!TextUtils.isEmpty(eventLabel)) {
                objObj.put("el", eventLabel);
            }
            
            if(externalDoc == true) {
                objObj.put("eds", externalDoc);
            }
            
            if(!TextUtils.isEmpty(appCategory)) {
                objObj.put("ac", appCategory);
            }
            
            if(!TextUtils.isEmpty(appAction)) {
                objObj.put("aa", appAction);
            }
            
            if(!TextUtils.isEmpty(appProperty)) {
                objObj.put("ap", appProperty);
            }
            
            if(!TextUtils.isEmpty(objObj.toString()) )
            {
            	// 앱 로그("a")에는 문서 코드를 넣지 않는다.
            	if (!TextUtils.isEmpty(trackingType) && !trackingType.equals("a"))
            	{
            		// The code is stored as text, e.g. 1234 becomes "1234"; as the enclosing test
            		// always passes, "obj" still holds "dc" alone when every other field is empty
            		// but a non-"a" type is set.
            		objObj.put("dc", Integer.toString(docCodeID));
            		
            	}
            	mKinesisJson.put("obj", objObj);
            }
        } catch (JSONException e) {
        }
    }
    
    /**
     * Stores the int as given for every non-empty key; an empty or null key leaves both JSON
     * objects untouched.
     */
    public void recordCustomIntObj(String key, int value) {
        try {
        	if(!TextUtils.isEmpty(key)) {
                if(key.equals("setting") || key.equals("filesize")) {
                    customJson.put(key, value);
                } else {
                    customJson.put(key, value);
                }
                mKinesisJson.put("cobj", customJson);
            }
         } catch (JSONException e) {
        }
    }
    
    /**
     * Ignores the call when key or value is empty; for "setting" and "filesize" the value must be
     * a decimal integer string, since "1" becomes 1 but a non-numeric value throws
     * NumberFormatException, which the JSONException catch does not handle.
     */
    public void recordCustomObj(String key, String value) {
        try {
        	if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if(key.equals("setting") || key.equals("filesize")) {
                    customJson.put(key, Integer.parseInt(value)); //"1" -> 1
                } else {
                    customJson.put(key, value);
                }
                mKinesisJson.put("cobj", customJson);
            }
	     } catch (JSONException e) {
	    }
    }

    /**
     * Stores a boolean for any non-empty key; there is no empty case for the value.
     */
    public void recordCustomObj(String key, boolean value) {
        try {
        	if(!TextUtils.isEmpty(key)) {
	            customJson.put(key, value);
	            mKinesisJson.put("cobj", customJson);
            }
        } catch (JSONException e) {
       }
    }
    
    /**
     * Replaces "cobj" with the given object without touching customJson, so a later
     * recordCustomObj or makeCustomLog call puts customJson back under "cobj" and drops this one.
     */
    public void recordCutomObj(JSONObject customObj) {
        try {
            mKinesisJson.put("cobj", customObj);
        } catch (JSONException e) {
        }

    }
    
    //---record log function
    public void updatePageCreateLog(String docPage, String docTitle) {
        // Only sets fields; nothing is built or sent until makeKinesisLogJson runs, unlike the
        // record*Event and recordUpgradeInfo methods below.
        trackingType = "p";
        this.docPage = docPage;
        this.docTitle = docTitle;
    }
    
    public void updateClickEvent(String eventLabel) {
    	// Presets a UX click event ("e", "ux", "cl") with the given label; the payment, promotion
    	// and popup methods use the same three values.
    	trackingType = "e";
        eventCategory = "ux";
        eventAction = "cl";
        this.eventLabel = eventLabel;
    }
    
    public void updateEvent() {
    	// Changes only the tracking type; event category, action and label set earlier stay and
    	// still reach "obj".
    	trackingType = "p";
    }
    
    public void updatePageEvent(String docTitle) {
        trackingType = "p";
        this.docTitle = docTitle;
    }

	public void recordPaymentEvent(String docPage, String docTitle, String eventLabel) {
		// Sets the click-event fields, then builds and hands the log to PoKinesisManager at once,
		// so time and user data are taken at this call.
		this.trackingType = "e";
		this.eventCategory = "ux";
		this.eventAction = "cl";
		this.docPage = docPage;
		this.docTitle = docTitle;
		this.eventLabel = eventLabel;
		
		PoKinesisManager.getInstance().recordKinesisLog(makeKinesisLogJson());
	}

	public void recordPromotionEvent(String docPage, String docTitle, String eventLabel) {
		// Same fields and immediate sending as recordPaymentEvent.
		this.trackingType = "e";
		this.eventCategory = "ux";
		this.eventAction = "cl";
		this.docPage = docPage;
		this.docTitle = docTitle;
		this.eventLabel = eventLabel;
		
		PoKinesisManager.getInstance().recordKinesisLog(makeKinesisLogJson());
	}
	
	public void recordUpgradeInfo(String docPage, String docTitle) {
		// Page-type log sent immediately; event fields set earlier on this instance are still
		// included.
		this.trackingType = "p";
		this.docPage = docPage;
		this.docTitle = docTitle;
		PoKinesisManager.getInstance().recordKinesisLog(makeKinesisLogJson());
	}
	
	public void makePopUpShowLog(String docPage, String docTitle) {
    	this.trackingType = "p";
    	this.docPage = docPage;
    	this.docTitle = docTitle;
    	
    }
    
    public void makePopupEvent(String docPage, String docTitle, String eventLabel) {
    	this.trackingType = "e";
    	this.eventCategory = "ux";
    	this.eventAction = "cl";
    	
    	this.docPage = docPage;
    	this.docTitle = docTitle;
    	this.eventLabel = eventLabel;
    }
    
    public void makePaymentEvent(String docPage, String docTitle, String eventLabel) {
    	this.trackingType = "e";
    	this.eventCategory = "ux";
    	this.eventAction = "cl";
    	
    	this.docPage = docPage;
    	this.docTitle = docTitle;
    	this.eventLabel = eventLabel;
    }
    
    public void makeCustomLog(String key, String value) {
    	// Same rules as recordCustomObj(String, String), including the int conversion for
    	// "setting" and "filesize".
    	recordCustomObj(key,value);
    }
    
    public void makeCustomLog(String key, boolean value) {
    	recordCustomObj(key,value);
    }

	public void makeCustomLog(String key, int value) {
		// Stores the int for any non-empty key, without the value checks of the string overload.
		try {
			if (!TextUtils.isEmpty(key)) {
				customJson.put(key, value);
				mKinesisJson.put("cobj", customJson);
			}
		} catch (JSONException e) {
		}
	}
    
    //App Push 로그 남기기
	public void makeAppPushLog(String noticeType, String appId, String coachType) {
		// App-type log, so recordObj leaves out "dc"; appProperty joins appId and coachType with a
		// dot when coachType is present, e.g. "12" and "tip" give "12.tip", otherwise it is appId
		// alone.
		trackingType = "a";
		appCategory = noticeType; 
		appAction = "s";
		
		if(TextUtils.isEmpty(coachType))
			appProperty = appId;
		else
			appProperty = appId + "." + coachType;
	}
	
	//External app 로그
	public void makeExternalAppLog() {
		// App-type log with only category and action set; appProperty keeps whatever it held
		// before.
		trackingType = "a";
		appCategory = "ExternalApp"; 
		appAction = "s";
		
	}
	
	public void makeSendAnywhereResult(String docPage, String docTitle, String txId) {
		// System result event whose label carries the given txId.
		trackingType = "e";
		eventCategory = "System"; 
		eventAction = "result";
		
        this.docPage = docPage;
        this.docTitle = docTitle;
        this.eventLabel = txId;
		
	}
    
    public JSONObject makeKinesisLogJson() {
        // Rebuilds the user, tracking, context and object sections in place; calling again
        // refreshes time and user data and overwrites those four keys, while "cobj" stays as last
        // recorded.
        initUserinfo();
        recordTracking();
        recordContext();
        recordObj();
        
        return mKinesisJson;
    }
    
    public String getLocalIpAddress(){
        
        try {
            // Walks interfaces and their addresses in enumeration order and returns the text of
            // the first IPv4 address that is not loopback; returns null when none is found or when
            // listing fails with SocketException, which is logged.
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = (NetworkInterface)en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                     InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                     if (!inetAddress.isLoopbackAddress()) {
                         if (inetAddress instanceof Inet4Address) {
                             return inetAddress.getHostAddress().toString();
                         }
                     }
                }
            }
        } catch (SocketException ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }
    
    public String getDocPage() {
        return docPage;
    }
    
    public void setDocPage(String docPage) {
        this.docPage = docPage;
    }
    
    public String getDocTitle() {
        return docTitle;
    }
    
    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }
    
    public String getDocID() {
        return docID;
    }
    
    public void setDocID(String docID) {
        this.docID = docID;
    }
    
    public String getEventCategory() {
        return eventCategory;
    }
    
    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }
    
    public String getEventAction() {
        return eventAction;
    }
    
    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }
    
    public String getEventLabel() {
        return eventLabel;
    }
    
    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }
    
    public String getTrackingType() {
        return trackingType;
    }
    
    public void setTrackingType(String trackingType) {
        this.trackingType = trackingType;
	}
	
	public String getAppProperty() {
		return appProperty;
	}

	public void setAppProperty(String appProperty) {
		this.appProperty = appProperty;
	}

	public String getAppCategory() {
		return appCategory;
	}

	public void setAppAction(String appAction) {
		this.appAction = appAction;
	}
	
	public String getAppAction() {
		return appAction;
	}

	public void setAppCategory(String appCategory) {
		this.appCategory = appCategory;
	}

	public void setDocCodeID(int codeID) {
		// Zero or negative codes are ignored, so the random code from construction stays.
		if(codeID > 0) {
			this.docCodeID = codeID;
		}
	}

	public int getDocCodeID() {
			return docCodeID;
	}
	
	public boolean isExternalDoc() {
		return externalDoc;
	}

	public void setExternalDoc(boolean externalDoc) {
		this.externalDoc = externalDoc;
	}
	
 }
