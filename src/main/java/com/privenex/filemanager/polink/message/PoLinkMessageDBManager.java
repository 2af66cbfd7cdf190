/*
 * Stores and reads message groups, their attendees, messages, shared files and per-group cached
 * input text in one SQLite database, opened lazily through PoLinkMessageDBHelper. initialize must
 * run first, because getDB dereferences the helper it creates. Most public methods take their SQL
 * from PoLinkMessageDBQuery, run it on the handle from getDB, and call free in a finally block, so
 * the handle is closed and reopened around each operation. Writes with several statements run
 * inside one transaction. Reads turn rows into TGroupInfo, TMessageInfo, TAttendeeInfo, TShareInfo
 * or TGroupCacheInfo through private row mappers. Data methods lock the instance, while getDB and
 * free also lock mDBSyncObj.
 */
package com.privenex.filemanager.polink.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

@SuppressWarnings("nls")
public class PoLinkMessageDBManager implements IMessageTable {
	
	/**
	 * Created only by initialize; it stays null until then, so any data method called earlier
	 * fails inside getDB.
	 */
	PoLinkMessageDBHelper mDBHelper = null;
	/**
	 * Cached open handle; null means no handle is open. getDB fills it and free closes it and
	 * resets it to null.
	 */
	SQLiteDatabase mDB = null;
	/**
	 * Separate lock for opening and closing mDB, so getDB and free stay consistent even when
	 * called from outside the synchronized data methods.
	 */
	private final Object mDBSyncObj = new Object();

	/**
	 * Does nothing; the helper needs a Context, so it is built later in initialize.
	 */
	public PoLinkMessageDBManager(){
	}
	
	public void initialize(Context context){
		// Each call replaces the helper, but a handle already cached in mDB is kept until free
		// runs.
		mDBHelper = new PoLinkMessageDBHelper(context);
	}
	
	public SQLiteDatabase getDB(){

		// Checking and opening under the lock stops two threads that enter together from both
		// opening a writable handle.
		synchronized (mDBSyncObj) {
			if (mDB == null) {
				mDB = mDBHelper.getWritableDatabase();
			}
		}
		return mDB;
	}
	
	/**
	 * DB 접근 해제
	 * 
	 */
	public void free(){
		
		// Ends any transaction still open before closing. Under SQLiteDatabase rules it rolls back
		// unless it was marked successful. Errors while closing are swallowed, and the finally
		// block resets mDB so the next getDB opens a fresh handle.
		synchronized (mDBSyncObj) {

			if(mDB != null){
				try{
					if(mDB.inTransaction()){
						mDB.endTransaction();
					}

					if(mDB.isOpen()){
						mDB.close();
					}
				}catch(Exception e){

				}finally{
					mDB = null;
				}
				
			}
		}
	}

	
	/**
	 * Copies the group columns of the cursor's current row into a new TGroupInfo. The caller must
	 * already have moved the cursor onto a row.
	 */
	private TGroupInfo getGroupInfo(TCursor cursor){
		
		TGroupInfo data = new TGroupInfo();
		
		data.id		= cursor.getLong("GROUP_ID");
		data.nmc	= cursor.getInt("NEW_MESSAGE_COUNT");
		data.gn 	= cursor.getString("GROUP_NAME");
		data.ac		= cursor.getInt("ATTENDEE_COUNT");
		data.mid    = cursor.getInt("LAST_MSG_ID");
		
		return data;
	}
	
	/**
	 * Reads group and message columns from the same row, so the query behind the cursor must
	 * return both sets of columns in each row.
	 */
	private TGroupInfo getGroupInfoWithMessage(TCursor cursor){
		
		TGroupInfo data = getGroupInfo(cursor);
		data.lm	= getMessageInfo(cursor);
		
		return data;
	}
	
