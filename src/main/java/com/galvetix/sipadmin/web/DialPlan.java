/*
 * Serves the dial plan admin page. It loads the rule table from the rule file and splits its rules
 * into precheck, general and hidden lists. It then applies one edit (drag move, up, down, copy,
 * rename, delete) to the list picked by the type parameter and writes the whole table back in a
 * fixed order. Operations whose name starts with '~' get a JSON reply whose rule rows are prebuilt
 * HTML, and the rest go through execJsp, which may instead redirect to the edit or import page or
 * send the rule file for export. The static helpers render patterns and deploy strings as HTML,
 * tagging keys and values with CSS classes found by lookup in the SIP header list and in two
 * dictionaries cached after a successful read. The static bChanged flag is shared by every
 * request: each saved edit sets it, and only a successful 'updatenow' clears it.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.net.sip.SIPheader;
import com.galvetix.net.sip.sv.rule.RulePattern;
import com.galvetix.net.sip.sv.session.SessionPlugin;
import com.galvetix.sipadmin.Rule;
import com.galvetix.sipadmin.RulePatternEx;
import com.galvetix.sipadmin.RuleTable;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.CharUtil;
import com.galvetix.util.CharUtilEx;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DialPlan extends SipAdminBase {

  public static String FAILED_SERVERUPDATE = "Could not update the SIP Server settings.";
  public static String FAILED_SAMENAME = "The rule name is already in use.";

  /**
   * Header names added to sipheaders by initPlanVals on top of the HEADER_ constants of SIPheader,
   * so pattern keys using them are shown as SIP headers.
   */
  public static String[] EX_SIP_HEADER =
      new String[] { "command", "x-pbx-param", "x-pbx-sender", "x-reg-check-sender", "x-uc" };
  /**
   * Prefixes appended to the matching keys; isMatchingKey tests keys with startsWith, so '$pbx.'
   * covers every key beginning with it.
   */
  public static String[] EX_MATCHING_KEY = new String[] { "$regaddr", "$pbx.", "$page.", "$pal." };
  /**
   * Deploy keys put at the front of ENV by getEnv; only entries whose first character is '&' are
   * kept.
   */
  public static String[] EX_DEPLOY =
      new String[] { "&net.registrar.useoriginal.username", "&net.registrar.usealias.username" };

  /**
   * Caches filled on the first call of getMathingKeys and getEnv; once set they are returned as
   * they are, so later changes to the dictionary files do not reach these arrays.
   */
  public static String[] MATCHING_KEYS = null;
  public static String[] ENV = null;

  /**
   * Static, so it is shared by all requests: any saved edit sets it, only a successful 'updatenow'
   * clears it, and while it is set with the server active execCommon adds the reminder to apply
   * the rules.
   */
  public static boolean bChanged = false;
  /**
   * Filled by execCommon for one request: vecPc holds precheck rules, vecGeneral the others,
   * vecHidden those whose name starts with '{'; vec points at the list being edited, which is
   * vecGeneral unless type is 1.
   */
  public Vector vecPc = new Vector();
  public Vector vecGeneral = new Vector();
  public Vector vecHidden = new Vector();
  public Vector vec = vecGeneral; // current vector
  public boolean bHideDisabled = true;
  /**
   * Read from the 'type' request parameter in exec; 1 selects the precheck list and the
   * pre_dialplan menu, and any other value selects the general list.
   */
  public short type = 0;

  /**
   * Created anew for each '~' operation and filled by the AJAX helpers before response writes it
   * out.
   */
  private JSONObject _JsonObject;

  public DialPlan() {
    setCheckScope("sipadmin");
    topic_number = TOPIC_DIAL_PLAN;
  }

  protected boolean exec() throws IOException {
    // A leading '~' marks an AJAX call, which is answered with JSON and makes exec return false;
    // any other operation returns execJsp's result.
    String op = getParam("operation", "");
    type = StringUtil.toShort(getParam("type", "0"), (short) 0);

    if (op.startsWith("~")) {
      execAjax(op);
    } else {
      return execJsp(op);
    }
    return false;
  }

  private void execAjax(String op) throws IOException {
    _JsonObject = new JSONObject();

    // A login domain blocks the page; the AJAX caller gets 403 where execJsp would redirect.
    String to = canShow();
    if (null != to) {
      sendError(HttpServletResponse.SC_FORBIDDEN);
      return;
    }

    // A message that exists before any operation runs is sent back on its own; to is null here, so
    // no 'go' field is added.
    if (message.length() != 0) {
      responseMessageForAjax(message, to);
      return;
    }

    execCommon(op);

    if (message.length() != 0) {
      _JsonObject.put("message", message);
    }

    response(_JsonObject, HttpServletResponse.SC_OK);
  }

  private void execCommon(String op) {
    try {
      // The file is read again on every request, so each edit starts from the saved state and the
      // lists built below last only for this request.
      RuleTable ruletable = new RuleTable(getRuleFileName());
      String rulename = getParam("rulename", "");

      Vector vec_whole = ruletable.getVector();

      // skip the default rules at the end
      for (int i = 0; i < vec_whole.size() - RuleTable.defaultRules.length; i++) {
        // The loop bound assumes RuleTable.defaultRules sits at the tail of the vector; those
        // rules are appended again after the edit, so they never enter any of the three lists.
        Rule r = (Rule) (vec_whole.get(i));
        // The $precheck key is stripped from each loaded rule so it is neither shown nor edited;
        // membership stays in bPreCheck and in the list the rule goes to, and addPrecheck puts the
        // key back on precheck rules before saving.
        removePrecheck(r);
        // A name starting with '{' takes priority over bPreCheck, so such a rule goes to vecHidden
        // even when it is a precheck rule.
        if (r.name.startsWith("{")) {
          vecHidden.add(r);
        } else if (r.bPreCheck) {
          vecPc.add(r);
        } else {
          vecGeneral.add(r);
        }
      }

      if (type == 1) {
        vec = vecPc;
      }

      // Searched only in the selected list, so a name from the other list gives -1 and the edit
      // branches below are skipped without saving.
      int targetRuleIndex = getIndex(vec, rulename);
      // togglehide, updatenow and ~getRules never save the table; every other operation needs a
      // rule that exists in vec.
      if (op.equals("togglehide")) {
        bHideDisabled = getParam("checkhide", "false").equals("true");

      } else if (op.equals("updatenow")) {
        // On success the running server has the current rules, so the pending-change flag is
        // cleared.
        if (!updateCommand("rule")) {
          message = FAILED_SERVERUPDATE;
        } else {
          bChanged = false;
        }

      } else if (op.equals("~getRules")) {
        doAjaxList();

      } else {
        if (Dump.out.isDebugEnabled()) {
          Dump.out.debug("rulename=" + rulename + ",targetRuleIndex=" + targetRuleIndex);
        }

        if (targetRuleIndex >= 0) {
          if ("~moveRules".equals(op)) {
            doAjaxMoveRules(vec, rulename, targetRuleIndex);

          } else if ("up".equals(op)) {
            // Swaps the rule with the one before it; the first rule stays in place.
            if (targetRuleIndex > 0) {
              Rule r_cur = (Rule) (vec.get(targetRuleIndex));
              Rule r_up = (Rule) (vec.get(targetRuleIndex - 1));
              vec.set(targetRuleIndex, r_up);
              vec.set(targetRuleIndex - 1, r_cur);
            }

          } else if ("down".equals(op)) {
            // Swaps the rule with the one after it; the last rule stays in place.
            if (targetRuleIndex < vec.size() - 1) {
              Rule r_cur = (Rule) (vec.get(targetRuleIndex));
              Rule r_down = (Rule) (vec.get(targetRuleIndex + 1));
              vec.set(targetRuleIndex, r_down);
              vec.set(targetRuleIndex + 1, r_cur);
            }

          } else if ("copy".equals(op)) {
            // The new name is trimmed and cut to 20 characters before it is checked.
            String newName = StringUtil.getLeft(getParam("newname").trim(), 20);
            // Names are checked only against the list being shown, so the same name may still
            // exist in the other list or among the hidden rules.
            if (!CharUtilEx.isHalfLetterOrDigitOrUnderScoreOrSpace(newName)) {
              message = DialPlanEdit.INVALID_NAME;
              return;
            } else {
              for (int ii = 0; ii < vec.size(); ii++) {
                Rule tmpRule = (Rule) (vec.get(ii));
                if (tmpRule.name.equals(newName)) {
                  message = FAILED_SAMENAME;
                  return;
                }
              }
              Rule r_cur = (Rule) (vec.get(targetRuleIndex));
              // The copy goes right after its source: copying the rule at index 2 puts the new
              // rule at index 3 and moves the later rules down by one.
              vec.add(targetRuleIndex + 1, copyRule(r_cur, newName));
            }

          } else if (op.equals("rename")) {
            // Cut to 20 characters and trimmed again, since the cut can leave a trailing space.
            String newName = StringUtil.getLeft(getParam("newname").trim(), 20).trim();

            if (!CharUtilEx.isHalfLetterOrDigitOrUnderScoreOrSpace(newName)) {
              message = DialPlanEdit.INVALID_NAME;
              return;
            } else {
              for (int ii = 0; ii < vec.size(); ii++) {
                Rule tmpRule = (Rule) (vec.get(ii));
                // The rule being renamed is skipped, so giving a rule its own name is accepted.
                if (ii != targetRuleIndex && tmpRule.name.equals(newName)) {
                  message = FAILED_SAMENAME;
                  return;
                }
              }
              ((Rule) vec.get(targetRuleIndex)).name = newName;
            }

          } else if (op.equals("delete")) {
            vec.remove(targetRuleIndex);
          }

          // finish op.
          vec_whole.clear();
          // Every branch that found the rule and did not return early gets here. The whole table
          // is rebuilt in place: precheck rules with $precheck restored come first, then general
          // rules, then hidden rules, then the default rules, which is the layout the loading loop
          // above expects.
          for (int i = 0; i < vecPc.size(); i++) {
            addPrecheck((Rule) (vecPc.get(i)));
          }

          vec_whole.addAll(vecPc);
          vec_whole.addAll(vecGeneral);
          vec_whole.addAll(vecHidden);
          for (int i = 0; i < RuleTable.defaultRules.length; i++) {
            vec_whole.add(RuleTable.defaultRules[i]);
          }

          // saveRuleTable rethrows on failure, which skips setting bChanged and the log line and
          // goes to the catch below.
          saveRuleTable(ruletable, getRuleFileName());
          bChanged = true;
          SystemLog.out.info(SystemLog.SETTINGS_CHANGED
              + " (Dial Plan:Modified) - "
              + getLogString());
        }
      }

    } catch (Exception e) {
      // Errors are only logged; the request still finishes with whatever message has been set.
      Dump.out.error("", e);
    } finally {
      if (Dump.out.isDebugEnabled()) {
        Dump.out.debug("message.length=" + message.length() + ",isServerActive()="
            + isServerActive() + ",bChanged=" + bChanged);
      }
      // The reminder is used only when no other message was set, so it never replaces an error
      // message.
      if ((message.length() == 0) && isServerActive() && bChanged) {
        message = "Changes have been made to dial plan. Click on \"Apply Rules\" button if you would like to apply the change.";
      }
    }
  }

  // return null or the page to go to
  private String canShow() {
    // Any login domain sends the user to the domain edit page; without one the page may be shown.
    String domain = getLoginDomain();
    if (null != domain) {
      return "sipadmin.web.DomainEdit";
    }
    return null;
  }

  private void response(JSONObject json, int status) throws IOException {
    // The flags are added to _JsonObject, not to json; every caller passes _JsonObject, so both
    // flags end up in the written body.
    _JsonObject.put("isServerActive()", new Boolean(isServerActive()));
    _JsonObject.put("bChanged", new Boolean(bChanged));
    response(json.toJSONString().getBytes("UTF-8"), status);
  }

  private void response(byte[] bytes, int status) throws IOException {
    HttpServletResponse res = getResponse();
    ServletOutputStream os = null;
    try {
      os = res.getOutputStream();
      os.write(bytes);
    } finally {
      if (null != os) {
        try {
          os.close();
        } catch (Throwable t) {
          Dump.out.error("", t);
        }
      }
    }
    res.setStatus(status);
  }

  private boolean execJsp(String op) throws IOException {
    String to;
    to = canShow();
    if (null != to) {
      go(to);
      return false;
    }

    // A message set before any operation is shown as it is, and no operation runs.
    if (message.length() != 0) {
      return true;
    }
    try {
      // These operations only redirect and never load or change the rule table.
      if ("updateedit".equals(op) || "newedit".equals(op)) {
        go("sipadmin.web.DialPlanEdit");
        return false;

      } else if ("export".equals(op)) {
        // Export sends the rule file itself as a download under the file's own name.
        String rulename = getRuleFileName();
        File f = new File(rulename);
        HttpUtil.downloaded(getResponse(), f, f.getName(), "application/tbl");
        return false;

      } else if ("import".equals(op)) {
        go("sipadmin.web.DialPlanImport");
        return false;
      }
      execCommon(op);
    } finally {
      // strCriticalError is shown only when no other message was set.
      if (message.length() == 0) {
        if (strCriticalError.length() > 0) {
          message = strCriticalError;
        }
      }
    }
    return true;
  }

  private void responseMessageForAjax(String message, String go) throws IOException {
    _JsonObject.put("message", message);
    if (go != null) {
      _JsonObject.put("go", go);
    }
    response(_JsonObject, HttpServletResponse.SC_OK);
  }

  // return -1: not found
  public static int getIndex(List vec, String rulename) {
    // Exact, case-sensitive name match; the first match wins.
    for (int i = 0; i < vec.size(); i++) {
      String name = ((Rule) vec.get(i)).name;
      if (rulename.equals(name)) {
        return i;
      }
    }
    return -1;
  }


  private void doAjaxMoveRules(Vector vec, String dragRulename, int dragIndex) throws IOException {
    // The drop target is taken from 'after'; 'before' is read only when 'after' is missing.
    String dropRulename = getParam("after", null);
    boolean isAfter = dropRulename != null;
    if (!isAfter) {
      dropRulename = getParam("before", null);
    }
    if (Dump.out.isDebugEnabled()) {
      Dump.out.debug("dragRulename=" + dragRulename + ",dropRulename=" + dropRulename + ",isAfter="
          + isAfter);
    }

    int dropIndex = -1;
    if (isAfter) {
      dropIndex = getIndex(vec, dropRulename);
      // The insert index is computed before remove runs, since Java evaluates arguments from left
      // to right. The dragged rule takes the drop rule's slot and pushes it down one place: with
      // A,B,C,D, dropping D (3) on B (1) uses index 1 and gives A,D,B,C, and dropping A (0) on C
      // (2) uses index 1 after the removal and gives B,A,C,D.
      if (dropIndex >= 0 && dropIndex != dragIndex) {
        vec.add(dropIndex - ((dropIndex < dragIndex) ? 0 : 1), (Rule) vec.remove(dragIndex));
      }
    }
    if (dropIndex < 0) {// not found or "before": move to the end
      vec.add((Rule) vec.remove(dragIndex));
    }

    // The reply carries the reordered list, and execCommon saves the table afterwards.
    doAjaxList();
  }

  private void doAjaxList() throws IOException {
    // Boolean.parseBoolean gives true only for 'true' in any case, so a missing or different
    // 'hide' value shows disabled rules.
    String strHideDisabled = super.getParam("hide", null);
    try {
      bHideDisabled = Boolean.parseBoolean(strHideDisabled);
    } catch (Throwable t) {
      bHideDisabled = false;
    }

    int tmp_i = 0;
    // Leading names starting with '<' and trailing names starting with '{' are left out; with
    // names <a, b, c, {d this gives left 1 and right 2, and createRulesJson receives the exclusive
    // end 3.
    while (tmp_i < vec.size() && ((Rule) vec.get(tmp_i)).name.startsWith("<")) {
      tmp_i++;
    }
    int left = tmp_i;

    tmp_i = vec.size() - 1;
    while (tmp_i >= 0 && ((Rule) vec.get(tmp_i)).name.startsWith("{")) {
      tmp_i--;
    }
    int right = tmp_i;

    JSONArray jsonArray = createRulesJson(left, right + 1);
    _JsonObject.put("data", jsonArray);
  }

  private JSONArray createRulesJson(final int left, final int right) {
    JSONArray jsonRules = new JSONArray();
    StringBuilder sb = new StringBuilder();
    // Creating rule list
    for (int i = left; i < right; i++) {
      Rule rule = (Rule) vec.get(i);
      boolean disabled = isDisabled(rule);

      // A rule is left out only when it is disabled and disabled rules are hidden.
      boolean prints = (disabled && !bHideDisabled) || !disabled; // rule is not hidden.

      if (prints) { // include this rule in JSON.
        // num counts from left and includes skipped rules, so with three rules where the middle
        // one is disabled and hidden, the rows are numbered 1 and 3 and each number matches the
        // rule's position in the list.
        writeRuleHtml(rule, disabled, i - left + 1, sb);

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("name", rule.name);
        jsonObj.put("html", sb.toString());
        jsonRules.add(jsonObj);
        // The builder is reused, so it is emptied after each row.
        sb.delete(0, sb.length());
      }
    }
    return jsonRules;
  }

  private void writeRuleHtml(final Rule rule, final boolean disabled, final int num,
      StringBuilder html) {
    // The name is written in two encodings: HTML-escaped in the id, title and link text, and
    // JS-encoded inside the javascript: links, where it sits in a single-quoted string.
    String jsName = toJsStringContent(rule.name);
    html.append("<tr id=\"").append(HtmlUtil.escape(rule.name)).append("@rules\" class=\"");
    // Enabled rows get the class 'mover' and disabled rows 'disabled'; both keep dojoDndItem and
    // can still be dragged.
    if (!disabled) {
      html.append("mover");
    } else {
      html.append("disabled");
    }
    html.append(" dojoDndItem\" title=\"").append(HtmlUtil.escape(rule.description))
        .append("\">");
    // add Drag sign
    html.append("<th class=\"dojoDndHandle\" valign=\"top\">&nbsp;").append(Integer.toString(num))
        .append("<br /><img src=\"common/images/common/drag_handle_v_16x16.png\" border=\"0\" />")
        .append("</th>");
    // add Rule Name
    html.append("<th class=\"left\" dndDisabled><a href=\"javascript:updateedit( '")
        .append(jsName).append("', ").append(Integer.toString(num)).append(" )\" >")
        .append(HtmlUtil.escape(rule.name)).append("</a></th>");

    // add pattern
    html.append("<td class=\"patterns\" dndDisabled>").append(HtmlUtil.spaceIfEmpty(
        toDisplayPatternStringExceptDisabled(rule))).append("</td>");

    // add deploy
    html.append("<td class=\"patterns\" dndDisabled>").append(
        HtmlUtil.spaceIfEmpty(toDisplayDeployString(rule.deploy))).append("</td>");

    // add copy/delete icon
    html.append("<td align=\"center\" dndDisabled><a href=\"javascript:copy('");
    html.append(jsName);
    html.append("')\" class=\"copy\" title=\"Copy\" ><span>Copy</span></a>");
    html.append("<a href=\"javascript:del('");
    html.append(jsName);
    html.append("')\" class=\"delete\" title=\"Delete\"><span>Delete</span></a></td>");
    html.append("</tr>");
  }

  // encodes a value for use inside a single-quoted JavaScript string within an attribute
  private static String toJsStringContent(String s) {
    // Only ASCII letters, digits and '_' are copied as they are; every other char becomes a
    // six-character backslash-u escape of its UTF-16 code unit, so a space becomes backslash, u,
    // 0, 0, 2, 0, and no quote or markup character appears literally. A character outside the BMP
    // becomes two escapes, one per surrogate.
    StringBuilder sb = new StringBuilder(s.length() * 2);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", Integer.valueOf(c)));
      }
    }
    return sb.toString();
  }

  private Rule copyRule(Rule tmpR, String newname) {
    // The copy shares the source's pattern array, but addPrecheck and removePrecheck assign a new
    // array to r.pattern rather than changing the old one, so rebuilding one rule's patterns
    // leaves the other rule's array as it was.
    Rule r = new Rule();
    r.deploy = tmpR.deploy;
    r.description = tmpR.description;
    r.name = newname;
    r.pattern = tmpR.pattern;
    return r;
  }

  // helper functions

  public static void removePrecheck(Rule r) {
    // Null rules and rules with no pattern array are left unchanged.
    if (r == null || r.pattern == null) {
      return;
    }

    for (int i = 0; i < r.pattern.length; i++) {
      // Every $precheck entry is removed, matched ignoring case; after a removal i steps back so
      // the entry shifted into slot i is checked too, e.g. keys [$precheck, $PRECHECK, to] end as
      // [to].
      if ("$precheck".equalsIgnoreCase(r.pattern[i].key)) { // removes
        // the key
        RulePattern[] tmpArr = new RulePattern[r.pattern.length - 1];
        for (int j = 0; j < r.pattern.length; j++) {
          if (j != i) {
            if (j < i) {
              tmpArr[j] = r.pattern[j];
            } else {
              tmpArr[j - 1] = r.pattern[j];
            }
          }
        }
        r.pattern = tmpArr;
        i--; // # of pattern is decreased.
      }
    }
  }

  public static void addPrecheck(Rule r) {
    // Removing first leaves exactly one $precheck entry even if the rule already had one;
    // r.pattern must not be null, since its length is read right after.
    removePrecheck(r);
    RulePattern[] tmpArr = new RulePattern[r.pattern.length + 1];
    // The new entry goes first and matches the literal regex true.
    tmpArr[0] = new RulePattern();
    tmpArr[0].key = "$precheck";
    tmpArr[0].pattern = Pattern.compile("true");
    for (int i = 0; i < r.pattern.length; i++) {
      tmpArr[i + 1] = r.pattern[i];
    }
    r.pattern = tmpArr;
  }

  public static String[] toDisplayPatternStringArray(Rule r) {
    String[] tmpArr = new String[r.pattern.length];
    for (int i = 0; i < r.pattern.length; i++) {
      StringBuilder sb = new StringBuilder();
      // Each entry reads key, or key = value with '!' before the value when require is false; a
      // RulePatternEx with a non-empty ptnString shows that string instead of the compiled regex,
      // and the whole entry is HTML-escaped.
      sb.append(HtmlUtil.escape(DialPlanEdit.unescapeVal(r.pattern[i].key)));

      if (r.pattern[i] instanceof RulePatternEx
          && !((RulePatternEx) r.pattern[i]).ptnString.equals("")) {// RulePatternEx
        sb.append(" = ");
        sb
            .append(HtmlUtil.escape((r.pattern[i].require ? "" : "!")
                + ((RulePatternEx) r.pattern[i]).ptnString));

      } else if (r.pattern[i].pattern != null) {
        sb.append(" = ");
        sb.append(HtmlUtil.escape((r.pattern[i].require ? "" : "!")
            + DialPlanEdit.unescapeVal(r.pattern[i].pattern.pattern())));
      }
      tmpArr[i] = sb.toString();
    }
    return tmpArr;
  }


  private static final String PREFIX_ = "<span class=\"dialplan-replace-str\" >";

  private static final String SURFIX_ = "</span>";

  public static String toChangeColorOfReplaceString(String val) {
    // Only %1 to %9 are wrapped in the span; any other '%' is copied as it is.
    if (val.indexOf('%') < 0) {
      return val;
    }
    StringBuilder sb = new StringBuilder(val.length() + 20);
    int pos = 0;
    int newpos = 0;
    // For a%1b%x: %1 is wrapped and pos moves past its digit, then %x is copied up to and
    // including the '%' and pos moves one past it, giving a, the wrapped %1, then b%x.
    while ((newpos = val.indexOf('%', pos)) >= 0) {
      // A '%' at the very end has nothing after it, so the loop stops and the tail append below
      // copies it.
      if (newpos == val.length() - 1) {// Last
        break;
      }
      char c = val.charAt(newpos + 1);
      if (c >= '1' && c <= '9') {
        sb.append(val.substring(pos, newpos));
        sb.append(PREFIX_).append('%').append(c).append(SURFIX_);
        pos = newpos + 2;
      } else {
        sb.append(val.substring(pos, newpos + 1));
        pos = newpos + 1;
      }
    }

    sb.append(val.substring(pos));
    return sb.toString();
  }

  public static String toDisplayPatternStringExceptDisabled(Rule r) {
    StringBuilder sb = new StringBuilder(100);
    for (int i = 0; i < r.pattern.length; i++) {
      // The _disabled=true marker and any $precheck entry are not shown; a _disabled entry with
      // any other value is shown like any other key.
      if (("_disabled".equals(r.pattern[i].key)
          && "true".equals(r.pattern[i].pattern.pattern()))
          || ("$precheck".equals(r.pattern[i].key))) {
        continue;
      }
      if (sb.length() != 0) {
        sb.append("<br>");
      }
      // Entries are joined with <br>; an entry with no regex shows only its key.
      sb.append(toPatternDisplayKey(r.pattern[i].key));

      if (r.pattern[i].pattern != null) {
        sb.append("&nbsp;=&nbsp;");
        sb.append((r.pattern[i].require ? "" : "!")
            + toChangeColorOfReplaceString(toPatternDisplayVal(r.pattern[i].key,
                r.pattern[i].pattern.pattern())));
      }
    }
    return sb.toString();
  }

  public static String toDisplayDeployString(String dep) {
    String[] strArr = DialPlanEdit.toDisplay(dep);
    StringBuilder sb = new StringBuilder(100);
    for (int i = 0; i < strArr.length; i++) {
      if (i != 0) {
        sb.append("<br>");
      }
      // Split at the first '=': the left side is the key, the right side the value, both trimmed,
      // so a=b=c gives key a and value b=c; a part without '=' is an action and is shown as a key
      // only.
      int pos = strArr[i].indexOf('=');
      if (pos >= 0) { // formula
        String key = strArr[i].substring(0, pos).trim();
        String value = strArr[i].substring(pos + 1).trim();
        sb.append(toChangeColorOfReplaceString(toDeployDisplayKey(key)) + "&nbsp;=&nbsp;"
            + toChangeColorOfReplaceString(toDeployDisplayVal(key, value)));
      } else {// action
        sb.append(toChangeColorOfReplaceString(toDeployDisplayKey(strArr[i])));
      }
    }
    return sb.toString();
  }

  /**
   * @return the matching keys in lower case, cached after the first call.
   */
  public static String[] getMathingKeys() {
    if (MATCHING_KEYS != null) {
      return MATCHING_KEYS;
    }
    // Built from the first column of matching.txt, lowercased and with empty names dropped,
    // followed by the EX_MATCHING_KEY prefixes.
    List al = new ArrayList();
    String[][] dicts = getMatchingCandidate();
    for (int i = 0; i < dicts.length; i++) {
      String key = dicts[i][0].toLowerCase();
      if (key.length() > 0) {
        al.add(key);
      }
    }
    // extra keys
    for (int i = 0; i < EX_MATCHING_KEY.length; i++) {
      al.add(EX_MATCHING_KEY[i].toLowerCase());
    }
    String[] res = new String[al.size()];
    al.toArray(res);
    MATCHING_KEYS = res;
    return MATCHING_KEYS;
  }

  /**
   * @return the deploy keys starting with '&', cached after the first call.
   */
  public static String[] getEnv() {
    if (ENV != null) {
      return ENV;
    }
    // EX_DEPLOY entries come first, followed by every first-column key of deploy.txt that starts
    // with '&'.
    List al = new ArrayList();
    // extra deploy
    for (int i = 0; i < EX_DEPLOY.length; i++) {
      if (EX_DEPLOY[i].charAt(0) == '&') {
        al.add(EX_DEPLOY[i]);
      }
    }
    String[][] dicts = getDeployCandidate();
    for (int i = 0; i < dicts.length; i++) {
      String key = dicts[i][0];
      if (key.length() > 0 && key.charAt(0) == '&') {
        al.add(key);
      }
    }
    String[] res = new String[al.size()];
    al.toArray(res);
    ENV = res;
    return ENV;
  }

  public static boolean isMatchingKey(String key) {
    // Matching keys are tested as prefixes and env keys must match exactly; e.g. '$pbx.line'
    // matches through the '$pbx.' prefix from EX_MATCHING_KEY.
    key = key.toLowerCase();
    String[] mathingKeys = getMathingKeys();
    for (int i = 0; i < mathingKeys.length; i++) {
      if (key.startsWith(mathingKeys[i])) {
        return true;
      }
    }
    String[] envKey = getEnv();
    for (int i = 0; i < envKey.length; i++) {
      if (key.equals(envKey[i])) {
        return true;
      }
    }
    return false;
  }

  private static String toPatternDisplayKey(String key) {
    String lowerKey = key.toLowerCase();
    // SIP headers are checked before pattern variables; the key is lowercased for the lookup but
    // shown in its own case.
    if (Util.getArrayIndexOf(sipheaders, lowerKey) >= 0) {
      return "<span class=\"dialplan-sipheaders\" >" + HtmlUtil.escape(key) + "</span>";
    } else if (isMatchingKey(lowerKey)) {
      return "<span class=\"dialplan-pattern_variables\" >" + HtmlUtil.escape(key) + "</span>";
    } else {
      return HtmlUtil.escape(key);
    }
  }

  private static String toDeployDisplayKey(String key) {
    String lowerKey = key.toLowerCase();
    // A key starting with '&&' is looked up with one '&' dropped, so '&&foo' is looked up as
    // '&foo', but it is shown as written.
    if (lowerKey.length() > 2 && lowerKey.startsWith("&&")) {// legacy mode
      lowerKey = lowerKey.substring(1);
    }

    // Checked in order: deploy dictionary keys ignoring case, then env keys, then SIP headers;
    // anything else is unescaped and shown without a class.
    String[][] dicts = getDeployCandidate();
    for (int i = 0; i < dicts.length; i++) {
      if (dicts[i][0].equalsIgnoreCase(lowerKey)) {
        return "<span class=\"dialplan-deploy_variables\" >" + HtmlUtil.escape(key) + "</span>";
      }
    }
    if (Util.getArrayIndexOf(getEnv(), lowerKey) >= 0) {
      return "<span class=\"dialplan-deploy_variables\" >" + HtmlUtil.escape(key) + "</span>";
    } else if (Util.getArrayIndexOf(sipheaders, lowerKey) >= 0) {
      return "<span class=\"dialplan-sipheaders\">" + HtmlUtil.escape(key) + "</span>";
    } else {
      return HtmlUtil.escape(DialPlanEdit.unescapeVal(key));
    }
  }

  /**
   * @return the row whose first column equals key, or null.
   */
  public static String[] search(String[][] vals, String key) {
    for (int i = 0; i < vals.length; i++) {
      if (key.equals(vals[i][0])) {
        return vals[i];
      }
    }
    return null;
  }

  /**
   * @param cls : class name, either simple in the plugins package or fully qualified
   * @return true if cls is a session plugin class.
   */
  private static boolean isSessionPlugin(String cls) {
    String[] dicts = search(getDeployCandidate(), "$session");
    // dicts[2] is the third column of the $session row; a substring match there is decided by
    // isAdvanced alone, without loading any class.
    if (dicts != null && dicts[2].indexOf(cls) >= 0) { // listed in the $session candidates
      return SipAdminBase.isAdvanced();
    }

    try {
      try {
        // The name is tried first as a class in the plugins package; if that fails or is not a
        // SessionPlugin, it is tried as a fully qualified name, and any failure there gives false.
        Class cl = Class.forName("com.galvetix.net.sip.sv.session.plugins." + cls);
        if (SessionPlugin.class.isAssignableFrom(cl)) {
          return true;
        }
      } catch (Exception e1) {
      }
      Class cl = Class.forName(cls);
      return SessionPlugin.class.isAssignableFrom(cl);
    } catch (Exception e) {
    }
    return false;
  }

  private static String toPatternDisplayVal(String key, String val) {
    val = DialPlanEdit.unescapeVal(val);
    // Anchors are stripped, so ^yes$ is compared as yes; only values made only of letters and
    // digits are checked against the dictionary, and anything else is shown plain.
    String tmp = StringUtil.removeBack(StringUtil.removeHead(val, "^"), "$");
    if (CharUtil.isHalfLetterOrDigit(tmp)) {
      String[] dicts = search(getDeployCandidate(), key.toLowerCase());
      if (dicts == null) {
        return HtmlUtil.escape(val);
      }
      String def = dicts[1].trim();
      if (def.length() == 0) { // parameter value expected
        return HtmlUtil.escape(val);
      }

      // The second column lists allowed values separated by tabs; the value is marked off only
      // when no listed value, minus a leading '^', starts with it. With the list yes and no, ^ye$
      // is shown plain and ^maybe$ gets the value_off span.
      String[] strArr = StringUtil.separateToArrayWithTrim(def, '\t');
      boolean match = false;
      for (int i = 0; i < strArr.length; i++) {
        if (StringUtil.removeHead(strArr[i], "^").startsWith(tmp)) {
          match = true;
          break;
        }
      }
      if (match) {
        return HtmlUtil.escape(val);
      } else {
        return "<span class=\"dialplan-value_off\" >" + HtmlUtil.escape(val) + "</span>";
      }
    } else {
      return HtmlUtil.escape(val);
    }
  }

  private static String toDeployDisplayVal(String key, String val) {

    val = DialPlanEdit.unescapeVal(val);

    String tmp = val.toLowerCase();
    // Values containing '%' or '&' are shown plain without any lookup.
    if (tmp.indexOf('%') >= 0 || tmp.indexOf('&') >= 0) {
      return HtmlUtil.escape(val);
    } else if ("$session".equals(key)) {
      if (isSessionPlugin(tmp)) {
        return "<span class=\"dialplan-value_off\" >" + HtmlUtil.escape(val) + "</span>";
      } else {
        return HtmlUtil.escape(val);
      }
    }

    String[] dicts = search(getDeployCandidate(), key.toLowerCase());
    if (dicts == null) {
      return HtmlUtil.escape(val);
    }
    String def = dicts[1].trim();
    if (def.length() == 0) { // parameter value expected
      return HtmlUtil.escape(val);
    }
    String[] strArr_;
    strArr_ = StringUtil.separateToArrayWithTrim(def, '\t');

    // The value is shown plain when the key is in IGNORE_DEPLOY_SELECTION, when the value is
    // listed (ignoring case), or when on or off stands for a listed true or false; with the list
    // true and false, On is plain and maybe is marked off.
    if ((Util.getArrayIndexOf(IGNORE_DEPLOY_SELECTION, key) >= 0)
        || (Util.getStringArrayIndexOfIgnoreCase(strArr_, val) >= 0)
        || (val.equalsIgnoreCase("on") && Util.getArrayIndexOf(strArr_, "true") >= 0)
        || (val.equalsIgnoreCase("off") && Util.getArrayIndexOf(strArr_, "false") >= 0)) {

      return HtmlUtil.escape(val);
    } else {
      return "<span class=\"dialplan-value_off\" >" + HtmlUtil.escape(val) + "</span>";
    }
  }

  public static void addKnownSIPheader(List al) {
    try {
      // Reads each public static String field of SIPheader whose name starts with HEADER_ and adds
      // its value lowercased; a reflection error ends the scan without notice, so al may then hold
      // only some of the headers.
      Field[] f = SIPheader.class.getFields();
      for (int i = 0; i < f.length; i++) {
        int modifier = f[i].getModifiers();
        if (Modifier.isStatic(modifier) && f[i].getType().equals(String.class)
            && f[i].getName().startsWith("HEADER_")) {
          al.add(((String) (f[i].get(null))).toLowerCase());
        }
      }
    } catch (Throwable t) {
    }
  }

  public static String[] sipheaders;

  public static void initPlanVals(Properties props) {
    List al = new ArrayList();
    addKnownSIPheader(al);

    // extra keys
    for (int i = 0; i < EX_SIP_HEADER.length; i++) {
      al.add(EX_SIP_HEADER[i]);
    }
    // The display helpers look headers up in sipheaders, so this must run before any rule is
    // rendered; values found both in SIPheader and in EX_SIP_HEADER are kept once.
    sipheaders = new String[al.size()];
    al.toArray(sipheaders);
    sipheaders = StringUtil.removeDuplicatedItems(sipheaders);
  }

  /**
   * Deploy keys whose values are never marked off, whatever the dictionary lists.
   */
  public static String[] IGNORE_DEPLOY_SELECTION = { "$action" };

  public static String[][] MATCH_DICT = null;

  public static String[][] getMatchingCandidate() {
    if (MATCH_DICT != null) {
      return MATCH_DICT;
    }

    FileInputStream fis = null;
    BufferedReader br = null;
    try {
      // Parsed as CSV from sv/tmpl under the work path; only a successful parse is cached in
      // MATCH_DICT.
      fis = new FileInputStream(workPath() + "/sv/tmpl/matching.txt");
      br = new BufferedReader(new InputStreamReader(fis));
      List l1 = CsvUtil.parse(br, true);
      String[][] ret = new String[l1.size()][];
      l1.toArray(ret);
      MATCH_DICT = ret;
      return ret;
    } catch (Exception e) {
      Dump.out.error("", e);
    } finally {
      IOUtil.close(fis);
      IOUtil.close(br);
    }
    // On failure the cache stays null, so the next call reads the file again, and three empty rows
    // are returned.
    return new String[3][0];
  }

  /**
   * Rows of deploy.txt: column 0 is the key, column 1 a tab-separated list of allowed values
   * (empty when a free value is expected), and column 2 is read for the $session row.
   */
  public static String[][] DEPLOY_DICT = null;

  public static String[][] getDeployCandidate() {
    if (DEPLOY_DICT != null) {
      return DEPLOY_DICT;
    }

    FileInputStream fis = null;
    BufferedReader br = null;
    try {
      fis = new FileInputStream(workPath() + "/sv/tmpl/deploy.txt");
      br = new BufferedReader(new InputStreamReader(fis));
      List l1 = CsvUtil.parse(br);
      String[][] ret = new String[l1.size()][];
      l1.toArray(ret);
      DEPLOY_DICT = ret;
      return ret;
    } catch (Exception e) {
      Dump.out.error("", e);
    } finally {
      IOUtil.close(fis);
      IOUtil.close(br);
    }
    // As in getMatchingCandidate, a failed read is not cached and three empty rows are returned.
    return new String[3][0];
  }

  public static boolean isDisabled(Rule rule) {
    // A rule counts as disabled only if some entry has the key _disabled and the regex text
    // exactly true; null entries and null regexes are skipped.
    for (int j = 0; j < rule.pattern.length; j++) {
      RulePattern rp = rule.pattern[j];
      if (rp != null) {
        Pattern p = rp.pattern;
        if (p != null && "_disabled".equals(rp.key)
            && "true".equals(p.pattern())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Synchronized on the class so two requests never write the rule file at the same time; save
   * errors are logged and rethrown, so callers do not report a change that was not saved.
   */
  public static synchronized void saveRuleTable(RuleTable tbl, String fileName) throws IOException {
    try {
      tbl.save(fileName);
    } catch (Exception e) {
      Dump.out.error("", e);
      throw new IOException(e);
    }
  }

  @Override
  public String getMenu(int i) {
    // Index 1 always gives sip_dialplan; any other index gives pre_dialplan for the precheck list
    // and dialplan otherwise.
    if (i == 1) {
      return "sip_dialplan";
    } else {
      return type == 1 ? "pre_dialplan" : "dialplan";
    }
  }

  public static void main(String[] args) throws Exception {
  }
}
