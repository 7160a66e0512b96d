/*
 * Builds the debugger page of the project properties: a smart step group of check boxes, and a
 * remote debugging check box above a nested tabbed pane that holds the remote launch and remote
 * attach pages. The constructor lays out both groups. The page listens to its own two master check
 * boxes in stateChanged, so the controls that depend on them follow their state. readProperties
 * fills the boxes from DebugPropertyGroup values of the project, and writeProperties stores them
 * back as "1" or "0". After saving, writeProperties asks the current debug session, if there is
 * one, to pick up the new smart step settings.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.NestingPropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DebugPropertyPage
    extends NestingPropertyPage
    implements ChangeListener {

  /**
   * Project whose properties every read and write on this page uses; set once in the constructor.
   */
  private JBProject project;
  /**
   * Master box of the smart step group; while it is cleared, the four boxes below it are disabled
   * by setSmartStepOptionsEnabled.
   */
  private JCheckBox smartStepCheckBox = new JCheckBox(DebuggerStrings.getString(256));
  private JCheckBox skipSyntheticsCheckBox = new JCheckBox(DebuggerStrings.getString(254));
  private JCheckBox skipConstructorsCheckBox = new JCheckBox(DebuggerStrings.getString(252));
  private JCheckBox skipStaticInitializersCheckBox = new JCheckBox(DebuggerStrings.getString(253));
  private JCheckBox breakpointWarningCheckBox = new JCheckBox(DebuggerStrings.getString(307));
  private JPanel smartStepPanel = new JPanel();

  private JPanel remoteDebugPanel = new JPanel();
  private JCheckBox remoteDebugCheckBox = new JCheckBox(DebuggerStrings.getString(217));
  private JPanel nestedPagesPanel = new JPanel();
  /**
   * Factories in tab order, so index 0 is the launch page and index 1 the attach page; REMOTE_NEW
   * relies on that order.
   */
  private ArrayList nestedPages = new ArrayList();
  /**
   * Each element is cast to RemoteDebugPropertyPageInterface in updateRemoteDebugPages; this class
   * never adds to it, and other code reaches it only through getRemoteDebugPages.
   */
  private ArrayList remoteDebugPages = new ArrayList();

  /**
   * Static accessors give code elsewhere in the package read access to private fields of a given
   * page.
   */
  static JBProject getProject(DebugPropertyPage page) {
    return page.project;
  }

  static JCheckBox getRemoteDebugCheckBox(DebugPropertyPage page) {
    return page.remoteDebugCheckBox;
  }

  static ArrayList getRemoteDebugPages(DebugPropertyPage page) {
    return page.remoteDebugPages;
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsDebug;
  }

  /**
   * Runs on any model change of either master box, including changes made by setSelected in
   * readProperties, so loading values also re-syncs the dependent controls.
   */
  public void stateChanged(ChangeEvent ce) {
    Object source = ce.getSource();
    if (source == smartStepCheckBox) {
      setSmartStepOptionsEnabled(smartStepCheckBox.isSelected());
    }
    else if (source == remoteDebugCheckBox) {
      updateRemoteDebugPages(remoteDebugCheckBox.isSelected());
    }
  }

  /**
   * Passes the remote check box state to each registered remote page; with an empty list nothing
   * happens.
   */
  private void updateRemoteDebugPages(boolean enabled) {
    for (int i = 0; i < remoteDebugPages.size(); ++i) {
      RemoteDebugPropertyPageInterface page = (RemoteDebugPropertyPageInterface)remoteDebugPages.get(i);
      page.updateControls(enabled);
    }
  }

  private void setSmartStepOptionsEnabled(boolean enable) {
    skipSyntheticsCheckBox.setEnabled(enable);
    skipConstructorsCheckBox.setEnabled(enable);
    skipStaticInitializersCheckBox.setEnabled(enable);
    breakpointWarningCheckBox.setEnabled(enable);
  }

  private JPanel createSmartStepPanel() {
    smartStepPanel.setLayout(new GridBagLayout());
    smartStepPanel.setBorder(BorderFactory.createTitledBorder(DebuggerStrings.getString(257)));

    // Left inset 4 for the master box against 20 for the four dependents indents them under it.
    smartStepPanel.add(smartStepCheckBox, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(0, 4, 0, 0), 0, 0));
    smartStepCheckBox.addChangeListener(this);

    smartStepPanel.add(skipSyntheticsCheckBox, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets(0, 20, 0, 0), 0, 0));
    smartStepPanel.add(skipConstructorsCheckBox, new GridBagConstraints(0, 2, 1, 1, 2, 0, GridBagConstraints.WEST,
                                                                        GridBagConstraints.NONE,
                                                                        new Insets(0, 20, 0, 0), 0, 0));
    smartStepPanel.add(skipStaticInitializersCheckBox,
                       new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 20, 0, 0), 0, 0));
    smartStepPanel.add(breakpointWarningCheckBox, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                                         GridBagConstraints.NONE,
                                                                         new Insets(0, 20, 0, 0), 0, 0));

    smartStepCheckBox.addChangeListener(this);
    // Brings the dependents in line with the master box's current state, since no change event has
    // fired yet.
    setSmartStepOptionsEnabled(smartStepCheckBox.isSelected());

    return smartStepPanel;
  }

  private void createRemoteDebugPages() {
    // Cleared first so that a repeated call does not add the two factories twice.
    nestedPages.clear();

    nestedPages.add(new RemoteLaunchPageFactory(this, DebuggerStrings.getString(219)));
    nestedPages.add(new RemoteAttachPageFactory(this, DebuggerStrings.getString(215)));

    PropertyPageFactory factories[] = new PropertyPageFactory[nestedPages.size()];
    nestedPages.toArray(factories);
    createNestedPages(factories);

    // "1" selects tab 0 (launch); any other value, missing ones included, selects tab 1 (attach).
    String isRemoteNew = DebugPropertyGroup.REMOTE_NEW.getValue(project);
    if ("1".equals(isRemoteNew)) {
      getNestedTabbedPane().setSelectedIndex(0);
    }
    else {
      getNestedTabbedPane().setSelectedIndex(1);
    }
  }

  private JPanel createRemoteDebugPanel() {
    remoteDebugPanel.setLayout(new GridBagLayout());

    remoteDebugPanel.add(remoteDebugCheckBox, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                                     GridBagConstraints.NONE,
                                                                     new Insets(0, 4, 0, 0), 0, 0));
    remoteDebugCheckBox.addChangeListener(this);
    // The nested pages must exist before getNestedTabbedPane is added to the panel below.
    createRemoteDebugPages();

    remoteDebugPanel.add(getNestedTabbedPane(),
                         new GridBagConstraints(0, 2, 1, 1, 2, 2, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                new Insets(0, 4, 0, 0), 0, 0));

    // Pushes the current remote check box state to the pages once at build time.
    updateRemoteDebugPages(remoteDebugCheckBox.isSelected());

    return remoteDebugPanel;
  }

  /**
   * Saves control data into the project's properties.
   */
  public void writeProperties() {
    // Called first so that the nested remote pages store their own properties before this page's
    // values.
    super.writeProperties();

    DebugPropertyGroup.SMART_STEP.setValue(project,
                                           smartStepCheckBox.isSelected() ? "1" : "0");
    DebugPropertyGroup.SMART_STEP_SKIP_SYNTHETICS.setValue(project,
        skipSyntheticsCheckBox.isSelected() ? "1" : "0");
    DebugPropertyGroup.SMART_STEP_SKIP_CONSTRUCTORS.setValue(project,
        skipConstructorsCheckBox.isSelected() ? "1" : "0");
    DebugPropertyGroup.
        SMART_STEP_SKIP_STATIC_INITIALIZERS.setValue(project,
        skipStaticInitializersCheckBox.isSelected() ?
        "1" :
        "0");
    DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.setValue(project,
        breakpointWarningCheckBox.isSelected() ?
        "1" :
        "0");

    boolean isRemoteDebug = remoteDebugCheckBox.isSelected();
    DebugPropertyGroup.REMOTE_DEBUG.setValue(project,
                                             isRemoteDebug ? "1" : "0");
    // REMOTE_NEW is written only while remote debugging is on; otherwise the last saved tab choice
    // is kept.
    if (isRemoteDebug) {
      int activeTabIndex = getNestedTabbedPane().getSelectedIndex();
      DebugPropertyGroup.REMOTE_NEW.setValue(project, activeTabIndex == 0 ? "1" : "0");
    }

    project.getDebugInfoManager();
    // A running session gets the new smart step values right away; with no session, only the
    // project is updated.
    DebugJavaProcessTracker tracker = DebugInfoManager.getCurrentDebugSession();
    if (tracker != null)
      tracker.updateSmartStep();
  }

  /**
   * Loads data from the project's properties into the controls.
   */
  public void readProperties() {
    // Without Pro, the master box is forced off and disabled, and the four dependent values are
    // not read at all.
    if (!JBuilderInfo.isProEnabled()) {
      smartStepCheckBox.setSelected(false);
      smartStepCheckBox.setEnabled(false);
    }
    else {
      String firstTime = DebugPropertyGroup.SMART_STEP.getValue(project);
      // Only the exact string "1" checks a box; any other stored value leaves it cleared.
      smartStepCheckBox.setSelected("1".equals(firstTime));

      firstTime = DebugPropertyGroup.SMART_STEP_SKIP_SYNTHETICS.getValue(project);
      skipSyntheticsCheckBox.setSelected("1".equals(firstTime));

      firstTime = DebugPropertyGroup.SMART_STEP_SKIP_CONSTRUCTORS.getValue(project);
      skipConstructorsCheckBox.setSelected("1".equals(firstTime));

      firstTime = DebugPropertyGroup.SMART_STEP_SKIP_STATIC_INITIALIZERS.getValue(project);
      skipStaticInitializersCheckBox.setSelected("1".equals(firstTime));

      firstTime =
          DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.getValue(project);
      breakpointWarningCheckBox.setSelected("1".equals(firstTime));
    }

    // Without Ent, remote debugging is forced off and its box disabled, so writeProperties then
    // stores "0".
    if (!JBuilderInfo.isEntEnabled()) {
      remoteDebugCheckBox.setSelected(false);
      remoteDebugCheckBox.setEnabled(false);
    }
    else {
      String isRemote = DebugPropertyGroup.REMOTE_DEBUG.getValue(project);
      remoteDebugCheckBox.setSelected("1".equals(isRemote));
    }
  }

  public DebugPropertyPage(JBProject project) {
    super(new GridBagLayout());
    this.project = project;

    add(createSmartStepPanel(), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                       GridBagConstraints.BOTH,
                                                       new Insets(0, 8, 8, 8), 0, 0));
    // Weighty 3 here, against 0 for the smart step panel, gives all extra vertical space to the
    // remote panel and its tabbed pane.
    add(createRemoteDebugPanel(), new GridBagConstraints(0, 1, 1, 1, 0, 3, GridBagConstraints.WEST,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(0, 8, 8, 8), 0, 0));
    add(nestedPagesPanel, new GridBagConstraints(0, 2, 1, 1, 3, 0, GridBagConstraints.WEST,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(0, 8, 8, 8), 0, 0));
  }
}
