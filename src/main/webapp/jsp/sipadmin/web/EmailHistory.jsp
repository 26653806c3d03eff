<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.EmailHistory,com.galvetix.admintool.email.Email,java.text.SimpleDateFormat,java.util.Date" %><%--
 E-mail history: one page of the send history, with resend.
--%><%
	EmailHistory bean = (EmailHistory) com.galvetix.web.Bean.getBean(request, response);
	SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function page(p) {
	var f = document.fpost;
	f.operation.value = "";
	f.currentpage.value = p;
	submitForm(f);
}

function resend(id, to) {
	to = prompt("Resend to:", to);
	if (to == null) return;
	var f = document.fpost;
	f.operation.value = "resend";
	f.email_id.value = id;
	f.to.value = to;
	submitForm(f);
}
//-->
</script>
</head>
<body class="galvetix">
<script type="text/javascript">
	var tabMenuData = [[
		{name:"Email History",id:"email_history",bean:"sipadmin.web.EmailHistory"},
		{name:"Send",id:"email_send",bean:"sipadmin.web.EmailSend"},
		{name:"Settings",id:"email_settings",bean:"sipadmin.web.EmailSettings"}
	]];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" >Email History</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<div><%=bean.total%> emails</div>
<table class="t_list">
	<thead>
		<tr>
			<th>Time</th>
			<th>To</th>
			<th>From</th>
			<th>Subject</th>
			<th>Status</th>
			<th>Result</th>
			<th></th>
		</tr>
	</thead>
	<tbody>
<%	Email[] list = bean.el == null || bean.el.list == null ? new Email[0] : bean.el.list;
	for (int i = 0; i < list.length; i++) {
		Email e = list[i]; %>
		<tr class="mover" >
			<td><%=df.format(new Date(e.time))%></td>
			<td><%=HtmlUtil.escape(e.to)%></td>
			<td><%=HtmlUtil.escape(e.from)%></td>
			<td><%=HtmlUtil.escape(e.subject)%></td>
			<td><%=HtmlUtil.escape(e.status)%></td>
			<td><%=HtmlUtil.escape(e.result == null ? "" : e.result)%></td>
			<td><a href="#" data-id="<%=HtmlUtil.escape(e.id)%>" data-to="<%=HtmlUtil.escape(e.to)%>" onclick="resend(this.getAttribute('data-id'), this.getAttribute('data-to'));return false;" >Resend</a></td>
		</tr>
<%	} %>
	</tbody>
</table>
<div class="pagenavi" >
<%	for (int p = 0; p < bean.pages; p++) {
		if (p == bean.currentpage) { %><b><%=p + 1%></b>&nbsp;<% } else { %><a href="javascript:page(<%=p%>)" ><%=p + 1%></a>&nbsp;<% }
	} %>
</div>
<form name="fpost" method="post" action="gate" >
<input type="hidden" name="bean" value="sipadmin.web.EmailHistory" >
<input type="hidden" name="operation" value="" >
<input type="hidden" name="currentpage" value="<%=bean.currentpage%>" >
<input type="hidden" name="email_id" value="" >
<input type="hidden" name="to" value="" >
</form>
</td></tr></tbody></table>
</body>
</html>
