/*
 * Callback interface for changes in an IDL source file, with one method per kind of change:
 * directives, types added, removed or changed, members likewise, and miscellaneous edits, each
 * receiving a CotFileEvent.
 */
package com.borland.jbuilder.cot;

import java.util.EventListener;

/**
 * Told of changes in an IDL source file.
 */
public interface CotFileListener extends EventListener {
  public void fileDirectiveChanged(CotFileEvent e);

  public void fileTypeAdded(CotFileEvent e);

  public void fileTypeRemoved(CotFileEvent e);

  public void fileTypeChanged(CotFileEvent e);

  public void fileMemberAdded(CotFileEvent e);

  public void fileMemberRemoved(CotFileEvent e);

  public void fileMemberChanged(CotFileEvent e);

  public void fileMiscChanged(CotFileEvent e);
}
