package com.borland.primetime.node;

import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;

/**
 * A node that stands for a document at an Url, which can be saved, saved under another Url,
 * renamed and reverted.
 */
public abstract class UrlNode extends Node {

  UrlNode(Project project, Node parent) {
    super(project, parent);
  }

  UrlNode() {
  }

  public abstract Url getUrl();

  public abstract void save() throws IOException, InvalidUrlException;

  public abstract void saveAs(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException;

  public abstract void rename(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException;

  public abstract void revert() throws IOException;

  /**
   * True while the document has not yet been saved under a real Url.
   */
  public abstract boolean isNew();

  public boolean isUserRenamable() {
    return true;
  }
}
