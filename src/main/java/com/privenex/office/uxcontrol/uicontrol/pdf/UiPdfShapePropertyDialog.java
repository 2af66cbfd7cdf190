/*
 * Supplies the shared drawing-property panel with line thickness and color for the selected PDF
 * annotation shape, starting from that annotation's color and thickness. Outside the PDF viewer it
 * falls back to red and the minimum size. The size range is 1 to 12. Picked values go to the core
 * interface as pen size and pen color.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.viewer.UiPanelDrawingProperty;
import com.privenex.office.viewer.UxPdfViewerActivity;

public class UiPdfShapePropertyDialog extends UiPanelDrawingProperty
{
	/**
	 * Lower and upper bounds of the thickness range, and the fallback starting size.
	 */
	private static final int SAHPE_SIZE_MIN = 1;
	private static final int SAHPE_SIZE_MAX = 12;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container )
	{
		View view = super.onCreateView( inflater, container );

		isPriminum = ( (UxOfficeBaseActivity)getActivity( ) ).getServiceInterface( ).isPremiumService( );
		if ( isPriminum == false )
			setEnable( false );

		return view;
	}

	@Override
	protected String getTitleText( )
	{
		return getActivity( ).getResources( ).getString( R.string.string_panel_format_thickness );
	}

	@Override
	protected int getInitColor( )
	{
		if( getActivity() == null || !(getActivity() instanceof UxPdfViewerActivity) )
			return Color.RED;

		Annotation selectedAnnotation = ((UxPdfViewerActivity)getActivity()).getSelectedAnnotation();

		// The annotation's color value is cast to int for the palette.
		return (int)selectedAnnotation.getColor();
	}

	@Override
	protected int getInitSize( )
	{
		if ( getActivity( ) != null && getActivity( ) instanceof UxPdfViewerActivity )
		{
			Annotation selectedAnnotation = ( (UxPdfViewerActivity)getActivity( ) ).getSelectedAnnotation( );

			// Thickness is truncated, not rounded: 2.7 becomes 2.
			return (int)selectedAnnotation.getThickness( );
		}
		return SAHPE_SIZE_MIN;
	}

	@Override
	protected void setSizeUI( float size1, float size2 )
	{
		// Only the second size argument is used, truncated toward zero, so 3.9 sets a pen size of
		// 3.
		mCoreInterface.setPenSize( (int)size2 );
	}

	@Override
	protected void setColorUI( int nColor )
	{
		// The color is sent with the fixed extra values 0 and 100.
		mCoreInterface.setPenColor( nColor, 0, 100 );
	}

	@Override
	protected UDM.preferenceColor getInitColorPalatteType( )
	{
		return UDM.preferenceColor.FONT_COLORS;
	}

	@Override
	protected int getInitColorFill( )
	{
		return -2;
	}

	@Override
	protected int getMaxValue( )
	{
		return SAHPE_SIZE_MAX;
	}

	@Override
	protected int getMinValue( )
	{
		return SAHPE_SIZE_MIN;
	}
}
