package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotType;
import com.borland.primetime.vfs.Url;

/**
 * A Java data module source seen as a CORBA type file. The data modeler that declares business
 * objects (DMBusObj), homes (DMHome) and aliases (DMAlias) in such files is not part of this
 * build, so a data module file declares no types here.
 */
public class DMFile implements CotFile {
  private Url url;

  public Url getUrl() {
    return url;
  }

  public CotType getType(String name) {
    return null;
  }

  public CotType[] getTypes() {
    return new CotType[0];
  }

  public DMFile(CotFiles cotFiles, Url url) {
    this.url = url;
  }
}
