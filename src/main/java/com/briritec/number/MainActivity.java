/*
 * Shows the home screen: one button starts Converter and the other starts Calculator. A banner ad
 * is shown once it loads, and analytics receive start and stop reports.
 */
package com.briritec.number;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

public class MainActivity extends Activity {

	Button bconverter, bcalculator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Obtain the shared Tracker instance.
		MyApplication application = (MyApplication) getApplication();
		// The returned tracker is not stored; the call is made only to obtain the shared instance.
		application.getTracker(MyApplication.TrackerName.APP_TRACKER);

		// advertisement
		final AdView adView = (AdView) findViewById(R.id.adView_main);
		AdListener listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		};
		adView.setAdListener(listener);
		// The ad stays hidden until onAdLoaded shows it, so a failed load leaves no blank banner.
		adView.setVisibility(View.GONE);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		bconverter = (Button) findViewById(R.id.bconversion);
		bcalculator = (Button) findViewById(R.id.bcalculator);
		bconverter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap starts a new activity instance on top of this one.
				Intent iconvert = new Intent(MainActivity.this, Converter.class);
				startActivity(iconvert);
			}
		});

		bcalculator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent icalculate = new Intent(MainActivity.this,
						Calculator.class);
				startActivity(icalculate);
			}
		});
	}

	@Override
	protected void onStart() {
		// Paired with reportActivityStop in onStop so analytics see when this screen is visible.
		super.onStart();
		// Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
