/*
 * Builds a vertical RecyclerView, gives it the subclass's adapter with this fragment as the
 * adapter's event listener, and attaches an ItemTouchHelper. A drag begins only through
 * onStartDrag, and each move is applied to the data provider before the adapter hears of it.
 * During a swipe only the row's foreground moves, so the background buttons show beneath it. A
 * finished swipe redraws the row, shifts its foreground by the uncovered button's width and
 * reports the position through onItemPinned.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.privenex.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * A panel that shows a list whose rows the user can drag to another place (by the row's drag
 * handle) and swipe aside to uncover the row's background buttons. Subclasses bring the data and
 * the adapter, and act on the clicks.
 */
public abstract class RecyclerListViewFragment extends UiCommonBaseFragment implements BaseDraggableSwipeableItemAdapter.EventListener {

	private RecyclerView mRecyclerView;
	private ItemTouchHelper mItemTouchHelper;

	public abstract NavigationRightButtonStyle getNavigationRightButtonStyle();

	protected abstract AbstractDataProvider getDataProvider();

	protected abstract BaseDraggableSwipeableItemAdapter getAdapter();

	protected abstract boolean useSwipeFeature();

	protected abstract boolean useDragFeature();

	/** A row was swiped aside for good. */
	public abstract void onItemRemoved(int position);

	/** A row was swiped so far that its background buttons stay uncovered. */
	public abstract void onItemPinned(int position);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRecyclerView = new RecyclerView(getActivity());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		final BaseDraggableSwipeableItemAdapter adapter = getAdapter();
		adapter.setEventListener(this);
		mRecyclerView.setAdapter(adapter);

		// A zero flag set turns that gesture off for every row; with swipe on, getSwipeDirs
		// narrows LEFT|RIGHT further for each row.
		int dragDirs = useDragFeature() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
		int swipeDirs = useSwipeFeature() ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
		mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
			@Override
			public boolean isLongPressDragEnabled() {
				// With long-press dragging off, only onStartDrag can begin a drag.
				return false;
			}

			@Override
			public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				BaseDraggableSwipeableViewItemHolder holder = (BaseDraggableSwipeableViewItemHolder) viewHolder;
				// A side can be swiped only when it has a button to uncover.
				int dirs = 0;
				// Swiping LEFT uncovers the END-side (right) button and RIGHT the START-side one;
				// a row set up with one button gets LEFT only.
				if (holder.mRightButton != null)
					dirs |= ItemTouchHelper.LEFT;
				if (holder.mLeftButton != null)
					dirs |= ItemTouchHelper.RIGHT;
				return useSwipeFeature() ? dirs : 0;
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
				// Positions are read before the move, and the provider is updated before
				// notifyItemMoved so later binds see the new order; returning true accepts the
				// move.
				int fromPosition = from.getAdapterPosition();
				int toPosition = to.getAdapterPosition();
				getDataProvider().moveItem(fromPosition, toPosition);
				adapter.notifyItemMoved(fromPosition, toPosition);
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				int position = viewHolder.getAdapterPosition();
				BaseDraggableSwipeableViewItemHolder holder = (BaseDraggableSwipeableViewItemHolder) viewHolder;
				// Any direction other than LEFT takes the left button.
				View button = direction == ItemTouchHelper.LEFT ? holder.mRightButton : holder.mLeftButton;
				// The row comes back, uncovering just its button.
				adapter.notifyItemChanged(position);
				// With a 48 px right button, a LEFT swipe leaves translationX at -48; with no
				// button on that side the foreground is not shifted.
				if (button != null)
					holder.mForeground.setTranslationX(direction == ItemTouchHelper.LEFT ? -button.getWidth() : button.getWidth());
				onItemPinned(position);
			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
				// Passing mForeground instead of the whole row keeps the container and its buttons
				// still during a swipe; drags still move the entire row.
				if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
					getDefaultUIUtil().onDraw(c, recyclerView, ((BaseDraggableSwipeableViewItemHolder) viewHolder).mForeground, dX, dY, actionState, isCurrentlyActive);
				else
					super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			}
		});
		mItemTouchHelper.attachToRecyclerView(mRecyclerView);
		return mRecyclerView;
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder holder) {
		// Ignored when dragging is off, since the helper would otherwise start a drag regardless
		// of the drag flags.
		if (useDragFeature())
			mItemTouchHelper.startDrag(holder);
	}

	public abstract void onItemViewClicked(View v, int position);

	public abstract void onBackgroundLeftButtonClicked(View v, int position);

	public abstract void onBackgroundRightButtonClicked(View v, int position);
}
