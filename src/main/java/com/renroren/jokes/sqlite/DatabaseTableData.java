/*
 * Names the database file, the joke table and its columns as constants that the persistence
 * manager imports statically for its queries and table definition.
 */
package com.renroren.jokes.sqlite;

/**Database Tables and the attributes defined Statically */
public class DatabaseTableData {
		public static final String _id="_id";
	   	public static final String DB_NAME = "docto_jokes";
	   	public static final String TABLE_RENROREN_JOKES="OCTOJOKES";
	   	public static final String Joke_ID="joke_id";
		public static final String Joke_Cat_ID="joke_cat_id";
		public static final String Joke_Title="joke_title";
		public static final String Joke_Text="joke_text";
		public static final String Joke_Cat_Name="joke_cat_name";
	 
}
