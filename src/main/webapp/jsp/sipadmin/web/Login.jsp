<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.galvetix.util.HtmlUtil,com.galvetix.sipadmin.SipAdminBase" %><%--
 Login page: the entry point. Creates the window-session name, posts the login by XHR (operation "~login")
 and opens the frame the JSON answer names; with no licence it shows the activation prompt.
--%><%
	com.galvetix.sipadmin.web.Login bean = (com.galvetix.sipadmin.web.Login) com.galvetix.web.Bean.getBean(request, response);
	String wn = bean.getWindowNameParam();
	// a message another bean handed over (ServerInvoker's one-time message), shown also where Login asks for a licence
	String handed = bean.getParam("message", "");
	String message = bean.message.length() > 0 ? bean.message : handed;
%><!DOCTYPE html>
<html>
<head>
	<meta http-equiv="Content-Type" content="text/html; charset=utf-8" />
	<meta http-equiv="pragma" content="no-cache" />
	<meta http-equiv="Cache-Control" content="no-store,no-cache" />
	<title><%=SipAdminBase.PN%> Administration tool</title>
	<link rel="stylesheet" type="text/css" href="common/js/dojo/dijit/themes/galvetix/galvetix.css<%=SipAdminBase.rev_param%>"/>
	<link type="text/css" rel="stylesheet" href="common/css/general.css<%=SipAdminBase.rev_param%>" />
	<link rel="shortcut icon" href="common/images/sip/favicon.ico<%=SipAdminBase.rev_param%>" />
	<script type="text/javascript">
		if (window.top !== window.self) {
			// a page inside the admin frame was sent here: log in again in the whole window, with the message it handed over
			window.top.location.href = "gate?bean=sipadmin.web.Login&<%=handed.length() > 0 ? "message=" + com.galvetix.util.NetUtil.encodeURLParam(handed, "UTF-8") : "error=1"%>";
		}
		dojoConfig = {
			baseUrl:"common/js/", async:true, parseOnLoad:false, tlmSiblingOfDojo:false,
			cacheBust: <%=SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'"%>,
			packages:[
				{ name: "dojo", location: "dojo/dojo" },
				{ name: "dijit", location: "dojo/dijit" },
				{ name: "dojox", location: "dojo/dojox" }
			]
		};
		var _cookie_suffix = "<%=HtmlUtil.escapeDq(bean.getCookieSuffix())%>";
		var _wn = <%=wn == null ? "null" : "\"" + HtmlUtil.escapeDq(wn) + "\""%>;
		if (!_wn) {
			// a new window-session name for this browser window
			_wn = "w" + new Date().getTime().toString(36) + Math.floor(Math.random() * 0x7fffffff).toString(36);
		}
	</script>
	<script src='common/js/dojo/dojo/dojo<%=SipAdminBase.dojoExt()%>.js'></script>
<%	if (bean.licact) { %>
	<%=com.galvetix.license.form.LicenseBean.getJs()%>
<%	} %>
	<script type="text/javascript">
		XHR = null;
		require(["dojo/request/xhr", "dojo/cookie", "dojo/domReady!"], function(xhr, cookie) {
			XHR = xhr;
			document.body.style.display = "block";
			var f = document.flogin;
			if (f) {
				f._wn.value = _wn;
				f.bean_admin.value = cookie("sip_lastbean_admin" + _cookie_suffix) || "";
				f.bean_domain.value = cookie("sip_lastbean_domain" + _cookie_suffix) || "";
				f.userid.focus();
			}
			document.flicdone._wn.value = _wn;
		});

		function showMessage(s) {
			var m = document.getElementById("message");
			m.style.display = s ? "block" : "none";
			m.textContent = s || "";
		}

		function doLogin() {
			var f = document.flogin;
			var data = {
				bean: "sipadmin.web.Login", operation: "~login", _wn: _wn,
				userid: f.userid.value, passwd: f.passwd.value,
				domain: f.domain ? f.domain.value : "",
				bean_admin: f.bean_admin.value, bean_domain: f.bean_domain.value
			};
			XHR("gate", { method: "POST", data: data, handleAs: "json" }).then(
				function(res) {
					if (res.go) {
						location.href = "gate?" + res.go;
						return;
					}
					f.passwd.value = "";
					showMessage(res.message);
					if (res.licact) {
						location.href = "gate?bean=sipadmin.web.Login&_wn=" + encodeURIComponent(_wn);
					}
				},
				function(err) {
					showMessage("Login failed (" + (err.response ? err.response.status : err) + ").");
				});
			return false;
		}

		function licdone(completed) {
			if (completed) {
				document.flicdone.submit();
			}
		}

		function lic() {
			Galvetix.License.start("bss", licdone, null, _wn);
		}
	</script>
</head>
<body class="galvetix">
<h1 class="title section_indent_l" ><%=HtmlUtil.escape(SipAdminBase.PN == null ? "" : SipAdminBase.PN)%> Administration tool</h1>
<div class="section_separator_l"></div>
<table class="t_content section_indent_l content_space"><tbody><tr><td>
<div id="message" class="message" <%=message.length() > 0 ? "" : "style=\"display:none;\""%> ><%=HtmlUtil.escape(message)%></div>
<%	if (bean.licact) { %>
<div>&nbsp;</div>
<div>A valid license is required. Please activate your license.</div>
<div>&nbsp;</div>
<div class="vivid"><button type="button" class="button_l" onclick="lic();">Activate License</button></div>
<%	} else { %>
<form name="flogin" method="post" action="gate" onsubmit="return doLogin();" >
<input type="hidden" name="bean" value="sipadmin.web.Login" >
<input type="hidden" name="_wn" value="" >
<input type="hidden" name="bean_admin" value="" >
<input type="hidden" name="bean_domain" value="" >
	<table>
		<tbody>
<%		if (bean.bDomain && bean.domain.length > 0) { %>
		<tr>
			<td><label class="row_title" for="domain">Domain</label></td>
			<td>
				<select name="domain" id="domain" >
					<option value="" >(System Administrator)</option>
<%			String sel = bean.getParam("domain", "");
			for (int i = 0; i < bean.domain.length; i++) { %>
					<option value="<%=HtmlUtil.escape(bean.domain[i])%>" <%=bean.domain[i].equals(sel) ? "selected=\"selected\"" : ""%> ><%=HtmlUtil.escape(bean.domain[i])%></option>
<%			} %>
				</select>
			</td>
		</tr>
<%		} %>
		<tr>
			<td><label class="row_title" for="userid">User ID</label></td>
			<td><input type="text" name="userid" id="userid" size="30" maxlength="100" value="<%=HtmlUtil.escape(bean.userid == null ? "" : bean.userid)%>" ></td>
		</tr>
		<tr>
			<td><label class="row_title" for="passwd">Password</label></td>
			<td><input type="password" name="passwd" id="passwd" size="30" maxlength="60" value="" autocomplete="off" ></td>
		</tr>
		<tr>
			<td>&nbsp;</td>
			<td><div class="vivid"><button type="submit" class="button_s">Login</button></div></td>
		</tr>
		</tbody>
	</table>
</form>
<%	} %>
<form name="flicdone" action="gate" method="post">
	<input type="hidden" name="bean" value="sipadmin.web.Login" >
	<input type="hidden" name="_wn" value="" >
	<input type="hidden" name="logoutall" value="" >
</form>
</td></tr></tbody></table>
</body>
</html>
