/*
 * Supplies the shared drawing-property panel with a fill-color setup for the selected PDF
 * annotation: its title, the fill palette and a starting fill taken from the viewer's selected
 * annotation. A picked color is applied through setFillColor. The size controls are inert:
 * setSizeUI does nothing, both bounds are 0, and getInitColor and getInitSize return -2.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.viewer.UiPanelDrawingProperty;
import com.privenex.office.viewer.UxPdfViewerActivity;

public class UiPdfShapeFillPropertyDialog extends UiPanelDrawingProperty
{
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container )
	{
		View view = super.onCreateView( inflater, container );
		
		// The panel is built by the base class first, then disabled when the premium service is
		// not active.
		isPriminum = ( (UxOfficeBaseActivity)getActivity( ) ).getServiceInterface( ).isPremiumService( );
		if ( isPriminum == false )
			setEnable( false );

		return view;
	}
	
	@Override 
	protected String getTitleText( )
	{
		return getActivity( ).getResources( ).getString( R.string.string_panel_format_fill );
	}
	
	@Override 
	protected int getInitColor( )
	{
		return -2;
	}

	@Override
	protected int getInitSize( )
	{
		return -2;
	}
	
	@Override
	protected void setSizeUI( float size1, float size2)
	{
	}
	
	@Override
	protected void setColorUI(int nColor)
	{
		// The chosen color goes straight to the core interface; the size arguments are never used.
		mCoreInterface.setFillColor(nColor);	
	}
	

	@Override
	protected UDM.preferenceColor getInitColorPalatteType( )
	{
		return UDM.preferenceColor.FILL_COLORS;
	}	

	@Override
	protected int getInitColorFill()
	{
		// Without an activity, or when the activity is not the PDF viewer, the starting fill is 0.
		if(((getActivity() == null) || !(getActivity() instanceof UxPdfViewerActivity)))
			return 0;

		Annotation selectedAnnotation = ((UxPdfViewerActivity)getActivity()).getSelectedAnnotation();

		return selectedAnnotation.getFillColor();
	}

	@Override
	protected int getMaxValue( )
	{
		return 0;
	}
	@Override
	protected int getMinValue( )
	{
		return 0;
	}
}
