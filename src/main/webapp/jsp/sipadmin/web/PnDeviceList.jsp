<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.util.Pair,com.galvetix.util.StringUtil,com.galvetix.sipadmin.web.PnDeviceList,java.util.ArrayList,java.text.SimpleDateFormat,java.util.Date" %><%--
 Push Notification devices: filter, paging, delete of or message to the checked devices.
 A row is {username, service_id, app_id, device_id, time_update, useragent, ip_addr}.
--%><%
	PnDeviceList bean = (PnDeviceList) com.galvetix.web.Bean.getBean(request, response);
	SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	ArrayList apps = new ArrayList();
	if (bean.aryIdNameApn != null) apps.addAll(bean.aryIdNameApn);
	if (bean.aryIdNameGcm != null) apps.addAll(bean.aryIdNameGcm);
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function op(o) {
	if (o == "deleteChecked" && !confirm("Are you sure you want to delete the checked devices?")) return;
	document.flist.operation.value = o;
	submitForm(document.flist);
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
		{name:"Devices",id:"sip_pndevice",bean:"sipadmin.web.PnDeviceList"},
		{name:"Application",id:"sip_application",bean:"sipadmin.web.PnApplicationList"},
		{name:"Settings",id:"sip_settings",bean:"sipadmin.web.PnSettings"}
	]];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" >Push Notification Devices</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="flist" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.PnDeviceList" >
<input type="hidden" name="operation" value="" >
<input type="hidden" name="offset" value="<%=bean.offset%>" >
<fieldset class="filter">
	<legend>&nbsp;Filter&nbsp;</legend>
	<table><tbody>
	<tr>
		<td><label class="row_title" for="filter">User</label></td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="filter" id="filter" size="30" maxlength="100" value="<%=HtmlUtil.escape(bean.filter)%>" ></td>
	</tr>
	<tr>
		<td><label class="row_title" for="filterType">Service</label></td>
		<td><select data-dojo-type="dijit/form/Select" name="filterType" id="filterType" >
			<option value="" <%=bean.filterType.length() == 0 ? "selected=\"selected\"" : ""%> >All</option>
			<option value="1" <%="1".equals(bean.filterType) ? "selected=\"selected\"" : ""%> >APNs</option>
			<option value="2" <%="2".equals(bean.filterType) ? "selected=\"selected\"" : ""%> >GCM</option>
		</select></td>
	</tr>
	<tr>
		<td><label class="row_title" for="filterAppId">Application</label></td>
		<td><select data-dojo-type="dijit/form/Select" name="filterAppId" id="filterAppId" >
			<option value="" >All</option>
<%	for (int i = 0; i < apps.size(); i++) {
		Pair p = (Pair) apps.get(i);
		String id = String.valueOf(p.getFirst()); %>
			<option value="<%=HtmlUtil.escape(id)%>" <%=id.equals(bean.filterAppId) ? "selected=\"selected\"" : ""%> ><%=HtmlUtil.escape(String.valueOf(p.getSecond()))%></option>
<%	} %>
		</select></td>
	</tr>
	<tr>
		<td><label class="row_title" for="max">Max Rows</label></td>
		<td><select data-dojo-type="dijit/form/Select" name="max" id="max" >
<%	int[] maxes = { 10, 20, 50, 100, 500 };
	for (int i = 0; i < maxes.length; i++) { %>
			<option value="<%=maxes[i]%>" <%=maxes[i] == bean.max ? "selected=\"selected\"" : ""%> ><%=maxes[i]%></option>
<%	} %>
		</select></td>
	</tr>
	<tr>
		<td>&nbsp;</td>
		<td><div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_s" onclick="page(0)">Search</button></div></td>
	</tr>
	</tbody></table>
</fieldset>
<div class="space_a" ></div>
<div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('deleteChecked')">Delete Checked</button></div>
<div>
	<label for="text">Message</label>
	<input data-dojo-type="dijit/form/TextBox" type="text" name="text" id="text" size="50" maxlength="256" value="" >
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('sendChecked')">Send to Checked</button>
</div>
<div><%=bean.count%> devices</div>
<table class="t_list">
	<thead>
		<tr>
			<th><input type="checkbox" name="cb_all" onclick="checkAll(this.checked)" ></th>
			<th>User</th>
			<th>Service</th>
			<th>Application ID</th>
			<th>Device Token</th>
			<th>Updated</th>
			<th>User-Agent</th>
			<th>IP Address</th>
		</tr>
	</thead>
	<tbody>
<%	for (int i = 0; i < bean.data.size(); i++) {
		String[] r = (String[]) bean.data.get(i);
		for (int j = 0; j < r.length; j++) if (r[j] == null) r[j] = ""; %>
		<tr class="mover" >
			<td><input type="checkbox" name="cb_<%=HtmlUtil.escape(r[3] + "_" + r[1])%>" ></td>
			<td><%=HtmlUtil.escape(r[0])%></td>
			<td><%="2".equals(r[1]) ? "GCM" : "APNs"%></td>
			<td><%=HtmlUtil.escape(r[2])%></td>
			<td style="word-break:break-all;" ><%=HtmlUtil.escape(r[3])%></td>
			<td><%=r[4].length() == 0 ? "" : df.format(new Date(StringUtil.toLong(r[4], 0)))%></td>
			<td><%=HtmlUtil.escape(r[5])%></td>
			<td><%=HtmlUtil.escape(r[6])%></td>
		</tr>
<%	} %>
	</tbody>
</table>
<div class="pagenavi" >
<%	if (bean.offset > 0) { %><a href="javascript:page(<%=Math.max(0, bean.offset - bean.max)%>)" >&lt;&lt; Prev</a>&nbsp;<% } %>
<%	if (bean.offset + bean.max < bean.count) { %><a href="javascript:page(<%=bean.offset + bean.max%>)" >Next &gt;&gt;</a><% } %>
</div>
</form>
</td></tr></tbody></table>
</body>
</html>
