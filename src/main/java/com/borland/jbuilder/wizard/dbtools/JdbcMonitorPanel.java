/*
 * Extends a JDBC monitor panel with a Help button and a Log Size button, and sets its starting
 * maximum log size from the shared global property. The panel listens to both buttons, so its
 * actionPerformed dispatches by event source: Help shows a help topic, Log Size opens a modal
 * LogSizeDialog over the owning dialog, and every other event goes to the superclass handler.
 * Releasing F1 in the text area also shows help.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbcl.sql.monitor.MonitorPanel;
import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;

class JdbcMonitorPanel extends MonitorPanel implements KeyListener {

    JButton configureButton, helpButton;
    private JDialog ownerDialog;

    public JdbcMonitorPanel(JDialog parentDialog) {
        super();
        ownerDialog = parentDialog;
        setMaxLogSize(DatabaseTools.logSizeProperty.getInteger());
        helpButton = new JButton(DatabaseToolStrings.getString(8));
        // The button grid is widened to three columns before the two new buttons are appended to
        // it.
        gridLayout.setColumns(3);
        configureButton = new JButton(DatabaseToolStrings.getString(18));
        buttonPanel.add(configureButton);
        buttonPanel.add(helpButton);
        configureButton.addActionListener(this);
        helpButton.addActionListener(this);
        textArea.addKeyListener(this);
    }

    void showHelp() {
        JBuilderHelp.TOPIC_DJDBCMonitor.show(helpButton);
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_F1) showHelp();
    }
    public void keyPressed(KeyEvent e) { }
    public void keyTyped(KeyEvent e) { }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == helpButton)
            showHelp();
        else if (e.getSource() == configureButton) {
            // Passes this panel so that the dialog's OK can apply the new size to it directly.
            LogSizeDialog d = new LogSizeDialog(this, ownerDialog);
            d.setLocationRelativeTo(ownerDialog);
            d.show();
        }
        else
            super.actionPerformed(e);
    }
}
