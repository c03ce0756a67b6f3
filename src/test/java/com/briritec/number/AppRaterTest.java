/*
 * Robolectric tests of the rating prompt, where each opening of the converter screen counts as a
 * launch. passThresholds makes seven openings without a prompt, then backdates the first-launch
 * time by three days, so the next opening is the first to prompt. Each test then checks how one
 * dialog answer affects the openings after it.
 */
package com.briritec.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	Converter converter;

	// starts the converter; true when it asks for a rating
	boolean prompted() {
		converter = MainActivityTest.open(R.id.bconversion, Converter.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing();
	}

	void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper lets work posted by the click finish before the next assertion
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void passThresholds() {
		for (int i = 1; i < 7; i++) {
			assertFalse(prompted());
		}
		// the 7th launch, but on the first day
		assertFalse(prompted());
		// Moving the first launch back three days makes the current time no longer below first
		// launch + 259,200,000 ms, so the day check passes.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0)
				.edit().putLong("date_firstlaunch",
						System.currentTimeMillis() - 3 * 24 * 3600 * 1000L)
				.commit();
	}

	@Test
	public void rateOpensTheStoreAndStopsThePrompt() {
		passThresholds();
		assertTrue(prompted());
		answer(AlertDialog.BUTTON_NEUTRAL);
		// The neutral answer leaves the opt-out flag unset, so the next opening prompts again.
		assertTrue(prompted());
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(converter).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.briritec.number", market
				.getDataString());
		assertFalse(prompted());
	}

	@Test
	public void rateWithoutAStoreStopsThePrompt() {
		passThresholds();
		assertTrue(prompted());
		// no app on the device opens market:// links
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(prompted());
	}

	@Test
	public void noThanksStopsThePrompt() {
		passThresholds();
		assertTrue(prompted());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prompted());
	}
}
