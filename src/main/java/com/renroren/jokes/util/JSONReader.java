/*
 * Turns JSON text from bundled asset files, loaded through UtilityClass.readFile, into lists of
 * Categories and Jokes. parseSplashJSON reads the "category" array of category.txt. The two joke
 * methods read the "jokes" array of jokes0.txt: one keeps only the jokes of a given category, the
 * other keeps the leading entries in file order. Each method catches its own exceptions, so
 * callers see failure only as a null, empty or shortened list.
 */
package com.renroren.jokes.util;

import android.content.Context;

import com.renroren.jokes.dataset.Categories;
import com.renroren.jokes.dataset.Jokes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONReader {

	/**
	 * Returns null, not an empty list, when the file is an empty object, when reading or parsing
	 * fails, or when any entry lacks id, image, name or tone_name; in that last case the entries
	 * already built are dropped as well.
	 */
	public static ArrayList<Categories> parseSplashJSON(Context ctx) {

		ArrayList<Categories> catList;
		try {
			catList = new ArrayList<Categories>();
			String readFile = "category.txt";
			JSONObject jobj = new JSONObject(UtilityClass.readFile(readFile, ctx));

			if (jobj == null || jobj.length() <= 0) {
				return null;
			}
			JSONArray jArray = jobj.getJSONArray("category");
			try {
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jo = jArray.getJSONObject(i);
					Categories categories = new Categories();
					categories.setCat_ID(jo.getString("id"));
					categories.setCat_Image(jo.getString("image"));
					categories.setCat_Name(jo.getString("name"));
					categories.setCat_Tone(jo.getString("tone_name"));
					catList.add(categories);
				}
			} catch (Exception e) {
				catList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return catList;
	}

	/**
	 * Never returns null: a read, parse or missing-array failure yields an empty list, and a bad
	 * entry ends the scan but keeps the jokes matched before it.
	 */
	public static ArrayList<Jokes> parseJokeJSON(Context ctx, String cat_ID) {
		int i = 0;
		ArrayList<Jokes> listJokes = new ArrayList<Jokes>();
		try {
			int counter = 0;
			// Read the Joke Files
			String readFile = "jokes"+counter+".txt";
			JSONObject jobj = new JSONObject(UtilityClass.readFile(readFile, ctx));
			counter++;
			if(jobj == null || jobj.length()<=0) {
				return listJokes;
			}
			JSONArray jArray = jobj.getJSONArray("jokes");
			try {

				for (i = 0; i < jArray.length(); i++) {

					JSONObject jo = jArray.getJSONObject(i);
					Jokes joke = new Jokes();
					joke.setCat_ID(jo.getString("cat_id"));

					// Category IDs are compared case-insensitively, so "A1" matches "a1"; the
					// remaining fields are read only for matching entries.
					if (joke.getCat_ID().equalsIgnoreCase(cat_ID)) {

						joke.setJoke_ID(jo.getString("joke_id"));
						joke.setJoke_Title(jo.getString("joke_title"));
						joke.setJoke_Text(jo.getString("joke_text"));
						listJokes.add(joke);
					}

				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listJokes;
	}

	/**
	 * Reads jokes0.txt once. The loop body returns on its first pass, or for an empty object ends
	 * the loop so the empty list is returned.
	 */
	public static ArrayList<Jokes> parseRandomJokeJSON(Context ctx) {

		int i = 0;
		boolean runWhile=true;
		ArrayList<Jokes> listJokes = new ArrayList<Jokes>();
		try {
			int counter = 0;
			int loopCtr=300;
			// Read the Joke Files
			String readFile = "jokes0.txt";
			JSONObject jobj;
			while(runWhile) {
				jobj = new JSONObject(UtilityClass.readFile(readFile, ctx));
				
				if(jobj!=null && jobj.length()>0){
					JSONArray jArray = jobj.getJSONArray("jokes");
					if(counter>loopCtr){
						return listJokes;
					}
					try {
						// Entries are read by index up to loopCtr or the end of the array,
						// whichever comes first. Any exception here makes the result null.
						for (i = 0; i < loopCtr && i < jArray.length(); i++) {
	
							JSONObject jo = jArray.getJSONObject(i);
							Jokes joke = new Jokes();
							joke.setCat_ID(jo.getString("cat_id"));
							joke.setJoke_ID(jo.getString("joke_id"));
							joke.setJoke_Title(jo.getString("joke_title"));
							joke.setJoke_Text(jo.getString("joke_text"));
							listJokes.add(joke);
							counter++;
						
						}
					} catch (Exception e) {
						listJokes = null;
					}
					return listJokes;
				}else{
					runWhile=false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listJokes;
	}
}
