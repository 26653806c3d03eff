<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.SipAdminBase,com.galvetix.sipadmin.web.RegisterdList,com.galvetix.net.sip.sv.registrar.RegisteredRecord,java.text.SimpleDateFormat,java.util.Date" %><%--
 Registered clients: filter, paging by start index, unregister of the checked contacts.
--%><%
	RegisterdList bean = (RegisterdList) com.galvetix.web.Bean.getBean(request, response);
	SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function page(start) {
	document.flist.startindex.value = start;
	submitForm(document.flist);
}

function delChecked() {
	if (!confirm("Are you sure you want to delete the checked registrations?")) return;
	submitForm(document.flist);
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
<%	java.util.Properties cp = SipAdminBase.getCurrentUserConfigProperties();
	if (cp != null && "true".equals(cp.getProperty("sipadmin.reg.manual"))) { %>
	tabMenuData = [[
		{name:"Registered Clients",id:"list",bean:"sipadmin.web.RegisterdList"},
		{name:"Manual Register",id:"new",bean:"sipadmin.web.RegisterNew"}
	]];
<%	} %>
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" >Registered Clients</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<%	if (!SipAdminBase.isServerActive()) { %>
<div class="message" >SIP Server is not running.</div>
<%	} else { %>
<form name="flist" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.RegisterdList" >
<input type="hidden" name="startindex" value="<%=bean.nStartIndex%>" >
<fieldset class="filter">
	<legend>&nbsp;Filter&nbsp;</legend>
	<select data-dojo-type="dijit/form/Select" name="filterby" >
<%		String[][] by = { { "user", "User" }, { "uri", "Contact" }, { "requester", "Requester" }, { "useragent", "User-Agent" } };
		for (int i = 0; i < by.length; i++) { %>
		<option value="<%=by[i][0]%>" <%=by[i][0].equals(bean.filterBy) ? "selected=\"selected\"" : ""%> ><%=by[i][1]%></option>
<%		} %>
	</select>
	<input data-dojo-type="dijit/form/TextBox" type="text" name="filter" size="30" maxlength="100" value="<%=HtmlUtil.escape(bean.filter)%>" >
	<button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="page(0)">Search</button>
</fieldset>
<div class="space_a" ></div>
<div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="delChecked()">Delete Checked</button></div>
<div><%=bean.nTotal%> registrations</div>
<table class="t_list">
	<thead>
		<tr>
			<th><input type="checkbox" name="cb_all" onclick="checkAll(this.checked)" ></th>
			<th>User</th>
			<th>Contact</th>
			<th>Expires</th>
			<th>Priority</th>
			<th>Updated</th>
			<th>Requester</th>
			<th>User-Agent</th>
		</tr>
	</thead>
	<tbody>
<%		for (int i = 0; i < bean.vec.size(); i++) {
			RegisteredRecord r = (RegisteredRecord) bean.vec.get(i);
			String alias = r.urlAlias == null ? "" : r.urlAlias;
			String key = (alias.startsWith("sip:") ? alias.substring(4) : alias) + ";" + r.urlOriginal; %>
		<tr class="mover" >
			<td><input type="checkbox" name="cb_<%=HtmlUtil.escape(key)%>" ></td>
			<td><%=HtmlUtil.escape(alias)%></td>
			<td><%=HtmlUtil.escape(r.urlOriginal == null ? "" : r.urlOriginal)%></td>
			<td><%=df.format(new Date(r.timeUpdate + r.expires * 1000L))%></td>
			<td><%=r.priority%></td>
			<td><%=df.format(new Date(r.timeUpdate))%></td>
			<td><%=HtmlUtil.escape(r.requester == null ? "" : r.requester)%></td>
			<td><%=HtmlUtil.escape(r.useragent == null ? "" : r.useragent)%></td>
		</tr>
<%		} %>
	</tbody>
</table>
<div class="pagenavi" >
<%		int cur = bean.nStartIndex / RegisterdList.PAGE_DISP_COUNT;
		for (int p = 0; p < bean.pages; p++) {
			if (p == cur) { %><b><%=p + 1%></b>&nbsp;<% } else { %><a href="javascript:page(<%=p * RegisterdList.PAGE_DISP_COUNT%>)" ><%=p + 1%></a>&nbsp;<% }
		} %>
</div>
</form>
<%	} %>
</td></tr></tbody></table>
</body>
</html>
