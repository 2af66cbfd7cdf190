/*
 * Holds the data for one incoming action, chosen by an ACTION_ code, together with the ids, URLs,
 * announcement list and cast info that action needs. It travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in one fixed order, and
 * the two must be kept in step. The rest is plain getters and setters with no validation.
 */
package com.privenex.common.polink;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.googleservice.chromecast.PoChromeCastData;

import java.util.ArrayList;

public class UIOuterAppData implements Parcelable
{
	/**
	 * Action codes 0 to 18 are stored in mAction. ACTION_NONE (0) is also the value of an object
	 * built with the no-arg constructor, since int fields start at zero.
	 */
	public static final int	ACTION_NONE				= 0;
	public static final int	ACTION_DOCUMENT_VIEW	= 1;	
	public static final int ACTION_SHARE_DOCUMENT_VIEW = 2;
	public static final int ACTION_WEBLINK_DOCUMENT_VIEW = 3;
	public static final int ACTION_MESSAGE_VIEW	= 4;
	public static final int ACTION_SHARE_GROUP_DOCUMENT_VIEW = 5;
	public static final int ACTION_PUSH_NOTICE_LANDING_VIEW = 6;
	public static final int ACTION_WEB_LANDING_VIEW = 7;
	public static final int ACTION_COWORK_NOTICE_VIEW = 8;
	public static final int ACTION_EXTERNAL_URL_DOWNLOAD_VIEW = 9;
	public static final int ACTION_AUTOUPLOAD_COMPLETE_VIEW = 10;
	public static final int ACTION_COWORK_SHARE_DOCUMENT_VIEW = 11;
	public static final int ACTION_LAUNCH_CHOMRE_CAST = 12;
	public static final int ACTION_DEEP_LINK_VIEW_HOME = 13;
	public static final int ACTION_DEEP_LINK_VIEW_PAYMENT = 14;
	public static final int ACTION_DEEP_LINK_VIEW_PC_INDUCE = 15;
	public static final int ACTION_WEB_APP_VIEW_DRIVE = 16;
	public static final int ACTION_WEB_APP_VIEW_HOME = 17;
	public static final int ACTION_LAUNCH_NEW_DOCUMENT = 18;

	/**
	 * Fixed string values naming the external-link types (deep link or web-app view) and, below
	 * them, the targets within each type.
	 */
	public static final String EXTERNAL_TYPE_DEEP_LINK = "DEEP_LINK";
	public static final String EXTERNAL_TYPE_WEB_APP_VIEW = "view";
	
	public static final String EXTERNAL_DEEP_LINK_HOME = "drive";
	public static final String EXTERNAL_DEEP_LINK_PAYMENT = "pricing";
	public static final String EXTERNAL_DEEP_LINK_PC_INDUCE = "pc";
	
	public static final String EXTERNAL_WEB_APP_VIEW_HOME = "home";
	public static final String EXTERNAL_WEB_APP_VIEW_MYDRIVE = "mypolarisdrive";
	
	private int     mAction;
	private String	mFileId;
	private String	mSharedId;
	private String	mOwnerId;
	private String	mWebLinkId;
	private String	mFileName;
	private String	mRevision;
	private String	mSID;
	private long	mGroupId;
	private String	mAID;
	private int		mMsgId;
	private int		mLandingId;
	private int		mAnnounceId;
	private String	mDocDownloadUrl;
	private String 	mTypeID;
	/**
	 * Starts as an empty string rather than null in objects built with the no-arg constructor. A
	 * copy rebuilt from a parcel takes whatever string was written, which may be null.
	 */
	private String  mDomain = "";
	private String mPeId;
	
	/**
	 * Never null in a newly built object. The Parcel constructor fills this same list in place.
	 */
	private ArrayList<UIAnnounceData> mAnnounceList = new ArrayList<UIAnnounceData>();
	private int mUploadCompleteCount;
	private PoChromeCastData mCastInfo;
	
	public UIOuterAppData()
	{
		
	}
	
	public UIOuterAppData( Parcel parcel )
	{
		// Fields must be read in exactly the order writeToParcel writes them. Note that mAID comes
		// before mSID, unlike the declaration order, and that mGroupId is a long. Reordering
		// either side would mix values up without any error.
		mAction 			= parcel.readInt();
		mFileId				= parcel.readString();
		mSharedId			= parcel.readString();
		mOwnerId			= parcel.readString();
		mWebLinkId			= parcel.readString();
		mFileName			= parcel.readString();
		mRevision			= parcel.readString();
		mAID				= parcel.readString();
		mSID				= parcel.readString();
		mDocDownloadUrl 	= parcel.readString();
		mGroupId 			= parcel.readLong();
		mMsgId 				= parcel.readInt();
		mLandingId			= parcel.readInt();
		mAnnounceId			= parcel.readInt();
		mTypeID				= parcel.readString();
		
		// readList appends to the existing empty list, so the restored entries keep the count and
		// order that writeList wrote.
		parcel.readList( mAnnounceList, UIAnnounceData.class.getClassLoader() );
		mUploadCompleteCount = parcel.readInt();
		// The cast info is read as a single parcelable and may come back null if null was written.
		mCastInfo			= parcel.readParcelable( UIAnnounceData.class.getClassLoader() );
		mDomain 			= parcel.readString();
		mPeId				= parcel.readString();
	}	

