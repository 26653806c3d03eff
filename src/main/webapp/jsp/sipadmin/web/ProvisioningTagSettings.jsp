<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.ProvisioningTagSettings" %><%--
 Provisioning tag settings of a model (or the global scope): tag rows (tag_type, tag_name, tag_init,
 tag_rule), account rows (account_user, account_password; the last, empty row is not saved) and the
 HTTP account; posts "save".
--%><%
	ProvisioningTagSettings bean = (ProvisioningTagSettings) com.galvetix.web.Bean.getBean(request, response);
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
var TAG_LIST = <%=bean.tag_list == null ? "[]" : bean.tag_list%>;
var ACCOUNT_LIST = <%=bean.account_list == null ? "[]" : bean.account_list%>;
var TAG_TYPES = ["text", "password", "label"];

function cell(tr, html) {
	var td = document.createElement("td");
	td.appendChild(html);
	tr.appendChild(td);
}

function input(name, value, type) {
	var e = document.createElement("input");
	e.type = type || "text";
	e.name = name;
	e.value = value || "";
	return e;
}

function addTag(t) {
	t = t || {};
	var tr = document.createElement("tr");
	var sel = document.createElement("select");
	sel.name = "tag_type";
	for (var i = 0; i < TAG_TYPES.length; i++) {
		var o = document.createElement("option");
		o.value = o.text = TAG_TYPES[i];
		o.selected = TAG_TYPES[i] == t.type;
		sel.appendChild(o);
	}
	cell(tr, sel);
	cell(tr, input("tag_name", t.name));
	cell(tr, input("tag_init", t.init));
	cell(tr, input("tag_rule", t.rule));
	document.getElementById("tags").appendChild(tr);
}

function addAccount(a) {
	a = a || {};
	var tr = document.createElement("tr");
	cell(tr, input("account_user", a.user));
	cell(tr, input("account_password", a.password, "password"));
	document.getElementById("accounts").appendChild(tr);
}

addOnBeforeDisplay(function(DojoDeferred) {
	for (var i = 0; i < TAG_LIST.length; i++) addTag(TAG_LIST[i]);
	addTag();
	for (var i = 0; i < ACCOUNT_LIST.length; i++) addAccount(ACCOUNT_LIST[i]);
	addAccount();
});

function save() {
	// The bean skips the last posted account row: keep that row an empty one.
	var u = document.getElementsByName("account_user"), w = document.getElementsByName("account_password");
	if (u[u.length - 1].value || w[w.length - 1].value) addAccount();
	document.form.operation.value = "save";
	submitForm(document.form);
}

function back() {
	document.form.bean.value = document.form.scope.value == "global" ? "sipadmin.web.ProvisioningModel" : "sipadmin.web.ProvisioningModelEdit";
	document.form.operation.value = "";
	submitForm(document.form);
}
//-->
</script>
</head>
<body class="galvetix">
<script type="text/javascript">
	var tabMenuData = [[
		{name:"Devices",id:"devices",bean:"sipadmin.web.ProvisioningDevices"},
		{name:"Import/Export",id:"csv",bean:"sipadmin.web.ProvisioningCsv"},
		{name:"Model",id:"model",bean:"sipadmin.web.ProvisioningModel"},
		{name:"Log",id:"log",bean:"sipadmin.web.ProvisioningLog"},
		{name:"Pending",id:"pending",bean:"sipadmin.web.ProvisioningPending"},
		{name:"Start/Stop",id:"startstop",bean:"sipadmin.web.ProvisioningStartStop"},
		{name:"Test",id:"test",bean:"sipadmin.web.ProvisioningTest"}
	]];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<div class="pagenavi" ><a class="pagenavi" href="javascript:back()" >Model</a>&nbsp;&nbsp;&gt;&gt;</div>
<h1 class="title section_indent_l" >Tag Settings<%=bean.id.length() > 0 ? " (" + HtmlUtil.escape(bean.id) + ")" : ""%></h1>
<div class="section_separator_l"></div>
<div class="section_indent_l">
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="form" method="post" action="gate" onsubmit="return false" >
<input type="hidden" name="bean" value="sipadmin.web.ProvisioningTagSettings" />
<input type="hidden" name="operation" value="" />
<input type="hidden" name="id" value="<%=HtmlUtil.escape(bean.id)%>" />
<input type="hidden" name="scope" value="<%=HtmlUtil.escape(bean.scope)%>" />
<h3>Tags</h3>
<table class="t_list">
	<thead><tr><th>Type</th><th>Name</th><th>Initial Value</th><th>Rule</th></tr></thead>
	<tbody id="tags"></tbody>
</table>
<button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="addTag();">Add Tag</button>
<div class="space_a"></div>
<h3>Accounts</h3>
<table class="t_list">
	<thead><tr><th>User</th><th>Password</th></tr></thead>
	<tbody id="accounts"></tbody>
</table>
<button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="addAccount();">Add Account</button>
<div class="space_a"></div>
<h3>HTTP Account</h3>
<table><tbody>
	<tr><td><label class="row_title" for="http_user">User</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="http_user" id="http_user" value="<%=HtmlUtil.escape(bean.http_user)%>" /></td></tr>
	<tr><td><label class="row_title" for="http_password">Password</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="password" name="http_password" id="http_password" value="<%=HtmlUtil.escape(bean.http_password)%>" /></td></tr>
</tbody></table>
<div class="space_a"></div>
<div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="save();">Save</button></div>
<div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="back();">Back</button></div>
</form>
</div>
</body>
</html>