	/**
	 * Copies the message columns of the current row. It is used both on its own and as the message
	 * part of a group row.
	 */
	private TMessageInfo getMessageInfo(TCursor cursor){
		
		TMessageInfo data = new TMessageInfo();
		
		data.id		= cursor.getInt("MESSAGE_ID");
		data.gid	= cursor.getInt("GROUP_ID");
		data.t 		= cursor.getInt("MESSAGE_TYPE");
		data.d		= cursor.getString("DATA");
		data.eid 	= cursor.getString("EDITOR_ID");
		data.en		= cursor.getString("EDITOR_NAME");
		data.ti		= cursor.getInt("TIME");
		// Enum.valueOf throws on status text that matches no constant, or on null. The calling
		// methods catch that as an Exception.
		data.status	= TMessageInfo.MESSAGE_STATUS.valueOf(cursor.getString("STATUS"));
		
		// The SYSTEM_MESSAGE_* columns fill the system-message fields: one type, the actor's id,
		// name and email, and ten data slots.
		data.sm_t	= cursor.getInt("SYSTEM_MESSAGE_TYPE");
		data.sm_aid		= cursor.getString("SYSTEM_MESSAGE_ACTOR_ID");
		data.sm_an		= cursor.getString("SYSTEM_MESSAGE_ACTOR_NAME");
		data.sm_ae		= cursor.getString("SYSTEM_MESSAGE_ACTOR_EMAIL");
		data.sm_data1	= cursor.getString("SYSTEM_MESSAGE_DATA_1");
		data.sm_data2	= cursor.getString("SYSTEM_MESSAGE_DATA_2");
		data.sm_data3	= cursor.getString("SYSTEM_MESSAGE_DATA_3");
		data.sm_data4	= cursor.getString("SYSTEM_MESSAGE_DATA_4");
		data.sm_data5	= cursor.getString("SYSTEM_MESSAGE_DATA_5");
		data.sm_data6	= cursor.getString("SYSTEM_MESSAGE_DATA_6");
		data.sm_data7	= cursor.getString("SYSTEM_MESSAGE_DATA_7");
		data.sm_data8	= cursor.getString("SYSTEM_MESSAGE_DATA_8");
		data.sm_data9	= cursor.getString("SYSTEM_MESSAGE_DATA_9");
		data.sm_data10	= cursor.getString("SYSTEM_MESSAGE_DATA_10");
		
		return data;
	}
	
	private TAttendeeInfo getAttendeeInfo(TCursor cursor){
		
		TAttendeeInfo data = new TAttendeeInfo();

		data.id		= cursor.getLong("ATTENDEE_ID");
		data.an		= cursor.getString("ATTENDEE_NAME");
		data.e 		= cursor.getString("EMAIL");
		data.it		= cursor.getInt("LAST_INVITE_SEND_TIME");
		// The stored integer becomes a boolean. Any value above zero gives true, so 1 and 2 are
		// both true, and 0 or a negative value is false.
		data.af		= cursor.getInt("ADD_FRIEND") > 0?true:false;
		data.gid	= cursor.getInt("GROUP_ID");
		
		return data;
	}
	
	/**
	 * Copies one shared-file row (share owner, group, creation time and file details) into a
	 * TShareInfo.
	 */
	private TShareInfo getShareInfo(TCursor cursor){
		
		TShareInfo data = new TShareInfo();

		data.shareId			= cursor.getLong("SHARE_ID");
		data.ownerId			= cursor.getString("SHARE_OWNER_ID");
		data.ownerName			= cursor.getString("SHARE_OWNER_NAME");
		data.ownerEmail			= cursor.getString("SHARE_OWNER_EMAIL");
		data.groupId			= cursor.getLong("SHARE_GROUP_ID");
		data.shareCreateTime	= cursor.getInt("SHARE_CREATE_TIME");
		data.fileId				= cursor.getString("FILE_ID");
		data.fileName			= cursor.getString("FILE_NAME");
		data.fileLastRevision	= cursor.getInt("FILE_LAST_REVISION");
		data.fileLastModifiedTime		= cursor.getInt("FILE_LAST_MODIFIED_TIME");
		data.fileSize			= cursor.getLong("FILE_SIZE");
		
		return data;
	}
	
