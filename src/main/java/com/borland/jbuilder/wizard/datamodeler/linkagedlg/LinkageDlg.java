/*
 * Modal dialog that hosts a LinkageGridPanel above an OK, Cancel and Help strip and reports the
 * relationship the user built. Each public constructor chains through the private one, which
 * creates the buttons and sets cancelled to true, and then installs its own grid panel and calls
 * initialize. Button listeners route clicks to onOk, onCancel and onHelp; only onOk with valid
 * grid data clears cancelled. After the dialog closes, callers read wasCancelled and the getters,
 * all of which delegate to gridPanel, and call shutdown only after that.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.datamodeler.QueryInfo;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.Timer;

public class LinkageDlg extends JDialog {

    BorderLayout borderLayout;
    LinkageGridPanel gridPanel;
    JPanel mainPanel = new JPanel();
    Timer focusTimer;
    /**
     * Starts true in the private constructor, so closing the dialog any way other than a valid OK
     * reads as cancelled.
     */
    boolean cancelled;
    JPanel auxPanel;
    JPanel buttonStrip;
    JButton okButton;
    JButton cancelButton;
    JButton helpButton;
    GridBagLayout bagLayout;

    void onHelp(ActionEvent e) {
        JBuilderHelp.TOPIC_DDataModelerLinkQueries.show(this);
    }
    void onCancel(ActionEvent e) {
        cancelled = true;
        dispose();
    }
    /**
     * When validData fails, the dialog stays open, cancelled is left unchanged, and focus returns
     * to the dialog.
     */
    void onOk(ActionEvent e) {
        if (gridPanel.validData()) {
            applyDetailValues();
            cancelled = false;
            dispose();
        }
        else {
            this.requestFocus();
        }
    }
    void onFocusTimer(ActionEvent e) {
        focusTimer.stop();
        gridPanel.setInitialFocus();
    }

    void applyDetailValues() {
        gridPanel.setDetailQIValues();
    }
    /**
     * Must run after the private constructor has created the buttons and layout, since it
     * dereferences them; it also wires the listeners, so it must run exactly once per dialog or
     * the listeners double up.
     */
    void initComponents() throws Exception {
        mainPanel.setLayout(borderLayout);
        mainPanel.setMaximumSize(new Dimension(10000, 10000));
        mainPanel.setMinimumSize(new Dimension(10, 10));

        okButton.setText(LinkageStrings.getString(28));
        cancelButton.setText(LinkageStrings.getString(2));
        cancelButton.addActionListener(new CancelButtonListener(this));
        helpButton.setText(LinkageStrings.getString(15));
        helpButton.setMnemonic(LinkageStrings.getString(16).charAt(0));
        helpButton.addActionListener(new HelpButtonListener(this));
        okButton.addActionListener(new OkButtonListener(this));

        getContentPane().add(mainPanel);
        mainPanel.add(buttonStrip, java.awt.BorderLayout.SOUTH);
        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        buttonStrip.add(helpButton);
        mainPanel.add(gridPanel, java.awt.BorderLayout.CENTER);
    }

    void initialize() {
        // A failure in initComponents is printed rather than rethrown, so construction still
        // finishes and the focus timer is still started.
        try {
            initComponents();
            pack();

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        okButton.requestFocus();
        // Hands the initial focus to the grid panel once, shortly after setup
        focusTimer = new Timer(400, new FocusTimerListener(this));
        focusTimer.setRepeats(false);
        focusTimer.start();
    }

    public boolean hasRelationships() {
        return getRelationshipInfo().hasRelationships();
    }
    public RelationshipInfo getRelationshipInfo() {
        return gridPanel.getRelationshipInfo();
    }
    public QueryInfo getMasterQI() {
        return gridPanel.getMasterQI();
    }
    public QueryInfo getDetailQI() {
        return gridPanel.getDetailQI();
    }
    public boolean notCancelled() {
        return !(cancelled);
    }
    public boolean wasCancelled() {
        return cancelled;
    }
    /**
     * Example: a parent of 800x600 at (100,50) with a dialog of 400x300 gives (300,200). The
     * position is first pulled back so the right and bottom edges fit the screen, then clamped at
     * 0, so the top-left corner stays visible when the dialog is larger than the screen.
     */
    public void center(Component parent) {
        Dimension dlsize = this.getPreferredSize();
        Dimension fsize = parent.getSize();
        Point fp = parent.getLocation();

        int centerx = ((fsize.width - dlsize.width) / 2) + fp.x;
        int centery = ((fsize.height - dlsize.height) / 2) + fp.y;

        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

        if (centerx + dlsize.width > screensize.width) {
            centerx = screensize.width - dlsize.width;
        }

        if ((centery + dlsize.height) > screensize.height) {
            centery = screensize.height - dlsize.height;
        }

        if (centerx < 0) {
            centerx = 0;
        }

        if (centery < 0) {
            centery = 0;
        }

        setLocation(centerx, centery);
    }

    /**
     * All getters delegate to gridPanel, which is nulled here, so results must be read before this
     * runs.
     */
    public void shutdown() {
        focusTimer.stop();
        mainPanel.removeAll();
        gridPanel.removeAll();
        auxPanel.removeAll();
        buttonStrip.removeAll();
        mainPanel = null;
        gridPanel = null;
        auxPanel = null;
        buttonStrip = null;
        okButton = null;
        cancelButton = null;
        helpButton = null;
        borderLayout = null;
        bagLayout = null;
    }

    public LinkageDlg(QueryInfo[] masterQIs, QueryInfo[] detailQIs) {
        this(null, masterQIs, detailQIs, false);
    }
    public LinkageDlg(QueryInfo[] masterQIs, QueryInfo[] detailQIs, boolean preDetermine) {
        this(null, masterQIs, detailQIs, preDetermine);
    }
    public LinkageDlg(Frame parent,
                      QueryInfo[] masterQIs,
                      QueryInfo[] detailQIs,
                      boolean preDetermine) {
        this(parent, "", true);
        gridPanel = new LinkageGridPanel(masterQIs, detailQIs, parent);
        initialize();
        // With preDetermine and both arrays present, detail values are pushed into the grid once
        // at construction, before the dialog is shown and regardless of OK or Cancel.
        if (preDetermine) {
            if ((detailQIs != null) && (masterQIs != null) && (gridPanel != null))
                applyDetailValues();
        }
    }
    public LinkageDlg(QueryInfo[] masterQIs,
                      QueryInfo[] detailQIs,
                      QueryInfo master,
                      QueryInfo detail,
                      boolean preDetermine) {
        this(null, masterQIs, detailQIs, master, detail, preDetermine);
    }
    public LinkageDlg(Frame parent,
                      QueryInfo[] masterQIs,
                      QueryInfo[] detailQIs,
                      QueryInfo master,
                      QueryInfo detail,
                      boolean preDetermine) {
        this(parent, "", true);
        gridPanel = new LinkageGridPanel(masterQIs, detailQIs, master, detail, parent);
        initialize();
        if (preDetermine) {
            if ((detailQIs != null) && (masterQIs != null) && (gridPanel != null))
                applyDetailValues();
        }
    }
    /**
     * The placeholder grid panel built here is replaced by every public constructor right after
     * this returns.
     */
    private LinkageDlg(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        gridPanel = new LinkageGridPanel(null);
        this.borderLayout = new BorderLayout();
        cancelled = true;
        auxPanel = new JPanel();
        buttonStrip = new ButtonStrip();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        bagLayout = new GridBagLayout();

        if (title.equals("")) {
            setTitle(LinkageStrings.getString(18));
        }
    }
}
