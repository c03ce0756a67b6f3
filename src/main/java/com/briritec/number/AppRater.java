/*
 * Decides on each app launch whether to ask the user to rate the app, keeping a launch count, the
 * first-launch time and an opt-out flag in the "apprater" preferences. Once at least seven
 * launches and three days since the first launch have both passed, every launch shows a
 * three-button dialog. Rate and No, thanks set the opt-out flag, and after that each call returns
 * at once without counting.
 */
package com.briritec.number;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(final Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater",
				Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		final SharedPreferences.Editor editor = prefs.edit();

		// count this launch
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// date of the first launch, set once
		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// The count and first-launch time are committed before the threshold check, so launches
		// that return early are still counted.
		editor.commit();

		// wait for enough launches and days before asking
		if (launch_count < LAUNCHES_UNTIL_PROMPT
				|| System.currentTimeMillis() < date_firstLaunch
						+ DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			// Example: the seventh launch less than 259,200,000 ms (three days) after the first
			// returns here. The 24L keeps that product in long arithmetic.
			return;
		}

		// Remind me later has no listener, so it only closes the dialog and the next launch asks
		// again.
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.app_name)
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ mContext.getPackageName())));
						} catch (ActivityNotFoundException e) {
							// no store app on this device
						}
						// The flag is set after the store attempt, even when no store app caught
						// the link, so the prompt stops either way.
						editor.putBoolean("dontshowagain", true).commit();
					}
				})
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No, thanks",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								editor.putBoolean("dontshowagain", true).commit();
							}
						}).show();
	}
}
