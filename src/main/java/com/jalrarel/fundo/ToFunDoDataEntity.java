/*
 * Public contract of FundoProvider: its authority, the four content URIs whose paths its matcher
 * registers, and the column names of its tables. FUNDO_CONTENT_URI and COMMAND_CONTENT_URI address
 * single rows once an id is appended, e.g. ContentUris.withAppendedId giving .../command/4.
 */
package com.jalrarel.fundo;

import android.net.Uri;
import android.provider.BaseColumns;

public class ToFunDoDataEntity {//表示数据库的实体

	
	//该ContentProvider的authority
	public static final String AUTHORITY = "com.jalrarel.btnotification.providers.fundoprovider";
	
	//Content URI 为公开静态常量
	public static final class FunDoData implements BaseColumns
	{
	
		public final static Uri FUNDOS_CONTENT_URI = Uri
				.parse("content://" + AUTHORITY + "/fundos");
		public final static Uri FUNDO_CONTENT_URI = Uri
				.parse("content://" + AUTHORITY + "/fundo");
		public final static Uri COMMANDS_CONTENT_URI = Uri
				.parse("content://" + AUTHORITY + "/commands");
		public final static Uri COMMAND_CONTENT_URI = Uri
				.parse("content://" + AUTHORITY + "/command");
		//数据库字段
		public final static String DATA = "data";
		/**
		 * Matches the autoincrement key that MyDatabaseHelper creates; DATA names the only other
		 * column.
		 */
		public static final String _ID = "_id";
	}
	
	
}
