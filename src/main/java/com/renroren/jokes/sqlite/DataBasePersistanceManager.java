/*
 * Stores favourite jokes in one SQLite table through a single shared manager. getInstance must run
 * first: it creates the manager and opens a writable database through the inner helper, which
 * creates the table on first use. Every other method, including the static isDataAvailable, works
 * on that one static connection. Jokes are written with insertJoke, read back one at a time by
 * joke id or all at once as a cursor, and removed by joke id, by row id or all together.
 */
package com.renroren.jokes.sqlite;

import static com.renroren.jokes.sqlite.DatabaseTableData.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renroren.jokes.dataset.Jokes;

/**
 * The Class DataBasePersistanceManager.
 * Implemented with singleton class
 */
public final class DataBasePersistanceManager {
	
	private static DataBasePersistanceManager ref=null;
	private static SQLiteDatabase sqlDb=null;
	Cursor mCursor;
	
	//getting the singleton instance of dB
	public static DataBasePersistanceManager getInstance(Context ctx){
 		// Only the first call's context opens the database; later calls return the same manager
 		// and ignore ctx.
 		if (ref == null){
			 ref = new DataBasePersistanceManager();
			 sqlDb= ref.new DatabaseHelper(ctx).getWritableDatabase();
		}
		return ref;
	}
	
	//close database connection
	public void close(){
		sqlDb.close();
	}
		
	//check for the data available in the database
	public static boolean isDataAvailable(){
		boolean data=false;
		try{
			// Reads the shared connection directly, so it answers false when getInstance has not
			// run yet, because the failure is caught; count(*) always yields one row, so
			// moveToFirst succeeds on a working database.
			Cursor cursor = DataBasePersistanceManager.sqlDb.rawQuery("SELECT count(*) FROM OCTOJOKES", null);
			if (cursor.moveToFirst()) {
				int Curcount = Integer.parseInt(cursor.getString(0));
				if (Curcount >0) {
					data=true;
					cursor.close();
				}else{
					cursor.close();
				}
			}else{
				cursor.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}
	
	//deleting All jokes from the DB
	public int deleteAllJokes(){
		// A null where clause removes every row; the return value is how many were deleted.
		return sqlDb.delete(TABLE_RENROREN_JOKES, null, null);
	}
	
	//deleting the particular joke on table Id
	public void deleteParticularJoke(String id)throws Exception{
		// Matches the autoincrement row id, so at most one row is removed.
		sqlDb.delete(TABLE_RENROREN_JOKES,
	        		_id +"=?", new String[]{id});
	}
	
	//deleting the particular joke on joke Id
	public void deleteJoke(String id)throws Exception{
		// Matches the joke id, which the table does not keep unique, so every row saved for that
		// joke is removed.
		sqlDb.delete(TABLE_RENROREN_JOKES,
	        		Joke_ID +"=?", new String[]{id});
	}
	
	//insert the joke into database
	public void insertJoke(String joke_ID,String cat_ID,String joke_Title,String joke_Text,String cat_name)throws Exception{
    	ContentValues values = new ContentValues();
        values.put(Joke_ID, joke_ID);
        values.put(Joke_Cat_ID, cat_ID);
        values.put(Joke_Title, joke_Title);
        values.put(Joke_Text, joke_Text);
        values.put(Joke_Cat_Name, cat_name);
        // There is no check for an existing row: calling this twice for one joke stores two rows.
        sqlDb.insert(TABLE_RENROREN_JOKES, null, values);
    }
	
    //getting all the jokes
	public Cursor getAllJokes(){
    	 // The cursor is left open and positioned on the first row; the caller must close it.
    	 Cursor mCursor= sqlDb.query(TABLE_RENROREN_JOKES, new String[] 
         {_id ,Joke_ID,Joke_Cat_ID,Joke_Title,Joke_Text,Joke_Cat_Name},
         null , null , null, null, null);
    	mCursor.moveToFirst();
     return mCursor;
    }
	
	//getting the particular jokes from DB
	public Jokes  getPerticularJoke(String id){
		Cursor tCursor =null;
		Jokes joke=null;
		try{
			tCursor=sqlDb.query(TABLE_RENROREN_JOKES,new String[] {_id ,Joke_ID,Joke_Cat_ID,Joke_Title,Joke_Text,Joke_Cat_Name},
					Joke_ID+"=?" , new String[]{id} , null, null, null);
			// If several rows share the id, each one overwrites the previous, so the last row read
			// is returned; no match or a failed query gives null.
			if(tCursor.moveToFirst()){
				do
	            {
					joke=new Jokes();
						joke.setJoke_Table_ID(tCursor.getString(0));
						joke.setJoke_ID(tCursor.getString(1));
						joke.setCat_ID(tCursor.getString(2));
						joke.setJoke_Title(tCursor.getString(3));
						joke.setJoke_Text(tCursor.getString(4));						
						joke.setJoke_Cat_Name(tCursor.getString(5));
	            }while (tCursor.moveToNext());
			}		
		}catch(Exception e){e.printStackTrace();joke=null;}
		finally
		{
			if(null!=tCursor)
				tCursor.close();
			
		}		
		return joke;

	}
	
	//helper creating the jokes table
	private class DatabaseHelper extends SQLiteOpenHelper {

		private static final int DATABASE_VERSION = 2;

		/**
		 * _id is the autoincrement primary key, while joke_id has no unique constraint.
		 */
		private final String DATABASE_CREATE_JOKES_TABLE = "create table "
				+ TABLE_RENROREN_JOKES +"("
				+ _id +" INTEGER PRIMARY KEY AUTOINCREMENT " + ", "
				+ Joke_ID +" text"
				+ ", "+ Joke_Cat_ID +" text"
				+ ", "+ Joke_Title +" text"
				+ ", "+ Joke_Text +" text"
				+ ", "+ Joke_Cat_Name +" text"+ "); ";

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);

		}

		/**
		 * SQLiteOpenHelper calls this only when the database file does not yet exist.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_JOKES_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
		
		
	}
		
}
