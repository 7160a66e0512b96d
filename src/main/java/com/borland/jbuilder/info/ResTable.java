/*
 * Fills the inherited strings array with the bundle's text. The entries containing {0} and {1} are
 * patterns whose placeholders are filled with arguments when formatted.
 */
package com.borland.jbuilder.info;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
extends StringArrayResourceBundle {
  public ResTable() {
    this.strings = new String[]{"Copyright (c) 1996-2000 Example Software Corporation.  All rights reserved.", "Enterprise", "Foundation", "JBuilder 3.5", "JBuilder Licensing", "{0} {1}", "Professional", "Trial expires in {0} days", "Trial expires tomorrow", "Unable to access user\'s home directory", "Unable to find licensing information.\nPlease consult printed documentation for license terms.", "{0} -- Windows Edition"};
  }
}
