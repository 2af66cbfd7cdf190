package com.privenex.service.messaging;

import android.os.Bundle;

/**
 * One scene on the MessageStatus stack: its STATUS code, the tag of the fragment that shows it,
 * the arguments it was opened with and the result it hands back to the scene below when popped.
 */
public class FragmentSpec
{
    private final int mStatus;
    private String mFragmentTag;
    private Bundle mArgument;
    private int mResultCode;
    private Bundle mResultData;

    public FragmentSpec(int status)
    {
        this(status, null);
    }

    public FragmentSpec(int status, Bundle argument)
    {
        mStatus = status;
        mArgument = argument;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public String getFragmentTag()
    {
        return mFragmentTag;
    }

    public void setFragmentTag(String tag)
    {
        mFragmentTag = tag;
    }

    public Bundle getArgument()
    {
        return mArgument;
    }

    public void setArgument(Bundle argument)
    {
        mArgument = argument;
    }

    public int getResultCode()
    {
        return mResultCode;
    }

    public void setResultCode(int code)
    {
        mResultCode = code;
    }

    public Bundle getResultData()
    {
        return mResultData;
    }

    public void setResultData(Bundle data)
    {
        mResultData = data;
    }
}
