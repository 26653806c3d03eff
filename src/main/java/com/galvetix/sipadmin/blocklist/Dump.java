/*
 * Holds this package's shared log4j Logger, taken at class load from the general utility logger;
 * setLogger replaces it and refreshes the cached DEBUG flag.
 */
package com.galvetix.sipadmin.blocklist;

import org.apache.log4j.Logger;

/**
 *  ロギング等のユーティリティクラス。
 */
public class Dump
{
    /** DEBUG動作有効化宣言 */
    static boolean DEBUG = false;
 
    /** デバッグメッセージ等を送信するログ */
    static Logger out;
 
    static {
        out = com.galvetix.util.Dump.getLogger();
        DEBUG = out.isDebugEnabled();
    }
    
    public static void setLogger( final Logger logger )
    {
      out = logger;
      DEBUG = out.isDebugEnabled();
    }
}
