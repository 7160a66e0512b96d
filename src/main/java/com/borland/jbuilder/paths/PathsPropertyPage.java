package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;

/**
 * Property page to display the library paths for a given project
 * THis simply double dispatches to the PathSetPanel class
 * @see PathSetPanel
 */
public class PathsPropertyPage extends PropertyPage {

  /**
   * One panel is built with the page and reused for every read and write.
   */
  private PathSetPanel panel = new PathSetPanel();
  private JBProject project;

  /**
   * Returns the help topic for this page
   */
  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsPaths;
  }

  /**
   * Set the values specified in the property page menu into the
   * paths object
   */
  public void writeProperties() {
    panel.writePathSet(project.getPaths());
    // This runs after the panel has written into the project's own PathSet, so the check sees the
    // edited paths.
    project.check();
  }

  /**
   * Set the values from the project's paths into the
   * Property page UI 
   */
  public void readProperties() {
    panel.readPathSet(project.getPaths());
  }

  /**
   * Construct the page
   */
  public PathsPropertyPage(JBProject project) {
    super(new BorderLayout());
    this.project = project;
    add(panel);
  }
}
