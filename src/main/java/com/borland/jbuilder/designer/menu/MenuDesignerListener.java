package com.borland.jbuilder.designer.menu;

import java.util.EventListener;

/**
 * Marks the parties of the menu designer that its menu events concern.
 */
public interface MenuDesignerListener extends EventListener {
}
