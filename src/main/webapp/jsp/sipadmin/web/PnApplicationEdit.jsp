<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.web.PnApplicationEdit,java.util.Properties" %><%--
 Push Notification application form (APNs with key store upload, or GCM); posts "save" as multipart.
--%><%
	PnApplicationEdit bean = (PnApplicationEdit) com.galvetix.web.Bean.getBean(request, response);
	Properties prop = bean.prop == null ? new Properties() : bean.prop;
	boolean gcm = "2".equals(bean.service_id);
	String type = prop.getProperty("keystore.file.type", "DER");
%><!DOCTYPE html>
<jsp:include page="SipTop.jsp" />
<script type="text/javascript">
<!--
addOnBeforeDisplay(function(DojoDeferred) {
	setSaOpenPage('sipadmin.web.PnApplicationList');
});

function gotolist() {
	go("sipadmin.web.PnApplicationList");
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
<div class="pagenavi" ><a class="pagenavi" href="javascript:gotolist()" >Applications</a>&nbsp;&nbsp;&gt;&gt;</div>
<h1 class="title section_indent_l" ><%=bean.bNewData ? "New" : "Edit"%> <%=gcm ? "GCM" : "APNs"%> Application</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<%	if (bean.message.length() > 0) { %>
<div class="message" ><%=HtmlUtil.escape(bean.message)%></div>
<%	} %>
<form name="fedit" method="post" action="gate" enctype="multipart/form-data" >
<input type="hidden" name="bean" value="sipadmin.web.PnApplicationEdit" >
<input type="hidden" name="operation" value="save" >
<input type="hidden" name="service_id" value="<%=gcm ? "2" : "1"%>" >
<input type="hidden" name="newdata" value="<%=bean.bNewData%>" >
	<table>
		<tbody>
		<tr>
			<td><label class="row_title" for="appname">Application Name</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="appname" id="appname" maxlength="100" <%=bean.bNewData ? "" : "readonly"%> value="<%=HtmlUtil.escape(prop.getProperty("appname", ""))%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="disabled">Disabled</label></td>
			<td><input data-dojo-type="dijit/form/CheckBox" type="checkbox" name="disabled" id="disabled" <%="true".equals(prop.getProperty("disabled")) ? "checked=\"checked\"" : ""%> ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="appid">Application ID</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="appid" id="appid" size="50" maxlength="<%=PnApplicationEdit.MAXLEN_APPID%>" value="<%=HtmlUtil.escape(prop.getProperty("appid", ""))%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="desc">Description</label></td>
			<td><textarea data-dojo-type="dijit/form/SimpleTextarea" cols="60" rows="4" name="desc" id="desc" ><%=HtmlUtil.escape(prop.getProperty("desc", ""))%></textarea></td>
		</tr>
<%	if (gcm) { %>
		<tr>
			<td><label class="row_title" for="apikey">API Key</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="apikey" id="apikey" size="50" maxlength="<%=PnApplicationEdit.MAXLEN_APIKEY%>" value="<%=HtmlUtil.escape(prop.getProperty("apikey", ""))%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="dry_run">Dry Run</label></td>
			<td><input data-dojo-type="dijit/form/CheckBox" type="checkbox" name="dry_run" id="dry_run" <%="on".equals(prop.getProperty("dry_run")) ? "checked=\"checked\"" : ""%> ></td>
		</tr>
<%	} else { %>
		<tr>
			<td><label class="row_title" for="image">Image</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="image" id="image" maxlength="<%=PnApplicationEdit.MAXLEN_IMAGE%>" value="<%=HtmlUtil.escape(prop.getProperty("image", ""))%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="sound">Sound</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="sound" id="sound" maxlength="<%=PnApplicationEdit.MAXLEN_SOUND%>" value="<%=HtmlUtil.escape(prop.getProperty("sound", ""))%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="connection.gateway">Gateway (sandbox)</label></td>
			<td><input data-dojo-type="dijit/form/CheckBox" type="checkbox" name="connection.gateway" id="connection.gateway" <%="on".equals(prop.getProperty("connection.gateway")) ? "checked=\"checked\"" : ""%> ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="keystore.file.type">Key Store Type</label></td>
			<td><select data-dojo-type="dijit/form/Select" name="keystore.file.type" id="keystore.file.type" >
<%		String[] types = { "DER", "JKS", "P12" };
		for (int i = 0; i < types.length; i++) { %>
				<option value="<%=types[i]%>" <%=types[i].equals(type) ? "selected=\"selected\"" : ""%> ><%=types[i]%></option>
<%		} %>
			</select></td>
		</tr>
		<tr>
			<td><label class="row_title" for="keystore.password">Key Store Password</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="password" name="keystore.password" id="keystore.password" maxlength="100" value="<%=bean.bNewData ? "" : PnApplicationEdit.DISP_PW%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" >JKS File</label></td>
			<td><input type="file" name="keystore.jks.file" ></td>
		</tr>
		<tr>
			<td><label class="row_title" >PKCS#12 File</label></td>
			<td><input type="file" name="keystore.p12.file" ></td>
		</tr>
		<tr>
			<td><label class="row_title" >Private Key File (DER)</label></td>
			<td><input type="file" name="keystore.key.file" ></td>
		</tr>
		<tr>
			<td><label class="row_title" >Certificate File (DER)</label></td>
			<td><input type="file" name="keystore.cert.file" ></td>
		</tr>
<%	} %>
		<tr>
			<td><label class="row_title" for="connection.noc">Connections</label></td>
			<td><input data-dojo-type="dijit/form/TextBox" type="text" name="connection.noc" id="connection.noc" size="5" maxlength="3" value="<%=HtmlUtil.escape(prop.getProperty("connection.noc", String.valueOf(PnApplicationEdit.DEFAULT_CONNECTION_NOC)))%>" ></td>
		</tr>
		<tr>
			<td>&nbsp;</td>
			<td>
				<div class="vivid"><button data-dojo-type="dijit/form/Button" type="button" onclick="submitForm(document.fedit);" class="button_s">Save</button></div>&nbsp;
				<button data-dojo-type="dijit/form/Button" type="button" onclick="gotolist();" class="button_s">Cancel</button>
			</td>
		</tr>
		</tbody>
	</table>
</form>
</td></tr></tbody></table>
</body>
</html>
