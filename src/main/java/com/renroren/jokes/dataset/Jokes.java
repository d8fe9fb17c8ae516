/*
 * Holds one joke as plain strings: the joke id, its category id, title, text, database row id and
 * category name. Getters and setters read and write each field directly, and the database manager
 * fills a new instance column by column when it reads a stored row back.
 */
package com.renroren.jokes.dataset;

public class Jokes {
	protected String joke_ID,cat_ID,joke_Title,joke_Text,joke_Table_ID,joke_Cat_Name;	
	
	/**
	 * Fields start empty rather than null; getPerticularJoke sets every field from one row, and
	 * the activity compares getJoke_ID results with equalsIgnoreCase.
	 */
	public Jokes(){
		joke_ID="";cat_ID="";joke_Title="";joke_Text="";joke_Table_ID="";joke_Cat_Name="";
	}

	public String getJoke_ID() {
		return joke_ID;
	}

	public void setJoke_ID(String joke_ID) {
		this.joke_ID = joke_ID;
	}

	public String getCat_ID() {
		return cat_ID;
	}

	public void setCat_ID(String cat_ID) {
		this.cat_ID = cat_ID;
	}

	public String getJoke_Title() {
		return joke_Title;
	}

	public void setJoke_Title(String joke_Title) {
		this.joke_Title = joke_Title;
	}

	public String getJoke_Text() {
		return joke_Text;
	}

	public void setJoke_Text(String joke_Text) {
		this.joke_Text = joke_Text;
	}

	/**
	 * Carries the autoincrement _id of the stored row; a joke not read back from the database
	 * keeps it empty unless a setter changes it.
	 */
	public String getJoke_Table_ID() {
		return joke_Table_ID;
	}

	public void setJoke_Table_ID(String joke_Table_ID) {
		this.joke_Table_ID = joke_Table_ID;
	}

	public String getJoke_Cat_Name() {
		return joke_Cat_Name;
	}

	public void setJoke_Cat_Name(String joke_Cat_Name) {
		this.joke_Cat_Name = joke_Cat_Name;
	}
	
}
