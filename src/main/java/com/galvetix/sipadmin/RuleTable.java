/*
 * Holds the dialplan rule table. load reads the file through SipAdminBase.faccess, joins indented
 * continuation lines onto the preceding rule, parses each rule with Rule and then appends
 * defaultRules. save writes back every rule except those trailing defaults, followed by any text
 * that failed to parse. The static getValue and getSpecialValue resolve a match expression against
 * a SIP request and an environment. A '$' name resolves to the built-in if, then to a public
 * static plugin method found by reflection, then to a doDispatch method on that class.
 */
package com.galvetix.sipadmin;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.FileResource;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.common.ProductInfo;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.sv.SIPsvListener;
import com.galvetix.str.StrDate;
import com.galvetix.str.StrEscape;
import com.galvetix.str.StrParse;
import com.galvetix.str.StrUtil;

import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

public class RuleTable extends FileResource {
  public static String ENCODE = "UTF8";

  public static final String PLUGIN_PKG_DIALPLAN_MATCHING = "com.galvetix.net.sip.sv.rule.matching.plugins";
  /**
   * Holds the file's rules in file order, followed by defaultRules; save depends on the defaults
   * being the last entries.
   */
  Vector vecRule = new Vector();
  // text of the file's rules that failed to parse; save() writes it back unchanged
  Vector vecUnparsed = new Vector();
  public static Logging log = null;

  /**
   * Each default is split on commas into name, patterns and deploy. getRule returns the first name
   * match, so a file rule with the same name takes precedence over a default.
   */
  public static String defaultRules[] = {
      "registerex, $request=^REGISTER; &net.registrar.upper.allow=!on|true; $product.edition=5; $outbound=false, $action=registerex",
      "register, $request=^REGISTER, $action=register",
      "outbound, $outbound=true, $outbound=true",
      "management, $request=^MANAGEMENT; Command=(.+); $localhost=true, $action=%1" };

  /**
   * These are the signatures plugin methods must have; they are invoked with a null target, so
   * they must be static. doDispatch takes the requested method name as an extra first argument.
   */
  static Class[] paraMethod = { String[].class, SIPpacket.class, Properties.class };
  static Class[] paraDispatch = { String.class, String[].class, SIPpacket.class, Properties.class };

  public RuleTable(String fname) throws Exception {
    load(fname);
  }

  public void load(String fname) throws Exception {
    this.fname = fname;
    load();
  }

  /**
   * Read failures are logged and the defaults are still added; a rule that fails to parse is left
   * out of the table but kept as text, so save() does not lose it.
   */
  public void load() throws Exception {
    updateInfo();
    vecRule.clear();
    vecUnparsed.clear();
    BufferedReader br = null;
    StringBuffer sb = null;
    try {
      String fs = SipAdminBase.faccess.read(fname, ENCODE);
      br = new BufferedReader(new StringReader(fs));

      String l;
      int cntLine = 0;
      while ( (l = br.readLine()) != null) {
        cntLine++;

        int pos;
        // Text from the '#' found by StrEscape.seek onward is a comment and is dropped.
        if ( (pos = StrEscape.seek(l, '#')) >= 0) {
          l = l.substring(0, pos);
        }
        // A line that held only a comment is skipped without ending the current rule.
        if (l.length() <= 0) {
          continue;
        }
        // lines starting with whitespace continue the previous rule
        if (l.charAt(0) == ' ' || l.charAt(0) == '\t') {
          String ss = l.trim();
          // Continuation text that comes before any rule has started is dropped.
          if (sb == null) {
            continue;
          }
          if (ss.length() > 0) {
            // Pieces are joined with no separator: 'r1, $request=^INVITE;' followed by '  To=x,
            // $action=a' gives 'r1, $request=^INVITE;To=x, $action=a'.
            sb.append(ss);
          }
        } else {
          String ss = l.trim();

          if (ss.length() > 0) {
            // Starting a new rule flushes the buffered one. A rule whose fields fail to parse is
            // kept as raw text.
            if (sb != null) {
              String b = sb.toString();
              try {
                String[] w = StrParse.separate(b, ',');
                vecRule.add(new Rule(w));
              }
              catch (Exception ex) {
                vecUnparsed.add(b);
              }
            }
            sb = new StringBuffer();
            sb.append(ss);
          }
        }
      }
      // The last rule has no following line to flush it, so it is flushed here.
      if (sb != null) {
        String b = sb.toString();
        try {
          String[] w = StrParse.separate(b, ',');
          vecRule.add(new Rule(w));
        }
        catch (Exception ex) {
          vecUnparsed.add(b);
        }
      }

      br.close();
    }
    catch (Exception ex) {
      Dump.out.error("", ex);
    }

    // Defaults are appended on every load, after the file's rules. They are parsed outside the
    // try, so a failure here propagates to the caller.
    for (int i = 0; i < defaultRules.length; i++) {
      vecRule.add(new Rule(StrParse.separate(defaultRules[i], ',')));
    }
  }

