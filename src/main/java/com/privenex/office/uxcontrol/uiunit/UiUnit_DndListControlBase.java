/*
 * Wraps an AbsListView in single-choice mode: an item click or an arrow key checks a row and sends
 * eUC_ItemSelect with its position. A long press (when m_bIsActiveLongClickDrag is set) or
 * onFakeInterceptTouchEvent starts a platform drag with this object as local state. The drop
 * target is found from the drop coordinates, and finishDrag hands (from, to) to the listener when
 * it implements DropListener. mDragFrom and m_bIsStartDrag are shared by the start, drop, end and
 * stopDragging paths, and each of those paths resets them.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list whose rows the user can drag to another place (the slide thumbnails). A tap on a row
 * checks it and sends eUC_ItemSelect with the row; a finished drag tells the listener, when it is
 * a DropListener, drop(from, to).
 */
public abstract class UiUnit_DndListControlBase extends UiUnitView {

	/** Receives the rows moved by a drag. */
	public interface DropListener {
		/**
		 * from and to are adapter positions and may be equal; moving the data is left to the
		 * listener.
		 */
		void drop(int from, int to);
	}

	/** A drag is going on. */
	public boolean m_bIsStartDrag = false;
	/** A long press on a row starts a drag. */
	public boolean m_bIsActiveLongClickDrag = false;

	/**
	 * False by default, so arrow keys are ignored until setKeyboardEventAccepted(true).
	 */
	private boolean mKeyboardEventAccepted;
	/**
	 * INVALID_POSITION here means no drag is recorded.
	 */
	private int mDragFrom = AdapterView.INVALID_POSITION;

	protected UiUnit_DndListControlBase(Activity activity, AbsListView listView) {
		super(activity);
		mView = listView;
		// Single choice mode is what lets getCheckedItemPosition and setItemChecked track the
		// current row.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setItemChecked(position);
				sendCommand(UiEnum.EUnitCommand.eUC_ItemSelect, position);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false lets the long press behave as an ordinary one when drag is off.
				if (!m_bIsActiveLongClickDrag)
					return false;
				startDragging(position);
				return true;
			}
		});
		listView.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_STARTED:
					// Only drags started by this list are accepted, since startDragging passes
					// this as local state; other drags get no drop here.
					return event.getLocalState() == UiUnit_DndListControlBase.this;
				case DragEvent.ACTION_DROP:
					int to = getNativeView().pointToPosition((int) event.getX(), (int) event.getY());
					// A drop below the last row goes to the end: with 5 rows, to becomes 4.
					if (to == AdapterView.INVALID_POSITION)
						to = getCount() - 1;
					finishDrag(to);
					return true;
				// Also arrives when a drag is cancelled without a drop, so the state is cleared on
				// that path as well.
				case DragEvent.ACTION_DRAG_ENDED:
					m_bIsStartDrag = false;
					mDragFrom = AdapterView.INVALID_POSITION;
					return true;
				default:
					return true;
				}
			}
		});
		listView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled, so each press moves one row.
				if (!mKeyboardEventAccepted || event.getAction() != KeyEvent.ACTION_DOWN)
					return false;
				int step = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1
						: keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0;
				// With no row checked the position is -1, so DOWN checks row 0 and UP gives -2,
				// which is rejected; with 4 rows and row 3 checked, DOWN gives 4 and is rejected
				// too.
				int next = getCheckedItemPosition() + step;
				if (step == 0 || next < 0 || next >= getCount())
					return false;
				setItemChecked(next);
				scrollToPosition(next);
				sendCommand(UiEnum.EUnitCommand.eUC_ItemSelect, next);
				return true;
			}
		});
	}

	@Override
	public AbsListView getNativeView() {
		return (AbsListView) mView;
	}

	/** Starts the drag of the row at index, as a press at (x, y) would. */
	public void onFakeInterceptTouchEvent(int action, int x, int y, int rawX, int rawY, int index) {
		// Only ACTION_DOWN starts a drag; the coordinates are not used.
		if (action == android.view.MotionEvent.ACTION_DOWN)
			startDragging(index);
	}

	private void startDragging(int position) {
		// getChildAt counts only the visible children, so the first visible position is
		// subtracted; a row scrolled off screen has no view and no drag starts.
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null)
			return;
		mDragFrom = position;
		m_bIsStartDrag = true;
		row.startDrag(null, new View.DragShadowBuilder(row), this, 0);
	}

	private void finishDrag(int to) {
		int from = mDragFrom;
		mDragFrom = AdapterView.INVALID_POSITION;
		m_bIsStartDrag = false;
		// No start is recorded, for example after stopDragging, so the drop is ignored.
		if (from == AdapterView.INVALID_POSITION)
			return;
		OnCommandListener listener = getCommandListener();
		if (listener instanceof DropListener)
			((DropListener) listener).drop(from, to);
	}

	/** Drops the drag going on without moving anything. */
	public void stopDragging() {
		mDragFrom = AdapterView.INVALID_POSITION;
		m_bIsStartDrag = false;
		// cancelDragAndDrop exists only from API 24; on older versions the system drag goes on,
		// but its drop is ignored because mDragFrom is already invalid.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
			getNativeView().cancelDragAndDrop();
	}

	public void setKeyboardEventAccepted(boolean accepted) {
		mKeyboardEventAccepted = accepted;
	}

	public void setCustomAdapter(ListAdapter adapter) {
		getNativeView().setAdapter(adapter);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getNativeView().setOnScrollListener(listener);
	}

	/**
	 * Returns INVALID_POSITION when no row is checked.
	 */
	public int getCheckedItemPosition() { return getNativeView().getCheckedItemPosition(); }
	public void setItemChecked(int position) { getNativeView().setItemChecked(position, true); }
	public void scrollToPosition(int position) { getNativeView().setSelection(position); }
	public int getFirstVisiblePosition() { return getNativeView().getFirstVisiblePosition(); }
	public int getLastVisiblePosition() { return getNativeView().getLastVisiblePosition(); }
	public int getCount() { return getNativeView().getCount(); }
	/**
	 * index is among the visible children, not an adapter position.
	 */
	public View getChildAt(int index) { return getNativeView().getChildAt(index); }
}
