/*
 * Defines the commands a cast remote can send and the button layouts used for each document type.
 * Each RemoteFunctionType carries a drawable id and a flag saying whether the command repeats on
 * long press, and it is sent as its ordinal byte. Each of the three static arrays lists eight
 * RemoteFunctionObject slots in the order the panel assigns them to button1 through button8.
 * findRemoteFunctionMap chooses one array by a document type code.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import com.privenex.office.link.R;

public class RemoteControllerFunction
{
    /**
     * Pairs a command with whether its button is enabled. The fields are public and mutable, and
     * each array below holds single shared instances, so changing enable on an entry changes it
     * for every panel using that array.
     */
    public static class RemoteFunctionObject
    {
        public RemoteFunctionType functionType;
        public boolean enable = false;

        public RemoteFunctionObject(RemoteFunctionType type, boolean on)
        {
            functionType = type;
            enable = on;
        }
    }

    public enum RemoteFunctionType
    {
        /**
         * NONE has resource id 0 and is not continuous. RemoteControllerPanel reports it for a
         * view it cannot match.
         */
        NONE(0),
        SCROLL_UP(R.drawable.key_icon_up, true),
        SCROLL_DOWN(R.drawable.key_icon_down, true),
        SCROLL_LEFT(R.drawable.key_icon_left, true),
        SCROLL_RIGHT(R.drawable.key_icon_right, true),
        ZOOM_IN(R.drawable.zoom_in),
        ZOOM_OUT(R.drawable.zoom_out),
        PREV_SHEET(R.drawable.icon_sheet_previous),
        NEXT_SHEET(R.drawable.icon_sheet_next),
        PREV_PAGE(R.drawable.icon_previous),
        NEXT_PAGE(R.drawable.icon_next),
        PREV_SLIDE(R.drawable.icon_previous),
        NEXT_SLIDE(R.drawable.icon_next);

        private int mResId;
        
        /**
         * This stays false for constants built with the one-argument constructor, so only the four
         * scroll commands take the long-press listener.
         */
        private boolean mbContinuousFunc = false;

        RemoteFunctionType(int resId, boolean bContinuousFunc)
        {
            mResId = resId;
            mbContinuousFunc = bContinuousFunc;
        }
        
        RemoteFunctionType(int resId)
        {
            mResId = resId;
        }
        
        public int getRedId()
        {
            return mResId;
        }
        
        public boolean isContinuousFunc()
        {
            return mbContinuousFunc;
        }
        
        public byte toByte()
        {
            // The byte is the ordinal, so inserting or reordering constants changes the value of
            // every later constant. For example, NEXT_SLIDE is currently 12.
            return (byte)this.ordinal();
        }
    }

    public static final RemoteFunctionObject[] wordRemoteFuncBtnArray =
    {        
            new RemoteFunctionObject(RemoteFunctionType.ZOOM_IN, true),
            new RemoteFunctionObject(RemoteFunctionType.ZOOM_OUT, true),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_UP, true),
            new RemoteFunctionObject(RemoteFunctionType.PREV_PAGE, true),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_LEFT, true),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_RIGHT, true),
            new RemoteFunctionObject(RemoteFunctionType.NEXT_PAGE, true),            
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_DOWN, true)
    };

    public static final RemoteFunctionObject[] sheetRemoteFuncBtnArray =
    {        
            new RemoteFunctionObject(RemoteFunctionType.ZOOM_IN, true),
            new RemoteFunctionObject(RemoteFunctionType.ZOOM_OUT, true),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_UP, true),
            new RemoteFunctionObject(RemoteFunctionType.PREV_SHEET, true),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_LEFT, true),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_RIGHT, true),
            new RemoteFunctionObject(RemoteFunctionType.NEXT_SHEET, true),            
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_DOWN, true)
    };
    
    /**
     * In the slide layout only the previous and next slide buttons are enabled. The zoom and
     * scroll slots keep their positions and icons but are disabled.
     */
    public static final RemoteFunctionObject[] slideRemoteFuncBtnArray =
    {        
            new RemoteFunctionObject(RemoteFunctionType.ZOOM_IN, false),
            new RemoteFunctionObject(RemoteFunctionType.ZOOM_OUT, false),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_UP, false),
            new RemoteFunctionObject(RemoteFunctionType.PREV_SLIDE, true),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_LEFT, false),
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_RIGHT, false),
            new RemoteFunctionObject(RemoteFunctionType.NEXT_SLIDE, true),            
            new RemoteFunctionObject(RemoteFunctionType.SCROLL_DOWN, false) 
    };
    
    // type is the document toolbar type; unknown types have no remote map
    public static RemoteFunctionObject[] findRemoteFunctionMap(int type)
    {
        // Types 5, 6 and 1 all share the word layout. A null return must be checked before it
        // reaches RemoteControllerPanel.setRemoteFunctionTypeMap, which reads the array's length.
        if (5 == type)
        {
            return wordRemoteFuncBtnArray;
        }        
        else if (6 == type)
        {
            return wordRemoteFuncBtnArray;
        }        
        else if (1 == type)
        {
            return wordRemoteFuncBtnArray;
        }
        else if (2 == type)
        {
            return sheetRemoteFuncBtnArray;
        }
        else if(3 == type)
        {
            return slideRemoteFuncBtnArray;
        }
        return null;
    }
}
