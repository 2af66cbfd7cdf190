/*
 * Shows the 3D rotation choices for the selected shape: a one-row list for no effect above a grid
 * of preset images, with the chosen preset sent to the engine through CoCoreFunctionInterface. A
 * click in either view applies the value and dismisses the navigation popup. On start, the
 * fragment reads the shape's current preset back from the engine and checks the matching grid
 * cell. m_nCurrentPreset is shared by the click handler, the refresh and the list adapter, which
 * shows its done mark only when the value is zero.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class Ui3dRotationEffectFragment extends UiCommonBaseFragment
        implements AdapterView.OnItemClickListener, E.EV_SHAPE_3DROTATION_PRESET {

    /**
     * Fetched in onCreateView; onItemClick and refresh3DRotation depend on it, and onStart runs
     * only after the view is created.
     */
    private CoCoreFunctionInterface mCoreInterface;

    private GridView m_o3DGridView;
    private ListView m_oNoEffectListView;

    /**
     * Holds the engine preset after refresh3DRotation but the clicked grid position after a grid
     * click; the list adapter only compares it with 0.
     */
    private int m_nCurrentPreset = 0;
    /**
     * Offset from a grid position to the index given to getPresetByIndex, so position 0 becomes
     * index 1.
     */
    private final int START_INDEX = 1;

    public static Ui3dRotationEffectFragment newInstance() {
        return new Ui3dRotationEffectFragment();
    }

    public Ui3dRotationEffectFragment() {
    }

    /**
     * Both views use this fragment as their click listener, and onItemClick tells them apart by
     * the parent.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View oView = inflater.inflate( R.layout.frame_panel_listview_gridview, container, false );

        m_oNoEffectListView = (ListView)oView.findViewById( R.id.no_effect_listview );
        NoEffectListAdapter oNoEffectAdapter = new NoEffectListAdapter();
        m_oNoEffectListView.setAdapter( oNoEffectAdapter );
        m_oNoEffectListView.setOnItemClickListener( this );

        m_o3DGridView = (GridView)oView.findViewById( R.id.option_gridview );
        // Grid images come from the array resource, one cell for each entry.
        ThreeDEffectGridAdapter adapter = new ThreeDEffectGridAdapter( getActivity(), R.array.array_effect_3d_image );
        m_o3DGridView.setAdapter( adapter );
        m_o3DGridView.setOnItemClickListener( this );

        mCoreInterface = CoCoreFunctionInterface.getInstance();

        return oView;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

        // Example: position 2 gives index 3, which getPresetByIndex turns into engine preset 3;
        // both branches pass true as the second argument.
        if( parent == m_o3DGridView ) {
            m_nCurrentPreset = position;
            mCoreInterface.setShapeEffect3DRotation(getPresetByIndex(m_nCurrentPreset + START_INDEX), true);

        } else if(parent == m_oNoEffectListView) {
            // Unchecks every grid cell before sending preset 0, so no rotation cell stays
            // highlighted.
            setClearCheck();
            mCoreInterface.setShapeEffect3DRotation(0, true );
        }

        // Dismisses in both cases, and also when the click comes from neither view.
        UiNavigationController.getInstance().dismiss();
    }

    private void setClearCheck() {
        int nCount = m_o3DGridView.getCount();

        for( int i = 0; i < nCount; i++ ) {
            m_o3DGridView.setItemChecked( i, false );
        }
    }

    /**
     * Returns without changes when the engine reports no rotation data, leaving the current checks
     * as they are.
     */
    private void refresh3DRotation() {
        EV.SHAPE_3D_ROTATION o3DRotation = mCoreInterface.getShapeEffect3DRotation();

        if( o3DRotation == null ) {
            return;
        }

        m_nCurrentPreset = o3DRotation.nPreset;

        // -1 means that no grid cell gets checked.
        int nCheckPosition = -1;

        // Maps the engine preset to its position in the grid
        switch(m_nCurrentPreset) {
            case 2:
                nCheckPosition = 2;
                break;

            case 3:
                nCheckPosition = 3;
                break;

            case 4:
                nCheckPosition = 6;
                break;

            case 5:
                nCheckPosition = 7;
                break;

            case 6:
                nCheckPosition = 4;
                break;

            case 7:
                nCheckPosition = 1;
                break;

            case 8:
                nCheckPosition = 9;
                break;

            case 9:
                nCheckPosition = 0;
                break;

            case 10:
                nCheckPosition = 5;
                break;

            case 11:
                nCheckPosition = 8;
                break;

            default:
                nCheckPosition = -1;
                break;
        }

        // Example: preset 4 checks cell 6 and preset 9 checks cell 0; presets 0 and 1, and any
        // value above 11, check nothing and leave earlier checks in place.
        if(nCheckPosition > -1) {
            m_o3DGridView.setItemChecked(nCheckPosition, true);
        }
    }

    @Override
    public String getTitleString( Activity activity ) {
        return activity.getResources().getString( R.string.string_panel_effect_3d );
    }

    /**
     * The refresh runs each time the fragment starts, so reopening the panel shows the shape's
     * present rotation.
     */
    @Override
    public void onStart() {
        super.onStart();
        refresh3DRotation();
    }

    /**
     * The popup takes the full width of its parent.
     */
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Returns the index unchanged for 1 to 10; any other index, such as 11 from grid position 10,
     * gives 0, the same value the no-effect row sends.
     */
    private int getPresetByIndex(int index){
        switch(index){
            case 1 :
                return 1;

            case 2 :
                return 2;

            case 3 :
                return 3;

            case 4 :
                return 4;

            case 5 :
                return 5;

            case 6 :
                return 6;

            case 7 :
                return 7;

            case 8 :
                return 8;

            case 9 :
                return 9;

            case 10 :
                return 10;

            default : return 0;
        }
    }

    /**
     * Single-row adapter whose item carries no data; its done mark reflects m_nCurrentPreset at
     * the moment the row is drawn.
     */
    private class NoEffectListAdapter extends BaseAdapter {

        private final int mDrawableId = R.drawable.p7_rb_ico_effectnone;
        private final int mTextId = R.string.string_panel_effect_no_3d;

        public NoEffectListAdapter() {
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem( int position ) {
            return null;
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            if( convertView == null )
                convertView = LayoutInflater.from( getActivity() ).inflate( R.layout.frame_listcontrol_commonfragment_listitem, parent, false );

            // The image is looked up by the support design library's id named image, so the row
            // layout must use that id.
            ImageView oImage = (ImageView)convertView.findViewById( android.support.design.R.id.image );
            oImage.setBackgroundResource( mDrawableId );

            ImageView oOption = (ImageView)convertView.findViewById( R.id.option );

            // Shows the done mark only for preset 0; otherwise the mark is set to GONE, and this
            // code does not make it visible again when the view is reused.
            if(m_nCurrentPreset == 0) {
                oOption.setBackgroundResource( R.drawable.p7_ed_btn_done );
            } else {
                oOption.setVisibility( View.GONE );
            }

            TextView oText = (TextView)convertView.findViewById( R.id.name );
            oText.setText( mTextId );

            return convertView;

        }
    }

    /**
     * Draws each cell from the base adaptor's resource array, and the checked look comes from the
     * common check background on the checkable layout.
     */
    private class ThreeDEffectGridAdapter extends RadioGridImageArrayAdaptor {
        public ThreeDEffectGridAdapter( Activity oActivity, int resArrayId ) {
            super( oActivity, resArrayId, 3 );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {

            // Reuses convertView as a CheckableLinearLayout, and inflates a new cell when none is
            // given.
            CheckableLinearLayout oLayout = (CheckableLinearLayout)convertView;
            if( oLayout == null )
                oLayout = (CheckableLinearLayout)LayoutInflater.from( getActivity() ).inflate( R.layout.common_gridview_item, parent, false );

            ImageView oImage = (ImageView)oLayout.findViewById( android.support.design.R.id.image );
            // Falls back to resource id 0 when the array entry at this position has no resource.
            oImage.setImageDrawable( CommonControl.getEnableStateDrawable( getActivity(), m_ResIDArray.getResourceId( position, 0 ) ) );
            setViewBackground( oLayout, CommonControl.getCommonCheckBackground() );

            return oLayout;
        }
    }
}
