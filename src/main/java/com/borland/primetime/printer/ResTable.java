/*
 * Supplies the package's visible text as one array indexed by position, with each entry's index
 * written in a comment beside it. ResourceStrings fetches entries by these numbers, such as 107
 * and 108 for the print progress labels and 60 and 74 for the default header templates.
 */
package com.borland.primetime.printer;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  /**
   * ResourceStrings loads this class by its full name through ResourceBundle.getBundle, so
   * renaming or moving it breaks that lookup.
   */
  public ResTable()
  {
  // Positions are the keys, so inserting or removing an entry shifts every later index and changes
  // what each numeric lookup elsewhere returns. New text belongs at the end, and any
  // locale-specific variant of this bundle must keep the same order. Entries 60 and 74 hold
  // {0}-style placeholders that PrintSettings fills with header tokens.
  strings = new String[]{

    /*  0 */ "A4", /*  1 */ "Advanced", /*  2 */ "US Legal", /*  3 */ "Bottom:", /*  4 */ "M", /*  5 */ "Cancel",
    /*  6 */ "Centimeters:", /*  7 */ "T", /*  8 */ "Color printing", /*  9 */ "O", /*  10 */ "Created with",
    /*  11 */ "Current margin values", /*  12 */ "JBuilder", /*  13 */ "Display on first page only", /*  14 */ "F", /*  15 */ "Draw a border along margins",
    /*  16 */ "G", /*  17 */ "8", /*  18 */ "8", /*  19 */ "Enclose header in shaded box", /*  20 */ "E", /*  21 */ "Entire document", /*  22 */ "E",
    /*  23 */ "Filename = ", /*  24 */ "Font", /*  25 */ "4", /*  26 */ "4", /*  27 */ "Header contents", /*  28 */ "Header font",
    /*  29 */ "S", /*  30 */ "Help", /*  31 */ "HTML file", /*  32 */ "H", /*  33 */ "Inches", /*  34 */ "I",

	/*  35 */ "http://www.ide-vendor.example/product", /*  36 */ "Landscape", /*  37 */ "L", /*  38 */ "Layout", /*  39 */ "Left:",
    /*  40 */ "L", /*  41 */ "Let me select the font face and size", /*  42 */ "Line numbering",
	/*  43 */ "Line wrapping", /*  44 */ "line(s).", /*  45 */ "Margins", /*  46 */ "Measure in",
    /*  47 */ "No wrapping", /*  48 */ "N", /*  49 */ "Number each section", /*  50 */ "S",
    /*  51 */ "Number every", /*  52 */ "Y", /*  53 */ "OK", /*  54 */ "1", /*  55 */ "1", /*  56 */ "Page headers",
    /*  57 */ "Page Layout", /*  58 */ "A", /*  59 */ "Configure the layout of the printed document.",
    /*  60 */ "Page {0} of {1}", /*  61 */ "Page layout...", /*  62 */ "Paper", /*  63 */ "Paper size:",
    /*  64 */ "Portrait", /*  65 */ "P", /*  66 */ "Preview", /*  67 */ "Print", /*  68 */ "Print...",
    /*  69 */ "Print code to a syntax colored HTML file", /*  70 */ "Print line numbers",
    /*  71 */ "R", /*  72 */ "Print page headers", /*  73 */ "H", /*  74 */ "Printed on {0} at {1} by {2}",
    /*  75 */ "Printer", /*  76 */ "P", /*  77 */ "Problem saving HTML file. Check write permissions", /*  78 */ "Right:",
    /*  79 */ "R", /*  80 */ "Save problem", /*  81 */ "Sections per page", /*  82 */ "Selected text",
    /*  83 */ "S", /*  84 */ "6", /*  85 */ "6", /*  86 */ "Size:",
    /*  87 */ "Style", /*  88 */ "Syntax printing", /*  89 */ "Y", /*  90 */ "3", /*  91 */ "3", /*  92 */ "To",
    /*  93 */ "Top:", /*  94 */ "O", /*  95 */ "2", /*  96 */ "2", /*  97 */ "US Letter", /*  98 */ "Unknown Username",
    /*  99 */ "Unnamed", /* 100 */ "Use default font face and size", /* 101 */ "U",
    /* 102 */ "Web documents", /* 103 */ "Wrap at end of page", /* 104 */ "F",
    /* 105 */ "Wrap at word breaks", /* 106 */ "W", /* 107 */ "Now spooling...", /* 108 */ "Please wait.",
    /* 109 */ "Print code to a printer or to a syntax colored HTML file."};
  }
}
