/*
 * Handles the page for editing one dial-plan rule. exec reads the rule file through RuleTable and
 * sorts its rules into three lists: hidden, pre-check and general. The trailing default rules are
 * left out. It then acts on the operation parameter: it shows an empty or existing rule, or it
 * checks a submitted rule. newUpdate and update place the rule in the list chosen by type, and
 * saveRuleTable rebuilds and writes the whole table. fromPatternDisplay and fromDisplay turn form
 * text into the stored semicolon-separated key="value" form, and toDisplay turns it back. The
 * selection script and combobox HTML are built once and then reused.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.Rule;
import com.galvetix.sipadmin.RuleEx;
import com.galvetix.sipadmin.RuleTable;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.str.StrEscape;
import com.galvetix.str.StrParse;
import com.galvetix.str.StrUtil;
import com.galvetix.util.CharUtil;
import com.galvetix.util.CharUtilEx;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Edit Dialplan
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DialPlanEdit extends SipAdminBase {
    // exec puts one of these messages into message and returns true, so the page is shown again
    // with the text.
    public static String NAME_CANNOT_OMITTED = "Rule name is required.";
    public static String INVALID_NAME = "Invalid characters were entered. (Rule name)";
    public static String NAME_ALRADY_ENTRYED = "The rule name is already in use.";
    public static String FILE_READERROR = "File read error.";
    public static String INVALID_CARACTOR = "Invalid characters were entered.";
    // fromPatternDisplay adds this line before the pattern text when the disable checkbox is "on".
    // It is then split at its '=' like any other form line.
    public static String DISABLE_ENTRY = "_disabled = true";
    public static String PATTERN_SYNTAX_ERROR = "Syntax Error in Pattern";
    // Read from the "type" parameter in exec. It selects the list being edited, the combobox cache
    // slot and the menu name.
    public short type = 0;  // 0:General Dial Plan    1:PreCheck Dial Plan
    public RuleEx rule;
    public int position;
    public String operation;
    public String rulename;
    // Rules flagged bPreCheck. saveRuleTable writes them first.
    public Vector vecPc = new Vector();
    public Vector vecGeneral = new Vector();
    // Points at the list being edited: vecGeneral by default, and vecPc when type is 1. Name
    // lookup and insertion only touch this list.
    public Vector vec = vecGeneral;
    // Rules whose name starts with "{". They are never shown or edited here, but saveRuleTable
    // writes them back after the general rules.
    public Vector vecHidden = new Vector();
    // Static, so it is shared by every instance. It is built on the first writeSelectionScript
    // call and written unchanged after that.
    public static String SELECTION_SCRIPT = null;

    // ADV and PRE are added together to index the combobox caches: 0 is normal general, 1 is
    // advanced general, 2 is normal pre-check and 3 is advanced pre-check.
    public static int ADV = 1;
    public static int PRE = 2;
    // Per-instance caches of combobox HTML, one slot for each mode/type combination.
    public String[] MATCH_COMBOBOX = new String[4];
    public String[] DEPLOY_COMBOBOX = new String[4];

    /**
     * constructor<br>
     * many attributes are set in this.
     */
    public DialPlanEdit() {
        setCheckScope("sipadmin");
        topic_number = TOPIC_DIAL_PLAN_EDIT;
    }

    // Writes JavaScript that defines MATCHING_SELECTION and DEPLOY_SELECTION. Each maps a
    // lower-cased candidate name to its tab-separated second-column values as {name,id} pairs. For
    // example, row {"Method","INVITE\tBYE",...} gives
    // "method":[{name:'INVITE',id:'INVITE'},{name:'BYE',id:'BYE'}]. Candidates with an empty
    // second column are skipped.
    public void writeSelectionScript(Writer out) throws IOException {
        if (SELECTION_SCRIPT != null) {
            out.write(SELECTION_SCRIPT);
            return;
        }
        String candidate[][] = DialPlan.getMatchingCandidate();

        StringBuilder sb = new StringBuilder(300);
        sb.append("var MATCHING_SELECTION = {");
        // Becomes true once the first entry is written, so a comma goes before each later entry
        // and never before the first.
        boolean isFirst = false;
        for (int i = 0; i < candidate.length; i++) {
            String dataType = candidate[i][1];
            if (dataType.length() == 0) {
                continue;
            }
            if (!isFirst) {
                isFirst = true;
            } else {
                sb.append(',');
            }
            sb.append("\"").append(candidate[i][0].toLowerCase()).append("\":[");
            String values[] = StringUtil.separateToArrayWithTrim(dataType, '\t');
            for (int j = 0; j < values.length; j++) {
                if (j != 0) {
                    sb.append(',');
                }
                sb.append("{name:'").append(values[j]).append("',id:'").append(values[j]).append("'}");
            }
            sb.append("]");
        }
        sb.append("};\r\n");

        candidate = DialPlan.getDeployCandidate();

        sb.append("var DEPLOY_SELECTION = {");
        isFirst = false;
        for (int i = 0; i < candidate.length; i++) {
            String dataType = candidate[i][1];
            if (dataType.length() == 0) {
                continue;
            }
            if (!isFirst) {
                isFirst = true;
            } else {
                sb.append(',');
            }
            sb.append("\"").append(candidate[i][0].toLowerCase()).append("\":[");
            String values[] = StringUtil.separateToArrayWithTrim(dataType, '\t');
            for (int j = 0; j < values.length; j++) {
                if (j != 0) {
                    sb.append(',');
                }
                sb.append("{name:'").append(values[j]).append("',id:'").append(values[j]).append("'}");
            }
            sb.append("]");
        }
        sb.append("};\r\n");

        SELECTION_SCRIPT = sb.toString();
        out.write(SELECTION_SCRIPT);
    }


    /**
     * @see SipAdminBase#exec()
     */
    protected boolean exec() throws IOException {
        // A login domain means a domain-level login, and that user is sent to DomainEdit instead
        // of this page.
        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }
        // A message or critical error set earlier stops all processing, and the page is shown with
        // that text.
        if (message.length() > 0) return true;
        if (0 < strCriticalError.length()) {
            message = strCriticalError;
            return true;
        }

        type = StringUtil.toShort(getParam("type", "0"), (short) 0);
        try {
            RuleTable ruleTable = new RuleTable(getRuleFileName());
            Vector ary = ruleTable.getVector();
            // The last defaultRules.length entries are the built-in defaults. They are left out
            // here and appended again by saveRuleTable, which keeps them at the end.
            for (int i = 0; i < ary.size() - RuleTable.defaultRules.length; i++) {
                Rule rule = (Rule) ary.get(i);
                if (rule.name.startsWith("{"))
                    vecHidden.add(rule);
                else if (rule.bPreCheck)
                    vecPc.add(rule);
                else
                    vecGeneral.add(rule);
            }

            if (type == 1) {
                vec = vecPc;
            }

            // Operation flow: "newedit" shows an empty rule and switches to "newupdate".
            // "updateedit" shows an existing rule and switches to "update". "newupdate" and
            // "update" check and save the submitted rule. Anything else gets a 404.
            operation = getParam("operation");
            if ("cancel".equals(operation)) {
                removeParam("rulename");
                removeParam("operation");

                go("sipadmin.web.DialPlan");
                return false;
            }

            try {
                // position is 1-based within vec. A missing or non-numeric value is accepted only
                // for update and updateedit, and position then stays 0.
                position = Integer.parseInt(getParam("position"));//Check the position.
            } catch (NumberFormatException e) {
                if (!("update".equals(operation)) && !("updateedit".equals(operation))) {
                    sendError(HttpURLConnection.HTTP_NOT_FOUND);
                    return false;
                }
            }
            rulename = getParam("rulename", "").trim();

            if ("newedit".equals(operation)) {
                rule = new RuleEx();
                operation = "newupdate";
                return true;
            }

            // Searches only the list being edited, comparing trimmed names. ruleIndex stays -1
            // when nothing matches.
            Rule rule = null;
            int ruleIndex = -1;
            //check rulename
            for (int i = 0; i < vec.size(); i++) {
                rule = (Rule) vec.get(i);
                if (rulename.equals(rule.name.trim())) {
                    ruleIndex = i;
                    break;
                }
            }
            DialPlan.removePrecheck(rule);

            if ("updateedit".equals(operation)) {
                // Check the existence
                if (ruleIndex < 0) {
                    sendError(HttpURLConnection.HTTP_NOT_FOUND);
                    return false;
                }
                // A plain Rule is wrapped in a RuleEx so the field and the form always work with
                // the extended type.
                if (rule instanceof RuleEx) rule = (RuleEx) rule;
                else rule = new RuleEx(rule);
                this.rule = (RuleEx) rule;
                operation = "update";
                return true;
            }

            if ("newupdate".equals(operation)) {

                try {
                    // A positive errorflag means the submitted pattern did not parse. The form is
                    // shown again with the submitted values.
                    this.rule = (RuleEx) getRuleFromParam();
                    if (this.rule.errorflag > 0) {
                        message = PATTERN_SYNTAX_ERROR;
                        return true;
                    }
                } catch (Exception e) {
                    message = INVALID_CARACTOR;
                    // Any conversion or construction exception swaps in an empty rule that keeps
                    // the name and description, so the page can still be drawn.
                    this.rule = (RuleEx) getEmptyRule();
                    return true;
                }

                // A new rule may not reuse a name already in the same list. Names in the other
                // list are not checked.
                if (0 <= ruleIndex) {
                    message = NAME_ALRADY_ENTRYED;
                    return true;
                }

                if (this.rule.name.length() == 0) {
                    message = NAME_CANNOT_OMITTED;
                    return true;
                }

                if (!(com.galvetix.util.CharUtilEx.isHalfLetterOrDigitOrUnderScoreOrSpace(this.rule.name)))
                {
                    message = INVALID_NAME;
                    return true;
                }

                // All checks passed: insert the new rule and save.
                return newUpdate(ruleTable, vec);
            }

            if ("update".equals(operation)) {
                // Check the existence
                if (ruleIndex < 0) {
                    sendError(HttpURLConnection.HTTP_NOT_FOUND);
                    return false;
                }

                try {
                    this.rule = (RuleEx) getRuleFromParam();
                    if (this.rule.errorflag > 0) {
                        message = PATTERN_SYNTAX_ERROR;
                        return true;
                    }
                } catch (Exception e) {
                    message = INVALID_CARACTOR;
                    this.rule = (RuleEx) getEmptyRule();
                    return true;
                }
                // update finds the rule by the submitted rulename. The rule name itself therefore
                // cannot be changed through this path.
                return update(ruleTable, vec, ruleIndex);
            }

            sendError(HttpURLConnection.HTTP_NOT_FOUND);
            return false;
        } catch (Exception e) {
            Dump.out.error("", e);
            message = FILE_READERROR;
            removeParam("rulename");
            removeParam("operation");

            go("sipadmin.web.DialPlan");
            return false;
        }
    }


    // Inserts the rule at the 1-based position, limited to the list bounds. With 3 rules, position
    // 5 appends at index 3, position 0 or below inserts at index 0, and position 2 inserts at
    // index 1. It then saves and goes back to the list page, returning false so this page is not
    // drawn.
    private boolean newUpdate(RuleTable ruleTable, Vector vec) throws IOException {
        int i_vec_size = vec.size();
        if (i_vec_size < position)
            vec.add(Math.max(0, i_vec_size), rule);
        else if (position < 1)
            vec.add(0, rule);
        else
            vec.add(position - 1, rule);
        saveRuleTable(ruleTable);

        removeParam("rulename");
        removeParam("operation");

        go("sipadmin.web.DialPlan");
        return false;
    }


    // If position points somewhere other than the rule's current slot, the old rule is removed and
    // the new one is inserted at the limited position. Otherwise it is replaced in place. It then
    // saves and goes back to the list page.
    private boolean update(RuleTable ruleTable, Vector vec, int ruleIndex) throws IOException {
        int i_vec_size = vec.size();
        // Guards against the list having shrunk below the index found by exec.
        if (i_vec_size <= ruleIndex) {
            Dump.out.error("update index out of bound." + rulename);
            sendError(HttpURLConnection.HTTP_INTERNAL_ERROR);
            return false;
        }
        if (position - 1 != ruleIndex) {
            Rule tempRule = (Rule) vec.remove(ruleIndex);
            if (position < 1) position = 1;
            // The upper limit uses the size before removal, so the largest position puts the rule
            // at the end of the shortened list. For example, with 4 rules, the rule at index 1 and
            // position 9: the rule is removed, position becomes 4, and it is inserted at index 3.
            if (position > i_vec_size) position = i_vec_size;
            vec.add(position - 1, rule);
        } else {
            vec.set(ruleIndex, rule);
        }
        Dump.out.debug("!set !" + ruleIndex + ";;" + rule.deploy + ";;;" + rule.description);
        saveRuleTable(ruleTable);

        removeParam("rulename");
        removeParam("operation");

        go("sipadmin.web.DialPlan");
        return false;
    }


    /**
     * save Ruletable
     *
     * @param ruleTable Ruletable
     */
    public void saveRuleTable(RuleTable ruleTable) throws IOException {
        // Refills the table's own vector in this order: pre-check, general, hidden, then defaults.
        // exec depends on the defaults being last. It then writes the file, sets DialPlan.bChanged
        // and logs the change.
        Vector ary = ruleTable.getVector();
        ary.clear();
        for (int i = 0; i < vecPc.size(); i++) {
            // Each pre-check rule is handed to DialPlan.addPrecheck before it is written.
            DialPlan.addPrecheck((Rule) vecPc.get(i));
        }
        ary.addAll(vecPc);
        ary.addAll(vecGeneral);
        ary.addAll(vecHidden);

        for (int i = 0; i < RuleTable.defaultRules.length; i++) {
            ary.add(RuleTable.defaultRules[i]);
        }
        DialPlan.saveRuleTable(ruleTable, getRuleFileName());
        DialPlan.bChanged = true;

        SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Dial Plan:Modified) - " + getLogString());
    }


    /**
     * get Ruletable from parameter
     *
     * @return RuleEx Ruletable
     */
    private Rule getRuleFromParam() throws Exception {
        // Builds a RuleEx from the current rulename, the converted patterns and deploy fields, and
        // the raw description. A checkbox value of "on" makes the rule disabled. Any exception
        // from the constructor reaches exec, which reports INVALID_CARACTOR.
        String patterns = fromPatternDisplay(getParam("patterns"), "on".equals(getParam("checkdisabled", "off")));
        String deploy = fromDisplay(getParam("deploy"));
        String description = getParam("description");
        RuleEx rule = new RuleEx(new String[]{rulename, patterns, deploy, description});

        Dump.out.debug("@@@  getRuleFromParam() ...................");
        Dump.out.debug(rule.deploy);
        Dump.out.debug(deploy);

        return rule;
    }


    /**
     * create an empty rule keeping the rule name and the description parameter
     *
     * @return RuleEx empty rule
     */
    private Rule getEmptyRule() throws Exception {
        String description = getParam("description");
        return new RuleEx(new String[]{rulename, "", "", description});
    }


    /**
     * convert Deploy format to display lines
     *
     * @param webData Deploy format data
     * @return display lines of the data
     */
    public static String[] toDisplay(String webData) {
        // Turns the stored deploy string into "key = value" lines for the form. Tokens come from
        // StrEscape.split on ';'. Double quotes are removed from values, and a token with no '='
        // becomes "to = value" unless it is blank. For example, $action="register";sip:x gives
        // "$action = register" and "to = sip:x".
        String[] tokens = StrEscape.split(webData, ';');
        ArrayList lines = new ArrayList();
        StringBuilder sbLine = new StringBuilder(80);
        for (int i = 0; i < tokens.length; i++) {
            sbLine.setLength(0);
            int pos = tokens[i].indexOf("=");
            if (pos < 0) {
                String value = StrUtil.leaveOut('"', tokens[i]).trim();
                if (0 < value.length()) {
                    sbLine.append("to = ");
                    sbLine.append(value);
                    lines.add(unescapeVal(sbLine.toString()));
                }
            } else {
                sbLine.append(unescapeVal(tokens[i].substring(0, pos)));
                sbLine.append(" = ");
                sbLine.append(StrUtil.leaveOut('"', tokens[i].substring(pos + 1)));
                lines.add(unescapeVal(sbLine.toString()));
            }
        }
        return (String[]) lines.toArray(new String[lines.size()]);
    }


    /**
     * escape value data
     *
     * @param value value data
     * @return escaped value data
     */
    public static String escapeVal(String value) {
        // Backslashes are escaped first, so the backslashes added before ',', ';' and '"' are not
        // doubled again. For example, a;b"c becomes a\;b\"c.
        value = StringUtil.replace(value, "\\", "\\\\");
        value = StringUtil.replace(value, ",", "\\,");
        value = StringUtil.replace(value, ";", "\\;");
        value = StringUtil.replace(value, "\"", "\\\"");
        return value;
    }


    /**
     * unescape value data
     *
     * @param hvalue escaped value data
     * @return value data
     */
    public static String unescapeVal(String hvalue) {
        // Applies the escapeVal replacements in reverse.
        hvalue = StringUtil.replace(hvalue, "\\\\", "\\");
        hvalue = StringUtil.replace(hvalue, "\\,", ",");
        hvalue = StringUtil.replace(hvalue, "\\;", ";");
        hvalue = StringUtil.replace(hvalue, "\\\"", "\"");
        return hvalue;
    }


    /**
     * convert pattern data from Web to Deploy format
     *
     * @param webData Web data
     * @param disabled whether the disable entry is prepended
     * @return Deploy format of web data
     */
    public String fromPatternDisplay(String webData, boolean disabled) {
        // Joins the form lines into key="value" entries separated by ';'. Keys and values are
        // trimmed and values are escaped. A line with no '=', or with '=' first, is kept as a bare
        // key. For example, "To = 100\r\nFrom" becomes To="100";From.
        StringBuilder sb = new StringBuilder(100);
        if (disabled) {
            sb.append("\n").append(DISABLE_ENTRY).append("\n");
        }
        sb.append(webData);
        StringUtil.replace(sb, "\r\n", "\n");
        String[] lines = StringUtil.separateToArray(sb.toString(), '\n');
        sb.setLength(0);
        int pos;
        for (int i = 0; i < lines.length; i++) {
            pos = StrParse.seek(lines[i], '=');
            if (pos <= 0) pos = lines[i].length();
            if (sb.length() > 0) sb.append(";");
            sb.append(lines[i].substring(0, pos).trim());
            if (pos != lines[i].length()) {
                sb.append("=\"");
                sb.append(escapeVal(lines[i].substring(pos + 1).trim()));
                sb.append("\"");
            }
        }
        return sb.toString();
    }

    /**
     * convert data from Web to Deploy format
     *
     * @param webData Web data
     * @return Deploy format of web data
     */
    public static String fromDisplay(String webData) {
        // Converts deploy form lines, which split only at the exact " = " separator written by
        // toDisplay. Values are not trimmed. A line with no separator becomes key="". For example,
        // "to = sip" becomes to="sip" and "Foo" becomes Foo="".
        StringBuilder sb = new StringBuilder(100).append(webData);
        StringUtil.replace(sb, "\r\n", "\n");
        String[] lines = StringUtil.separateToArray(sb.toString(), '\n');
        sb.setLength(0);
        int pos;
        // Only a product.type property equal to the checked value changes how $action values are
        // mapped below.
        String product_type = Bean.getProperty("product.type", "").trim();
        boolean bHitachi = "hitachi".equals(product_type);

        for (int i = 0; i < lines.length; i++) {
            pos = lines[i].indexOf(" = ");
            if (pos <= 0) pos = lines[i].length();
            if (sb.length() > 0) sb.append(";");
            String ev = lines[i].substring(0, pos);
            // The key must pass isCorrectValue as a whole, or after one leading '$' or '&', or
            // after a leading "&&". Lines that fail are dropped.
            boolean bChk = isCorrectValue(ev);
            if (!bChk && (ev.charAt(0) == '$' || ev.charAt(0) == '&') && ev.length() >= 2) {
                if (ev.charAt(1) == '&' && ev.charAt(0) == '&')
                    bChk = isCorrectValue(ev.substring(2));
                else bChk = isCorrectValue(ev.substring(1));
            }
            if (!bChk) continue;
            ev = escapeVal(ev);
            sb.append(ev);
            if (pos != lines[i].length()) {
                sb.append("=\"");
                // For $action, the registration value is mapped to the form the current product
                // type expects: register and registerex become the product-specific name when the
                // property matches, and that name becomes register when it does not.
                if ("$action".equals(ev.trim())) {
                    if (bHitachi) {
                        String vv = escapeVal(lines[i].substring(pos + 3));
                        if ("register".equals(vv) || "registerex".equals(vv)) vv = "reghitachi";
                        sb.append(vv);
                    } else {
                        String vv = escapeVal(lines[i].substring(pos + 3));
                        if ("reghitachi".equals(vv)) vv = "register";
                        sb.append(vv);
                    }
                } else {
                    sb.append(escapeVal(lines[i].substring(pos + 3)));
                }
                sb.append("\"");
            } else if (pos != 0) sb.append("=\"\"");
        }
        return sb.toString();
    }

    /**
     * check whether character is usable
     */
    public static boolean isCorrectValue(String deploy_line) {
        // Null is rejected. Otherwise the string passes only if every character is an ASCII
        // letter, a digit or one of _ - . % /.
        if (deploy_line == null)
            return false;

        class CharCheckHalfLetterOrDigit implements CharUtil.CharCheck {

            public boolean check(char ch) {
                if ('a' <= ch && ch <= 'z') {
                    return true;
                }
                if ('A' <= ch && ch <= 'Z') {
                    return true;
                }
                if ('0' <= ch && ch <= '9') {
                    return true;
                }
                if (ch == '_' || ch == '-' || ch == '.' || ch == '%' || ch == '/')
                {
                    return true;
                }
                return false;
            }
        }
        return CharUtil.checkAllTrue(deploy_line, new CharCheckHalfLetterOrDigit());
    }

    public void writeMatchingCombobox(Writer out) throws IOException {
        // The cache slot combines advanced mode and type. For example, advanced mode with the
        // pre-check type gives index 1 + 2 = 3.
        int index = (SipAdminBase.isAdvanced() ? ADV : 0) + (type == 1 ? PRE : 0);
        String cb = MATCH_COMBOBOX[index];
        if (cb != null) {
            out.write(cb);
        } else {
            // The list holds first-column names of the matching candidates, filtered by the flag
            // string in the third column. It is built once per slot and then reused.
            String allVal[][] = DialPlan.getMatchingCandidate();
            ArrayList list = new ArrayList();
            for (int i = 0; i < allVal.length; i++) {
                String types = allVal[i][2];
                // skip candidates flagged for the other dial plan type, flagged c1, or flagged e5 outside advanced mode
                if (type == 0 ?
                        (types.indexOf("po") >= 0) :
                        (types.indexOf("ro") >= 0))
                    continue;
                if (types.indexOf("c1") >= 0)
                    continue;
                if ((!SipAdminBase.isAdvanced()) && (types.indexOf("e5") >= 0))
                    continue;
                list.add(allVal[i][0]);
            }
            String[] vals = new String[list.size()];
            list.toArray(vals);
            cb = getComboboxHtml("tm", "f", vals, vals, 230);
            MATCH_COMBOBOX[index] = cb;
            out.write(cb);
        }
    }

    public void writeDeployCombobox(Writer out) throws IOException {
        int index = (SipAdminBase.isAdvanced() ? ADV : 0) + (type == 1 ? PRE : 0);
        String cb = DEPLOY_COMBOBOX[index];
        if (cb != null) {
            out.write(cb);
        } else {
            // Same filtering as the matching combobox, applied to the deploy candidates, and
            // cached in DEPLOY_COMBOBOX.
            String allVal[][] = DialPlan.getDeployCandidate();
            ArrayList list = new ArrayList();
            for (int i = 0; i < allVal.length; i++) {
                String types = allVal[i][2];
                // skip candidates flagged for the other dial plan type, flagged c1, or flagged e5 outside advanced mode
                if (type == 0 ?
                        (types.indexOf("po") >= 0) :
                        (types.indexOf("ro") >= 0))
                    continue;
                if (types.indexOf("c1") >= 0)
                    continue;
                if ((!SipAdminBase.isAdvanced()) && (types.indexOf("e5") >= 0))
                    continue;
                list.add(allVal[i][0]);
            }
            String[] vals = new String[list.size()];
            list.toArray(vals);
            cb = getComboboxHtml("td", "f", vals, vals, 230);
            DEPLOY_COMBOBOX[index] = cb;
            out.write(cb);
        }
    }

    // Writes a dijit ComboBox select with an empty option selected first, and HTML-escapes every
    // value and text. The loop runs over texts, so vals must be at least as long.
    private String getComboboxHtml(String sel_name, String form_name, String[] vals, String[] texts, int width) throws IOException {
        StringBuilder sb = new StringBuilder(500);
        sb.append("<select data-dojo-type=\"dijit/form/ComboBox\" style=\"width:" + width + "px;\" name=\"");
        sb.append(sel_name);
        sb.append("\" id=\"");
        sb.append(sel_name);
        sb.append("\" ><option value=\"\" selected=\"selected\"></option>");
        for (int i = 0; i < texts.length; i++) {
            sb.append("<option value=\"").append(HtmlUtil.escape(vals[i])).append("\" >");
            sb.append(HtmlUtil.escape(texts[i])).append("</option>");
        }
        sb.append("</select>");
        return sb.toString();
    }

    @Override
    public String getMenu(int navi_id) {
        // navi_id 1 always gives the top dial-plan menu. Otherwise the menu name follows the
        // edited type.
        if (navi_id == 1) return "sip_dialplan";
        if (type == 1) return "pre_dialplan";
        return "dialplan";
    }
}
