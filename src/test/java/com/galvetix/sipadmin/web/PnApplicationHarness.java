package com.galvetix.sipadmin.web;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Properties;

import com.galvetix.util.proptool.PropertyInfo;

/**
 * Test code only: runs the code behind the P1 gates of the push application and settings pages (the licence
 * stand-in refuses the gates): run=save checks the name (checkAppName), stores the uploaded key files
 * (storeFiles) and answers the application's values as getFromParam reads them; run=settings stores the
 * PnSettings template's keys from the parameters with PnSettings' updateProps and answers the template title.
 */
public class PnApplicationHarness extends PnApplicationEdit {
	protected boolean exec() throws IOException {
		StringWriter answer = new StringWriter();
		if ("save".equals(getParam("run", ""))) {
			initStatic();
			service_id = getParam("service_id");
			String appName = getParam("appname").trim();
			if (!checkAppName(appName)) {
				answer.write("Invalid Application Name.");
			} else {
				Properties p = getFromParam();
				storeFiles(appName, p.getProperty("keystore.file.type"));
				// The answer is in Properties.store format with a leading date comment line, so
				// tests should parse it rather than compare it as text.
				p.store(answer, null);
			}
		} else if ("settings".equals(getParam("run", ""))) {
			PnSettings settings = new PnSettings();
			SettingsBase.PropsInfo props = settings.getConfigTemplate();
			Properties p = new Properties();
			for (PropertyInfo pi : props.pi) {
				// Only keys with a value are set. A missing parameter takes the template's
				// default, so updateProps gets every such key.
				if (pi.hasValue()) p.setProperty(pi.strKey, getParam(pi.strKey, pi.getDefault()));
			}
			settings.updateProps(p);
			answer.write(props.title);
		}
		getResponse().setContentType("text/plain");
		getWriter().print(answer);
		return false;
	}
}
