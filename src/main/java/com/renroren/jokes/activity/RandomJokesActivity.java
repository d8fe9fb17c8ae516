package com.renroren.jokes.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.dataset.Jokes;
import com.renroren.jokes.sqlite.DataBasePersistanceManager;
import com.renroren.jokes.util.JSONReader;
import com.renroren.jokes.util.SAutoBgButton;
import com.renroren.jokes.util.UtilityClass;

import java.util.ArrayList;
import java.util.Random;

/*** Activity for displaying random jokes */
public class RandomJokesActivity extends Activity implements View.OnClickListener{
	private ProgressDialog pd;
	private ArrayList<Jokes> jokesList;
	private TextView joke_title,joke_text,cat_name_title;
	private SAutoBgButton faourite_btn;
	private boolean isFav=false;
	private int currentIndex=0;
	public DataBasePersistanceManager databasePersistence ;
	private GestureDetector mGestureDetector;
	private Random ran;
	private GetJokes getJokes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jokes_screen);
		ran=new Random();
		databasePersistence = DataBasePersistanceManager.getInstance(getApplicationContext());
		mGestureDetector = new GestureDetector(this, new LearnGestureListener());
		cat_name_title=findViewById(R.id.cat_name_title);
		joke_title=findViewById(R.id.joke_title);
		joke_text=findViewById(R.id.joke_body);
		SAutoBgButton random_btn=findViewById(R.id.random);
		random_btn.setVisibility(View.GONE);
		faourite_btn=findViewById(R.id.faourite_btn);
	}
	@Override
	protected void onStart() {		
		super.onStart();
		// Dismisses any dialog left from an earlier start before a new one is shown.
		UtilityClass.dismissProgressDialog(pd);
		try{
			// The list is reloaded on every start, so the index resets so that it cannot point
			// past the new list.
			currentIndex=0;
			cat_name_title.setText("Random Shayari");
			// Not cancelable, so the user waits until onPostExecute or onStop dismisses it.
			pd = ProgressDialog.show(this, "", "Please wait...", true, false);
			getJokes = new GetJokes();
			getJokes.execute();
		}catch (Exception e) {
			e.printStackTrace();
			UtilityClass.dismissProgressDialog(pd);
		}
		
	}
	// A load still running when the screen stops is cancelled, so it can't touch this screen once
	// it is gone, and its dialog is closed; onStart loads again.
	@Override
	protected void onStop() {
		if(getJokes!=null){
			getJokes.cancel(false);
		}
		UtilityClass.dismissProgressDialog(pd);
		super.onStop();
	}
	//get list of random jokes
	class GetJokes extends AsyncTask<String, Integer, ArrayList<Jokes>>{
		@Override
		protected ArrayList<Jokes> doInBackground(String... params) {
			return JSONReader.parseRandomJokeJSON(RandomJokesActivity.this);
		}
		@Override
		protected void onPostExecute(ArrayList<Jokes> result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the list is checked, so it closes on both success and
			// failure.
			UtilityClass.dismissProgressDialog(pd);
			try{
				//if list is not null and size more than zero
				if(result!=null && result.size()>0){
					// The list is only replaced when non-empty, so later code can index it with
					// currentIndex.
					jokesList=result;
					setUI();
				}else{
					//show alert dialog
				
						UtilityClass.customDialogAction("We're unable to find the random jokes. Please try again.", RandomJokesActivity.this);
					}
			}catch (Exception e) {
				e.printStackTrace();
				//show alert dialog
				UtilityClass.customDialogAction("Oops! An error has occured. Please report.", RandomJokesActivity.this);
			}
		}
		
	}
	
	//click listener for getting different views on UI
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//click listener for another joke
	
		case R.id.left_arrow:{
			leftArrowPressed();
		}
		break;

		case R.id.right_arrow:{
			rightArrowPressed();
		}
		break;
		//click listener for going to main/home page
		case R.id.home_Btn:{
			Intent intent=new Intent(RandomJokesActivity.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		break;
		//click listener for sharing joke	
		case R.id.share_btn:{
			//share the joke text
			UtilityClass.shareIntent(RandomJokesActivity.this, jokesList.get(currentIndex).getJoke_Text());
		}
			break;
	//click listener for making joke as favorite in Database	
	case R.id.faourite_btn:{
		try{
			//if favourite button is not selected
			if(!isFav){
				databasePersistence.insertJoke(jokesList.get(currentIndex).getJoke_ID(), jokesList.get(currentIndex).getCat_ID(), 
						jokesList.get(currentIndex).getJoke_Title(), jokesList.get(currentIndex).getJoke_Text(), cat_name_title.getText().toString());
				faourite_btn.setBackgroundResource(R.drawable.star_unselected);
				isFav=true;
				//if favourite button is selected then remove the joke from Database
			}else{
				databasePersistence.deleteJoke(jokesList.get(currentIndex).getJoke_ID());
				faourite_btn.setBackgroundResource(R.drawable.star_unselected_two);
				isFav=false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	break;
		default:break;
		} 
}
	//initailizing the view and setting the data to the UI
	private void setUI(){
		try {
			
			//set joke title
			joke_title.setText(Html.fromHtml(jokesList.get(currentIndex).getJoke_Title()));
			//set joke text data
			joke_text.setText(Html.fromHtml(jokesList.get(currentIndex).getJoke_Text()));
			//show unselected image for favourite setting
			faourite_btn.setBackgroundResource(R.drawable.star_unselected_two);
			isFav=false;
			//get the particular joke from DB on the basis of joke id
			Jokes joke=databasePersistence.getPerticularJoke(jokesList.get(currentIndex).getJoke_ID());
				//set the visibility of favorite button to selected= true
			if(joke!=null && joke.getJoke_ID().equalsIgnoreCase(jokesList.get(currentIndex).getJoke_ID())){
				faourite_btn.setBackgroundResource(R.drawable.star_unselected);
				isFav=true;
				}
		} catch (Exception e) {
			e.printStackTrace();
			UtilityClass.customDialogAction("We're sorry! There has been some error occured while UI rendering. Please try again.", this);
		}
	}
	
	//gesture detector for the connection with UI
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    mGestureDetector.onTouchEvent(ev);
	    return true;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Views under the touch still get the event first. The gesture detector's result then
	    // decides what is returned.
	    super.dispatchTouchEvent(ev);
	    return mGestureDetector.onTouchEvent(ev);  
	}
	//on destroy any activity,clear the arraylist
	@Override
	protected void onDestroy() {
		// The list is cleared only when a load has set it.
		if(jokesList!=null){
			jokesList.clear();
		}
		super.onDestroy();
	}
	
	//Gesture detector class
	class LearnGestureListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent ev) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			
		    return true;
		}

		@Override
		public void onLongPress(MotionEvent ev) {

		}

		@Override
		public boolean onDown(MotionEvent ev) {

			// Returning true from onDown lets the detector go on tracking the gesture, which
			// onFling needs.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A swipe to the right calls the left arrow, and a swipe to the left calls the right
			// arrow. Equal X positions do nothing.
			if(e1.getX()<e2.getX()){
				//another random joke
				leftArrowPressed();
			}else if(e1.getX()>e2.getX()){
				//another random joke
				rightArrowPressed();
			}

			return true;
		}

	}
	
	private void leftArrowPressed(){
		//nothing to switch to without at least two jokes
		if(jokesList==null || jokesList.size()<2){
			return;
		}
		// The pick is random rather than a step back. With 5 jokes, nextInt(4) gives 0 to 3, and
		// the index becomes 0 to 2, because both 0 and 1 end at 0.
		currentIndex=ran.nextInt(jokesList.size()-1);
		if(currentIndex<=0){
			currentIndex=0;
		}else{
			currentIndex--;
		}		
		setUI();
	}
		
		private void rightArrowPressed(){
			//nothing to switch to without at least two jokes
			if(jokesList==null || jokesList.size()<2){
				return;
			}
			// With 5 jokes, nextInt(4) gives 0 to 3, and the increment below turns that into 1 to
			// 4, so the index stays below size.
			currentIndex= ran.nextInt(jokesList.size()-1);
			// nextInt never returns size-1, so this branch never runs and the index always comes
			// from the increment.
			if(currentIndex>=jokesList.size()-1){
				currentIndex=jokesList.size()-1;
			}else{
				currentIndex++;
			}
			setUI();
		}
		

}
