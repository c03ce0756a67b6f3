/*
 * A screen that reads two numbers typed in the base chosen in a spinner, applies the pressed
 * operator, and writes the result back in that same base. One listener class serves all four
 * operator buttons and tells them apart by view id. The read method checks each field before
 * BaseConverter parses it. Any failure clears the result and shows an "Invalid input" toast.
 */
package com.briritec.number;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class Calculator extends Activity {

	Spinner sbase;
	EditText enum1, enum2, eresult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);

		sbase = (Spinner) findViewById(R.id.sbase);
		enum1 = (EditText) findViewById(R.id.enum1);
		enum2 = (EditText) findViewById(R.id.enum2);
		eresult = (EditText) findViewById(R.id.eresult);
		findViewById(R.id.bplus).setOnClickListener(new OperatorPressed());
		findViewById(R.id.bminus).setOnClickListener(new OperatorPressed());
		findViewById(R.id.bmultiply).setOnClickListener(new OperatorPressed());
		findViewById(R.id.bdivide).setOnClickListener(new OperatorPressed());

		// disabling onscreen keyboard
		eresult.setKeyListener(null);
	}

	// the number in an input field, read in the given base
	private double read(EditText et, int base) {
		String str = et.getText().toString();
		int dots = 0;
		for (char ch : str.toCharArray()) {
			// Each character must be a digit of the base, with at most one dot. In base 8, "7.9"
			// fails on the 9 and "1.1.1" fails on its second dot.
			if (ch == '.' ? ++dots > 1 : Character.digit(ch, base) < 0) {
				throw new NumberFormatException(str);
			}
		}
		return BaseConverter.stringToDouble(str, base);
	}

	private class OperatorPressed implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int base = Converter.pos2base(sbase.getSelectedItemPosition());
			try {
				double n1 = read(enum1, base);
				double n2 = read(enum2, base);
				double res;
				switch (v.getId()) {
				case R.id.bplus:
					res = n1 + n2;
					break;
				case R.id.bminus:
					res = n1 - n2;
					break;
				case R.id.bmultiply:
					res = n1 * n2;
					break;
				// The default branch handles bdivide. The zero check is needed because double
				// division by zero would give Infinity instead of an error.
				default:
					if (n2 == 0) {
						throw new ArithmeticException("Division by zero");
					}
					res = n1 / n2;
				}
				// doubleToString writes non-negative numbers only
				String output = BaseConverter.doubleToString(Math.abs(res), base, 8);
				eresult.setText(res < 0 ? "-" + output : output);
			} catch (Exception e) {
				eresult.setText("");
				Toast.makeText(Calculator.this, "Invalid input", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
