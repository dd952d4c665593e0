/*
 * Robolectric tests of the content provider behind FunDoData's URIs. Each table, sports and
 * command, takes inserts through its directory URI and reads, updates and deletes through its item
 * URI with an id. The other table must stay empty, and getType must give the dir and item types of
 * each table. read joins the DATA column of every row in _ID order.
 */
package com.jalrarel.fundo;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.jalrarel.fundo.ToFunDoDataEntity.FunDoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FundoProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static ContentValues data(String value) {
		ContentValues values = new ContentValues();
		values.put(FunDoData.DATA, value);
		return values;
	}

	/** The data column of each row that uri reads, joined by commas. */
	private String read(Uri uri) {
		StringBuilder rows = new StringBuilder();
		// Sorting by _ID puts rows in insert order, so results such as "a,b" and "c,b" can be
		// compared as plain strings.
		try (Cursor cursor = resolver.query(uri, null, null, null, FunDoData._ID)) {
			while (cursor.moveToNext()) {
				rows.append(rows.length() == 0 ? "" : ",").append(cursor.getString(cursor.getColumnIndex(FunDoData.DATA)));
			}
		}
		return rows.toString();
	}

	/** Inserts two rows through dir, then updates and deletes the first through item/#. */
	private void insertUpdateDelete(Uri dir, Uri item) {
		// The returned URI must be the directory URI plus the new row's id, which lets parseId
		// recover that id.
		Uri first = resolver.insert(dir, data("a"));
		long id = ContentUris.parseId(first);
		assertEquals(ContentUris.withAppendedId(dir, id), first);
		resolver.insert(dir, data("b"));
		// The item URI is separate from the directory URI, and one row is addressed by appending
		// its id to the item URI.
		Uri firstItem = ContentUris.withAppendedId(item, id);
		assertEquals("a", read(firstItem));
		assertEquals("a,b", read(dir));
		// An update or delete through the item URI must affect only that row: the count is 1 and
		// row "b" stays as it was.
		assertEquals(1, resolver.update(firstItem, data("c"), null, null));
		assertEquals("c,b", read(dir));
		assertEquals(1, resolver.delete(firstItem, null, null));
		assertEquals("b", read(dir));
	}

	@Test
	public void sportsRowsStayInTheSportsTable() {
		insertUpdateDelete(FunDoData.FUNDOS_CONTENT_URI, FunDoData.FUNDO_CONTENT_URI);
		assertEquals("", read(FunDoData.COMMANDS_CONTENT_URI));
	}

	@Test
	public void commandRowsGoToTheCommandTable() {
		insertUpdateDelete(FunDoData.COMMANDS_CONTENT_URI, FunDoData.COMMAND_CONTENT_URI);
		assertEquals("", read(FunDoData.FUNDOS_CONTENT_URI));
	}

	@Test
	public void typesOfBothTables() {
		assertEquals("vnd.android.cursor.dir/com.fundo.sports", resolver.getType(FunDoData.FUNDOS_CONTENT_URI));
		assertEquals("vnd.android.cursor.item/com.fundo.sports",
				resolver.getType(ContentUris.withAppendedId(FunDoData.FUNDO_CONTENT_URI, 1)));
		assertEquals("vnd.android.cursor.dir/com.fundo.command", resolver.getType(FunDoData.COMMANDS_CONTENT_URI));
		assertEquals("vnd.android.cursor.item/com.fundo.command",
				resolver.getType(ContentUris.withAppendedId(FunDoData.COMMAND_CONTENT_URI, 1)));
	}
}
