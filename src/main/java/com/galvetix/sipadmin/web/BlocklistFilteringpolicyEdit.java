/*
 * Handles the create and edit form for one filtering policy. exec dispatches on request state: a
 * pending or critical message only re-renders the form, and operation=save validates the name and
 * writes the record into the stored policy list at the requested priority. Otherwise an empty
 * isUpdateEdit shows a blank form, and a non-empty one loads the named policy into the public
 * fields. Those fields are shared by request parsing, record building and form display, and
 * createRecordByMembers and setToMembers convert between them and a stored record.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.blocklist.FilteringPolicy;
import com.galvetix.util.CharUtilEx;

import java.io.IOException;

public class BlocklistFilteringpolicyEdit extends SipAdminBase {

	private static final String POLICY_NOT_FOUND   = "Policy is not found.";
	private static final String NAME_CANNOT_OMITTED = "Policy name is required.";
	private static final String NAME_ALRADY_ENTRYED = "The policy name is already in use.";
	private static final String INVALID_NAME = "Invalid characters were entered. (Policy name)";


	public String operation;
	public String isUpdateEdit;

	public String policyname;
	public String description;
	public String disabled;
	public String priority;
	public String flagaction;
	public String flagtype;
	public String addressPattern;
	public String addressStart;
	public String addressEnd;


	public BlocklistFilteringpolicyEdit() {
		super();
		setCheckScope( "sipadmin" );
	}

	
	private void readParams() {
		policyname = getParam("policyname","");
		operation  = getParam("operation","");
		description  = getParam("description","");
		disabled = getParam("disabled", "");
		if (Dump.out.isDebugEnabled()) Dump.out.debug("*******param disabled="+disabled);
		priority  = getParam("priority","1");
		flagaction    = getParam("flagaction","0");
		flagtype   = getParam("flagtype","2");
		// Type "2" takes its pattern from the address field and any other type from
		// addressPattern; type "1" later ignores the pattern and uses addressStart and addressEnd.
		addressPattern = "2".equals(flagtype) ? getParam("address","") :
			getParam("addressPattern","");
		addressStart  = getParam("addressStart","");
		addressEnd    = getParam("addressEnd","");

		isUpdateEdit = getParam("isUpdateEdit","");
	}


	/**
	 * Returns null when the name passes. Otherwise it returns the message to show: the name is
	 * empty, it has characters CharUtilEx rejects, it is already taken when creating, or it is
	 * absent when editing.
	 */
	static String checkName( String name, boolean isNew, FilteringPolicy fp ) {
		if( null == name || 0 == name.length() ) return NAME_CANNOT_OMITTED;
		else if( !CharUtilEx.isHalfLetterOrDigitOrUnderScoreOrSpace(name) ) {
			return INVALID_NAME;
		}
		FilteringPolicy.RecordAndIndex ria = fp.getRecordAndIndexByRecordName( name );
		if( isNew ) {
			if( null != ria ) return NAME_ALRADY_ENTRYED;
		} else {
			if( null == ria ) return POLICY_NOT_FOUND;
		}
		return null;
	}


	protected boolean exec()
			throws IOException {
		// jsp page authentication
		if( null != getLoginDomain() ) {
			go("sipadmin.web.DomainEdit");
			return false;
		}

		readParams();

		if ( message.length() > 0 ) {
			return true;
		}

		else if (strCriticalError.length() > 0){
			message = strCriticalError;
			return true;
		}
		else if ("save".equals(operation) ) {
			return opSave();
		}
		else if (isUpdateEdit.length()==0) {
			return opFirstNew();
		}
		else {
			return opFirstEdit();
		}
	}

	private boolean opSave() throws IOException {
		policyname = policyname.trim();
		FilteringPolicy fp = FilteringPolicy.loadDefault();
		String cstrMessage = checkName(
			policyname,
			( 0 == isUpdateEdit.length() ),
			fp );
		if( null != cstrMessage ) { 
			message = cstrMessage;
			return true;
		} else {
			int nPriority;
			try {
				nPriority = Integer.parseInt(priority);
			} catch ( Throwable e ) {
				// An unparsable priority falls back to 1, the first position.
				nPriority = 1;
			}

			FilteringPolicy.Record r = createRecordByMembers();
			// Priority is 1-based, so priority 3 looks up the line of record index 2; this lookup
			// happens before the old line with the same name is removed.
			int nGoalLineIndex = fp.getLineIndexByRecordIndex(nPriority-1);

			{
				int nTmp = fp.getLineIndexByRecordName(r.getName());
				if( -1 != nTmp ) fp.removeLineData(nTmp);
			}

			// When the lookup gives -1, the record is appended at the end of the list.
			if( -1 == nGoalLineIndex ) {
				fp.add(r);
			} else {
				fp.add(r,nGoalLineIndex);
			}
			for(;;) {	
				FilteringPolicy.saveDefault(fp,this);
				break;
			}
			go("sipadmin.web.BlocklistFilteringpolicyList");
			return false;
		}
	}

	private FilteringPolicy.Record createRecordByMembers() {
		String realPattern;
		if ("0".equals(flagtype)) {
			realPattern = addressPattern;
		}
		else if ("1".equals(flagtype)) {
			// A range is stored as start, dash, end, so "a" and "b" give "a-b"; setToMembers
			// splits it back at the first dash.
			realPattern = new StringBuilder(addressStart).append('-').append(addressEnd).toString();
		}
		else {
			realPattern = addressPattern;
		}

		// Only the exact string "true" marks the policy disabled.
		boolean bDisabled = "true".equals(disabled);
		return new FilteringPolicy.Record(
			bDisabled,
			policyname,
			flagaction,
			flagtype,
			realPattern,
			description
			);
	}


	private boolean opFirstNew() {
		return true;
	}


	private boolean opFirstEdit() throws IOException {
		FilteringPolicy fp = FilteringPolicy.loadDefault();
		FilteringPolicy.RecordAndIndex ria = fp.getRecordAndIndexByRecordName(policyname);
		if( null == ria ) {
			message = POLICY_NOT_FOUND;
			return true;
		}
		setToMembers(ria.getRecord(), ria.getRecordIndex());
		return true;
	}

	private void setToMembers(FilteringPolicy.Record r, int nRecordIndex) {
		policyname  = r.getName();
		description = r.getDescription();
		boolean bDisabled = r.getDisabled();
		disabled    = Boolean.toString(bDisabled);
		if (Dump.out.isDebugEnabled()) Dump.out.debug("RECORD bDisabled="+bDisabled+",disabled="+disabled);
		// Record index 0 is shown as priority 1, matching the nPriority-1 used when saving.
		priority    = Integer.toString(nRecordIndex+1);
		flagaction  = r.getFlagAction();
		flagtype    = r.getFlagType();
		if ("0".equals(flagtype)) {
			addressPattern = r.getAddress();

			addressStart = "";
			addressEnd   = "";
		}
		else if ("1".equals(flagtype)) {
			addressPattern = "";
			String str = r.getAddress();
			int nPos = str.indexOf('-');
			// An address without a dash becomes the start, with an empty end.
			if (nPos == -1) {
				addressStart = str;
				addressEnd = "";
			}
			else {
				addressStart = str.substring(0,nPos);
				addressEnd   = str.substring(nPos+1);
			}
		}
		else {
			addressPattern = r.getAddress();

			addressStart = "";
			addressEnd   = "";
		}
	}



	public String getMenu(int currentMenu) {
		switch (currentMenu) {
			case 0:
				return "sip_blocklistFilteringpolicyList";
			case 1:
				return "sip_blocklist";
		}
		return "sip_blocklistFilteringpolicyList";
	}
}
