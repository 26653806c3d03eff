/*
 * Action hook run with its settings and a shared output stream on failure.
 */
package com.galvetix.siptool.haman;

import java.io.PrintStream;
import java.util.Properties;

public interface HaAction {

    void onfail(Properties property, PrintStream out) throws Exception;
}
