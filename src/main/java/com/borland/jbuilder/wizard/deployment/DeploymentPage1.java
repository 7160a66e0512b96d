/*
 * First deployment wizard page: a jar settings panel stacked above an archive options panel. The
 * panels are built in the constructor, but setController must hand them the shared
 * DeploymentController before the page is checked, since checkPage calls it. Activation turns on
 * the wizard's Finish button, so deployment can start from this page. checkPage validates the jar
 * settings and then vetoes when the controller rejects the options.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Page 1 of the deployment wizard.
 */
public class DeploymentPage1 extends BasicWizardPage {

    private GridBagLayout layout;
    private JarSettingsPanel jarSettingsPanel;
    private ArchiveOptionsPanel outputOptionsPanel;
    private DeploymentController controller;
    /**
     * Loaded from a resource next to this class; DeploymentPage2 uses the same icon.
     */
    public static final Icon ICON_DEPLOYMENTWIZARD = new ImageIcon(
            ImageLoader.loadFromResource("DeploymentWizard.gif",
                                         DeploymentPage1.class));

    public DeploymentPage1() {
        jarSettingsPanel = new JarSettingsPanel();
        outputOptionsPanel = new ArchiveOptionsPanel();
        layout = new GridBagLayout();
        setPageStyle(1);
        setSmallIcon(ICON_DEPLOYMENTWIZARD);
        try {
            // An exception from building the layout is only printed, and the page is still
            // constructed.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Jar settings are validated before the controller's options; a false from validateOptions
     * becomes a VetoException without a message.
     */
    public void checkPage() throws VetoException {
        jarSettingsPanel.validateSettings();
        if(!controller.validateOptions())
            throw new VetoException();
    }

    public void activated(WizardHost host) {
        super.activated(host);
        host.setFinishEnabled(true);
    }

    private void jbInit() throws Exception {
        this.setLayout(layout);
        // Jar settings in row 0 take all extra vertical space (weighty 1.0), while the options
        // panel in row 1 keeps its preferred height; the 4-pixel insets on each side of their
        // border give 8 pixels between them.
        this.add(jarSettingsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER,
                                                          GridBagConstraints.BOTH,
                                                          new Insets(0, 0, 4, 0), 0, 0));
        this.add(outputOptionsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0,
                                                            0.0
                , GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(4, 0, 0, 0), 0, 0));
        this.setPageTitle(Messages.getString(21));
        this.setInstructions(Messages.getString(17));
    }

    /**
     * Registers the jar settings panel as the controller's node source and the options panel as
     * its options panel; the controller is kept for checkPage.
     */
    void setController(DeploymentController controller) {
        this.controller = controller;
        jarSettingsPanel.setController(controller);
        controller.setNodeSource(jarSettingsPanel);
        controller.setOptionsPanel(outputOptionsPanel);
    }
}
