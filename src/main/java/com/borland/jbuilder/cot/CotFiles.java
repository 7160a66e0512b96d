package com.borland.jbuilder.cot;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.Set;

/**
 * The IDL files of a project.
 */
public interface CotFiles {
  /** The type visible under that name from the given file. */
  public CotType getType(Url referringFile, String name);

  /** The CotFiles of the project, of the given kind. */
  public Set getFileSet(int mode);

  public Project getProject();
}
