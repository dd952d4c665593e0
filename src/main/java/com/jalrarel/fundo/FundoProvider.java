/*
 * Exposes two SQLite tables, sports and command, through content URIs under
 * ToFunDoDataEntity.AUTHORITY. The static matcher maps each path to a code, and each method picks
 * its table from that code. Id paths add an "_id=" condition ahead of the caller's selection.
 * MyDatabaseHelper, created in onCreate, opens fundo.db3 and creates the tables, and insert,
 * update and delete notify observers of the URI they changed.
 */
package com.jalrarel.fundo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class FundoProvider extends ContentProvider {

	/**
	 * fundos and fundo/# address sports, and commands and command/# address command. "#" matches
	 * only a numeric segment, so "fundo/abc" gives NO_MATCH.
	 */
	private static UriMatcher matcher = new UriMatcher (
			UriMatcher.NO_MATCH);
	//所有记录的唯一Uri
	private static final int FUNDODATAS = 1 ;
	//单条记录的唯一Uri
	private static final int FUNDODATA = 2 ;

	//所有记录的唯一Uri
		private static final int COMMANDS = 3;
		//单条记录的唯一Uri
		private static final int COMMAND = 4 ;
	static{
		//为matcher注册Uri
		matcher.addURI(ToFunDoDataEntity.AUTHORITY, "fundos", FUNDODATAS);
		matcher.addURI(ToFunDoDataEntity.AUTHORITY, "fundo/#", FUNDODATA);
		matcher.addURI(ToFunDoDataEntity.AUTHORITY, "commands", COMMANDS);
		matcher.addURI(ToFunDoDataEntity.AUTHORITY, "command/#", COMMAND);
		
	}	
	private MyDatabaseHelper dbOpenHelper;

	public boolean onCreate() {
		//初始化ContentProvider时，创建MyDatabaseHelper对象
		dbOpenHelper = new MyDatabaseHelper(this.getContext(), "fundo.db3", 1);
		return true;
	}

	/**
	 * Every URI except the commands one writes to sports, including fundo/# and unmatched URIs. On
	 * success it returns the given URI with the new id appended, e.g. row 5 inserted through
	 * .../commands gives .../commands/5.
	 */
	public Uri insert(Uri uri, ContentValues values)
	{
		String tableName = matcher.match(uri) == COMMANDS ? "command" : "sports";
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// Passing "_id" as the null-column hack lets an empty ContentValues still insert a row.
		// insert returns -1 on failure, which skips the notification and returns null.
		long rowId = db.insert(tableName, "_id", values);
		if(rowId > 0)
		{
			Uri rowUri = ContentUris.withAppendedId(uri, rowId);
			//插入新纪录后，调用该方法通知数据发生改变
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}
		return null;
	}
	/**
	 * Id paths combine the id with the caller's selection, e.g. .../command/7 with selection
	 * "data=?" deletes where "_id=7 and data=?". It returns the number of rows removed; an unknown
	 * URI removes nothing and returns 0.
	 */
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int num = 0;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		switch(matcher.match(uri))
		{
			case FUNDODATAS:
				num = db.delete("sports", selection, selectionArgs);
				break;
			case FUNDODATA:
				//解析出想要删除记录的id
				long id = ContentUris.parseId(uri);
				String where = "_id=" + id;
				//如果原来的where子句存在，拼接where子句
				if(selection != null && !selection.equals(""))
				{
					where = where + " and " + selection;
				}
				num = db.delete("sports", where, selectionArgs);
				break;
			case COMMANDS:
				num = db.delete("command", selection, selectionArgs);
				break;
			case COMMAND:
				//解析出想要删除记录的id
				long id1 = ContentUris.parseId(uri);
				String where1 = "_id=" + id1;
				//如果原来的where子句存在，拼接where子句
				if(selection != null && !selection.equals(""))
				{
					where1 = where1 + " and " + selection;
				}
				num = db.delete("command", where1, selectionArgs);
				break;
			default:
				System.out.println("未知Uri:" + uri);
				break;
		}
		// Observers are notified even when no row was removed or the URI was unknown.
		getContext().getContentResolver().notifyChange(uri, null);
		return num;
	}
	//实现该方法，根据传入的uri修改指定数据库
	public int update(Uri uri, ContentValues values,
		String selection, String[] selectionArgs)
	{
		// Works like delete: the same table for each code, the same id-plus-selection clause, and
		// the number of updated rows as the result. Unknown URIs change nothing but are still
		// announced at the end.
		int num = 0;
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		switch(matcher.match(uri))
		{
			case FUNDODATAS:
				num = db.update("sports", values, selection, selectionArgs);
				break;
				
			case FUNDODATA:
				//解析出想要修改记录的id
				long id = ContentUris.parseId(uri);
				String where = "_id=" + id;
				//如果原来的where子句存在，拼接where子句
				if(selection != null && !selection.equals(""))
				{
					where = where + " and " + selection;
				}
				num = db.update("sports", values, where
					, selectionArgs);
				break;
			case COMMANDS:
				num = db.update("command", values, selection, selectionArgs);
				break;
			case COMMAND:
				
				//解析出想要修改记录的id
				long id1 = ContentUris.parseId(uri);
				String where1 = "_id=" + id1;
				//如果原来的where子句存在，拼接where子句
				if(selection != null && !selection.equals(""))
				{
					where1 = where1 + " and " + selection;
				}
				num = db.update("command", values, where1
					, selectionArgs);
				break;
			default:
				System.out.println("未知Uri:" + uri);
				break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return num;
	}

	//实现该方法，根据传入的uri查询指定数据
	public Cursor query(Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder)
	{
		Cursor cursor = null;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		switch(matcher.match(uri))
		{
			case FUNDODATAS: //所有记录的唯一Uri
				cursor = db.query("sports", projection, selection,
					selectionArgs, null, null, sortOrder);
				break;	
			case FUNDODATA: //单条记录的唯一Uri
				long id = ContentUris.parseId(uri);
				String where = "_id=" + id;
				//如果原来的where子句存在，拼接where子句
				if(selection != null && !"".equals(selection))
				{
					where = where + " and " + selection;
				}
				//执行查询操作
				cursor = db.query("sports", projection, where,
						selectionArgs, null, null, sortOrder);
				break;
			case COMMANDS: //所有记录的唯一Uri
				cursor = db.query("command", projection, selection,
					selectionArgs, null, null, sortOrder);
				break;
			case COMMAND: //单条记录的唯一Uri
				long id1 = ContentUris.parseId(uri);
				String where1 = "_id=" + id1;
				//如果原来的where子句存在，拼接where子句
				if(selection != null && !"".equals(selection))
				{
					where1 = where1 + " and " + selection;
				}
				//执行查询操作
				cursor = db.query("command", projection, where1,
						selectionArgs, null, null, sortOrder);
				break;
			// An unmatched URI is queried against the command table with the caller's selection
			// instead of being rejected.
			default:
				//执行查询操作
				cursor = db.query("command", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
		}
		return cursor;	
	}

	/**
	 * E.g. .../fundos gives "vnd.android.cursor.dir/com.fundo.sports" and .../command/3 gives
	 * "vnd.android.cursor.item/com.fundo.command"; unmatched URIs give null.
	 */
	@Override
	public String getType(Uri uri) {
		String typeDir = "vnd.android.cursor.dir/";
		String typeItem = "vnd.android.cursor.item/";
		String tail = "com.fundo";
		switch(matcher.match(uri))
		{
			case FUNDODATAS: //所有记录的唯一Uri
				return typeDir + tail + ".sports";
			case FUNDODATA: //单条记录的唯一Uri
				return typeItem + tail + ".sports";
			case COMMANDS: //所有记录的唯一Uri
				return typeDir + tail + ".command";
			case COMMAND: //单条记录的唯一Uri
				return typeItem + tail + ".command";
			default:
				break;
		}
		return null;
		
	}
}