	/**
	 * Copies the group id and its cached last input text into a TGroupCacheInfo.
	 */
	private TGroupCacheInfo getMessageCacheInfo(TCursor cursor){
		TGroupCacheInfo cacheData = new TGroupCacheInfo();
		cacheData.groupId = cursor.getLong("GROUP_ID");
		cacheData.lastInputMessage = cursor.getString("LAST_INPUT_MESSAGE_DATA");
		return cacheData;
	}
	

	
	/**
	 * DB전체 데이터 삭제 
	 * */
	public synchronized void clearAllData(){
		// Empties the group, attendee, message and message-cache tables. No share-list delete runs
		// here.
		SQLiteDatabase db = null;
		// All four deletes share one transaction, so an exception in any of them rolls back the
		// ones before it.
		try {
			db = getDB();
			db.beginTransaction();

			// 현재 그룹 정보 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteGroupListQuery());
			// 현재 그룹 맴버 정보 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteAttendee());
			// 메시지 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteMessage());
			// 메시지 캐쉬정보 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteMessageCache());

			// endTransaction commits only when this mark was reached. Otherwise the deletes are
			// discarded.
			db.setTransactionSuccessful();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			db.endTransaction();
			free();
		}
	}
	
	/**
	 * 그룹 리스트 정보 가져오기
	 * */
	public synchronized ArrayList<TGroupInfo> getGroupList() {
		
		// Returns null when the query gives no rows or throws. Otherwise it returns one TGroupInfo
		// per row, each with its last message attached. Callers must check for null rather than
		// for an empty list.
		String query = PoLinkMessageDBQuery.selectGroupListQuery();
		ArrayList<TGroupInfo> groupList = new ArrayList<TGroupInfo>();
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				// moveFirst reports whether a first row exists, and moveNext returns false after
				// the last row, which ends the loop.
				for(boolean next = data.moveFirst(); next; next = data.moveNext()){					
					groupList.add(getGroupInfoWithMessage(data));
				}
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
			groupList = null;
		}finally{

			// Closes the raw cursor even when an exception skipped the TCursor close above.
			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			
			free();
		}
		
