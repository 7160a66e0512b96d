/*
 * Declares the callbacks a listener gets as a designer tool is chosen and as designers open, show
 * and close; the inspector registers through DesignerManager.addDesignerListener.
 */
package com.borland.jbuilder.designer;

import java.util.EventListener;

/**
 * Told when designers are selected, opened, shown and closed.
 */
public interface DesignerListener extends EventListener {
  public void designerToolSelected(DesignerEvent event);

  public void designerOpening(DesignerEvent event);

  public void designerOpened(DesignerEvent event);

  public void designerShow(DesignerEvent event);

  public void designerClosing(DesignerEvent event);

  public void designerClosed(DesignerEvent event);
}
