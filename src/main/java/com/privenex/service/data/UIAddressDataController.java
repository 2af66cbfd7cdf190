/*
 * Tracks which recipients are selected in an address-book picker. Address-book contacts are marked
 * selected by status 1 on each item, and addresses typed by hand are held as strings. Preselected
 * emails arrive through setSelectedList and are sorted into these two groups when
 * updateContactDataList receives the contact list, which must happen before any method that walks
 * the contacts. Selections are capped at 50, and the cap in setContactItemSelect also counts group
 * attendees. getSelectList merges both groups into TaskListDataUser records.
 */
package com.privenex.service.data;

import com.privenex.filemanager.polink.friend.UiPoLinkContactItem;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.httpmodule.requestdata.friend.PoFriendData;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData.TaskListDataUser;

import java.util.ArrayList;

public class UIAddressDataController
{
    /**
     * Return codes of addInputContactSelection.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_ALREADY_EXIST = 1;
    public static final int RESULT_SELECTION_FULL = 2;
    /**
     * Selection cap: setContactItemSelect adds group attendees to the count, while
     * addInputContactSelection does not.
     */
    private static final int MAX_SELECTION_COUNT = 50;

    private long mGroupId;
    private ArrayList<String> mInputEmailList;
    /**
     * Emails to preselect; only updateContactDataList reads them.
     */
    private ArrayList<String> mSelectedList;
    /**
     * Stays null until updateContactDataList runs, and the selection methods iterate it without a
     * null check.
     */
    private ArrayList<UiPoLinkContactItem> mContactList;
    private ArrayList<UIAttendeeData> mGroupAttendeeList;
    
    public UIAddressDataController()
    {
        // -1 until setGroupId is called.
        mGroupId = -1;
        mInputEmailList = new ArrayList<String>();
        
    }

    public void setGroupId(long groupId)
    {
        mGroupId = groupId;
    }
    
    public long getGroupId()
    {
        return mGroupId;
    }
    
    public void setGroupAttendeeList(ArrayList<UIAttendeeData> list)
    {
        mGroupAttendeeList = list;
    }
    
    public int getGroupAttendeeCount()
    {
        // With no attendee list, one attendee is counted.
        if( mGroupAttendeeList == null )
            return 1;
        
        return mGroupAttendeeList.size();
    }
    
    public void setSelectedList(ArrayList<String> emailList)
    {
        mSelectedList = emailList;
    }
    
    public ArrayList<UiPoLinkContactItem> getContactList()
    {
        return mContactList;
    }
    
    /**
     * Marks each preselected email that exactly matches a contact's email as selected; any other
     * email is added once to the typed list. Example: preselected a@x and b@x with only a@x in the
     * book selects that contact and types b@x. Contacts that are already selected keep their
     * status.
     */
    public void updateContactDataList(ArrayList<UiPoLinkContactItem> contactList)
    {
        mContactList = contactList;
        
        if( mSelectedList == null ||  mSelectedList.size() <= 0 )
            return;
        
        for( String email : mSelectedList )
        {
            boolean isAddressBookSelected = false;
            for( UiPoLinkContactItem data : mContactList )
            {
                if( data.mFriendData == null )
                    continue;
                
                if( data.mFriendData.email.equals(email) )
                {
                    data.mStatus = 1;
                    isAddressBookSelected = true;
                    break;
                }
            }
            
            if( isAddressBookSelected == false )
            {
                if( mInputEmailList.contains(email) == false )
                    mInputEmailList.add(email);
            }
        }
    }

    /**
     * Toggles a contact found by equals. Status 0 becomes selected and returns 1, unless attendees
     * plus selections already reach 50, which returns -1. Status 1 becomes unselected and returns
     * 0. Any other status is set to -1 and returns -1. A contact not in the list returns 4 if its
     * email was typed, otherwise -1.
     */
    public int setContactItemSelect(UiPoLinkContactItem data)
    {
        for( UiPoLinkContactItem item : mContactList )
        {
            if( item.equals(data) )
            {
                if( item.getStatus() == 0 )
                {
                    int selectCount = getSelectCount();
                    // The limit counts attendees too. For example, 3 attendees plus 47
                    // selections reaches 50, so the selection is refused.
                    int status = getGroupAttendeeCount() + selectCount;
                    if( status >= MAX_SELECTION_COUNT )
                        return -1;
                    
                    item.mStatus = 1;
                    return 1;
                }
                else if( item.getStatus() == 1 )
                {
                    item.mStatus = 0;
                    return 0;
                }
                else
                {
                    item.mStatus = -1;
                    return -1;
                }
            }
        }
        
        for( String email : mInputEmailList )
        {
            if( email.equals(data.getEmail()) )
                return 4;
        }
        
        return -1;
    }
    
