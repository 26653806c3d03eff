/*
 * Provides the OpenFlow tools page for diagnostics. A start_diagnostics request asks the server
 * through command() to write a diagnostics file and replies with its bare name; a later download
 * request streams that name from fTempDir. A FileCleaner stored in the session tracks the latest
 * file and deletes it when it is replaced or unbound.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class OpenFlowTools extends SipAdminBase
{
	public static String DL_CONTENTTYPE = "application/octet-stream";

	public OpenFlowTools()
	{
		setCheckScope("sipadmin");
	}

	@Override
	protected boolean exec() throws IOException
	{
		if (null != getLoginDomain())
		{
			go("sipadmin.web.DomainEdit");
			return false;
		}
		if (!SipAdminBase.isOfEnabled())
		{
			message = "Upgrade required to use this feature.";
			return true;
		}
		if (0 < message.length()) return true;
		if (strCriticalError.length() > 0)
		{
			message = strCriticalError;
			return true;
		}

		// Both operations write their own response and return false; when no operation matches,
		// the page renders.
		String operation = getParam("operation", null);
		if ("start_diagnostics".equals(operation))
		{
			start_diagnostics();
			return false;
		}
		else
		if ("download".equals(operation))
		{
			// do download
			download();
			return false;
		}

		return true;
	}

	protected void download() throws IOException
	{
		String name = getParam("file");
		// ディレクトリ部分を除いて一時ディレクトリ外のファイルを参照させない
		File f = new File(fTempDir, new File(name).getName());
		HttpUtil.downloaded(getResponse(), f, name, DL_CONTENTTYPE);
	}

	//---------- link actions
	/** diagnosticsボタン処理 */
	protected void start_diagnostics() throws IOException
	{
		if (false == isServerActive())
		{
			returnResponse("Error:Server is not active.");
			return;
		}
		if (false == isOpenFlowRunning())
		{
			returnResponse("Error:OpenFlow is not active.");
			return;
		}

		// 以下でサーブレットからOFへメッセージ送信
		createDownloadFiles();
	}

	/** diagnosticsボタン押下の後に呼び出されるレスポンス処理 */
	private void createDownloadFiles() throws IOException
	{
		File diagFile = null;
		try
		{
			// downloadディレクトリにdiagnostics用ファイルを生成
			String message = command("ofmanage", "diag -f");
			// A reply such as "OK:.../diag.tgz" yields "diag.tgz", which the client then sends
			// back with the download operation. This local message shadows the page's message
			// field.
			if (message.startsWith("OK:"))
			{
				String sf = StringUtil.getRightLastOf(message, "/");
				diagFile = new File(fTempDir, sf);
				returnResponse(sf);
			}
			else
			{
				returnResponse("Error:" + message);
			}
		}
		finally
		{
			// 前のと管理しているファイルを破棄
			FileCleaner fc = (FileCleaner)getSessionValue("^^download^of^info");
			// Calling valueUnbound directly deletes the previous diagnostics file, even when this
			// run fails.
			if (null != fc) fc.valueUnbound(null);
			// Only an existing file is registered, so the session holds at most one tracked
			// diagnostics file under this key.
			if (diagFile != null && diagFile.isFile())
			{
				removeSessionValue("^^download^of^info");
				setSessionValue("^^download^of^info", new FileCleaner(diagFile));
			}
		}
	}

	@Override
	public String getMenu(int level)
	{
		if (level == 1)return "openflow";
		return "openflow_tools";
	}

	/**
	 * When the session unbinds this value, on removal or when the session ends, valueUnbound
	 * deletes the tracked file.
	 */
	public static class FileCleaner implements HttpSessionBindingListener, Serializable
	{
		public final File f;

		public FileCleaner(File f)
		{
			super();
			this.f = f;
		}
		public void valueBound(HttpSessionBindingEvent event) {}
		public void invalidate() {}
		public void valueUnbound(HttpSessionBindingEvent event)
		{
			f.delete();
		}
	}
}
