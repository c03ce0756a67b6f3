/*
 * A helper and test for the home screen. open builds MainActivity, clicks one of its buttons,
 * checks that the started intent names the expected screen class, then builds that screen from the
 * same intent and returns it.
 */
package com.briritec.number;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// opens a screen from the home screen's button, as a user does
	static <T extends Activity> T open(int button, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class)
				.setup().get();
		// Each opening also checks that the ad banner is hidden while no ad has loaded.
		assertEquals(View.GONE, main.findViewById(R.id.adView_main)
				.getVisibility());
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Draining the main looper finishes work posted during setup, such as spinner callbacks or
		// a rating dialog, before the caller inspects the screen.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		return activity;
	}

	@Test
	public void homeButtonsOpenConverterAndCalculator() {
		open(R.id.bconversion, Converter.class);
		open(R.id.bcalculator, Calculator.class);
	}
}
