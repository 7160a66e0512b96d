package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog box that lists methods for the purpose
 * of allowing the caller to choose one.
 */
public class MethodNameDialog extends DefaultDialog implements ActionListener
{
    /**
     * Shared by every dialog: showMethodNameDialog resets it to "" and reads it once the modal
     * dialog has closed. It stays "" on Cancel, on window close and when the class is not found.
     */
    private static String selectedMethodName = "";
    private JotClass jotClass;
    private JBProject project;
    private String className;

    private JButton helpButton;
    private JButton cancelButton;
    private JButton okButton;
    private ButtonStrip buttonStrip;

    private JList methodList = new JList();

    /**
     * Normally showMethodNameDialog should be used instead.
     *
     * @param aWnd parent component
     */
    public MethodNameDialog(Component aWnd, String fullClassName, JBProject aProject, JotClass aJotClass)
    {
        // The dialog is modal, so setVisible(true) in showMethodNameDialog blocks until it closes,
        // and only then is selectedMethodName read.
        super(aWnd, DebuggerStrings.getString(188), true);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        className = fullClassName;
        project = aProject;
        jotClass = aJotClass;

        // If building the components throws, the trace is printed and the dialog can still be
        // shown partly built.
        try
        {
            initComponents();
            pack();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private JPanel panel = new JPanel(new GridBagLayout());

    // Utility so we can find out which method user wants once dialog is dismissed
    // by the user pressing Ok.
    private String getSelectedMethod()
    {
        // Requires a selection, because an index of -1 would make getElementAt fail. It is only
        // called after validateSelection has passed.
        return methodList.getModel().getElementAt(methodList.getSelectedIndex()).toString();
    }

    /**
     * @return false if user trying to hit Ok before choosing a method.
     */
    private boolean validateSelection()
    {
        boolean rc = false;

        // With nothing selected the message is shown and the dialog stays open, so Ok never closes
        // it without a choice.
        if (methodList.getSelectedIndex() < 0)  //no selection
        {
            JOptionPane.showMessageDialog(this, DebuggerStrings.getString(186), DebuggerStrings.getString(188), JOptionPane.INFORMATION_MESSAGE);
        } else
        {
            rc = true;
        }
        return rc;
    }

    public void showHelp()
    {
        JBuilderHelp.TOPIC_DSelectMethod.show(this);
    }

    public void closeDialog()
    {
        setVisible(false);
        dispose();
    }

    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();

        if (source == okButton)
        {
            if (validateSelection())
            {
                // Only Ok with a selection stores a result. Cancel and Help leave it unchanged.
                selectedMethodName = getSelectedMethod();
                closeDialog();
            }
        } else if (source == cancelButton)
        {
            closeDialog();
        } else if (source == helpButton)
        {
            showHelp();
        }
    }

    private void initButtons()
    {
        setDefaultButton(okButton = new JButton(DebuggerStrings.getString(201)));
        setCancelButton(cancelButton = new JButton(DebuggerStrings.getString(51)));

        setHelpButton(helpButton = new JButton(DebuggerStrings.getString(160)));

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        buttonStrip = new ButtonStrip();
        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        buttonStrip.add(helpButton);

        getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    }

    /**
     * @return method signature
     * @param method
     */
    private String formatMethodSignature(JotMethod method)
    {
        // Parameter type names are joined by commas without spaces, e.g. a method m taking types A
        // and B gives "m(A,B)", and no parameters gives "m()".
        StringBuffer signature = new StringBuffer(method.getName());

        signature.append('(');
        JotClass[] params = method.getParameterTypes();
        if (params != null && params.length > 0)
        {
            for (int i = 0; i < params.length; i++)
            {
                signature.append(params[i].getName());
                signature.append(",");
            }

            // Extra ","
            signature.deleteCharAt(signature.length() - 1);
        }

        signature.append(')');

        return signature.toString();
    }

    private void populateMethodList()
    {
        project.getJotPackages();

        // showMethodNameDialog never passes null here, but the constructor is public. In that case
        // the message is shown and the list stays empty.
        if (jotClass == null)
        {
            // Inform the user
            StringBuffer sb = new StringBuffer(DebuggerStrings.getString(56)).append(className);
            sb.append(DebuggerStrings.getString(106).charAt(0));

            JOptionPane.showMessageDialog(this, "" + sb, DebuggerStrings.getString(188), JOptionPane.ERROR_MESSAGE);
        } else
        {
            // Let user choose constructors
            JotConstructor jconstr[] = jotClass.getDeclaredConstructors();

            // Use this to drive the listbox.
            JotMethod jotMethods[] = jotClass.getDeclaredMethods();

            java.lang.String[] items;

            int addToSize = 0;

            // Let user choose constructor
            if (jconstr.length > 0)
            {
                // All constructors share one "<init>" entry placed first, so every method entry
                // shifts down by one.
                items = new java.lang.String[jotMethods.length + 1];
                addToSize = 1;
                items[0] = "<init>";
            } else
            {
                items = new java.lang.String[jotMethods.length];
            }

            // Writing starts after the optional "<init>" slot. For example, 3 methods plus
            // constructors fill slots 1 to 3 of a 4-slot array.
            int j = addToSize;
            for (int i = 0; i < jotMethods.length; i++)
            {
                items[j] = formatMethodSignature(jotMethods[i]);
                j++;
            }

            methodList.setListData(items);
        }
    }

    private void initMethodList()
    {
        // Populate method list with data
        populateMethodList();

        JScrollPane sp = new JScrollPane(methodList);
        sp.setPreferredSize(new Dimension(150, 150));
        sp.setBorder(BorderFactory.createEtchedBorder());

        getContentPane().add(sp, BorderLayout.CENTER);
    }

    /**
     * This method is called from within the constructor to create the form.
     *
     * @exception java.lang.Exception
     */
    void initComponents() throws Exception
    {
        // The list must be filled before pack() in the constructor sizes the dialog. The buttons
        // go south of it.
        getContentPane().setLayout(new BorderLayout());
        initMethodList();
        initButtons();
    }

    /**
     * Shows a dialog box with a list of methods in the given class
     *
     * @param aParent    Caller's window
     * @param className  Full class name
     * @param aProject   Project object used to get class definition
     * @return selected method name
     */
    static public String showMethodNameDialog(Component aParent, String className, JBProject aProject)
    {
        // Cleared so that a choice made in an earlier call is not returned when this call ends
        // without one.
        selectedMethodName = ""; //initialize

        // Get a handle to the class for this object, so we can fetch the list of methods
        JotClass jotClass = aProject.getJotPackages().getClass(className, 0);

        // Continue if class definition found
        if (jotClass == null)
        {
            // Inform the user
            StringBuffer sb = new StringBuffer(DebuggerStrings.getString(56)).append(className);
            sb.append(DebuggerStrings.getString(106).charAt(0));

            JOptionPane.showMessageDialog(aParent, "" + sb, DebuggerStrings.getString(188), JOptionPane.ERROR_MESSAGE);
        } else
        {
            new MethodNameDialog(aParent, className, aProject, jotClass).setVisible(true);
        }

        // Return selected method name.
        return selectedMethodName;
    }
}
