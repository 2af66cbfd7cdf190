/*
 * Builds a grid of template choices by hand inside a given LinearLayout container, with each row
 * as its own horizontal LinearLayout. setupTemplateList walks the items in order, starts a new row
 * every mColumnCount items, separates rows and cells with empty spacer views, and pads the last
 * row with invisible placeholders so its cells line up with full rows. Each real item is inflated
 * with a holder kept in its tag. A shared touch listener dims the thumbnail while the item is
 * pressed, and a shared click listener reports the item's data to an optional listener. Each
 * thumbnail either comes from a local icon resource or is downloaded for that item.
 */
package com.privenex.material.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.data.UINewDocData;
import com.privenex.util.DeviceUtil;
import com.privenex.util.TemplateThumbDownloader;

import java.util.ArrayList;

public class NewDocController {
	private final Activity mActivity;
	private final LinearLayout mLlContainer;
	/**
	 * Number of cells per row. setupTemplateList takes the remainder by it, so it must be above
	 * zero.
	 */
	private final int mColumnCount;
	private final boolean mIsLandscape;

	private OnNewDocClickListener mListener;
    private TemplateThumbDownloader mImageDownloader;

	private LayoutInflater mInflater;

	/**
	 * Spacer sizes passed to DeviceUtil.convertDpToPixel: 40 by default for the gap between cells
	 * and 18 for the gap between rows. They are read only while the grid is built, so set them
	 * before setupTemplateList.
	 */
	private int mRowDummySize;
	private int mColDummySize;

	public class NewDocHolder {
		View mView;
		ImageView mIvThumb;
		ImageView mIvThumbBg;
		ImageView mIvThumbDim;
		TextView mTvName;
		/**
		 * The item this view stands for, or null for a padding placeholder.
		 */
		UINewDocData mNewDoc;
	}

	public NewDocController(Activity activity, LinearLayout container, int colCount, boolean isLandscape) {
		mActivity = activity;
		mLlContainer = container;
		mColumnCount = colCount;
		mIsLandscape = isLandscape;

		mImageDownloader = new TemplateThumbDownloader();

		mInflater = LayoutInflater.from(activity);

		mColDummySize = 18;
		mRowDummySize = 40;
	}

	public void setColDummySize(int size) {
		mColDummySize = size;
	}

	public void setRowDummySize(int size) {
		mRowDummySize = size;
	}

	public void setOnNewDocClickListener(OnNewDocClickListener listener) {
		mListener = listener;
	}

	public void setupTemplateList(ArrayList<UINewDocData> data) {
		// Null or empty input returns at once and leaves the container's current views in place.
		if( data == null || data.size() == 0 )
			return;

		mLlContainer.removeAllViews();

		LinearLayout layout = null;
		int itemCount = data.size();

		for( int i=0; i<itemCount; i++ ) {
			// A new row starts at index 0 and at every multiple of mColumnCount.
			if( layout == null || i % mColumnCount == 0 ) {
				layout = addRowContainer();

				// The gap below a row is added only when more than a full row of items remains
				// from i, so no gap follows the last row. With 3 columns and 7 items, the rows
				// starting at 0 and 3 get a gap and the row starting at 6 does not.
				if( mColumnCount < itemCount - i )
					addColDummy();
			}

			// 아이템뷰 추가
			addTemplateItem(data.get(i), layout, mIsLandscape);

			int next = i + 1;
			// A cell gets a gap after it unless it ends its row or is the last item.
			boolean isLast =  ( next % mColumnCount == 0 ) || ( next == itemCount );

			if( !isLast ) {
				addRowDummy(layout);
			}
		}

		// 마지막 줄의 item 수가 column count 보다 작을 때 빈 item 을 넣어준다.
		int list = itemCount % mColumnCount;
		// With 3 columns and 7 items, list is 1 and itemSize is 2, so the last row gets two
		// gap-and-placeholder pairs. When the items fill every row, itemSize equals mColumnCount
		// and nothing is added.
		int itemSize = mColumnCount - list;

		if( itemSize < mColumnCount ) {
			for( int i=0; i<itemSize; i++ ) {
				// layout still points at the last row built by the loop.
				addRowDummy(layout);
				addTemplateItem(null, layout, mIsLandscape);
			}
		}
	}

