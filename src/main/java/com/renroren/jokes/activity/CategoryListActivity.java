/*
 * Shows the jokes of one category as a scrolling list. onStart reads the category id and name from
 * the launching intent, shows a blocking progress dialog and runs GetJokes, which parses the jokes
 * off the main thread through JSONReader and hands them to onPostExecute. The result is stored in
 * the static jokesList, and CustomAdapter reads that field directly for its count and rows, so
 * replacing the field and invalidating the adapter is what refreshes the screen. Tapping a row
 * opens the reading screen at that position and counts toward an interstitial ad, which is
 * reloaded each time one is closed.
 */
package com.renroren.jokes.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.dataset.Jokes;
import com.renroren.jokes.util.JSONReader;
import com.renroren.jokes.util.UtilityClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends ListActivity implements View.OnClickListener {

	private CustomAdapter adapter;

	private LayoutInflater mInflater;

	/**
	 * Static, so it outlives this instance and is shared by every CategoryListActivity; the
	 * adapter reads this field rather than the list it was built with, and onDestroy empties it.
	 */
	public static ArrayList<Jokes> jokesList;

	private TextView cat_name;

	private ProgressDialog pd;

	private String cat_ID = "";

	/**
	 * Static tap counter toward the interstitial; it survives leaving this screen and is reset
	 * only when an ad is actually shown.
	 */
	public static int num_click = 0;
	
	InterstitialAd mInterstitialAd;
	
	private boolean interstitialCanceled = false;

	private GetJokes getJokes;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.favourite_screen);
		cat_name = findViewById(R.id.cat_name_title);
		
		TextView msg = findViewById(R.id.delete_msg);

		msg.setVisibility(View.GONE);
		// A fresh empty list is set before the adapter is built, so rows left by an earlier
		// instance never show while the new load runs.
		jokesList = null;
		jokesList = new ArrayList<Jokes>();

		// The list passed here only seeds ArrayAdapter; getCount and getItem are overridden to
		// read jokesList, so later reassignments of that field still reach the adapter.
		adapter = new CustomAdapter(getApplicationContext(), R.layout.list_cell, R.id.joke_title,jokesList);
		setListAdapter(adapter);

		getListView().setTextFilterEnabled(true);
		

		ViewStub vStub = findViewById(R.id.vsHeader);
		// Making the stub visible inflates its layout into the screen.
		vStub.setVisibility(View.VISIBLE);
	
		
		// Look up the AdView as a resource and load a request.
	    AdView adView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // Create the interstitial and request a new one when it is dismissed
	 		mInterstitialAd = new InterstitialAd(this);
	 		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	 		mInterstitialAd.setAdListener(new AdListener() {
	 			@Override
	 			public void onAdClosed() {
	 				
	 				// Loading the next ad as soon as one closes keeps an ad ready for the next
	 				// time the tap count reaches four.
	 				requestNewInterstitial();

	 			}

	 		});

	 		// initiate the interstitial behavior
	 		requestNewInterstitial();
	 		

	}

	// make a new request to the interstitial
		private void requestNewInterstitial() {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	
	@Override
	protected void onStart() {

		super.onStart();
		// Closes any dialog left from an earlier start before a new one is shown; onStart runs
		// each time the screen returns, so the jokes are reloaded every time.
		UtilityClass.dismissProgressDialog(pd);
		try {

			// Without extras bd is null and the next line throws; the catch only closes the
			// dialog, leaving an empty list and no load.
			Bundle bd = getIntent().getExtras();
			cat_name.setText(bd.getString("cat_name"));
			cat_ID = bd.getString("cat_id");

			pd = ProgressDialog.show(this, "", "Please wait...", true, false);
			getJokes = new GetJokes();
			getJokes.execute(cat_ID);

		} catch (Exception e) {

			UtilityClass.dismissProgressDialog(pd);

		}
	}

	/**
	 * A load still running when the screen stops is cancelled, so it can't touch this screen once
	 * it is gone, and its dialog is closed; onStart loads again.
	 */
	@Override
	protected void onStop() {
		if (getJokes != null) {
			// With false the running parse is not interrupted, but onPostExecute is not called for
			// a cancelled task, so pd and the list are left alone.
			getJokes.cancel(false);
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
			Intent rndom = new Intent(CategoryListActivity.this,
					RandomJokesActivity.class);
			startActivity(rndom);
			break;

		default:
			break;
		}

	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		try {
			if (jokesList != null && jokesList.size() > 0) {

				Intent intent = new Intent(CategoryListActivity.this,
						JokesReadActivity.class);
				intent.putExtra("cat_id", cat_ID);
				intent.putExtra("cat_name", cat_name.getText()
						.toString());
				// Only the category id, name and tapped position are passed; the joke itself is
				// not sent along.
				intent.putExtra("current_Index", position);
				startActivity(intent);
				
				
				num_click += 1;
				// Example: with num_click at 3, the fourth tap makes it 4 and shows the ad if one
				// is loaded, resetting to 0; if none is loaded the count stays at 4 or more, so
				// the first tap after an ad loads shows it.
				if(num_click >=4 ){
					if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					num_click = 0;
					}
				
				}
				Log.v("blah", "ll" + num_click);
				

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		// Clearing the static list here also empties it for any other instance still reading it.
		if(jokesList != null)
			jokesList.clear();

		super.onDestroy();
	}
	
	class GetJokes extends AsyncTask<String, Integer, ArrayList<Jokes>> {

		@Override
		protected ArrayList<Jokes> doInBackground(String... params) {

			return JSONReader.parseJokeJSON(CategoryListActivity.this,
					params[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<Jokes> result) {
			super.onPostExecute(result);

			UtilityClass.dismissProgressDialog(pd);

			try {
				if (result != null && result.size() > 0) {
					// Replacing the static field is enough for the adapter, which reads it
					// directly; invalidating makes every row redraw.
					jokesList = result;
					adapter.notifyDataSetInvalidated();

				} else {

					// On a null or empty result the previous rows stay on screen and only this
					// dialog is shown.
					UtilityClass
							.customDialogAction(
									"No joke list found in this category.",
									CategoryListActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
				UtilityClass.customDialogAction(
						"Oops!! An error has occured. Please report.",
						CategoryListActivity.this);

			}
		}

	}

	// Custom Adapter

	private class CustomAdapter extends ArrayAdapter<Jokes> {

		public CustomAdapter(Context context, int resource,
				int textViewResourceId, List<Jokes> objects) {
			super(context, resource, textViewResourceId, objects);

		}

		@Override
		public int getCount() {
			// Returns 0 when jokesList is null, so a missing or cleared list shows no rows.
			return (CategoryListActivity.jokesList != null && CategoryListActivity.jokesList
					.size() > 0) ? CategoryListActivity.jokesList.size() : 0;

		}

		@Override
		public Jokes getItem(int position) {
			
			// Position must be below getCount, which is taken from the same list.
			return CategoryListActivity.jokesList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Jokes record = getItem(position);
			ViewHolder holder;

			// A recycled row is reused only when it carries a ViewHolder tag; otherwise list_cell
			// is inflated and its new holder stored as the tag.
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

				

				// These ids are overwritten with the row position, so a later findViewById with
				// the layout ids would miss; the holder's cached views keep working because each
				// was found before its id changed.
				title.setId(position);
				category.setId(position);
				text.setTag(Integer.valueOf(position));
				rl.setTag(Integer.valueOf(position));

				if (record != null) {

					title.setText(Html.fromHtml(record.getJoke_Title()));
					// The category line is hidden because every row here belongs to the single
					// category named in the title.
					category.setVisibility(View.GONE);
					text.setText(Html.fromHtml(record.getJoke_Text()));

					// Even positions get #ffffff and odd ones #dcdcdc, so rows 0 and 2 share one
					// colour and row 1 has the other.
					if (position % 2 == 0)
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
			 * Each getter looks its view up once and caches it, and the first call happens before
			 * getView changes that view's id.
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
				if (rl == null) {
					rl = mRow.findViewById(R.id.mainListRL);
				}

				return rl;
			}
		}
	}

}
