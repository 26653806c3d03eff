package com.galvetix.sipadmin;

import com.galvetix.common.ProductInfo;

public class OssProductInfo extends ProductInfo {
    public final static String PRODUCT2 = " Admintool";

    public static String VERSION = "3.6.3.1";

    public static String REVISION = "454";

    public static String DATE = "October 8, 2016";

    final static public String COPYRIGHT = "Copyright (C) 2002-2016 Sample Vendor Co.  All rights reserved.";

    /**
     * Publishes this build's identity to ProductInfo, appending " Admintool" to the product name
     * passed in.
     */
    public static void set(String productname) {
        setProductName(productname + PRODUCT2);
        setVersion(VERSION);
        setRevision(REVISION);
        setDate(DATE);
        setCopyright(COPYRIGHT);
    }
}
