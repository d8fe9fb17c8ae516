/*
 * Shows one favourite joke whose category name, title and text come entirely from the launching
 * intent, with no database or network access. The favourite and arrow buttons are hidden, and
 * onClick handles home, random and share.
 */
package com.renroren.jokes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.util.SAutoBgButton;
import com.renroren.jokes.util.UtilityClass;

public class FavJokeDetailActivity extends Activity implements View.OnClickListener {

	private TextView cat_name, joke_title, joke_text;

	private String joketitle = "";

	private String jokeText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jokes_screen);
		
		cat_name = findViewById(R.id.cat_name_title);
		joke_title = findViewById(R.id.joke_title);
		joke_text = findViewById(R.id.joke_body);
		
		SAutoBgButton fav_button = findViewById(R.id.faourite_btn);
		fav_button.setVisibility(View.GONE);
		
		SAutoBgButton left_arrow = findViewById(R.id.left_arrow);
		SAutoBgButton right_arrow = findViewById(R.id.right_arrow);
		left_arrow.setVisibility(View.GONE);
		right_arrow.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		try {

			// Missing extras make this throw; the exception is swallowed and the views keep their
			// layout text.
			Bundle bd = getIntent().getExtras();
			cat_name.setText(bd.getString("cat_name"));
			joketitle = bd.getString("joke_title");
			jokeText = bd.getString("joke_text");
			
			// Title and text are parsed as HTML, so markup stored with the favourite is rendered.
			joke_title.setText(Html.fromHtml(joketitle));
			joke_text.setText(Html.fromHtml(jokeText));

		
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.home_Btn:
			Intent intent = new Intent(FavJokeDetailActivity.this,
					HomeActivity.class);
			// CLEAR_TOP closes the activities above an existing HomeActivity so it comes back to
			// the front, and finish removes this screen as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case R.id.random:

			Intent rndom = new Intent(FavJokeDetailActivity.this,
					RandomJokesActivity.class);
			startActivity(rndom);
			break;

		case R.id.share_btn:
			// Only the joke text is shared, not its title.
			UtilityClass.shareIntent(FavJokeDetailActivity.this, jokeText);
			break;
		
		default:
			break;
		}

	}
	


	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}
