/*
 * Opening screen that requests an interstitial ad and, seven seconds later, either shows it if
 * loaded or goes straight to HomeActivity. A background thread does the waiting and hands the
 * decision to the main thread, which shows ads and starts activities. Closing a shown ad also
 * starts HomeActivity.
 */
package com.renroren.jokes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.cafeinksshayari.activity.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class JokesActivity extends Activity {

    InterstitialAd mInterstitialAd;
    private boolean interstitialCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jokes);

        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(JokesActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        // Request for Ads
        requestNewInterstitial();
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    // The ad has 7000 ms to load before the decision is made.
                    sleep(7000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // Placed in finally so an interrupted wait still reaches the decision, which
                    // runs on the main thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A loaded ad is shown with the screen background cleared; otherwise
                            // HomeActivity starts at once. Neither branch runs once
                            // interstitialCanceled is set.
                            if (mInterstitialAd.isLoaded() && !interstitialCanceled) {
                                LinearLayout background = findViewById(R.id.bkgrnd);
                                background.setBackgroundResource(0);
                                mInterstitialAd.show();
                            } else if (!interstitialCanceled) {
                                Intent intent = new Intent(JokesActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                }
            }
        };
        timerThread.start();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Leaving the foreground ends this screen and sets the flag the timer checks, so a wait still
     * running neither shows the ad nor starts HomeActivity afterwards.
     */
    protected void onPause() {
        super.onPause();
        interstitialCanceled = true;
        finish();
    }
}