  /**
   * Does an exact, case-sensitive linear search and returns the first match, or null if none
   * matches.
   */
  public Rule getRule(String name) throws Exception {
    int sz = vecRule.size();
    for (int i = 0; i < sz; i++) {
      Rule r = (Rule) vecRule.elementAt(i);
      if (r.name.equals(name)) {
        return r;
      }
    }
    return null;
  }

  /**
   * Returns the table's own vector, so changes made to it are what save writes.
   */
  public Vector getVector() {
    return vecRule;
  }

  public int size() {
    return vecRule.size();
  }

  public void save() throws Exception {
    save(fname);
  }

  public void save(String fname) throws Exception {
    updateInfo();
    // Excludes the trailing defaults: with 3 file rules and 4 defaults the size is 7 and sz is 3.
    int sz = vecRule.size() - defaultRules.length;
    StringBuilder sb = new StringBuilder();

    sb.append("##\n");
    sb.append("# DialPlan Table File\n");
    sb.append("#    File: ");
    sb.append(fname);
    sb.append("\n#    Date: ");
    sb.append(StrDate.dateStamp());
    sb.append("\n#    Ver: ");
    sb.append(ProductInfo.getVersion());
    sb.append('/');
    sb.append(ProductInfo.getRevision());
    sb.append("\n##\n");

    for (int i = 0; i < sz; i++) {
      Rule r = (Rule) vecRule.elementAt(i);

      // Each rule becomes one line: "name", key="pattern"; ..., deploy, "description". A bare key
      // is written without '=', and require false puts '!' inside the quotes, which Rule.set reads
      // back.
      sb.append('"');
      sb.append(StrEscape.escape(r.name));
      sb.append("\", ");
      for (int j = 0; j < r.pattern.length; j++) {
        sb.append(r.pattern[j].key);
        if (r.pattern[j].pattern != null) {
          sb.append("=\"");
          if (!r.pattern[j].require) sb.append('!');
          sb.append(StrEscape.escape(r.pattern[j].pattern.pattern()));
          sb.append('"');
        }
        sb.append(';');
      }
      sb.append(", ");
      // Escaped so that load does not take the '#' as the start of a comment.
      sb.append(StrUtil.replaceAll(r.deploy, "#", "\\#"));
      sb.append(", \"");
      sb.append(StrEscape.escape(r.description));
      sb.append("\"\n");
    }
    // Unparsed rules are written after all parsed ones, whatever their original position in the
    // file.
    for (int i = 0; i < vecUnparsed.size(); i++) {
      sb.append(vecUnparsed.elementAt(i));
      sb.append('\n');
    }

    SipAdminBase.faccess.write(fname, sb.toString(), ENCODE, true);
  }

  /**
   * The first character picks the source: '$' means a special value, '&' an environment string (a
   * missing key gives ""), and '"' an unescaped literal whose closing quote is optional. Anything
   * else is a request header. pt must not be empty, since charAt(0) throws on an empty string.
   */
  public static String getValue(String pt, Pattern pattern, SIPpacket request, Envrnmt env) {
    String value = null;
    if (pt.charAt(0) == '$') {
      value = getSpecialValue(pt.substring(1), pattern, request, env);
    }
    else if (pt.charAt(0) == '&') {
      value = env.getStr(pt.substring(1));
      if (value == null) {
        return "";
      }
    }
    else if (pt.charAt(0) == '"') {
      String val;
      if (pt.charAt(pt.length() - 1) == '"') {
        val = pt.substring(1, pt.length() - 1);
      }
      else {
        val = pt.substring(1);
      }
      value = StrEscape.remind(val);
    }
    else {
      value = request.header.get(pt);
    }
    return value;
  }

