/*
 * Validates user names and passwords one character at a time. Each character must pass
 * CharCheckHalfLetterOrDigit or appear in the method's allowed punctuation set.
 */
package com.galvetix.sipadmin;

import com.galvetix.util.CharUtil;


public class SipAdminUtil{

	public static String USERS_CHAR = "&=+$,;?/-_.!~*'()";
	/**
	 * Narrower than USERS_CHAR: ';', '?' and '/' are not allowed in passwords.
	 */
	public static String PW_CHAR = "-_.!~*'()&=+$,";
  
  
	public static boolean isUser(String s){
		
		class Check extends CharUtil.CharCheckHalfLetterOrDigit{
			public boolean check(char ch){
				if(super.check(ch)){ return true; }
				if(USERS_CHAR.indexOf(ch) >= 0){ return true; }
				return false;
			}
		}
		return CharUtil.checkAllTrue(s, new Check());
	}
	public static boolean isPw(String s){
		
		class Check extends CharUtil.CharCheckHalfLetterOrDigit{
			public boolean check(char ch){
				if(super.check(ch)){ return true; }
				if(PW_CHAR.indexOf(ch) >= 0){ return true; }
				return false;
			}
		}
		return CharUtil.checkAllTrue(s, new Check());
	}  
	
}
