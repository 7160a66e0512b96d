package com.borland.jbuilder.designer;

/**
 * Told when designers are released. DesignerEvent.dispatch reaches it through a DesignerListener
 * cast, so it extends that interface.
 */
public interface DesignerReleaseListener extends DesignerListener {
  public void designerReleasing(DesignerEvent event);

  public void designerReleased(DesignerEvent event);
}
