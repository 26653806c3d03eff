/*
 * Parses one dialplan rule from its comma-split fields: a name, a ';'-separated list of match
 * entries, a deploy string and an optional description. Each entry becomes a RulePattern with a
 * key and a compiled regex, or a bare key with a null pattern. RuleTable.load builds rules this
 * way, and RuleTable.save writes them back in the same field order.
 */
package com.galvetix.sipadmin;

import com.galvetix.net.sip.sv.rule.RulePattern;
import com.galvetix.str.StrEscape;
import com.galvetix.str.StrParse;
import com.galvetix.str.StrUtil;
import com.galvetix.util.StringUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Rule {

  public final static int PARAM_MAX = 4;

  public String	name = null;
  public String	deploy = null;
  public String	description = null;
  public RulePattern[] pattern = null;
  public boolean bPreCheck = false;

  public long cntEvaled = 0L;
  public long cntMatched = 0L;
  
  public Rule() {
    name = "";
    deploy = "";
    description = "";
    pattern = new RulePattern[0];
  }

  public Rule(String[] s) throws Exception {
    set(s);
  }

  /**
   * Needs at least three fields, or it throws. An invalid regex makes Pattern.compile throw out of
   * here, and RuleTable.load catches that to keep the rule as unparsed text.
   */
  public void set(String[] s) throws Exception {
    if (s.length < 3){
      throw new Exception("can't find a parameter any more.");
    }
    name = StrEscape.remind( StrUtil.leaveOut( '"', s[0].trim()));
    if( s.length > 3 ){
      description = StrEscape.remind( StrUtil.leaveOut( '"', s[3].trim()));
    }else{
      description = "";
    }
    // RuleTable.save writes each '#' in deploy as \#, because load cuts lines at '#'; this turns
    // it back.
    deploy = StrUtil.replaceAll( s[2].trim(), "\\#", "#");

    ArrayList myPattern = new ArrayList();

    String[] w = StrParse.separate(s[1], ';');
    for( int i = 0;i < w.length;i++ ){
      String line = w[i];
      int pos = StrParse.seek( line, '=');
      if( pos >= 0 ){
        RulePattern r = new RulePattern();

        r.key = StringUtil.substrTrim( line, 0, pos);
        String pt = StrUtil.leaveOut( '"', StringUtil.substrTrim( line, pos + 1, line.length()));
        
        // A leading '!' sets require to false. For the default entry
        // &net.registrar.upper.allow=!on|true, require becomes false and on|true is what gets
        // compiled.
        if( pt.indexOf("!") == 0  ){
        	r.require = false;
        	pt = StrUtil.leaveOut( '"', StringUtil.substrTrim( pt, 1, pt.length()));
        }
        
        if (r.key.equalsIgnoreCase("$precheck") && pt.equalsIgnoreCase("true")){
          bPreCheck = true;
        }
        
        r.pattern = Pattern.compile( StrEscape.remind( pt));

        myPattern.add(r);
      }else{
        String key = line.trim();
        if( key.length() > 0 ){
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
