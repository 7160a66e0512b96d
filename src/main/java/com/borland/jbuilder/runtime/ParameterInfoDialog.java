/*
 * Modal dialog that describes an applet: its info string across the top, its declared parameters
 * in a table or a placeholder label when it declares none, and a Close button that hides it. The
 * layout is packed once in the constructor, and the dialog is recentred on the screen each time
 * show runs.
 */
package com.borland.jbuilder.runtime;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

class ParameterInfoDialog extends JDialog {
    private Applet applet;
    private JTable table;

    /**
     * Centres using the size from pack; for example a 400 by 300 dialog on a 1280 by 1024 screen
     * lands at 440, 362.
     */
    public void show() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int x = getSize().width;
        int y = getSize().height;
        setLocation((d.width - x) / 2, (d.height - y) / 2);
        super.show();
    }

    public ParameterInfoDialog(Applet applet) {
        this.applet = applet;
        // Modal, so show blocks the caller until Close hides the dialog.
        setModal(true);
        final String parameterNames[][] = this.applet.getParameterInfo();
        final String information = this.applet.getAppletInfo();

        getContentPane().add(new JLabel(information), BorderLayout.NORTH);
        JComponent parameterDisplay;
        // Applet.getParameterInfo returns null by default when an applet declares no parameters,
        // so a message label takes the table's place at the same 300 by 200 size.
        if (parameterNames == null) {
            parameterDisplay = new JLabel(ResourceStrings.lookupString(43),
                                          JLabel.CENTER);
            parameterDisplay.setBorder(BorderFactory.createLoweredBevelBorder());
            parameterDisplay.setPreferredSize(new Dimension(300, 200));
            getContentPane().add(parameterDisplay, BorderLayout.CENTER);
        } else {
            table = new JTable();
            // The model always reports three columns and fills cells missing from a short row with
            // a fallback string.
            table.setModel(new ParameterTableModel(parameterNames));
            parameterDisplay = new JScrollPane(table);
            parameterDisplay.setPreferredSize(new Dimension(300, 200));
            getContentPane().add(parameterDisplay, BorderLayout.CENTER);
        }

        JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton close = new JButton(ResourceStrings.lookupString(48));
        close.addActionListener(new DialogCloseListener(this));
        p.add(close);
        getContentPane().add(p, BorderLayout.SOUTH);

        // Pressing Enter anywhere in the dialog triggers Close.
        getRootPane().setDefaultButton(close);

        pack();
    }


}