    /**
     * Unselects the contact with the same email, or else removes the typed email; returns false if
     * neither is found.
     */
    public boolean removeContactSelection(TaskListDataUser data)
    {
        for( UiPoLinkContactItem item : mContactList )
        {
            if( item.mFriendData != null && item.mFriendData.email.equals(data.email) )
            {
                item.mStatus = 0;
                return true;
            }
        }
        
        for( String email : mInputEmailList )
        {
            if( email.equals(data.email) )
            {
                // Returning right after the removal ends the for-each loop, which would otherwise
                // throw ConcurrentModificationException on its next step.
                mInputEmailList.remove(email);
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * The duplicate checks ignore case and cover both the typed emails and the full selection
     * list. So a selected contact with the same address also gives RESULT_ALREADY_EXIST.
     */
    public int addInputContactSelection(String email)
    {
        int selectCount = getSelectCount();
        if( selectCount >= MAX_SELECTION_COUNT )
            return RESULT_SELECTION_FULL;
        
        for( String emailAddress : mInputEmailList )
        {
            if( emailAddress.equalsIgnoreCase(email) )
                return RESULT_ALREADY_EXIST;
        }

        ArrayList<TaskListDataUser> selectedList = getSelectList();
        for( TaskListDataUser user : selectedList )
        {
            if( user.email.equalsIgnoreCase(email) )
                return RESULT_ALREADY_EXIST;
        }

        boolean isAddressBookSelected = false;
        // A contact is selected only on an exact, case-sensitive email match; with no match the
        // address is kept as typed.
        int size =  mContactList.size();
        for( int i = 0; i < size; i++)
        {
            UiPoLinkContactItem data =  mContactList.get(i);
            
            if( data.mFriendData == null )
                continue;
            
            if( data.mFriendData.email.equals(email) )
            {
                data.mStatus = 1;
                isAddressBookSelected = true;
                break;
            }
        }
        
        if( isAddressBookSelected == false )
        {
            if( mInputEmailList.contains(email) == false )
                mInputEmailList.add(email);
        }
        
        return RESULT_OK;
    }
    
    /**
     * Matches ignoring case and removes only the first match.
     */
    public boolean removeInputContactSelection(String email)
    {
        for( String checkEmail : mInputEmailList )
        {
            if( email.equalsIgnoreCase(checkEmail) )
            {
                // As above, returning at once stops the loop from iterating after the removal.
                mInputEmailList.remove(checkEmail);
                return true;
            }
        }
        
        return false;
    }

    /**
     * Counts the selected contacts plus every typed email.
     */
    public int getSelectCount()
    {
        int count = 0;
        for( UiPoLinkContactItem item : mContactList )
        {
            if( item.getStatus() == 1 )
                count++;
        }
        
        count += mInputEmailList.size();
        
        return count;
    }
    
    /**
     * Returns null when no contact list has been set. Selected contacts come first, then typed
     * emails, each with the address as both name and email and a friendId of 0.
     */
    public ArrayList<TaskListDataUser> getSelectList()
    {
        if( mContactList == null )
            return null;
        
        ArrayList<TaskListDataUser> list = new ArrayList<TaskListDataUser>();
        
        for( UiPoLinkContactItem item : mContactList )
        {
            if( item.getStatus() == 1 )
            {
                TaskListDataUser data = new TaskListDataUser();
                // A selected item without friend data gives only its email.
                if( item.mFriendData == null )
                {
                    data.email = item.getEmail();
                }
                else
                {
                    data.name = item.mFriendData.name;
                    data.email = item.mFriendData.email;
                    data.friendId = item.mFriendData.friendId;
                    data.userId = item.mFriendData.userId;
                }
                
                list.add(data);
            }
        }
        
        for( String email : mInputEmailList )
        {
            TaskListDataUser data = new TaskListDataUser();
            
            data.name = email;
            data.email = email;
            data.friendId = 0;
            
            list.add(data);
        }

        return list;
    }
    
    public ArrayList<UiPoLinkContactItem> getSearchContactList(String sName)
    {
        ArrayList<UiPoLinkContactItem> searchList = new ArrayList<UiPoLinkContactItem>();
        
        if (mContactList == null || mContactList.size() == 0)
            return searchList;
        
        for (UiPoLinkContactItem item : mContactList)
        {
            PoFriendData returnData = item.mFriendData;
            if( returnData == null )
                continue;
            
            // Case-insensitive substring match on name, then on email. The continue keeps an item
            // from being added twice. Items without mFriendData are skipped.
            if( returnData.name != null )
            {
                if (returnData.name.toLowerCase().contains( sName.toLowerCase() ) )
                {
                    searchList.add( item );
                    continue;
                }
            }
            
            if( returnData.email != null )
            {
                if (returnData.email.toLowerCase().contains( sName.toLowerCase()) )
                    searchList.add( item );
            }
        }
        
        return searchList;
    }
    
    /**
     * Builds new items from the typed emails with status 3 and shown set; changes to these items
     * do not alter the typed list.
     */
    public  ArrayList<UiPoLinkContactItem> getInputEmailList()
    {
        ArrayList<UiPoLinkContactItem> inputEmailList = new ArrayList<UiPoLinkContactItem>();
        for( String email : mInputEmailList )
        {
            PoFriendData data  = new PoFriendData();
            data.email = email;
            
            UiPoLinkContactItem item = new UiPoLinkContactItem(data);
            item.mFriendData.isShow = true;
            item.mStatus = 3;
            
            inputEmailList.add(item);
        }
        
        return inputEmailList;
    }
}
