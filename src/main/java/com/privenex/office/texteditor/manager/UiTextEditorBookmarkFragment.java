package com.privenex.office.texteditor.manager;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.privenex.office.link.R;

/**
 * Panel that offers to go back to the position where the document was last read. A tap asks the
 * listener to move there; while the move loads, a progress icon replaces the button.
 */
public class UiTextEditorBookmarkFragment extends Fragment {

	public interface OnTextBookmarkListener {
		void moveToCursor();
	}

	private OnTextBookmarkListener mListener;
	private Button mMoveButton;
	private ProgressBar mLoadingIcon;
	private boolean mIsLoading = false;

	public void setOnTextBookmarkListener(OnTextBookmarkListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		mMoveButton = new Button(getActivity());
		mMoveButton.setText(R.string.string_bookmark_move_last_position);
		mMoveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null && !mIsLoading)
					mListener.moveToCursor();
			}
		});
		layout.addView(mMoveButton);

		mLoadingIcon = new ProgressBar(getActivity());
		layout.addView(mLoadingIcon);
		updateLoading();
		return layout;
	}

	/** Shows or hides the progress icon while the bookmarked position loads. */
	public void setLodingIcon(boolean bLoading) {
		mIsLoading = bLoading;
		updateLoading();
	}

	private void updateLoading() {
		if (mMoveButton == null)
			return;
		mMoveButton.setEnabled(!mIsLoading);
		mLoadingIcon.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
	}
}
