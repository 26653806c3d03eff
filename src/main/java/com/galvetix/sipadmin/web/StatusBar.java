/*
 * Backing bean for the status bar, which only sets the sipadmin check scope; its exec always
 * renders the page.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class StatusBar extends SipAdminBase
{
	// ------------------------------------------
	public StatusBar()
	{
		super();
		setCheckScope("sipadmin");
	}

	// ------------------------------------------
	// Process HTTP request
	protected boolean exec() throws IOException
	{
		return true;
	}
}
