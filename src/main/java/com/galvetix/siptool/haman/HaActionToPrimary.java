/*
 * Hands the failure to up to two handlers registered in static fields, calling firstaction and
 * then secondaction, each only when it is set.
 */
package com.galvetix.siptool.haman;

import java.io.PrintStream;
import java.util.Properties;

public class HaActionToPrimary implements HaAction {

    public HaActionToPrimary() {
    }

    /**
     * Shared by all instances; whichever code assigns them decides what switching to primary does.
     */
    public static ToPrimaryInterface firstaction = null;
    public static ToPrimaryInterface secondaction = null;
    
    
    public static interface ToPrimaryInterface {
        void switchToPrimary(Properties prop, PrintStream out) throws Exception;
    }
    
    
    public void onfail(Properties prop, PrintStream out) throws Exception {
        if(firstaction != null)
        {
            firstaction.switchToPrimary(prop,out);
        }

        if(secondaction != null)
        {
            secondaction.switchToPrimary(prop,out);
        }
    }
}
