/*
 * Second deployment wizard page, holding a tree panel of the nodes to package. setController links
 * the two both ways: the panel takes the controller as its source model, and the controller takes
 * the panel as its node tree. Each time the page is activated the controller refreshes its nodes,
 * so setController must have been called first.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Page 2 of the deployment wizard.
 */
public class DeploymentPage2 extends BasicWizardPage {

    private GridBagLayout layout;
    private DeploymentTreePanel packagingPanel;
    private DeploymentController controller;

    public DeploymentPage2() {
        packagingPanel = new DeploymentTreePanel();
        layout = new GridBagLayout();
        setPageStyle(1);
        setSmallIcon(DeploymentPage1.ICON_DEPLOYMENTWIZARD);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkPage() throws VetoException {
        // Stops any tree cell editing before the page is left; this method raises no veto of its
        // own.
        packagingPanel.stopTreeEditing();
    }

    public void activated(WizardHost host) {
        super.activated(host);
        // Throws NullPointerException if setController has not been called before activation.
        controller.refreshNodes();
    }

    private void jbInit() throws Exception {
        this.setLayout(layout);
        this.add(packagingPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH,
                                                        new Insets(0, 0, 0, 0), 0, 0));
        this.setPageTitle(Messages.getString(26));
        this.setInstructions(Messages.getString(25));
    }

    void setController(DeploymentController controller) {
        this.controller = controller;
        packagingPanel.setSourceModel(controller);
        controller.setNodeTree(packagingPanel);
    }
}
