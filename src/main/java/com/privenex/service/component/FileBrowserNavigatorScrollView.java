/*
 * Shows a folder path as a horizontally scrolling row of buttons separated by slash icons, and
 * reports taps on them. The caller clears the row, then adds one item per path level in order,
 * flagging the last so no separator follows it. Each button keeps its FmFileItem as its tag, and
 * onClick hands that item to the listener.
 */
package com.privenex.service.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class FileBrowserNavigatorScrollView extends HorizontalScrollView implements View.OnClickListener {

    public interface FileBrowserNavigatorListener {
        void onClickFolderPath(FmFileItem item);
    }

    // listener
    private FileBrowserNavigatorListener mListener;

    /**
     * The scroll view's single child, holding all buttons and separators, since a
     * HorizontalScrollView takes only one direct child.
     */
    private LinearLayout mLlContainer;

    public FileBrowserNavigatorScrollView(Context context) {
        super(context);
        setupScrollView();
    }

    public FileBrowserNavigatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrollView();
    }

    public FileBrowserNavigatorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollView();
    }

    private void setupScrollView() {
    	setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 
                        FrameLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.TRANSPARENT);

        // add container
        mLlContainer = new LinearLayout(getContext());
        mLlContainer.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, 
                                FrameLayout.LayoutParams.MATCH_PARENT));
        mLlContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLlContainer);
    }

    public void setFileBrowserNavigatorListener(FileBrowserNavigatorListener listener) {
        this.mListener = listener;
    }
    
    public void clearFilePathButton(){
    	// Removes buttons and separators alike.
    	mLlContainer.removeAllViewsInLayout();
    }

    /**
     * Root items show the storage type's label resource instead of a file name. Returns the
     * container's child count, which includes separators: for example, three path levels with the
     * last flagged as lastItem give 3 buttons plus 2 separators, so the third call returns 5.
     */
    public int addFileBrowserItem(EStorageType type, FmFileItem item, boolean lastItem) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.folder_list_item, null);

        Button btnFolder = (Button)layout.findViewById(R.id.button);
        
        if(item.m_bisRoot){
        	btnFolder.setText(type.getResId());
        } else {
        	btnFolder.setText(item.getFileName());
        }
        
        btnFolder.setTag(item);
        btnFolder.setOnClickListener(this);
        mLlContainer.addView(layout);
        
        if(!lastItem){
        	ImageView imgDiv = new ImageView(getContext());
        	
        	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        	lp.gravity = Gravity.CENTER;
        	// 8 dp on each side of the separator, converted to pixels for the current screen.
        	int padding = (int)DeviceUtil.convertDpToPixel(8);
        	imgDiv.setLayoutParams(lp);
        	imgDiv.setScaleType(ImageView.ScaleType.CENTER);
        	imgDiv.setPadding(padding, 0, padding, 0);
        	imgDiv.setImageResource(R.drawable.cmd_list_ico_path_slash);
        	mLlContainer.addView(imgDiv);
        }
        
        return mLlContainer.getChildCount();
    }
    
    @Override
    public void onClick(View v) {
        if (mListener != null){
        	// The tag is the FmFileItem set in addFileBrowserItem. Taps are ignored while no
        	// listener is set.
        	FmFileItem fileItem = (FmFileItem)v.getTag();
            mListener.onClickFolderPath(fileItem);
        }
    }
}
