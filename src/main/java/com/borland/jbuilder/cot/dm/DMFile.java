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
  private CotFiles cotFiles;
  private Url url;
  private CotType[] types = new CotType[0];

  public Url getUrl() {
    return url;
  }

  public CotType getType(String name) {
    for (int i = 0; i < types.length; i++) {
      if (name.equals(types[i].getScopedName()) || name.equals(types[i].getName()))
        return types[i];
    }
    return null;
  }

  public CotType[] getTypes() {
    return types;
  }

  public DMFile(CotFiles cotFiles, Url url) {
    this.cotFiles = cotFiles;
    this.url = url;
  }
}
