/*
 * Limits the length of text typed into a field, accepting an edit only while the current text plus
 * the incoming characters stays between 0 and the larger of min and max.
 */
package com.mobile.bizforce.recharge;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMaxLength implements InputFilter {

	private int min, max;

	public InputFilterMinMaxLength(int min, int max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * Integer.parseInt throws NumberFormatException here for non-numeric bounds.
	 */
	public InputFilterMinMaxLength(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			// The length adds the whole current text to the new characters without subtracting the
			// replaced range. With max 10, a full 10-character field rejects one more character
			// because 11 exceeds 10.
			int input = (dest.toString() + source.toString()).length();

			// The lower bound is fixed at 0, so min only matters when it is the larger value.
			if (isInRange(0, Math.max(min, max), input))
				return null;

		} catch (NumberFormatException nfe) { }
		// Returning an empty string drops the incoming characters, while the null above keeps them
		// unchanged.
		return "";
	}
   
	private boolean isInRange(int a, int b, int c) {
		// True when c lies between a and b inclusive, whichever of them is larger.
		return b > a ? c >= a && c <= b : c >= b && c <= a;
	}
	
	
}
