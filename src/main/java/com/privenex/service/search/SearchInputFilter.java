/*
 * Builds the two input filters for the search box: the first removes characters outside an allowed
 * set and cuts input at the first line break, and the second limits the whole text to 100 UTF-8
 * bytes. Both are created once in the constructor, and getFilters returns them in that order as
 * one array.
 */
package com.privenex.service.search;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.link.R;

public class SearchInputFilter {

    private Context mParent;
    private InputFilter[] filters;
    public SearchInputFilter(Context context)
    {
        filters = new InputFilter[2];
        mParent = context;


        // Returns null to accept the typed text as it is, or a replacement string. Example:
        // pasting a*b gives ab and a toast. Text after the first CR or LF is dropped without a
        // toast.
        filters[0] = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend)
            {
                int len = end - start;
                if(len > 0)
                {
                    // 입력된 문자열중 valid 문자열만 결합한다.
                    String strFiltered = "";
                    for(int i = start ; i < end ; ++i)
                    {
                        if(isValidChar(source.charAt(i)))
                        {
                            strFiltered += source.charAt(i);
                        }
                        if(isCarriageReturn(source.charAt(i)))
                        {
                            return strFiltered;
                        }
                    }
                    // Only a change in content shows the toast, since the check compares plain
                    // strings and ignores spans.
                    if(!strFiltered.equals(source.subSequence(start, end).toString()))
                    {
                        Toast.makeText(mParent, mParent.getString(R.string.string_err_regist_email_value), Toast.LENGTH_SHORT).show();;
                        return strFiltered;
                    }
                }

                return null;
            }
        };

        filters[1] = new InputFilter()
        {
            private final int MAX_BYTE = 100;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend)
            {
                try {
                    // The budget is 100 minus the bytes of the text that stays, which is the
                    // current text without the range [dstart, dend) being replaced. Example:
                    // keeping 3 ASCII bytes leaves 97.
                    int oldDestByteLength = dest.toString().getBytes("utf-8").length;
                    int oldSelectByteLength = dest.subSequence(dstart, dend).toString().getBytes("utf-8").length;
                    int maxByteLength = MAX_BYTE - ( oldDestByteLength - oldSelectByteLength);

                    if( maxByteLength <= 0 )
                        return "";

                    int newCharLength= end - start;
                    if(newCharLength> 0)
                    {
                        String strFiltered = "";
                        // Adds one character at a time and cuts the insert just before the
                        // character that overflows. Example: with 97 bytes free and three-byte
                        // Hangul, 32 characters fit in 96 bytes, and the 33rd and the rest are
                        // dropped.
                        for(int i=start ; i< end ; ++i)
                        {
                            strFiltered += source.charAt(i);
                            int byteLength = strFiltered.getBytes("utf-8").length;

                            if( byteLength > maxByteLength )
                                return source.subSequence(start, i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Rejects the nine characters listed, accepts a space before the graphic check, and leaves
     * every other character to FmFileUtil.isGraphic.
     */
    private boolean isValidChar(char c)
    {
        if( c == '\\' ||
            c == '/' ||
            c == ':' ||
            c == '*' ||
            c == '?' ||
            c == '<' ||
            c == '>' ||
            c == '|' ||
            c == '"' )
            return false;
        else if( c == ' ' )
            return true;
        else if(!FmFileUtil.isGraphic(c)){
            return false;
        }
        return true;
    }
    private boolean isCarriageReturn(char c)
    {
        if(c == '\n' || c == '\r')
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the internal array itself.
     */
    public InputFilter[] getFilters()
    {
        return filters;
    }
}
