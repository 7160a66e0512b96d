package com.borland.jbuilder.dmm.dataset;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.dmm.DataModuleDesc;

/**
 * Opens the com.borland.dx implementation of a data module design over a CMT component.
 */
public class DSModuleFactory {

  public static DataModuleDesc open(CmtComponentSource source) {
    return new DSDataModule(source);
  }
}
