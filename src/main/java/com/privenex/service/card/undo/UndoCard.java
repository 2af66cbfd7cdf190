package com.privenex.service.card.undo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The undo token of one swipe dismissal: the list positions of the removed cards (highest first)
 * and their ids (hash codes), by which the adapter puts them back.
 */
public class UndoCard implements Parcelable {
	public int[] itemPosition;
	public int[] itemId;

	public UndoCard(int[] itemPosition, int[] itemId) {
		this.itemPosition = itemPosition;
		this.itemId = itemId;
	}

	protected UndoCard(Parcel in) {
		itemPosition = in.createIntArray();
		itemId = in.createIntArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(itemPosition);
		dest.writeIntArray(itemId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UndoCard> CREATOR = new Creator<UndoCard>() {
		@Override
		public UndoCard createFromParcel(Parcel in) {
			return new UndoCard(in);
		}

		@Override
		public UndoCard[] newArray(int size) {
			return new UndoCard[size];
		}
	};
}
