/*
 * Holds the settings root directory as a global string, which is set through init.
 */
package com.galvetix.sipadmin;

public class Dirs {
    public static String SIPSV_SETTING_ROOT;

    /**
     * @param _SIPSV_SETTING_ROOT   "/path/to"
     */
    public static void init(String _SIPSV_SETTING_ROOT) {
	SIPSV_SETTING_ROOT = _SIPSV_SETTING_ROOT;
    }
}
