/*
 * Keeps a local database of messaging groups, messages, attendees and shares in step with server
 * responses, and turns stored records into UI objects. Read methods fetch records through the
 * database manager and pass them to UIConvertUtil. Update methods copy server result objects field
 * by field into database records. Attendee and share lists are cleared and then saved again, while
 * messages are added alongside the ones already stored. Messages written locally get negative ids
 * until updateSendMessage swaps in the server id, deletes the old row and stores the record again.
 */
package com.privenex.filemanager.polink.message;

import android.text.TextUtils;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingGroupData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingMessageData;
import com.privenex.httpmodule.requestdata.messaging.PoShareData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAllListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareListData;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PoLinkMessageData
{
	/**
	 * Every read and write goes through this manager. The class keeps no other state, so each
	 * method sees whatever the database holds when it is called.
	 */
	private PoLinkMessageDBManager mDBManager;

	public PoLinkMessageData(PoLinkMessageDBManager dbManager)
	{
		mDBManager = dbManager;

	}

	/**
	 * Returns null when no group with this id is stored. Unlike getGroupList, this method does not
	 * call getGroupAttendeeList itself.
	 */
	public UIGroupData getGroupData(long groupId)
	{
		TGroupInfo groupInfo = mDBManager.getGroupInfo(groupId);

		if(groupInfo != null)
			return UIConvertUtil.convertGroupData(groupInfo);
		else
			return null;
	}

	public ArrayList<UIGroupData> getGroupList()
	{
		boolean isEchoGroupShow = false;
		ArrayList<TGroupInfo> list = mDBManager.getGroupList();

		if(list != null)
		{
			// keep only the first echo group (id -2)
			for(int i=0;i<list.size();i++)
			{
				TGroupInfo group = list.get(i);

				if(group.id == PoLinkMessageManager.GROUP_POT_ID )
				{
					if(isEchoGroupShow)
					{
						// Removing shifts later items one place left, so i is stepped back to
						// check the item that moved into this slot. With echo groups at indexes 1
						// and 2, index 2 is removed and i stays at 2 for the next pass.
						list.remove(group);
						i--;
					}
					else
					{
						isEchoGroupShow = true;
					}
				}
			}
		}




		ArrayList<UIGroupData> results = UIConvertUtil.convertGroupListData(list);
		Iterator<UIGroupData> it = results.iterator();
		while(it.hasNext())
		{
			UIGroupData groupData = it.next();

			// Attendees are loaded with one database query per group, so the cost grows with the
			// number of groups.
			groupData.setAttendeeList(getGroupAttendeeList(groupData.getGroupId()));
		}

		return results;
	}

	/**
	 * While PoLinkMessagePref reports the initial group listing, the count comes from the
	 * preference store; otherwise the database computes it. updateGroupNewMessageCount uses this
	 * value for the launcher badge.
	 */
	public int getGroupNewMessageCount()
	{
		if(PoLinkMessagePref.isGroupInitialListing())
			return PoLinkMessagePref.getNewMsgCount();
		else
			return mDBManager.getGroupNewMessageCount();
	}

	public ArrayList<UIAttendeeData> getGroupAttendeeList(long groupId)
	{
		ArrayList<TAttendeeInfo> list = mDBManager.getGroupAttendeeList(groupId);
		return UIConvertUtil.convertGroupAttendeeList(list);
	}

	public ArrayList<UIMessageData> getMessageList(long groupId)
	{
		ArrayList<TMessageInfo> list = mDBManager.getGroupMessageList(groupId);
		return UIConvertUtil.convertGroupMessageList(list);
	}

	/**
	 * messageId and size are passed straight to the database query, which decides which messages
	 * around messageId are returned.
	 */
	public ArrayList<UIMessageData> getMessageListForId(long groupId, int messageId, int size)
	{
		ArrayList<TMessageInfo> list = mDBManager.getGroupMessageList(groupId, messageId, size);
		return UIConvertUtil.convertGroupMessageList(list);
	}

	public ArrayList<UIMessageData> getMessageInvalidList(long groupId)
	{
		ArrayList<TMessageInfo> list = mDBManager.getGroupMessageInvalidList(groupId);
		return UIConvertUtil.convertGroupMessageList(list);
	}

	public UIMessageData getLastMessage(long groupId)
	{
		TMessageInfo message = mDBManager.getGroupLastMessage(groupId);
		return UIConvertUtil.convertMessageData(message);
	}

	public UIMessageData getMessage(long groupId, int messageId)
	{
		TMessageInfo message = mDBManager.getGroupMessage(groupId, messageId);
		return UIConvertUtil.convertMessageData(message);
	}

	/**
	 * Only the message row is deleted; the group's stored last-message id is not touched here.
	 */
	public void removeMessageData(long groupId, int messageId)
	{
		mDBManager.deleteGroupMessage(groupId, messageId);
	}

	/**
	 * Looks up the group by attendee id; the overload below does the same by email.
	 */
	public UIGroupData findGroupDataWithAttendee(long attendeeId)
	{
		TGroupInfo data = mDBManager.findGroupInfo(attendeeId);
		return UIConvertUtil.convertGroupData(data);
	}

	public UIGroupData findGroupDataWithAttendee(String email)
	{
		TGroupInfo data = mDBManager.findGroupInfo(email);
		return UIConvertUtil.convertGroupData(data);
	}

	public ArrayList<UIShareData> getGroupShareList(long groupId)
	{
		ArrayList<TShareInfo> list = mDBManager.getGroupShareList(groupId);

		return UIConvertUtil.convertGroupShareList(list);
	}

	/**
	 * Holds the unsent input text that updateGroupCacheData stores for the group.
	 */
	public UIGroupCacheData getGroupCacheData(long groupId)
	{
		TGroupCacheInfo data = mDBManager.getGroupCacheData(groupId);
		return UIConvertUtil.convertGroupCacheData(data);
	}

	/**
	 * Returns the time of the last message of the group the database reports as last, or 0 when no
	 * group is stored.
	 */
	public int getLastGroupUpdateTime()
	{
		TGroupInfo result = mDBManager.getLastGroup();
		return ( mDBManager.getLastGroup() == null ) ? 0 : result.lm.ti;
	}

	/**
	 * When the server sent no groups, returns false before touching the database, so this call
	 * does not remove stored groups. Otherwise it builds three lists (groups, their last messages
	 * and their attendees) and saves them with one call after the loop.
	 */
	public boolean updateGroupList(PoResultGroupAllListData result)
	{
		if(result.groupList == null || result.groupList.size() == 0)
		{
			return false;
		}

		ArrayList<TGroupInfo> list = new ArrayList<TGroupInfo>();
		ArrayList<TMessageInfo> lastMessages = new ArrayList<TMessageInfo>();
		ArrayList<TAttendeeInfo> attendees = new ArrayList<TAttendeeInfo>();

		for(PoMessagingGroupData groupData : result.groupList)
		{
			// A group without a last message object is skipped, so the other groups are still saved.
			PoMessagingMessageData message = groupData.lastMassege;
			if(message == null)
				continue;

			// make lastMessage data
			TMessageInfo lastMessage = new TMessageInfo();
			lastMessage.id = message.id;
			lastMessage.t = message.type;
			lastMessage.eid = message.editorId;
			lastMessage.en = message.editorName;
			lastMessage.ti = message.time;
			// type 2: system message
			if(lastMessage.t == UIMessageData.TYPE_SYSTEM_MESSAGE)
			{
				lastMessage.d = "";

				// Precondition: a system message carries systemMessage with actorData. Both are
				// dereferenced here, and because saving happens only after the loop, an exception
				// here leaves the database unchanged.
				lastMessage.sm_t = message.systemMessage.type;
				lastMessage.sm_aid = message.systemMessage.actorData.id;
				lastMessage.sm_ae = message.systemMessage.actorData.email;
				lastMessage.sm_an = message.systemMessage.actorData.attendeeName;

				// attendee events
				if(lastMessage.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_GROUP || lastMessage.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_INVITE_ATTENDEE)
				{
					ArrayList<PoMessagingAttendeeData> attendeeList = message.systemMessage.attendeeData;

					// Example: attendees with ids 5 and 9, where the first is named Ann and the
					// second has an empty name. This gives sm_data2 "2", sm_data3 "5,9" and
					// sm_data4 "Ann,", and sm_data1 is "Ann, " followed by the second attendee's
					// email. An empty list gives "0" and empty strings.
					String attendeeCount = String.valueOf(attendeeList.size());
					String attendeeIds = "";
					String attendeeNames = "";
					String attendeeEmails = "";

					String displayNames = "";
					for(int i=0;i<attendeeList.size();i++)
					{
						PoMessagingAttendeeData attendee = attendeeList.get(i);
						attendeeIds += attendee.id;
						attendeeNames += attendee.attendeeName;
						attendeeEmails += attendee.email;
						displayNames += (TextUtils.isEmpty(attendee.attendeeName) ? attendee.email : attendee.attendeeName);

						// Separators go only between items. Ids, names and emails use "," while
						// display names use ", ".
						if( i < (attendeeList.size()-1))
						{
							attendeeIds += ",";
							attendeeNames += ",";
							attendeeEmails += ",";
							displayNames += ", ";
						}
					}

					lastMessage.sm_data1 = displayNames;
					lastMessage.sm_data2 = attendeeCount;
					lastMessage.sm_data3 = attendeeIds;
					lastMessage.sm_data4 = attendeeNames;
					lastMessage.sm_data5 = attendeeEmails;
				}
				// file events
				else if( lastMessage.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_SHARE ||
						lastMessage.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CANCEL_SHARE ||
						lastMessage.sm_t == 6 )
				{
					// Numbers are turned into strings with String.valueOf, so every sm_data slot
					// holds a string. The order is file id, name, revision, modified time, size,
					// share id.
					String fileId = message.systemMessage.fileInfo.fileId;
					String fileName = message.systemMessage.fileInfo.fileName;
					String fileReversion = String.valueOf(message.systemMessage.fileInfo.lastRevision);
					String lastModifiedTime = String.valueOf(message.systemMessage.fileInfo.lastModifiedTime);
					String fileSize = String.valueOf(message.systemMessage.fileInfo.fileSize);
					String shareId = String.valueOf(message.systemMessage.fileInfo.shareId);

					lastMessage.sm_data1 = fileId;
					lastMessage.sm_data2 = fileName;
					lastMessage.sm_data3 = fileReversion;
					lastMessage.sm_data4 = lastModifiedTime;
					lastMessage.sm_data5 = fileSize;
					lastMessage.sm_data6 = shareId;
				}
				// file event carrying the old file name
				else if(lastMessage.sm_t == 7)
				{
					// Here the old file name takes sm_data3 and each later field moves one slot
					// down, ending at sm_data7. Readers must pick slots according to sm_t.
					String fileId = message.systemMessage.fileInfo.fileId;
					String fileName = message.systemMessage.fileInfo.fileName;
					String oldFileName = message.systemMessage.fileInfo.oldFileName;
					String fileReversion = String.valueOf(message.systemMessage.fileInfo.lastRevision);
					String lastModifiedTime = String.valueOf(message.systemMessage.fileInfo.lastModifiedTime);
					String fileSize = String.valueOf(message.systemMessage.fileInfo.fileSize);
					String shareId = String.valueOf(message.systemMessage.fileInfo.shareId);

					lastMessage.sm_data1 = fileId;
					lastMessage.sm_data2 = fileName;
					lastMessage.sm_data3 = oldFileName;
					lastMessage.sm_data4 = fileReversion;
					lastMessage.sm_data5 = lastModifiedTime;
					lastMessage.sm_data6 = fileSize;
					lastMessage.sm_data7 = shareId;
				}
			}
			else
			{
				// sm_t -1 marks an ordinary message, and d holds its text.
				lastMessage.d = message.data;
				lastMessage.sm_t = -1;
			}
			// The (int) cast keeps only the low 32 bits, so a server id above Integer.MAX_VALUE
			// would be stored as a different, possibly negative, number.
			lastMessage.gid = (int)groupData.id;

			lastMessages.add(lastMessage);

			// make group data
			TGroupInfo group = new TGroupInfo();
			group.id = (int)groupData.id;
			group.nmc = groupData.newMessageCount;
			group.gn = groupData.groupName;
			group.ac = groupData.attendeeCount;
			// Links the group record to its last message record by the message id.
			group.mid = message.id;

			// When the server sent no group name, one is built from the attendee list.
			if(TextUtils.isEmpty(group.gn) && groupData.attendeeList != null)
			{
				group.gn = UIConvertUtil.makeAttendeeDataToGroupName(groupData.attendeeList, true);
			}

			list.add(group);

			if(groupData.attendeeList != null)
			{
				for(PoMessagingAttendeeData data : groupData.attendeeList)
				{
					TAttendeeInfo attendee = new TAttendeeInfo();
					// An empty id is stored as -1. A non-numeric id makes Long.parseLong throw
					// NumberFormatException, which ends the update before anything is saved.
					if(TextUtils.isEmpty(data.id))
						attendee.id = -1;
					else
						attendee.id = Long.parseLong(data.id);

					attendee.an = data.attendeeName;
					attendee.e = data.email;
					attendee.it = data.lastSendInviteEmailTime;
					attendee.af =  false;
					attendee.gid = (int)groupData.id;
					attendees.add(attendee);
				}
			}


		}

		mDBManager.saveGroupListData(list, lastMessages, attendees);

		return true;
	}

	/**
	 * Clears the stored attendees first, so a null list leaves the group with none and still
	 * returns true; in that case the group's count ac is not changed.
	 */
	public boolean updateGroupAttendeeList(PoResultGroupAttendeeListData result)
	{
		mDBManager.clearGroupAttendeeList(result.groupId);

		if(result.attendeeList == null)
			return true;

		ArrayList<TAttendeeInfo> attendees = new ArrayList<TAttendeeInfo>();

		for(PoMessagingAttendeeData data : result.attendeeList)
		{
			TAttendeeInfo attendee = new TAttendeeInfo();

			if(TextUtils.isEmpty(data.id))
				attendee.id = -1;
			else
				attendee.id = Long.parseLong(data.id);

			attendee.an = data.attendeeName;
			attendee.e = data.email;
			attendee.it = data.lastSendInviteEmailTime;
			attendee.af = false;
			attendee.gid = (int)result.groupId;
			attendees.add(attendee);
		}

		mDBManager.saveGroupAttendeeListData(attendees);

		TGroupInfo group = mDBManager.getGroupInfo(result.groupId);
		if(group != null)
		{
			// Sets the attendee count to the number just saved, so 4 attendees give ac 4.
			group.ac = attendees.size();
			mDBManager.saveGroupInfo(group);
		}

		return true;
	}

	/**
	 * Builds one attendee record with the same field mapping as the list updates. How it is
	 * matched against existing rows is up to the database manager.
	 */
	public void updateGroupAttendeeData(long groupId, PoMessagingAttendeeData message)
	{
		TAttendeeInfo data = new TAttendeeInfo();

		if(TextUtils.isEmpty(message.id))
		{
			data.id = -1;
		}
		else
		{
			data.id = Long.parseLong(message.id);
		}

		data.an = message.attendeeName;
		data.e = message.email;
		data.it = message.lastSendInviteEmailTime;
		data.af = false;
		data.gid = (int)groupId;


		mDBManager.updateGroupAttendeeData(data);
	}


	/**
	 * Removes every stored record of the group.
	 */
	public void updateGroupLeave(long groupId)
	{
		mDBManager.removeGroupAllData(groupId);
	}

	public void updateGroupName(long groupId, String groupName)
	{
		mDBManager.updateGroupName(groupId, groupName);
	}

	/**
	 * Wipes all messaging data in the database.
	 */
	public void resetMessageData()
	{
		mDBManager.clearAllData();
	}

	/**
	 * Returns false for a null or empty list, and nothing is saved.
	 */
	public boolean updateGroupMessageList(PoResultGroupMessageListData result)
	{
		if(result.messageList == null)
			return false;

		if(result.messageList.size() == 0)
			return false;

		ArrayList<TMessageInfo> list = new ArrayList<TMessageInfo>();

		int lastId = -1;

		// lastId ends as the highest id in the batch: ids 10, 14, 12 give 14.
		for(PoMessagingMessageData message : result.messageList)
		{
			if(message.id > lastId)
			{
				lastId = message.id;
			}

			TMessageInfo data = new TMessageInfo();
			data.id = message.id;
			data.t = message.type;
			data.d = message.data;
			data.eid = message.editorId;
			data.en = message.editorName;
			data.ti = message.time;

			// type 2: system message
			if(data.t == UIMessageData.TYPE_SYSTEM_MESSAGE)
			{
				data.d = "";

				data.sm_t = message.systemMessage.type;
				data.sm_aid = message.systemMessage.actorData.id;
				data.sm_ae = message.systemMessage.actorData.email;
				data.sm_an = message.systemMessage.actorData.attendeeName;

				// attendee events
				if(data.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_GROUP || data.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_INVITE_ATTENDEE)
				{
					ArrayList<PoMessagingAttendeeData> attendeeList = message.systemMessage.attendeeData;

					String attendeeCount = String.valueOf(attendeeList.size());
					String attendeeIds = "";
					String attendeeNames = "";
					String attendeeEmails = "";

					String displayNames = "";
					for(int i=0;i<attendeeList.size();i++)
					{
						PoMessagingAttendeeData attendee = attendeeList.get(i);
						attendeeIds += attendee.id;
						attendeeNames += attendee.attendeeName;
						attendeeEmails += attendee.email;
						displayNames += (TextUtils.isEmpty(attendee.attendeeName) ? attendee.email : attendee.attendeeName);

						if( i < (attendeeList.size()-1))
						{
							attendeeIds += ",";
							attendeeNames += ",";
							attendeeEmails += ",";
							displayNames += ", ";
						}
					}

					data.sm_data1 = displayNames;
					data.sm_data2 = attendeeCount;
					data.sm_data3 = attendeeIds;
					data.sm_data4 = attendeeNames;
					data.sm_data5 = attendeeEmails;

				}
				// file events
				else if( data.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_SHARE ||
						 data.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CANCEL_SHARE ||
						 data.sm_t == 6)
				{
					String fileId = message.systemMessage.fileInfo.fileId;
					String filename = message.systemMessage.fileInfo.fileName;
					String fileReversion = String.valueOf(message.systemMessage.fileInfo.lastRevision);
					String lastModifiedTime = String.valueOf(message.systemMessage.fileInfo.lastModifiedTime);
					String fileSize = String.valueOf(message.systemMessage.fileInfo.fileSize);
					String shareId = String.valueOf(message.systemMessage.fileInfo.shareId);

					data.sm_data1 = fileId;
					data.sm_data2 = filename;
					data.sm_data3 = fileReversion;
					data.sm_data4 = lastModifiedTime;
					data.sm_data5 = fileSize;
					data.sm_data6 = shareId;
				}
				// file event carrying the old file name
				else if(data.sm_t == 7 )
				{
					String fileId = message.systemMessage.fileInfo.fileId;
					String filename = message.systemMessage.fileInfo.fileName;
					String oldFileName = message.systemMessage.fileInfo.oldFileName;
					String fileReversion = String.valueOf(message.systemMessage.fileInfo.lastRevision);
					String lastModifiedTime = String.valueOf(message.systemMessage.fileInfo.lastModifiedTime);
					String fileSize = String.valueOf(message.systemMessage.fileInfo.fileSize);
					String shareId = String.valueOf(message.systemMessage.fileInfo.shareId);

					data.sm_data1 = fileId;
					data.sm_data2 = filename;
					data.sm_data3 = oldFileName;
					data.sm_data4 = fileReversion;
					data.sm_data5 = lastModifiedTime;
					data.sm_data6 = fileSize;
					data.sm_data7 = shareId;
				}
			}
			else
			{
				data.d = message.data;
				data.sm_t = -1;
			}

			data.gid = (int)result.groupId;

			list.add(data);
		}

		// Messages are saved before the group's last-message pointer moves to lastId, so the id it
		// points to is already stored.
		mDBManager.saveGroupMessageListData(list);

		TGroupInfo group = mDBManager.getGroupInfo(result.groupId);
		// The pointer only moves forward. If the group already points at 20, a batch whose highest
		// id is 14 leaves it at 20.
		if(group != null && group.lm.id < lastId)
		{
			mDBManager.updateGroupLastMessage(result.groupId, lastId);
		}

		return true;
	}

	/**
	 * REQUEST marks the message as waiting to be sent. updateSendMessage later replaces the local
	 * id and sets the final status.
	 */
	public UIMessageData addGroupSendingMessage(long groupId, String message)
	{
		int newId = nextLocalMessageId(groupId);

		TMessageInfo data = new TMessageInfo();
		// Local ids are negative so they stay apart from the positive ids that updateSendMessage
		// treats as sent. For a group holding 3 messages and no lower local id, the new id is -4.
		data.id = newId;
		data.gid = groupId;
		data.t = UIMessageData.TYPE_DEFAULT;
		data.d = message;
		data.eid = PoLinkUserInfo.getInstance().getUserData().userId;
		// Seconds since the epoch, cast to int.
		data.ti = (int)(System.currentTimeMillis()/1000L);

		// echo group messages are not sent to the server
		if(groupId == PoLinkMessageManager.GROUP_POT_ID)
		{
			data.status = TMessageInfo.MESSAGE_STATUS.NORMAL;
		}
		else
		{
			data.status = TMessageInfo.MESSAGE_STATUS.REQUEST;
		}

		mDBManager.addGroupMessageData(data);

		return UIConvertUtil.convertMessageData(data);
	}

	/**
	 * Starts at -(count+1). Each stored id at or below the current value pushes it to one below
	 * that id. localId only decreases, so ids skipped earlier stay above it. For stored ids -4 and
	 * -6 with a start of -4, the result is -7, which differs from every id in the list.
	 */
	private int nextLocalMessageId(long groupId)
	{
		int localId = -(mDBManager.getGroupMessageCount(groupId)+1);
		ArrayList<TMessageInfo> list = mDBManager.getGroupMessageList(groupId);
		if(list != null)
		{
			for(TMessageInfo info : list)
			{
				if(info.id <= localId)
					localId = info.id - 1;
			}
		}
		return localId;
	}

	/**
	 * Same local id scheme as addGroupSendingMessage, but the message is stored as already
	 * delivered, with editor id "-2". Its time is one second after the current time.
	 */
	public UIMessageData addGroupSendingEchoMessage( String message)
	{
		int newId = nextLocalMessageId(PoLinkMessageManager.GROUP_POT_ID);

		TMessageInfo data = new TMessageInfo();
		data.id = newId;
		data.gid = PoLinkMessageManager.GROUP_POT_ID;
		data.t = UIMessageData.TYPE_DEFAULT;
		data.d = message;
		data.eid = Long.toString(-2L);
		data.en = "Polaris Office Team";	// fixme : hard code;
		data.ti = ((int)(System.currentTimeMillis()/1000L))+1 ;
		data.status = TMessageInfo.MESSAGE_STATUS.NORMAL;

		mDBManager.addGroupMessageData(data);

		return UIConvertUtil.convertMessageData(data);
	}

	public void updateGroupLastMessage(long groupId, int messageId)
	{
		mDBManager.updateGroupLastMessage(groupId, messageId);
	}

	/**
	 * After storing the group's count, the launcher badge is refreshed with the message total plus
	 * the cowork unread count: 3 and 2 give a badge of 5.
	 */
	public void updateGroupNewMessageCount(long groupId, int newMessage)
	{
		mDBManager.updateGroupNewMessageCount(groupId, newMessage);

		// update message count
		int messageMessageCount = getGroupNewMessageCount();
		int coworkMessageCount = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
		PoLinkServiceUtil.setLauncherBadgeUpdate(messageMessageCount + coworkMessageCount);
	}
	
	/**
	 * Stores the draft input text for the group.
	 */
	public void updateGroupCacheData(long groupId, String messageCache)
	{
		TGroupCacheInfo data = new TGroupCacheInfo();
		data.groupId = groupId;
		data.lastInputMessage = messageCache;
		
		mDBManager.updateGroupCacheData(data);
	}

	/**
	 * The message id acts as the record's key, so the record is loaded by oldId, rewritten,
	 * deleted under oldId and added again under newId. Example: -4 becomes 120, the group's last
	 * message moves to 120, row -4 is removed and row 120 is added. A newId of 0 or less leaves
	 * the last message alone. The method returns true even when oldId is not found.
	 */
	public boolean updateSendMessage(long groupId, int oldId, int newId, int time, TMessageInfo.MESSAGE_STATUS status)
	{
		TMessageInfo message = mDBManager.getGroupMessage(groupId, oldId);

		if(message != null)
		{
			message.status = status;
			message.id = newId;
			message.ti = time;

			if( message.id > 0)
			{
				mDBManager.updateGroupLastMessage(groupId, newId);
			}

			mDBManager.deleteGroupMessage(groupId, oldId);
			mDBManager.addGroupMessageData(message);
		}

		return true;
	}

	/**
	 * Clears the stored shares first, so a null or empty response leaves the group with none and
	 * returns false.
	 */
	public boolean updateGroupShareList(long groupId, PoResultGroupShareListData result)
	{
		mDBManager.clearGroupShareList(groupId);

		if(result.shareList == null || result.shareList.size() == 0)
			return false;

		ArrayList<TShareInfo> list = new ArrayList<TShareInfo>();

		int size = result.shareList.size();
		for(int i = 0; i <size; i++)
		{
			PoShareData message = result.shareList.get(i);

			TShareInfo data = new TShareInfo();
			data.shareId = message.shareId;
			// Each share must carry owner and fileData; both are dereferenced without a check.
			data.ownerId = message.owner.id;
			data.ownerName = message.owner.attendeeName;
			data.ownerEmail = message.owner.email;
			data.shareCreateTime = message.shareTime;
			data.groupId = groupId;
			data.fileId = message.fileData.fileId;
			data.fileName = message.fileData.fileName;
			data.fileLastRevision = message.fileData.lastRevision;
			data.fileLastModifiedTime = message.fileData.lastModifiedTime;
			data.fileSize = message.fileData.fileSize;

			list.add(data);
		}

		mDBManager.saveGroupShareList(list);

		return true;
	}

}
