/*
 * Thin wrapper over the shared session from GreenDaoManager. Insert, update and delete pass any
 * entity object straight to that session, while two helpers run raw SQL on its database.
 */
package com.example.daybook.greendao.service;

import android.database.Cursor;

import com.example.daybook.greendao.GreenDaoManager;

public class BaseService {

	public void addEntity(Object obj){
		GreenDaoManager.getInstance().getSession().insert(obj);
	}

	public void updateEntity(Object obj){
		GreenDaoManager.getInstance().getSession().update(obj);
	}

	public void deleteEntity(Object obj){
		GreenDaoManager.getInstance().getSession().delete(obj);
	}
	
	/**
	 * 
	 * @param sql 执行的sql语句
	 * @param selectionArgs 参数
	 * @return 返回的游标
	 * */
	public Cursor selectBySql(String sql,String[] selectionArgs){
		// Stays null if the query throws, since the exception is only printed; callers must
		// null-check and close the cursor.
		Cursor cursor = null;
		try {
			cursor = GreenDaoManager.getInstance().getSession().getDatabase().rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * 执行sql
	 * @param selectionArgs 参数
	 * */
	public void execSQL(String sql,String[] selectionArgs){
		// Unlike selectBySql, any failure here propagates to the caller.
		GreenDaoManager.getInstance().getSession().getDatabase().execSQL(sql, selectionArgs);
	}
	

}