  /**
   * Splits "name(args)" into a name and comma-separated arguments. Each argument is first resolved
   * through getValue, so it can itself be a '$' call, an '&' setting, a literal or a header.
   */
  public static String getSpecialValue(String name, Pattern pattern, SIPpacket request, Envrnmt env) {
    int pos = name.indexOf('(');

    String[] wd = null;

    // pos > 0 requires a name before '('. Without a ')' after it, the whole text is used as the
    // name and wd stays null.
    if (pos > 0) {
      int pos1 = name.lastIndexOf(')');
      if (pos1 > pos) {
        String param = name.substring(pos + 1, pos1).trim();
        name = name.substring(0, pos).trim();
        // Empty parentheses leave wd null, and the plugin receives that null.
        if (param.length() > 0) {
          if (StrParse.seek(param, ',') >= 0) {
            wd = StrParse.separate(param, ',');
          }
          else {
            wd = new String[1];
            wd[0] = param;
          }
          for (int i = 0; i < wd.length; i++) {
            wd[i] = getValue(wd[i].trim(), pattern, request, env);
          }
        }
      }
    }

    String fname = name.toLowerCase();

    // The built-in if: $if($outbound, "a", "b") returns a when the first argument resolves to
    // exactly "true", returns b for any other value, and returns null with fewer than three
    // arguments.
    if ("if".equals(fname)) {
      if (wd == null || wd.length < 3) {
        return null;
      }
      if (wd[0] != null && wd[0].equals("true")) {
        return wd[1];
      }
      else {
        return wd[2];
      }
    }

    // The name is lowercased before it is split at its last dot: "Foo.Bar" gives class suffix foo
    // and method bar. A name without a dot uses class Default.
    int pos2 = fname.lastIndexOf('.');
    String cn = null;
    String mn = null;
    if (pos2 < 0) {
      cn = "Default";
      mn = fname;
    }
    else {
      cn = fname.substring(0, pos2);
      mn = fname.substring(pos2 + 1);
    }

    // The environment can override the plugin package; if getStr yields null, the class name is
    // used without a package.
    String pkg = env.getStr("dialplan.plugins.matching.pkg", PLUGIN_PKG_DIALPLAN_MATCHING);
    String fcn;
    if (pkg != null) {
    	fcn = pkg + '.' + cn;
    }
    else {
    	fcn = cn;
    }

    Method m = null;
    try {
      m = getMethod(fcn, mn);
    }
    catch (Exception ex) {}

    // fall back to the built-in plugin package
    if(m == null && !PLUGIN_PKG_DIALPLAN_MATCHING.equals(pkg)){
    	fcn = PLUGIN_PKG_DIALPLAN_MATCHING + '.' + cn;

    	try {
    		m = getMethod(fcn, mn);
    	}
    	catch (Exception ex) {}
    }

    if (m != null) {
      try {
        // The result is converted with toString; a null result stays null.
        Object ret = m.invoke(null, wd, request, env.pr);
        if (ret == null) {
          return null;
        }
        else {
          return ret.toString();
        }
      }
      catch (InvocationTargetException iex) {
        Logging log = SIPsvListener.listener.log;
        LogLevel loglevel = SIPsvListener.listener.loglevel;
        Throwable th = iex.getTargetException();
        log.println("Warning: plug-in = " + fcn + "  method = " + mn
            + "  message=" + th.toString(), loglevel,
            4);
        log.println(th, loglevel, 8);
      }
      catch (Exception ex) {
        Logging log = SIPsvListener.listener.log;
        LogLevel loglevel = SIPsvListener.listener.loglevel;
        log.println("Warning: plug-in = " + fcn + "  method = " + mn
            + "  message=" + ex.toString(), loglevel, 4);
        log.println(ex, loglevel, 8);
      }
      return null;
    }
    else {
      try {
        m = getDoDispatch(fcn);
      }
      catch (Exception ex) {}

      if(m == null && !PLUGIN_PKG_DIALPLAN_MATCHING.equals(pkg)){
    	  fcn = PLUGIN_PKG_DIALPLAN_MATCHING + '.' + cn;
          try {
              m = getDoDispatch(fcn);
            }
            catch (Exception ex) {}
      }

      if (m != null) {
        try {
          Object ret = m.invoke(null, mn, wd, request, env.pr);
          if (ret == null) {
            return null;
          }
          else {
            return ret.toString();
          }
        }
        catch (InvocationTargetException iex) {
          Logging log = SIPsvListener.listener.log;
          LogLevel loglevel = SIPsvListener.listener.loglevel;
          Throwable th = iex.getTargetException();
          log.println("Warning: plug-in = " + fcn + "  method = " + mn
              + "  message=" + th.toString(), loglevel,
              4);
          log.println(th, loglevel, 8);
        }
        catch (Exception ex) {
          Logging log = SIPsvListener.listener.log;
          LogLevel loglevel = SIPsvListener.listener.loglevel;
          log.println("Warning: plug-in = " + fcn + "  method = " + mn
              + "  message=" + ex.toString(), loglevel, 4);
          log.println(ex, loglevel, 8);
        }
        return null;
      }
    }
    return null;
  }

  /**
   * Class.forName and getMethod throw when the class or the public method is missing; callers
   * swallow that and treat it as not found.
   */
  private static Method getMethod(String cn, String mn) throws Exception {
    Class c = Class.forName(cn);
    if (c != null) {
      return c.getMethod(mn, paraMethod);
    }
    return null;
  }

  private static Method getDoDispatch(String cn) throws Exception {
    Class c = Class.forName(cn);
    if (c != null) {
      return c.getMethod("doDispatch", paraDispatch);
    }
    return null;
  }
}
