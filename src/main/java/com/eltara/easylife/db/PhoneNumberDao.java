/*
 * Reads a service directory from a SQLite file at a fixed path, opened read-only on each call. Its
 * "services" table has one row per service (id, name, description), and its "contacts" rows belong
 * to a service through group_id. getServiceInfos walks every service and calls
 * getServiceNumberNodes for each on the same open connection, so that helper runs before the
 * database is closed. The two Cursor methods hand an open cursor to the caller.
 */
package com.eltara.easylife.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eltara.easylife.domain.ServiceInfo;
import com.eltara.easylife.domain.ServiceNumberNode;
import com.eltara.easylife.util.ContantValues;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberDao {
	private static final String TAG = "PhoneNumberDao";
	private static PhoneNumberDao dao;
	private PhoneNumberDao(){
		
	}
	/**
	 * Synchronized so that two threads calling at once share one instance.
	 */
	public static synchronized PhoneNumberDao instance(){
		if(dao==null){
			dao = new PhoneNumberDao();
		}
		return dao;
	}
	/**
	 * 根据查询缓存数据库中的标题，并返回
	 */
	public String getTitleByDB(int position) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				ContantValues.SERVICE_DB, null,
				SQLiteDatabase.OPEN_READONLY);
		String selection = "_id = ?";
		String[] selectionArgs = new String[]{String.valueOf(position)};
		Cursor cursor = db.query("services", new String[]{"service_name"}, selection, selectionArgs, null, null, null);
		try {
			if(cursor!=null&&cursor.moveToFirst()){
				String title = cursor.getString(0);
				Log.i(TAG, "title"+title);
				return title;
			}
		} finally {
			// The title is read already, so the cursor and the connection are closed here.
			if (cursor != null) cursor.close();
			db.close();
		}
		
		// Reached when no services row has the given _id.
		return null;
	}
	/**
	 * 根据id动态获取正确的cursor
	 */
	public Cursor getCursorByDB(int position){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(ContantValues.SERVICE_DB, null, SQLiteDatabase.OPEN_READONLY);
		// group_id holds a services id, as getServiceInfos shows, so position 3 returns the
		// contacts of the service with _id 3.
		String selection = "group_id = ?";
		String[] selectionArgs = new String[]{String.valueOf(position)};
		return db.query("contacts", null, selection, selectionArgs, null, null, null);
		
	}
	/**
	 * 数据库模糊查询
	 */
	public Cursor queryCursorBySelect(String keyword){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(ContantValues.SERVICE_DB, null, SQLiteDatabase.OPEN_READONLY);
		String sql = "select * from contacts where service_name like ?";
		// keyword is bound as an argument, so quotes in it are not SQL. Any % or _ in it still act as
		// wildcards.
		return db.rawQuery(sql, new String[]{"%"+keyword+"%"});
	}

	/**
	 * 将数据库中部分数据提取出来构造为 ServiceInfo,并添加到 list集合中
	 */
	public List<ServiceInfo> getServiceInfos() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(ContantValues.SERVICE_DB,
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select * from services", null);
		List<ServiceInfo> serviceInfos = new ArrayList<ServiceInfo>();
		if(cursor!=null){
			while(cursor.moveToNext()){
				// Column 0 is the integer id, turned into text so it can be bound as the group_id
				// argument below.
				String serviceId = cursor.getInt(0)+"";
				String serviceName = cursor.getString(1);
				String serviceDesc = cursor.getString(2);
				List<ServiceNumberNode> serviceNumberNodes = getServiceNumberNodes(
						db, serviceId);
				ServiceInfo serviceInfo = new ServiceInfo(serviceName,
						serviceDesc, serviceNumberNodes);
				serviceInfos.add(serviceInfo);

			}
			
		}
		cursor.close();
		db.close();
		return serviceInfos;
	}
	/**
	 * 根据条件查询contacts表返回List集合
	 */
	public List<ServiceNumberNode> getServiceNumberNodes(SQLiteDatabase db,
			String serviceId) {
		Cursor cursor = db.rawQuery("select * from contacts where group_id = ?",
				new String[] { serviceId });
		if (cursor != null) {
			List<ServiceNumberNode> list = new ArrayList<ServiceNumberNode>();
			while (cursor.moveToNext()) {
				// Only columns 1 and 2 (name and number) are read; column 0 of contacts is
				// skipped.
				String contacts_serviceName = cursor.getString(1);
				String contacts_number = cursor.getString(2);

				ServiceNumberNode node = new ServiceNumberNode(contacts_serviceName,
						contacts_number);
				list.add(node);
			}
			cursor.close();
			return list;
		}else{
			
			// Null comes only from a null cursor; a service with no contacts gives an empty list.
			return null;
		}
		
	}

}
