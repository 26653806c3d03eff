/*
 * Shows the detail of one dial-plan match record. exec runs the page's guard checks, fetches the
 * raw text record for the "no" request parameter through rulematchrecord, and hands it to parse.
 * parse cuts labelled values out of that text into the public fields the page renders. It reads
 * the labels strictly in order, each search starting where the previous value ended, and an empty
 * refno after exec marks a record that could not be read. encodePacket turns a stored packet dump
 * into escaped HTML lines.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.StringUtil;

import java.io.IOException;

public class DialPlanHistoryDetail extends SipAdminBase
{


	/**
	 * Reference # from query result
	 */
	public String refno = "" ;


	/**
	 * 'Rule' (rule name) from query result
	 */
	public String rule ;
	/**
	 * 'time_recv'(time received) from query result
	 */
	public String time_recv ;
	/**
	 * 'time_in'(time in) from query result
	 */
	public String time_in ;
	/**
	 * 'time_out'(time out) from query result
	 */
	public String time_out ;

	/**
	 * 'sid'(session ID) from query result
	 */
	public String sid ;


	/**
	 * 'srcip'(source ip) from query result
	 */
	public String srcip ;

	/**
	 * 'dstip'(dest ip) from query result
	 */
	public String dstip ;

	/**
	 * 'action'(action) from query result
	 */
	public String action ;

	/**
	 * 'packet_in'(incoming packet dump) from query result
	 */
	public String packetIn ;

	/**
	 * 'packet_out'(outgoing packet dump) from query result
	 */
	public String packetOut ;



	public DialPlanHistoryDetail()
	{
		setCheckScope("sipadmin") ;
	}



	/**
	 * Always returns true, so the page renders in every case; each early return skips the lookup
	 * and leaves refno empty.
	 */
	protected boolean exec() throws IOException {
		if (message .length() > 0 ) {
			return true ;
		}

		if (strCriticalError .length() > 0 ) {
			message = strCriticalError ;
			return true ;
		}
		if (true != isServerActive() ) {
			return true ;
		}

		String record = rulematchrecord(getParam("no")) ;

		// An empty record means nothing came back for that number, so refno stays empty.
		if (record .length() == 0 ) {
			return true ;
		}

		// A failed parse clears only refno; fields filled before the failing label keep their
		// values, so refno is the one field to test.
		if (false == parse(record) ) {
			refno = "" ;
		}
		return true ;
	}


	/**
	 * Each block searches for a label from the end of the previous value, then takes the text up
	 * to the next newline and trims it, e.g. "SID: 42\n" gives sid "42". Returns false at the
	 * first required label or line end that is missing, which includes labels that appear in a
	 * different order.
	 */
	private boolean parse(String record) {
		String startTag ;
		String stopTag ;
		int start ;
		int stop ;

		startTag = "Reference#:" ;
		stopTag = "\n" ;
		start = 0 ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + startTag .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		refno = record .substring(start, stop) .trim() ;


		startTag = "RuleName:" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + startTag .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		rule = record .substring(start, stop) .trim() ;


		startTag = "TimeStamp-Listener:" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + startTag .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		time_recv = record .substring(start, stop) .trim() ;


		startTag = "TimeStamp-Dispatcher:" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + startTag .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		time_in = record .substring(start, stop) .trim() ;


		startTag = "TimeStamp-Matched:" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + startTag .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		time_out = record .substring(start, stop) .trim() ;


		startTag = "SID:" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + startTag .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		sid = record .substring(start, stop) .trim() ;


		startTag = "SourceIP:" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + startTag .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		srcip = record .substring(start, stop) .trim() ;


		startTag = "DestIP" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			return false ;
		}
		// skip the tag together with its colon
		start = start + "DestIP:" .length() ;
		stop = record .indexOf(stopTag, start) ;
		if (stop < 0 ) {
			return false ;
		}
		dstip = record .substring(start, stop) .trim() ;


		// Takes the action from RejectCode if present after the DestIP line, else
		// Management-Plugin, else Session-Plugin. If none is found, action is "n/a" and stop stays
		// at the end of the DestIP line.
		startTag = "RejectCode:" ;
		start = stop ;
		start = record .indexOf(startTag, start) ;
		if (start < 0 ) {
			startTag = "Management-Plugin:" ;
			start = stop ;
			start = record .indexOf(startTag, start) ;
			if (start < 0 ) {
				startTag = "Session-Plugin:" ;
				start = stop ;
				start = record .indexOf(startTag, start) ;
			}
		}

		if (start >= 0 ) {
			start = start + startTag .length() ;
			stop = record .indexOf(stopTag, start) ;

			if (stop < 0 ) {
				return false ;
			}
			action = record .substring(start, stop) .trim() ;
		} else {
			action = "n/a" ;
		}


		// The incoming dump starts on the line after its label and runs up to "OutgoingPacket:".
		// With no outgoing part it runs up to a dashed separator instead, and packetOut is left
		// untouched.
		String key1 = "IncomingPacket:" ;
		start = stop ;
		start = record .indexOf(key1, start) ;
		if (start < 0 ) {
			return false ;
		}
		start = record .indexOf('\n', start) ;
		if (start < 0 ) {
			return false ;
		}
		start = start + 1 ;
		String key2 = "OutgoingPacket:" ;
		stop = record .indexOf(key2, start) ;

		if (stop < 0 ) {


			stopTag = "------------------" ;
			stop = record .indexOf(stopTag, start) ;
			if (stop < 0 ) {
				return false ;
			}

			packetIn = record .substring(start, stop) .trim() ;
		} else {
			packetIn = record .substring(start, stop) .trim() ;

			// The outgoing dump likewise starts on the line after its label and must end at a
			// dashed separator, or the whole parse fails.
			start = stop ;
			start = record .indexOf(key2, start) ;
			if (start < 0 ) {
				return false ;
			}
			start = record .indexOf('\n', start) ;
			if (start < 0 ) {
				return false ;
			}
			start = start + 1 ;
			stopTag = "------------------" ;
			stop = record .indexOf(stopTag, start) ;
			if (stop < 0 ) {
				return false ;
			}

			packetOut = record .substring(start, stop) .trim() ;
		}
		return true ;
	}

	/**
	 * replace all of HTML reserved character with escaped character in a string,
	 * line by line, each line followed by a &lt;br /&gt;.<br>
	 *
	 * @param str   (String) source string
	 * @return (String) escaped string
	 */
	public String encodePacket(String str) {
		// Each line is escaped on its own and followed by <br />, including the last one, so a
		// two-line dump yields two escaped lines each ending in <br />.
		String[] lines = StringUtil .separateToArrayWithTrim(str, "\n") ;
		StringBuffer buffer = new StringBuffer(str .length()+100) ;
		for (int i=0; i<lines.length; i++) {
			buffer .append(HtmlUtil.escape(lines[i])) ;
			buffer .append("<br />") ;
		}
		return buffer .toString() ;
	}

	@Override
	public String getMenu(int menuid) {
		// Menu id 1 selects the dial plan entry; any other id selects the history entry.
		if (menuid == 1) {
			return "sip_dialplan" ;
		}
		return "dialplan_history" ;
	}

}
