<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.ProvisioningModelEdit,java.util.Map" %><%--
 Provisioning model: settings, template slots 1-5 (pattern, edit, delete), firmware files (pattern,
 delete, upload as multipart "firmware") and the common tag values (pv/TagEdit); posts "save",
 "delete_template", "delete_firmware" and "upload"; opens the tag settings of the common and local (device) scopes.
--%><%!
	static String str(Map m, String k) {
		Object o = m == null ? null : m.get(k);
		return o == null ? "" : String.valueOf(o);
	}
%><%
	ProvisioningModelEdit bean = (ProvisioningModelEdit) com.galvetix.web.Bean.getBean(request, response);
	Map[] templates = bean.items_template == null ? new Map[0] : bean.items_template;
	Map[] firmwares = bean.items_firmware == null ? new Map[0] : bean.items_firmware;
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
var TAG_SETTINGS = <%=bean.json_settings == null ? "[]" : bean.json_settings%>;
var TAG_VALUES = <%=bean.json_values == null ? "{}" : bean.json_values%>;
var PLUGIN_MESSAGES = <%=bean.json_plugin_message == null ? "[]" : bean.json_plugin_message%>;

addOnBeforeDisplay(function(DojoDeferred) {
	var defe = new DojoDeferred();
	require(["pv/TagEdit"], function(TagEdit) {
		new TagEdit('itemlist', TAG_SETTINGS, TAG_VALUES, 'tag');
		showPluginMessage();
		defe.resolve();
	});
	return defe;
});

function showPluginMessage() {
	var i = document.form.plugin.selectedIndex;
	var m = PLUGIN_MESSAGES[i] || "";
	var e = document.getElementById("plugin_message");
	e.textContent = m.substring(2);
	e.className = m.charAt(0) == "e" ? "message" : "";
}

function op(o, template) {
	if (o == "delete_template" && !confirm("Are you sure you want to delete '" + template + "'?")) return;
	if (o == "delete_firmware" && !document.querySelector("input[name=items_firmware]:checked")) return;
	if (o == "delete_firmware" && !confirm("Are you sure you want to delete the checked firmware files?")) return;
	document.form.operation.value = o;
	document.form.template.value = template || "";
	submitForm(document.form);
}

function editTemplate(template) {
	var f = document.form;
	f.bean.value = "sipadmin.web.ProvisioningModelTemplate";
	f.operation.value = "";
	f.template.value = template;
	submitForm(f);
}

function tagSettings(scope) {
	var f = document.form;
	f.bean.value = "sipadmin.web.ProvisioningTagSettings";
	f.operation.value = "";
	f.scope.value = scope;
	submitForm(f);
}

