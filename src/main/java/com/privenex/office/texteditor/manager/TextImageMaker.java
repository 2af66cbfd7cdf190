/*
 * Renders text one line at a time onto a page-sized bitmap and saves each full page as a PNG.
 * SetInitializeInfo must run first: it picks the page size and scale for a DPI choice, creates the
 * bitmap and canvas, and sets margins, font size and line height. MakeImage is then called once
 * per line. When the next line would pass the bottom margin, it writes the page through
 * writeBitmapfile, clears the canvas and goes on; after maxLine lines it writes the last page and
 * releases the bitmap.
 */
package com.privenex.office.texteditor.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;

class TextImageMaker
{
	public static final int PRINT_RESULT_FAILED = -1;
	public static final int PRINT_RESULT_SUCCESS = 1;
	public static final int PRINT_RESULT_CANCELED = -2;
	public static final int PRINT_RESULT_MAX_PAGE = -3;
	public static final int PRINT_RESULT_PROCEESS_MAKEIMAGE = -4;
	public static final int PRINT_FAILED = -1;
	
	public static final int DPIINFO_A4_72 = 0;
	public static final int DPIINFO_A4_100 = 1;
	public static final int DPIINFO_A4_150 = 2;
	public static final int DPIINFO_A4_200 = 3;
	public static final int DPIINFO_A4_300 = 4;
	public static final int DPIINFO_A4_600 = 5;
	/**
	 * Pages written so far; it names the next file and is what MakeImage returns after the last
	 * line.
	 */
	int IMAGE_CNT = 0;
	
	//logical size
	int maxLine = 1;
	/**
	 * Lines on the current page, while currentNum counts lines drawn over the whole run.
	 */
	int lineNum = 0;
	int currentNum = 0;
	float multiplier = 0.0f;
	float m_marginTop;
	float m_marginDefault;
	float m_fontSize;
	int maxHeight = 0;
	int lineHeight = 0;
	/**
	 * Each multiplier is the DPI divided by 72, e.g. 150/72 ≈ 2.08, so the 72-DPI margins, font
	 * size and line height scale up to the larger page.
	 */
	private static final float DPI_MULTIPLIER_100 = 1.39F;
	private static final float DPI_MULTIPLIER_150 = 2.08F;
	private static final float DPI_MULTIPLIER_200 = 2.78F;
	private static final float DPI_MULTIPLIER_300 = 4.17F;
	private static final float DPI_MULTIPLIER_600 = 8.33F;
		
	String strPrintPath = null;
	
	Canvas sCanvas;
	Bitmap sBitmap;
	private Handler m_oImageProcessingHandler ;
	public boolean SetInitializeInfo( String strPath, int dpiInfo, int maxLine)
	{	
		int pageH = 0;
		int pageW = 0;
		
		//calculate page size basedon dpi
		switch(dpiInfo)
		{
			case TextImageMaker.DPIINFO_A4_72:
				pageH = 842;
				pageW = 595;
				multiplier = 1f;
				break;
			case TextImageMaker.DPIINFO_A4_100:
				pageH = 1169;
				pageW = 826;
				multiplier = DPI_MULTIPLIER_100;
				break;
			case TextImageMaker.DPIINFO_A4_150:
				pageH = 1753;
				pageW = 1240;
				multiplier = DPI_MULTIPLIER_150;
				break;
			case TextImageMaker.DPIINFO_A4_200:
				pageH = 2338;
				pageW = 1653;
				multiplier = DPI_MULTIPLIER_200;
				break;
			case TextImageMaker.DPIINFO_A4_300:
				pageH = 3508;
				pageW = 2480;
				multiplier = DPI_MULTIPLIER_300;
				break;
			case TextImageMaker.DPIINFO_A4_600:
				pageH = 7016;
				pageW = 4961;
				multiplier = DPI_MULTIPLIER_600;
				break;
			default:
				break;
			
		}
	
		
		sBitmap = Bitmap.createBitmap(pageW, pageH, Bitmap.Config.ARGB_4444);
		
		if( null == sBitmap)
			return false;
		
		//init margin and Font Size
		m_marginTop = multiplier * 92.6f;
		m_marginDefault = multiplier * 80.98f;
		m_fontSize = multiplier * 12.0f;
		
		this.maxLine = maxLine; 
		IMAGE_CNT = 0;
		strPrintPath = strPath;
		// Usable text height, e.g. at 72 DPI (int)(842 - 80.98 - 92.6) = 668; with an 18-pixel
		// line a page holds 37 lines, since 18*37 = 666 fits but 18*38 = 684 does not.
		this.maxHeight = ((int)(sBitmap.getHeight()-m_marginDefault-m_marginTop));

		
		lineHeight = (int)(multiplier*18);
		
		sCanvas = new Canvas(sBitmap);		
						
		sCanvas.drawColor(Color.WHITE);
		
		return true;
	}
	
