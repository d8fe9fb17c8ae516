/*
 * Shows a list of categories two to a row and opens a category when its picture is tapped. Each
 * onStart shows a progress dialog and runs ReadCat. ReadCat parses the categories off the main
 * thread and, back on it, packs them into two-slot arrays in categoryRows. CustomAdapter holds
 * that same list, so notifyDataSetChanged is all it needs to redraw. A tap plays the category's
 * tone through the one shared mMediaPlayer and starts CategoryListActivity. Analytics trackers are
 * built lazily per TrackerName and cached in mTrackers; the screen view is sent in onCreate, and
 * onStart and onStop bound the session.
 */
package com.renroren.jokes.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.dataset.Categories;
import com.renroren.jokes.util.JSONReader;
import com.renroren.jokes.util.SAutoBgButton;
import com.renroren.jokes.util.UtilityClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends ListActivity implements View.OnClickListener {

    /**
     * Assigned in getView just before a row view is inflated, not in onCreate.
     */
    private LayoutInflater mInflater;
    /**
     * One entry per list row: slot 0 holds a category, slot 1 the next one or null when the count
     * is odd. It is the same list object the adapter reads, so it is changed only on the main
     * thread, as onPostExecute does.
     */
    private ArrayList<Categories[]> categoryRows;
    private AdView adView;
    private final static String TAG = "MyApp";
    /**
     * The dialog shown during the current read; replaced on each onStart and dismissed from
     * onPostExecute, onStop or a failed start.
     */
    private ProgressDialog pd;

    /**
     * Property id from which getTracker builds APP_TRACKER.
     */
    private final static String PROPERTY_ID = "UA-XXXXXXXX-X";
    private CustomAdapter adapter;
    /**
     * One player at a time: playSound releases the old one before creating the next, and onDestroy
     * releases the last.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The read started by the latest onStart, kept so onStop can cancel it.
     */
    private ReadCat readCat;


    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     * <p/>
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per application instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    public static int GENERAL_TRACKER = 0;
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Builds a tracker on the first request for each TrackerName and returns the cached one
     * afterwards, so all calls in this activity instance share it. APP_TRACKER is configured from
     * PROPERTY_ID and GLOBAL_TRACKER from the global_tracker XML resource; any other value falls
     * to the ecommerce_tracker XML. The method is synchronized so two callers cannot both miss the
     * cache and create two trackers for one key.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {

        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, tracker);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Love Shayari Screen");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
        categoryRows = new ArrayList<Categories[]>();
        // The adapter keeps a reference to categoryRows itself, so clearing or adding to that list
        // followed by notifyDataSetChanged updates the screen.
        adapter = new CustomAdapter(
                getApplicationContext(), R.layout.category_list_row_screen,
                R.id.cat_name, categoryRows);
        setListAdapter(adapter);
        getListView().setTextFilterEnabled(true);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with reportActivityStop in onStop, so analytics sees the span during which the
        // screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Any dialog still held in pd from an earlier start is handed to the dismiss helper before
        // pd is overwritten below.
        UtilityClass.dismissProgressDialog(pd);
        try {
            // Indeterminate and not cancelable, so the back key cannot close it; it goes only
            // through the dismiss calls in onPostExecute, onStop or the catch below.
            pd = ProgressDialog.show(HomeActivity.this, "", "Please wait...", true, false);
            // The list is filled only after ReadCat finishes; until then the adapter holds an
            // empty categoryRows.
            readCat = new ReadCat();
            // Runs on every onStart, so coming back to this screen reads the categories again. No
            // parameters are passed because doInBackground does not use them.
            readCat.execute();
        } catch (Exception e) {
            // If the dialog or task could not be started, the dialog is closed and the list keeps
            // whatever rows it already had.
            UtilityClass.dismissProgressDialog(pd);
        }
    }

    /**
     * Ends the analytics session that onStart began. A read still running is cancelled, so it
     * can't touch this screen once it is gone, and its dialog is closed; onStart reads again.
     */
    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        if (readCat != null) {
            // With cancel(false) a parse already running is allowed to finish, but AsyncTask then
            // skips onPostExecute, so the rows and dialogs are left alone.
            readCat.cancel(false);
        }
        UtilityClass.dismissProgressDialog(pd);
        super.onStop();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the random and favourites buttons are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.random:
                Intent rndom = new Intent(HomeActivity.this, RandomJokesActivity.class);
                startActivity(rndom);
                break;
            case R.id.fav_btn:
                Intent fav = new Intent(HomeActivity.this, FavouriteActivity.class);
                startActivity(fav);
                break;

        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
        }
        // The player is released whether it is still playing or has already finished.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Plays the raw resource rid once through mMediaPlayer. Callers pass ids looked up by name,
     * which are 0 when no resource has that name. Any failure to create or start the player is
     * caught here, so the caller goes on without sound.
     */
    private void playSound(final int rid) {
        // The previous player is released before a new one replaces it, which also stops a tone
        // still playing, so two tones do not overlap.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared; the next call
            // then throws and lands in the catch below.
            mMediaPlayer = MediaPlayer.create(this, rid);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When playback ends the player is stopped but not released; it stays in mMediaPlayer
            // until the next playSound or onDestroy.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                }
            });
            mMediaPlayer.start();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_jokes, menu);
        return true;
    }

    /**
     * Every menu item, whatever its id, opens this app's store listing through a market: URI, and
     * the item is reported as handled. If no installed app accepts that URI, startActivity throws
     * and the error is only logged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.cafeinksshayari.activity"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Loads the categories and fills categoryRows when done. doInBackground runs off the main
     * thread and only parses. onPostExecute runs on the main thread, where the adapter's list may
     * be changed and dialogs shown.
     */
    class ReadCat extends AsyncTask<String, Integer, ArrayList<Categories>> {
        @Override
        protected ArrayList<Categories> doInBackground(String... params) {

            return JSONReader.parseSplashJSON(HomeActivity.this);
        }

        @Override
        protected void onPostExecute(ArrayList<Categories> result) {
            super.onPostExecute(result);
            // The dialog is closed first so it goes in every outcome: rows filled, nothing found,
            // or an exception.
            UtilityClass.dismissProgressDialog(pd);
            try {

                if (result != null && result.size() > 0) {
                    // Old rows are dropped so that a repeated read, one per onStart, does not list
                    // the categories twice.
                    categoryRows.clear();
                    // Pair categories two per row
                    for (int i = 0; i < result.size(); i++) {
                        Categories[] c = new Categories[2];
                        c[0] = result.get(i);
                        // The index advances twice per row, once here and once by the for. With 5
                        // categories i starts rows at 0, 2 and 4, giving [0,1], [2,3] and
                        // [4,null].
                        i++;
                        // Guards the last row of an odd count, leaving slot 1 null; getView hides
                        // the right cell for such a row.
                        if (i < result.size()) {
                            c[1] = result.get(i);
                        }
                        categoryRows.add(c);

                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty result leaves an empty list and tells the user to try again.
                    categoryRows.clear();
                    adapter.notifyDataSetChanged();
                    UtilityClass.customDialog(HomeActivity.this, "No category to show. Please try again.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The list was cleared before pairing, so clearing again here means an exception
                // mid-loop shows no half-filled list.
                categoryRows.clear();
                adapter.notifyDataSetChanged();
                UtilityClass.customDialog(HomeActivity.this, "Oops!! An error has been occured. Please report.");
            }
        }

    }

    /**
     * Adapter whose items are whole rows, each a two-slot Categories array drawn into a left and a
     * right cell. typeList is the very list passed in, categoryRows, so changes made to that list
     * show after notifyDataSetChanged.
     */
    private class CustomAdapter extends ArrayAdapter<Categories[]> {
        private ArrayList<Categories[]> typeList;

        public CustomAdapter(Context context, int resource,
                             int textViewResourceId,
                             ArrayList<Categories[]> objects) {
            super(context, resource, textViewResourceId, objects);
            typeList = objects;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows.
            return (typeList != null && typeList.size() > 0) ? typeList.size()
                    : 0;
        }

        @Override
        public Categories[] getItem(int position) {
            return typeList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listeners below capture this pair, so a tap acts on the categories this
            // row view was last bound to.
            final Categories[] record = getItem(position);
            View vu = convertView;
            ViewHolder holder;

            // A new row view is inflated and its ViewHolder stored as the tag; a recycled view
            // reuses the holder it already carries.
            if (vu == null) {
                mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vu = mInflater.inflate(R.layout.category_list_row_screen, null);

                holder = new ViewHolder(vu);
                vu.setTag(holder);
            } else {
                holder = (ViewHolder) vu.getTag();
            }

            // Each getter returns its cached view, calling findViewById only on its first call for
            // this row.
            holder.imageView1 = holder.getImage();
            holder.text = holder.getText();

            holder.imageView2 = holder.getImage2();
            holder.text2 = holder.getText2();
            holder.l2 = holder.getL2();

            if (record != null) {
                try {
                    holder.imageView1.setId(position);
                    holder.text.setId(position);
                    holder.imageView2.setId(position);
                    holder.text2.setId(position);
                    holder.l2.setId(position);

                    if (record[0] != null) {

                        holder.text.setText(record[0].getCat_Name());
                        if (record[0].getCat_Image() != null && record[0].getCat_Image().length() > 0) {
                            // The image view's tag remembers the drawable name it shows. The
                            // background is set again only when the name differs, compared without
                            // case, so a recycled row showing the same category does not reload
                            // its picture.
                            if (holder.imageView1.getTag() == null ||
                                    !((String) holder.imageView1.getTag()).equalsIgnoreCase(record[0].getCat_Image())) {
                                holder.imageView1.setTag(record[0].getCat_Image());
                                // The drawable is found by name in the package; getIdentifier
                                // returns 0 for an unknown name, and setBackgroundResource(0) then
                                // shows no background.
                                int res = getResources().getIdentifier(
                                        "com.cafeinksshayari.activity:drawable/"
                                                + record[0].getCat_Image(), null, null);
                                holder.imageView1.setBackgroundResource(res);
                            }
                        } else {
                            // A category without an image keeps no picture from a recycled row.
                            holder.imageView1.setTag(null);
                            holder.imageView1.setBackgroundResource(0);
                        }

                        // A new listener is set on every bind, replacing the one from the row's
                        // previous position.
                        holder.imageView1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    // The category's own tone is looked up by name among raw
                                    // resources; without one, beep9 plays instead. playSound
                                    // catches its own errors, so the category still opens when no
                                    // tone plays.
                                    if (record[0].getCat_Tone() != null && record[0].getCat_Tone().length() > 0) {
                                        int res = getResources().getIdentifier(
                                                "com.cafeinksshayari.activity:raw/"
                                                        + record[0].getCat_Tone(), null, null);
                                        playSound(res);
                                    } else {
                                        playSound(R.raw.beep9);
                                    }
                                    Intent intent = new Intent(HomeActivity.this, CategoryListActivity.class);
                                    // The category's id and name go to CategoryListActivity under
                                    // the keys cat_id and cat_name.
                                    intent.putExtra("cat_id", record[0].getCat_ID());
                                    intent.putExtra("cat_name", record[0].getCat_Name());
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                    // Reset on every bind because a recycled view may have been hidden as an odd
                    // last row.
                    holder.l2.setVisibility(View.VISIBLE);
                    // The right cell is drawn the same way as the left one, from record[1].
                    if (record[1] != null) {

                        holder.text2.setText(record[1].getCat_Name());
                        if (record[1].getCat_Image() != null && record[1].getCat_Image().length() > 0) {
                            if (holder.imageView2.getTag() == null ||
                                    !((String) holder.imageView2.getTag()).equalsIgnoreCase(record[1].getCat_Image())) {
                                holder.imageView2.setTag(record[1].getCat_Image());
                                int res = getResources().getIdentifier(
                                        "com.cafeinksshayari.activity:drawable/"
                                                + record[1].getCat_Image(), null, null);
                                holder.imageView2.setBackgroundResource(res);
                            }
                        } else {
                            // A category without an image keeps no picture from a recycled row.
                            holder.imageView2.setTag(null);
                            holder.imageView2.setBackgroundResource(0);
                        }

                        holder.imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (record[1].getCat_Tone() != null && record[1].getCat_Tone().length() > 0) {
                                        int res = getResources()
                                                .getIdentifier(
                                                        "com.cafeinksshayari.activity:raw/"
                                                                + record[1].getCat_Tone(),
                                                        null, null);
                                        playSound(res);
                                    } else {
                                        playSound(R.raw.beep9);
                                    }
                                    Intent intent = new Intent(HomeActivity.this, CategoryListActivity.class);
                                    intent.putExtra("cat_id", record[1].getCat_ID());
                                    intent.putExtra("cat_name", record[1].getCat_Name());
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // INVISIBLE rather than GONE, so the empty right cell keeps its space in
                        // the row layout.
                        holder.l2.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return vu;
        }

        /**
         * Holds the five child views of one inflated row, found lazily from mRow. The constructor
         * only stores the row; each getter looks its view up on the first call and returns the
         * cached view after that.
         */
        private class ViewHolder {
            private SAutoBgButton imageView1;
            private TextView text;
            private LinearLayout l2;
            private SAutoBgButton imageView2;
            private TextView text2;
            private View mRow;

            public ViewHolder(View row) {
                imageView1 = null;
                text = null;
                imageView2 = null;
                text2 = null;
                l2 = null;
                mRow = row;
            }

            /**
             * Container of the right-hand cell, whose visibility getView toggles.
             */
            public LinearLayout getL2() {
                if (l2 == null) {
                    l2 = mRow.findViewById(R.id.l2);
                }
                return l2;
            }

            public SAutoBgButton getImage() {
                if (imageView1 == null) {
                    imageView1 = mRow.findViewById(R.id.cat_image);
                }
                return imageView1;
            }

            public TextView getText() {
                if (text == null) {
                    text = mRow.findViewById(R.id.cat_name);
                }
                return text;
            }

            public SAutoBgButton getImage2() {
                if (imageView2 == null) {
                    imageView2 = mRow.findViewById(R.id.cat_image1);
                }
                return imageView2;
            }

            public TextView getText2() {
                if (text2 == null) {
                    text2 = mRow.findViewById(R.id.cat_name1);
                }
                return text2;
            }
        }
    }


}
