/*
 * Keeps a RecyclerView in step with an AbstractDataProvider: counts and stable ids come from the
 * provider. Each row is the subclass's layout inside a FrameLayout, and the subclass supplies the
 * holder and fills it per position. Row clicks, the two background buttons and touches on the drag
 * handle go to one EventListener with the holder's current adapter position. setEventListener may
 * be called after rows exist, since each callback checks for the listener when it fires.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;

/**
 * The adapter of a drag-and-swipe list: it shows the provider's rows in the layout that subclasses
 * name, and hands clicks, background buttons and drag starts on to the list's fragment.
 */
public abstract class BaseDraggableSwipeableItemAdapter extends RecyclerView.Adapter<BaseDraggableSwipeableViewItemHolder> {

	/** What the list's fragment does on the row events. */
	interface EventListener {
		void onItemViewClicked(View v, int position);

		void onBackgroundLeftButtonClicked(View v, int position);

		void onBackgroundRightButtonClicked(View v, int position);

		void onStartDrag(RecyclerView.ViewHolder holder);
	}

	private final AbstractDataProvider mProvider;
	private EventListener mEventListener;

	public BaseDraggableSwipeableItemAdapter(AbstractDataProvider dataProvider) {
		mProvider = dataProvider;
		// Stable ids come from each item's getId, so the list can match rows across moves and
		// swipes. That requires the ids to be unique within the provider.
		setHasStableIds(true);
	}

	/** Fills the row's views from the item. */
	protected abstract void setupLayout(BaseDraggableSwipeableViewItemHolder vh, int position, AbstractDataProvider.Data item);

	protected abstract int getViewHolderLayoutId();

	protected abstract BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View v);

	void setEventListener(EventListener listener) {
		mEventListener = listener;
	}

	AbstractDataProvider getProvider() {
		return mProvider;
	}

	@Override
	public long getItemId(int position) {
		return mProvider.getItem(position).getId();
	}

	@Override
	public int getItemCount() {
		return mProvider.getCount();
	}

	@Override
	public BaseDraggableSwipeableViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is wrapped in a full-width FrameLayout. Inflating with attachToRoot true puts
		// the subclass layout inside it with that layout's own parameters.
		FrameLayout container = new FrameLayout(parent.getContext());
		container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(parent.getContext()).inflate(getViewHolderLayoutId(), container, true);
		final BaseDraggableSwipeableViewItemHolder holder = makeNewViewHolderInstance(container);
		// setupBackground runs once, when the holder is created, not on each bind.
		holder.setupBackground();
		holder.mForeground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than captured when the row was bound,
				// so it follows moves. NO_POSITION means the row is being removed or not yet laid
				// out, and the click is dropped.
				if (mEventListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
					mEventListener.onItemViewClicked(v, holder.getAdapterPosition());
			}
		});
		if (holder.mLeftButton != null)
			holder.mLeftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEventListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
						mEventListener.onBackgroundLeftButtonClicked(v, holder.getAdapterPosition());
				}
			});
		if (holder.mRightButton != null)
			holder.mRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEventListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
						mEventListener.onBackgroundRightButtonClicked(v, holder.getAdapterPosition());
				}
			});
		View handle = holder.getDragHandle(container);
		if (handle != null)
			handle.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the first touch on the handle starts a drag. Returning false lets the
					// touch still reach the handle's own handling.
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mEventListener != null)
						mEventListener.onStartDrag(holder);
					return false;
				}
			});
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseDraggableSwipeableViewItemHolder holder, int position) {
		// Clears any sideways offset a recycled holder kept from an earlier swipe, so a reused row
		// appears unshifted.
		holder.mForeground.setTranslationX(0);
		setupLayout(holder, position, mProvider.getItem(position));
	}
}
