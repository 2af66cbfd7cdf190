/*
 * Carries one linked social-login account, made of provider id, provider-side user id, user id and
 * email. It can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the four strings in the same fixed order, and CREATOR is the hook Android uses
 * to rebuild instances.
 */
package com.privenex.common.polink.sns;

import android.os.Parcel;
import android.os.Parcelable;

public class UIBindingSNSInfo implements Parcelable
{
	private String providerId;
	private String providerUserId;
	private String userId;
	private String email;

	public UIBindingSNSInfo(String providerId, String providerUserId, String userId, String email)
	{
		this.providerId = providerId;
		this.providerUserId = providerUserId;
		this.userId = userId;
		this.email = email;
	}

	public String getProviderId()
	{
		return providerId;
	}

	public void setProviderId(String providerId)
	{
		this.providerId = providerId;
	}

	public String getProviderUserId()
	{
		return providerUserId;
	}

	public void setProviderUserId(String providerUserId)
	{
		this.providerUserId = providerUserId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	/**
	 * The read order must match writeToParcel exactly; reordering either side would put values
	 * into the wrong fields.
	 */
	public UIBindingSNSInfo(Parcel in)
	{
		providerId = in.readString();
		providerUserId = in.readString();
		userId = in.readString();
		email = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(providerId);
		dest.writeString(providerUserId);
		dest.writeString(userId);
		dest.writeString(email);
	}

	@Override
	public int describeContents()
	{
		// Zero means no file descriptors or other special objects are held.
		return 0;
	}

	/**
	 * Android looks up this public static field by name when unparceling.
	 */
	public static final Creator<UIBindingSNSInfo> CREATOR = new Creator<UIBindingSNSInfo>()
	{
		@Override
		public UIBindingSNSInfo[] newArray(int size)
		{
			return new UIBindingSNSInfo[size];
		}

		@Override
		public UIBindingSNSInfo createFromParcel(Parcel in)
		{
			return new UIBindingSNSInfo(in);
		}
	};
}
