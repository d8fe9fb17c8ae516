/*
 * Shows one joke at a time from the static CategoryListActivity.jokesList, starting at the index
 * and category name in the launching intent. The arrow buttons and horizontal swipes move
 * currentIndex within the list's bounds and call setUI, which redraws the title, body and
 * favourite star. The star and isFav follow whether the database holds a joke with the current id.
 * The favourite button toggles between inserting and deleting that joke.
 */
package com.renroren.jokes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.dataset.Jokes;
import com.renroren.jokes.sqlite.DataBasePersistanceManager;
import com.renroren.jokes.util.SAutoBgButton;
import com.renroren.jokes.util.UtilityClass;

public class JokesReadActivity extends Activity implements
        View.OnClickListener {

    public DataBasePersistanceManager databasePersistence;
    private TextView cat_name, joke_title, joke_text;
    private SAutoBgButton faourite_btn;
    private GestureDetector mGestureDetector;
    /**
     * True when the joke at currentIndex is stored as a favourite; set by setUI and flipped by the
     * favourite button.
     */
    private boolean isFav = false;
    /**
     * Position in CategoryListActivity.jokesList of the joke on screen.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jokes_screen);

        databasePersistence = DataBasePersistanceManager.getInstance(getApplicationContext());
        mGestureDetector = new GestureDetector(this, new LearnGestureListener());
        cat_name = findViewById(R.id.cat_name_title);
        joke_title = findViewById(R.id.joke_title);
        joke_text = findViewById(R.id.joke_body);
        faourite_btn = findViewById(R.id.faourite_btn);

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Reset before the extras are read, so each onStart returns to the index the intent
            // asked for. A missing current_Index key gives 0 from getInt; missing extras throw,
            // and the error is ignored with nothing drawn.
            currentIndex = 0;
            Bundle bd = getIntent().getExtras();
            cat_name.setText(bd.getString("cat_name"));
            currentIndex = bd.getInt("current_Index");
            setUI();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_Btn:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.random:
                Intent rndom = new Intent(this, RandomJokesActivity.class);
                startActivity(rndom);
                break;

            case R.id.left_arrow:
                leftArrowPressed();

                break;
            case R.id.right_arrow:
                rightArrowPressed();
                break;

            case R.id.share_btn:
                UtilityClass.shareIntent(this, CategoryListActivity.jokesList
                        .get(currentIndex).getJoke_Text());
                break;
            case R.id.faourite_btn:

                try {
                    // The star and isFav change only after the database call returns; if it
                    // throws, both stay as they were. A favourite is stored with the joke id,
                    // category id, title, text and the category name shown in the header.
                    if (!isFav) {
                        databasePersistence.insertJoke(CategoryListActivity.jokesList.get(currentIndex).getJoke_ID(),
                                CategoryListActivity.jokesList.get(currentIndex).getCat_ID(),
                                CategoryListActivity.jokesList.get(currentIndex).getJoke_Title(),
                                CategoryListActivity.jokesList.get(currentIndex).getJoke_Text(), cat_name.getText().toString());
                        faourite_btn
                                .setBackgroundResource(R.drawable.star_unselected);
                        isFav = true;
                    } else {
                        databasePersistence.deleteJoke(CategoryListActivity.jokesList.get(currentIndex).getJoke_ID());
                        faourite_btn
                                .setBackgroundResource(R.drawable.star_unselected_two);
                        isFav = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Renders title and text as HTML, then resets the star to not-favourite and looks the joke up
     * by id. Only a stored joke whose id matches, ignoring case, turns the star on. Any exception,
     * such as an index outside the list, closes the screen.
     */
    private void setUI() {
        try {

            joke_title.setText(Html
                    .fromHtml(CategoryListActivity.jokesList
                            .get(currentIndex).getJoke_Title()));
            joke_text.setText(Html
                    .fromHtml(CategoryListActivity.jokesList
                            .get(currentIndex).getJoke_Text()));
            faourite_btn
                    .setBackgroundResource(R.drawable.star_unselected_two);
            isFav = false;
            Jokes joke = databasePersistence
                    .getPerticularJoke(CategoryListActivity.jokesList
                            .get(currentIndex).getJoke_ID());
            if (joke != null
                    && joke
                    .getJoke_ID()
                    .equalsIgnoreCase(
                            CategoryListActivity.jokesList
                                    .get(currentIndex).getJoke_ID())) {
                faourite_btn
                        .setBackgroundResource(R.drawable.star_unselected);
                isFav = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through normal dispatch first, so buttons still get their clicks. It is
        // then also fed to the gesture detector, so a swipe that starts over a child view still
        // turns the page.
        super.dispatchTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev);
    }

    private void leftArrowPressed() {
        // Stops at the first joke instead of wrapping.
        if (currentIndex <= 0) {
            currentIndex = 0;
        } else {
            currentIndex--;
        }
        setUI();
    }

    private void rightArrowPressed() {
        // Stops at the last joke: with 10 jokes, index 9 stays 9. An empty list makes the index
        // -1, and setUI's lookup then fails and closes the screen.
        if (currentIndex >= CategoryListActivity.jokesList.size() - 1) {
            currentIndex = CategoryListActivity.jokesList.size() - 1;
        } else {
            currentIndex++;
        }

        setUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns horizontal flings into page turns; other gestures are accepted but do nothing.
     * Distances are in pixels and speeds in pixels per second.
     */
    class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_MIN_DISTANCE = 6;
        private static final int SWIPE_MAX_OFF_PATH = 125;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent ev) {

        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent ev) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                // A fling that drifts more than 125 px vertically is no page turn. Otherwise it
                // must travel over 6 px horizontally at over 100 px/s. Right to left, such as x
                // 400 to 250, shows the next joke; left to right shows the previous one.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    rightArrowPressed();
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    leftArrowPressed();
                } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                }
            } catch (Exception e) {
            }
            // Any fling that passed the vertical check is reported handled, whether or not it
            // turned a page; errors are swallowed.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return true;
        }

    }

}
