package com.privenex.office.common;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Keeps the style preview thumbnails that the engine renders for the style panels, one slot per
 * thumbnail type. A panel creates (or resets) its slot, makes the slot current and asks the engine
 * for the previews; each rendered bitmap lands in the current slot, and the slot's panel is told
 * when the engine reports the previews done.
 */
public class StyleThumbnailManager {

	public interface OnLoadCompleteThumbnailListener {
		void OnLoadCompleteThumbnail();
	}

	private static class ThumbnailObject {
		final Bitmap[] bitmaps;
		OnLoadCompleteThumbnailListener listener;
		int filled;

		ThumbnailObject(int count, OnLoadCompleteThumbnailListener listener) {
			this.bitmaps = new Bitmap[count];
			this.listener = listener;
		}
	}

	private static StyleThumbnailManager sInstance;

	private final SparseArray<ThumbnailObject> mObjects = new SparseArray<>();
	private int mCurrentEventType = -1;

	public static synchronized StyleThumbnailManager getInstance() {
		if (sInstance == null)
			sInstance = new StyleThumbnailManager();
		return sInstance;
	}

	public boolean hasObject(int eventType) {
		return mObjects.get(eventType) != null;
	}

	public void addThumbnailObject(int eventType, int count, OnLoadCompleteThumbnailListener listener) {
		mObjects.put(eventType, new ThumbnailObject(Math.max(0, count), listener));
	}

	/** Empties a slot so that its thumbnails are rendered again, for the panel that shows them now. */
	public void initObject(int eventType, OnLoadCompleteThumbnailListener listener) {
		ThumbnailObject object = mObjects.get(eventType);
		if (object == null)
			return;
		object.listener = listener;
		for (int i = 0; i < object.bitmaps.length; i++)
			object.bitmaps[i] = null;
		object.filled = 0;
	}

	public void setCurrentEventType(int eventType) {
		mCurrentEventType = eventType;
	}

	public Bitmap[] getBitmapList(int eventType) {
		ThumbnailObject object = mObjects.get(eventType);
		return object != null ? object.bitmaps : new Bitmap[0];
	}

	/**
	 * Stores one rendered preview. An index inside the slot is its position; otherwise (an index
	 * that is a style id) the previews fill the slot in the order they were requested.
	 */
	public void updateThumbnail(int eventType, int thumbnailIdx, Bitmap bitmap) {
		ThumbnailObject object = mObjects.get(eventType);
		if (object == null)
			object = mObjects.get(mCurrentEventType);
		if (object == null || object.bitmaps.length == 0)
			return;
		int pos = thumbnailIdx >= 0 && thumbnailIdx < object.bitmaps.length ? thumbnailIdx : object.filled;
		if (pos >= object.bitmaps.length)
			return;
		object.bitmaps[pos] = bitmap;
		object.filled = Math.max(object.filled, pos + 1);
	}

	/** The engine has finished rendering: the current slot's panel redraws. */
	public void OnBitmapCreateCompleted() {
		ThumbnailObject object = mObjects.get(mCurrentEventType);
		if (object != null && object.listener != null)
			object.listener.OnLoadCompleteThumbnail();
	}
}
