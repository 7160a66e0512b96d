/*
 * Base property page for Java runner settings. It keeps the project and the map of runner
 * properties, and it supplies shared widgets for VM parameters and a main-class chooser. The class
 * button's listener reaches the private browse step through a static accessor. That step opens a
 * package browser that starts from the label's current class and writes back only a non-null
 * choice.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.NarrowLabel;
import com.borland.primetime.ui.NarrowTextField;

import java.awt.GridBagLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;

public abstract class JavaRuntimePropertyPage extends PropertyPage {
  protected Map propertyMap;
  protected JBProject project;
  protected NarrowTextField vmField;
  protected JLabel vmPrompt;
  protected JLabel classPrompt = new JLabel(ResourceStrings.lookupString(40));
  protected NarrowLabel classLabel = new NarrowLabel();
  protected JButton classButton = new JButton(ResourceStrings.lookupString(69));

  // Accessor for the listener class
  static void invokeBrowseClass(JavaRuntimePropertyPage page) {
    page.browseClass();
  }

  private void browseClass() {
    String oldClass = classLabel.getText();
    String className = PackageBrowserTree.browseClass(project, this,
        ResourceStrings.lookupString(68), oldClass);
    // A null result leaves the label and the class it already showed unchanged.
    if (className != null)
      classLabel.setText(className);
  }

  /**
   * @param propertyMap map that stores the Runner Properties
   */
  public JavaRuntimePropertyPage(JBProject project, Map propertyMap) {
    // The page starts with a GridBagLayout, and subclasses may replace it, as JspPropertyPage does
    // with a BorderLayout.
    super(new GridBagLayout());
    vmPrompt = new JLabel(ResourceStrings.lookupString(79));
    vmField = new NarrowTextField();
    this.project = project;
    this.propertyMap = propertyMap;
    classButton.addActionListener(new JavaRuntimePropertyPageListener(this));

  }

}
