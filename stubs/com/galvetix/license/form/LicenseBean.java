package com.galvetix.license.form;

import com.galvetix.web.Bean;

import org.json.simple.JSONObject;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the licence client's web form (not the maker's code): bean=license.form.LicenseBean.
 * With type=&lt;product&gt; it answers the form's state as JSON (eula, info, pid, newPid, keepPid); with
 * op=activate&amp;pid=… it tries the activation and answers "OK" or the reason it failed. getJs gives the
 * page script Galvetix.License.start(type, done(completed), options, windowSession) that drives it.
 */
public class LicenseBean extends Bean {

	protected boolean exec() throws IOException {
		LicenseStatus st = LicenseStatus.get(getParam("type", ""));
		if (st == null) {
			sendError(404);
			return false;
		}
		if (!st.checkStatus(this)) {
			sendError(403);
			return false;
		}
		String text;
		if ("activate".equals(getParam("op", ""))) {
			String msg = st.activate(this, getParam("pid", "").trim());
			text = msg == null ? "OK" : msg;
			getResponse().setContentType("text/plain;charset=UTF-8");
		} else {
			JSONObject o = new JSONObject();
			try {
				o.put("eula", st.showEula(this));
			} catch (IOException e) {
				getResponse().setStatus(500);
				o.put("error", e.getMessage());
			}
			o.put("info", st.showLicenseInfo(this));
			String pid = st.lc.getProductID();
			o.put("pid", pid.length() > 0 || st.getOldVersionProductID() == null ? pid : st.getOldVersionProductID());
			o.put("newPid", st.enabledTextForNewProductIDAndAgreeButton(this));
			o.put("keepPid", st.enabledAgreeButtonToKeepTheSameProductID(this));
			text = o.toJSONString();
			getResponse().setContentType("application/json;charset=UTF-8");
		}
		PrintWriter w = getWriter();
		w.write(text);
		w.flush();
		return false;
	}

	public static String getJs() {
		return "<script type=\"text/javascript\">\n"
			+ "var Galvetix = window.Galvetix || {};\n"
			+ "Galvetix.License = {\n"
			+ " post: function( q, f ){ var x = new XMLHttpRequest(); x.open( 'POST', 'gate', true );\n"
			+ "  x.setRequestHeader( 'Content-Type', 'application/x-www-form-urlencoded' );\n"
			+ "  x.onload = function(){ f( x ); }; x.onerror = function(){ f( x ); }; x.send( q ); },\n"
			+ " start: function( type, done, options, ws ){\n"
			+ "  var q = 'bean=license.form.LicenseBean&type=' + encodeURIComponent( type );\n"
			+ "  done = done || function(){};\n"
			+ "  Galvetix.License.post( q, function( x ){\n"
			+ "   var s = {}; try{ s = JSON.parse( x.responseText ); }catch( e ){}\n"
			+ "   if( x.status != 200 ){ alert( s.error || ( 'License: ' + x.status ) ); done( false ); return; }\n"
			+ "   if( s.info ){ alert( s.info ); }\n"
			+ "   if( s.eula && !confirm( s.eula ) ){ done( false ); return; }\n"
			+ "   var pid = s.newPid ? prompt( 'Product ID', s.pid || '' ) : ( s.keepPid ? s.pid : null );\n"
			+ "   if( pid == null ){ done( false ); return; }\n"
			+ "   Galvetix.License.post( q + '&op=activate&pid=' + encodeURIComponent( pid ), function( y ){\n"
			+ "    var ok = y.status == 200 && y.responseText == 'OK';\n"
			+ "    alert( ok ? 'The license is activated.' : ( y.responseText || ( 'License: ' + y.status ) ) );\n"
			+ "    done( ok ); } ); } ); }\n"
			+ "};\n"
			+ "</script>\n";
	}
}
