<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.BlocklistUsername,com.galvetix.sipadmin.blocklist.BlocklistDb,java.util.Calendar,java.util.Date,java.text.SimpleDateFormat" %><%--
 Blocked user names: search (time added, name, max rows, paging), add and remove.
--%><%
	BlocklistUsername bean = (BlocklistUsername) com.galvetix.web.Bean.getBean(request, response);
	SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('<%=HtmlUtil.escapeDq(bean.getBeanName())%>');
});

function submitSearch(offset) {
	document.form_search.operation.value = "search";
	document.form_search.offset.value = offset;
	submitForm(document.form_search);
}

function submitRemove() {
	if (confirm("Are your sure you want to delete the checked items?") !== true) return;
	document.form_list.operation.value = "remove";
	submitForm(document.form_list);
}

function submitAdd() {
	document.form_list.operation.value = "add";
	submitForm(document.form_list);
}

function checkAll(b) {
	var es = document.form_list.elements;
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
		{name:"Blocked IP Address",id:"sip_blocklistIpaddress",bean:"sipadmin.web.BlocklistIpaddress"},
		{name:"Blocked User Name",id:"sip_blocklistUsername",bean:"sipadmin.web.BlocklistUsername"},
		{name:"Filtering Policy",id:"sip_blocklistFilteringpolicyList",bean:"sipadmin.web.BlocklistFilteringpolicyList"},
		{name:"Settings",id:"sip_blocklistsettings",bean:"sipadmin.web.BlocklistSettings"}
	]];
	window.parent._FRAME_PAGE.getAdminFrame().setTabMenu(tabMenuData, "<%=bean.getMenu(2)%>");
