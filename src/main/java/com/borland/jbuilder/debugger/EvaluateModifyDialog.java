/*
 * A dialog that evaluates a Java expression in the tracked process's suspended thread and, when
 * the evaluator allows it, assigns a new value. The expression box is seeded from a history list
 * owned by the caller and capped at MAX_EXPRESSIONS. Evaluate puts a new expression at the front
 * of the box and runs it. Modify writes the modify area's text through the same evaluator and
 * refreshes the debugger tabs. Cancel copies the box back into the history list before closing,
 * and a non-modal dialog tells its ModelessDialogListeners when it closes.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.debugger.evaluator.Evaluator;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class EvaluateModifyDialog extends DefaultDialog implements ActionListener
{
    private ArrayList modelessListeners;

    protected synchronized void fireDialogClosed()
    {
        if (modelessListeners != null)
        {
            // The loop walks a copy of the list, so a listener may remove itself inside
            // dialogClosed without disturbing the iteration.
            Iterator it = ((ArrayList) (modelessListeners.clone())).iterator();
            while (it.hasNext())
            {
                ((ModelessDialogListener) it.next()).dialogClosed(EvaluateModifyDialog.this);
            }
        }
    }

    public synchronized void removeModelessDialogListener(ModelessDialogListener listener)
    {
        if (modelessListeners == null)
            return;

        modelessListeners.remove(listener);
        // The list goes back to null once empty, which lets fireDialogClosed skip its work with a
        // single null check.
        if (modelessListeners.size() == 0)
            modelessListeners = null;
    }

    public synchronized void addModelessDialogListener(ModelessDialogListener listener)
    {
        if (modelessListeners == null)
            modelessListeners = new ArrayList();

        modelessListeners.add(listener);
    }

    /**
     * Caps the history both when the box is seeded and when it is saved back. For example, a
     * 20-entry list shows and keeps only its first 15.
     */
    public static int MAX_EXPRESSIONS = 15;
    private DebugJavaProcessTracker tracker;
    private ArrayList expressions;
    private JPanel centerPanel = new JPanel(new GridBagLayout());

    /**
     * This writes into the caller's list object in place. Only the Cancel button path calls it, so
     * closing through the window frame leaves the history unchanged.
     */
    private void saveExpressions()
    {
        if (expressions != null)
        {
             int size = Math.min(expressionBox.getItemCount(), MAX_EXPRESSIONS);
             expressions.clear();
             for (int i = 0; i < size; ++i)
                 expressions.add(expressionBox.getItemAt(i));
        }
    }
    /**
     * Exact duplicates are not added again and an existing entry keeps its place. Only a new
     * expression goes to the front and marks the project's debug properties as modified.
     */
    private void addExpression()
    {
         String newexpr = (String)expressionBox.getEditor().getItem();
         int size = expressionBox.getItemCount();
         boolean found = false;
         for (int i = 0; found == false && i < size; ++i)
         {
             if (newexpr.equals(expressionBox.getItemAt(i)))
                 found = true;
         }
         if (!found)
         {
             expressionBox.insertItemAt(newexpr, 0);
             DebugPropertyGroup.projectModified(tracker.getProject());
         }
    }

    /**
     *
     * @return boolean true if this evaluator can modify
     *
     */
    private boolean canModify2()
    {
        return (tracker.getDebugJavaProcess().getJavaEvaluator().canModify());
    }
    /**
     * The button also needs the professional edition enabled, while the label and text area follow
     * enable alone.
     */
    private void setModifyEnabled(boolean enable){
        // Modifying code is a PRO feature
        modifyButton.setEnabled(enable && JBuilderInfo.isProEnabled());
        modifyLabel.setEnabled(enable);
        modifyArea.setEnabled(enable);
    }

    public void modify()
    {
        DebugJavaProcess process = tracker.getDebugJavaProcess();
        Evaluator eval;
        String modifyText  = modifyArea.getText();
        eval = process.getJavaEvaluator();


        // A non-modal dialog may outlive the suspension that its last evaluation ran in. If
        // modifying is not currently possible, the expression is evaluated again first, keeping
        // the typed text. If it still cannot be modified, the assignment is sent with empty text.
        if (!isModal() && !eval.canModify())
        {
            evaluate(true); // evaluate and keep modify area text
            if (!eval.canModify())
                modifyText = "";
        }

        String error = eval.modify(modifyText, process.getSuspendedThread());

        // A null return from modify means success. The new value is then shown and the debugger
        // tabs are refreshed, and otherwise the error text is shown in its place.
        if (error == null)
        {
            resultArea.setText(eval.modifyValue());
            tracker.forceUpdateTabs();
        }
        else
        {
            resultArea.setText(error);
        }
    }

    /**
     * The keepModifyText flag is true only when called from modify(). A normal evaluation moves
     * focus to the Evaluate button and clears the modify area. Either way the modify controls are
     * re-enabled or disabled according to what the evaluator now allows.
     */
    public void evaluate(boolean keepModifyText)
    {
        if (!keepModifyText)
            evaluateButton.requestFocus();
        DebugJavaProcess process = tracker.getDebugJavaProcess();
        String text = (String) expressionBox.getEditor().getItem();

        String value = process.getJavaEvaluator().evaluate(text, process.getSuspendedThread());

        resultArea.setText(value);
        if (!keepModifyText)
            modifyArea.setText("");
        setModifyEnabled(canModify2());

    }
    public void showHelp()
    {
        JBuilderHelp.TOPIC_DEvalModify.show(this);
    }
    public void closeDialog()
    {
        setVisible(false);

        // Only non-modal dialogs notify listeners. The dialog is hidden first and disposed last,
        // so listeners still receive a live dialog object.
        if (!isModal())
            fireDialogClosed();

        dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (src == cancelButton)
        {
            saveExpressions();
            closeDialog();
        }
        else if (src == helpButton)
        {
            showHelp();
        }
        else if (src == evaluateButton)
        {
            addExpression();
            evaluate(false);
        }
        else if (src == modifyButton)
        {
            modify();
        }
    }
    protected void processWindowEvent(WindowEvent e)
        {
            super.processWindowEvent(e);
            // Closing through the window frame uses the same close path as Cancel but does not
            // save the history.
            if (e.getID() == WindowEvent.WINDOW_CLOSING)
            {
                closeDialog();
            }
        }

    private void setupButtons()
    {
        setDefaultButton(evaluateButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);

        evaluateButton.addActionListener(this);
        modifyButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        buttonStrip.setLayout(null);
        buttonStrip.setLayout(new VerticalFlowLayout());

        buttonStrip.add(evaluateButton, null);
        buttonStrip.add(modifyButton, null);
        buttonStrip.add(cancelButton, null);
        buttonStrip.add(helpButton, null);

        getContentPane().add(buttonStrip, BorderLayout.EAST);
    }
    private void layoutComponents()
    {
        // Two columns: labels on the left, fields on the right. The rows hold the expression, the
        // result and the modify text. The result and modify panes both have weighty 1.0 and share
        // any extra height equally.
        centerPanel.setPreferredSize(new Dimension(300, 180));

        centerPanel.setBorder(new EtchedBorder());

        centerPanel.add(expressionLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));

        centerPanel.add(expressionBox,
            new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));

        // set to default
        if (expressions != null)
        {
            // The box shows the first min(size, MAX_EXPRESSIONS) entries. For example, 3 stored
            // expressions give a 3-item list.
            expressionBox.setModel(new DefaultComboBoxModel(expressions.subList(0,
             Math.min(expressions.size(), MAX_EXPRESSIONS)).toArray(
             new String[Math.min(expressions.size(), MAX_EXPRESSIONS)])));
        }

        // add behavior
        expressionBox.setEditable(true);

        expressionBox.setMaximumRowCount(5);

        // setup result area
        resultArea.setEditable(false);
        resultArea.setLineWrap(true);
        modifyArea.setLineWrap(true);

        JComponent resultPane = new JScrollPane(resultArea);
        // The 1000-row text areas would otherwise ask for a huge height. Fixing each scroll pane's
        // preferred size keeps the dialog compact and lets the grid stretch it.
        resultPane.setPreferredSize(new Dimension(50, 60));

        JComponent modifyPane = new JScrollPane(modifyArea);
        modifyPane.setPreferredSize(new Dimension(50, 60));
        // gray out modify initially
        setModifyEnabled(false);

        centerPanel.add(resultLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));

        centerPanel.add(resultPane,
            new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(8, 0, 8, 8), 0, 0));

        centerPanel.add(modifyLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));

        centerPanel.add(modifyPane,
            new GridBagConstraints(1, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 8, 8), 0, 0));

        getContentPane().add(centerPanel, BorderLayout.CENTER);
    }

    private JLabel expressionLabel = new JLabel(DebuggerStrings.getString(142));
    private JComboBox expressionBox = new JComboBox();
    private JLabel resultLabel = new JLabel(DebuggerStrings.getString(232));
    private JTextArea resultArea = new JTextArea("", 1000, 50);
    private JLabel modifyLabel = new JLabel(DebuggerStrings.getString(192));
    private JTextArea modifyArea = new JTextArea("", 1000, 50);

    private ButtonStrip buttonStrip = new ButtonStrip();
    private JButton evaluateButton = new JButton(DebuggerStrings.getString(133));
    private JButton modifyButton = new JButton(DebuggerStrings.getString(191));
    private JButton cancelButton = new JButton(DebuggerStrings.getString(83));
    private JButton helpButton = new JButton(DebuggerStrings.getString(160));

    private void initGui() throws Exception
    {
        getContentPane().setLayout(new BorderLayout());
        layoutComponents();

        setupButtons();

    }

    public void enable(boolean b)
    {
        super.enable(b);
    }

    /**
     * The expression must not be null. An empty string leaves the editor as it is, and a non-empty
     * one is selected so typing replaces it.
     */
    public void setInitialExpression(String expression)
    {
        if(!expression.equals("")){
            expressionBox.getEditor().setItem(expression);
            expressionBox.getEditor().selectAll();
        }
        expressionBox.requestFocus();
    }
    public EvaluateModifyDialog(Component parent, ArrayList expressions, boolean isModal,
                                DebugJavaProcessTracker tracker, String initialExpressionText)
    {
        // Field initialisers, including the components declared below, run before this body. The
        // expressions and tracker are assigned before initGui because layoutComponents reads the
        // history.
        super(parent, DebuggerStrings.getString(137), isModal);

        try
        {
            this.expressions = expressions;
            this.tracker = tracker;

            initGui();

            setInitialExpression(initialExpressionText);

            pack();
        }
        catch (Exception e)
        {
            // A failure while building the GUI is printed and the constructor still returns. The
            // caller then gets a dialog that may be only partly laid out.
            e.printStackTrace();
        }
    }

    public static EvaluateModifyDialog showEvaluateModifyDialog(Component parent,
        ArrayList expressions, boolean isModal, DebugJavaProcessTracker tracker, String initialExpressionText)
    {
        EvaluateModifyDialog dialog = new EvaluateModifyDialog(parent, expressions, isModal, tracker, initialExpressionText);
        // For a modal dialog, setVisible blocks until it closes, so the returned dialog has
        // already been disposed. A non-modal one returns at once while still showing.
        dialog.setVisible(true);
        return dialog;
    }

}
