<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.PnApplicationList,java.util.Properties" %><%--
 Push Notification applications (APNs "pn.apn.app.N.*" and GCM "pn.gcm.app.N.*"): open, new, delete.
--%><%
	PnApplicationList bean = (PnApplicationList) com.galvetix.web.Bean.getBean(request, response);
	Properties prop = bean.prop == null ? new Properties() : bean.prop;
	String[][] services = { { "1", "pn.apn.app.", "APNs" }, { "2", "pn.gcm.app.", "GCM" } };
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function op(o, sid, name) {
	if (o == "delete" && !confirm("Are you sure you want to delete '" + name + "'?")) return;
	var f = document.fpost;
	f.bean.value = o == "new" ? "sipadmin.web.PnApplicationEdit" : "sipadmin.web.PnApplicationList";
	f.operation.value = o;
	f.service_id.value = sid;
	f.appname.value = name;
	submitForm(f);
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
<h1 class="title section_indent_l" >Push Notification Applications</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<div class="nonvivid">
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('new','1','')">New APNs Application</button>
	<button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="op('new','2','')">New GCM Application</button>
</div>
<table class="t_list">
	<thead>
		<tr>
			<th style="min-width:120px;" >Application Name</th>
			<th>Service</th>
			<th style="min-width:160px;" >Application ID</th>
			<th>Status</th>
			<th style="min-width:160px;" >Description</th>
			<th></th>
		</tr>
	</thead>
	<tbody>
<%	for (int s = 0; s < services.length; s++) {
		for (int n = 1; ; n++) {
			String pre = services[s][1] + n + ".";
			String name = prop.getProperty(pre + "appname");
			if (name == null) break; %>
		<tr class="mover" >
			<td><a href="#" data-name="<%=HtmlUtil.escape(name)%>" onclick="op('disp','<%=services[s][0]%>',this.getAttribute('data-name'));return false;" ><%=HtmlUtil.escape(name)%></a></td>
			<td><%=services[s][2]%></td>
			<td><%=HtmlUtil.escape(prop.getProperty(pre + "appid", ""))%></td>
			<td><%="true".equals(prop.getProperty(pre + "disabled")) ? "Disabled" : "Enabled"%></td>
			<td><%=HtmlUtil.escape(prop.getProperty(pre + "desc", ""))%></td>
			<td><a href="#" data-name="<%=HtmlUtil.escape(name)%>" onclick="op('delete','<%=services[s][0]%>',this.getAttribute('data-name'));return false;" class="delete" title="Delete" ><span>Delete</span></a></td>
		</tr>
<%		}
	} %>
	</tbody>
</table>
<form name="fpost" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.PnApplicationList" >
<input type="hidden" name="operation" value="" >
<input type="hidden" name="service_id" value="" >
<input type="hidden" name="appname" value="" >
</form>
</td></tr></tbody></table>
</body>
</html>
