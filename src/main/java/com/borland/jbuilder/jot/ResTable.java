/*
 * Supplies a one-entry string table through StringArrayResourceBundle, holding a manifest-version
 * error message.
 */
package com.borland.jbuilder.jot;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[]{
      "Manifest file requires Manifest-Version: 1.0 in 1st header"
    };
  }
}
