/*
 * Checks Database against a real SQLite file under Robolectric. Before each test, a table named
 * mates is made through DBHelper under Database.DB_FILE_NAME and filled with two rows: kim aged 20
 * and lee aged 30. One test runs select, getRecords, count, update, delete and the single-value
 * readers over that table. The other test checks the answers expected when nothing matches, when
 * the table is missing or when the where clause is empty.
 */
package com.welrilia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private Database database;

	@Before
	public void makeTable() {
		Application app = RuntimeEnvironment.getApplication();
		// DBHelper's onCreate makes no table, so the test creates mates itself on that file before
		// Database is built over it.
		new DBHelper(app, Database.DB_FILE_NAME, null, 1).getWritableDatabase()
			.execSQL("create table mates (name text, age integer)");
		database = new Database(app);
		database.insert("mates", new String[] {"name", "age"}, new String[] {"kim", "20"});
		database.insert("mates", new String[] {"name", "age"}, new String[] {"lee", "30"});
	}

	@After
	public void close() {
		database.close();
	}

	@Test
	public void everyCallReadsAndWritesTheTable() {
		// Ordering by age puts kim (20) first and lee (30) second. Every value comes back as a
		// string, so lee's age reads "30".
		ArrayList<Dictionary> rows = database.select("mates", null, null, null, null, null, "age", null);
		assertEquals(2, rows.size());
		assertEquals("kim", rows.get(0).getString("name"));
		assertEquals("30", rows.get(1).getString("age"));

		// The second array gives the key each column is stored under, in column order: age is
		// stored as a and name as n.
		rows = database.getRecords("select age, name from mates order by age", new String[] {"a", "n"});
		assertEquals("20", rows.get(0).getString("a"));
		assertEquals("lee", rows.get(1).getString("n"));

		assertEquals(2, database.count("mates"));
		// Only lee (30) is above 25, whether the bound is written inline or passed as the ?
		// argument.
		assertEquals(1, database.count("mates", "age > 25"));
		assertEquals(1, database.count("mates", "age > ?", new String[] {"25"}, null, null));

		// After kim's age becomes 21 and lee's row is deleted, one row is left, and every
		// single-value reader returns kim from it.
		database.update("mates", "name = 'kim'", new String[] {"age"}, new String[] {"21"});
		assertEquals(21, database.getRecordInt("select age from mates where name = 'kim'"));
		database.delete("mates", "name = 'lee'");
		rows = database.select("mates", new String[] {"name"}, null, null, null, null, null, null);
		assertEquals(1, rows.size());
		assertEquals("kim", rows.get(0).getString("name"));
		assertEquals("kim", database.getRecordString("select name from mates"));
		assertEquals("kim", database.getRecordsString("select name from mates").get(0));
	}

	@Test
	public void missesAndFailuresGiveTheDefaults() {
		// No row has an age above 99. The string readers are expected to give null, getRecordInt
		// -1 and getRecords an empty list.
		assertNull(database.getRecordsString("select name from mates where age > 99"));
		assertEquals(-1, database.getRecordInt("select age from mates where age > 99"));
		assertNull(database.getRecordString("select name from mates where age > 99"));
		assertTrue(database.getRecords("select name from mates where age > 99", new String[] {"name"}).isEmpty());
		// A missing table and an empty where clause must give an empty list or a count of 0
		// instead of throwing.
		assertTrue(database.select("missing", null, null, null, null, null, null, null).isEmpty());
		assertEquals(0, database.count("mates", ""));
		assertEquals(0, database.count("missing"));
	}
}
