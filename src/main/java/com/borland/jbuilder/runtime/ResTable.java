/*
 * Holds the fixed English text for the runtime tools as one array of strings, each addressed by
 * its position rather than by a key. The trailing number on each entry is that position, so
 * adding, removing or reordering an entry shifts every later index and breaks any lookup by
 * number. Entries containing {0} are message patterns whose placeholder a caller fills in.
 * Repeated texts such as "Run" or "D" are separate entries, so each index keeps its own slot.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Only supplies the contents of the inherited strings field and adds no methods of its own.
 */
public class ResTable extends StringArrayResourceBundle {

   /**
    * Takes no arguments, because the contents are fixed and do not depend on the caller.
    */
   public ResTable() {
      // The array is filled in the constructor, so each new instance builds its own table. The
      // trailing comma after the last entry is allowed by Java and adds no element.
      strings = new String[] {
          "Add",  // 0
          "Applet height must be an integer",  // 1
          "Applet",  // 2
          "Applet parameters:",  // 3
          "Applet width must be an integer",  // 4
          "Application",  // 5
          "Application parameters:",  // 6
          "Cannot start Java runtime process\n",  // 7
          "The class {0} does not exist",  // 8
          "Clear All",  // 9
          "Configurations...",  // 10
          "g",  // 11
          "Debug the applet contained in the html file",  // 12
          "Debug",  // 13
          "D",  // 14
          "Debug the selected node as an application",  // 15
          "Debug",  // 16
          "D",  // 17
          "Debug project",  // 18
          "Debug active project",  // 19
          "D",  // 20
          "Default",  // 21
          "Define one or more runtime configurations",  // 22
          "Description",  // 23
          "Document base:",  // 24
          "Echo HTTP commands to Standard output",  // 25
          "<error>",  // 26
          "Error Reading",  // 27
          "Exit",  // 28
          "Process finished with exit code {0}.",  // 29
          "File Not Found :",  // 30
          "Height:",  // 31
          "Host name:",  // 32
          "Unable to start runtime due to incomplete configuration",  // 33
          "Info",  // 34
          "Port must be an integer",  // 35
          "JSP/SHTML",  // 36
          "JSP Server",  // 37
          "Jsp Servlet Started (Echo)",  // 38
          "Keep generated files",  // 39
          "Main class:",  // 40
          "Name",  // 41
          "The applet {0} does not have a public constructor {0}()",  // 42
          "No parameters",  // 43
          "A public class must be declared in the selected node",  // 44
          "Cannot start application",  // 45
          "Process finished.",  // 46
          "The class {0} is not a subclass of java.awt.Applet",  // 47
          "OK",  // 48
          "Parameter",  // 49
          "Port number:",  // 50
          "Process is still active",  // 51
          "Process {0}",  // 52
          "Query string:",  // 53
          "Remove",  // 54
          "Reset",  // 55
          "Run the applet contained in the html file",  // 56
          "Run",  // 57
          "R",  // 58
          "Run",  // 59
          "Run the selected node as an application",  // 60
          "Run",  // 61
          "R",  // 62
          "Run project",  // 63
          "Run active project",  // 64
          "n",  // 65
          "Runtime Configurations",  // 66
          "Search for unused port",  // 67
          "Select Main Class for Project",  // 68
          "Set...",  // 69
          "Set...",  // 70
          "Start",  // 71
          "Start JSP file:",  // 72
          "Start the webserver to debug this JSP file",  // 73
          "Start the webserver to run this JSP file",  // 74
          "Stop",  // 75
          "Terminate process '",  // 76
          "Usage: AppletTestbed <width> <height> <classname> [<name> <value> ...]",  // 77
          "Type",  // 78
          "VM parameters:",  // 79
          "Value",  // 80
          "Width:",  // 81
      };
   }


}
