package com.borland.jbuilder.designer.menu;

import java.io.PrintWriter;
import java.io.StreamTokenizer;

/**
 * A piece of the menu designer's view that is put into a container: a menu bar, a popup or an
 * item. It is built from a menu node (construct) or from a template file (load), and written to
 * one (save).
 */
public interface Bindable {
  public void bind(Bindable parent, MenuDesignerContainer container, boolean toplevel);

  public MenuDesignerItem construct(MenuDesignerContainer container, MenuNode node);

  public MenuDesignerItem load(StreamTokenizer in, MenuDesignerContainer container) throws Exception;

  public void save(PrintWriter pw, int indent) throws Exception;

  public MenuNode getMenuNode();

  public void blank();

  public void insertBlank();

  public void removeBlankItems();

  public void setFocus(boolean last);

  public void setPositions();

  public void setSelected(boolean selected, MenuDesignerItem other, boolean requestFocus);

  public void trash();

  public void setVisible(boolean visible);
}
