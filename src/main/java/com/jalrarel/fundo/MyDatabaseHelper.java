/*
 * Opens the provider's SQLite file and, when it is first created, makes the sports and command
 * tables. Each table has an autoincrement _id and one untyped data column. onUpgrade only prints
 * the two versions, so raising the version leaves the existing tables unchanged.
 */
package com.jalrarel.fundo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {

	final String	CREATE_SPORTS_TABLE_SQL = "create table sports("
			+ "_id integer primary key autoincrement , data )";
	final String	CREATE_COMMAND_TABLE_SQL = "create table command("
			+ "_id integer primary key autoincrement , data )";
	public MyDatabaseHelper(Context context, String name, int version)
	{
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//第一次使用数据库时自动建表
		db.execSQL(CREATE_SPORTS_TABLE_SQL);
		db.execSQL(CREATE_COMMAND_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
		int newVersion)
	{
		System.out.println("--------onUpdate Called--------"
			+ oldVersion + "--->" + newVersion);
	}
}
