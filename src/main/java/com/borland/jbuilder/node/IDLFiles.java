package com.borland.jbuilder.node;

import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.src.SrcFile;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The IDL files a file node sees: its own text (as open in the editor) and the IDL files of its
 * project, parsed through a TypeManager.
 */
public class IDLFiles implements CotFiles {
  private FileNode fileNode;
  private TypeManager typeManager;

  /**
   * The node's own file is parsed from its buffer, so unsaved edits count; other files are read
   * from disk and kept.
   */
  public CotFile getFile(Url url) {
    if (fileNode != null && url.equals(fileNode.getUrl()) &&
        IDLFileNode.EXTENSION.equalsIgnoreCase(url.getFileExtension())) {
      try {
        return new SrcFile(this, url, new ByteArrayInputStream(fileNode.getBuffer().getContent()));
      }
      catch (IOException ex) {
        return null;
      }
    }
    return typeManager.getFile(url);
  }

  public Url getUrl() {
    return fileNode != null ? fileNode.getUrl() : null;
  }

  /** The type of that name declared in the file. */
  public CotType getType(Url referringFile, String name) {
    return typeManager.getType(referringFile, name);
  }

  /** The Urls of the project's IDL files. */
  public Set getFileSet(int mode) {
    Set set = new HashSet();
    Project project = getProject();
    if (project != null)
      addIdlUrls(project.getChildren(), set);
    return set;
  }

  private static void addIdlUrls(Node[] nodes, Set set) {
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] instanceof IDLFileNode)
        set.add(((IDLFileNode)nodes[i]).getUrl());
      else if (!(nodes[i] instanceof FileNode))
        addIdlUrls(nodes[i].getChildren(), set);
    }
  }

  public Project getProject() {
    return fileNode != null ? fileNode.getProject() : null;
  }

  public IDLFiles(FileNode fileNode) {
    this.fileNode = fileNode;
    typeManager = new TypeManager(this);
  }
}
