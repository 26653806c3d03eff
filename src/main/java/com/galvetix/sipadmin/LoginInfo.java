/*
 * Holds the logged-in user name and an optional tenant. toString prints only the user when the
 * tenant is null; otherwise it labels the tenant "Tenant" when SipAdminBase.bPbx is set and
 * "Domain" when it is not. The static toString prints dashes for a null login.
 */
package com.galvetix.sipadmin;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    public static String SESSION_KEY = "^^LoginIngo.SESSION_KEY";

    public final String user;

    public final String tenant;

    public LoginInfo(String user, String tenant) {
        this.user = user;
        this.tenant = tenant;
    }

    public LoginInfo(String user) {
        this(user, null);
    }

    public String toString() {
        if (this.tenant == null) {
            return "User:" + this.user;
        }

        if (SipAdminBase.bPbx) {
            return "Tenant:" + this.tenant + ", User:" + this.user;
        } else {
            return "Domain:" + this.tenant + ", User:" + this.user;
        }
    }

    public static String toString(LoginInfo loginInfo) {
        if (loginInfo == null) {
            if (SipAdminBase.bPbx) {
                return "Tenant:---, User:---";
            } else {
                return "Domain:---, User:---";
            }
        }
        return loginInfo.toString();
    }
}
