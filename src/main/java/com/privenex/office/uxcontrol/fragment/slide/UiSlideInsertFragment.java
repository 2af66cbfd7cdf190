/*
 * Presents slide layouts grouped by slide master, each group showing a grid of layout thumbnails,
 * for adding a slide or changing the current slide's layout. onViewCreated sets the expandable
 * adapter, switches the editor into thumbnail layout mode, fills the shared master-page list when
 * it is empty and expands every group. Each child view builds its own SlideLayoutAdapter grid;
 * tapping a thumbnail sends a command with the layout number and master index to the editor's
 * thumbnail panel, leaves thumbnail layout mode and dismisses the popup. The ribbon event picks
 * both the command and the title.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiBaseExpandableGridViewFragment;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideLayoutAdapter;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanel;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanelBase;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

import java.util.ArrayList;

public class UiSlideInsertFragment extends UiBaseExpandableGridViewFragment {
    
    private ArrayList<UiSlideThumbnailPanelBase.MasterPageItem> mSlideMaster;
    /**
     * Set when the core reports document extension type 1; it changes the layout-number offset in
     * onGridItemClick and is passed to each SlideLayoutAdapter.
     */
    private boolean                   mDocTypePpt = false;
    private UiUnitView.OnCommandListener m_oCommandListener;
    private final int                 LAYOUT_INDEX = 2;
    private ArrayList<String>         mGroupList;

    @Override
    public void onViewCreated( final View id_view, @Nullable final Bundle id_savedInstanceState) {
        super.onViewCreated(id_view, id_savedInstanceState);
        
        if( mCoreInterface.getDocumentExtType() == 1) mDocTypePpt = true;

        // Commands go to the editor's slide thumbnail panel, so the host activity must be
        // UxSlideEditorActivity.
        m_oCommandListener = ((UxSlideEditorActivity)getActivity()).getSlideThumbnailPanel();

        // The adapter has to be set first, because getSlideMasterData reads the list view's
        // adapter back and hands it to the editor.
        expandableListView.setAdapter(new LayoutGridAdapter( selfView.getContext()));
        
        getSlideMasterData();
        
        // One group is expanded per title, which means one per slide master.
        ArrayList<String> gtsl = getGroupTitleStringList();
        for(int i=0; i < gtsl.size() ; i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    protected ArrayList<String> getGroupTitleStringList() {
        mGroupList = new ArrayList<String>();
        // Rebuilds mGroupList from the core on every call, using the name at position 0 of each
        // master as that group's title.
        for( int i=0; i<mCoreInterface.getSlideMasterCount(); ++i) {
            mGroupList.add( mCoreInterface.getPPTMasterLayoutName( i, 0));
        }
        return mGroupList;
    }
    
    @Override
    protected int getColumnCount() {
        return 3;
    }
    
    @Override
    protected boolean hasChildClassAdapter() {
        return true;
    }

    @Override
    protected ArrayList<GridItem> getItemArrayAtIndex( int id_index) {
        // Indices 0 through 4 each yield a new empty list; any other index yields null.
        switch( id_index) { 
           case 0:  return makeLayoutItemArray(id_index );
           case 1:  return makeLayoutItemArray(id_index );
           case 2:  return makeLayoutItemArray(id_index );
           case 3:  return makeLayoutItemArray(id_index );
           case 4:  return makeLayoutItemArray(id_index );
           default: return null;
        }
    }

    @Override
    protected void onGridItemClick( int id_group, int id_child, GridItem id_data) {
        // If the ribbon event is neither SLIDE_NEW nor SLIDE_LAYOUT the command stays eUC_None.
        UiEnum.EUnitCommand event = UiEnum.EUnitCommand.eUC_None;
        if( mRibbonCommandEvent == RibbonCommandEvent.SLIDE_NEW)
            event = UiEnum.EUnitCommand.eUC_SlideAdd;
        else if( mRibbonCommandEvent == RibbonCommandEvent.SLIDE_LAYOUT)
            event = UiEnum.EUnitCommand.eUC_File_PptTypeIndex;

        // The grid position becomes a layout number offset by document type: position 0 sends 1
        // when mDocTypePpt is set and 2 otherwise, and the group is passed as the master index.
        if( mDocTypePpt) {
            m_oCommandListener.onCommand( null, event, id_child+1, id_group);
        } else {
            m_oCommandListener.onCommand( null, event, id_child+2, id_group);
        }
        
        ((UxSlideEditorActivity)getActivity()).setThumnailLayoutMode( false);

        UiNavigationController.getInstance().dismiss();
    }
    
    private ArrayList<GridItem> makeLayoutItemArray( int id_index) {
        return new ArrayList<GridItem>();
    }
    private void getSlideMasterData() {
        ((UxSlideEditorActivity)selfView.getContext()).setThumnailLayoutMode( true, (BaseAdapter) expandableListView.getAdapter());
        mSlideMaster = UiSlideThumbnailPanel.getSlideMasterPageItems();
        // A non-empty list is kept as it is; entries are added only when the returned list starts
        // empty.
        if(!mSlideMaster.isEmpty()) return;
        
        for( int i=0; i<mCoreInterface.getSlideMasterCount(); ++i) {
            // Each master adds one entry with layout index 1, then one per further layout with
            // index j+1, and the first argument is the entry's position in the list. Masters with
            // 3 and 2 layouts give positions 0 to 4 with layout indexes 1, 2, 3, 1, 2.
            UiSlideThumbnailPanelBase.MasterPageItem oMasterItemTmp = new UiSlideThumbnailPanelBase.MasterPageItem( mSlideMaster.size(), i, false);
            oMasterItemTmp.m_nSlideLayoutIndex = 1;
            mSlideMaster.add( oMasterItemTmp);
            for( int j=1; j<mCoreInterface.getSlideLayoutCount(i); ++j) {
                UiSlideThumbnailPanelBase.MasterPageItem oLayoutItemTmp = new UiSlideThumbnailPanelBase.MasterPageItem( mSlideMaster.size(), i, true);
                oLayoutItemTmp.m_nSlideLayoutIndex = j+1;
                mSlideMaster.add( oLayoutItemTmp);
            }
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        // The SLIDE_LAYOUT event shows the add-slide string; every other event shows the new-slide
        // string.
        if( mRibbonCommandEvent == RibbonCommandEvent.SLIDE_LAYOUT) {
            return activity.getString(R.string.string_slide_addslide);
        }
        return activity.getString(R.string.string_ribbon_unit_name_slide_new);
    }
    
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
    
    @Override
    public boolean needRemoveBottomPadding() {
        return false;
    }

    /**
     * Supplies a header per master and, for each child, a grid whose height is set to fit all its
     * rows.
     */
    private class LayoutGridAdapter extends ExpandableGridAdapter {
        private LayoutInflater inflater = null;
        
        public LayoutGridAdapter( Context id_oContext) {
            super( id_oContext);
            
            inflater = LayoutInflater.from(id_oContext);
        }
        
        @Override
        public View getChildView( final int id_group, final int id_child, boolean id_lastchild, View id_oConvertView, ViewGroup id_parent) {
            if( id_oConvertView == null) {
                id_oConvertView = inflater.inflate(R.layout.list_item_grid_layout, null);
            }


            GridView gridView = (GridView)id_oConvertView.findViewById( com.privenex.uilibrary.R.id.gridview );
            // A new layout adapter is created on every bind, built from the group index and the
            // document-type flag.
            SlideLayoutAdapter adapter = new SlideLayoutAdapter( getActivity(), id_group, mDocTypePpt);

            gridView.setNumColumns( getColumnCount());
            gridView.setAdapter( adapter);
            gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> id_oAdapterView, View id_oView, int id_position, long id_arg3) {
                    // The grid position is passed as the child index, with no GridItem data.
                    onGridItemClick( id_group, id_position, null);
                }
            });

            int item_height = adapter.getItemHeight();
            
            double  total_item = (double)adapter.getCount();
            double  line_item  = (double)getColumnCount();
            int     total_line = (int)Math.ceil( total_item / line_item);
            int     line_margin= (int)id_oConvertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing);

            // Height is rows times item height plus one line margin above, between and below the
            // rows: 7 items in 3 columns give ceil(7/3) = 3 rows, so 3 item heights plus 4
            // margins.
            int     grid_height = (item_height * total_line) + (line_margin * (total_line+1)); 
            
            ViewGroup.LayoutParams lp = id_oConvertView.getLayoutParams();
            // A recycled view may already carry layout params; in both cases only the height is
            // replaced.
            if( lp == null) lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, grid_height);
            lp.height = grid_height;

            id_oConvertView.setLayoutParams(lp);
            
            return id_oConvertView;
        }
        
        @Override
        public View getGroupView( final int id_group, final boolean id_bExpanded, View id_oConvertView, ViewGroup id_parent) {
            RelativeLayout itemView = ( RelativeLayout)id_oConvertView;
            // An empty first group gets a bare RelativeLayout with no header.
            if( id_group == 0 && getChildrenCount( id_group) == 0) {
                return new RelativeLayout(selfView.getContext()); 
            }
            // The convert view is not reused; a fresh header is inflated on every call.
            itemView = ( RelativeLayout)LayoutInflater.from( selfView.getContext()).inflate( R.layout.group_head, null);
            
            TextView tv = (TextView)itemView.findViewById( R.id.textview);
            // With one master or none the title is hidden; otherwise it comes from a new
            // getGroupTitleStringList call, which queries the core again.
            if( mCoreInterface.getSlideMasterCount() <= 1) {
                tv.setVisibility( View.GONE);
            } else {
                tv.setText( getGroupTitleStringList().get( id_group));
                tv.setVisibility( View.VISIBLE);
            }
            
            return itemView;
        }
        
    }

}
