package com.privenex.common.polink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain holder for one ad group's settings. Callers set the public fields, and nothing here checks
 * them.
 */
public class PoAdvertisementGroupInfo {

	//AD SCENE TYPE : ENUM
	public enum PoAdSceneType
	{
		LIST,							//Fix Text Banner
		EXIT,							//Popup
		NORMAL,
	};
	
    public enum PoAdScenarioId  {
    	My_Polaris_Drive_List_4,		//[No.4 My Polaris Drive 리스트]
    	My_Polaris_Drive_List_10,		//[No.10 My Polaris Drive 리스트]
    	Recent_Document_List_4,			//[No.4 최근 문서 리스트]
    	Recent_Document_List_10,		//[No.10 최근 문서 리스트]
    	Home_Card_TOP,					//[Home Card 상단]
    	Home_Card_BOTTOM,				//[Home Card 하단]
    	Exit_Application,				//[Exit 전면 광고]
    	Exit_Application_Dialog,		//[Exit 커스텀 Dialog] : Popup 광고
    	Editor,							//[Editor 배너 Horizontal]
    	Editor_Task_Kill,				//[Task Kill 전면 광고]
    										    	
    	Pc_office_Home_Banner_Text,		//PC모두 오피스 홈 배너 - 텍스트 유형
    	Pc_office_file_browser_Banner_Text,	//PC모두 오피스 파일 브라우저 배너 - 텍스트 유형
    	Pc_office_Task_Bar_Movie,		//PC모두 오피스 Task 바 - 동영상 유형

    	Pc_office_Home_Banner_Display,			//PC모두 오피스 홈 배너
    	Pc_office_File_Browser_Banner_Display,	//PC모두 오피스 파일 브라우저 배너
    	Pc_office_Task_Bar_Display,				//PC모두 오피스 Task 바

    	Web_File_browser_Banner_Text,	//WEB모두 오피스 파일 브라우저 배너 - 텍스트 유형
    	Web_Comment_Text,				//WEB모두 오피스 코멘트 - 텍스트 유형
    	Web_Mobile_Webview_Movie,		//WEB모두 오피스 모바일 웹뷰 - 동영상 유형

    	Web_File_Browser_Banner_Display,	//WEB모두 오피스 파일 브라우저 배너
    	Web_Comment_Display,				//WEB모두 오피스 코멘트
    	Web_Mobile_Webview_Display,			//WEB모두 오피스 모바일 웹뷰

    	Share_Document_List_4,						//[No.4 Share Document 리스트]
    	Favorite_Document_List_4,					//[No.4 Favorite Document 리스트]
    	Local_Document_List_4,						//[No.4 Local Document 리스트]
    	Cloud_Document_List_4,						//[No.4 Cloud Document 리스트]
    	//dummy channels
    	dummy_1,
    	dummy_2,
    	dummy_3,
    	dummy_4,
    	dummy_5,
    	dummy_6,
    	dummy_7,
    	// new scenario id
    	Interstitial,
    	PdfExportRewarded,
    	PasscordBanner,
    	PasscordSettingRewarded,
    	RemoveAdRewarded,
    	SettingNativeAd,
    	DocMenuNativeAd;


    }

    /**
     * The trailing numbers on these constants match their ordinals (APPLOVIN is 8). Reordering or
     * inserting constants shifts every later ordinal and those notes.
     */
    public enum PoAdVendorType {
    	ADMOB,						//0
    	CAULY,						//1
    	FAN,						//2
    	DFP,						//3
    	MOPUB,						//4
    	IRONSOURCE,					//5
    	VUNGLE,
    	FAN2,
    	APPLOVIN,					//8
    	SMAATO,
    	UNITY,
    	INMOBI,
		FANBIDDING,
		ADCOL,
		ADPOP;

    }

    public enum PoAdCondition {
    	ALWAYS,				      //항상 광고 노출
    	ONCE_PER_DAY,		      //1일 1회 광고 노출
    	LAUNCH_APP,			      //앱 실행 시마다 광고 노출
    }

	public enum PoAdShowLocation {
		MY_POLARIS_DRIVE, HOME, EXIT, EDITOR, INTERSTITIAL, REWARDED_PDF_EXPORT, REWARDED_PASSWORD_SETTING, REWARDED_REMOVE_AD, PASSWORD, SETTING, DOC_MENU,
		NONE
	}


    public int position;							//Advertisement Position
    public int count;								//Advertisement 갯수
    public int autoRefresh;							//(1:On, 0:Off)
    public PoAdShowLocation showLocation;			//NEED IN CLIENT
    public PoAdSceneType sceneType;					//NEED IN CLIENT : ENUM

    public PoAdCondition condition;					//Advertisement 노출조건
    public PoAdScenarioId scenarioId;
    public PoAdVendorType vendorType;				//Ad Vendor type
    public PoAdTypeDesign typeDesign;				//Ad design Type


    public int adHeight;
    public int adWidth;
    public int startExposeHour;						//광고 노출 시작 시간
    public int endExposeHour;						//광고 노출 종료 시간
    public int maxPositionPortrait;		  //최대 광고 노출 위치 (세로화면)
    public int maxPositionLandscape;      //최대 광고 노출 위치 (가로화면)

    /**
     * Starts empty rather than null.
     */
    public ArrayList<PoAdVendorType> vendorPriorityList = new ArrayList<PoAdVendorType>();
    /**
     * Holds at most one Double per vendor. Putting a vendor again replaces its earlier value.
     */
    public Map<PoAdVendorType, Double> mapVendorPriorityList = new HashMap<PoAdVendorType, Double>();

	public enum PoAdTypeDesign {
    	STYLE_A_TEST,
    	STYLE_B_TEST,
    	STYLE_A,
    	STYLE_B,
    	RELAUNCH_EXPOSE,
    	RELAUNCH_EXPOSE_NOT,

    	//EDITOR BANNER
		EDITOR_BANNER_STYLE_A_TEST,
		EDITOR_BANNER_STYLE_B_TEST,
		EDITOR_BANNER_STYLE_A,
		EDITOR_BANNER_STYLE_B
    }
}
