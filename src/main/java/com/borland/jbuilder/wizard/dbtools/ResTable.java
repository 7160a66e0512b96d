/*
 * Supplies the dbtools interface strings as an array-backed resource bundle whose entries are
 * looked up by position, so their order must not change. Each menu action has a label, a
 * one-letter mnemonic and a description in consecutive entries.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

    public ResTable() {
        // Positions start at 0: "Alert" is entry 0 and "Set maximum log size" is entry 20.
        strings = new String[] {
            "Alert",
            "Cancel",
            "DataStore Explorer",
            "D",
            "Browse DataStores",
            "DataStore Server",
            "S",
            "DataStore Server for remote JDBC driver",
            "Help",
            "JDBC Explorer",
            "J",
            "Explore databases using JDBC",
            "JDBC Monitor",
            "M",
            "Monitor JDBC calls",
            "JDBC Monitor",
            "JDataStore is not installed.  JDataStore must be installed for this menu choice to work.",
            "Log size:",
            "Log Size...",
            "OK",
            "Set maximum log size"
        };
    }
}
