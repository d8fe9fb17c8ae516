/*
 * Lists the jokes saved as favourites in the local database and lets the user open or delete them.
 * onStart shows a blocking dialog and runs GetFavJokes, which reads every row of the
 * DataBasePersistanceManager cursor off the main thread into Jokes objects; onPostExecute swaps
 * them into fav_Jokes, the list CustomAdapter reads for its count and rows. A long press asks for
 * confirmation, deletes the row by its table id and reloads the whole list the same way. A tap
 * opens FavJokeDetailActivity with the joke's fields copied into the intent.
 */
package com.renroren.jokes.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.dataset.Jokes;
import com.renroren.jokes.sqlite.DataBasePersistanceManager;
import com.renroren.jokes.util.UtilityClass;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends ListActivity implements View.OnClickListener {

	private CustomAdapter adapter;
	
	/**
	 * Shared instance from getInstance, used from the background read as well as for deletes on
	 * the main thread.
	 */
	public DataBasePersistanceManager databasePersistence;
	
	private LayoutInflater mInflater;
	
	/**
	 * Replaced rather than edited by each load; the adapter reads this field directly, so
	 * reassigning it and invalidating the adapter is the refresh.
	 */
	private ArrayList<Jokes> fav_Jokes;
	
	private ProgressDialog pd;
	
	private GetFavJokes getFavJokes;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.favourite_screen);
		
		databasePersistence = DataBasePersistanceManager.getInstance(getApplicationContext());
		
		fav_Jokes = null;
		
		fav_Jokes = new ArrayList<Jokes>();
		 adapter = new CustomAdapter(getApplicationContext(), R.layout.list_cell, R.id.joke_title,fav_Jokes);
         setListAdapter(adapter);
         
         getListView().setTextFilterEnabled(true);
         getListView().setLongClickable(true);
         getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

             @Override
             public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                     long id) {
                 
                 // The row position is an index into fav_Jokes because the adapter reads that list
                 // directly.
                 deleteFav(fav_Jokes.get(position).getJoke_Table_ID(), fav_Jokes.get(position).getJoke_Title());
                 
                 // Returning true consumes the long press, so lifting the finger does not also
                 // open the row.
                 return true;
             }
         });
         
         
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		 // Closes any dialog left from before; because onStart reloads on every return, changes
		 // made elsewhere show up when the screen comes back.
		 UtilityClass.dismissProgressDialog(pd);
		try {	
		
			pd = ProgressDialog.show(this, "","Please wait...",  true, false);
			getFavJokes = new GetFavJokes();
			getFavJokes.execute();
			
		} catch (Exception e) {
			
			UtilityClass.dismissProgressDialog(pd);
			
		}
	}
	
	/* A load still running when the screen stops is cancelled, so it can't touch this screen once
	 * it is gone, and its dialog is closed; onStart loads again. */
	@Override
	protected void onStop() {
		if (getFavJokes != null) {
			// cancel(false) lets the database read finish but keeps onPostExecute from running for
			// this task.
			getFavJokes.cancel(false);
		}
		UtilityClass.dismissProgressDialog(pd);
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		
			switch (v.getId()) {

			case R.id.home_Btn:
				finish();
				break;

			case R.id.random:
				Intent rndom = new Intent(FavouriteActivity.this,
						RandomJokesActivity.class);
				startActivity(rndom);
				break;

			default:
				break;
			}

	}
	
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		try{
			if(fav_Jokes != null && fav_Jokes.size() > 0){
			
				Intent intent = new Intent(FavouriteActivity.this,
						FavJokeDetailActivity.class);
				// The detail screen gets copies of these strings, so it needs neither the database
				// nor this list.
				intent.putExtra("cat_name", fav_Jokes.get(position).getJoke_Cat_Name());
				intent.putExtra("joke_title", fav_Jokes.get(position).getJoke_Title());
				intent.putExtra("joke_text", fav_Jokes.get(position).getJoke_Text());
				startActivity(intent);
				
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		
		
	}
	
	/* Delete a favourite joke */
	private void deleteFav(final String tableID, String joke_Title){
		   
		
		AlertDialog alertDialog = new AlertDialog.Builder(FavouriteActivity.this).create();
		alertDialog.setTitle("Delete Favourite!");
		alertDialog.setMessage("Do you want to remove '" + joke_Title +"' from your favourite list?");
				alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
		  
				public void onClick(DialogInterface dialog, int which) {
				  
		  			remove(tableID);
		  			dialog.dismiss();
				}
	  
		 		});
		  
		 		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
		 			public void onClick(DialogInterface dialog, int which) {
		 		            dialog.dismiss();   
		 		} });
		  
		 		alertDialog.show();
		
	}
	
	private void remove(String tableID){
		
		try {	
				// The delete runs on the main thread before the reload starts, so the reload no
				// longer sees the row; if it throws, the reload is skipped and the error is
				// swallowed.
				databasePersistence.deleteParticularJoke(tableID);
				
				// pd is replaced with a new dialog, which the reload's onPostExecute closes.
				pd = ProgressDialog.show(this, "","Please wait...",  true, false);
				getFavJokes = new GetFavJokes();
				getFavJokes.execute();
			
			} catch (Exception e) {
			
			
			
			}
	}
	
	@Override
	protected void onDestroy() {
		
		
		
		if(fav_Jokes != null)
			fav_Jokes.clear();
		
		super.onDestroy();
	}
	
	class GetFavJokes extends AsyncTask<String, Integer, ArrayList<Jokes>>{

		
		@Override
		protected ArrayList<Jokes> doInBackground(String... params) {
			
			ArrayList<Jokes> jokes;
			try {
			 Cursor tCursor;
      		 String tableID, cID, jTitle, jBody,jCatName , jokeID ;
			
				tCursor = databasePersistence.getAllJokes();
				
				jokes = new ArrayList<Jokes>();
			
				// The loop reads from the cursor's current position until it passes the last row,
				// taking columns 0 to 5 by index, so the column order returned by getAllJokes must
				// match these assignments.
				while ( !tCursor.isAfterLast() ) {
					Jokes joke = new Jokes();
               			
						tableID = tCursor.getString(0);
             			jokeID = tCursor.getString(1);
						cID = tCursor.getString(2);
                   		jTitle = tCursor.getString(3);
						jBody = tCursor.getString(4);
						jCatName = tCursor.getString(5);
					
						joke.setJoke_Table_ID(tableID);
						joke.setJoke_ID(jokeID);
                 		joke.setCat_ID(cID);
                 		joke.setJoke_Title(jTitle);
                 		joke.setJoke_Text(jBody);
                 		joke.setJoke_Cat_Name(jCatName);
					
					jokes.add(joke);
					tCursor.moveToNext();
				}
              
				// The cursor is closed only on this path; any exception skips it and leaves jokes
				// null.
				tCursor.close();
			
			}catch(Exception e){
				e.printStackTrace();
				// Null tells onPostExecute the read failed.
				jokes = null;
		}
			return jokes;
		}
		

		@Override
		protected void onPostExecute(ArrayList<Jokes> result) {
			
			super.onPostExecute(result);
			
			 UtilityClass.dismissProgressDialog(pd);
			
			if(result != null && result.size() > 0){
				 fav_Jokes =	 result;
				adapter.notifyDataSetInvalidated();
				
			}
			else {
				// clear the list when the last favourite was removed
				if(result != null){
					fav_Jokes = result;
					adapter.notifyDataSetInvalidated();
				}
				// The dialog appears for both an empty and a null result; with null, from a failed
				// read, the old rows stay on screen.
				UtilityClass.customDialogAction("No favourite found. Please add jokes to the favourite list from jokes screen.",FavouriteActivity.this);
			}
		
			
		}
		
	}
	
	
	// Custom Adapter
	
		private class CustomAdapter extends ArrayAdapter<Jokes> {
			
			public CustomAdapter(Context context, int resource,int textViewResourceId, List<Jokes> objects) {
				super(context, resource, textViewResourceId, objects);
				
			}
			
			@Override
			public int getCount() {
				// Returns 0 for a null list, so nothing is drawn before the first load.
				return (fav_Jokes!= null && fav_Jokes.size() > 0) ? fav_Jokes.size() : 0;
				
			}

			@Override
			public Jokes getItem(int position) {
				return fav_Jokes.get(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				Jokes record = getItem(position);
				ViewHolder holder;

				if ((convertView != null) && (convertView.getTag() instanceof ViewHolder)) {
					// Get holder back...much faster than inflate
					holder = (ViewHolder) convertView.getTag();

				} else {
					mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					convertView = mInflater.inflate(R.layout.list_cell, null);

					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				}

				try {
					
					TextView title = holder.getTitle();
					TextView category = holder.getCategory();
					TextView text = holder.getText();
					RelativeLayout rl = holder.getRL();

					// These ids are overwritten with the row position, so a later findViewById
					// with the layout ids would miss; the holder's cached views keep working
					// because each was found before its id changed.
					title.setId(position);
					category.setId(position);
					text.setTag(Integer.valueOf(position));
					rl.setTag(Integer.valueOf(position));

					if (record != null) {
						title.setText(Html.fromHtml(record.getJoke_Title()));
						// Unlike the category screen, rows here show the category name, which each
						// favourite carries from its database row.
						category.setText(Html.fromHtml(record.getJoke_Cat_Name()));
						text.setText(Html.fromHtml(record.getJoke_Text()));
						
						// Even positions get #ffffff and odd ones #dcdcdc, so rows 0 and 2 share
						// one colour and row 1 has the other.
						if( position%2 == 0)
				            rl.setBackgroundColor(Color.parseColor("#ffffff"));
				        else
				        	 rl.setBackgroundColor(Color.parseColor("#dcdcdc"));
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}

		
			// ViewHolder pattern
			private class ViewHolder {

				private View mRow;

				private TextView title, category, text;
				
				private RelativeLayout rl;

				public ViewHolder(View row) {
					mRow = row;

				}

				/**
				 * Each getter looks its view up once and caches it, and the first call happens
				 * before getView changes that view's id.
				 */
				public TextView getTitle() {
					if (title == null) {
						title = mRow.findViewById(R.id.joke_title);
						
					}

					return title;
				}

				public TextView getCategory() {
					if (category == null) {
						category = mRow.findViewById(R.id.joke_cat);

					}

					return category;
				}

				public TextView getText() {
					if (text == null) {
						text = mRow.findViewById(R.id.joke_text);

					}

					return text;
				}	
				
				public RelativeLayout getRL() {
					if(rl == null){
						rl = mRow.findViewById(R.id.mainListRL);
					}

					return rl;
				}
			}
		}

	
	
	
}
