<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.SipAdminBase,com.galvetix.sipadmin.web.DialPlanHistory" %><%--
 Dial plan match history: one row per match the server reports; the first column is the reference
 number that the detail page takes.
--%><%
	DialPlanHistory bean = (DialPlanHistory) com.galvetix.web.Bean.getBean(request, response);
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function detail(no) {
	document.fpost.no.value = no;
	submitForm(document.fpost);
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
<h1 class="title section_indent_l" >Dial Plan History</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<%	if (!SipAdminBase.isServerActive()) { %>
<div class="message" >SIP Server is not running.</div>
<%	} else if (bean.list.length == 0) { %>
<div>No history.</div>
<%	} else { %>
<table class="t_list">
	<thead>
		<tr><th>No.</th><th colspan="<%=bean.list[0].length - 1%>" >Match</th></tr>
	</thead>
	<tbody>
<%		for (int i = 0; i < bean.list.length; i++) {
			String[] c = bean.list[i]; %>
		<tr class="mover" >
			<td><a href="#" data-no="<%=HtmlUtil.escape(c[0])%>" onclick="detail(this.getAttribute('data-no'));return false;" ><%=HtmlUtil.escape(c[0])%></a></td>
<%			for (int j = 1; j < c.length; j++) { %>
			<td><%=HtmlUtil.escape(c[j])%></td>
<%			} %>
		</tr>
<%		} %>
	</tbody>
</table>
<%	} %>
<form name="fpost" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.DialPlanHistoryDetail" >
<input type="hidden" name="no" value="" >
</form>
</td></tr></tbody></table>
</body>
</html>
