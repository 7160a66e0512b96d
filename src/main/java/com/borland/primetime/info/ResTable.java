/*
 * English strings for the license manager, read by position: callers fetch an entry by its index,
 * e.g. 12 for the dialog title, so entries must keep their order.
 */
package com.borland.primetime.info;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  {
    // Entries 2 and 19 are single letters used as mnemonics; 20 to 22 are MessageFormat patterns
    // with {0} for the key description and {1} for the days left.
    strings = new String[] {
        /* 00 */ "I understand and agree with the license terms",
        /* 01 */ "Add...",
        /* 02 */ "a",
        /* 03 */ "Cancel",
        /* 04 */ "Company:",
        /* 05 */ "Corrupted license file",
        /* 06 */ "Description",
        /* 07 */ "Enter License Information",
        /* 08 */ "Please enter your full name",
        /* 09 */ "Not a valid license",
        /* 10 */ "Key",
        /* 11 */ "Serial Number:",
        /* 12 */ "License Manager",
        /* 13 */ "License Terms",
        /* 14 */ "Name:",
        /* 15 */ "OK",
        /* 16 */ "Key:",
        /* 17 */ "Product",
        /* 18 */ "Remove",
        /* 19 */ "r",
        /* 20 */ "{0} (Trial expired)",
        /* 21 */ "{0} (Trial expires in {1} days)",
        /* 22 */ "{0} (Trial expires tomorrow)",
        /* 23 */ "The serial number is not associated with this product",
    };
  }
}
