/*
 * Shows a caller-supplied BreakpointTree in a scroll pane, with Close and Help buttons below it.
 * The tree is passed in rather than built here, so the caller owns its contents and any editing
 * logic. The dialog offers no OK or Cancel, only Close, which hides and disposes it.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class BreakpointDialog extends DefaultDialog implements ActionListener {
    private JButton closeButton, helpButton;

    private ButtonStrip buttonStrip = new ButtonStrip();
    /**
     * Set in the constructor before jbInit runs, because jbInit wraps it in the scroll pane.
     */
    private BreakpointTree breakpointTree;

    public BreakpointDialog(Component parent, BreakpointTree tree) {
        super(parent, DebuggerStrings.getString(49), true);
        closeButton = new JButton(DebuggerStrings.getString(83));
        helpButton = new JButton(DebuggerStrings.getString(160));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        breakpointTree = tree;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();

        if (source == closeButton)
            closeDialog();
        else if (source == helpButton)
            showHelp();
    }

    private void showHelp() {
        JBuilderHelp.TOPIC_DBreakpoints.show(this);
    }
    
    private void closeDialog() {
        setVisible(false);
        dispose();
    }

    public void jbInit() throws Exception {
        this.getContentPane().setLayout(new BorderLayout());

        // Close is the default button, so pressing Enter closes the dialog.
        setDefaultButton(closeButton);
        setHelpButton(helpButton);
        closeButton.addActionListener(this);
        helpButton.addActionListener(this);
        buttonStrip.add(closeButton);
        buttonStrip.add(helpButton);

        // A Swing component can have only one parent, so wrapping the tree here takes it out of
        // any container that held it before. The 550x200 preferred size sets the dialog's packed
        // size.
        JComponent scrollPane = new JScrollPane(breakpointTree);
        scrollPane.setPreferredSize(new Dimension(550, 200));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    }
}
