package com.dravono.apps.core.ui.widget.length;

import com.dravono.apps.core.ui.widget.ValidableEditText;

/**
 * Accepts input whose length lies in the closed range from minLength to maxLength; a min above max
 * rejects everything.
 */
public final class LengthValidator implements ValidableEditText.ValidityChecker {

	private final int minLength;
	private final int maxLength;

	public LengthValidator(int minLength, int maxLength) {
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	// Without an explicit upper bound any length from minLength on is accepted.
	public LengthValidator(int minLength) {
		this(minLength, Integer.MAX_VALUE);
	}

	@Override
	public boolean isValid(CharSequence input) {
		// Both bounds are inclusive, so with 2 and 5 the lengths 2 and 5 pass while 1 and 6 fail.
		return minLength <= input.length() && maxLength >= input.length();
	}

}
