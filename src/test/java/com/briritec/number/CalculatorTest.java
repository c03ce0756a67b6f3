/*
 * Robolectric tests that fill the calculator's two fields, press an operator button and read back
 * the result field.
 */
package com.briritec.number;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	Calculator calc = MainActivityTest.open(R.id.bcalculator, Calculator.class);

	/**
	 * Here base is a spinner position; the expected answers show that positions 0 to 3 give bases
	 * 10, 2, 8 and 16. For example, hex 1A + 6 = 0x20, and binary 101 - 111 = 5 - 7 = -2, written
	 * "-10".
	 */
	String calculate(int base, String n1, int operator, String n2) {
		calc.sbase.setSelection(base);
		calc.enum1.setText(n1);
		calc.enum2.setText(n2);
		calc.findViewById(operator).performClick();
		return calc.eresult.getText().toString();
	}

	@Test
	public void operatorsAnswerInTheChosenBase() {
		assertEquals("20", calculate(3, "1A", R.id.bplus, "6"));
		assertEquals("-10", calculate(1, "101", R.id.bminus, "111"));
		assertEquals("3.5", calculate(0, "7", R.id.bdivide, "2"));
		assertEquals("61", calculate(2, "7", R.id.bmultiply, "7"));
	}

	@Test
	public void badInputClearsTheAnswerWithAToast() {
		String[][] bad = { { "", "1" }, { "7.9", "1" }, { "1.1.1", "1" },
				{ "1", "0" } };
		for (String[] numbers : bad) {
			// A valid sum first puts text in the result, so the next assertion proves the bad
			// input cleared it. Resetting toasts ensures the toast checked comes from this case.
			calculate(2, "1", R.id.bplus, "1");
			ShadowToast.reset();
			assertEquals("", calculate(2, numbers[0], R.id.bdivide, numbers[1]));
			assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());
		}
	}
}
