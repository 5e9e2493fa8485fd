/*
 * Wraps one SQLite file, db.sqlite, opened through DBHelper at schema version 1, and offers
 * raw-SQL reads, structured query and count helpers, and insert, update and delete. Each method
 * gets a readable or writable handle from the helper and stores it in the shared db field. It then
 * runs one statement, copies rows out of the cursor and closes the cursor. Reads come back as
 * Dictionary objects keyed by column name, as strings, or as a single int. SQLException is logged
 * and swallowed, so on failure callers see only a null, empty, -1 or 0 result; close() releases
 * the helper's connection.
 */
package com.welrilia.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class Database{
	private DBHelper dbHelper;
    /**
     * Every call reassigns this field, so it only holds the handle of the most recent operation.
     */
    private SQLiteDatabase db;
	
    public final static String DB_FILE_NAME = "db.sqlite";
    public Database(Context context){
    	 this.dbHelper = new DBHelper(context, DB_FILE_NAME, null, 1);
    }
    public void close(){
    	Log.d("!!!Database.Class!!!", "--------------close----------------");
    	dbHelper.close();
    }
    /**
     * Runs strQuery and turns each row into a Dictionary, pairing keys with result columns by
     * position, so keys[0] names column 0; keys must not be longer than the selected column list.
     * It returns null only when either argument is null. A query with no rows, or one that throws
     * SQLException, gives an empty list.
     */
    public ArrayList<Dictionary> getRecords(String strQuery, String[] keys){
    	Log.d("!!!Database.Class!!!", "--------------getRecords----------------");
    	ArrayList<Dictionary> array = null;
		try{
			if(strQuery!=null && keys!=null){
				array = new ArrayList<Dictionary>();
				db = dbHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(strQuery, null);
				while (cursor.moveToNext()) {
					Dictionary dic = new Dictionary();
				    for(int i=0;i<keys.length; i++){
				    	dic.addString(keys[i], cursor.getString(i));
				    }   
				    array.add(dic);
				}
				cursor.close();
			}
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
		return array;
    }
    
    /**
     * Collects the first column of every row as strings.
     */
    public ArrayList<String> getRecordsString(String strQuery){
    	Log.d("!!!Database.Class!!!", "--------------getRecordsString----------------");
    	ArrayList<String> array = null;
		try{
			if(strQuery!=null){
				array = new ArrayList<String>();
				db = dbHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(strQuery, null);
				
				while (cursor.moveToNext()) {
					array.add(cursor.getString(0));
				}
				cursor.close();
			}
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
		// An empty list, whether from no rows or from SQLException after the list was made, is
		// returned as null, so null covers a null query, no rows and failure alike.
		if(array!=null && array.size()<=0){
			array = null;
		}
		return array;
    }
    
    /**
     * Reads the first column of the first row as an int. It returns -1 for a null query, no rows
     * or SQLException, so a query whose real answer is -1 cannot be told apart from these.
     */
    public int getRecordInt(String strQuery){
    	Log.d("!!!Database.Class!!!", "--------------getRecordInt----------------");
    	int result = -1;
		try{
			if(strQuery!=null){
				db = dbHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(strQuery, null);
				
				if (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
				cursor.close();
			}
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
		return result;
    }
    
    /**
     * Works like getRecordInt but returns a string, with null standing for no query, no row or
     * failure.
     */
    public String getRecordString(String strQuery){
    	Log.d("!!!Database.Class!!!", "--------------getRecordString----------------");
    	String result = null;
		try{
			if(strQuery!=null){
				db = dbHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(strQuery, null);
				
				if (cursor.moveToNext()) {
					result = cursor.getString(0);
				}
				cursor.close();
			}
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
		return result;
    }
    
    /**
     * Passes the arguments straight to SQLiteDatabase.query and keys each row by the cursor's own
     * column names, so a null columns array returns every column. The result is never null: no
     * rows or an error give an empty list.
     */
    public ArrayList<Dictionary> select( String table, String[] columns, 
    		String selection, String[] selectionArgs, String groupBy, String having, 
    		String orderBy, String limit){
    	Log.d("!!!Database.Class!!!", "--------------select----------------");
    	ArrayList<Dictionary> array = new ArrayList<Dictionary>();
    	try{
    		db = dbHelper.getReadableDatabase();
    		Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    		if(cursor.getCount()>0)
    		{
	    		array = new ArrayList<Dictionary>();
				while (cursor.moveToNext()) {
				    String[] keys = cursor.getColumnNames();
				    Dictionary dic = new Dictionary();
				    for(int i=0;i<keys.length; i++){
				    	dic.addString(keys[i], cursor.getString(i));
				    }   
				    array.add(dic);
				}
    		}
    		cursor.close();
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
    	return array;
    }
    /**
     * Counts by running the full query and taking the cursor size, so when groupBy is set the
     * result is the number of groups, not the number of rows.
     */
    public int count(String table, String selection, String[] selectionArgs, String groupBy, String having)
    {
    	Log.d("!!!Database.Class!!!", "--------------count_1----------------");
    	int count = 0;
    	try {
    		db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query(table, null, selection,selectionArgs, groupBy, having, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (SQLException e) {
			Log.d("SQLException", e.toString());
		}
    	return count;
    }
    /**
     * Builds the SQL by plain concatenation: count("notice", "idx > 3") runs "select count(*) from
     * notice where idx > 3". selection must therefore be a complete condition with its values
     * written inline.
     */
    public int count(String table, String selection)
    {
    	Log.d("!!!Database.Class!!!", "--------------count_2----------------");
    	int count = 0;
    	try {
    		db = dbHelper.getReadableDatabase();
    		String query = "select count(*) from " + table + " where " + selection;
			Cursor cursor = db.rawQuery(query, null);
			
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (SQLException e) {
			Log.d("SQLException", e.toString());
		}
    	return count;
    }
    /**
     * Counts every row of table; 0 is also returned when the statement fails, for example on an
     * unknown table.
     */
    public int count(String table)
    {
    	Log.d("!!!Database.Class!!!", "--------------count_3----------------");
    	int count = 0;
    	try {
    		db = dbHelper.getReadableDatabase();
    		String query = "select count(*) from " + table;
			Cursor cursor = db.rawQuery(query, null);
			
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (SQLException e) {
			Log.d("SQLException", e.toString());
		}
    	return count;
    }
    
    /**
     * Pairs keys[i] with values[i] and stores every value as text, so values must be at least as
     * long as keys. The new row id from insert is dropped, so callers cannot tell whether the row
     * was written.
     */
    public void insert(String strTable, String[] keys, String[] values){
    	Log.d("!!!Database.Class!!!", "--------------insert----------------");
		try{
			db = dbHelper.getWritableDatabase();
			ContentValues row = new ContentValues();
			for(int i=0;i<keys.length; i++){
				row.put(keys[i], values[i]);
			}
			db.insert(strTable, null, row);
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
    }
    
    /**
     * Sets keys[i] to values[i] on the rows matched by whereClause. No arguments are bound, so the
     * clause carries its values inline; a null whereClause updates every row.
     */
    public void update(String strTable,String whereClause, String[] keys, String[] values){
    	Log.d("!!!Database.Class!!!", "--------------update----------------");
		try{
			db = dbHelper.getWritableDatabase();
			ContentValues row = new ContentValues();
			for(int i=0;i<keys.length; i++){
				row.put(keys[i], values[i]);
			}
			db.update(strTable, row, whereClause, null);
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
    }
    
    /**
     * Removes the rows matched by whereClause, with values inline; a null whereClause empties the
     * table.
     */
    public void delete(String strTable, String whereClause){
    	Log.d("!!!Database.Class!!!", "--------------delete----------------");
		try{
            db = dbHelper.getWritableDatabase();
            db.delete(strTable, whereClause, null);
		}catch(SQLException e){
			Log.d("SQLException", e.toString());
		}
    }
}
