package com.privenex.office.evengine;

import android.graphics.Bitmap;
import com.privenex.office.uxcontrol.customwidget.ShapeFillGradientInfo;
import com.privenex.office.uxcontrol.customwidget.ShapeFillGradientStopInfo;
import java.util.Hashtable;

/**
 * Shape-format bridge to the engine. The setters all follow the same order: read the current info
 * for a selector, change some fields, put the entry back under the same key, then call
 * setShapeInfo. Fields that are not touched keep the values the engine reported. If the selector's
 * entry is missing, the method throws NullPointerException instead of writing a partial format.
 */
public class CoCoreFunctionInterface implements E, E.EV_BORDER_STYLE, E.EV_BORDER_TYPE, E.EV_BULLET_NUMBERING,
				E.EV_CARET_MARK, E.EV_CELL_DELETE_MODE, E.EV_CELL_INSERT_DELETE, E.EV_CELL_INSERT_MODE, E.EV_CHART_EFFECT,
				E.EV_CHART_SERIES, E.EV_CHART_TYPE, E.EV_CLIPBOARD_MODE, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE,
				E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_ERROR_CODE, E.EV_INDENTATION, E.EV_KEY_TYPE,
				E.EV_LINETYPE_UI, E.EV_MASK_ATT, E.EV_MOVE_TYPE, E.EV_PAGELAYOUT_SCOPE, E.EV_PARAGRAPH_ALIGN, E.EV_REDO_UNDO,
				E.EV_REPLACE_TYPE, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHEET_CURRENCY,
				E.EV_SHEET_EDIT, E.EV_SHEET_FIND_REPLACE, E.EV_SHEET_FORMAT, E.EV_SHEET_FORMAT_CALENDAR, E.EV_SHEET_INSERT_CELL,
				E.EV_SHEET_SELECTION_RANGE_MODE, E.EV_SHEET_SHOW_ROWCOL, E.EV_SHEET_SORT_TARGET_TYPE,
				E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE, E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, E.EV_STATUS, E.EV_WORD_CELL_MERGE_SEP,
				E.EV_ZOOM_TYPE

