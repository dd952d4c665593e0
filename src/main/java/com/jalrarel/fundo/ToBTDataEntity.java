/*
 * Authority, content URIs and column names for a provider under its own AUTHORITY. That authority
 * differs from ToFunDoDataEntity.AUTHORITY, the only one FundoProvider's matcher registers, so
 * FundoProvider does not match these URIs.
 */
package com.jalrarel.fundo;

import android.net.Uri;
import android.provider.BaseColumns;

public class ToBTDataEntity {

	public static final String AUTHORITY = "com.fendong.sports.bt.fundoprovider";
	
	public static final class FunDoData implements BaseColumns {

		public final static Uri FUNDODATAS_CONTENT_URI = Uri
				.parse("content://" + AUTHORITY + "/fundodatas");
		public final static Uri FUNDODATA_CONTENT_URI = Uri
				.parse("content://" + AUTHORITY + "/fundodata");
		public final static String DATA = "data";
		public static final String _ID = "_id";
		
	}
}
