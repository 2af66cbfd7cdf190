/*
 * Converts shape formatting between a sparse table keyed by single-bit integers and the engine's
 * property calls, and fills shadow, bevel and 3D rotation records from numeric presets.
 * setShapeInfo and getShapeInfo mirror each other: every key in the table equals the selector bit
 * it stands for, from 1 for 0x1 up to 262144 for 0x40000, so a table returned by getShapeInfo has
 * the layout setShapeInfo reads. The preset helpers take a record owned by the caller, overwrite
 * some of its fields in place and return that same object, so the result can be chained or simply
 * ignored. getDefault3DRotation and getDefault3DRotationPreset map in opposite directions between
 * a preset index and a stored preset number with its angles. All methods are static and share no
 * mutable state.
 */
package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;
import com.privenex.office.evengine.EV.SHAPE_3D_FORMAT;
import com.privenex.office.evengine.EV.SHAPE_3D_ROTATION;
import com.privenex.office.evengine.EV.SHAPE_ARTISTIC_EFFECT;
import com.privenex.office.evengine.EV.SHAPE_CROPPING;
import com.privenex.office.evengine.EV.SHAPE_EDIT;
import com.privenex.office.evengine.EV.SHAPE_FILL;
import com.privenex.office.evengine.EV.SHAPE_GLOW;
import com.privenex.office.evengine.EV.SHAPE_LINE_COLOR;
import com.privenex.office.evengine.EV.SHAPE_LINE_STYLE;
import com.privenex.office.evengine.EV.SHAPE_LOCATION;
import com.privenex.office.evengine.EV.SHAPE_PICTURE_COLOR;
import com.privenex.office.evengine.EV.SHAPE_PICTURE_COMPRESSION;
import com.privenex.office.evengine.EV.SHAPE_PICTURE_CORRECTION;
import com.privenex.office.evengine.EV.SHAPE_PROPERTY;
import com.privenex.office.evengine.EV.SHAPE_QUICK_STYLE;
import com.privenex.office.evengine.EV.SHAPE_REFLECTION;
import com.privenex.office.evengine.EV.SHAPE_SHADOW;
import com.privenex.office.evengine.EV.SHAPE_SIZE;
import com.privenex.office.evengine.EV.SHAPE_SOFTEDGE;
import com.privenex.office.evengine.EV.SHAPE_TEXTBOX;

import java.util.Hashtable;

/**
 * All members are static, so the class keeps no per-instance state; its only fields are the two
 * logging constants below.
 */
