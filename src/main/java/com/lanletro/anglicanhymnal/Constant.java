package com.lanletro.anglicanhymnal;

/**
 * Class: DATABASE VERSION
 * Description: holds the latest version of the database as a global app data
 */

public class Constant {

    /**
     * Raising this value makes Database.onUpgrade drop and recreate both tables, discarding every
     * stored song and language.
     */
    public static int DB_VERSION = 20;

}
