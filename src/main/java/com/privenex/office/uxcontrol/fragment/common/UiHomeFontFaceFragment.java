/*
 * Shows the engine's fonts as a popup list, with each name drawn in its own typeface, and applies
 * the tapped font to the current text or chart. onCreateView inflates the list and calls
 * initFontList. initFontList builds mFontMap from the engine fonts, using localized names where a
 * mapping exists, orders the names and binds NoEffectListAdapter. The ribbon hands in its label
 * through sendData, and setRibbonData rewrites that label from the engine's current font on each
 * isEnable call and after each selection. The adapter reads typefaces through getFontTypeface from
 * mFontMap, so the map must be filled before rows are drawn.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class UiHomeFontFaceFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, RibbonDataAccessExtension {
	
	/**
	 * Display order of the font names. Once non-null it also stops initFontList from rebuilding
	 * the data for this instance.
	 */
	private ArrayList<String> m_oFontLists = null;
	private NoEffectListAdapter m_oAdapter;
	private ListView m_oListView;
	private TextView m_oRibbonTextView;
	private CoCoreFunctionInterface mCoreInterface;
	
	/**
	 * Names from getFontFaceList; they are moved to the very top of the displayed list.
	 */
	private ArrayList<String> mEngineFontList;
        
    /**
     * Display names of fonts whose encoding type is 1. They are sorted and placed ahead of the
     * other fonts, but below mEngineFontList.
     */
    private ArrayList<String> mKorFontList;
    
	/**
	 * Maps each display name to its item (path, encoding type, loaded typeface). sortByValue
	 * orders the names by these items, and getFontTypeface reads from it.
	 */
	HashMap<String,UiHomeFontFaceFragment.FontFaceItem> mFontMap;
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	mCoreInterface = CoCoreFunctionInterface.getInstance(); 
    	
        View v = inflater.inflate(R.layout.frame_panel_listview, container, false);
        
        m_oListView = (ListView)v.findViewById(R.id.fontface_listview);
        
        // m_oListView has to be found first, or the adapter is built but never attached to a list.
        initFontList();

	    return v;
    }
    
    private void initFontList() {
    	if (m_oFontLists == null) {
    		m_oFontLists = new ArrayList<String>();
    		
    		EV.FONT_LIST[] fontlist = mCoreInterface.getFontList();
    		EV.LOCALE_FONTMAP_LIST[] lmaplist = mCoreInterface.getKorFontFaceList();
        
        	// With no engine font list the method returns before any adapter exists. m_oFontLists
        	// is already non-null by then, so a later call goes straight to binding an empty list.
        	if (fontlist == null) {
        		return;
        	}
            mEngineFontList	= mCoreInterface.getFontFaceList();
           	
        	HashMap<String,String> localMap = new HashMap<String,String>();
        	mFontMap = new HashMap<String,UiHomeFontFaceFragment.FontFaceItem>();
            mKorFontList = new ArrayList<String>();
    		
        	// Builds the lookup from English name to localized name. A null locale list leaves
        	// every font under its own name.
        	if( null != lmaplist ){
        		for(EV.LOCALE_FONTMAP_LIST item : lmaplist){
        			localMap.put(item.pEName, item.pLName);
        		}
        	}

    		for (EV.FONT_LIST item : fontlist) {
    			
    			// Falls back to the engine name when no localized name is mapped.
    			String strFont = localMap.get(item.strFontName);
    			
    			if( strFont == null)
    				strFont = item.strFontName;
    			
    			// Entries with an empty name are skipped entirely.
    			if(item.strFontName.length() > 0) {
                    Typeface tf = null;
    				// A file that fails to load leaves tf null. The font is still listed, just
    				// without its own typeface.
    				try{
    				    tf = Typeface.createFromFile(item.pFontPath);
    				}catch(RuntimeException e){	
    				}
                    final FontFaceItem newItem = new FontFaceItem(strFont, item.pFontPath,item.nFontEncodingType, tf);
                    // Keys are display names, so when two entries map to the same name only the
                    // later one is kept.
                    mFontMap.put(strFont, newItem);
                    if( item.nFontEncodingType == 1 ){
                        // The contains check keeps each name in this list only once.
                        if(!mKorFontList.contains(strFont)){
                            mKorFontList.add(strFont);   
                        }
                    }
    			}
    		}
    		// Ordered by FontFaceItem: encoding type 1 first, then 0, then 2, with names ascending
    		// within a type. For example, a type-1 font comes before "Arial" of type 0.
    		m_oFontLists = sortByValue(mFontMap);    
                
            Collections.sort(mKorFontList);

            // Moves the sorted type-1 names to the front. removeAll runs first so that each name
            // appears only once.
            if( mKorFontList.size() > 0 ){
                m_oFontLists.removeAll(mKorFontList);
                m_oFontLists.addAll(0,mKorFontList);
            }
            
            // Engine face names go in front of everything else. A name already in the list moves
            // rather than repeats, and a name absent from mFontMap is added without a typeface.
            if(mEngineFontList != null && mEngineFontList.size() > 0) {
            	m_oFontLists.removeAll(mEngineFontList);
            	m_oFontLists.addAll(0,mEngineFontList);
            }
             
        }

               
        // Runs on every call, even when the cached list is reused, so a new view always gets a
        // fresh adapter.
        m_oAdapter = new NoEffectListAdapter(m_oFontLists);
    	if (m_oListView != null) {
    		m_oListView.setAdapter(m_oAdapter);
    		m_oListView.setOnItemClickListener(this);
    	}
    }
    
	@Override
	public void sendData(RibbonCommandEvent eventType, Object data) {
		// data is the ribbon's label view. It is kept so later refreshes can write into it.
		m_oRibbonTextView = (TextView)data;
		
		setRibbonData();
    }
	
	@Override
	public boolean isEnable(RibbonCommandEvent eventType) {
		// Refreshes the label each time the ribbon asks whether the command is enabled, so the
		// label follows the current selection.
		setRibbonData();
		return super.isEnable(eventType);
	}
	
	private void setRibbonData(){

		if (m_oRibbonTextView != null) {
			String	FontfaceName = "";
			
			// object type 8 is a chart
			if( CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 8 )
			{
				// Charts keep their font in chart properties, so the text font face would not show
				// a chart's font.
				CoCoreChartProperty.CommonChartProperty oChartProperty = CoCoreFunctionInterface.getInstance().getCommonChartProperty();
				FontfaceName	= oChartProperty.szFontName;
			}
			else
			{
				FontfaceName	= CoCoreFunctionInterface.getInstance().getFontFace();
			}
			// The engine name "NanumGothic" (matched ignoring case) is replaced by a string
			// resource, but only when an activity is available.
			if( FontfaceName != null && FontfaceName.equalsIgnoreCase("NanumGothic") ){
				Activity activity = UiNavigationController.getInstance().getActivity();
			    if (activity != null) {
			    	FontfaceName = activity.getString(R.string.string_font_nanum_gothic);
                }
			}
			
			m_oRibbonTextView.setText(FontfaceName);
		}
	}
	
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_font_textfont);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
 		// position indexes m_oFontLists, the same list object the adapter displays, so both stay
 		// aligned.
 		String Fontface = m_oFontLists.get(position);		
			
			if(mCoreInterface.getCurrentObjectType() == 8){
				// The chart setter takes a size along with the font name, so the chart's current
				// size is passed back unchanged.
				CoCoreChartProperty.CommonChartProperty oChartProperty  = mCoreInterface.getCommonChartProperty();
				mCoreInterface.setChartPropertyFontInfo(Fontface , oChartProperty.nFontSize);
			}else{
				mCoreInterface.setFontFace(Fontface);
			}
			
		// Updates the ribbon label before the popup is dismissed.
		setRibbonData();
		UiNavigationController.getInstance().dismiss();
	    
	}
	
	
	/**
	 * Adapter over the display names. Each row shows its name in its own typeface, plus a check
	 * mark on the current font.
	 */
	class NoEffectListAdapter extends BaseAdapter {

        ArrayList<String> m_arrItems;
        LayoutInflater inflater;

        public NoEffectListAdapter(ArrayList<String> arrItems) {
            m_arrItems = arrItems;
        }

        @Override
        public int getCount() {
            return m_arrItems.size();
        }

        @Override
        public Object getItem(int position) {
            return m_arrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Reuses a recycled row and inflates a new one only when none is given.
        	if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_listcontrol_common_fontface_new_listitem, parent, false);
        	}
        	
        	TextView tv = (TextView)convertView.findViewById(R.id.fontface);
        	tv.setText(m_arrItems.get(position));
        	// A name not found in mFontMap gives a null typeface here rather than an error.
        	try{
        		Typeface tf = getFontTypeface(m_arrItems.get(position));
        		tv.setTypeface(tf);
        	}catch(RuntimeException e){	
			}

        	ImageView imageView = (ImageView)convertView.findViewById(R.id.option);
        	// Exact, case-sensitive match against the engine's text font face. Rows that do not
        	// match hide the icon with INVISIBLE, which keeps its layout space.
        	if (m_arrItems.get(position).compareTo(mCoreInterface.getFontFace()) == 0) {
        		imageView.setImageResource(R.drawable.p7_pop_ico_colorcheck);
        		imageView.setVisibility(View.VISIBLE);
        	} else {
        		imageView.setVisibility(View.INVISIBLE);
        	}
            return convertView;
        }

    }
    
   /**
    * Returns the map keys ordered by their values. Comparing v2 to v1 flips
    * FontFaceItem.compareTo, whose name comparison is itself reversed, so names come out
    * ascending. The values must be Comparable, or the cast throws a ClassCastException.
    */
   public  ArrayList<String> sortByValue(Map map)
   {
       ArrayList<String> list = new ArrayList<String>();
       list.addAll(map.keySet());

       Collections.sort(list, new Comparator() {
           public int compare(Object o1, Object o2) {
              Object v1 = map.get(o1); 
              Object v2 = map.get(o2);  
              return ((Comparable) v2).compareTo(v1);
           }
       });

       return list;

   }
   
   /**
    * Returns null when the name is unknown or its font file failed to load.
    */
   public Typeface getFontTypeface(String FontName){
	   FontFaceItem item = null;
	   Typeface tf = null;
	   
	   item = mFontMap.get(FontName);
	   if( item != null){
		   tf = item.m_tf;
	   }
	   
	   return tf;
   }
    
    /**
     * One font's display name, file path, encoding type and loaded typeface, ordered through
     * compareTo.
     */
    public static class FontFaceItem implements Comparable	
    {
    	String  m_strFontName;
    	String  m_strFontPath;
        public short mFontEncodingType;
    	Typeface	m_tf;
		public FontFaceItem(String strFontName, String strFontPath, short fontEncodingType, Typeface tf) {
			m_strFontName = strFontName;
			m_strFontPath = strFontPath;
			m_tf = tf;
            mFontEncodingType = fontEncodingType;
        }
		
		public int compareTo(@NonNull Object another) {
			FontFaceItem oFontFaceFItem = (FontFaceItem)another;
            // When the types differ, the other item's type decides: type 1 sorts before this item,
            // type 2 after it, and type 0 before it only when this item is type 2. Every other
            // pair returns 1.
            if (oFontFaceFItem.mFontEncodingType != this.mFontEncodingType) {
                if (oFontFaceFItem.mFontEncodingType == 1)
                    return -1;
                else if (oFontFaceFItem.mFontEncodingType == 2)
                    return 1;
                else if (oFontFaceFItem.mFontEncodingType == 0 && this.mFontEncodingType ==2)
                    return -1;
                
                return 1;
            }
			// Same type: names compare in reverse. For example, this "B" against another "A" gives
			// "A".compareTo("B"), which is negative.
			return oFontFaceFItem.m_strFontName.compareTo(m_strFontName);
		}
        
    };
    
    @Override
	protected int getPopupFragmentWidthFromChild() {
		// The popup width follows its content.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
