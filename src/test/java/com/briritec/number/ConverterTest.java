/*
 * Robolectric tests of the converter screen that press its key buttons and read the input field
 * efrom and the output field eto. They cover conversion across the four bases, editing with dot
 * and delete, the overflow guard, copying the result, keeping the chosen bases across openings,
 * and which keypad rows each source base shows.
 */
package com.briritec.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	Converter c = MainActivityTest.open(R.id.bconversion, Converter.class);

	void press(int... keys) {
		for (int key : keys) {
			c.findViewById(key).performClick();
		}
	}

	void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Running queued main-looper tasks makes the spinner's selection callback fire before the
		// next check.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

	int shown(int id) {
		return c.findViewById(id).getVisibility();
	}

	@Test
	public void keysConvertToTheChosenBase() {
		press(R.id.one, R.id.zero, R.id.dotButton, R.id.five);
		assertEquals("1010.1", c.eto.getText().toString());
		// Decimal 10.5 shows as 1010.1 in the default binary target, and as A.8 once hex (position
		// 3) is chosen.
		select(c.sto, 3);
		assertEquals("A.8", c.eto.getText().toString());
		// at most 8 fraction digits
		select(c.sto, 1);
		c.findViewById(R.id.del).performLongClick();
		press(R.id.zero, R.id.dotButton, R.id.one);
		assertEquals("0.00011001", c.eto.getText().toString());
	}

	@Test
	public void dotAndDelEditTheInput() {
		// A leading dot gets a 0 placed before it, and a second dot is ignored.
		press(R.id.dotButton, R.id.one, R.id.dotButton);
		assertEquals("0.1", c.efrom.getText().toString());
		press(R.id.del);
		assertEquals("0.", c.efrom.getText().toString());
		assertEquals("0", c.eto.getText().toString());
		c.findViewById(R.id.del).performLongClick();
		assertEquals("", c.efrom.getText().toString());
		assertEquals("", c.eto.getText().toString());
	}

	@Test
	public void numberOutsideRangeLosesItsLastDigit() {
		// 9223372036854775807 is Long.MAX_VALUE, so one more digit would exceed it; the digit is
		// dropped and a toast explains why.
		c.efrom.setText("9223372036854775807");
		press(R.id.zero);
		assertEquals("9223372036854775807", c.efrom.getText().toString());
		assertEquals("Number outside range", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingTheResultCopiesIt() {
		ClipboardManager clipboard = (ClipboardManager) c
				.getSystemService(Context.CLIPBOARD_SERVICE);
		c.eto.performClick();
		// With an empty result, tapping copies nothing and shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		press(R.id.seven);
		c.eto.performClick();
		assertEquals("111", clipboard.getPrimaryClip().getItemAt(0).getText()
				.toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chosenBasesComeBack() {
		select(c.sfrom, 2);
		select(c.sto, 3);
		// Reopening builds a new activity instance, so the matching positions show that the
		// choices persist beyond the first one.
		c = MainActivityTest.open(R.id.bconversion, Converter.class);
		assertEquals(2, c.sfrom.getSelectedItemPosition());
		assertEquals(3, c.sto.getSelectedItemPosition());
	}

	@Test
	public void fromBaseShowsItsKeysAndClearsTheInput() {
		select(c.sto, 0);
		press(R.id.seven);
		// Choosing binary clears the earlier input and swaps in the binary keypad. Binary 10.1
		// then converts to decimal 2.5.
		select(c.sfrom, 1);
		assertEquals("", c.efrom.getText().toString());
		assertEquals(View.GONE, shown(R.id.othkb));
		assertEquals(View.VISIBLE, shown(R.id.binkb));
		press(R.id.one1, R.id.zero2, R.id.dotButton2, R.id.one1);
		assertEquals("2.5", c.eto.getText().toString());
		select(c.sfrom, 2);
		assertEquals(View.VISIBLE, shown(R.id.seven2dot));
		assertEquals(View.VISIBLE, shown(R.id.octalDel));
		assertEquals(View.GONE, shown(R.id.seven2nine));
		assertEquals(View.GONE, shown(R.id.a2c));
		select(c.sfrom, 3);
		// Hex FF converts to decimal 255.
		press(R.id.f, R.id.f);
		assertEquals("255", c.eto.getText().toString());
		assertEquals(View.VISIBLE, shown(R.id.d2f));
		assertEquals(View.GONE, shown(R.id.seven2dot));
	}
}
