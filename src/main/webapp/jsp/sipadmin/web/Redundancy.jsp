<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.SipAdminBase,com.galvetix.sipadmin.web.Redundancy,java.util.Properties" %><%--
 Mirroring: the server's mirroring status, the net.sip.mirroring.* settings ("save") and the role
 change ("update_role").
--%><%!
	/** A true/false select row. */
	static String trueFalse(String name, String title, String value, String yes, String no) {
		boolean t = "true".equals(value);
		return "<tr><td><label class=\"row_title\" for=\"" + name + "\">" + title + "</label></td><td>"
			+ "<select data-dojo-type=\"dijit/form/Select\" name=\"" + name + "\" id=\"" + name + "\" >"
			+ "<option value=\"true\" " + (t ? "selected=\"selected\"" : "") + " >" + yes + "</option>"
			+ "<option value=\"false\" " + (t ? "" : "selected=\"selected\"") + " >" + no + "</option>"
			+ "</select></td></tr>";
	}
%><%
	Redundancy bean = (Redundancy) com.galvetix.web.Bean.getBean(request, response);
	Properties prop = bean.prop == null ? new Properties() : bean.prop;
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function changeRole() {
	if (!confirm("Are you sure you want to change the role of this server?")) return;
	submitForm(document.frole);
}
//-->
</script>
</head>
<body class="galvetix">
<script type="text/javascript">
	var tabMenuData = [[
		{name:"Auto Sync",id:"sip_autosync",bean:"sipadmin.web.SipAutoSync"},
		{name:"Mirroring",id:"sip_mirroring",bean:"sipadmin.web.Redundancy"},
		{name:"Heartbeat",id:"sip_heartbeat",bean:"sipadmin.web.Heartbeat"}
	]];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" >Mirroring</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<%	if (SipAdminBase.isEnabledMirroring()) { %>
<h4 class="sub_title" >Status</h4>
<%		if (bean.serverstatus) { %>
<div>Role: <%=bean.primary ? "Primary" : "Secondary"%></div>
<pre><%=HtmlUtil.escape(bean.pstatus)%></pre>
<form name="frole" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.Redundancy" >
<input type="hidden" name="operation" value="update_role" >
<input type="hidden" name="net.sip.mirroring.primary" value="<%=!bean.primary%>" >
<div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" class="button_l" onclick="changeRole()">Change to <%=bean.primary ? "Secondary" : "Primary"%></button></div>
</form>
<%		} else { %>
<div>SIP Server is not running.</div>
<%		} %>
<h4 class="sub_title" >Settings</h4>
<form name="fedit" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.Redundancy" >
<input type="hidden" name="operation" value="save" >
	<table>
		<tbody>
		<%=trueFalse("net.sip.mirroring.use", "Mirroring", prop.getProperty("net.sip.mirroring.use", "false"), "On", "Off")%>
		<%=trueFalse("net.sip.mirroring.primary", "Role", prop.getProperty("net.sip.mirroring.primary", "true"), "Primary", "Secondary")%>
		<tr>
			<td><label class="row_title" for="net.sip.mirroring.pair">Pair Server Address</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="net.sip.mirroring.pair" id="net.sip.mirroring.pair" size="40" maxlength="255" value="<%=HtmlUtil.escape(prop.getProperty("net.sip.mirroring.pair", ""))%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="net.sip.mirroring.pattern">Pattern</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="net.sip.mirroring.pattern" id="net.sip.mirroring.pattern" size="40" maxlength="255" <%=SipAdminBase.bPbx ? "readonly" : ""%> value="<%=HtmlUtil.escape(prop.getProperty("net.sip.mirroring.pattern", ""))%>" ></td>
		</tr>
		<tr>
			<td>&nbsp;</td>
			<td><div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" onclick="submitForm(document.fedit);" class="button_s">Save</button></div></td>
		</tr>
		</tbody>
	</table>
</form>
<%	} %>
</td></tr></tbody></table>
</body>
</html>
