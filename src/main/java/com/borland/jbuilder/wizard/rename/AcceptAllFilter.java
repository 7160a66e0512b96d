/*
 * Accepts every path it is asked about; the dialog passed to the constructor is not stored.
 */
package com.borland.jbuilder.wizard.rename;

import java.io.File;
import java.io.FileFilter;

class AcceptAllFilter implements FileFilter
{
  public boolean accept(File pathname)
  {
    return true;
  }

  AcceptAllFilter(RenameDialog dialog)
  {
  }

}
