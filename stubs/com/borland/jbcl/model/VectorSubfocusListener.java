// Stand-in for the maker's jbcl model listener (com.borland.jbcl.model.VectorSubfocusListener).
// subfocusChanging may veto the move by throwing.
package com.borland.jbcl.model;

import java.util.EventListener;

public interface VectorSubfocusListener extends EventListener {
  public void subfocusChanging(VectorSubfocusEvent e) throws Exception;

  public void subfocusChanged(VectorSubfocusEvent e);
}