	private LinearLayout addRowContainer() {
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		mLlContainer.addView(layout);
		return layout;
	}

	private void addColDummy() {
		View v = new View(mActivity);
		// Full-width spacer between rows, added to the outer container rather than to a row.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)DeviceUtil.convertDpToPixel(mColDummySize)));
		mLlContainer.addView(v);
	}

	private void addRowDummy(LinearLayout layout) {
		View v = new View(mActivity);
		// Fixed-width spacer between cells inside one row.
		v.setLayoutParams(new LinearLayout.LayoutParams((int)DeviceUtil.convertDpToPixel(mRowDummySize), LinearLayout.LayoutParams.MATCH_PARENT));
		layout.addView(v);
	}

    /**
     * Adds a template item view to the row; a null templateData adds an invisible placeholder.
     *
     * @param templateData
     * @param layout
     * @param isLandscape
     */
	private void addTemplateItem(UINewDocData templateData, LinearLayout layout, boolean isLandscape) {
		int id = isLandscape ? R.layout.template_item_landscape : R.layout.template_item_portrait;
		View v = mInflater.inflate(id, null);

		NewDocHolder holder = new NewDocHolder();
		holder.mView = v;
		holder.mIvThumb = (ImageView)v.findViewById(R.id.ivThumb);
		holder.mIvThumbBg = (ImageView)v.findViewById(R.id.ivThumbBg);
		holder.mIvThumbDim = (ImageView)v.findViewById(R.id.ivThumbDim);
		holder.mTvName = (TextView)v.findViewById(R.id.tvFileName);

		holder.mNewDoc = templateData;

		layout.addView(v);

		// Placeholders keep their space but are invisible, and they get no tag or listeners.
		if( templateData == null )
			v.setVisibility(View.INVISIBLE);
		else {
			v.setVisibility(View.VISIBLE);

			holder.mTvName.setText(templateData.getTemplateDisplayName());

            // The thumbnail is chosen in order. The "NeedToCreateNewFile" path with a type other
            // than 1 hides it. Otherwise a positive icon resource is shown directly, or a template
            // id of 0 or more starts a download. If none of these applies, the layout's own image
            // stays.
            if(templateData.getTemplateFilePath() != null && templateData.getTemplateFilePath().equals("NeedToCreateNewFile") && templateData.getType() != 1){
                holder.mIvThumb.setVisibility(View.INVISIBLE);
            }else if(templateData.getIconRes() > 0) {
				holder.mIvThumb.setImageResource(templateData.getIconRes());
			} else if(templateData.getTemplateId() > -1){
				int resId = isLandscape ? R.drawable.newdoc_thumb_l_bg : R.drawable.newdoc_thumb_p_bg;
				// This background bitmap goes to the downloader together with a URL built from the
				// template id and a local path built from the id and the file path.
				Bitmap encodeBitmap =  BitmapFactory.decodeResource(mActivity.getResources(), resId);
				String url = PoLinkHttpInterface.getInstance().IHttpTemplateThumbnailDownloadUrl("" + templateData.getTemplateId());

                String path = PoLinkFileUtil.makePoLinkTemplateThumbPath(templateData.getTemplateId(), templateData.getTemplateFilePath());
                mImageDownloader.download(url, path, holder.mIvThumb, encodeBitmap);

            }
			// The touch and click listeners read the holder back from this tag.
			holder.mView.setTag(holder);
			holder.mView.setOnTouchListener(mTouchListener);
			holder.mView.setOnClickListener(mClickListener);
		}
	}

	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only views given a holder in addTemplateItem carry this listener, so the tag is a
			// NewDocHolder.
			NewDocHolder holder = (NewDocHolder)v.getTag();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				holder.mIvThumbDim.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				holder.mIvThumbDim.setVisibility(View.INVISIBLE);
				break;
			}
			// Returns false so the event is not consumed and the view's click handling still runs.
			return false;
		}
	};

	public View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if( mListener != null ) {
				// Reports the item stored in the tapped view's holder.
				NewDocHolder holder = (NewDocHolder)v.getTag();
				mListener.onClickTemplateItem(holder.mNewDoc);
			}
		}
	};

	public interface OnNewDocClickListener {
		void onClickTemplateItem(UINewDocData data);
	}
}
