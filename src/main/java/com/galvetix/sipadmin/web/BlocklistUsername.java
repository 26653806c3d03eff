/*
 * Backs the admin page that lists, adds and removes blocked user names held in BlocklistDb. exec
 * reads the request into public fields, turns away domain and non-admin logins, obtains the
 * database instance and dispatches on the operation. Add and remove each update the database and
 * send a blockctrl command to a running server. They then run a search, so the page shows the
 * current list. The search fills _RecordList and totalCount for the view, filtered by name text
 * and, when every date field is given, by time added.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.blocklist.BlocklistDb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class BlocklistUsername extends SipAdminBase {
    private BlocklistDb _Db;

    /**
     * Total from selectUser; stays null when the search fails or never runs.
     */
    public Integer totalCount;
    public final ArrayList _RecordList = new ArrayList();
    public static String USERNAME_CANNOT_OMITTED = "User Name is required.";

    public String usernameSearch;

    /**
     * A time filter applies only when all five fields are non-empty. Hour and minute default to
     * "00", so a request that omits them and leaves the date empty matches neither case, and the
     * search runs with no time filter and no message.
     */
    public String timeAddedY;
    public String timeAddedM;
    public String timeAddedD;
    public String timeAddedHour;
    public String timeAddedMinute;

    /**
     * Raw request strings; unparsable input falls back to 0 and 20 only in the numeric copies
     * below.
     */
    public String offset;
    public String maxCountSearch;
    public String addUsername;
    /**
     * Names collected from the removeUsername0, removeUsername1, ... request fields during a
     * remove.
     */
    public ArrayList removeUsernames = new ArrayList();

    // numeric copies of the maxCountSearch and offset params
    public int iMaxCountSearch;
    public int iOffset;

    public BlocklistUsername() {
        setCheckScope("sipadmin");
    }

    private void readParams() {
        // Search text and the name to add are trimmed; the date fields are not.
        this.usernameSearch = getParam("usernameSearch", "").trim();

        this.timeAddedY = getParam("timeAddedY", "");
        this.timeAddedM = getParam("timeAddedM", "");
        this.timeAddedD = getParam("timeAddedD", "");
        this.timeAddedHour = getParam("timeAddedHour", "00");
        this.timeAddedMinute = getParam("timeAddedMinute", "00");

        this.offset = getParam("offset", "0");
        try {
            this.iOffset = Integer.parseInt(this.offset);
        } catch (Throwable t) {
            this.iOffset = 0;
        }
        if (Dump.out.isDebugEnabled()) {
            Dump.out.debug("offset=" + this.offset + ",iOffset=" + this.iOffset);
        }
        this.maxCountSearch = getParam("maxCountSearch", "20");
        try {
            this.iMaxCountSearch = Integer.parseInt(this.maxCountSearch);
        } catch (Throwable t) {
            this.iMaxCountSearch = 20;
        }

        this.addUsername = getParam("addUsername", "").trim();
    }

    protected boolean exec() throws IOException {
	    readParams();
        // domain logins may not access this page
        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        // Only STR_ERROR_DATABASE_OPEN lets the request continue; any other critical error returns
        // with that message.
        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            if (message.equals(STR_ERROR_DATABASE_OPEN)) {
            } else {
                return true;
            }
        }
        if (!isAdmin()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        // Without a database instance no operation runs and the page shows STR_DB_NOT_INITIALIZED.
        _Db = BlocklistDb.getInstance();
        if (_Db == null) {
            message = BlocklistSettings.STR_DB_NOT_INITIALIZED;
            return true;
        }

        // handle the requested operation
        String op = getParam("operation", "");
        if (Dump.out.isDebugEnabled()) {
            Dump.out.debug("operation="+op);
        }
        if ("search".equals(op)) {
            operationSearch();
        } else if ("add".equals(op)) {
	        operationAdd();
        } else if ("remove".equals(op)) {
	        operationRemove();
        } else {
            operationOther();
        }
        return true;
    }

    /**
     * Rejects an empty name, then inserts it. insertUser returning -1 or 0 sets an error message
     * and stops; any other value counts as inserted. Only then, and only if the server is active,
     * is "addcache user <name>" sent; a failure there is logged without changing the message.
     */
    private void doAdd() {
        boolean bSucceeded = checkAddUsername(addUsername);
        if (!bSucceeded) {
            return;
        }

        // DB insert
        try {
            switch (_Db.insertUser(addUsername)) {
                case -1:
                    message = BlocklistSettings.STR_ERR_DB_ERROR + " : Insert failed.";
                    return;
                case 0:
                    message = BlocklistSettings.STR_ERR_DB_ERROR + " : Already exists.";
                    return;
            }
        } catch (Throwable t) {
            message = BlocklistSettings.STR_ERR_UNKNOWN + " : " + t.getMessage();
            return;
        }

        // tell a running server to add the user to its block cache
        try {
            if (isServerActive()) {
                String sRes = sendCommand("blockctrl", "addcache user "+addUsername);
                if (Dump.out.isDebugEnabled()) {
                    Dump.out.debug("SendCommand add user result="+sRes);
                }
            }
        } catch (Throwable t) {
            Dump.out.error("", t);
        }
    }

    private void operationAdd() {
	    doAdd();
	    if (Dump.out.isDebugEnabled()) {
	    	Dump.out.debug("doAdd message="+message);
	    }
        operationSearch();
    }

	private void operationRemove() {
		doRemove();
		operationSearch();
	}

	/**
	 * Reads removeUsername0 up to removeUsername(iMaxCountSearch-1), so only names within one page
	 * of results are seen; when none is set, nothing happens.
	 */
	private void doRemove() {
		if (Dump.out.isDebugEnabled()) {
			Dump.out.debug("doRemove removeUsernames.size="+removeUsernames.size());
		}
		for (int i = 0; i < iMaxCountSearch; i++) {
			String inputName = getParam("removeUsername" + i, null);
			if (inputName != null) {
				removeUsernames.add(inputName);
			}
		}
		if (removeUsernames.size() == 0) {
			return;
		}
		try {
			boolean result;
			try {
				// An exception and a false result set different messages; in both cases no cache
				// command is sent.
				result = _Db.deleteUser(removeUsernames);
			} catch (Throwable t) {
				Dump.out.error("", t);
				message = BlocklistSettings.STR_ERR_DB_ERROR;
				return;
			}
			if (!result) {
				message = BlocklistSettings.STR_ERR_DB_ERROR + " : Delete failed.";
				return;
			}

			// Builds one command naming every removed user: [u1, u2, u3] gives "removecache user
			// u1 u2 u3". The list is non-empty here, so iLast is at least 0.
			StringBuilder stbCmd = new StringBuilder();
			stbCmd.append("removecache user");
			final int iLast = removeUsernames.size() - 1;
			for (int j = 0; j < iLast; j++) {
				stbCmd.append(' ');
				stbCmd.append(removeUsernames.get(j));
			}
			stbCmd.append(' ').append(removeUsernames.get(iLast));

			String sCmd2 = stbCmd.toString();
			if (Dump.out.isDebugEnabled()) {
				Dump.out.debug("sCmd2="+sCmd2);
			}
			String sRes;
			// A failure to reach the server is only logged, because the database rows are already
			// deleted.
			try {
				if (isServerActive()) {
					sRes = sendCommand("blockctrl", sCmd2);
					if (Dump.out.isDebugEnabled()) {
						Dump.out.debug("SendCommand add user result="+sRes);
					}
				}
			} catch (Throwable t) {
				Dump.out.error("", t);
			}
		} catch (Throwable t) {
			Dump.out.error("", t);
			message = BlocklistSettings.STR_ERR_UNKNOWN + " : " + t.getMessage();
			return;
		}

	}

        private void operationOther() {
                operationSearch();
        }

    /**
     * Drops one leading zero from a two-character string, e.g. "07" to "7" and "00" to "0"; other
     * strings, including null, are returned unchanged.
     */
    private static String parse2StringNumber(String s) {
        if (s != null && s.length() == 2 && s.charAt(0) == '0') {
            s = Character.toString(s.charAt(1));
        }
        return s;
    }

    private Calendar createFromCalendar() {
        Calendar c = createCalendar(this.timeAddedY, this.timeAddedM, this.timeAddedD, this.timeAddedHour, this.timeAddedMinute);
        if (Dump.out.isDebugEnabled()) {
            Dump.out.debug("year="+this.timeAddedY+",month="+this.timeAddedM+",day="+this.timeAddedD+",hour="+this.timeAddedHour+",minute="+this.timeAddedMinute);
        }
        return c;
    }

    /**
     * Builds a local-time instant at the start of the given minute. Any part that does not parse
     * throws NumberFormatException. The month is 1-based here and shifted for Calendar's 0-based
     * months, so "03" becomes 2. Calendar.getInstance() is lenient, so out-of-range values roll
     * over; month 13, for example, becomes January of the next year.
     */
    private static Calendar createCalendar(String sYear, String sMonth, String sDay,
                                           String sHour, String sMinute) {
        int year = Integer.parseInt(sYear);
        int month = Integer.parseInt(parse2StringNumber(sMonth));
        int day = Integer.parseInt(parse2StringNumber(sDay));
        int hour = Integer.parseInt(parse2StringNumber(sHour));
        int minute = Integer.parseInt(parse2StringNumber(sMinute));
        if (Dump.out.isDebugEnabled()) {
            Dump.out.debug("year="+year+",month="+month+",day="+day+",hour="+hour+",minute="+minute);
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private void operationSearch() {
        operationSearch(true);
    }


    /**
     * Runs after every operation. A date that does not parse sets the message and returns before
     * querying, leaving _RecordList untouched and totalCount unchanged.
     */
    private void operationSearch(boolean checkAllDigits) {
        int maxCountSearch2 = Integer.parseInt(this.maxCountSearch);

        String search = this.usernameSearch.length() == 0 ? null : this.usernameSearch;
        Long timeAdded_s = null;

        boolean bTimeAddedAll = this.timeAddedY.length() == 0 &&
                this.timeAddedM.length() == 0 &&
                this.timeAddedD.length() == 0 &&
                this.timeAddedHour.length() == 0 &&
                this.timeAddedMinute.length() == 0;
        boolean bTimeAddedDateAll = this.timeAddedY.length() != 0 &&
                this.timeAddedM.length() != 0 &&
                this.timeAddedD.length() != 0 &&
                this.timeAddedHour.length() != 0 &&
                this.timeAddedMinute.length() != 0;
        boolean bTimeAddedError = !bTimeAddedAll && !bTimeAddedDateAll;
        if (!bTimeAddedError && bTimeAddedDateAll) {
            try {
                Calendar cals = createFromCalendar();
                timeAdded_s = new Long(cals.getTimeInMillis());
            } catch (NumberFormatException e) {
                this.message = BlocklistSettings.STR_ERR_UNKNOWN + " : " + e.getMessage();
                return;
            }
        }

        try {
            // Passes the offset, page size, optional name text and optional time in milliseconds
            // to selectUser along with _RecordList; a null total or any exception sets the
            // database error message.
            this.totalCount = _Db.selectUser(_RecordList, this.iOffset, maxCountSearch2,
                                             search, timeAdded_s);
            if (this.totalCount == null) {
                this.message = BlocklistSettings.STR_ERR_DB_ERROR;
            }
        } catch (Throwable t) {
            Dump.out.error("", t);
            this.message = BlocklistSettings.STR_ERR_DB_ERROR;
        }
    }

    public String getMenu(int iIndex) {
        if (iIndex == 1) {
            return "sip_blocklist";
        }
        return "sip_blocklistUsername";
    }

    /**
     * Only null and empty are rejected; the name was already trimmed in readParams.
     */
    private boolean checkAddUsername(String username) {
        if (username == null || username.length() == 0) {
            this.message = USERNAME_CANNOT_OMITTED;
            return false;
        }
        return true;
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 5 gives "05"; 10 and above are returned as they are.
     */
    public static String to2Length(int no) {
    	if (no >= 10) {
    		return Integer.toString(no);
    	} else {
    		return "0" + no;
    	}
	}

}