function back() {
	go("sipadmin.web.ProvisioningModel");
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
<h1 class="title section_indent_l" >Model: <%=HtmlUtil.escape(bean.id)%></h1>
<div class="section_separator_l"></div>
<div class="section_indent_l">
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="form" method="post" action="gate" onsubmit="return false" >
<input type="hidden" name="bean" value="sipadmin.web.ProvisioningModelEdit" />
<input type="hidden" name="operation" value="" />
<input type="hidden" name="id" value="<%=HtmlUtil.escape(bean.id)%>" />
<input type="hidden" name="template" value="" />
<input type="hidden" name="scope" value="" />
<table><tbody>
	<tr><td><label class="row_title" for="description">Description</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="description" id="description" size="50" value="<%=HtmlUtil.escape(bean.description)%>" /></td></tr>
	<tr><td><label class="row_title" for="disabled">Status</label></td>
		<td><select name="disabled" id="disabled" >
			<option value="false" <%=bean.disabled ? "" : "selected=\"selected\""%> >Enabled</option>
			<option value="true" <%=bean.disabled ? "selected=\"selected\"" : ""%> >Disabled</option>
		</select></td></tr>
	<tr><td><label class="row_title" for="plugin">Plugin</label></td>
		<td><select name="plugin" id="plugin" onchange="showPluginMessage()" >
<%	for (int i = 0; bean.plugin_names != null && i < bean.plugin_names.size(); i++) {
		String n = String.valueOf(bean.plugin_names.get(i)); %>
			<option value="<%=HtmlUtil.escape(n)%>" <%=n.equals(bean.plugin == null ? "" : bean.plugin) ? "selected=\"selected\"" : ""%> ><%=HtmlUtil.escape(String.valueOf(bean.plugin_captions.get(i)))%></option>
<%	} %>
		</select> <span id="plugin_message" ></span></td></tr>
</tbody></table>
<div class="space_a"></div>
<h3>Templates</h3>
<table class="t_list">
	<thead><tr><th>Template</th><th>Description</th><th>Pattern</th><th>Size</th><th>Modified</th><th>&nbsp;</th></tr></thead>
	<tbody>
<%	for (int i = 0; i < templates.length; i++) {
		String t = "template" + (i + 1);
		boolean exists = templates[i] != null && !templates[i].isEmpty(); %>
		<tr>
			<td><a href="javascript:editTemplate('<%=t%>');" ><%=t%></a></td>
			<td><%=HtmlUtil.escape(str(templates[i], "description"))%></td>
<%		if (exists) { %>
			<td><input type="text" name="patterns_<%=t%>" size="30" value="<%=HtmlUtil.escape(str(templates[i], "pattern"))%>" /></td>
			<td align="right"><%=HtmlUtil.escape(str(templates[i], "size"))%></td>
			<td><%=HtmlUtil.escape(str(templates[i], "modified"))%></td>
			<td><a href="javascript:op('delete_template','<%=t%>');" class="delete" title="Delete" ><span>Delete</span></a></td>
<%		} else { %>
			<td></td><td></td><td></td><td></td>
<%		} %>
		</tr>
<%	} %>
	</tbody>
</table>
<div class="space_a"></div>
<h3>Firmware</h3>
<table class="t_list">
	<thead><tr><th>&nbsp;</th><th>File</th><th>Pattern</th><th>Size</th><th>Modified</th></tr></thead>
	<tbody>
<%	for (int i = 0; i < firmwares.length; i++) {
		String fn = str(firmwares[i], "filename"); %>
		<tr>
			<td><input type="checkbox" name="items_firmware" value="<%=HtmlUtil.escape(fn)%>" /></td>
			<td><%=HtmlUtil.escape(fn)%><input type="hidden" name="names_firmware" value="<%=HtmlUtil.escape(fn)%>" /></td>
			<td><input type="text" name="patterns_firmware" size="30" value="<%=HtmlUtil.escape(str(firmwares[i], "pattern"))%>" /></td>
			<td align="right"><%=HtmlUtil.escape(str(firmwares[i], "size"))%></td>
			<td><%=HtmlUtil.escape(str(firmwares[i], "modified"))%></td>
		</tr>
<%	} %>
	</tbody>
</table>
<%	if (firmwares.length > 0) { %>
<button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="op('delete_firmware');">Delete Checked</button>
<%	} %>
<div class="space_a"></div>
<h3>Common Settings</h3>
<a class="sub_page" href="javascript:tagSettings('common');" >Tag Settings</a>&nbsp;&nbsp;
<a class="sub_page" href="javascript:tagSettings('local');" >Device Tag Settings</a>
<div id="itemlist"></div>
<div class="space_a"></div>
<div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="op('save');">Save</button></div>
<div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="back();">Back</button></div>
</form>
<div class="space_a"></div>
<form name="fupload" method="post" action="gate" enctype="multipart/form-data" >
<input type="hidden" name="bean" value="sipadmin.web.ProvisioningModelEdit" />
<input type="hidden" name="operation" value="upload" />
<input type="hidden" name="id" value="<%=HtmlUtil.escape(bean.id)%>" />
<label for="firmware">Upload Firmware</label>
<input type="file" name="firmware" id="firmware" />
<button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="submitForm(document.fupload);">Upload</button>
</form>
</div>
</body>
</html>
