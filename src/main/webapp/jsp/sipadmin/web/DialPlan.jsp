<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.SipAdminBase,com.galvetix.sipadmin.Rule,com.galvetix.sipadmin.web.DialPlan" %><%--
 Dial plan rules (type 0) or preliminary rules (type 1): open, new, up/down, copy, rename, delete,
 hide disabled rules, apply to the running server, export.
--%><%
	DialPlan bean = (DialPlan) com.galvetix.web.Bean.getBean(request, response);
	// The bean reads checkhide only for togglehide; every other action posts the shown choice back.
	boolean hide = "true".equals(bean.getParam("checkhide", String.valueOf(bean.bHideDisabled)));
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function op(o, rulename, extra) {
	var f = document.fpost;
	f.operation.value = o;
	f.rulename.value = rulename || "";
	f.newname.value = "";
	f.position.value = "";
	for (var k in (extra || {})) f[k].value = extra[k];
	submitForm(f);
}

function updateedit(rulename, position) {
	op("updateedit", rulename, { position: position });
}

function newedit() {
	op("newedit", "", { position: <%=bean.vec.size() + 1%> });
}

function copy(rulename) {
	var n = prompt("Enter a name for the copy of '" + rulename + "'", rulename);
	if (n) op("copy", rulename, { newname: n });
}

function rename(rulename) {
	var n = prompt("Enter a new name for '" + rulename + "'", rulename);
	if (n) op("rename", rulename, { newname: n });
}

function del(rulename) {
	if (confirm("Are you sure you want to delete '" + rulename + "'?")) op("delete", rulename);
}

function togglehide(b) {
	op("togglehide", "", { checkhide: b ? "true" : "false" });
}
//-->
</script>
</head>
<body class="galvetix">
<script type="text/javascript">
	var tabMenuData = [[
		{name:"Rules",id:"dialplan",bean:"sipadmin.web.DialPlan"},
		{name:"Preliminary",id:"pre_dialplan",bean:"sipadmin.web.DialPlan&type=1"},
		{name:"History",id:"dialplan_history",bean:"sipadmin.web.DialPlanHistory"},
		{name:"Import/Export",id:"import",bean:"sipadmin.web.DialPlanImport"}
	]];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" ><%=bean.type == 1 ? "Preliminary Rules" : "Dial Plan Rules"%></h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<div class="nonvivid">
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="newedit()">New Rule</button>
<%	if (DialPlan.bChanged && SipAdminBase.isServerActive()) { %>
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('updatenow')">Apply Rules</button>
<%	} %>
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('export')">Export</button>
</div>
<div><label><input type="checkbox" <%=hide ? "checked" : ""%> onclick="togglehide(this.checked)" > Hide disabled rules</label></div>
<table class="t_list">
	<thead>
		<tr><th>#</th><th>Rule Name</th><th>Matching Patterns</th><th>Deployment Patterns</th><th>&nbsp;</th><th>&nbsp;</th></tr>
	</thead>
	<tbody>
<%	int num = 0;
	for (int i = 0; i < bean.vec.size(); i++) {
		Rule r = (Rule) bean.vec.get(i);
		num++;
		if (r.name.startsWith("<") || r.name.startsWith("{")) continue;
		boolean disabled = DialPlan.isDisabled(r);
		if (disabled && hide) continue;
		String n = HtmlUtil.escape(r.name); %>
		<tr class="<%=disabled ? "disabled" : "mover"%>" title="<%=HtmlUtil.escape(r.description)%>" >
			<th valign="top"><%=num%></th>
			<th class="left"><a href="#" data-r="<%=n%>" onclick="updateedit(this.getAttribute('data-r'), <%=num%>);return false;" ><%=n%></a></th>
			<td class="patterns"><%=DialPlan.toDisplayPatternStringExceptDisabled(r)%></td>
			<td class="patterns"><%=DialPlan.toDisplayDeployString(r.deploy)%></td>
			<td style="white-space:nowrap;" >
				<a href="#" data-r="<%=n%>" onclick="op('up', this.getAttribute('data-r'));return false;" title="Up" >&#9650;</a>
				<a href="#" data-r="<%=n%>" onclick="op('down', this.getAttribute('data-r'));return false;" title="Down" >&#9660;</a>
			</td>
			<td align="center" style="white-space:nowrap;" >
				<a href="#" data-r="<%=n%>" onclick="rename(this.getAttribute('data-r'));return false;" title="Rename" >Rename</a>
				<a href="#" data-r="<%=n%>" onclick="copy(this.getAttribute('data-r'));return false;" class="copy" title="Copy" ><span>Copy</span></a>
				<a href="#" data-r="<%=n%>" onclick="del(this.getAttribute('data-r'));return false;" class="delete" title="Delete" ><span>Delete</span></a>
			</td>
		</tr>
<%	} %>
	</tbody>
</table>
<form name="fpost" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.DialPlan" >
<input type="hidden" name="type" value="<%=bean.type%>" >
<input type="hidden" name="operation" value="" >
<input type="hidden" name="rulename" value="" >
<input type="hidden" name="newname" value="" >
<input type="hidden" name="position" value="" >
<input type="hidden" name="checkhide" value="<%=hide%>" >
</form>
</td></tr></tbody></table>
</body>
</html>
