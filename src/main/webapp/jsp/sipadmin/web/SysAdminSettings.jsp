<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.SysAdminSettings" %><%--
 System administrator settings: the template rows and the Save/Back buttons come from the compiled
 SettingsBase fragment; posts "store" or "back", and "newedit" while the account is new.
--%><%
	SysAdminSettings bean = (SysAdminSettings) com.galvetix.web.Bean.getBean(request, response);
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('sipadmin.web.SysAdminList');
});

function gogo(s) {
	document.f.operation.value = s;
	submitForm(document.f);
}
//-->
</script>
</head>
<body class="galvetix">
<script type="text/javascript">
	var tabMenuData = [];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<div class="pagenavi" ><a class="pagenavi" href="javascript:gogo('back')" >System Administrators</a>&nbsp;&nbsp;&gt;&gt;</div>
<h1 class="title section_indent_l" ><%=HtmlUtil.escape(bean.props == null ? SysAdminSettings.TEMPLATE_NAME : bean.props.title)%></h1>
<div class="section_separator_l"></div>
<%	if (bean.message.length() != 0) { %>
<div class="section_indent_l"><div class="message" ><%=HtmlUtil.escape(bean.message)%></div></div>
<%	} %>
<table class="t_content content_space_bottom"><tbody><tr><td>
<form name="f" action="gate" method="post" autocomplete="off" >
<input type="hidden" name="bean" value="sipadmin.web.SysAdminSettings" />
<input type="hidden" name="operation" value="" />
<%	if (bean.newEdit) { %>
<input type="hidden" name="newedit" value="true" />
<%	} %>
<table class="proprows t_side">
<%	if (bean.props != null) { %>
<jsp:include page="SettingsBase.jsp" />
<%	} %>
</table>
</form>
</td></tr></tbody></table>
</body>
</html>
