package com.briritec.number;

import java.util.Locale;

public class BaseConverter {

	/**
	 * Throws NumberFormatException on an empty string, a digit outside the radix or a value beyond
	 * the long range; callers let it propagate.
	 */
	private static long stringToLong(String str, int radix) {
		return Long.parseLong(str, radix);
	}

	private static String longToString(long number, int radix) {
		// Locale.US keeps letter digits as A-F whatever the device locale.
		return Long.toString(number, radix).toUpperCase(Locale.US);
	}

	private static double fractionStringToDouble(String frac, int radix)
	// a digits string containing only the fractional portion
	// (digits are a=10,b=11,...) [have stripped period]
	// radix number base
	// double equivalent of the fractional portion
	{

		double res; // result

		if (radix < 2)
			return 0; // no point doing any work if
		// radix incorrect
		res = 0;
		// Digit k after the point weighs radix^-(k+1); e.g. "101" in base 2 gives 0.5 + 0 + 0.125
		// = 0.625.
		double fac = 1.0 / radix; // factor to accumulate into res
		int p = frac.length(); // for all the digits
		for (int i = 0; i < p; i++) { // get next digit and accumulate
			res += Character.digit(frac.charAt(i), radix) * fac;
			fac /= radix; // reset factor for next iteration
		}
		return res;
	} // fractionStringToDouble

	private static String fractionDoubleToString(double frac, int radix,
			int precs) throws Exception {
		// make sure <1 see below

		String s;

		if (radix < 2)
			return null; // check that we have a real radix value
		// Only a fractional part below 1 is accepted; the integer part is converted separately.
		if ((long) frac > 0)
			throw new Exception(
					"fractionDoubleToString got value >=1 ie " + frac);

		char[] res = new char[precs];

		int i;
		// Stops after precs digits or once the fraction is exactly zero, so 0.625 in base 16 gives
		// "A" while 0.1 in base 2 runs to the full precs. An input of 0 gives "".
		for (i = 0; i < precs && frac != 0.0; i++) {
			frac *= radix; // for whatever precision they asked for or until we
			// run out
			res[i] = Character.forDigit((int) frac, radix);
			if ((long) frac >= 1) { // keep only the fractional part
				frac -= (long) frac;
			}
		}
		s = new String(res, 0, i);
		return (s.toUpperCase(Locale.US)); // make sure A-F caps
	}

	public static double stringToDouble(String str, int radix) {
		String[] part = null;
		double d;
		if (str.indexOf('.') != -1) {
			part = str.split("\\.");
			if (part.length == 2) {
				long temp = stringToLong(part[0], radix);
				double frac = fractionStringToDouble(part[1], radix);
				d = temp + frac;
			} else {
				d = stringToLong(part[0], radix);
			}
		} else {
			d = stringToLong(str, radix);
		}
		return d;
	}

	public static String doubleToString(double number, int radix, int precs)
			throws Exception {
		String part1 = longToString((long) number, radix);
		String part2 = fractionDoubleToString(number - (long) number, radix,
				precs);
		if (part2.compareTo("") != 0) {
			part1 += "." + part2;
		}
		return part1;
	}

	public static String baseChanger(String str, int fromRadix, int toRadix,
			int precs) throws Exception {
		String[] part = null;
		String part1;
		String part2;

		if (str.indexOf('.') == -1) {
			part1 = longToString(stringToLong(str, fromRadix), toRadix);
		} else {
			part = str.split("\\.");
			// A trailing point, as in "12.", splits to one part because split drops trailing empty
			// strings, so only the integer part is converted.
			if (part.length == 1) {
				part1 = longToString(stringToLong(part[0], fromRadix), toRadix);
			} else {
				long temp = stringToLong(part[0], fromRadix);
				double frac = fractionStringToDouble(part[1], fromRadix);
				part1 = longToString(temp, toRadix);
				part2 = fractionDoubleToString(frac, toRadix, precs);
				if (part2.compareTo("") != 0) {
					part1 += "." + part2;
				}
			}
		}
		return part1;
	}
}
