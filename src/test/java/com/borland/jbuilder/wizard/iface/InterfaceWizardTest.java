/*
 * Opens the Implement Interface wizard for a new project on the event thread, then inspects its
 * first page from the test thread. The combo's grid row is taken from the page's layout
 * constraints. Every JLabel in the combo's container with a labelFor target must point at the
 * combo when it shares that row, and otherwise at the interface tree.
 */
package com.borland.jbuilder.wizard.iface;

import static org.junit.Assert.assertSame;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.servlet.ServletWizardTest;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Implement Interface wizard's page: each caption names the control it sits beside or above. */
public class InterfaceWizardTest {
  @Test
  public void eachCaptionLabelsItsOwnControl() throws Exception {
    ServletWizardTest.start();
    JBProject project = ServletWizardTest.project(Files.createTempDirectory("iface").toFile(), "Faces");
    InterfaceWizard wizard = new InterfaceWizard();
    SwingUtilities.invokeAndWait(() -> {
      try {
        Browser.getActiveBrowser().getProjectView().setActiveProject(project);
        wizard.invokeWizard(ServletWizardTest.host());
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
    InterfaceWizardPage1 page = wizard.page;
    // Any captioned label in the combo's gridy row belongs to the combo; a captioned label in any
    // other row must name the tree. The label's own text is the failure message.
    int comboRow = page.layout.getConstraints(page.shortNameCombo).gridy;
    for (Component c : page.shortNameCombo.getParent().getComponents())
      if (c instanceof JLabel && ((JLabel) c).getLabelFor() != null)
        assertSame(((JLabel) c).getText(), page.layout.getConstraints(c).gridy == comboRow ? page.shortNameCombo
                   : page.interfaceTree, ((JLabel) c).getLabelFor());
  }
}
