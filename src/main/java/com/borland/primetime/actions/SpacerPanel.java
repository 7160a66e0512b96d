/*
 * A fixed 6 by 6 pixel blank gap that ActionToolBar inserts before nested action groups.
 */
package com.borland.primetime.actions;

import java.awt.Dimension;

import javax.swing.JPanel;

class SpacerPanel
    extends JPanel
{

  public Dimension getPreferredSize()
  {
    return spacerSize;
  }

  SpacerPanel(ActionToolBar actionToolBar)
  {
    super();
    spacerSize = new Dimension(6, 6);
  }

  Dimension spacerSize;
}
