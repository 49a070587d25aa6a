/*
 * Creates and opens the local SQLite database test.db at schema version 1, defining six tables the
 * first time the file is created. DBManager builds one of these and takes its writable database,
 * relying on the column order set here for its positional inserts.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static String DB_NAME = "test.db";

	private static int DB_VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Each table starts with an autoincrement key, which is why inserts in DBManager pass null
		// first.
		db.execSQL("create table t_user (id Integer primary key autoincrement,"
				+ "keys varchar(20),tel varchar(20),versions varchar(40))");
		db.execSQL("create table addAccountInfo (_id Integer primary key autoincrement, realName varchar(20),gender varchar(20),"
				+ "phone varchar(20),avatar varchar(20),socialId varchar(20),age varchar(20),scores varchar(20),levels varchar(20),"
				+ "company varchar(20),companyId varchar(20),roleId varchar(20),userId varchar(20) )");
		db.execSQL("create table filepath (id Integer primary key autoincrement, netpath varchar(200),orderid varchar(50),localpath varchar(200),"
				+ "tel varchar(20),wz varchar(20)  )");
		db.execSQL("create table sim (id Integer primary key autoincrement, tel varchar(50),"
				+ "jsd varchar(200),gxsj varchar(50) ,tel_fs varchar(50),bs varchar(20)  )");
		db.execSQL("create table carfile (id Integer primary key autoincrement, tel varchar(50),"
				+ "localpath varchar(200),netpath varchar(200)  )");
		db.execSQL("create table simLb (id Integer primary key autoincrement, tel varchar(50),"
				+ "simNum varchar(50)  )");
	}

	/**
	 * Empty, so raising DB_VERSION would keep the existing tables unchanged, and onCreate would
	 * not run again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