	/*
	 * Draws one line; after the last line the image count is returned, otherwise PRINT_FAILED.
	 **/
	public int MakeImage( String text) throws Exception
	{
		
		Paint paint = new Paint();		
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setTextSize(m_fontSize);		

		String temp = null;
		if ( currentNum < maxLine)
		{
			
			// Bottom of the line about to be drawn, measured from the top margin; it must stay
			// under maxHeight for the line to go on this page.
			int nTempLineHeight = lineHeight * ( lineNum + 1 );
			
			if(nTempLineHeight < maxHeight)
			{
				// 한개의 이미지에서 현재 라인까지 라인을 그릴수 있는 경우 그려준다.
				lineNum++;
				temp = text;
				// The baseline of line n sits n line heights below the top margin, so the first
				// line's glyphs fit above its baseline.
				sCanvas.drawText(temp,0,temp.length(),m_marginDefault, m_marginTop+(lineHeight*lineNum), paint);
				currentNum++;
			}
			else 
			{ 
				// 한개의 이미지에서 현재 라인까지 라인을 그릴수 없는경우 
				// 현재의 이미지를 파일로 생성하고 백지를 생성하고 현재 라인을 그려준다.
				// 현재 그려진 이미지로 파일을 생성한다.
				writeBitmapfile( sBitmap);
				Paint p = new Paint();		
				p.setColor( Color.WHITE);
				// Painting white over the whole canvas reuses the same bitmap for the next page.
				sCanvas.drawPaint( p);
				
				lineNum = 1;
				temp = text;
				sCanvas.drawText(temp,0,temp.length(),m_marginDefault, m_marginTop+(lineHeight*lineNum), paint);
				currentNum++;
			}
			
			// The last line writes the page and resets the counters and recycles the bitmap, so
			// SetInitializeInfo must run again before another run.
			if(currentNum == maxLine) // 최대 라인수가 됬을경우.
			{
				// 현재 그려진 이미지로 파일을 생성한다.
				writeBitmapfile(sBitmap);
				int nResult =  IMAGE_CNT;
				maxLine = 1;
				lineNum =0;
				currentNum = 0;
				sBitmap.recycle();		
				sBitmap = null;
				return nResult;
			}
		
		}
		
		// Returned for every line before the last.
		return PRINT_FAILED;
	}
	
	public void setImageProcessingHandler( Handler handler )
	{
		m_oImageProcessingHandler = handler;
	}
	
	/**
	 * @brief calculate how many pages the image will be based on maxLine
	 **/
	public int calculatMaxPageNum()
	{
		int pageCnt = 1;
		int lCnt = 1;
		int nPageLine = 0;
		int h = 0;
		while( true )
		{
			h = lineHeight * (nPageLine + 1);
			if( h >= maxHeight)
			{
				pageCnt ++;
				nPageLine = 0;
			}
			
			if( lCnt == maxLine)		
				break;	
			
			nPageLine++;
			lCnt++;

		}
		return pageCnt;
	}
	
	private void writeBitmapfile( Bitmap bitmap) throws Exception
	{		
		if (IMAGE_CNT >= 0)
		{
			FileOutputStream stream = null;
			// The count is appended to strPrintPath as is, so pages are named by their zero-based
			// index plus .png.
			String temp = strPrintPath+String.valueOf(IMAGE_CNT)+".png";
			
			File dir = new File( strPrintPath);
			if( !dir.exists() ) {
				dir.mkdirs();
			}

			File file = new File(temp);
			if( file.exists() ) {
				file.delete();
			}
		
			stream = new FileOutputStream(temp);
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);			
			stream.close();
			
			// Write errors are passed on, so the count and the progress message advance only
			// after a page is written.
			IMAGE_CNT++;
			
			if ( m_oImageProcessingHandler != null)
			{
				// The message carries PRINT_RESULT_PROCEESS_MAKEIMAGE with the number of pages
				// written so far in arg1.
				Message oMsg = Message.obtain();
				oMsg.what = PRINT_RESULT_PROCEESS_MAKEIMAGE;
				oMsg.arg1 = IMAGE_CNT;
				m_oImageProcessingHandler.sendMessage(oMsg);
			}
		}
	}
}