</script>
<h1 class="title section_indent_l" >Blocked User Name</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space" ><tbody><tr><td>
<%	if (bean.message != null && bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="form_search" method="post" action="gate">
<input type="hidden" name="bean" value="sipadmin.web.BlocklistUsername">
<input type="hidden" name="operation" value="search">
<input type="hidden" name="offset" value="0" />
<fieldset class="filter">
	<legend>&nbsp;Filter&nbsp;</legend>
	<table><tbody>
	<tr>
		<td><label class="row_title" >Time Added</label></td>
		<td>:</td>
		<td>
			<select data-dojo-type="dijit/form/Select" name="timeAddedY" class="select_c4">
				<option value="" <%=bean.timeAddedY.length() == 0 ? "selected=\"selected\"" : ""%> ></option>
<%	int nowy = Calendar.getInstance().get(Calendar.YEAR);
	for (int i = 2000; i <= nowy; i++) { String s = String.valueOf(i); %>
				<option value="<%=s%>" <%=s.equals(bean.timeAddedY) ? "selected=\"selected\"" : ""%> ><%=s%></option>
<%	} %>
			</select>
			/
			<select data-dojo-type="dijit/form/Select" name="timeAddedM" class="select_c2" >
				<option value="" <%=bean.timeAddedM.length() == 0 ? "selected=\"selected\"" : ""%> ></option>
<%	for (int i = 1; i <= 12; i++) { String s = BlocklistUsername.to2Length(i); %>
				<option value="<%=s%>" <%=s.equals(bean.timeAddedM) ? "selected=\"selected\"" : ""%> ><%=s%></option>
<%	} %>
			</select>
			/
			<select data-dojo-type="dijit/form/Select" name="timeAddedD" class="select_c2" >
				<option value="" <%=bean.timeAddedD.length() == 0 ? "selected=\"selected\"" : ""%> ></option>
<%	for (int i = 1; i <= 31; i++) { String s = BlocklistUsername.to2Length(i); %>
				<option value="<%=s%>" <%=s.equals(bean.timeAddedD) ? "selected=\"selected\"" : ""%> ><%=s%></option>
<%	} %>
			</select>
			&nbsp;
			<select data-dojo-type="dijit/form/Select" name="timeAddedHour" class="select_c2">
<%	for (int i = 0; i < 24; i++) { String s = BlocklistUsername.to2Length(i); %>
				<option value="<%=s%>" <%=s.equals(bean.timeAddedHour) ? "selected=\"selected\"" : ""%> ><%=s%></option>
<%	} %>
			</select>
			:
			<select data-dojo-type="dijit/form/Select" name="timeAddedMinute" class="select_c2">
<%	for (int i = 0; i < 60; i++) { String s = BlocklistUsername.to2Length(i); %>
				<option value="<%=s%>" <%=s.equals(bean.timeAddedMinute) ? "selected=\"selected\"" : ""%> ><%=s%></option>
<%	} %>
			</select>
			~
		</td>
	</tr>
	<tr>
		<td><label class="row_title" for="usernameSearch">User Name</label></td>
		<td>:</td>
		<td><input data-dojo-type="dijit/form/TextBox" type="text" name="usernameSearch" size="50" maxlength="<%=BlocklistDb.t_blocked_user.COLUMN_SIZE_blocked_username%>" value="<%=HtmlUtil.escape(bean.usernameSearch)%>" ></td>
	</tr>
	<tr>
		<td><label class="row_title" for="maxCountSearch">Max Rows</label></td>
		<td>:</td>
		<td><select data-dojo-type="dijit/form/Select" name="maxCountSearch" class="select_c3">
<%	String[] maxes = { "10", "20", "50", "100", "500" };
	for (int i = 0; i < maxes.length; i++) { %>
			<option value="<%=maxes[i]%>" <%=maxes[i].equals(bean.maxCountSearch) ? "selected=\"selected\"" : ""%> ><%=maxes[i]%></option>
<%	} %>
		</select></td>
	</tr>
	<tr>
		<td colspan="2">&nbsp;</td>
		<td><div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" onclick="submitSearch(0);" class="button_s">Search</button></div></td>
	</tr>
	</tbody></table>
</fieldset>
</form>

<form action="gate" method="post" name="form_list" >
	<input type="hidden" name="bean" value="sipadmin.web.BlocklistUsername" />
	<input type="hidden" name="operation" value="" />
	<input type="hidden" name="usernameSearch" value="<%=HtmlUtil.escape(bean.usernameSearch)%>" />
	<input type="hidden" name="timeAddedY" value="<%=HtmlUtil.escape(bean.timeAddedY)%>" />
	<input type="hidden" name="timeAddedM" value="<%=HtmlUtil.escape(bean.timeAddedM)%>" />
	<input type="hidden" name="timeAddedD" value="<%=HtmlUtil.escape(bean.timeAddedD)%>" />
	<input type="hidden" name="timeAddedHour" value="<%=HtmlUtil.escape(bean.timeAddedHour)%>" />
	<input type="hidden" name="timeAddedMinute" value="<%=HtmlUtil.escape(bean.timeAddedMinute)%>" />
	<input type="hidden" name="offset" value="<%=HtmlUtil.escape(bean.offset)%>" />
	<input type="hidden" name="maxCountSearch" value="<%=HtmlUtil.escape(bean.maxCountSearch)%>" />
<div>
<label for="addUsername">User Name</label>:<input data-dojo-type="dijit/form/TextBox" type="text" maxlength="<%=BlocklistDb.t_blocked_user.COLUMN_SIZE_blocked_username%>" name="addUsername" id="addUsername" value="<%=HtmlUtil.escape(bean.addUsername)%>" />
<div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" onclick="submitAdd();" class="button_s">Add</button></div>
</div>
<%	int tc = bean.totalCount == null ? 0 : bean.totalCount.intValue();
	int max = bean.iMaxCountSearch > 0 ? bean.iMaxCountSearch : 20; %>
<table style="width:98%"><tbody>
<tr>
	<td style="width:1%;"><div class="nonvivid"><button data-dojo-type="dijit/form/Button" type="button" onclick="submitRemove();" class="button_s">Remove</button></div></td>
	<td style="text-align:right;">Results: <%=tc%>&nbsp; Pages:
<%	int pl = tc == 0 ? 1 : (tc - 1) / max + 1;
	int ps = bean.iOffset / max;
	for (int i = 0; i < pl; i++) { %>
		<a <%=i == ps ? "style=\"color:orange;\"" : ""%> href="javascript:submitSearch(<%=i * max%>)" ><%=i + 1%></a>
<%	} %>
	</td>
</tr>
</tbody></table>
<div class="space_a"></div>
<table class="t_list" style="width:100%">
	<thead>
		<tr class="mover" >
			<th style="text-align:center" width="1%"><input type="checkbox" id="cb_all" onclick="checkAll(this.checked)" /></th>
			<th style="min-width:120px;">User Name</th>
			<th style="min-width:120px;">Time Added</th>
		</tr>
	</thead>
	<tbody>
<%	for (int i = 0; i < bean._RecordList.size(); i++) {
		BlocklistDb.t_blocked_user.Record r = (BlocklistDb.t_blocked_user.Record) bean._RecordList.get(i); %>
		<tr class="mover" >
			<td class="font_s" width="1%" align="center"><input name="removeUsername<%=i%>" type="checkbox" value="<%=HtmlUtil.escape(r.blocked_username)%>" <%=bean.removeUsernames.contains(r.blocked_username) ? "checked=\"checked\"" : ""%> /></td>
			<td class="font_s" ><%=HtmlUtil.escape(r.blocked_username)%></td>
			<td class="font_s" ><%=r.record_timestamp == null ? "" : df.format(new Date(r.record_timestamp.longValue()))%></td>
		</tr>
<%	} %>
	</tbody>
</table>
</form>
</td></tr></tbody></table>
</body>
</html>
