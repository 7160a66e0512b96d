/*
 * Modal dialog that shows and edits one breakpoint tree node. The constructor picks a kind code
 * from the node's class, builds a detail panel for that kind above shared action and condition
 * panels, and then copies the node's values into the inputs. OK runs applyChanges, which validates
 * the inputs and writes them back to the node; only on success is the project marked modified and
 * the dialog closed, otherwise a message is shown and the dialog stays open. A node that is not
 * modifiable gets every input disabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Serves as the listener for its own OK, Cancel, Help and Browse buttons; actionPerformed tells
 * them apart by event source.
 */
public class BreakpointProperties extends DefaultDialog implements ActionListener {
    /**
     * Separator for joining and splitting method argument type names; loadFromNode and
     * applyChanges pass the same character as a literal.
     */
    public static final char ARGUMENT_TYPE_SEPARATOR = ',';
    // 0 line, 1 exception, 2 method, 3 class, 4 field
    private int breakpointKind;
    private boolean dirty;
    /**
     * Breakpoint being edited; assigned in the constructor, read by loadFromNode and written by
     * applyChanges.
     */
    private BreakpointTreeNode node;
    private JPanel filler;
    private JTextField countField;
    private JLabel countLabel;
    private JTextField conditionField;
    private JLabel conditionLabel;
    private JCheckBox traceCheck;
    private JCheckBox stopCheck;
    private JCheckBox notifyUncaughtCheck;
    private JCheckBox notifyCaughtCheck;
    private JTextField fieldNameField;
    private JLabel fieldNameLabel;
    private JTextField argumentTypesField;
    private JLabel argumentTypesLabel;
    private JButton methodBrowseButton;
    private JTextField methodNameField;
    private JLabel methodNameLabel;
    private JTextField lineField;
    private JLabel lineLabel;
    private JButton classBrowseButton;
    private JTextField classNameField;
    private JLabel classNameLabel;
    private JPanel conditionPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    private JPanel auxPanel;
    private JPanel bufferPanel;
    private JPanel actionPanel;
    private JPanel detailPanel;
    private JPanel contentPanel;
    private JButton helpButton;
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Holds OK, Cancel and Help; setupButtons puts it in the South region.
     */
    private ButtonStrip buttonStrip = new ButtonStrip();

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        // A false result from applyChanges returns before the project is marked modified, so a
        // rejected OK changes no project state and leaves the dialog open. The Browse buttons only
        // get this listener from buildClassPanel and buildMethodPanel, so they fire only for kinds
        // that show them.
        Object source = e.getSource();
        if (source == this.okButton) {
            if (!applyChanges()) {
                return;
            }
            DebugPropertyGroup.projectModified(this.node.getModel().getProject());
            closeDialog();
        } else if (source == this.cancelButton) {
            closeDialog();
        } else if (source == this.helpButton) {
            showHelp();
        } else if (source == this.classBrowseButton) {
            showClassNameTool(this);
        } else if (source == this.methodBrowseButton) {
            showMethodNameTool(this);
        }
    }

    /**
     * Turns off every label, field and check box; OK, Cancel and Help are left as they are.
     */
    private void disableEditing() {
        this.classNameLabel.setEnabled(false);
        this.classNameField.setEnabled(false);
        this.classBrowseButton.setEnabled(false);
        this.lineLabel.setEnabled(false);
        this.lineField.setEnabled(false);
        this.methodNameLabel.setEnabled(false);
        this.methodNameField.setEnabled(false);
        this.methodBrowseButton.setEnabled(false);
        this.fieldNameLabel.setEnabled(false);
        this.fieldNameField.setEnabled(false);
        this.argumentTypesLabel.setEnabled(false);
        this.argumentTypesField.setEnabled(false);
        this.notifyCaughtCheck.setEnabled(false);
        this.notifyUncaughtCheck.setEnabled(false);
        this.stopCheck.setEnabled(false);
        this.traceCheck.setEnabled(false);
        this.conditionLabel.setEnabled(false);
        this.conditionField.setEnabled(false);
        this.countLabel.setEnabled(false);
        this.countField.setEnabled(false);
    }

    /**
     * The count must parse as an int of at least 1: "0" or "-3" get the range message, while "abc"
     * or "" throw NumberFormatException, whose text is shown instead.
     */
    private boolean validateCount() {
        try {
            int theCount = Integer.valueOf(this.countField.getText()).intValue();
            if (theCount < 1) {
                JOptionPane.showMessageDialog(this, DebuggerStrings.getString(45), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            return true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.toString(), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
    }

    /**
     * At least one of stop or trace must be chosen.
     */
    private boolean validateActions() {
        if (this.stopCheck.isSelected() || this.traceCheck.isSelected()) {
            return true;
        }
        JOptionPane.showMessageDialog(this, DebuggerStrings.getString(38), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    /**
     * Exception breakpoints need at least one of caught or uncaught chosen.
     */
    private boolean validateNotify() {
        if (this.notifyCaughtCheck.isSelected() || this.notifyUncaughtCheck.isSelected()) {
            return true;
        }
        JOptionPane.showMessageDialog(this, DebuggerStrings.getString(139), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    /**
     * Only the exact empty string is rejected; a name of spaces passes.
     */
    private boolean validateMethodName() {
        if (this.methodNameField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, DebuggerStrings.getString(187), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Empty text gets its own message before parsing; a negative line is rejected, but 0 passes,
     * and non-numeric text shows the exception's text.
     */
    private boolean validateLine() {
        if (this.lineField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, DebuggerStrings.getString(176), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        try {
            int theLine = Integer.valueOf(this.lineField.getText()).intValue();
            if (theLine < 0) {
                JOptionPane.showMessageDialog(this, DebuggerStrings.getString(177), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            return true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.toString(), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
    }

    /**
     * Same test as validateClassName with a different message; used before the method browser
     * opens, since that browser needs a class.
     */
    private boolean validateMethodClass() {
        if (this.classNameField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, DebuggerStrings.getString(75), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    private boolean validateClassName() {
        if (this.classNameField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, DebuggerStrings.getString(74), DebuggerStrings.getString(47), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Gives the three buttons to DefaultDialog as its default, cancel and help buttons and routes
     * their clicks to actionPerformed.
     */
    private void setupButtons() {
        setDefaultButton(this.okButton);
        setCancelButton(this.cancelButton);
        setHelpButton(this.helpButton);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.helpButton.addActionListener(this);
        this.buttonStrip.add(this.okButton);
        this.buttonStrip.add(this.cancelButton);
        this.buttonStrip.add(this.helpButton);
        getContentPane().add(this.buttonStrip, "South");
    }

    /**
     * Condition row stretches with the dialog (weight 1, HORIZONTAL), while the count field keeps
     * a fixed width padded by 60.
     */
    private JPanel buildConditionPanel() {
        this.conditionPanel.setLayout(new GridBagLayout());
        this.conditionPanel.add(this.conditionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        this.conditionPanel.add(this.conditionField, new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 100, 0));
        this.conditionPanel.add(this.countLabel, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        this.conditionPanel.add(this.countField, new GridBagConstraints(1, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 60, 0));
        return this.conditionPanel;
    }

    /**
     * Stop and trace check boxes stacked in one column inside a titled etched border.
     */
    private JPanel buildActionPanel() {
        this.actionPanel.setLayout(new GridBagLayout());
        this.actionPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), DebuggerStrings.getString(0)));
        this.actionPanel.add(this.stopCheck, new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.actionPanel.add(this.traceCheck, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        return this.actionPanel;
    }

    /**
     * The field name field is disabled even for modifiable nodes, and applyChanges writes nothing
     * kind-specific for this kind.
     */
    private void buildFieldPanel() {
        this.detailPanel.add(this.fieldNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        this.detailPanel.add(this.fieldNameField, new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 100, 0));
        this.fieldNameField.setEnabled(false);
    }

    /**
     * Class row 0 comes from buildClassPanel; the method name and its Browse button go in row 1,
     * argument types in row 2.
     */
    private void buildMethodPanel() {
        buildClassPanel();
        this.methodBrowseButton.addActionListener(this);
        this.detailPanel.add(this.methodNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        this.detailPanel.add(this.methodNameField, new GridBagConstraints(1, 1, 1, 1, 3.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 100, 0));
        this.detailPanel.add(this.methodBrowseButton, new GridBagConstraints(2, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
        this.detailPanel.add(this.argumentTypesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        this.detailPanel.add(this.argumentTypesField, new GridBagConstraints(1, 2, 1, 1, 3.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 100, 0));
    }

    /**
     * The caught and uncaught check boxes share row 1, under the class row.
     */
    private void buildExceptionPanel() {
        buildClassPanel();
        this.detailPanel.add(this.notifyCaughtCheck, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
        this.detailPanel.add(this.notifyUncaughtCheck, new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    }

    /**
     * Locks the location inputs only, leaving actions, condition and count editable.
     */
    private void disableClassFields() {
        this.classNameLabel.setEnabled(false);
        this.classNameField.setEnabled(false);
        this.classBrowseButton.setEnabled(false);
        this.lineLabel.setEnabled(false);
        this.lineField.setEnabled(false);
    }

    /**
     * When the node reports that its core info is not modifiable, class and line are locked, but
     * the rest of the dialog stays editable.
     */
    private void buildLinePanel() {
        buildClassPanel();
        this.detailPanel.add(this.lineLabel, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        this.detailPanel.add(this.lineField, new GridBagConstraints(1, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 70, 0));
        if (!((LineBreakpointTreeNode) this.node).isCoreInfoModifiable()) {
            disableClassFields();
        }
    }

    /**
     * Row 0 of the detail panel, with no top inset, unlike the rows below it; each call adds
     * another listener to the class Browse button.
     */
    private void buildClassPanel() {
        this.classBrowseButton.addActionListener(this);
        this.detailPanel.add(this.classNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        this.detailPanel.add(this.classNameField, new GridBagConstraints(1, 0, 1, 1, 3.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 8), 100, 0));
        this.detailPanel.add(this.classBrowseButton, new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
    }

    /**
     * The border starts with an empty title that loadFromNode fills in. For kind 3 the preferred
     * size set here replaces the 450x285 that layoutContent set just before calling this, so class
     * breakpoints get a 450x240 dialog body.
     */
    private JPanel createDetailPanel() {
        this.detailPanel.setLayout(new GridBagLayout());
        this.detailPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
        switch (this.breakpointKind) {
            case 0:
                buildLinePanel();
                break;
            case 1:
                buildExceptionPanel();
                break;
            case 2:
                buildMethodPanel();
                break;
            case 3:
                this.contentPanel.setPreferredSize(new Dimension(450, 240));
                buildClassPanel();
                break;
            case 4:
                buildFieldPanel();
                break;
        }
        return this.detailPanel;
    }

    /**
     * Four stacked rows; the filler has the only nonzero weights (4.0), so extra height goes below
     * the panels instead of stretching them.
     */
    private void layoutContent() {
        this.contentPanel.setLayout(new GridBagLayout());
        this.contentPanel.setPreferredSize(new Dimension(450, 285));
        this.contentPanel.add(createDetailPanel(), new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
        this.contentPanel.add(buildActionPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
        this.contentPanel.add(buildConditionPanel(), new GridBagConstraints(0, 2, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
        this.contentPanel.add(this.filler, new GridBagConstraints(0, 3, 1, 1, 4.0d, 4.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
        getContentPane().add(this.contentPanel, "Center");
    }

    private boolean applyLineChange() {
        boolean result = true;
        LineBreakpointTreeNode lineNode = (LineBreakpointTreeNode) this.node;
        // Saved before the node is overwritten, for the restore branch below.
        String oldClassName = lineNode.getClassName();
        int oldLine = lineNode.getLine();
        String newClassName = this.classNameField.getText();
        // Parsing here relies on validateLine having accepted the same text.
        int newLine = Integer.valueOf(this.lineField.getText());
        if (!newClassName.equals(lineNode.getClassName()) || newLine != lineNode.getLine()) {
            if (lineNode.getLineMark() != null) {
                lineNode.markLine(false, null, false);
            }
            lineNode.setClassName(this.classNameField.getText());
            lineNode.setLine(Integer.valueOf(this.lineField.getText()));
            if (lineNode.markLine(true, null, true)) {
                lineNode.setFileName(lineNode.getUrlFromClassName().getFile());
            } else {
                // restore the previous location when the new one cannot be marked
                JOptionPane.showMessageDialog(this, DebuggerStrings.getString(164), DebuggerStrings.getString(2), JOptionPane.INFORMATION_MESSAGE);
                lineNode.setClassName(oldClassName);
                lineNode.setLine(oldLine);
                lineNode.markLine(true, null, false);
                result = false;
            }
        }
        return result;
    }

    /**
     * Nothing is written when a kind-specific check fails, and a false result skips the action,
     * condition and count writes. Returns true only when the kind's checks, the actions and the
     * count all pass.
     */
    private boolean applyChanges() {
        boolean result = false;
        // Actions and count are checked before anything is written, then kind-specific checks and
        // writes run, then actions, then condition and count.
        if (!validateActions() || !validateCount()) {
            return false;
        }
        switch (this.breakpointKind) {
            case 0:
                // The line kind delegates its writes to applyLineChange, which may still return
                // false if the new place cannot be marked.
                if (validateClassName() && validateLine()) {
                    result = applyLineChange();
                    break;
                }
                break;
            case 1:
                if (validateClassName() && validateNotify()) {
                    result = true;
                    ((ExceptionBreakpointTreeNode) this.node).setClassName(this.classNameField.getText());
                    ((ExceptionBreakpointTreeNode) this.node).setNotifyCaught(this.notifyCaughtCheck.isSelected());
                    ((ExceptionBreakpointTreeNode) this.node).setNotifyUncaught(this.notifyUncaughtCheck.isSelected());
                    break;
                }
                break;
            case 2:
                // The method name is checked before the class, so with both empty the method name
                // message is the one shown.
                if (validateMethodName() && validateClassName()) {
                    result = true;
                    ((MethodBreakpointTreeNode) this.node).setClassName(this.classNameField.getText());
                    ((MethodBreakpointTreeNode) this.node).setMethodName(this.methodNameField.getText());
                    ((MethodBreakpointTreeNode) this.node).setArgumentTypeNamesFromString(this.argumentTypesField.getText(), ',');
                    break;
                }
                break;
            case 3:
                if (validateClassName()) {
                    result = true;
                    ((ClassBreakpointTreeNode) this.node).setClassName(this.classNameField.getText());
                    break;
                }
                break;
            case 4:
                // Field breakpoints have no kind-specific check or write; only actions, condition
                // and count are applied.
                result = true;
                break;
        }
        if (result) {
            if (validateActions()) {
                // Action bit 1 is stop and bit 2 is trace, the same bits loadFromNode tests; each
                // is added or removed, so clearing a box removes its action.
                if (this.stopCheck.isSelected()) {
                    this.node.addAction(1);
                } else {
                    this.node.removeAction(1);
                }
                if (this.traceCheck.isSelected()) {
                    this.node.addAction(2);
                } else {
                    this.node.removeAction(2);
                }
            } else {
                result = false;
            }
        }
        if (result) {
            // The condition text is stored as typed, including an empty string.
            this.node.setCondition(this.conditionField.getText());
            if (validateCount()) {
                this.node.setCount(Integer.valueOf(this.countField.getText()));
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Must run after jbInit, because the cast to TitledBorder relies on the border that
     * createDetailPanel set. Each case fills only its kind's inputs and border title, then the
     * shared action, condition and count inputs are filled.
     */
    private void loadFromNode() {
        switch (this.breakpointKind) {
            case 0:
                ((TitledBorder) this.detailPanel.getBorder()).setTitle(DebuggerStrings.getString(174));
                this.classNameField.setText(((LineBreakpointTreeNode) this.node).getClassName());
                int line = ((LineBreakpointTreeNode) this.node).getLine();
                // A line of -1 or below shows as an empty field, so pressing OK without typing one
                // gives validateLine's empty message.
                this.lineField.setText(line > -1 ? "" + line : "");
                break;
            case 1:
                this.breakpointKind = 1;
                ((TitledBorder) this.detailPanel.getBorder()).setTitle(DebuggerStrings.getString(138));
                this.classNameField.setText(((ExceptionBreakpointTreeNode) this.node).getClassName());
                this.notifyCaughtCheck.setSelected(((ExceptionBreakpointTreeNode) this.node).isNotifyCaught());
                this.notifyUncaughtCheck.setSelected(((ExceptionBreakpointTreeNode) this.node).isNotifyUncaught());
                break;
            case 2:
                this.breakpointKind = 2;
                ((TitledBorder) this.detailPanel.getBorder()).setTitle(DebuggerStrings.getString(183));
                this.classNameField.setText(((MethodBreakpointTreeNode) this.node).getClassName());
                this.methodNameField.setText(((MethodBreakpointTreeNode) this.node).getMethodName());
                this.argumentTypesField.setText(((MethodBreakpointTreeNode) this.node).getArgumentTypeNamesAsString(','));
                break;
            case 3:
                this.breakpointKind = 3;
                ((TitledBorder) this.detailPanel.getBorder()).setTitle(DebuggerStrings.getString(70));
                this.classNameField.setText(((ClassBreakpointTreeNode) this.node).getClassName());
                break;
            case 4:
                ((TitledBorder) this.detailPanel.getBorder()).setTitle(DebuggerStrings.getString(146));
                this.fieldNameField.setText(((FieldBreakpointTreeNode) this.node).getFieldName());
                break;
        }
        // Example: an action value of 3 ticks both stop (bit 1) and trace (bit 2); 2 ticks only
        // trace.
        int actions = this.node.getAction();
        this.stopCheck.setSelected((actions & 1) > 0);
        this.traceCheck.setSelected((actions & 2) > 0);
        this.conditionField.setText(this.node.getCondition());
        this.countField.setText("" + this.node.getCount());
    }

    /**
     * The first matching type wins; a node matching none of them leaves breakpointKind at its int
     * default of 0.
     */
    private void detectNodeKind() {
        if (this.node instanceof LineBreakpointTreeNode) {
            this.breakpointKind = 0;
        } else if (this.node instanceof ExceptionBreakpointTreeNode) {
            this.breakpointKind = 1;
        } else if (this.node instanceof MethodBreakpointTreeNode) {
            this.breakpointKind = 2;
        } else if (this.node instanceof ClassBreakpointTreeNode) {
            this.breakpointKind = 3;
        } else if (this.node instanceof FieldBreakpointTreeNode) {
            this.breakpointKind = 4;
        }
    }

    /**
     * Runs only when a class name is entered. A returned "foo(int,java.lang.String)" puts "foo" in
     * the name field and "int,java.lang.String" in the types field, dropping the last character;
     * "m()" gives "m" and an empty types field. Text with no parenthesis goes to the name field
     * whole and leaves the types field as it was.
     */
    public void showMethodNameTool(Component owner) {
        if (validateMethodClass()) {
            String methodSig = MethodNameDialog.showMethodNameDialog(owner, this.classNameField.getText(), this.node.getModel().getProject());
            if (methodSig == null || methodSig.equals("")) {
                return;
            }
            // split "name(args)" into method name and argument list
            int startArgs = methodSig.indexOf(40);
            if (startArgs != -1) {
                this.methodNameField.setText(methodSig.substring(0, startArgs));
                this.argumentTypesField.setText(methodSig.substring(startArgs + 1, methodSig.length() - 1));
                return;
            }
            this.methodNameField.setText(methodSig);
        }
    }

    /**
     * Browses classes of the active browser's active project, not the node's own project, with the
     * current text preselected; a null or empty result leaves the field unchanged.
     */
    public void showClassNameTool(Component owner) {
        String selectedClassName = this.classNameField.getText();
        String classSig = PackageBrowserTree.browseClass((JBProject) Browser.getActiveBrowser().getProjectView().getActiveProject(), owner, DebuggerStrings.getString(242), selectedClassName);
        if (classSig == null || classSig.equals("")) {
            return;
        }
        this.classNameField.setText(classSig);
    }

    public void showHelp() {
        JBuilderHelp.TOPIC_DBreakpointOps.show(this);
    }

    /**
     * Hides and then frees the dialog; both Cancel and a successful OK end here.
     */
    public void closeDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * Content goes in the Center and the button strip in the South; layoutContent reads
     * breakpointKind, so the kind must be known first.
     */
    public void jbInit() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        layoutContent();
        setupButtons();
    }

    /**
     * Order matters here: the widgets exist before the build methods use them, detectNodeKind runs
     * before jbInit because createDetailPanel switches on the kind, and loadFromNode runs after
     * jbInit because it needs the detail border. Any exception, such as the NullPointerException a
     * null node causes at isModifiable, is printed and the dialog is left only partly built.
     */
    public BreakpointProperties(Component owner, BreakpointTreeNode node, String title) {
        super(owner, title, true);
        this.okButton = new JButton(DebuggerStrings.getString(201));
        this.cancelButton = new JButton(DebuggerStrings.getString(51));
        this.helpButton = new JButton(DebuggerStrings.getString(160));
        this.contentPanel = new JPanel();
        this.detailPanel = new JPanel();
        this.actionPanel = new JPanel();
        this.bufferPanel = new JPanel();
        this.auxPanel = new JPanel();
        this.footerPanel = new JPanel();
        this.headerPanel = new JPanel();
        this.conditionPanel = new JPanel();
        this.classNameLabel = new JLabel(DebuggerStrings.getString(76));
        this.classNameField = new JTextField();
        this.classBrowseButton = new JButton(DebuggerStrings.getString(73));
        this.lineLabel = new JLabel(DebuggerStrings.getString(178));
        this.lineField = new JTextField();
        this.methodNameLabel = new JLabel(DebuggerStrings.getString(189));
        this.methodNameField = new JTextField();
        this.methodBrowseButton = new JButton(DebuggerStrings.getString(185));
        this.argumentTypesLabel = new JLabel(DebuggerStrings.getString(182));
        this.argumentTypesField = new JTextField();
        this.fieldNameLabel = new JLabel(DebuggerStrings.getString(149));
        this.fieldNameField = new JTextField();
        this.notifyCaughtCheck = new JCheckBox(DebuggerStrings.getString(61));
        this.notifyUncaughtCheck = new JCheckBox(DebuggerStrings.getString(291));
        this.stopCheck = new JCheckBox(DebuggerStrings.getString(279));
        this.traceCheck = new JCheckBox(DebuggerStrings.getString(181));
        this.conditionLabel = new JLabel(DebuggerStrings.getString(84));
        this.conditionField = new JTextField("");
        this.countLabel = new JLabel(DebuggerStrings.getString(85));
        this.countField = new JTextField("");
        this.filler = new JPanel();
        this.node = null;
        this.dirty = false;
        // Closing the window frees the dialog, just as Cancel does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        try {
            this.node = node;
            detectNodeKind();
            // Disabling before jbInit works because it only changes the enabled state of
            // components that already exist; layout later adds them as they are.
            if (!node.isModifiable()) {
                disableEditing();
            }
            jbInit();
            loadFromNode();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