	@Override
	public int describeContents()
	{
		// 0 means no special objects, such as file descriptors, are flattened into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeInt( mAction );
		dest.writeString( mFileId );
		dest.writeString( mSharedId );
		dest.writeString( mOwnerId );
		dest.writeString( mWebLinkId );
		dest.writeString( mFileName );
		dest.writeString( mRevision );
		dest.writeString( mAID );
		dest.writeString( mSID );
		dest.writeString( mDocDownloadUrl );
		dest.writeLong( mGroupId );
		dest.writeInt( mMsgId );
		dest.writeInt( mLandingId );
		dest.writeInt( mAnnounceId );
		dest.writeString( mTypeID );
		
		// Adding a field means appending a write here and a matching read at the same position in
		// the Parcel constructor.
		dest.writeList( mAnnounceList );		
		dest.writeInt( mUploadCompleteCount );
		dest.writeParcelable( mCastInfo, flags );
		dest.writeString( mDomain );
		dest.writeString( mPeId );
	}
	
	/**
	 * Required by the Parcelable contract. Android uses it to rebuild single instances and arrays
	 * from a Parcel.
	 */
	public static final Creator<UIOuterAppData> CREATOR = new Creator<UIOuterAppData>()
	{
		@Override
		public UIOuterAppData[] newArray( int size )
		{
			return new UIOuterAppData[size];
		}

		@Override
		public UIOuterAppData createFromParcel( Parcel source )
		{
			return new UIOuterAppData( source );
		}
	};
	
	public void setAction( int action )
	{
		mAction = action;
	}

	public int getAction()
	{
		return mAction;
	}
	

	public void setFileId( String fileid )
	{
		mFileId = fileid;
	}

	public String getFileId()
	{
		return mFileId;
	}

	public void setSharedId( String sharedid )
	{
		mSharedId = sharedid;
	}

	public String getSharedId()
	{
		return mSharedId;
	}	
	
	public void setOwnerId( String ownerid )
	{
		mOwnerId = ownerid;
	}
	
	public String getOwnerId()
	{
		return mOwnerId;
	}	
	
	public void setWeblinkId( String weblinkid )
	{
		mWebLinkId = weblinkid;
	}

	public String getWeblinkId()
	{
		return mWebLinkId;
	}	

	public void setFileName( String fileName )
	{
		mFileName = fileName;
	}

	public String getFileName()
	{
		return mFileName;
	}

	public void setRevision( String revison )
	{
		mRevision = revison;
	}

	public String getRevision()
	{
		return mRevision;
	}
	
	public void setAID( String aid )
	{
		this.mAID = aid;
	}

	public String getAID()
	{
		return mAID;
	}
	
	public void setSID( String sid )
	{
		this.mSID = sid;
	}

	public String getSID()
	{
		return mSID;
	}	
	
	public void setGroupId( long groupId )
	{
		this.mGroupId =groupId;
	}

	public long getGroupId()
	{
		return mGroupId;
	}	
	
	public void setMessageId( int msg )
	{
		this.mMsgId =msg;
	}

	public int getMessageId()
	{
		return mMsgId;
	}
	
	public void setLandingId( int landingId )
	{
		this.mLandingId =landingId;
	}

	public int getLandingId()
	{
		return mLandingId;
	}
	
	public void setAnnounceId( int AnnounceId )
	{
		this.mAnnounceId =AnnounceId;
	}

	public int getAnnounceId()
	{
		return mAnnounceId;
	}

	public void setDocDownloadUrl( String url )
	{
		this.mDocDownloadUrl =url;
	}

	public String getDocDownloadUrl()
	{
		return mDocDownloadUrl;
	}
	
	public void addAnnounceData( UIAnnounceData data )
	{
		mAnnounceList.add( data );
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller change this object.
	 */
	public ArrayList<UIAnnounceData> getAnnounceList()
	{
		return mAnnounceList;
	}
	
	public boolean hasAnnounceData()
	{
		// True only when at least one announcement has been added or restored from a parcel.
		return ( mAnnounceList != null ) && ( mAnnounceList.size() > 0 );
	}
	
	public void setUploadCompleteCount( int uploadCount )
	{
		mUploadCompleteCount = uploadCount;
	}

	public void setTypeID(String id) {
		mTypeID = id;
	}
	
	public String getTypeID() {
		return mTypeID;
	}
	
	public int getUploadCompleteCount()
	{
		return mUploadCompleteCount;
	}
	
	public void setCastData( PoChromeCastData chrome )
	{
		mCastInfo = chrome;
	}

	public PoChromeCastData getCastData()
	{
		return mCastInfo;
	}
	
	public void setDomain( String domain ) {
		mDomain = domain;
	}
	
	public String getDomain() {
		return mDomain;
	}

	public void setPeId(String peId) {
		mPeId = peId;
	}

	public String getPeId() {
		return mPeId;
	}
}
