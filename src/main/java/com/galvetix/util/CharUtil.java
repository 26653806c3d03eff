package com.galvetix.util;

/**
 * Character-class checks over whole strings.
 */
public class CharUtil {

	/** A test on one character. */
	public interface CharCheck {
		boolean check(char ch);
	}

	/** Accepts the ASCII letters and digits; subclasses widen it. */
	public static class CharCheckHalfLetterOrDigit implements CharCheck {
		public boolean check(char ch) {
			// Plain ranges, not Character.isLetterOrDigit, so full-width and other non-ASCII
			// letters and digits fail.
			return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9');
		}
	}

	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	private static final CharCheck HALF_LETTER_OR_DIGIT = new CharCheckHalfLetterOrDigit();

	/** True when check holds for every char of s (so true for ""). */
	public static boolean checkAllTrue(String s, CharCheck check) {
		for (int i = 0; i < s.length(); i++) {
			if (!check.check(s.charAt(i))) return false;
		}
		return true;
	}

	/** Every char is an ASCII letter or digit. */
	public static boolean isHalfLetterOrDigit(String s) {
		return checkAllTrue(s, HALF_LETTER_OR_DIGIT);
	}
}
