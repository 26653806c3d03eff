/*
 * Parses rules the way Rule.set does, but keeps going on a bad regex. A pattern that fails to
 * compile is stored as text in a RulePatternEx whose pattern stays null, and errorflag counts each
 * such failure. Callers can therefore check that count instead of catching an exception.
 */
package com.galvetix.sipadmin;

import com.galvetix.net.sip.sv.rule.RulePattern;
import com.galvetix.str.StrEscape;
import com.galvetix.str.StrParse;
import com.galvetix.str.StrUtil;
import com.galvetix.util.StringUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;


public class RuleEx extends Rule {

  public int errorflag; // no initializer: set() runs inside the super constructor, before field initializers

  public RuleEx() throws Exception{
    super();
  }

  /**
   * Rule's constructor calls set, which dispatches to the override here, so building from fields
   * does not throw on an invalid regex.
   */
  public RuleEx(String[] s) throws Exception {
    super(s);
  }

  /**
   * Copies fields from an existing rule. The pattern array is shared rather than copied, and
   * errorflag stays 0.
   */
  public RuleEx(Rule rl){
    name = rl.name;
    deploy = rl.deploy;
    description = rl.description;
    pattern = rl.pattern;
    bPreCheck = rl.bPreCheck;
  }

  public void set(String[] s) throws Exception {
    if (s.length < 3){
      throw new Exception("can't find a parameter any more.");
    }

    name = StrEscape.remind( StrUtil.leaveOut( '"', s[0].trim()) );
    if( s.length > 3 ){
      description = StrEscape.remind( StrUtil.leaveOut( '"', s[3].trim()));
    }else{
      description = "";
    }
    deploy = s[2].trim();

    ArrayList myPattern = new ArrayList();

    String[] w = StrParse.separate( s[1], ';' );
    for( int i = 0;i < w.length;i++ ){
      String line = w[i];

      int pos = StrParse.seek( line, '=' );
      if( pos >= 0 ){
        RulePatternEx r = new RulePatternEx();
        r.key = StringUtil.substrTrim( line, 0, pos );
        String pt = StrUtil.leaveOut( '"', StringUtil.substrTrim( line, pos + 1, line.length() ));

        if (pt.indexOf("!") == 0 ){
          r.require = false;
          pt = StrUtil.leaveOut( '"', StringUtil.substrTrim( pt, 1, pt.length() ));
        }

        // A $precheck entry only sets bPreCheck and is left out of pattern, whereas Rule.set
        // compiles and keeps it.
        if (r.key.equalsIgnoreCase("$precheck")){
          if (pt.equalsIgnoreCase("true")){
            bPreCheck = true;
          }
        }else{
          try{
            r.pattern = Pattern.compile( StrEscape.remind( pt ));
          }
          catch(PatternSyntaxException pex){
            r.ptnString = StrEscape.remind( pt );
            errorflag++;
          }
          myPattern.add(r);
        }
      }else{
        String key = line.trim();
        if (key.length() > 0){
          RulePattern r = new RulePattern();
          r.key = key;
          r.pattern = null;
          myPattern.add(r);
        }
      }
    }

    pattern = new RulePattern[ myPattern.size()];
    myPattern.toArray(pattern);
  }
}
