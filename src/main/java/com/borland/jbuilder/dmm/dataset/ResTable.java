/*
 * Holds the package's English user-interface strings in one array, indexed by position as the
 * hexadecimal markers show.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
  extends StringArrayResourceBundle {
  public ResTable() {
    // Entries are addressed by position, so new strings belong at the end; inserting or reordering
    // shifts every later index. Entries containing {0} are MessageFormat patterns, and entry 0D
    // contains \n line breaks.
    strings = new String[] {
              /* 00 */ "Author:      ",
             /* 01 */ "Company:     ",
             /* 02 */ "Copyright:   ",
             /* 03 */ "Description: ",
             /* 04 */ "Title:       ",
             /* 05 */ "Version:     ",
             /* 06 */ "Unable to access {0}.",
             /* 07 */ "Unable to create data module {0}.",
             /* 08 */ "Cannot instantiate class {0}.",
             /* 09 */ "The column {0} does not exist.",
             /* 0A */ "Cannot load DataExpress library.  Please check your project properties.",
             /* 0B */ "The file {0} already exists.",
             /* 0C */ "Generating file..",
             /* 0D */ "Implement this interface to provide alternate implementations of your\nDataModule.  This allows an application to use a different set of\nProviders, Resolvers, Database connections, or StorageDataSet Store\nimplementations for different applications.",
             /* 0E */ "Invalid property name: {0}",
             /* 0F */ "{0} is not a data module implementation.",
             /* 10 */ "Data Modeler",
    };
  }
}
