<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.SvUsersList" %><%--
 User Authentication list: filter, paging, delete and export.
--%><%
	SvUsersList bean = (SvUsersList) com.galvetix.web.Bean.getBean(request, response);
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
<%	if (bean.getLoginDomain() == null) { %>
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
<%	} else { %>
	setDomainOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
<%	} %>
});

function op(o, uid) {
	if (o == "delete" && !confirm("Are you sure you want to delete '" + uid + "'?")) return;
	if (o == "deleteChecked" && !confirm("Are you sure you want to delete the checked users?")) return;
	var f = document.flist;
	f.operation.value = o;
	f.uid.value = uid ? uid : "";
	submitForm(f);
}

function disp(name) {
	document.fdisp.username.value = name;
	submitForm(document.fdisp);
}

function newuser() {
	document.fdisp.operation.value = "";
	submitForm(document.fdisp);
}

function page(offset) {
	document.flist.offset.value = offset;
	op("");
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
	var tabMenuData = [[
		{name:"User Authentication",id:"users",bean:"sipadmin.web.SvUsersList"},
		{name:"Import/Export",id:"import",bean:"sipadmin.web.SvUsersImport"}
	]];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" >User Authentication</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="flist" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.SvUsersList" >
<input type="hidden" name="operation" value="" >
<input type="hidden" name="uid" value="" >
<input type="hidden" name="offset" value="<%=bean.offset%>" >
<fieldset class="filter">
	<legend>&nbsp;Filter&nbsp;</legend>
	<select name="field" >
<%	String[][] fields = { { "username", "User" }, { "longname", "Name" }, { "email", "Email Address" }, { "description", "Description" } };
	for (int i = 0; i < fields.length; i++) { %>
		<option value="<%=fields[i][0]%>" <%=fields[i][0].equals(bean.field) ? "selected=\"selected\"" : ""%> ><%=fields[i][1]%></option>
<%	} %>
	</select>
	<input data-dojo-type="dijit/form/TextBox" type="text" name="filter" size="30" maxlength="100" value="<%=HtmlUtil.escape(bean.filter)%>" >
	<label for="max">Max Rows</label>
	<select name="max" id="max" >
<%	int[] maxes = { 10, 20, 50, 100, 500 };
	for (int i = 0; i < maxes.length; i++) { %>
		<option value="<%=maxes[i]%>" <%=maxes[i] == bean.max ? "selected=\"selected\"" : ""%> ><%=maxes[i]%></option>
<%	} %>
	</select>
	<button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="page(0)">Search</button>
</fieldset>
<div class="space_a" ></div>
<div class="nonvivid">
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="newuser()">New User</button>
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('deleteChecked')">Delete Checked</button>
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('export')">Export</button>
</div>
<%	if (bean.ur != null) { %>
<div><%=bean.count%> users</div>
<table class="t_list">
	<thead>
		<tr>
			<th><input type="checkbox" name="cb_all" onclick="checkAll(this.checked)" ></th>
			<th style="min-width:120px;" >User</th>
			<th style="min-width:120px;" >Name</th>
			<th style="min-width:120px;" >Email Address</th>
			<th style="min-width:160px;" >Description</th>
			<th></th>
		</tr>
	</thead>
	<tbody>
<%		for (int i = 0; i < bean.ur.length; i++) {
			String u = bean.ur[i].username; %>
		<tr class="mover" >
			<td><input type="checkbox" name="cb_<%=HtmlUtil.escape(u)%>" ></td>
			<td><a href="#" data-u="<%=HtmlUtil.escape(u)%>" onclick="disp(this.getAttribute('data-u'));return false;" ><%=HtmlUtil.escape(u)%></a></td>
			<td><%=HtmlUtil.escape(bean.ur[i].longname == null ? "" : bean.ur[i].longname)%></td>
			<td><%=HtmlUtil.escape(bean.ur[i].email == null ? "" : bean.ur[i].email)%></td>
			<td><%=HtmlUtil.escape(bean.ur[i].desc == null ? "" : bean.ur[i].desc)%></td>
			<td><a href="#" data-u="<%=HtmlUtil.escape(u)%>" onclick="op('delete',this.getAttribute('data-u'));return false;" class="delete" title="Delete" ><span>Delete</span></a></td>
		</tr>
<%		} %>
	</tbody>
</table>
<div class="pagenavi" >
<%		if (bean.offset > 0) { %><a href="javascript:page(<%=Math.max(0, bean.offset - bean.max)%>)" >&lt;&lt; Prev</a>&nbsp;<% } %>
<%		if (bean.offset + bean.max < bean.count) { %><a href="javascript:page(<%=bean.offset + bean.max%>)" >Next &gt;&gt;</a><% } %>
</div>
<%	} %>
</form>
<form name="fdisp" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.SvUsersEdit" >
<input type="hidden" name="operation" value="disp" >
<input type="hidden" name="username" value="" >
<input type="hidden" name="filter" value="<%=HtmlUtil.escape(bean.filter)%>" >
<input type="hidden" name="max" value="<%=bean.max%>" >
<input type="hidden" name="field" value="<%=HtmlUtil.escape(bean.field)%>" >
</form>
</td></tr></tbody></table>
</body>
</html>