{
	
	/**
	 * Every read and write in this class goes through this engine interface.
	 */
	private final EvInterface mEngineInterface;
	
	/**
	 * HWP Draw Color Gradient
	 * @param rgb1
	 * @param rgb2
	 * @param nGradientType
	 * @param nGradientDirection
	 * @param nGradientAngle
	 * @param nXOffset
	 * @param nYOffset
	 */
	public void setHWPShapeFillGradient(long rgb1, long rgb2, int nGradientType, int nGradientDirection, int nGradientAngle, int nXOffset, int nYOffset, boolean bRefresh) 
	{
		// selector 2: fill info
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 2);
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);
		}
		// fill selector 2: gradient
		stFillInfo.nFillSelector = 2;
		// Only two stops are used, at locations 0 and 100. Any stops at higher indexes keep their
		// old values but are outside the stop count. Each stop keeps its existing transparency and
		// brightness, and the preset is not changed.
		stFillInfo.stGradientFill.nGradientStopNumbers = 2;
		stFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = rgb1;
		stFillInfo.stGradientFill.stGradientStop[0].nGradientStopLocation = 0;
		stFillInfo.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = rgb2;
		stFillInfo.stGradientFill.stGradientStop[1].nGradientStopLocation = 100;
		
		stFillInfo.stGradientFill.nGradientType = nGradientType;
        stFillInfo.stGradientFill.nGradientDirection = nGradientDirection;
        // The integer angle is stored in a float field, so 45 becomes 45.0.
        stFillInfo.stGradientFill.fGradientAngle = nGradientAngle;
        
        // This always rotates with the shape. The generic setter takes the flag from its input
        // instead.
        stFillInfo.stGradientFill.bGradientRotateWithShape = true;
		stFillInfo.stGradientFill.nXOffset = nXOffset;
		stFillInfo.stGradientFill.nYOffset = nYOffset;
		
		stFormatInfo.put(2, stFillInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	/**
	 * Gradient
	 */
	public void setShapeFillGradient(ShapeFillGradientInfo stGradientInfo, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 2);
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);
		}
		stFillInfo.nFillSelector = 2;
		// The engine's stop array must hold at least this many entries, or the loop below throws
		// ArrayIndexOutOfBoundsException.
		stFillInfo.stGradientFill.nGradientStopNumbers = stGradientInfo.getnGradientStopNumbers();
		// The preset is cleared to 0 whenever explicit stops are supplied.
		stFillInfo.stGradientFill.nPreset = 0;
		for(int iIdx =0; iIdx < stGradientInfo.getnGradientStopNumbers(); iIdx++) 
		{
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopColor.nColor = stGradientInfo.getStGradientStop(iIdx).getnGradientStopColor();
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopTranparency = stGradientInfo.getStGradientStop(iIdx).getnGradientStopTranparency();
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopBright = stGradientInfo.getStGradientStop(iIdx).getnGradientStopBright();
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopLocation = stGradientInfo.getStGradientStop(iIdx).getnGradientStopLocation();
		}
		stFillInfo.stGradientFill.nGradientType = stGradientInfo.getnGradientType();
        stFillInfo.stGradientFill.nGradientDirection = stGradientInfo.getnGradientDirection();
        // X and Y offsets are not set here, so they keep the engine's current values.
        stFillInfo.stGradientFill.fGradientAngle = stGradientInfo.getnGradientAngle();
        
        stFillInfo.stGradientFill.bGradientRotateWithShape = stGradientInfo.isGradientRotateWithShape();
		
		stFormatInfo.put(2, stFillInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	public ShapeFillGradientInfo getTextLineFillGradient()
	{
		// text effect selector 4: line color info
		EV.SHAPE_LINE_COLOR stFillInfo = mEngineInterface.IGetTextEffectInfo(4).shapeLineColorInfo;
		
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 4);
		}
		
		stFillInfo.nLineColorSelector = 2;
		int nPreset = stFillInfo.stGradientLine.nPreset;
		int nNumbers = stFillInfo.stGradientLine.nGradientStopNumbers;
		int nType = stFillInfo.stGradientLine.nGradientType;
		int nDirection = stFillInfo.stGradientLine.nGradientDirection;
		// The float angle is truncated, so 45.7 becomes 45.
		int nAngle = (int) stFillInfo.stGradientLine.fGradientAngle;
		
		ShapeFillGradientInfo itGradient = new ShapeFillGradientInfo(nType, nDirection, nAngle, nNumbers, nPreset);
		int iIdx =0;
		// The loop runs to the stop count read from the engine, not to the number of stops
		// actually added.
		while(iIdx < itGradient.getnGradientStopNumbers())
		{
			// The long color is narrowed to int, which keeps only its low 32 bits.
			int nColor = (int) stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopColor.nColor;
			int iLocation = stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopLocation;
			int iTransparency = stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopTranparency;
			int iBright = stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopBright;
			
			itGradient.addGradientStop(new ShapeFillGradientStopInfo(nColor, iLocation, iBright, iTransparency));
			iIdx++;
		}
		return itGradient;
	}
	
	/**
	 * Texture
	 */
	public void setShapeFillTexture(int nPictureTextureType, Bitmap pBitmapData, boolean bPictureRotateWithShape, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 2);
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);
		}
		
		// fill selector 3: picture
		stFillInfo.nFillSelector = 3;
		// If the texture detail is null, only the selector switches to picture fill. The bitmap,
		// type, rotation and tiling are then left unchanged, but the entry is still written back.
		if (stFillInfo.stPictureFill.stPictureTextureDetail != null) {
			stFillInfo.stPictureFill.stPictureTextureDetail.nPictureTextureType = nPictureTextureType;
			stFillInfo.stPictureFill.stPictureTextureDetail.pBitmapData = pBitmapData;
			stFillInfo.stPictureFill.bPictureRotateWithShape = bPictureRotateWithShape;
			// Tiling is always switched on at 100% scale on both axes, whatever the type.
			stFillInfo.stPictureFill.bPictureAsTile = true;
			stFillInfo.stPictureFill.stPictureTiling.nScaleX = 100;
			stFillInfo.stPictureFill.stPictureTiling.nScaleY = 100;
		}
		
		stFormatInfo.put(2, stFillInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	public EV.SHAPE_SHADOW getShapeEffectShadow()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16);
		EV.SHAPE_SHADOW stShadowInfo = (EV.SHAPE_SHADOW) stFormatInfo.get(16);
		if (stShadowInfo == null) {
			throw new NullPointerException("Shadow Info is NULL, request Selector = " + 16);
		}
		
		return stShadowInfo;
	}
	
	public void setShapeEffectShadow(int nPreset, boolean bRefresh)
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16);
		EV.SHAPE_SHADOW stShadowInfo = (EV.SHAPE_SHADOW) stFormatInfo.get(16);
		if (stShadowInfo == null) {
			throw new NullPointerException("Shadow Info is NULL, request Selector = " + 16);
		}
		
		// The result of getShadowShapeInfo is stored instead of the fetched object, whichever of
		// the two it returns.
		EV.SHAPE_SHADOW stDefaultShadowInfo = EvShapeInterfaceUtil.getShadowShapeInfo(stShadowInfo, nPreset);
		stFormatInfo.put(16, stDefaultShadowInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	public EV.SHAPE_REFLECTION getShapeEffectReflection()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 32);
		EV.SHAPE_REFLECTION stReflectionInfo = (EV.SHAPE_REFLECTION) stFormatInfo.get(32);
		if (stReflectionInfo == null) {
			throw new NullPointerException("Reflection Info is NULL, request Selector = " + 32);
		}
		
		return stReflectionInfo;
	}
	
	public void setShapeEffectReflection(int nEffectType, int nTransparency, boolean bRefresh)
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 32);
		EV.SHAPE_REFLECTION stReflectionInfo = (EV.SHAPE_REFLECTION) stFormatInfo.get(32);
		if (stReflectionInfo == null) {
			throw new NullPointerException("Reflection Info is NULL, request Selector = " + 32);
		}
		// Preset 1 is set before the switch. Types 102 and 103 therefore also force preset 1, and
		// an unlisted type leaves preset 1 with the other fields unchanged.
		stReflectionInfo.nPreset = 1;
		switch(nEffectType)
		{
		case 102:
			stReflectionInfo.nTransparency = nTransparency;
			break;
			
		case 103:
			// For type 103 the value passed as nTransparency is used as the reflection size.
			stReflectionInfo.nSize = nTransparency;
			break;
			
		case 101:
			// Type 101 sets preset 0 and leaves transparency, size, distance and blur as they
			// were.
			stReflectionInfo.nPreset = 0;
			break;
			
		// Types 104 and 113 to 121 map to presets 1 to 10, each with fixed transparency, size,
		// distance and blur.
		case 104:
			stReflectionInfo.nPreset = 1;
			stReflectionInfo.nTransparency = 0;
			stReflectionInfo.nSize = 65;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = 0;
			break;
			
		case 113:
			stReflectionInfo.nPreset = 2;
			stReflectionInfo.nTransparency = 48;
			stReflectionInfo.nSize = 35;
			stReflectionInfo.nDistance = 0;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 114:
			stReflectionInfo.nPreset = 3;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 55;
			stReflectionInfo.nDistance = 0;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 115:
			stReflectionInfo.nPreset = 4;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 90;
			stReflectionInfo.nDistance = 0;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 116:
			stReflectionInfo.nPreset = 5;
			stReflectionInfo.nTransparency = 48;
			stReflectionInfo.nSize = (float) 38.5;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 117:
			stReflectionInfo.nPreset = 6;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = (float) 55.5;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 118:
			stReflectionInfo.nPreset = 7;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 90;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = 0;
			break;
			
		case 119:
			stReflectionInfo.nPreset = 8;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 40;
			stReflectionInfo.nDistance = 8;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 120:
			stReflectionInfo.nPreset = 9;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = (float) 55.5;
			stReflectionInfo.nDistance = 8;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 121:
			stReflectionInfo.nPreset = 10;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 90;
			stReflectionInfo.nDistance = 8;
			stReflectionInfo.nBlur = 0;
			break;
		}
		
		stFormatInfo.put(32, stReflectionInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	public EV.SHAPE_GLOW getShapeEffectGlow()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 64);
		EV.SHAPE_GLOW stGlowInfo = (EV.SHAPE_GLOW) stFormatInfo.get(64);
		if (stGlowInfo == null) {
			throw new NullPointerException("Glow Info is NULL, request Selector = " + 64);
		}
		
		return stGlowInfo;
	}
	
	public void setShapeEffectGlow(int nPreset, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 64);
		EV.SHAPE_GLOW stGlowInfo = (EV.SHAPE_GLOW) stFormatInfo.get(64);
		if (stGlowInfo == null) {
			throw new NullPointerException("Glow Info is NULL, request Selector = " + 64);
		}
		
		// Only the preset changes. The other glow fields keep the values the engine reported.
		stGlowInfo.nPreset = nPreset;
		stFormatInfo.put(64, stGlowInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	public EV.SHAPE_3D_FORMAT getShapeEffect3DFormat()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 256);
		EV.SHAPE_3D_FORMAT st3DFormatInfo = (EV.SHAPE_3D_FORMAT) stFormatInfo.get(256);
		if (st3DFormatInfo == null) {
			throw new NullPointerException("3DFormat Info is NULL, request Selector = " + 256);
		}
		
		return st3DFormatInfo;
	}
	
	public void setShapeEffect3DFormat(int nEffectType, int nPresetType, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 256);
		EV.SHAPE_3D_FORMAT st3DFormatInfo = (EV.SHAPE_3D_FORMAT) stFormatInfo.get(256);
		if (st3DFormatInfo == null) {
			throw new NullPointerException("3DFormat Info is NULL, request Selector = " + 256);
		}
		
		switch(nEffectType)
		{
		case 110:		// bevel top
			if(nPresetType == 0){		//nPreset : None
				st3DFormatInfo.nBevelTopWidth = 0;
				st3DFormatInfo.nBevelTopHeight = 0; 
			} else {
				// Defaults are loaded only when no bevel type is set yet. Switching from one bevel
				// type to another keeps the current width and height.
				if(st3DFormatInfo.nBevelTopType == 0){
					st3DFormatInfo = EvShapeInterfaceUtil.getDefault3DFormat(nPresetType, true, st3DFormatInfo);
				}
			}
			// This line sets the type on the object that getDefault3DFormat may have returned, so
			// it always wins over the type inside the defaults.
			st3DFormatInfo.nBevelTopType = nPresetType;
			break;
			
		case 112:		// depth
			// For depth, the preset argument is stored as the back depth value itself.
			st3DFormatInfo.nBackDepth = nPresetType;
			break;
			
		}
		
		stFormatInfo.put(256, st3DFormatInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	public EV.SHAPE_3D_ROTATION getShapeEffect3DRotation()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 512);
		EV.SHAPE_3D_ROTATION st3DRotationInfo = (EV.SHAPE_3D_ROTATION) stFormatInfo.get(512);
		// The preset on the returned object is overwritten with what getDefault3DRotationPreset
		// derives from it.
		st3DRotationInfo.nPreset = EvShapeInterfaceUtil.getDefault3DRotationPreset(st3DRotationInfo);
		
		if (st3DRotationInfo == null) {
			throw new NullPointerException("3DRotation Info is NULL, request Selector = " + 512);
		}
		
		return st3DRotationInfo;
	}
	
	public void setShapeEffect3DRotation(int nEffectType, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 512);
		EV.SHAPE_3D_ROTATION st3DRotationInfo = (EV.SHAPE_3D_ROTATION) stFormatInfo.get(512);
		if (st3DRotationInfo == null) {
			throw new NullPointerException("3DRotation Info is NULL, request Selector = " + 512);
		}
		
		// The preset is stored before the branch. For a non-zero type, getDefault3DRotation may
		// return a different object, and that object is the one written back.
		st3DRotationInfo.nPreset = nEffectType;
		// Type 0 clears all three rotation angles.
		if(nEffectType == 0) {
			st3DRotationInfo.nXRotation = 0;
			st3DRotationInfo.nYRotation = 0;
			st3DRotationInfo.nZRotation = 0;
		} else {
			st3DRotationInfo = EvShapeInterfaceUtil.getDefault3DRotation(st3DRotationInfo, nEffectType);
		}
		
		stFormatInfo.put(512, st3DRotationInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}
	
	/**
	 * 	Get shape fill color opacity
	 */
	public int	getShapeOpacity() 
	{
		int nTransparency = 0;
		// selector 6: fill and line color info
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 6);
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 6);
		}
		EV.SHAPE_LINE_COLOR stLineInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 6);
		}
		// For an unlisted fill selector, the method returns 0.
		switch (stFillInfo.nFillSelector) {
		case 0 :
		case 1 :
			nTransparency = stFillInfo.nSolidTransparency;
			break;
		case 2 :
			// Only the first stop's transparency is reported. setShapeOpacity writes the same
			// value to every stop, so after a set they all agree.
			nTransparency = stFillInfo.stGradientFill.stGradientStop[0].nGradientStopTranparency;
			break;
		case 3 :
			nTransparency = stFillInfo.stPictureFill.nPictureTransparency;
			break;
		}
		return nTransparency;
	}
	
	public void	setShapeOpacity(int nTransparency, boolean bDraw)
	{
		int iIdx = 0;
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 6);
		//set Fill
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 6);
		}
		
		EV.SHAPE_LINE_COLOR stLineInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 6);
		}
		
		// Each case keeps the selector it already had. An unlisted selector leaves the fill
		// unchanged, but both entries are still written back.
		switch (stFillInfo.nFillSelector) {
		case 0 :
			stFillInfo.nFillSelector = 0;
			stFillInfo.nSolidTransparency = nTransparency;
			break;
		case 1 :
			stFillInfo.nFillSelector = 1;
			stFillInfo.nSolidTransparency = nTransparency;
			break;
		case 2 :
			stFillInfo.nFillSelector = 2;
			// Every stop up to the stop count gets the same transparency, for example 40 on all
			// three stops of a three-stop gradient.
			for (iIdx=0;iIdx< stFillInfo.stGradientFill.nGradientStopNumbers;iIdx++) {
				stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopTranparency = nTransparency;
			}
			break;
		case 3 :
			stFillInfo.nFillSelector = 3;
			stFillInfo.stPictureFill.nPictureTransparency = nTransparency;
			break;
		}
		stFormatInfo.put(2, stFillInfo);
		// The line entry goes back unchanged, so the write carries both parts of selector 6.
		stFormatInfo.put(4, stLineInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bDraw);
	}

	/**
	 * 	get,set shape LineColor opacity
	 */
	public int	getShapeLineOpacity() 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 4);
		EV.SHAPE_LINE_COLOR stLineColorInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineColorInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 4);
		}
		return stLineColorInfo.nSolidTransparency;
	}
	
	public void setShapeLineOpacity(int nTransparency, boolean bDraw) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 4);
		EV.SHAPE_LINE_COLOR stLineColorInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineColorInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 4);
		}
		// Only the solid transparency is changed. For a line that is not solid, it may have no
		// visible effect.
		stLineColorInfo.nSolidTransparency = nTransparency;
		stFormatInfo.put(4, stLineColorInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bDraw);
	}
	
}
