/*
 * Runs the on-screen base converter. Keypad taps append digits or a dot to the input field, or
 * delete from it, and every change to that text calls recalculate. recalculate maps both spinner
 * positions to radixes through pos2base and converts with BaseConverter.baseChanger. Choosing a
 * new source base clears the input and shows the matching keypad. Both spinner positions are saved
 * in the "initials" preferences and restored on the next launch. Tapping the result copies it to
 * the clipboard.
 */
package com.briritec.number;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

public class Converter extends Activity {

	/**
	 * Several keys exist more than once (zero, zero1, zero2 and so on); every copy gets the same
	 * listener class, so any copy of a key behaves alike.
	 */
	Button zero, zero1, zero2, one, one1, two, three, four, five, six, seven,
			seven1, eight, nine, a, b, c, d, e, f, del, del1, del2, dot, dot1,
			dot2;
	EditText efrom, eto;
	Spinner sfrom, sto;
	TableLayout othkb, binkb;
	/**
	 * Keypad rows that the source-spinner listener shows or hides per base.
	 */
	TableRow a2c, d2f, seven2nine, seven2dot, octalDel, zerodel;
	Vibrator vb;
	private SharedPreferences settings;

	/**
	 * Vibration length in milliseconds for a key tap; a long press on delete uses twice this.
	 */
	final int VIBTIME = 20;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_converter);

		// enable rating application
		AppRater.app_launched(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// request immersive system UI mode
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE);
		}

		// Obtain the shared Tracker instance.
		MyApplication application = (MyApplication) getApplication();
		application.getTracker(MyApplication.TrackerName.APP_TRACKER);

		// advertisement
		final AdView adView = (AdView) findViewById(R.id.adView_converter);
		// The banner starts GONE and is made visible only once an ad has loaded, so a failed load
		// leaves no empty space.
		AdListener listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		};
		adView.setAdListener(listener);
		adView.setVisibility(View.GONE);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		zero = (Button) findViewById(R.id.zero);
		zero1 = (Button) findViewById(R.id.zero1);
		zero2 = (Button) findViewById(R.id.zero2);
		one = (Button) findViewById(R.id.one);
		one1 = (Button) findViewById(R.id.one1);
		two = (Button) findViewById(R.id.two);
		three = (Button) findViewById(R.id.three);
		four = (Button) findViewById(R.id.four);
		five = (Button) findViewById(R.id.five);
		six = (Button) findViewById(R.id.six);
		seven = (Button) findViewById(R.id.seven);
		seven1 = (Button) findViewById(R.id.seven1);
		eight = (Button) findViewById(R.id.eight);
		nine = (Button) findViewById(R.id.nine);
		del = (Button) findViewById(R.id.del);
		del1 = (Button) findViewById(R.id.del1);
		del2 = (Button) findViewById(R.id.del2);
		a = (Button) findViewById(R.id.a);
		b = (Button) findViewById(R.id.b);
		c = (Button) findViewById(R.id.c);
		d = (Button) findViewById(R.id.d);
		e = (Button) findViewById(R.id.e);
		f = (Button) findViewById(R.id.f);
		dot = (Button) findViewById(R.id.dotButton);
		dot1 = (Button) findViewById(R.id.dotButton1);
		dot2 = (Button) findViewById(R.id.dotButton2);
		efrom = (EditText) findViewById(R.id.efrom);
		eto = (EditText) findViewById(R.id.eto);
		sfrom = (Spinner) findViewById(R.id.sfrom);
		sto = (Spinner) findViewById(R.id.sto);
		othkb = (TableLayout) findViewById(R.id.othkb);
		a2c = (TableRow) findViewById(R.id.a2c);
		d2f = (TableRow) findViewById(R.id.d2f);
		seven2nine = (TableRow) findViewById(R.id.seven2nine);
		seven2dot = (TableRow) findViewById(R.id.seven2dot);
		octalDel = (TableRow) findViewById(R.id.octalDel);
		zerodel = (TableRow) findViewById(R.id.zerodel);
		binkb = (TableLayout) findViewById(R.id.binkb);
		// ButtonDisplay appends the button's own label, so each digit button's text must be
		// exactly the character to insert.
		zero.setOnClickListener(new ButtonDisplay());
		zero1.setOnClickListener(new ButtonDisplay());
		zero2.setOnClickListener(new ButtonDisplay());
		one.setOnClickListener(new ButtonDisplay());
		one1.setOnClickListener(new ButtonDisplay());
		two.setOnClickListener(new ButtonDisplay());
		three.setOnClickListener(new ButtonDisplay());
		four.setOnClickListener(new ButtonDisplay());
		five.setOnClickListener(new ButtonDisplay());
		six.setOnClickListener(new ButtonDisplay());
		seven.setOnClickListener(new ButtonDisplay());
		seven1.setOnClickListener(new ButtonDisplay());
		eight.setOnClickListener(new ButtonDisplay());
		nine.setOnClickListener(new ButtonDisplay());
		a.setOnClickListener(new ButtonDisplay());
		b.setOnClickListener(new ButtonDisplay());
		c.setOnClickListener(new ButtonDisplay());
		d.setOnClickListener(new ButtonDisplay());
		e.setOnClickListener(new ButtonDisplay());
		f.setOnClickListener(new ButtonDisplay());
		// One class serves both events: a tap removes the last character, a long press clears the
		// field.
		del.setOnClickListener(new DelPressed());
		del.setOnLongClickListener(new DelPressed());
		del1.setOnClickListener(new DelPressed());
		del1.setOnLongClickListener(new DelPressed());
		del2.setOnClickListener(new DelPressed());
		del2.setOnLongClickListener(new DelPressed());
		dot.setOnClickListener(new DotPressed());
		dot1.setOnClickListener(new DotPressed());
		dot2.setOnClickListener(new DotPressed());

		// to disable default keyboard on tablets
		efrom.setKeyListener(null);

		// Restore initial selection
		settings = getSharedPreferences("initials", MODE_PRIVATE);
		// Defaults are position 0 (decimal) for the source and 1 (binary) for the target, as
		// mapped by pos2base.
		sfrom.setSelection(settings.getInt("fromInitial", 0));
		sto.setSelection(settings.getInt("toInitial", 1));

		// Fires for programmatic setText as well as keypad input, so every keypad change and every
		// trim done in recalculate's error path leads to a new conversion.
		efrom.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				recalculate();
			}
		});

		// disabling onscreen keyboard
		eto.setKeyListener(null);
		// Copies only a non-blank result, and shows the toast only if copyToClipboard reports
		// success.
		eto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// copy to clipboard
				if (eto.getText().toString().trim().length() > 0) {
					if (copyToClipboard(Converter.this, eto.getText()
							.toString())) {
						Toast.makeText(Converter.this, "Copied",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Positions 0 to 3 mean decimal, binary, octal and hex here and in pos2base, so the
		// spinner entries must keep that order. The input is cleared because digits valid in the
		// old base may be invalid in the new one; the resulting text change makes recalculate
		// empty the output too.
		sfrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Initial selection
				settings = getSharedPreferences("initials", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("fromInitial", arg2);
				editor.commit();

				efrom.setText("");
				switch (arg2) {
				case 0:// "Decimal to Others":
					othkb.setVisibility(View.VISIBLE);
					a2c.setVisibility(View.GONE);
					d2f.setVisibility(View.GONE);
					seven2dot.setVisibility(View.GONE);
					octalDel.setVisibility(View.GONE);
					seven2nine.setVisibility(View.VISIBLE);
					zerodel.setVisibility(View.VISIBLE);
					binkb.setVisibility(View.GONE);
					break;
				case 1:// "Binary to Others":
					// Binary only swaps which table is visible; the rows inside othkb keep
					// whatever visibility they had before.
					othkb.setVisibility(View.GONE);
					binkb.setVisibility(View.VISIBLE);
					break;
				case 2:// "Octal to Others":
					othkb.setVisibility(View.VISIBLE);
					a2c.setVisibility(View.GONE);
					d2f.setVisibility(View.GONE);
					seven2dot.setVisibility(View.VISIBLE);
					octalDel.setVisibility(View.VISIBLE);
					zerodel.setVisibility(View.GONE);
					seven2nine.setVisibility(View.GONE);
					binkb.setVisibility(View.GONE);
					break;
				case 3:// "Hex to Others":
					othkb.setVisibility(View.VISIBLE);
					a2c.setVisibility(View.VISIBLE);
					d2f.setVisibility(View.VISIBLE);
					zerodel.setVisibility(View.VISIBLE);
					seven2dot.setVisibility(View.GONE);
					octalDel.setVisibility(View.GONE);
					seven2nine.setVisibility(View.VISIBLE);
					binkb.setVisibility(View.GONE);
					break;
				// Any other position hides both keypads, so no digit can be entered.
				default:
					othkb.setVisibility(View.GONE);
					binkb.setVisibility(View.GONE);
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// A new target base converts the current input again at once, then saves the position.
		sto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				recalculate();

				// Initial selection
				settings = getSharedPreferences("initials", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("toInitial", arg2);
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/**
	 * Example: "1010.1" from binary to decimal. The integer part gives 10 and the fraction gives
	 * 0.5. The fraction times 10 is 5, which leaves 0 and ends the loop, so the output is "10.5".
	 */
	public void recalculate() {

		String str = efrom.getText().toString();
		if (str == null || str.length() == 0) {
			eto.setText("");
			return;
		}

		int fpos = sfrom.getSelectedItemPosition();
		int fbase = pos2base(fpos);
		int tpos = sto.getSelectedItemPosition();
		int tbase = pos2base(tpos);

		try {
			// 8 is the largest number of fractional digits written in the target base; a fraction
			// that runs out sooner ends earlier.
			String output = BaseConverter.baseChanger(str, fbase, tbase, 8);
			eto.setText(output);
		} catch (Exception e) {
			// Any exception, such as a value too large for a long, drops the last character. That
			// setText triggers the watcher again, so the conversion is retried on the shorter
			// text, and trimming repeats until it succeeds or the field is empty.
			efrom.setText(str.substring(0, str.length() - 1));
			Toast.makeText(this, "Number outside range", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Converts a spinner position to a radix; unknown positions fall back to 10, which matches the
	 * default branch of the source-spinner listener.
	 */
	public static int pos2base(int n) {
		int ret;

		switch (n) {
		case 0:
			ret = 10;
			break;
		case 1:
			ret = 2;
			break;
		case 2:
			ret = 8;
			break;
		case 3:
			ret = 16;
			break;
		default:
			ret = 10;
		}
		return ret;
	}

	@Override
	protected void onStart() {
		// The analytics start report here is paired with the stop report in onStop.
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

	// function to copy text to clipboard
	// handle old as well as new version of sdk
	@SuppressLint("NewApi")
	public boolean copyToClipboard(Context context, String text) {
		try {
			// Below Honeycomb the older text ClipboardManager is used; otherwise a plain-text
			// ClipData is set. Any exception is swallowed and reported as false.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Copied to clipboard",
						text);
				clipboard.setPrimaryClip(clip);
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	private class ButtonDisplay implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The input field has no key listener, so these buttons are its only source of typed
			// characters.
			vb.vibrate(VIBTIME);

			efrom.setText(efrom.getText().toString() + ((Button) v).getText());

		}
	}

	private class DelPressed implements View.OnClickListener,
			View.OnLongClickListener {
		@Override
		public void onClick(View v) {
			vb.vibrate(VIBTIME);

			String str = efrom.getText().toString();
			// The guard prevents substring(0, -1) on an empty field.
			if (str == null || str.length() == 0) {
				return;
			}

			efrom.setText(str.substring(0, str.length() - 1));

		}

		@Override
		public boolean onLongClick(View v) {
			vb.vibrate(VIBTIME * 2);
			efrom.setText("");
			// Returning true consumes the long press, so the tap handler does not also delete a
			// character.
			return true;
		}
	}

	private class DotPressed implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only one dot is allowed, and the vibration happens only when the dot is accepted. An
			// empty field gets "0." so that the integer part is never empty; splitting "0." yields
			// just "0", which converts as an integer.
			if (efrom.getText().toString().indexOf(".") == -1) {
				vb.vibrate(VIBTIME);
				if (efrom.getText().toString().equals("")) {
					efrom.setText("0.");
				} else {

					efrom.setText(efrom.getText().toString() + ".");
				}
			}
		}
	}
}
