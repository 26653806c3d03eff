<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.DomainEdit,com.galvetix.sipadmin.web.DomainInfo" %><%--
 Domain settings form (new / edit); posts "add" or "update" with the sync token.
--%><%!
	/** One on/off select row of the authentication settings. */
	static String onOff(String name, String title, String value) {
		StringBuilder b = new StringBuilder();
		b.append("<tr><td><label class=\"row_title\" for=\"").append(name).append("\">").append(title).append("</label></td><td>");
		b.append("<select data-dojo-type=\"dijit/form/Select\" name=\"").append(name).append("\" id=\"").append(name).append("\" >");
		b.append("<option value=\"on\" ").append("on".equals(value) ? "selected=\"selected\"" : "").append(" >On</option>");
		b.append("<option value=\"off\" ").append("on".equals(value) ? "" : "selected=\"selected\"").append(" >Off</option>");
		return b.append("</select></td></tr>").toString();
	}
%><%
	DomainEdit bean = (DomainEdit) com.galvetix.web.Bean.getBean(request, response);
	DomainInfo info = bean.info == null ? new DomainInfo() : bean.info;
	boolean admin = bean.getLoginDomain() == null;
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
<%	if (admin) { %>
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
<%	} else { %>
	setDomainOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
<%	} %>
});

function gotolist() {
	go("sipadmin.web.Domain");
}
//-->
</script>
</head>
<body class="galvetix">
<script type="text/javascript">
	var tabMenuData = [];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<%	if (admin) { %>
<div class="pagenavi" ><a class="pagenavi" href="javascript:gotolist()" >Domains</a>&nbsp;&nbsp;&gt;&gt;</div>
<%	} %>
<h1 class="title section_indent_l" ><%=bean.bNew ? "New Domain" : "Edit Domain"%></h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="fedit" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.DomainEdit" >
<input type="hidden" name="operation" value="<%=bean.bNew ? "add" : "update"%>" >
<input type="hidden" name="sst" value="<%=HtmlUtil.escape(bean.getSyncToken())%>" >
<input type="hidden" name="password_org" value="<%=HtmlUtil.escape(info.password)%>" >
	<table>
		<tbody>
		<tr>
			<td><label class="row_title" for="domain">Domain</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="domain" id="domain" maxlength="100" <%=bean.bNew ? "" : "readonly"%> value="<%=HtmlUtil.escape(info.name)%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="disabled">Disabled</label></td>
			<td><input data-dojo-type="dijit/form/CheckBox" type="checkbox" name="disabled" id="disabled" <%=info.disabled ? "checked=\"checked\"" : ""%> <%=admin ? "" : "disabled"%> ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="realm">Realm</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="realm" id="realm" maxlength="100" value="<%=HtmlUtil.escape(info.realm)%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="password">Password</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="password" name="password" id="password" maxlength="60" value="<%=bean.bNew ? "" : DomainEdit.PASSWORD_MASK%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="password2">Confirm Password</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="password" name="password2" id="password2" maxlength="60" value="<%=bean.bNew ? "" : DomainEdit.PASSWORD_MASK%>" ></td>
		</tr>
		<%=onOff("register", "Authenticate REGISTER", info.register)%>
		<%=onOff("register_authuser", "Auth-user=user in To (REGISTER)", info.register_authuser)%>
		<%=onOff("invite", "Authenticate INVITE", info.invite)%>
		<%=onOff("invite_authuser", "Auth-user=user in From", info.invite_authuser)%>
		<%=onOff("message", "Authenticate MESSAGE", info.message)%>
		<%=onOff("subscribe", "Authenticate SUBSCRIBE", info.subscribe)%>
		<tr>
			<td>&nbsp;</td>
			<td>
				<div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" onclick="submitForm(document.fedit);" class="button_s"><%=bean.bNew ? "Add" : "Save"%></button></div>&nbsp;
<%	if (admin) { %>
				<button data-dojo-type="dijit/form/Button" type="button" onclick="gotolist();" class="button_s">Cancel</button>
<%	} %>
			</td>
		</tr>
		</tbody>
	</table>
</form>
</td></tr></tbody></table>
</body>
</html>
