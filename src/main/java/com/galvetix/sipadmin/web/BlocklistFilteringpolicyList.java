/*
 * Lists the stored filtering policies and changes their order and membership. Operations starting
 * with "~" are AJAX calls answered with JSON: ~list returns the rows and ~move drags one policy to
 * a new place. All other operations render the page, after an optional hide toggle, delete, copy
 * or push of the policies to the running server. Each change loads the default policy list, edits
 * it and saves it back. While the server is active and FilteringPolicy reports the default as
 * changed, a notice asks the user to apply policies.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.blocklist.FilteringPolicy;
import com.galvetix.util.HtmlUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class BlocklistFilteringpolicyList extends SipAdminBase {

	public static String FAILED_SERVERUPDATE   = "Could not update the SIP Server settings.";

	/**
	 * Overwritten in execJsp with the session value, or with false when the session has none.
	 */
	public boolean bHideDisabled = true;

	private static final String SESSION_KEY_HIDE =
		BlocklistFilteringpolicyList.class.getName() + ".hide";


	public BlocklistFilteringpolicyList() {
		super();
		setCheckScope( "sipadmin" );
	}


	protected boolean exec() throws IOException {
		String operation = getParam("operation","");
		// AJAX calls write their own JSON or error response and return false, like the other paths
		// that answer directly.
		if (operation.startsWith("~")) {
			execAjax(operation);
			return false;
		}
		else {
			return execJsp(operation);
		}
	}

	private void execAjax( String operation ) throws IOException {
		JSONObject json = new JSONObject();

		try {
			String strGo = checkAuthAndMessage();
			if( null != strGo ) {
				// A user logged into a domain gets 403 here instead of the redirect used by
				// execJsp; a critical error is returned as a JSON message with status 200.
				sendError( HttpServletResponse.SC_FORBIDDEN );
				return;
			} else if (message.length() != 0) {
				responseMessageForAjax(json, message, strGo);
				return;
			}

			if (operation.equals("~list")) {
				opAjaxList(json);
			}
			else if (operation.equals("~move")) {
				opAjaxMove(json);
			}
			else {
				sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}

			// The apply notice is added only when no other message is set, so it never replaces an
			// error.
			if (json.get("message") == null && isServerActive() && FilteringPolicy.getDefaultChanged()) {
				json.put("message","Changes have been made to filtering policy. Click on \"Apply Policies\" button if you would like to apply the change.");
			}

			response(json, HttpServletResponse.SC_OK);

		} catch( IOException e ) {
			Dump.out.error( "", e );
			throw e;

		} catch( Throwable e ) {
			Dump.out.error( "", e );
			throw new IOException( e );

		}
	}

	private void opAjaxMove(JSONObject json) throws IOException {
		try
		{
			String dragName = getParam("policyname","");
			String dropName = getParam("after",null);
			// An after parameter makes the drop policy's position the insertion point; without it
			// the dragged policy goes to the end of the list.
			boolean isAfter = null != dropName;
			if (!isAfter) {
				dropName = getParam("before",null);
			}
			if (Dump.out.isDebugEnabled()) Dump.out.debug(
				"dragPolicyname="+dragName+",dropPolicyname="+dropName+
				",isAfter="+isAfter);

			FilteringPolicy fp = FilteringPolicy.loadDefault();
			int nCurrentLineIndex = fp.getLineIndexByRecordName(dragName);
			if (Dump.out.isDebugEnabled()) Dump.out.debug("dragPolicy lineIndex="+nCurrentLineIndex);
			// An unknown dragged name changes nothing, and the list is returned as loaded.
			if (-1 == nCurrentLineIndex) {
				//nothing
			}
			else 
			{
				FilteringPolicy.Record r = (FilteringPolicy.Record)fp.getLineData(nCurrentLineIndex);
				// The dragged line is removed first, so the drop index is looked up in the list
				// without it.
				fp.removeLineData(nCurrentLineIndex);
				if (isAfter) {
					nCurrentLineIndex = fp.getLineIndexByRecordName(dropName);
					if (Dump.out.isDebugEnabled()) Dump.out.debug("dropPolicy lineIndex="+nCurrentLineIndex);
					// If the drop target is missing, nothing is saved and the stored list is returned.
					if (-1 == nCurrentLineIndex) {
						doAjaxList(json,FilteringPolicy.loadDefault());
						return;
					}
					else {
						fp.add(r,nCurrentLineIndex);
					}
				}
				else {
					fp.add(r);
				}

				FilteringPolicy.saveDefault(fp,this);
			}

			doAjaxList(json,fp);
		}
		catch( IOException e ) {
			Dump.out.error( "", e );
			throw e;
		} 
		catch( Throwable e ) {
			Dump.out.error( "", e );
			throw new IOException( e );
		}
	}

	/**
	 * Returns the hide choice stored in the session, or D when none has been stored.
	 */
	private Boolean getHide(Boolean D) {
		Object o = getSessionValue(SESSION_KEY_HIDE);
		return o == null ? D : (Boolean)o;
	}

	private boolean execJsp( String operation)
			throws IOException {
		String strGo = checkAuthAndMessage();
		if( null != strGo ) {
			go(strGo);
			return false;
		}

		bHideDisabled = getHide(false);

		if ( message.length() != 0 ) {
			return true;
		}

		boolean bReturn = true;
		if (operation.equals("togglehide"))
		{
			opTogglehide();
		}
		else if (operation.equals("delete"))
		{
			opDelete();
		}
		else if (operation.equals("copy"))
		{
			bReturn = opCopy();
		}
		else if (operation.equals("updatenow"))
		{
			if (isServerActive()) opApply();
		}
		if (message.length() == 0 && isServerActive() && FilteringPolicy.getDefaultChanged()) {
			message = "Changes have been made to filtering policy. Click on \"Apply Policies\" button if you would like to apply the change.";
		}
		return bReturn;
	}



	/**
	 * Asks the running server to reload policies. A null reply or one starting with "failed"
	 * counts as failure; a timeout or other exception also marks the server status as erroneous
	 * and sets a message.
	 */
	private boolean doApply() {
		try {
			String str = sendCommand("update","policy");
			if( null == str || str.startsWith("failed") ) {
				return false;
			}
			return true;
		}
		catch( SocketTimeoutException se ) {
			message = STR_ERR_SOCKET_TIMEOUT;
			cleanAfterShutdown();
			this.bServerStatusError = true;
		}
		catch( Exception e ) {
			Dump.out.error( "", e );
			cleanAfterShutdown();
			this.bServerStatusError = true;
			message = STR_ERR_UNKNOWN + " : "+ e.getMessage();
		}
		return false;
	}



	private void opApply() {
		if (!doApply()) {
			message = FAILED_SERVERUPDATE;
		}
		else {
			// The changed flag is cleared only after the server accepted the update, so the apply
			// notice stays until an apply succeeds.
			FilteringPolicy.setDefaultChangedOff();
		}
	}


	private boolean opCopy() throws IOException {
		FilteringPolicy fp = FilteringPolicy.loadDefault();
		String newname = getParam("newname","");
		{
			String cstrMessage = BlocklistFilteringpolicyEdit.checkName(
				newname,
				true,
				fp );
			// The new name must be valid and unused; any problem is shown as a page message and
			// nothing is copied.
			if( null != cstrMessage ) { 
				message = cstrMessage;
				return true;
			}
		}

		String name = getParam("policyname","");
		BlocklistFilteringpolicyEdit.checkName(
			name,
			false,
			fp );

		FilteringPolicy.RecordAndIndex ria = fp.getRecordAndIndexByRecordName(name);
		// An unknown source policy is answered with 404, and false is returned because the
		// response is already sent.
		if( null == ria ) {
			sendError( HttpServletResponse.SC_NOT_FOUND );
			return false;
		}
		FilteringPolicy.Record nr = (FilteringPolicy.Record) ria.getRecord().clone();
		nr.setName(newname);
		// The copy goes on the line right after its source, so it takes the next priority.
		fp.add(nr,ria.getLineIndex()+1);
		FilteringPolicy.saveDefault(fp,this);
		return true;
	}


	private void opDelete() throws IOException {
		String name = getParam("policyname","");
		FilteringPolicy p = FilteringPolicy.loadDefault();
		int nLineIndex = p.getLineIndexByRecordName(name);
		if( -1 != nLineIndex ) {
			p.removeLineData( nLineIndex );
			FilteringPolicy.saveDefault(p,this);
		}
	}

	private void opTogglehide() {
		String tmp = getParam("checkhide","false");
		// Only "true" hides disabled policies, and the choice is stored in the session for later
		// requests.
		bHideDisabled = "true".equals(tmp) ? true:false;
		setSessionValue(SESSION_KEY_HIDE, bHideDisabled);
	}


	/**
	 * Returns the page to go to for a user logged into a domain, otherwise null; on the way it
	 * copies any critical error into message.
	 */
	private String checkAuthAndMessage() {
		// authentication
		if( null != this.getLoginDomain() ) return "sipadmin.web.DomainEdit";
		else if ( strCriticalError.length() > 0 ) message = strCriticalError;
		return null;
	}


	private void response( JSONObject json, int nHttpStatusCode) throws IOException
	{
		// Both flags are added to every JSON reply, under keys spelled like the calls that produce
		// them.
		json.put("isServerActive()",new Boolean(isServerActive()));
		json.put("FilteringPolicy.getDefaultChanged()",new Boolean(FilteringPolicy.getDefaultChanged()));
		response( json.toJSONString().getBytes("UTF-8"), nHttpStatusCode );
	}

	private void response( byte bytesData[], int nHttpStatusCode )
			throws IOException {
		HttpServletResponse res = this.getResponse();
		ServletOutputStream sos = null;
		// The stream is closed in finally even if the write fails, and a failure to close is only
		// logged.
		try {
			sos = res.getOutputStream();
			sos.write( bytesData );
		} finally {
			if( null != sos ) {
				try {
					sos.close();
				}
				catch( Throwable e ) {
					Dump.out.error( "", e );
				}
			}
		}
		res.setStatus( nHttpStatusCode );
	}

	private void doAjaxList(JSONObject json, FilteringPolicy fp) throws IOException {
		ArrayList llst = new ArrayList();
		// Only record lines are collected, so the list holds FilteringPolicy.Record items for
		// createListJson to cast.
		fp.getLineDatasOnlyRecord(llst);
		String tmp = this.getParam("hide",null);
		boolean binhide = false;
		try
		{
			// Boolean.parseBoolean gives true only for "true", ignoring case; null or any other
			// text leaves disabled policies shown.
			binhide = Boolean.parseBoolean(tmp);
		}
		catch(Throwable t) {
			binhide = false;
		}
		json.put("data",createListJson( binhide, llst));
	}

	private void opAjaxList(JSONObject json) throws IOException {
		FilteringPolicy fp = FilteringPolicy.loadDefault();
		doAjaxList(json,fp);
	}

	private static void writeDataHtml( 
		FilteringPolicy.Record r,
		boolean disabled,
		int	count,
		StringBuilder buf
		)
	{
		String name = r.getName();

		// The row id is the policy name plus "@policies". Enabled rows get class mover and
		// disabled ones class disabled, next to dojoDndItem.
		buf.append("<tr id=\"").append(name).append("@policies\" class=\"");
		if (!disabled) {
			buf.append("mover");
		}
		else {
			buf.append("disabled");
		}
		buf.append(" dojoDndItem\" title=\"").append(HtmlUtil.escape(r.getDescription())).append("\">");

		buf.append("<th class=\"dojoDndHandle\" valign=\"top\">").
			append("<img src=\"common/images/common/drag_handle_v_16x16.png\" border=\"0\" style=\"vertical-align:middle;\" />&nbsp;").
			append(Integer.toString(count)).
			append("</th>");
		buf.append("<th class=\"left\" dndDisabled ><a href=\"javascript:updateedit('").append(name).append("')\">").append(name).append("</a></th>");
		String strFlagAction = r.getFlagAction();

		String strAction;
		// Flag action "1" shows Allow, "0" shows Reject, and anything else gives a blank cell.
		if ("1".equals(strFlagAction)) {
			strAction = "Allow";
		}
		else if ("0".equals(strFlagAction)) {
			strAction = "Reject";
		}
		else strAction = "&nbsp;";

		// pattern
		String strAddress = r.getAddress();
		String strPattern;
		if( null == strAddress || 0 == strAddress.length() ) strPattern = "&nbsp;";
		else strPattern = HtmlUtil.escape( strAddress );

		buf.append("<td class=\"patterns\" dndDisabled >").append(strAction).append("</td>");
		buf.append("<td class=\"patterns\" dndDisabled >").append(strPattern).append("</td>");

		buf.append( "<td align=\"center\" dndDisabled >" ).
			append( "<a href=\"javascript:copy('" ).
				append( name ).
				append( "')\" class=\"copy\" title=\"Copy\" >" ).
						append( "<span>Copy</span>").
				append( "</a>" ).
			append( "<a href=\"javascript:del('" ).
				append( name ).
				append( "')\" class=\"delete\" title=\"Delete\">" ).
						append( "<span>Delete</span>").
				append( "</a>" ).
			append( "</td>" );
		buf.append("</tr>");
	}

	private static JSONArray createListJson( boolean bHideDisabled, ArrayList llst )
	{
		JSONArray array = new JSONArray();

		StringBuilder buf = new StringBuilder();
		for( int i = 0; i < llst.size(); i ++ ) {
			FilteringPolicy.Record r = (FilteringPolicy.Record) llst.get(i);
			boolean disabled = r.getDisabled();
			// Enabled policies are always listed, and disabled ones only when not hiding.
			if ((!bHideDisabled && disabled) || !disabled)
			{
				// The number is the position in the full record list, so when the second of three
				// policies is disabled and hidden the rows read 1 and 3.
				writeDataHtml(r,disabled,i+1,buf);

				JSONObject wrapper = new JSONObject();
				wrapper.put("name",r.getName());
				wrapper.put("html",buf.toString());
				array.add(wrapper);
				// The buffer is reset so each JSON entry holds exactly one row of HTML.
				buf.setLength(0);
			}
		}
		return array;
	}



	private void responseMessageForAjax(JSONObject json, String strMessage, String strGo) throws IOException
	{
		json.put("message",strMessage);
		if (strGo != null) {
			json.put("go",strGo);
		}
		response( json, HttpServletResponse.SC_OK );
	}



	public String getMenu(int currentMenu) {
		return currentMenu == 1 ? "sip_blocklist" : "sip_blocklistFilteringpolicyList";
	}


}
