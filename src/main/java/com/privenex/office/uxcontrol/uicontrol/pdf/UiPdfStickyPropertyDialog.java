/*
 * Supplies the shared drawing-property panel with a color-only setup for a sticky-note annotation
 * in the PDF viewer. It has no title and no size controls. The starting color is the selected
 * annotation's color, or yellow outside the PDF viewer. A picked color is written back by
 * rebuilding the annotation through updateAnnotation.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.uxcontrol.uicontrol.viewer.UiPanelDrawingProperty;
import com.privenex.office.viewer.UxPdfViewerActivity;

public class UiPdfStickyPropertyDialog extends UiPanelDrawingProperty
{
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container )
	{
		View view = super.onCreateView( inflater, container );
		
		// Non-premium users see the panel disabled after the base class has built it.
		isPriminum = ( (UxOfficeBaseActivity)getActivity( ) ).getServiceInterface( ).isPremiumService( );
		if ( isPriminum == false )
			setEnable( false );

		return view;
	}
	
	@Override 
	protected String getTitleText( )
	{
		return null;
	}
	
	@Override 
	protected int getInitColor( )
	{
		if( getActivity() == null || !(getActivity() instanceof UxPdfViewerActivity) )
			return Color.YELLOW;

		Annotation selectedAnnotation = ((UxPdfViewerActivity)getActivity()).getSelectedAnnotation();

		return (int)selectedAnnotation.getColor();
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
		// Nothing is updated when the activity is not the PDF viewer or when no annotation is
		// selected.
		Annotation selectedAnnotation = null;

		if( getActivity() != null && getActivity() instanceof UxPdfViewerActivity )
			selectedAnnotation = ((UxPdfViewerActivity)getActivity()).getSelectedAnnotation();

		// The annotation keeps its item, text and opacity, and the chosen color is passed in both
		// color positions.
		if( selectedAnnotation != null )
			mCoreInterface.updateAnnotation( selectedAnnotation.getAnnotItem(), selectedAnnotation.getText(), nColor, selectedAnnotation.getOpacity(), nColor);
	}
	

	@Override
	protected UDM.preferenceColor getInitColorPalatteType( )
	{
		return UDM.preferenceColor.FONT_COLORS;
	}	

	@Override
	protected int getInitColorFill()
	{
		return -2;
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
