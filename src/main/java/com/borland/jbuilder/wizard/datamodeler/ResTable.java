/*
 * Supplies the Data Modeler's user-visible text as one array of strings that is looked up by
 * position rather than by key. The constructor fills the inherited strings field, and each entry's
 * trailing comment gives its index. Calls elsewhere in the package pass these indices to
 * Messages.getString. For example, getString(114) is annotated "<new query>" and getString(156) is
 * annotated "SQL Builder", and these match entries 114 and 156 here. The order of the array is
 * therefore the contract between this table and every such call.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Extends StringArrayResourceBundle, whose strings field is the only state set here. This class
 * adds no other fields or methods, so all of its lookup behaviour comes from the base class.
 */
public class ResTable extends StringArrayResourceBundle {


    /**
     * Builds the whole table at construction, so each instance holds its own array of the same 175
     * entries, indices 0 through 174. Entries are not unique: "Help" appears at both 62 and 85,
     * "Data Modeler" at 28 and 161, and single-letter strings such as "A" and "C" repeat many
     * times. Editing the text at one index changes only the callers that use that index and leaves
     * its twins untouched.
     */
    public ResTable() {
        // Indices come only from array order. Inserting or deleting an entry in the middle shifts
        // every later entry and silently repoints each numeric lookup: getString(114) would then
        // return what is now entry 115. New text belongs at the end, after 174, with its index
        // comment. Some entries contain the {0} placeholder syntax of java.text.MessageFormat (45,
        // 54, 55, 66, 160) or embedded \n line breaks (66, 67); keep those markers intact when
        // rewording. The comma after the last entry is legal in a Java array initializer.
        strings = new String[] {
        "Add Aggregate", //0
        "Copy all columns for the selected table to the selected list.", //1
        "Add...", //2
        "Add to current query", //3
        "Add to new query", //4
        "Copy selected columns (or columns for the selected table) to the selected list.", //5
        "Add Transactional Object", //6
        "Add a new URL now", //7
        "Aggregate functions:", //8
        "Aggregate... >", //9
        "g", //10
        "Alert", //11
        "Create Application Generator directory structure", //12
        "Apply", //13
        "A", //14
        "Update this query's SQL statement to contain the contents of the where clause.", //15
        "Ascending", //16
        "Available columns:", //17
        "Available queries:", //18
        "Cancel", //19
        "Unable to determine type of parameter(s) in the Where clause.  Cannot execute query.", //20
        "Close", //21
        "Columns", //22
        "Copy All >>", //23
        "A", //24
        "Copy >", //25
        "C", //26
        "Current query", //27
        "Data Modeler", //28
        "M", //29
        "Creata a Java DataModule.", //30
        "Java Data Module (*.java)", //31
        "Databases", //32
        "Delete", //33
        "Descending", //34
        "Link not allowed: detail already has a master.", //35
        "Distinct", //36
        "s", //37
        "Do not add a new URL", //38
        "Edit...", //39
        "Edit Transactional Object", //40
        "Error Applying Where Clause to SQL Statement", //41
        "Unable to generate new IDL file", //42
        "Error:", //43
        "Error opening database", //44
        "Error parsing SQL: {0}", //45
        "Error setting up relationships", //46
        "Error setting up transactions", //47
        "Execute Query", //48
        "x", //49
        "You must specify an existing file.", //50
        "Functions", //51
        "Generate entities", //52
        "G", //53
        "Generating file: {0}", //54
        "Error generating Data Module: {0}", //55
        "Generated Data Module options", //56
        "Generated IDL options", //57
        "Generating file complete", //58
        "Generating file..", //59
        "Group by:", //60
        "Group By", //61
        "Help", //62
        "H", //63
        "Helper dialogs", //64
        "You have selected a database set up to use Transaction Services but \"Automatically use Transaction Services\" is off.  Would you like to automatically use Transaction Services?", //65
        "Invalid IDL file\n{0}", //66
        "You have selected fields from a new table to add to the current query.\nIf you wish to select data from more than one table, you may want to have one query per table.\nIf you choose to have more than one table per query, you will probably want to subsequently do a Join of the tables,\n by specifying a condition in the SQL statement's WHERE clause.", //67
        "\"Automatically use transaction services\" is selected in the Data Modeler.  If you save the changes you have made here, the Data Modeler will no longer automatically use transaction services, and you must maintain transactional objects yourself.  Are you sure you want to save your changes?", //68
        "Add", //69
        "A", //70
        "Add connection URL...", //71
        "A", //72
        "Close connection URL", //73
        "C", //74
        "Contents", //75
        "C", //76
        "Database", //77
        "D", //78
        "Edit...", //79
        "E", //80
        "Exit", //81
        "x", //82
        "File", //83
        "F", //84
        "Help", //85
        "H", //86
        "Link...", //87
        "L", //88
        "New", //89
        "N", //90
        "Open...", //91
        "Open connection URL...", //92
        "O", //93
        "O", //94
        "Options...", //95
        "O", //96
        "Queries", //97
        "Q", //98
        "Remove link", //99
        "e", //100
        "Remove", //101
        "R", //102
        "Save", //103
        "Save As...", //104
        "A", //105
        "S", //106
        "Transactions", //107
        "T", //108
        "Automatically use Transaction Services", //109
        "A", //110
        "View", //111
        "V", //112
        "You must specify a .java extension.", //113
        "<new query>", //114
        "To run the Data Modeler you must be able to connect to defined Database Connection URLs.  You either have no URLs defined, or you only have the sample ODBC Dataset Tutorial URL defined without having set up the corresponding ODBC datasource.  To set up the ODBC datasource invoke the ODBC Administrator.  You can add more URLs via the JDBC Explorer, or via the Data Modeler by selecting the menu choice \"Add Database Connection URL\".  You can also add a URL immediately.", //115
        "Unable to design with Data Modeler.", //116
        "OK", //117
        "The Data Modeler can only open Java DataModule files.", //118
        "Open JBuilder Data Module", //119
        "Open this URL", //120
        "Operators", //121
        "Options", //122
        "Order by:", //123
        "Order By", //124
        "Paste Column", //125
        "C", //126
        "Paste the selected column to the where clause.", //127
        "Paste", //128
        "s", //129
        "Paste the selected function to the where clause.", //130
        "Paste", //131
        "P", //132
        "Paste selected operator to the where clause.", //133
        "Paste a parameter to the where clause.", //134
        "Paste Parameter", //135
        "m", //136
        "Prompt to invoke Application Generator on closing", //137
        "Queries", //138
        "Link not allowed: query has no columns.", //139
        "<< Remove All", //140
        "l", //141
        "Clear all items from the selected list.", //142
        "< Remove", //143
        "R", //144
        "Clear selected items from the selected list.", //145
        "Save", //146
        "Save changes?", //147
        "Save JBuilder Data Module File", //148
        "Select ITS version of URL", //149
        "Selected columns:", //150
        "Selected queries:", //151
        "Selected transaction", //152
        "Selected column sort direction", //153
        "Specify Parameter Values", //154
        "SQL", //155
        "SQL Builder", //156
        "SQL:", //157
        "SQL Statement:", //158
        "string", //159
        "{0}", //160
        "Data Modeler", //161
        "Test", //162
        "Transaction objects", //163
        "Transactional Objects", //164
        "<untitled>", //165
        "\"Automatically use transaction services\" is selected, but you are attempting to open a database URL not set up for using the Integrated Transaction Server (ITS).  If you wish, a version of the URL for using ITS can be set up and selected.  Or, you can open this URL and not use ITS.  To control the automatic usage of transaction services, go to the Transactions menu and toggle \"Automatically use Transaction Services\".", //166
        "Username and password", //167
        "Warn about cross joins", //168
        "W", //169
        "Warn about automatic transaction services usage", //170
        "Warning", //171
        "Where", //172
        "Where clause", //173
        "wstring", //174
        };
    }

} // class
