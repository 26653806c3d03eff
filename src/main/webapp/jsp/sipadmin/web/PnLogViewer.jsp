<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.DateUtil,com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.PnLogViewer,java.io.BufferedReader,java.io.FileInputStream,java.io.FileNotFoundException,java.io.InputStreamReader,java.util.regex.Matcher,java.util.regex.Pattern" %><%--
 Push Notification log of one day (popup): the comma-separated lines of the log file, filtered by
 user text, service column, start time (the first hh:mm:ss in a line) and a maximum row count.
--%><%
	PnLogViewer bean = (PnLogViewer) com.galvetix.web.Bean.getBean(request, response);
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
</head>
<body class="galvetix" style="padding: 8px">
<h4 class="sub_title" >Push Notification Logs ( <%=HtmlUtil.escape(DateUtil.getInstance().YYYYMMDDtoYYYY_MM_DD(bean.ymd))%> )</h4>
<div class="content_space" >
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="fsearch" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.PnLogViewer" >
<input type="hidden" name="operation" value="html" >
<input type="hidden" name="ymd" value="<%=HtmlUtil.escape(bean.ymd)%>" >
<fieldset class="filter">
	<legend>&nbsp;Filter&nbsp;</legend>
	<table><tbody>
	<tr>
		<td><label class="row_title" for="userFilter">User</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="userFilter" id="userFilter" size="35" maxlength="100" value="<%=HtmlUtil.escape(bean.userFilter)%>" ></td>
	</tr>
	<tr>
		<td><label class="row_title" for="filterType">Service</label></td>
		<td><select data-dojo-type="dijit/form/Select" name="filterType" id="filterType" >
<%	String[][] types = { { "", "All" }, { "APNs", "APNs" }, { "GCM", "GCM" } };
	for (int i = 0; i < types.length; i++) { %>
			<option value="<%=types[i][0]%>" <%=types[i][0].equals(bean.filterType) ? "selected=\"selected\"" : ""%> ><%=types[i][1]%></option>
<%	} %>
		</select></td>
	</tr>
	<tr>
		<td><label class="row_title" for="startTime">Start Time</label></td>
		<td><select data-dojo-type="dijit/form/Select" name="startTime" id="startTime" >
<%	for (int h = 0; h < 24; h++) {
		for (int m = 0; m < 60; m += 30) {
			String hm = (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m; %>
			<option value="<%=hm%>" <%=hm.equals(bean.startTime) ? "selected=\"selected\"" : ""%> ><%=h == 0 && m == 0 ? "All" : hm%></option>
<%		}
	} %>
		</select></td>
	</tr>
	<tr>
		<td><label class="row_title" for="maxcount">Max Rows</label></td>
		<td><select data-dojo-type="dijit/form/Select" name="maxcount" id="maxcount" >
<%	int[] maxes = { 10, 50, 100, 500, 1000, 5000, 10000 };
	for (int i = 0; i < maxes.length; i++) { %>
			<option value="<%=maxes[i]%>" <%=maxes[i] == bean.maxcount ? "selected=\"selected\"" : ""%> ><%=maxes[i]%></option>
<%	} %>
		</select></td>
	</tr>
	<tr>
		<td>&nbsp;</td>
		<td><div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" onclick="submitForm(document.fsearch);" class="button_s">Search</button></div></td>
	</tr>
	</tbody></table>
</fieldset>
</form>
<div class="space_a" ></div>
<table class="t_list">
	<thead>
		<tr><th>Time</th><th>Service</th><th>User</th><th>Device Token</th><th>Result</th></tr>
	</thead>
	<tbody>
<%	boolean over = false;
	BufferedReader br = null;
	try {
		br = new BufferedReader(new InputStreamReader(new FileInputStream(bean.file), "UTF-8"));
		Pattern tp = Pattern.compile("([0-9]{2}):([0-9]{2}):[0-9]{2}");
		String user = bean.userFilter.toLowerCase();
		boolean started = "00:00".equals(bean.startTime);
		int count = 0;
		String s;
		while ((s = br.readLine()) != null) {
			if (s.trim().length() == 0 || s.trim().charAt(0) == '#') continue;
			if (!started) {
				Matcher m = tp.matcher(s);
				if (!m.find() || bean.startTime.compareTo(m.group(1) + ":" + m.group(2)) > 0) continue;
				started = true;
			}
			if (user.length() > 0 && s.toLowerCase().indexOf(user) < 0) continue;
			String[] c = s.split(",");
			if (bean.filterType.length() > 0) {
				boolean hit = false;
				for (int j = 0; j < c.length && !hit; j++) hit = c[j].trim().equalsIgnoreCase(bean.filterType);
				if (!hit) continue;
			}
			if (count >= bean.maxcount) {
				over = true;
				break;
			}
			count++; %>
		<tr class="mover" >
<%			for (int j = 0; j < c.length; j++) { %><td class="font_s" ><%=HtmlUtil.escape(c[j].trim())%></td><% } %>
		</tr>
<%		}
	} catch (FileNotFoundException e) {
		// no log for that day
	} finally {
		if (br != null) br.close();
	} %>
	</tbody>
</table>
<%	if (over) { %>
<div class="message" >There are more than <%=bean.maxcount%> rows found.</div>
<%	} %>
<form>
<table align="center"><tr><td>
<button data-dojo-type="dijit/form/Button" type="button" onclick="window.close()" class="button_s">Close</button>
</td></tr></table>
</form>
</div>
</body>
</html>