public class EvShapeInterfaceUtil implements
E.EV_SHAPE_SHADOW_PRESET, E.EV_SHAPE_3DFORMAT_BEVELTYPE_PRESET, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_FORMAT_SELECTOR {
	
	private static final boolean LOG_TRACE = false;
	/**
	 * TraceLog writes under this tag, while the 3D rotation methods log under the literal class
	 * name.
	 */
	private static final String LOG_TAG = "SHAPE";
	
	/**
	 * IShapeProperty Interface
	 */
	public static void setShapeInfo(EvInterface ev, Hashtable<Integer, Object> hashtable, boolean bIsShape) {
		// Sends every part found in the table to the engine in a single ISetShapeProperty call. A
		// null or empty table returns before any engine access, so nothing changes.
		if(hashtable == null || hashtable.isEmpty() == true) return;
		
		// Bit mask of the format parts present in the table
		int nFormatSelector = 0x00000000;
		
		// Each part has one slot. Parts absent from the table stay null and are still written into
		// the property record below, so every field of that record is overwritten on each call,
		// with absent parts set to null.
		SHAPE_QUICK_STYLE				shapeQuickStyleInfo				= null;
		SHAPE_FILL						shapeFillInfo					= null;
		SHAPE_LINE_COLOR				shapeLineColorInfo				= null;
		SHAPE_LINE_STYLE				shapeLineStyleInfo				= null;
		SHAPE_SHADOW					shapeShadowInfo					= null;
		SHAPE_REFLECTION				shapeReflectionInfo				= null;
		SHAPE_GLOW						shapeGlowInfo					= null;
		SHAPE_SOFTEDGE					shapeSoftEdgeInfo				= null;
		SHAPE_3D_FORMAT					shape3DFormatInfo				= null;
		SHAPE_3D_ROTATION				shape3DRotationInfo				= null;
		SHAPE_PICTURE_CORRECTION		shapePictureCorrectionInfo		= null;
		SHAPE_PICTURE_COLOR				shapePictureColorInfo			= null;
		SHAPE_ARTISTIC_EFFECT			shapeArtisticEffectInfo			= null;
		SHAPE_CROPPING					shapeCroppingInfo				= null;
		SHAPE_SIZE						shapeSizeInfo					= null;
		SHAPE_LOCATION					shapeLocationInfo				= null;
		SHAPE_TEXTBOX					shapeTextboxInfo				= null;
		SHAPE_EDIT						shapeEditInfo					= null;
		SHAPE_PICTURE_COMPRESSION		shapePictureCompression			= null;
		
		// Each key is the power of two of its selector bit, so the mask records which keys were
		// present. For example, a table holding keys 2 and 16 yields 0x2 | 0x10 = 0x12 (18). A
		// value of the wrong type under a key throws ClassCastException at the cast. Hashtable
		// never stores null values, so a non-null get means the key is present.
		if (hashtable.get(1) != null) {
			shapeQuickStyleInfo = (SHAPE_QUICK_STYLE)hashtable.get(1);
			nFormatSelector |= 0x1;

		}
		if (hashtable.get(2) != null) {
			shapeFillInfo = (SHAPE_FILL)hashtable.get(2);
			nFormatSelector |= 0x2;

		}
		if (hashtable.get(4) != null) {
			shapeLineColorInfo = (SHAPE_LINE_COLOR)hashtable.get(4);
			nFormatSelector |= 0x4;

		}
		if (hashtable.get(8) != null) {
			shapeLineStyleInfo = (SHAPE_LINE_STYLE)hashtable.get(8);
			nFormatSelector |= 0x8;

		}
		if (hashtable.get(16) != null) {
			shapeShadowInfo = (SHAPE_SHADOW)hashtable.get(16);
			nFormatSelector |= 0x10;

		}
		if (hashtable.get(32) != null) {
			shapeReflectionInfo = (SHAPE_REFLECTION)hashtable.get(32);
			nFormatSelector |= 0x20;

		}
		if (hashtable.get(64) != null) {
			shapeGlowInfo = (SHAPE_GLOW)hashtable.get(64);
			nFormatSelector |= 0x40;

		}
		if (hashtable.get(128) != null) {
			shapeSoftEdgeInfo = (SHAPE_SOFTEDGE)hashtable.get(128);
			nFormatSelector |= 0x80;

		}
		if (hashtable.get(256) != null) {
			shape3DFormatInfo = (SHAPE_3D_FORMAT)hashtable.get(256);
			nFormatSelector |= 0x100;

		}
		if (hashtable.get(512) != null) {
			shape3DRotationInfo = (SHAPE_3D_ROTATION)hashtable.get(512);
			nFormatSelector |= 0x200;

		}
		if (hashtable.get(1024) != null) {
			shapePictureCorrectionInfo = (SHAPE_PICTURE_CORRECTION)hashtable.get(1024);
			nFormatSelector |= 0x400;

		}
		if (hashtable.get(2048) != null) {
			shapePictureColorInfo = (SHAPE_PICTURE_COLOR)hashtable.get(2048);
			nFormatSelector |= 0x800;

		}
		if (hashtable.get(4096) != null) {
			shapeArtisticEffectInfo = (SHAPE_ARTISTIC_EFFECT)hashtable.get(4096);
			nFormatSelector |= 0x1000;

		}
		if (hashtable.get(8192) != null) {
			shapeCroppingInfo = (SHAPE_CROPPING)hashtable.get(8192);
			nFormatSelector |= 0x2000;

		}
		if (hashtable.get(16384) != null) {
			shapeSizeInfo = (SHAPE_SIZE)hashtable.get(16384);
			nFormatSelector |= 0x4000;

		}
		if (hashtable.get(32768) != null) {
			shapeLocationInfo = (SHAPE_LOCATION)hashtable.get(32768);
			nFormatSelector |= 0x8000;

		}
		
		// Keys 65536, 131072 and 262144 follow the same pattern as bits 0x10000, 0x20000 and
		// 0x40000. Any key that is not one of these nineteen powers of two is ignored.
		if (hashtable.get(65536) != null) {
			shapeTextboxInfo = (SHAPE_TEXTBOX)hashtable.get(65536);
			nFormatSelector |= 0x10000;

		}
		if (hashtable.get(131072) != null) {
			shapeEditInfo = (SHAPE_EDIT)hashtable.get(131072);
			nFormatSelector |= 0x20000;
		}
		if (hashtable.get(262144) != null) {
			shapePictureCompression = (SHAPE_PICTURE_COMPRESSION)hashtable.get(262144);
			nFormatSelector |= 0x40000;
		}
		
		// This is reached when the table was non-empty but held none of the nineteen known keys,
		// and in that case the engine is not called.
		if(nFormatSelector ==0 ) return;
		
		// The record is obtained through the static EvInterface.getInterface(), while the update
		// at the end goes through the ev argument.
		SHAPE_PROPERTY shapeProperty = EvInterface.getInterface().Ev.getShapeProperty();
		// The mask is stored in the record and is also passed separately to ISetShapeProperty. All
		// nineteen part fields are then assigned, with absent parts as null.
		shapeProperty.nFormatSelector = nFormatSelector;
		shapeProperty.shapeQuickStyleInfo = shapeQuickStyleInfo;
		shapeProperty.shapeFillInfo = shapeFillInfo;
		shapeProperty.shapeLineColorInfo = shapeLineColorInfo;
		shapeProperty.shapeLineStyleInfo = shapeLineStyleInfo;
		shapeProperty.shapeShadowInfo = shapeShadowInfo;
		shapeProperty.shapeReflectionInfo = shapeReflectionInfo;
		shapeProperty.shapeGlowInfo = shapeGlowInfo;
		shapeProperty.shapeSoftEdgeInfo = shapeSoftEdgeInfo;
		shapeProperty.shape3DFormatInfo = shape3DFormatInfo;
		shapeProperty.shape3DRotationInfo = shape3DRotationInfo;
		shapeProperty.shapePictureCorrectionInfo = shapePictureCorrectionInfo;
		shapeProperty.shapePictureColorInfo = shapePictureColorInfo;
		shapeProperty.shapeArtisticEffectInfo = shapeArtisticEffectInfo;
		shapeProperty.shapeCroppingInfo = shapeCroppingInfo;
		shapeProperty.shapeSizeInfo = shapeSizeInfo;
		shapeProperty.shapeLocationInfo = shapeLocationInfo;
		shapeProperty.shapeTextboxInfo = shapeTextboxInfo;
		shapeProperty.shapeEditInfo = shapeEditInfo;
		shapeProperty.shapePictureCompression = shapePictureCompression;
		
		// bIsShape is passed through unchanged, because this method does not branch on it.
		ev.ISetShapeProperty(nFormatSelector, bIsShape, shapeProperty);
	}
	

	public static Hashtable<Integer, Object> getShapeInfo(EvInterface ev, int nFormatSelector) {
		// A zero selector returns null rather than an empty table, so callers must check for null.
		// A selector with only bits above 0x40000 returns an empty, non-null table.
		if(nFormatSelector == 0) return null;
		
		// Output keys use the same power-of-two scheme that setShapeInfo reads. For example,
		// selector 0x12 (18) queries fill and shadow and returns keys 2 and 16.
		Hashtable<Integer, Object> outInfo = new Hashtable<Integer, Object>();
		
		// Each test isolates one bit; for bits up to 0x40000 the masked value is positive whenever
		// the bit is set, even if the selector also has its sign bit set. Hashtable.put throws
		// NullPointerException if an engine getter returns null.
		if((nFormatSelector & 0x1)>0) {
			SHAPE_QUICK_STYLE shapeQuickStyleInfo = ev.IGetShapeQuickStyleInfo();
			outInfo.put(1, shapeQuickStyleInfo);
		}
		if((nFormatSelector & 0x2)>0) {
			SHAPE_FILL shapeFillInfo = ev.IGetShapeFillInfo();
			outInfo.put(2, shapeFillInfo);
		}
		if((nFormatSelector & 0x4)>0) {
			SHAPE_LINE_COLOR shapeLineColorInfo = ev.IGetShapeLineColorInfo();
			outInfo.put(4, shapeLineColorInfo);
		}
		if((nFormatSelector & 0x8)>0) {
			SHAPE_LINE_STYLE shapeLineStyleInfo = ev.IGetShapeLineStyleInfo();
			outInfo.put(8, shapeLineStyleInfo);
		}
		if((nFormatSelector & 0x10)>0) {
			SHAPE_SHADOW shapeShadowInfo = ev.IGetShapeShadowInfo();
			outInfo.put(16, shapeShadowInfo);
		}
		if((nFormatSelector & 0x20)>0) {
			SHAPE_REFLECTION shapeReflectionInfo = ev.IGetShapeReflectionInfo();
			outInfo.put(32, shapeReflectionInfo);
		}
		if((nFormatSelector & 0x40)>0) {
			SHAPE_GLOW shapeGlowInfo = ev.IGetShapeGlowInfo();
			outInfo.put(64, shapeGlowInfo);
		}
		if((nFormatSelector & 0x80)>0) {
			SHAPE_SOFTEDGE shapeSoftEdgeInfo = ev.IGetShapeSoftEdgeInfo();
			outInfo.put(128, shapeSoftEdgeInfo);
		}
		if((nFormatSelector & 0x100)>0) {
			SHAPE_3D_FORMAT shape3DFormatInfo = ev.IGetShape3DFormatInfo();
			outInfo.put(256, shape3DFormatInfo);
		}
		if((nFormatSelector & 0x200)>0) {
			SHAPE_3D_ROTATION shape3DRotationInfo = ev.IGetShape3DRotationInfo();
			outInfo.put(512, shape3DRotationInfo);
		}
		if((nFormatSelector & 0x400)>0) {
			SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = ev.IGetShapePictureCorrectionInfo();
			outInfo.put(1024, shapePictureCorrectionInfo);
		}
		if((nFormatSelector & 0x800)>0) {
			SHAPE_PICTURE_COLOR shapePictureColorInfo = ev.IGetShapePictureColorInfo();
			outInfo.put(2048, shapePictureColorInfo);
		}
		if((nFormatSelector & 0x1000)>0) {
			SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo = ev.IGetShapeArtisticEffectInfo();
			outInfo.put(4096, shapeArtisticEffectInfo);
		}
		if((nFormatSelector & 0x2000)>0) {
			SHAPE_CROPPING shapeCroppingInfo = ev.IGetShapeCroppingInfo();
			outInfo.put(8192, shapeCroppingInfo);
		}
		if((nFormatSelector & 0x4000)>0) {
			SHAPE_SIZE shapeSizeInfo = ev.IGetShapeSizeInfo();
			outInfo.put(16384, shapeSizeInfo);
		}
		if((nFormatSelector & 0x8000)>0) {
			SHAPE_LOCATION shapeLocationInfo = ev.IGetShapeLocationInfo();
			outInfo.put(32768, shapeLocationInfo);
		}
		if((nFormatSelector & 0x10000)>0) {
			SHAPE_TEXTBOX shapeTextboxInfo = ev.IGetShapeTextBoxInfo();
			outInfo.put(65536, shapeTextboxInfo);
		}
		// The edit part is read through ev.Ev.getShapeEdit() instead of an IGet method on ev like
		// the other parts.
		if((nFormatSelector & 0x20000)>0) {
			
			SHAPE_EDIT	shapeEditinfo = ev.Ev.getShapeEdit();
			outInfo.put(131072, shapeEditinfo);
		}
		if((nFormatSelector & 0x40000)>0) {

			SHAPE_PICTURE_COMPRESSION shapeImageCompression = ev.IGetPictureCompressionInfo();
			outInfo.put(262144, shapeImageCompression);
		}
		
		// Each requested part costs one engine query, and the queries run in ascending bit order.
		return outInfo;
	}	
	
	/**
	 * Writes a START/END banner and one debug line for each part it handles, using the same keys
	 * as setShapeInfo. Picture color, artistic effect, cropping, location and textbox print only a
	 * label. Fill and line color are cast but print nothing, and keys 131072 and 262144 are not
	 * examined.
	 */
	private static void TraceLog(Hashtable<Integer, Object> hashtable) {
		if(hashtable == null) return;
		
		CMLog.i(LOG_TAG, "---------- [ShapeInfo] START ----------");
		
		if (hashtable.get(1) != null) {
			SHAPE_QUICK_STYLE shapeQuickStyleInfo = (SHAPE_QUICK_STYLE)hashtable.get(1);
			CMLog.d(LOG_TAG, "QuickStyleInfo [nQuickStyleFrameType : "+shapeQuickStyleInfo.nQuickStyleFrameType+" , nShapePreset : "+shapeQuickStyleInfo.nShapePreset+" , nLinePreset : "+shapeQuickStyleInfo.nLinePreset+" , nPicturePreset : "+shapeQuickStyleInfo.nPicturePreset+"]");
		}
		if (hashtable.get(2) != null) {
			SHAPE_FILL shapeFillInfo = (SHAPE_FILL)hashtable.get(2);
		}
		if (hashtable.get(4) != null) {
			SHAPE_LINE_COLOR shapeLineColorInfo = (SHAPE_LINE_COLOR)hashtable.get(4);

		}
		if (hashtable.get(8) != null) {
			SHAPE_LINE_STYLE shapeLineStyleInfo = (SHAPE_LINE_STYLE)hashtable.get(8);
			CMLog.d(LOG_TAG, "LineStyleInfo [nWidth : "+shapeLineStyleInfo.nWidth+" , nCompoundType : "+shapeLineStyleInfo.nCompoundType+" , nDashType : "+shapeLineStyleInfo.nDashType+" , nCapType : "+shapeLineStyleInfo.nCapType+" , nJoinType : "+shapeLineStyleInfo.nJoinType+"]");
			CMLog.d(LOG_TAG, "LineStyleInfo ArrowInfo [nBeginType : "+shapeLineStyleInfo.stArrow.nBeginType+" , nEndType : "+shapeLineStyleInfo.stArrow.nEndType+" , nBeginSize : "+shapeLineStyleInfo.stArrow.nBeginSize+" , nEndSize : "+shapeLineStyleInfo.stArrow.nEndSize+"]");
		}
		if (hashtable.get(16) != null) {
			SHAPE_SHADOW shapeShadowInfo = (SHAPE_SHADOW)hashtable.get(16);
			// Colors print through Long.toHexString, which drops leading zeros and adds no
			// padding.
			CMLog.d(LOG_TAG, "ShadowInfo [nPreset : "+shapeShadowInfo.nPreset+" , nColor : "+Long.toHexString(shapeShadowInfo.nColor.nColor)+" , nTransparency : "+shapeShadowInfo.nTransparency+" , nSize : "+shapeShadowInfo.nSize+" , nBlur : "+shapeShadowInfo.nBlur+" , nAngle : "+shapeShadowInfo.nAngle+" , nDistance : "+shapeShadowInfo.nDistance+"]");
		}
		if (hashtable.get(32) != null) {
			SHAPE_REFLECTION shapeReflectionInfo = (SHAPE_REFLECTION)hashtable.get(32);
			CMLog.d(LOG_TAG, "ReflectionInfo [nPreset : "+shapeReflectionInfo.nPreset+" , nTransparency : "+shapeReflectionInfo.nTransparency+" , nSize : "+shapeReflectionInfo.nSize+" , nDistance : "+shapeReflectionInfo.nDistance+" , nBlur : "+shapeReflectionInfo.nBlur+"]");
		}
		if (hashtable.get(64) != null) {
			SHAPE_GLOW shapeGlowInfo = (SHAPE_GLOW)hashtable.get(64);
			CMLog.d(LOG_TAG, "GlowInfo [nPreset : "+shapeGlowInfo.nPreset+" , nColor : "+Long.toHexString(shapeGlowInfo.nColor.nColor)+" , nSize : "+shapeGlowInfo.nSize+" , nTransparency : "+shapeGlowInfo.nTransparency+"]");
		}
		if (hashtable.get(128) != null) {
			SHAPE_SOFTEDGE shapeSoftEdgeInfo = (SHAPE_SOFTEDGE)hashtable.get(128);
			CMLog.d(LOG_TAG, "SoftEdgeInfo [nPreset : "+shapeSoftEdgeInfo.nPreset+" , nSize : "+shapeSoftEdgeInfo.nSize+"]");
		}
		if (hashtable.get(256) != null) {
			SHAPE_3D_FORMAT shape3DFormatInfo = (SHAPE_3D_FORMAT)hashtable.get(256);
			CMLog.d(LOG_TAG, "3DFormatInfo [nBevelTopType : "+shape3DFormatInfo.nBevelTopType+" , nBevelTopWidth : "+shape3DFormatInfo.nBevelTopWidth
					+" , nBevelTopHeight : "+shape3DFormatInfo.nBevelTopHeight+" , nBevelBottomType : "+shape3DFormatInfo.nBevelBottomType+" , nBevelBottomWidth : "+shape3DFormatInfo.nBevelBottomWidth
					+" , nBevelBottomHeight : "+shape3DFormatInfo.nBevelBottomHeight+" , nDepthColor : "+Long.toHexString(shape3DFormatInfo.nDepthColor.nColor)+" , nBackDepth : "+shape3DFormatInfo.nBackDepth
					+" , nContourColor : "+Long.toHexString(shape3DFormatInfo.nContourColor.nColor)+" , nContourSize : "+shape3DFormatInfo.nContourSize+" , nSurfaceMaterial : "+shape3DFormatInfo.nSurfaceMaterial
					+" , nSurfaceLight : "+shape3DFormatInfo.nSurfaceLight+" , nSurfaceAngle : "+shape3DFormatInfo.nSurfaceAngle+"]");
		}
		if (hashtable.get(512) != null) {
			SHAPE_3D_ROTATION shape3DRotationInfo = (SHAPE_3D_ROTATION)hashtable.get(512);
			CMLog.d(LOG_TAG, "3DRotationInfo [nPreset : "+shape3DRotationInfo.nPreset+" , n3DCameraType : "+shape3DRotationInfo.n3DCameraType+" , nXRotation : "+shape3DRotationInfo.nXRotation+" , nYRotation : "+shape3DRotationInfo.nYRotation+" , nZRotation : "+shape3DRotationInfo.nZRotation+" , nPerspectiveAngle : "+shape3DRotationInfo.nPerspectiveAngle+" , nObjectPos : "+shape3DRotationInfo.nObjectPos+"]");
		}
		if (hashtable.get(1024) != null) {
			SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = (SHAPE_PICTURE_CORRECTION)hashtable.get(1024);
			CMLog.d(LOG_TAG, "PictureCorrectionInfo [nSoftenSharpen : "+shapePictureCorrectionInfo.nSoftenSharpen+" , nBrightness : "+shapePictureCorrectionInfo.nBrightness+" , nContrast : "+shapePictureCorrectionInfo.nContrast+"]");
		}
		if (hashtable.get(2048) != null) {
			CMLog.d(LOG_TAG, "PictureColorInfo ");
		}
		if (hashtable.get(4096) != null) {
			CMLog.d(LOG_TAG, "ArtisticEffectInfo ");
		}
		if (hashtable.get(8192) != null) {
			CMLog.d(LOG_TAG, "CroppingInfo ");
		}
		if (hashtable.get(16384) != null) {
			SHAPE_SIZE shapeSizeInfo = (SHAPE_SIZE)hashtable.get(16384);
			CMLog.d(LOG_TAG, "SizeInfo [nWidth : "+shapeSizeInfo.nWidth+" , nHeight : "+shapeSizeInfo.nHeight+" , bFlip : "+shapeSizeInfo.bFlip+" , bMirror : "+shapeSizeInfo.bMirror+" , nRotation : "+shapeSizeInfo.nRotation+"]");
		}
		if (hashtable.get(32768) != null) {
			CMLog.d(LOG_TAG, "LocationInfo ");
		}
		
		if (hashtable.get(65536) != null) {
			CMLog.d(LOG_TAG, "TextboxInfo ");
		}
		CMLog.i(LOG_TAG, "---------- [ShapeInfo] END ----------");
	}
	
	/**
	 * Shape
	 */
	public static SHAPE_SHADOW getShadowShapeInfo(SHAPE_SHADOW outShadowInfo, int nPreset) {
		// These defaults serve the presets that set only the color and the angle. For example,
		// preset 7 gives transparency 60, size 100, blur 4, angle 45 and distance 3.
		long nColor = 0xff000000;
		int nTransparency = 60;
		float nSize = 100f;
		float nBlur = 4f;
		float nAngle = 90f;
		float nDistance = 3f;

		// The handled presets are 0 to 25 and 47. Any other value, including 26 to 46 and
		// negatives, goes to default, which zeroes every field including the color; nPreset still
		// records the number given.
		switch (nPreset) {
		// Preset 0 keeps the default color but zeroes transparency, size, blur, angle and
		// distance.
		case 0:
		{
			nTransparency = 0;
			nSize = 0.0f;
			nBlur = 0.0f;
			nAngle = 0.0f;
			nDistance = 0.0f;
		}
			break;
		case 1:
		{
			nColor = 0xff000000;
			nTransparency = 57;
			nSize = 100.0f;
			nBlur = 4.0f;
			nAngle = 90.0f;
			nDistance = 4.0f;
		}
			break;
		case 2:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 9.0f;
			nAngle = 0.0f;
			nDistance = 9.0f;
		}
			break;
		// Presets 3 to 10 differ only in angle and keep transparency 60, size 100, blur 4 and
		// distance 3. Preset 6 keeps the default angle of 90.
		case 3:
		{
			nColor = 0xff000000;
			nAngle = 180.0F;
		}
			break;
		case 4:
		{
			nColor = 0xff000000;
			nAngle = 0.0F;
		}
			break;
		case 5:
		{
			nColor = 0xff000000;
			nAngle = 270.0F;
		}
			break;
		case 6:
		{
			nColor = 0xff000000;
		}
			break;
		case 7:
		{
			nColor = 0xff000000;
			nAngle = 45.0F;
		}
			break;
		case 8:
		{
			nColor = 0xff000000;
			nAngle = 135.0F;
		}
			break;
		case 9:
		{
			nColor = 0xff000000;
			nAngle = 315.0F;
		}
			break;
		case 10:
		{
			nColor = 0xff000000;
			nAngle = 225.0F;
		}
			break;
		// Preset 11 keeps transparency 60 but sets size 102, blur 5 and distance 0.
		case 11:
		{
			nColor = 0xff000000;
			nSize = 102.0f;
			nBlur = 5.0f;
			nAngle = 0.0F;
			nDistance = 0.0f;
		}
			break;
		// Presets 12 to 19 share transparency 50, size 1, blur 5 and distance 4, and vary only the
		// angle across the eight values used by presets 3 to 10.
		case 12:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 180.0F;
			nDistance = 4.0f;
		}
			break;
		case 13:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 0.0F;
			nDistance = 4.0f;
		}
			break;
		case 14:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 270.0F;
			nDistance = 4.0f;
		}
			break;
		case 15:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 90.0F;
			nDistance = 4.0f;
		}
			break;
		case 16:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 45.0F;
			nDistance = 4.0f;
		}
			break;
		case 17:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 135.0F;
			nDistance = 4.0f;
		}
			break;
		case 18:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 315.0F;
			nDistance = 4.0f;
		}
			break;
		case 19:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 5.0f;
			nAngle = 225.0F;
			nDistance = 4.0f;
		}
			break;
		case 20:
		{
			nColor = 0xff000000;
			nTransparency = 0;
			nSize = 1.0f;
			nBlur = 9.0f;
			nAngle = 0.0F;
			nDistance = 0.0f;
		}
			break;
		case 21:
		{
			nColor = 0xff000000;
			nTransparency = 80;
			nSize = 100.0f;
			nBlur = 6.0f;
			nAngle = 225.0F;
			nDistance = 0.0f;
		}
			break;
		case 22:
		{
			nColor = 0xff000000;
			nTransparency = 80;
			nSize = 100.0f;
			nBlur = 6.0f;
			nAngle = 315.0F;
			nDistance = 0.0f;
		}
			break;
		case 23:
		{
			nColor = 0xff000000;
			nTransparency = 85;
			nSize = 90.0f;
			nBlur = 12.0f;
			nAngle = 90.0F;
			nDistance = 25.0f;
		}
			break;
		case 24:
		{
			nColor = 0xff000000;
			nTransparency = 80;
			nSize = 100.0f;
			nBlur = 6.0f;
			nAngle = 135.0F;
			nDistance = 1.0f;
		}
			break;
		case 25:
		{
			nColor = 0xff000000;
			nTransparency = 80;
			nSize = 100.0f;
			nBlur = 6.0f;
			nAngle = 45.0F;
			nDistance = 1.0f;
		}
			break;
		// Preset 47 sets size to 1 and zeroes transparency, blur, angle and distance, while
		// keeping the color.
		case 47:
		{
			nColor = 0xff000000;
			nTransparency = 0;
			nSize = 1.0f;
			nBlur = 0.0f;
			nAngle = 0.0F;
			nDistance = 0.0f;
		}
			break;
		default:
		{
			nColor = 0;
			nTransparency = 0;
			nSize = 0.0f;
			nBlur = 0.0f;
			nAngle = 0.0F;
			nDistance = 0.0f;
		}
			break;
		}

		// The record and its nColor member must be non-null. The record is modified in place and
		// the same reference is returned, so the argument and the result are one object.
		outShadowInfo.nPreset = nPreset;
		outShadowInfo.nColor.nColor = nColor;
		outShadowInfo.nTransparency = nTransparency;
		outShadowInfo.nSize = nSize;
		outShadowInfo.nBlur = nBlur;
		outShadowInfo.nAngle = nAngle;
		outShadowInfo.nDistance = nDistance;
		
		return outShadowInfo;
	}
	
	/**
	 * Text
	 */
	public static SHAPE_SHADOW getShadowTextInfo(SHAPE_SHADOW outShadowInfo, int nPreset) {

		// This table has the same layout as getShadowShapeInfo, but its default transparency is 0
		// instead of 60. Presets 3 to 11 set 60 explicitly, and preset 0, preset 47 and default
		// end at 0 in both tables, so transparency differs from the shape table only in presets 21
		// to 25.
		long nColor = 0xff000000;
		int nTransparency = 0;
		float nAngle = 90.0F;
		float nSize = 100.0F;
		float nDistance = 3.0f;
		float nBlur = 4.0F;

		switch (nPreset) {
		case 0:
		{
			nAngle = 0.0F;
			nSize = 0.0F;
			nDistance = 0.0f;
			nBlur = 0.0F;
		}
			break;
		case 1:
		{
			nColor = 0xff000000;
			nTransparency = 57;
			nSize = 100.0f;
			nBlur = 4.0f;
			nAngle = 90.0f;
			nDistance = 4.0f;
		}
			break;
		case 2:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nSize = 1.0f;
			nBlur = 9.0f;
			nAngle = 0.0f;
			nDistance = 9.0f;
		}
			break;
		case 3:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 180.0F;
		}
			break;
		case 4:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 0.0F;
		}
			break;
		case 5:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 270.0F;
		}
			break;
		case 6:
		{
			nColor = 0xff000000;
			nTransparency = 60;
		}
			break;
		case 7:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 45.0F;
		}
			break;
		case 8:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 135.0F;
		}
			break;
		case 9:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 315.0F;
		}
			break;
		case 10:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 225.0F;
		}
			break;
		case 11:
		{
			nColor = 0xff000000;
			nTransparency = 60;
			nAngle = 0.0F;
			nSize = 102.0F;
			nDistance = 0.0f;
			nBlur = 5.0F;
		}
			break;
		case 12:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 180.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 13:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 0.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 14:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 270.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 15:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 90.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 16:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 45.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 17:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 135.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 18:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 315.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 19:
		{
			nColor = 0xff000000;
			nTransparency = 50;
			nAngle = 225.0F;
			nSize = 1.0F;
			nDistance = 4.0f;
			nBlur = 5.0F;
		}
			break;
		case 20:
		{
			nColor = 0xff000000;
			nTransparency = 0;
			nAngle = 0.0F;
			nDistance = 0.0F;
			nSize = 1.0F;
			nBlur = 9.0F;
		}
			break;
		// Presets 21 to 25 differ from the shape table. None of them sets size, so each keeps the
		// default 100.
		case 21:
		{
			nColor = 0xff000000;
			nTransparency = 68;
			nAngle = 128.0F;
			nDistance = 24.4F;
			nBlur = 4.73F;
		}
			break;
		case 22:
		{
			nColor = 0xff000000;
			nTransparency = 68;
			nAngle = 250.0F;
			nDistance = 15.8F;
			nBlur = 4.73F;
		}
			break;
		// Preset 23 changes only transparency and blur, so the result is transparency 75, blur
		// 5.91, angle 90, size 100 and distance 3.
		case 23:
		{
			nColor = 0xff000000;
			nTransparency = 75;
			nBlur = 5.91F;
		}
			break;
		case 24:
		{
			nColor = 0xff000000;
			nTransparency = 80;
			nAngle = 25.0F;
			nDistance = 0.0F;
			nBlur = 4.73F;
		}
			break;
		case 25:
		{
			nColor = 0xff000000;
			nTransparency = 80;
			nAngle = 33.0F;
			nDistance = 0.0F;
			nBlur = 4.73F;
		}
			break;
		case 47:
		{
			nColor = 0xff000000;
			nAngle = 0.0F;
			nDistance = 0.0F;
			nSize = 1.0F;
			nBlur = 0.0F;
		}
			break;
		// As in the shape table, unhandled presets zero the color and the geometry. Transparency
		// is already 0 from its initial value.
		default:
		{
			nColor = 0;
			nAngle = 0.0F;
			nSize = 0.0F;
			nDistance = 0.0F;
			nBlur = 0.0F;
		}
			break;
		}

		// Uses the same in-place contract as getShadowShapeInfo: the record and its nColor must be
		// non-null, and the same reference is returned.
		outShadowInfo.nPreset = nPreset;
		outShadowInfo.nColor.nColor = nColor;
		outShadowInfo.nTransparency = nTransparency;
		outShadowInfo.nSize = nSize;
		outShadowInfo.nBlur = nBlur;
		outShadowInfo.nAngle = nAngle;
		outShadowInfo.nDistance = nDistance;

		return outShadowInfo;
	}
	
	/**
	 * Sets only the width and height of one bevel side; the bevel type and the other side keep
	 * their values. Presets 1 to 12 have sizes, while 0 and any other value set both to 0. For
	 * example, preset 4 with bTop false writes bottom width 13 and bottom height 6.
	 */
	public static SHAPE_3D_FORMAT getDefault3DFormat(int nPreset, boolean bTop, SHAPE_3D_FORMAT shape3DFormatInfo) {
		float fWidth = 0f, fHeight = 0f;
		switch(nPreset) {
		case 1:
			fWidth = 6.0f;
			fHeight = 6.0f;
			break;
		case 2:
			fWidth = 6.0f;
			fHeight = 6.0f;
			break;
		case 3:
			fWidth = 11.0f;
			fHeight = 6.0f;
			break;
		case 4:
			fWidth = 13.0f;
			fHeight = 6.0f;
			break;
		case 5:
			fWidth = 6.0f;
			fHeight = 6.0f;
			break;
		case 6:
			fWidth = 12.0f;
			fHeight = 4.0f;
			break;
		case 7:
			fWidth = 6.0f;
			fHeight = 6.0f;
			break;
		case 8:
			fWidth = 6.0f;
			fHeight = 6.0f;
			break;
		case 9:
			fWidth = 11.0f;
			fHeight = 11.0f;
			break;
		case 10:
			fWidth = 8.0f;
			fHeight = 6.0f;
			break;
		case 11:
			fWidth = 9.0f;
			fHeight = 6.0f;
			break;
		case 12:
			fWidth = 9.0f;
			fHeight = 6.0f;
			break;
		default:
			break;
		}

		// bTop chooses which pair is written. The record must be non-null and is returned as the
		// same reference.
		if(bTop) {
			shape3DFormatInfo.nBevelTopWidth = fWidth;
			shape3DFormatInfo.nBevelTopHeight = fHeight;
		} else {
			shape3DFormatInfo.nBevelBottomWidth = fWidth;
			shape3DFormatInfo.nBevelBottomHeight = fHeight;
		}
		
		return shape3DFormatInfo;
	}
	
	/**
	 * Converts a preset index into the stored preset number and, for indices 0 to 10, also sets
	 * the three angles. For example, index 3 sets preset 2 with X 45, Y 35 and Z 0. The log line
	 * records the incoming index, not the resulting number.
	 */
	public static SHAPE_3D_ROTATION getDefault3DRotation(SHAPE_3D_ROTATION shape3DRotationInfo, int nPreset) {
		CMLog.d("EvShapeInterfaceUtil", "3DRoatation nPreset "+nPreset);
		switch(nPreset) {
		case 0:
			shape3DRotationInfo.nPreset = 0;
			shape3DRotationInfo.nXRotation = 0.0f;
			shape3DRotationInfo.nYRotation = 0.0f;
			shape3DRotationInfo.nZRotation = 0.0f;
			break;
		case 1:
			shape3DRotationInfo.nPreset = 9;
			shape3DRotationInfo.nXRotation = 26.0f;
			shape3DRotationInfo.nYRotation = 18.0f;
			shape3DRotationInfo.nZRotation = 0.0f;
			break;
		case 2:
			shape3DRotationInfo.nPreset = 7;
			shape3DRotationInfo.nXRotation = 334.0f;
			shape3DRotationInfo.nYRotation = 18.0f;
			shape3DRotationInfo.nZRotation = 0.0f;
			break;
		case 3:
			shape3DRotationInfo.nPreset = 2;
			shape3DRotationInfo.nXRotation = 45.0f;
			shape3DRotationInfo.nYRotation = 35.0f;
			shape3DRotationInfo.nZRotation = 0.0f;
			break;
		case 4:
			shape3DRotationInfo.nPreset = 3;
			shape3DRotationInfo.nXRotation = 315.0f;
			shape3DRotationInfo.nYRotation = 35.0f;
			shape3DRotationInfo.nZRotation = 0.0f;
			break;
		case 5:
			shape3DRotationInfo.nPreset = 6;
			shape3DRotationInfo.nXRotation = 64.0f;
			shape3DRotationInfo.nYRotation = 18.0f;
			shape3DRotationInfo.nZRotation = 0.0f;
			break;
		case 6:
			shape3DRotationInfo.nPreset = 10;
			shape3DRotationInfo.nXRotation = 296.0f;
			shape3DRotationInfo.nYRotation = 18.0f;
			shape3DRotationInfo.nZRotation = 0.0f;
			break;
		case 7:
			shape3DRotationInfo.nPreset = 4;
			shape3DRotationInfo.nXRotation = 314.0f;
			shape3DRotationInfo.nYRotation = 324.0f;
			shape3DRotationInfo.nZRotation = 60.0f;
			break;
		case 8:
			shape3DRotationInfo.nPreset = 5;
			shape3DRotationInfo.nXRotation = 314.0f;
			shape3DRotationInfo.nYRotation = 35.0f;
			shape3DRotationInfo.nZRotation = 299.0f;
			break;
		case 9:
			shape3DRotationInfo.nPreset = 11;
			shape3DRotationInfo.nXRotation = 53.0f;
			shape3DRotationInfo.nYRotation = 301.0f;
			shape3DRotationInfo.nZRotation = 302.0f;
			break;
		case 10:
			shape3DRotationInfo.nPreset = 8;
			shape3DRotationInfo.nXRotation = 306.0f;
			shape3DRotationInfo.nYRotation = 301.0f;
			shape3DRotationInfo.nZRotation = 57.0f;
			break;
		// Indices 11 to 25 only set nPreset to the index plus one. The angles, camera and
		// perspective fields stay as they were, so any angles already in the record remain.
		case 11:
			shape3DRotationInfo.nPreset = 12;
			break;
		case 12:
			shape3DRotationInfo.nPreset = 13;
			break;
		case 13:
			shape3DRotationInfo.nPreset = 14;
			break;
		case 14:
			shape3DRotationInfo.nPreset = 15;
			break;
		case 15:
			shape3DRotationInfo.nPreset = 16;
			break;
		case 16:
			shape3DRotationInfo.nPreset = 17;
			break;
		case 17:
			shape3DRotationInfo.nPreset = 18;
			break;
		case 18:
			shape3DRotationInfo.nPreset = 19;
			break;
		case 19:
			shape3DRotationInfo.nPreset = 20;
			break;
		case 20:
			shape3DRotationInfo.nPreset = 21;
			break;
		case 21:
			shape3DRotationInfo.nPreset = 22;
			break;
		case 22:
			shape3DRotationInfo.nPreset = 23;
			break;
		case 23:
			shape3DRotationInfo.nPreset = 24;
			break;
		case 24:
			shape3DRotationInfo.nPreset = 25;
			break;
		case 25:
			shape3DRotationInfo.nPreset = 26;
			break;
		// Indices outside 0 to 25 leave the record unchanged, and it is still returned.
		default:
			break;
		}
		
		return shape3DRotationInfo;
		
	}
	
	
	/**
	 * Derives the preset from the rotation angles and stores it in nPreset.
	 */
	public static int getDefault3DRotationPreset(SHAPE_3D_ROTATION shape3DRotationInfo) {
		// Reverses getDefault3DRotation for indices 1 to 10 by recognising the angles it writes.
		// The first six tests use exact float equality, so an angle that differs by any fraction
		// fails them.
		if(shape3DRotationInfo.nXRotation == 26.0f && shape3DRotationInfo.nYRotation == 18.0f && shape3DRotationInfo.nZRotation == 0.0f) {
			shape3DRotationInfo.nPreset = 9;
		} else if(shape3DRotationInfo.nXRotation == 334.0f && shape3DRotationInfo.nYRotation == 18.0f && shape3DRotationInfo.nZRotation == 0.0f) {
			shape3DRotationInfo.nPreset = 7;
		} else if(shape3DRotationInfo.nXRotation == 45.0f && shape3DRotationInfo.nYRotation == 35.0f && shape3DRotationInfo.nZRotation == 0.0f) {
			shape3DRotationInfo.nPreset = 2;
		} else if(shape3DRotationInfo.nXRotation == 315.0f && shape3DRotationInfo.nYRotation == 35.0f && shape3DRotationInfo.nZRotation == 0.0f) {
			shape3DRotationInfo.nPreset = 3;
		} else if(shape3DRotationInfo.nXRotation == 64.0f && shape3DRotationInfo.nYRotation == 18.0f && shape3DRotationInfo.nZRotation == 0.0f) {
			shape3DRotationInfo.nPreset = 6;
		} else if(shape3DRotationInfo.nXRotation == 296.0f && shape3DRotationInfo.nYRotation == 18.0f && shape3DRotationInfo.nZRotation == 0.0f) {
			shape3DRotationInfo.nPreset = 10;
		} else if((int)shape3DRotationInfo.nXRotation == 314 && (int)shape3DRotationInfo.nYRotation == 324 && (int)shape3DRotationInfo.nZRotation == 60) {
			shape3DRotationInfo.nPreset = 4;
		} else if((int)shape3DRotationInfo.nXRotation == 314 && (int)shape3DRotationInfo.nYRotation == 35 && (int)shape3DRotationInfo.nZRotation == 299) {
			shape3DRotationInfo.nPreset = 5;
		} else if((int)shape3DRotationInfo.nXRotation == 53 && (int)shape3DRotationInfo.nYRotation == 301 && (int)shape3DRotationInfo.nZRotation == 302) {
			shape3DRotationInfo.nPreset = 11;
		} else if((int)shape3DRotationInfo.nXRotation == 306 && (int)shape3DRotationInfo.nYRotation == 301 && (int)shape3DRotationInfo.nZRotation == 57) {
			shape3DRotationInfo.nPreset = 8;
		} else if(shape3DRotationInfo.nXRotation == 0.0f && shape3DRotationInfo.nYRotation == 0.0f && shape3DRotationInfo.nZRotation == 0.0f) {
			if(shape3DRotationInfo.nPerspectiveAngle == 0.0f) {
				if(shape3DRotationInfo.bNo3DTxtRotation == false && shape3DRotationInfo.nObjectPos == 0.0f) {
					shape3DRotationInfo.nPreset = 0;	
				} else {
					shape3DRotationInfo.nPreset = 1;
				}
			}  
		}
		// When no test matches, nPreset keeps the value the record already held, so the logged and
		// returned number is that earlier value. A matched number is written into the record as
		// well as returned.
		CMLog.d("EvShapeInterfaceUtil", "3DRoatation nPreset "+shape3DRotationInfo.nPreset);
		return shape3DRotationInfo.nPreset;
	}
	
	
}
