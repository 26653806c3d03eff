<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.SipAdminBase,com.galvetix.sipadmin.web.SessionList" %><%--
 Sessions: filter, paging, disconnect of the checked sessions. The server's list text has one session
 a line, "id,method,status,from,to,start time,call-id"; the id is the key that "session"/"disconnect" take.
--%><%
	SessionList bean = (SessionList) com.galvetix.web.Bean.getBean(request, response);
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function page(p) {
	document.flist.currentpage.value = p;
	submitForm(document.flist);
}

function disconnectChecked() {
	if (!confirm("Are you sure you want to disconnect the checked sessions?")) return;
	submitForm(document.flist);
}

function info(id, kc) {
	var f = document.finfo;
	f.id.value = id;
	f.kc.value = kc;
	submitForm(f);
}

function checkAll(b) {
	var es = document.flist.elements;
	for (var i = 0; i < es.length; i++) {
		if (es[i].type == "checkbox") es[i].checked = b;
	}
}
//-->
</script>
</head>
<body class="galvetix">
<script type="text/javascript">
	var tabMenuData = [];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" >Sessions</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<%	if (!SipAdminBase.isServerActive()) { %>
<div class="message" >SIP Server is not running.</div>
<%	} else { %>
<form name="flist" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.SessionList" >
<input type="hidden" name="currentpage" value="<%=bean.currentpage%>" >
<fieldset class="filter">
	<legend>&nbsp;Filter&nbsp;</legend>
	<table><tbody>
	<tr>
		<td><label class="row_title" for="method">Method</label></td>
		<td><select data-dojo-type="dijit/form/Select" name="method" id="method" >
<%		String[] methods = { "INVITE", "SUBSCRIBE" };
		for (int i = 0; i < methods.length; i++) { %>
			<option value="<%=methods[i]%>" <%=methods[i].equals(bean.filter.method) ? "selected=\"selected\"" : ""%> ><%=methods[i]%></option>
<%		} %>
		</select></td>
	</tr>
	<tr>
		<td><label class="row_title" for="fromfilter">From-URI</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="fromfilter" id="fromfilter" size="35" maxlength="100" value="<%=HtmlUtil.escape(bean.filter.fromFilter)%>" ></td>
	</tr>
	<tr>
		<td><label class="row_title" for="tofilter">To-URI</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="tofilter" id="tofilter" size="35" maxlength="100" value="<%=HtmlUtil.escape(bean.filter.toFilter)%>" ></td>
	</tr>
	<tr>
		<td><label class="row_title" for="starttime">Time (hhmm)</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="starttime" id="starttime" size="4" maxlength="4" value="<%=HtmlUtil.escape(bean.filter.startTime)%>" >
			-
			<input data-dojo-type="dijit/form/TextBox" type="text" name="endtime" size="4" maxlength="4" value="<%=HtmlUtil.escape(bean.filter.endTime)%>" ></td>
	</tr>
	<tr>
		<td><label class="row_title" for="statusfilter">Status</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="statusfilter" id="statusfilter" size="10" maxlength="20" value="<%=HtmlUtil.escape(bean.filter.statusFilter)%>" ></td>
	</tr>
	<tr>
		<td>&nbsp;</td>
		<td><div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="page(0)">Search</button></div></td>
	</tr>
	</tbody></table>
</fieldset>
<div class="space_a" ></div>
<div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="disconnectChecked()">Disconnect Checked</button></div>
<div><%=bean.total%> sessions</div>
<table class="t_list">
	<thead>
		<tr>
			<th><input type="checkbox" name="cb_all" onclick="checkAll(this.checked)" ></th>
			<th>Session</th>
			<th>Method</th>
			<th>Status</th>
			<th>From</th>
			<th>To</th>
			<th>Start Time</th>
			<th>Call-ID</th>
		</tr>
	</thead>
	<tbody>
<%		String[] lines = bean.text.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].trim().length() == 0) continue;
			String[] c = lines[i].split(",");
			String kc = c[0].trim(); %>
		<tr class="mover" >
			<td><input type="checkbox" name="cb_<%=HtmlUtil.escape(kc)%>" ></td>
			<td><a href="#" data-kc="<%=HtmlUtil.escape(kc)%>" onclick="info(this.getAttribute('data-kc'), this.getAttribute('data-kc'));return false;" ><%=HtmlUtil.escape(kc)%></a></td>
<%			for (int j = 1; j < c.length; j++) { %>
			<td><%=HtmlUtil.escape(c[j].trim())%></td>
<%			} %>
		</tr>
<%		} %>
	</tbody>
</table>
<div class="pagenavi" >
<%		for (int p = 0; p < bean.pages; p++) {
			if (p == bean.currentpage) { %><b><%=p + 1%></b>&nbsp;<% } else { %><a href="javascript:page(<%=p%>)" ><%=p + 1%></a>&nbsp;<% }
		} %>
</div>
</form>
<form name="finfo" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.SessionInfo" >
<input type="hidden" name="id" value="" >
<input type="hidden" name="kc" value="" >
<input type="hidden" name="currentpage" value="<%=bean.currentpage%>" >
<input type="hidden" name="fromfilter" value="<%=HtmlUtil.escape(bean.filter.fromFilter)%>" >
<input type="hidden" name="tofilter" value="<%=HtmlUtil.escape(bean.filter.toFilter)%>" >
<input type="hidden" name="starttime" value="<%=HtmlUtil.escape(bean.filter.startTime)%>" >
<input type="hidden" name="endtime" value="<%=HtmlUtil.escape(bean.filter.endTime)%>" >
<input type="hidden" name="statusfilter" value="<%=HtmlUtil.escape(bean.filter.statusFilter)%>" >
<input type="hidden" name="method" value="<%=HtmlUtil.escape(bean.filter.method)%>" >
</form>
<%	} %>
</td></tr></tbody></table>
</body>
</html>
