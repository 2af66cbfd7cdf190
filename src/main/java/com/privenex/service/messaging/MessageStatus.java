/*
 * Keeps one shared record of the messaging scene stack and a display mode. The stack is a list
 * whose last element is the top scene. Every caller reaches the same instance through getInstance,
 * so changes made by one container fragment are visible to all others and outlive it. Lookups
 * return null when nothing matches, except indexed access on a non-empty stack.
 */
package com.privenex.service.messaging;

import android.os.Bundle;

import java.util.LinkedList;

public class MessageStatus
{
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static volatile MessageStatus mInstance = null; /**< 메시지 스테이트 클래스 인스턴스 */
    
    /**
     * Index 0 is the bottom scene. Adding and removing happen at the end of the list.
     */
    LinkedList<FragmentSpec> mStatusStack = new LinkedList<FragmentSpec>();
 
    Mode mMode = Mode.NORMAL;
    
    private MessageStatus()
    {
        
    }
    
    public static MessageStatus getInstance()
    {
        if(mInstance == null)
            mInstance = new MessageStatus();
        return mInstance;
    }
    
    public static enum Mode
    {
        NORMAL,                 /**< 일반 모드. */
        SHARE                   /**< 공유하기 모드. */
    }
    
    public Mode getMessageMode()
    {
        return mMode;
    }
    
    public void clearStack()
    {
        mStatusStack.clear();
    }
    
    public FragmentSpec getStatus(int index)
    {
        // An empty stack returns null. A non-empty stack with an out-of-range index throws
        // IndexOutOfBoundsException from LinkedList.get.
        if ( !mStatusStack.isEmpty() )
            return mStatusStack.get(index);
        else
            return null;
    }

    public FragmentSpec getCurrentStatus()               
    {
        if(!mStatusStack.isEmpty())
            return mStatusStack.get(mStatusStack.size() - 1);
        
        return null;
    }
    
    /**
     * Returns the live list itself, so a caller that changes it changes the shared stack.
     */
    public LinkedList<FragmentSpec> getStack()
    {
        return mStatusStack;
    } 
    
    public int getSize()
    {
        return mStatusStack.size();
    }
    
    /**
     * Pops the top spec, or returns null when the stack is empty.
     */
    public FragmentSpec removeBackStack()
    {
        if(mStatusStack.size() > 0)
            return mStatusStack.remove(mStatusStack.size() - 1);
        
        return null;
    }
    
    /**
     * Searches from the bottom, so when several specs share a status, the lowest one is returned.
     */
    public FragmentSpec findMessageStatus(int status)
    {
        for(FragmentSpec m : mStatusStack)
            if(m.getStatus() == status)
                return m;
        
        return null;
    }
    
    public void updateMessageStatus(FragmentSpec spec)
    {
        final int size = mStatusStack.size();
        
        // Replaces the first spec with a matching status at the same index, so stack order is
        // kept. If nothing matches, nothing is added.
        for(int i=0; i<size; ++i)
        {
            if(mStatusStack.get(i).getStatus() == spec.getStatus())
            {
                mStatusStack.remove(i);
                mStatusStack.add(i, spec);
                return;
            }
        }
    }
    
    public void addMessageStatus(FragmentSpec spec)
    {
        // Appends with no duplicate check, so the same status can appear more than once.
        mStatusStack.add(spec);
    }

    public void setResultCode(int code)
    {
        // A result is stored on the top spec. It is ignored when the stack is empty.
        FragmentSpec status = getCurrentStatus();
        if(status != null)
            status.setResultCode(code);
    }
    
    public void setResult(int code, Bundle data)
    {
        FragmentSpec status = getCurrentStatus();
        if(status != null)
        {
            status.setResultCode(code);
            status.setResultData(data);
        }
    }
}
