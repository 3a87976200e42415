/*
 * Keeps received messages in a SQLite table and returns them as Message2 objects. One shared
 * instance, opened for writing, handles every call. saveMessages calls hasMessage for each message
 * and inserts only those whose msgId is not stored yet. The query methods page through messages of
 * one type newest first or fetch one by row id, markAsRead changes the read column, and
 * getLatestReceiveTime returns the newest stored receive time.
 */
package com.peldevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldevia.model.Message2;
import com.peldevia.util.DateUtil;

import java.util.ArrayList;

public class MessageDao extends SQLiteOpenHelper{
	 
    /**
     * Built on the first getInstance call; any Context passed to a later call is ignored.
     */
    private static MessageDao instance;
	
	private SQLiteDatabase database;
	
	public MessageDao(Context context){
		super(context,"message_db",null,1);
		// Opening the database here runs onCreate or onUpgrade when the helper is constructed.
		database = getWritableDatabase();
	}
	
	public static synchronized MessageDao getInstance(Context packageContext){
		if(instance==null){
			instance = new MessageDao(packageContext);
		}
		return instance;
	}
	/**
	 * 重载onCreate方法
	 * 该方法首次调用一次，便可以创建所需要的表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the local row key used by findMessageById and markAsRead, while msgid is the
		// incoming identifier used to skip duplicates; read and receive_time are stored as text.
		String sql ="CREATE TABLE  message ( id integer primary key autoincrement, " +
				"msgid text," +//消息id
				"title text, " +
				"content text, " +
				"type text, " +
				"receive_time text," +//消息接收时间
				"read text )";
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//更新表中信息
		String sql =" DROP TABLE IF EXISTS  message";
		db.execSQL(sql);
		// Raising the version number discards every stored message.
		onCreate(db);
	}
	/**
	 * 查询最新的消息
	 * @return
	 */
	public String getLatestReceiveTime(){
		// The sort compares text, so receive times come out in time order only if they are stored
		// in a format whose string order matches time order.
		String sql ="select * from message  order by receive_time desc";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			try {
				Message2 message = new Message2();
				int time = cursor.getColumnIndex("receive_time");
				// The loop reads only the first, newest row and stops; on an empty table the field
				// stays unset and null is returned, not the fallback.
				while (cursor.moveToNext()) {
					message.setReceiveTime(cursor.getString(time));
					break;
				}
				return message.getReceiveTime();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}else{
			cursor.close();
		}
		// Reached only if reading the cursor throws or no cursor was obtained.
		return DateUtil.twoDaysAgo();
	}
	/**
	 * 根据message的type查询消息
	 * @param type
	 * @param limit
	 * @param offset
	 * @return
	 */
	public ArrayList queryMessagesByType(String type,int limit,int offset){
		
		// limit and offset page the results: with limit 20 and offset 40, rows 41 to 60 of the
		// newest-first order are returned.
		String sql ="select * from message where type=? order by receive_time desc "+" limit "+limit+" offset "+offset;
		Cursor cursor = database.rawQuery(sql, new String[]{type});
		
		if(cursor!=null){
			ArrayList messages = null;
			try {
				messages = new ArrayList();
				Message2 message;
				int id,title,content,type3,receive_time,read;
				
				// Column positions are looked up once, before the loop, because they are the same
				// for every row.
				id = cursor.getColumnIndex("id"); 
				title = cursor.getColumnIndex("title"); 
				content	 =cursor.getColumnIndex("content");
				type3	 =cursor.getColumnIndex("type");
				read = cursor.getColumnIndex("read");
				receive_time = cursor.getColumnIndex("receive_time");
				while(cursor.moveToNext()){
					
					message = new Message2();
					
					message.setId(cursor.getInt(id));
					message.setTitle(cursor.getString(title));
					message.setContent(cursor.getString(content));
					message.setType(cursor.getString(type3));
					message.setRead(cursor.getString(read));
					// msgId is not copied onto these objects.
					message.setReceiveTime(cursor.getString(receive_time));
					messages.add(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				cursor.close();
			}
			return messages;
		}else{
			cursor.close();
		}
		return null;
	}
	/**
	 * 根据消息id查询消息
	 * @param id
	 * @return
	 */
	public Message2 findMessageById(int id){
		
		String sql ="select * from message where id="+id;
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			Message2 message=null;
			try {
				
				int idd,title,content,type,receive_time,read;
				
				idd = cursor.getColumnIndex("id");
				title = cursor.getColumnIndex("title");
				content = cursor.getColumnIndex("content");
				type = cursor.getColumnIndex("type");
				read = cursor.getColumnIndex("read");
				receive_time = cursor.getColumnIndex("receive_time");
				// id is the primary key, so at most one row matches; when none does, null is
				// returned.
				while (cursor.moveToNext()) {
					message = new Message2();
					message.setId(cursor.getInt(idd));
					message.setTitle(cursor.getString(title));
					message.setContent(cursor.getString(content));
					message.setType(cursor.getString(type));
					message.setRead(cursor.getString(read));
					message.setReceiveTime(cursor.getString(receive_time));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
			return message;
		}else{
			cursor.close();
		}
		
		return null;
	}
	/**
	 * save message
	 */
	public void saveMessages(ArrayList messages){
		if(messages!=null){
			Message2 message ;
			ContentValues values;
			for(int i = 0;i<messages.size();i++){
				message = (Message2)messages.get(i);
				// Each message costs one lookup before its insert. A message whose non-null msgId
				// is already stored, or appeared earlier in the same list, is skipped.
				if(hasMessage(message.getMsgId())){
					continue;
				}else{
					values = new ContentValues();
					values.put("msgid", message.getMsgId());
					values.put("title", message.getTitle());
					values.put("content", message.getContent());
					values.put("type", message.getType());
					values.put("receive_time", message.getReceiveTime());
					values.put("read", message.getRead());
					database.insert("message", null, values);
				}
			}
		}
	}
	//判断是否有消息
	public boolean hasMessage(String msgid){
		// A null msgid reports no match, so messages without one are always inserted.
		if(msgid==null){
			return false;
		}
		String sql ="select * from message where msgid=?";
		Cursor cursor = database.rawQuery(sql, new String[]{msgid});
		if(cursor!=null){
			try {
				if(cursor.moveToNext()){
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				cursor.close();
			}
			return false;
		}else{
			cursor.close();
		}
		return false;
	}
	public void markAsRead(int id){
		// Sets read to the text 'read', so code that checks whether a message was read compares
		// against that value.
		String sql ="update message set read='read' where id="+id;
		database.execSQL(sql);
	}
}
