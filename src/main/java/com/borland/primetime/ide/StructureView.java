/*
 * Holds the structure component of the browser's active node, or a placeholder label when there is
 * none. With the snap-structure property on, the panel reports itself visible only while a real
 * structure is shown and the project view is visible. setStructureComponent recomputes that flag,
 * revalidates the browser and shows the selected node again when the pane newly appears. If focus
 * was inside the old component, the panel searches its own tree to move focus into the new one.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A container for the structure view of the active Node.
 */
public class StructureView extends JPanel {
  Browser browser;
  boolean structureActive;
  Dimension minimumSize;
  JLabel placeholderLabel;
  private void buildLayout() throws Exception {
    setLayout(new BorderLayout());
    add(placeholderLabel, BorderLayout.CENTER);
  }
  public Dimension getMinimumSize() {
    return minimumSize;
  }
  StructureView(Browser browser) {
    structureActive = false;
    placeholderLabel = new StructureHeaderLabel(null, ResourceStrings.getString(168), 0);
    minimumSize = new Dimension(100, 100);
    this.browser = browser;
    try {
      buildLayout();
    } catch(Exception exception) {
      exception.printStackTrace();
    }
  }
  /**
   * Depth-first: children are tried before the component itself, so focus lands on the first
   * focusable leaf in container order. Returns false when nothing in the tree can take focus.
   */
  boolean transferFocus(Component component) {
    if(component instanceof Container) {
      Component acomponent[] = ((Container)component).getComponents();
      for(int i = 0; i < acomponent.length; i++) {
        if(transferFocus(acomponent[i])) {
          return true;
        }
      }

    }
    if(component.isFocusTraversable()) {
      component.requestFocus();
      return true;
    } else {
      return false;
    }
  }
  public void transferFocus() {
    transferFocus(this);
  }
  /**
   * True when any descendant at any depth has focus; the container passed in is not itself
   * checked.
   */
  boolean hasFocusWithin(Container container) {
    Component acomponent[] = container.getComponents();
    for(int i = 0; i < acomponent.length; i++) {
      if((acomponent[i] instanceof Container) && hasFocusWithin((Container)acomponent[i])) {
        return true;
      }
      if(acomponent[i].hasFocus()) {
        return true;
      }
    }

    return false;
  }
  public boolean hasFocusOwner() {
    return hasFocusWithin(this);
  }
  public boolean isVisible() {
    boolean visible = super.isVisible();
    if(BrowserPropertyGroup.PROP_SNAPSTRUCT.getBoolean()) {
      return visible && structureActive;
    } else {
      return visible;
    }
  }
  boolean isVisibleRaw() {
    return super.isVisible();
  }
  /**
   * JComponent.setVisible changes nothing when the flag equals isVisible, so the check above is
   * left out while the panel's own flag is set; a pane hidden with no structure active stays hidden.
   */
  public void setVisible(boolean visible) {
    boolean active = structureActive;
    structureActive = true;
    super.setVisible(visible);
    structureActive = active;
  }
  void setStructureActive(boolean active) {
    structureActive = active;
  }
  public void setStructureComponent(JComponent component) {
    if(component == null) {
      component = placeholderLabel;
    }
    // Captured before structureActive changes, so the test below can tell whether this call made
    // the pane appear.
    boolean wasVisible = isVisible();
    boolean hadFocus = hasFocusWithin(this);
    // Example: a real component with the project view visible gives true. The placeholder, or a
    // hidden project view, gives false, which hides the pane while the snap property is on.
    structureActive =     (component != placeholderLabel) && browser.getProjectView().isVisible();
    browser.getContentPane().validate();
    if(!wasVisible && isVisible()) {
      Node node = browser.getProjectView().getSelectedNode();
      browser.getProjectView().showNode(node);
    }
    // Children are swapped only when the component differs, so passing the current component again
    // skips the rebuild. getStructureComponent returns null for the placeholder, so passing null
    // while the placeholder shows still rebuilds.
    if(component != getStructureComponent()) {
      removeAll();
      add(component, BorderLayout.CENTER);
      if(hadFocus && (component != placeholderLabel)) {
        transferFocus(component);
      }
      SwingUtilities.updateComponentTreeUI(this);
    }
  }
  /**
   * Null when the panel is empty or shows the placeholder.
   */
  public Component getStructureComponent() {
    if(getComponentCount() > 0) {
      Component component = getComponent(0);
      if(component != placeholderLabel) {
        return component;
      }
    }
    return null;
  }
}