		return groupList;
	}
	
	
	/**
	 * 마지막 그룹 정보 가져오기
	 * */
	public synchronized TGroupInfo getLastGroup(){
			
		// Returns null when no row comes back. If the query throws, the empty TGroupInfo created
		// below is returned instead of null.
		String query = PoLinkMessageDBQuery.selectlastGroupQuery();
		TGroupInfo groupList = new TGroupInfo();
			
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if( cursor != null && cursor.getCount() > 0 ){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				if(data.moveFirst()){					
					groupList = 		getGroupInfoWithMessage(data);
				}
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return groupList;
	}
	
	
	/**
	 * 그룹정보(맴버수, 메시지 수) 가져오기 
	 * */
	public synchronized TGroupInfo getGroupInfo(long groupID){
		
		// Maps only the first row, together with its message columns. It returns null both for no
		// rows and on an exception, because groupInfo starts as null.
		String query = PoLinkMessageDBQuery.selectGroupInfoQuery(groupID);
		Cursor cursor = null;
		TGroupInfo groupInfo = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor!= null && cursor.getCount() > 0){
				
				TCursor data = new TCursor(cursor);
				data.moveFirst();
				
				groupInfo = getGroupInfoWithMessage(data);
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){ cursor.close(); }

			free();
		}
		
		return groupInfo;
	}
	
	
	/**
	 * 사용자 정보로 그룹정보(맴버수, 메시지 수) 가져오기
	 * */
	public synchronized TGroupInfo findGroupInfo(long attendeeID){
		
		// Looks up the group through an attendee id. Only group columns are mapped here, so the lm
		// field keeps the value TGroupInfo gives it by default.
		String query = PoLinkMessageDBQuery.selectGroupWithAttendeeIdQuery(attendeeID);
		Cursor cursor = null;
		TGroupInfo groupInfo = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor!= null && cursor.getCount() > 0){
				
				TCursor data = new TCursor(cursor);
				data.moveFirst();
				
				groupInfo = getGroupInfo(data);
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return groupInfo;
	}
	
	
	/**
	 * 사용자 정보로 그룹정보(맴버수, 메시지 수) 가져오기
	 * */
	public synchronized TGroupInfo findGroupInfo(String Email){
		
		// Same lookup as the overload above, but keyed by an attendee's email. It returns only
		// group columns, or null for no match or on error.
		String query = PoLinkMessageDBQuery.selectGroupWithAttendeeEmailQuery(Email);
		Cursor cursor = null;
		TGroupInfo groupInfo = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor!= null && cursor.getCount() > 0){
				
				TCursor data = new TCursor(cursor);
				data.moveFirst();
				
				groupInfo = getGroupInfo(data);
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return groupInfo;
	}
	
	
	/**
	 * 그룹리스트 메시지 카운트 합계 가져오기
	 * */
	public synchronized int getGroupNewMessageCount(){
		
		// The count comes from column 0 of the first row. It returns 0 when there are no rows and
		// -1 when the query throws; for example, a failed query returns -1, not 0.
		String query = PoLinkMessageDBQuery.GroupNewMessageSumQuery();
		int count = -1;
		
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if( cursor != null && cursor.getCount() > 0 ){
				cursor.moveToFirst();
				count = cursor.getInt(0);
				
			}else{
				return 0;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			if(cursor != null){cursor.close() ;}
			free();
		}
		
		return count;
	}
	
	
	/**
	 * 그룹리스트 그룹정보 저장
	 * */
	public synchronized void saveGroupInfo(TGroupInfo info) {
		
		// A single statement, so no transaction is used. Failures are printed and otherwise
		// ignored.
		String query = PoLinkMessageDBQuery.insertGroupQuery(info);
		
		try{
			getDB().execSQL(query);
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			free();
		}
	}
	
	/**
	 * 그룹 정보 완벽 삭제
	 * */
	public synchronized void removeGroupAllData(long groupID){
		
		// Deletes the group row, its messages, attendees, share entries and cached input in one
		// transaction, so all five deletes apply together or not at all.
		SQLiteDatabase db = null;
		
		try{
			db = getDB();
			db.beginTransaction();
			
			//현재 그룹 정보 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteGroupQuery(groupID));
			// 메시지 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteGroupMessage(groupID));
			// 현재 그룹 맴버 정보 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteGroupAttendee(groupID));
			//그룹 공유 리스트 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteGroupShareList(groupID));
			// 그룹 메시지 캐시 삭제
			db.execSQL(PoLinkMessageDBQuery.deleteMessageCache(groupID));
			
			db.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			db.endTransaction();
			free();
		}
	}
	
	/**
	 * 그룹리스트 그룹 이름 변경
	 * */
	public synchronized void updateGroupName(long groupId, String name){
				
		// Single UPDATE with no transaction. Errors are only printed.
		String query = PoLinkMessageDBQuery.updateGroupNameQuery(groupId, name);
		
		try{
			getDB().execSQL(query);
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			free();
		}
	}
	
	/**
	 * 그룹리스트 마지막 메시지 정보 업데이트
	 * */
	public synchronized void updateGroupLastMessage(long groupId, int messageId){
				
		// Stores the id of the group's newest message. It is read back as LAST_MSG_ID when groups
		// are mapped.
		String query = PoLinkMessageDBQuery.updateGroupLastMessageIdQuery(groupId, messageId);
		
		try{
			getDB().execSQL(query);
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			free();
		}
	}
	
	/**
	 * 그룹리스트 신규 메시지 카운터 업데이트
	 * */
	public synchronized void updateGroupNewMessageCount(long groupId, int count){
				
		// Overwrites the group's new-message counter with count; it is not added to the old value.
		String query = PoLinkMessageDBQuery.updateGroupNewMessageIdQuery(groupId, count);
				
		try{
			getDB().execSQL(query);
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			free();
		}
	}
	
	
	/**
	 * 그룹 리스트 데이터 저장
	 * */
	public synchronized void saveGroupListData(ArrayList<TGroupInfo> groupList, ArrayList<TMessageInfo> messageList, ArrayList<TAttendeeInfo> attendeeList){
		// groupList and messageList are parallel: the group and the message at the same index are
		// inserted together. For example, three groups with two messages throw at index 2, and the
		// transaction rolls back every insert. attendeeList may be null.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			int total = groupList.size();
			
			for(int i = 0; i < total; i++){
				
				TGroupInfo	groupData 	= groupList.get(i);
				TMessageInfo messageData = messageList.get(i);
		
				database.execSQL(PoLinkMessageDBQuery.insertGroupQuery(groupData));
				database.execSQL(PoLinkMessageDBQuery.insertMessageQuery(messageData));

			}
			
			if(attendeeList != null){
			
				for(TAttendeeInfo items : attendeeList){
					
					database.execSQL(PoLinkMessageDBQuery.insertAttendeeQuery(items));
					
				}
			}
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			database.endTransaction();
			free();
		}		
	}
	
	
	/**
	 * 그룹 멤버 정보 가져오기
	 * */
	public synchronized ArrayList<TAttendeeInfo> getGroupAttendeeList(long groupID){
		
		// Runs two attendee queries one after the other, first the not-link-user rows and then the
		// link-user rows, and adds both to the same list. It never returns null. On an exception
		// it returns whatever rows were collected before the failure.
		ArrayList<TAttendeeInfo> attendeeList = new ArrayList<TAttendeeInfo>();
		Cursor		cursor = null;
		
		try{
			String 		query = PoLinkMessageDBQuery.selectGroupAttendeeListNotLinkUserQuery(groupID);
			
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				for(boolean next = data.moveFirst(); next; next = data.moveNext()){					
					attendeeList.add(getAttendeeInfo(data));
				}
				
				data.close();
				
			}
			
			// The first cursor must be closed here, because the variable is reused below and the
			// finally block can only close the last cursor.
			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			query = PoLinkMessageDBQuery.selectGroupAttendeeListLinkUserQuery(groupID);
			
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null){
				if(cursor.getCount() > 0){
					TCursor data = new TCursor(cursor); 
					data.moveFirst();
					
					for(boolean next = data.moveFirst(); next; next = data.moveNext()){					
						attendeeList.add(getAttendeeInfo(data));
					}
					
					data.close();
				}
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return attendeeList;
	}
	
	
	/**
	 * 그룹 멤버 정보 가져오기
	 * */
	public synchronized TAttendeeInfo getAttendeeInfo(long groupID, long userId){
		
		Cursor	cursor = null;
		// Fetches one attendee of a group by user id. It returns null for no match or on an
		// exception.
		String 		query = PoLinkMessageDBQuery.selectGroupAttendeeQuery(groupID, userId);
		TAttendeeInfo attendeeInfo = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				attendeeInfo = getAttendeeInfo(data);
				
				data.close();
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return attendeeInfo;
	}
	
	
	/**
	 * 그룹멤버 정보 데이터 삭제 
	 * */
	public synchronized void clearGroupAttendeeList(long groupID){
		
		// A single delete wrapped in a transaction. It removes every attendee row of the group.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			// 현재 그룹 맴버 정보 삭제
			database.execSQL(PoLinkMessageDBQuery.deleteGroupAttendee(groupID));
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			database.endTransaction();
			free();
		}
		
	}
	
	
	/**
	 * 그룹 멤버리스트 데이터 저장
	 * */
	public synchronized void saveGroupAttendeeListData(ArrayList<TAttendeeInfo> attendeeList){
		
		// All inserts share one transaction, so any failure discards the whole batch. A null list
		// throws inside the try and is caught.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			int total = attendeeList.size();
			
			for(int i = 0; i < total; i++){
		
				database.execSQL(PoLinkMessageDBQuery.insertAttendeeQuery(attendeeList.get(i)));

			}
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			database.endTransaction();
			free();
		}		
	}
	
	
	/**
	 * 그룹 멤버 정보 업데이트
	 * */
	public synchronized void updateGroupAttendeeData(TAttendeeInfo attendeeInfo){
		
		// Uses the same insert statement builder as saveGroupAttendeeListData, inside its own
		// transaction.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			database.execSQL(PoLinkMessageDBQuery.insertAttendeeQuery(attendeeInfo));
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			database.endTransaction();
			free();
		}	
	}
	
	
	/**
	 * 그룹 메시지 정보 가져오기
	 * */
	public synchronized TMessageInfo getMessageInfo(int messageID){
		
		Cursor	cursor = null;
		TMessageInfo info = null;
		
		// Maps the first row found for the message id. It returns null for no rows or on an
		// exception.
		String 		query = PoLinkMessageDBQuery.selectMessageInfoQuery(messageID);
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0)
			{
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
								
				info = getMessageInfo(data);
				
			    data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return info;
	}

	
	/**
	 * 새로운 그룹메시지 삽입
	 * */
	public synchronized void saveLastGroupMessage(TMessageInfo messageInfo){
		
		// Runs a single insert without a transaction. Unlike the other methods, it does not call
		// free, so the opened handle stays cached in mDB for the next getDB.
		String query = PoLinkMessageDBQuery.insertMessageQuery(messageInfo);
		
		try{
			getDB().execSQL(query);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * 그룹 메시지 리스트 데이터 삭제  
	 * */
	public synchronized void clearGroupMessageList(int groupID){
		
		// Removes every message of the group in one transaction, using the group-only overload of
		// deleteGroupMessage.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			// 메시지 삭제 
			database.execSQL(PoLinkMessageDBQuery.deleteGroupMessage(groupID));
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			database.endTransaction();
			free();
		}
		
	}

	/**
	 * 그룹 메시지 삭제 
	 * */
	public synchronized void deleteGroupMessage(long groupID, int messageID){
		
		// Removes one message, chosen by group and message id.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			// 현재 그룹 메시지 삭제
			database.execSQL(PoLinkMessageDBQuery.deleteGroupMessage(groupID, messageID));
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			database.endTransaction();
			free();
		}
		
	}
	
	
	/**
	 * 그룹메시지 리스트 저장
	 * */
	public synchronized void saveGroupMessageListData(ArrayList<TMessageInfo> messageList){
		
		// Inserts the whole list in one transaction; any failure rolls back every insert.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			int total = messageList.size();
			
			for(int i = 0; i < total; i++){
		
				database.execSQL(PoLinkMessageDBQuery.insertMessageQuery(messageList.get(i)));

			}
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			database.endTransaction();
			free();
		}		
	}
	
	
	/**
	 * 그룹메시지 삽입
	 * */
	public synchronized void addGroupMessageData(TMessageInfo messageInfo){
		
		// Inserts a single message inside its own transaction. Errors are caught and only printed.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			database.execSQL(PoLinkMessageDBQuery.insertMessageQuery(messageInfo));
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			database.endTransaction();
			free();
		}		
	}

	
	/**
	 * 그룹메시지 리스트 가져오기
	 * */
	public synchronized ArrayList<TMessageInfo> getGroupMessageList(long groupID){
		
		// Returns every message row of the group, or null when there are none or on an exception.
		String query = PoLinkMessageDBQuery.GroupMessageListQuery(groupID);
		ArrayList<TMessageInfo> messageList = new ArrayList<TMessageInfo>();
		Cursor cursor = null;

		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				for(boolean next = data.moveFirst(); next; next = data.moveNext()){					
					messageList.add(getMessageInfo(data));
				}
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return messageList;
	}
	
	
	/**
	 * 그룹메시지 페이지단위 리스트 가져오기
	 * */
	public synchronized ArrayList<TMessageInfo> getGroupMessageList(long groupID, int fromID, int toID){
		
		// fromID and toID go unchanged into the query builder, which sets the range. An empty page
		// gives null, not an empty list.
		String query = PoLinkMessageDBQuery.GroupMessageListQuery(groupID, fromID, toID);
		ArrayList<TMessageInfo> messageList = new ArrayList<TMessageInfo>();
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
					
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				for(boolean next = data.moveFirst(); next; next = data.moveNext()){					
					messageList.add(getMessageInfo(data));
				}
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}

		return messageList;
	}
	
	
	/**
	 * 그룹 메시지 무효 리스트 가져오기
	 * */
	public synchronized ArrayList<TMessageInfo> getGroupMessageInvalidList(long groupID){
		
		// Maps each row of the invalid-message query. It gives null when no rows come back or the
		// query fails.
		String query = PoLinkMessageDBQuery.GroupMessageInvalidListQuery(groupID);
		ArrayList<TMessageInfo> messageList = new ArrayList<TMessageInfo>();
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
					
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				for(boolean next = data.moveFirst(); next; next = data.moveNext()){					
					messageList.add(getMessageInfo(data));
				}
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}

		return messageList;
	}

	
	
	/**
	 * 그룹메시지 마지막 메시지 가져오기
	 * */
	public synchronized TMessageInfo getGroupLastMessage(long groupID){
		
		// Maps only the first row. It returns null for no rows, and the empty TMessageInfo created
		// below if the query throws.
		String query = PoLinkMessageDBQuery.GroupLastMessageQuery(groupID);
		TMessageInfo info = new TMessageInfo();
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				data.moveFirst();
				info = getMessageInfo(data);
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return info;
	}
	
	
	/**
	 * 그룹메시지 가져오기
	 * */
	public synchronized TMessageInfo getGroupMessage(long groupID, int messageID){
		
		// Same shape as getGroupLastMessage, but selects one message by group and message id.
		String query = PoLinkMessageDBQuery.GroupMessageQuery(groupID, messageID);
		TMessageInfo info = new TMessageInfo();
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				data.moveFirst();
				info = getMessageInfo(data);
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return info;
	}
	
	
	/**
	 * 그룹메시지 카운트 가져오기
	 * */
	public synchronized int getGroupMessageCount(long groupID){
		
		// Returns column 0 of the first row, 0 for no rows, and -1 if the query throws.
		String query = PoLinkMessageDBQuery.GroupMessageCountQuery(groupID);
		int count = -1;
		
		Cursor cursor = null;

		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				
				cursor.moveToFirst();
			    count = cursor.getInt(0);
				
				// The cursor is already closed here, and the isClosed check in finally stops a
				// second close.
				cursor.close();
				
			}else{
				return 0;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return count;
	}
	
	
	/**
	 * 그룹 공유 리스트 가져오기
	 * */
	public synchronized ArrayList<TShareInfo> getGroupShareList(long groupID){
		
		// One TShareInfo per row. It returns null when the group has no share entries, and also on
		// an exception.
		String query = PoLinkMessageDBQuery.selectGroupShareListQuery(groupID);
		ArrayList<TShareInfo> shareList = new ArrayList<TShareInfo>();
		Cursor cursor = null;

		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				
				for(boolean next = data.moveFirst(); next; next = data.moveNext()){					
					shareList.add(getShareInfo(data));
				}
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}
		
		return shareList;
	}
	
	
	/**
	 * 그룹 공유 리스트 저장
	 * */
	public synchronized void saveGroupShareList(ArrayList<TShareInfo> shareList){
		
		// Inserts every share entry in one transaction. It does not delete existing entries first;
		// clearGroupShareList does that.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			int total = shareList.size();
			
			for(int i = 0; i < total; i++){
		
				database.execSQL(PoLinkMessageDBQuery.insertGroupShareQuery(shareList.get(i)));

			}
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			database.endTransaction();
			free();
		}		
	}
	
	
	/**
	 * 그룹 공유 리스트 삭제
	 * */
	public synchronized void clearGroupShareList(long groupID){
		
		// Removes every share entry of the group inside a transaction.
		SQLiteDatabase database = null;
		
		try{
			database = getDB();
			database.beginTransaction();
			
			// 그룹 공유 리스트 삭제
			database.execSQL(PoLinkMessageDBQuery.deleteGroupShareList(groupID));
			
			database.setTransactionSuccessful();
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			database.endTransaction();
			free();
		}
		
	}
	
	
	/**
	 * 그룹 메시지 데이터 캐싱  
	 * */
	public synchronized void updateGroupCacheData(TGroupCacheInfo cacheData){
		// Writes the cached input text for a group through the cache insert builder, inside a
		// transaction.
		SQLiteDatabase database = null;

		try {
			database = getDB();
			database.beginTransaction();
			

			database.execSQL(PoLinkMessageDBQuery.insertMessageCacheQuery(cacheData));

			database.setTransactionSuccessful();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// If getDB throws, database stays null, and this check stops endTransaction from
			// throwing again in the finally block.
			if (database != null) {
				database.endTransaction();
			}
			free();
		}
	}

	/**
	 * 그룹 메시지 데이터 가져오기 
	 * */
	public synchronized TGroupCacheInfo getGroupCacheData(long groupId) {
		
		
		// Returns null when the group has no cache row. If the query throws, the empty
		// TGroupCacheInfo created below is returned.
		String query = 	PoLinkMessageDBQuery.selectMessageCacheQuery(groupId);
		TGroupCacheInfo cacheData = new TGroupCacheInfo();
		Cursor cursor = null;
		
		try{
			cursor = getDB().rawQuery(query, null);
			
			if(cursor != null && cursor.getCount() > 0){
				TCursor data = new TCursor(cursor); 
				data.moveFirst();
				cacheData = getMessageCacheInfo(data);
				
				data.close();
				
			}else{
				return null;
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{

			if(cursor != null && !cursor.isClosed()){ cursor.close(); }
			free();
		}

		return cacheData;
	}
}
