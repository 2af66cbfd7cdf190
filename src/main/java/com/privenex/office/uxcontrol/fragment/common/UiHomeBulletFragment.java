/*
 * Shows a grid of bullet styles in a popup, applies the tapped style through the
 * CoCoreFunctionInterface singleton, and reports whether a listed bullet is applied. Document
 * types 1 and 6 map grid positions to bullet codes with one table and send them with
 * insertWordBulletting. Document type 3 uses a different order and sends with
 * insertSlideBulletting. isChecked and updateUI read the engine's bullet item info and compare
 * nBulletType only while nBulletMode is 0.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiHomeBulletFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener 
{  
	private GridView m_oGridview;

	boolean m_bRestart = false;
	
    public void init()
    {
    }
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.p7_frame_page_word_slide_bullet_list, container, false);

		BulletGridAdapter adaptor;

		// The image array is chosen by activity class, separately from the document-type tables in
		// onItemClick, so a cell's image and its code come from different sources.
		if( getActivity() instanceof UxSlideEditorActivity )
			adaptor = new BulletGridAdapter(getActivity(), R.array.home_bullet_list_for_slide);
		else
			adaptor = new BulletGridAdapter(getActivity(), R.array.home_bullet_list);

		m_oGridview = (GridView)view.findViewById(R.id.bullet_gridview);
		m_oGridview.setAdapter(adaptor);
		m_oGridview.setOnItemClickListener(this);

		return view;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1 || CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
		{

			int bulletType = 0;
			// For types 1 and 6, positions 0 to 3 send their own number and positions 4 to 6 send
			// one more: 5 (BULLET_RIGHT_ARROW), 6 (BULLET_WINDINGS_178) and the unnamed code 7. A
			// position past 6 leaves 0, BULLET_NONE.
			switch( position )
			{
				case 0:	bulletType = BULLET_NONE;	break;
				case 1:	bulletType = BULLET_FILLED_BIGCIRCLE; break;
				case 2:	bulletType = BULLET_FILLED_SQUARE; break;
				case 3:	bulletType = BULLET_FILLED_DIAMOND;	break;
				case 4:	bulletType = BULLET_RIGHT_ARROW;	 break;
				case 5:	bulletType = BULLET_WINDINGS_178; break;
				case 6:	bulletType = 7; break;
			}
			CoCoreFunctionInterface.getInstance().insertWordBulletting(bulletType);

		}else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3 )
		{
			int bulletType = 0;
			// Type 3 order: positions 0 to 6 send 0, 4, 3, 2, 7, 6, 5. For example, position 1
			// sends BULLET_CHECK_MARK and position 4 sends 7.
			switch( position )
			{
				case 0:	bulletType = BULLET_NONE;	break;
				case 1:	bulletType = BULLET_CHECK_MARK; break;
				case 2:	bulletType = BULLET_FILLED_DIAMOND; break;
				case 3:	bulletType = BULLET_FILLED_SQUARE;	break;
				case 4:	bulletType = 7;	 break;
				case 5:	bulletType = BULLET_WINDINGS_178; break;
				case 6:	bulletType = BULLET_RIGHT_ARROW; break;
			}
			CoCoreFunctionInterface.getInstance().insertSlideBulletting(bulletType);
		}
		((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();

		// Reached for every document type; under types other than 1, 3 and 6 nothing is inserted,
		// but the ribbon update still runs and the popup still closes.
		UiNavigationController.getInstance().dismiss();
	}

	
	@Override
	public String getTitleString(Activity activity )
	{
		return activity.getString( R.string.string_ribbon_unit_name_bullets);
	}
	
	/**
	 * True when the current bullet matches any code in the current type's table except
	 * BULLET_NONE; every other document type gives false. Each hasBullet call fetches the bullet
	 * info again.
	 */
	@Override
    public boolean isChecked( RibbonCommandEvent commandEvent )
    {
		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1|| CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6 )
			return ( hasBullet( BULLET_FILLED_BIGCIRCLE ) || hasBullet( BULLET_FILLED_SQUARE ) || hasBullet( BULLET_FILLED_DIAMOND ) || hasBullet( BULLET_RIGHT_ARROW ) || hasBullet( BULLET_WINDINGS_178 )|| hasBullet( 7 ));
		else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3 )
			return ( hasBullet( BULLET_CHECK_MARK ) || hasBullet( BULLET_FILLED_DIAMOND ) || hasBullet( BULLET_FILLED_SQUARE ) || hasBullet( 7 ) || hasBullet( BULLET_WINDINGS_178 ) || hasBullet( BULLET_RIGHT_ARROW ));
		else
			return false;
    }
	
	
	/**
	 * Code 7 is used in both tables, in hasBullet and in updateUI without a named constant;
	 * BULLET_CHECK_MARK appears only in the type 3 table.
	 */
	public static final int BULLET_NONE = 0;
	public static final int BULLET_FILLED_BIGCIRCLE = 1;
	public static final int BULLET_FILLED_SQUARE = 2;
	public static final int BULLET_FILLED_DIAMOND = 3;
	public static final int BULLET_CHECK_MARK = 4;
	public static final int BULLET_RIGHT_ARROW = 5;
	public static final int BULLET_WINDINGS_178 = 6;
	
	
	/**
	 * Returns false whenever nBulletMode is not 0, and for document types other than 1, 3 and 6.
	 * Otherwise every switch arm, default included, makes the same comparison, so the result is
	 * nBulletType == bulletType.
	 */
	private boolean hasBullet(int bulletType)
	{
		boolean retValue = false;


		EV.BULLET_TYPE.BULLETITEM_INFO bulletInfo = CoCoreFunctionInterface.getInstance().getBulletItemInfo();

        if(bulletInfo.nBulletMode != 0)
        {
            return retValue;
        }

		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1 || CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6 )
		{
			switch( bulletType )
			{
				case BULLET_FILLED_BIGCIRCLE:
				case BULLET_FILLED_SQUARE:
				case BULLET_FILLED_DIAMOND:
				case BULLET_RIGHT_ARROW:
				case BULLET_WINDINGS_178:
				case BULLET_NONE:
				case 7:
					retValue = bulletInfo.nBulletType == bulletType ? true : false;
					break;
				default:
					retValue = bulletInfo.nBulletType == bulletType ? true : false;
					break;
			}
		}
		else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3 )
		{
			switch( bulletType )
			{
				case BULLET_CHECK_MARK:
				case BULLET_FILLED_DIAMOND:
				case BULLET_FILLED_SQUARE:
				case 7:
				case BULLET_RIGHT_ARROW:
				case BULLET_WINDINGS_178:
				case BULLET_NONE:
					retValue = bulletInfo.nBulletType == bulletType ? true : false;
					break;
				default:
					retValue = bulletInfo.nBulletType == bulletType ? true : false;
					break;
			}
		}
		
		return retValue;
	}
	
	/**
	 * Unlike the align adapter, it builds each image from a resource ID through
	 * getEnableStateDrawable instead of taking a drawable from getItem.
	 */
	private class BulletGridAdapter extends RadioGridImageArrayAdaptor
	{
        public BulletGridAdapter( Activity activity, int arrayResourceID)
        {
            super( activity, arrayResourceID, 4);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent )
        {
            CheckableLinearLayout view = (CheckableLinearLayout)convertView;
            if(view == null)
            	view = (CheckableLinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.common_gridview_item, parent,false);


            ImageView image = (ImageView)view.findViewById(R.id.image);
            // m_ResIDArray is indexed by grid position; getResourceId falls back to 0 when that
            // index holds no resource.
            image.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));
            setViewBackground(view, CommonControl.getCommonCheckBackground());
		
            return view;
        }
    }
	
	@Override
    protected int getPopupFragmentWidthFromChild()
    {
        return 248;
    }


	@Override
	public void onStart() {
		super.onStart();
		updateUI();
	}
	
	/**
	 * Checks the cell for the engine's current bullet using the reverse of the onItemClick table.
	 * For example, type 3 with nBulletType 7 checks position 4.
	 */
	private void updateUI(){

		 EV.BULLET_TYPE.BULLETITEM_INFO bulletInfo = CoCoreFunctionInterface.getInstance().getBulletItemInfo();

         int nBulletType = bulletInfo.nBulletType;

         if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1 || CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
		{

            // Any nBulletMode other than 0 is shown on cell 0, the BULLET_NONE cell, because
            // nBulletType is only read in mode 0.
            if(bulletInfo.nBulletMode == 0)
            {
                if (nBulletType == BULLET_FILLED_BIGCIRCLE) {
                    m_oGridview.setItemChecked(1, true);
                } else if (nBulletType == BULLET_FILLED_SQUARE) {
                    m_oGridview.setItemChecked(2, true);
                } else if (nBulletType == BULLET_FILLED_DIAMOND) {
                    m_oGridview.setItemChecked(3, true);
                } else if (nBulletType == BULLET_RIGHT_ARROW) {
                    m_oGridview.setItemChecked(4, true);
                }else if(nBulletType == BULLET_WINDINGS_178){
                    m_oGridview.setItemChecked(5, true);
                }else if(nBulletType == 7){
                    m_oGridview.setItemChecked(6, true);
                }else if(nBulletType == BULLET_NONE){                      // 0.BULLET_NONE (위치 변동X)
                    m_oGridview.setItemChecked(0, true);
                }else{
                    // A type outside the table clears every choice, so no cell stays checked from
                    // before.
                    m_oGridview.clearChoices();
                }
            }else{
                m_oGridview.setItemChecked(0, true);
            }

		}else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
		{

            if(bulletInfo.nBulletMode == 0)
			{
                if (nBulletType == BULLET_CHECK_MARK) {
                    m_oGridview.setItemChecked(1, true);
                } else if (nBulletType == BULLET_FILLED_DIAMOND) {
                    m_oGridview.setItemChecked(2, true);
                } else if (nBulletType == BULLET_FILLED_SQUARE) {
                    m_oGridview.setItemChecked(3, true);
                } else if (nBulletType == 7) {
                    m_oGridview.setItemChecked(4, true);
                }else if(nBulletType == BULLET_WINDINGS_178){
                    m_oGridview.setItemChecked(5, true);
                }else if(nBulletType == BULLET_RIGHT_ARROW){
                    m_oGridview.setItemChecked(6, true);
                }else if(nBulletType == BULLET_NONE){                      // 0.BULLET_NONE (위치 변동X)
                    m_oGridview.setItemChecked(0, true);
                }else{
                    m_oGridview.clearChoices();
                }
            }else
             {
                 m_oGridview.setItemChecked(0, true);
            }
		}
		
	}
	
}
