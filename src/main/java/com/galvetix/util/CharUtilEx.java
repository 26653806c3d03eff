/*
 * Checks that a string holds only ASCII letters, digits and a fixed set of extra marks, by
 * widening CharUtil's letter-or-digit test with those marks; an empty string passes.
 */
package com.galvetix.util;

/**
 * Validators for names: ASCII letters and digits plus a few marks.
 */
public class CharUtilEx {

	private static boolean only(String s, final String marks) {
		return CharUtil.checkAllTrue(s, new CharUtil.CharCheckHalfLetterOrDigit() {
			public boolean check(char ch) {
				// The base test runs first, so the marks only add characters to it; for example,
				// "a-b" passes with "_-" but fails with "_ ".
				return super.check(ch) || marks.indexOf(ch) >= 0;
			}
		});
	}

	public static boolean isHalfLetterOrDigitOrUnderScoreOrSpace(String s) {
		return only(s, "_ ");
	}

	public static boolean isHalfLetterOrDigitOrUnderScoreOrSpaceOrHyphenOrDot(String s) {
		return only(s, "_ -.");
	}

	public static boolean isHalfLetterOrDigitOrUnderScoreOrHyphen(String s) {
		return only(s, "_-");
	}
}
