/*
 * Shows a two-entry menu for one file history record, built on the support ListPopupWindow
 * anchored to a view. initialize must be called before show or any tap, because it creates the
 * command list that the adapter and onItemClick share. The chosen command is sent to the
 * OnPopupMenuClickListener together with the HistoryData given at construction, and the popup then
 * dismisses.
 */
package com.privenex.service.component;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.privenex.filemanager.polink.fileversion.PoFileHistoryData;

import java.util.ArrayList;
import java.util.List;

public class HistoryMenuPopupWindow implements AdapterView.OnItemClickListener{
    /**
     * The adapter shows each constant through toString, so the Korean label passed to the
     * constructor is the row text.
     */
    public enum HistoryMenuCommand {

        VIEW_DOC("문서 보기"), // 文档查看
        RESTORE("복원 하기"); // 恢复

        private String mValueRedId;

        @Override
        public String toString() {
            return mValueRedId;
        }

         HistoryMenuCommand(String valueId) {
            this.mValueRedId = valueId;
        }
    }

    private Context mContext;
    private OnPopupMenuClickListener mOnPopupMenuClickListener;
    private ListPopupWindow mListPopupWindow;
    private List<HistoryMenuCommand> mMenuList;
    private PoFileHistoryData.HistoryData mHistoryData;

    public HistoryMenuPopupWindow(Context context, View anchor, PoFileHistoryData.HistoryData data) {
        mContext = context;
        mListPopupWindow = new ListPopupWindow(mContext);
        mListPopupWindow.setAnchorView(anchor);
        this.mHistoryData = data;
    }

    public void initialize() {
        mMenuList = new ArrayList<>();
        mMenuList.add(HistoryMenuCommand.VIEW_DOC);
        mMenuList.add(HistoryMenuCommand.RESTORE);
        ArrayAdapter dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mMenuList);
        mListPopupWindow.setAdapter(dataAdapter);
        // The width is a raw pixel value, not scaled for screen density.
        mListPopupWindow.setWidth(500);
        mListPopupWindow.setModal(true); // 设置 手机 back 键时， popupWindow 消失
        mListPopupWindow.setOnItemClickListener(this);
    }

    public void setOnPopupMenuClickListener(OnPopupMenuClickListener listener) {
        this.mOnPopupMenuClickListener = listener;
    }

    public void show() {
        mListPopupWindow.show();
    }

    public void dismiss() {
        mListPopupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mMenuList directly because the adapter was built from that same list.
        HistoryMenuCommand itemCommand = mMenuList.get(position);
        // 回调
        if (mOnPopupMenuClickListener != null) {
            mOnPopupMenuClickListener.onPopupMenuClick(itemCommand, mHistoryData);
        }
        dismiss();
    }

    /**
     * data is the HistoryData given to the constructor, passed on unchanged.
     */
    public interface OnPopupMenuClickListener {
        void onPopupMenuClick(HistoryMenuCommand command, PoFileHistoryData.HistoryData data);
    }

}
