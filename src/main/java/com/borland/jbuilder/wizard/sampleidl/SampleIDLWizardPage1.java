package com.borland.jbuilder.wizard.sampleidl;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Single wizard page with package and file-name fields, filled from the defaults passed to the
 * constructor. checkPage validates the fields and caches the trimmed values, and the wizard then
 * reads them back through getPackageName, getIdlPath and getIdlName. The getters also rewrite the
 * cached fields, so the order of calls changes what they return. clearComponents empties the page
 * after the wizard ends.
 */
public class SampleIDLWizardPage1 extends BasicWizardPage
{
    GridBagLayout layout;
    JLabel packageLabel;
    JTextField packageField;
    JLabel fileNameLabel;
    JTextField fileNameField;
    /**
     * Null stands for no package; it holds whatever getPackageName last read from the field.
     */
    private String packageName;
    /**
     * Trimmed text from checkPage; getIdlName may add ".idl" to it permanently.
     */
    private String idlFileName;
    /**
     * Parent window for the validation error dialog.
     */
    private Dialog owner;
    static Class _class;

    void clearComponents()
    {
        layout = null;
        packageLabel = null;
        packageField = null;
        fileNameLabel = null;
        fileNameField = null;
        // The fields are null afterwards, so getPackageName must not be called once the page has
        // been cleared.
        removeAll();
    }

    private void jbInit()
        throws Exception
    {
        setPageTitle(ResourceStrings.get(1));
        String instructions = ResourceStrings.get(13) + ResourceStrings.get(14);
        setInstructions(instructions);
        setLargeIcon(ICON_SAMPLEIDLWIZARD);
        packageLabel.setText(ResourceStrings.get(10));
        packageLabel.setDisplayedMnemonic(ResourceStrings.get(11).charAt(0));
        // setLabelFor links each mnemonic to its text field, so the key moves focus to that field.
        packageLabel.setLabelFor(packageField);
        packageField.setText(packageName);
        fileNameLabel.setText(ResourceStrings.get(4));
        fileNameLabel.setDisplayedMnemonic(ResourceStrings.get(5).charAt(0));
        fileNameLabel.setLabelFor(fileNameField);
        fileNameField.setText(idlFileName);
        setLayout(layout);
        add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
        // Labels sit in column 0 at natural width, while the fields in column 1 get weight 1.0 and
        // take all spare width.
        add(packageField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        add(fileNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 6), 0, 0));
        add(fileNameField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        // The empty panel at row 6 spans both columns with full weight and absorbs the extra
        // height, so the fields stay at the top.
        add(new JPanel(), new GridBagConstraints(0, 6, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    private boolean isValidPackage(String sPackageName)
    {
        StringTokenizer st = new StringTokenizer(sPackageName, ".");
        while(st.hasMoreTokens()) 
        {
            st.nextToken();
            if(!ClassNameUtil.validClass(sPackageName))
                return false;
        }
        return true;
    }

    public void checkPage()
        throws VetoException
    {
        super.checkPage();
        String message = null;
        // Reads the field again, so a blank package becomes null and skips the package check.
        packageName = getPackageName();
        if(packageName != null && !isValidPackage(packageName))
            message = ResourceStrings.get(7);
        if(message == null)
        {
            idlFileName = fileNameField.getText().trim();
            if(idlFileName.length() == 0)
                message = ResourceStrings.get(8);
            else
            if(idlFileName.lastIndexOf(".") == 0)
                message = ResourceStrings.get(6);
        }
        if(message != null)
        {
            JOptionPane.showMessageDialog(owner, message, ResourceStrings.get(3), JOptionPane.ERROR_MESSAGE, null);
            // Throwing after the dialog keeps the page from being accepted.
            throw new VetoException();
        } else
        {
            return;
        }
    }

    public void activated(WizardHost wizardhost)
    {
        super.activated(wizardhost);
        // Finish is allowed at once because this is the only page.
        wizardhost.setFinishEnabled(true);
    }

    public String getIdlPath()
    {
        String idlPath = "";
        if(packageName != null)
        {
            // Each package segment becomes a folder, so "com.acme" gives com/acme/ before the file
            // name, and a null package gives just the file name.
            StringTokenizer st = new StringTokenizer(packageName, ".");
            while(st.hasMoreTokens()) 
            {
                String name = st.nextToken();
                idlPath = idlPath + name + File.separator;
            }
        }
        idlPath = idlPath + getIdlName();
        return idlPath;
    }

    public String getIdlName()
    {
        // A name without the suffix is changed in place, so "test" becomes "test.idl" and stays so
        // on later calls.
        if(!idlFileName.endsWith(".idl"))
            idlFileName = idlFileName + ".idl";
        return idlFileName;
    }

    public String getPackageName()
    {
        packageName = packageField.getText().trim();
        if(packageName.length() == 0)
            packageName = null;
        return packageName;
    }

    public SampleIDLWizardPage1(String sPackageName, String sIdlFileName, Dialog owner)
    {
        layout = new GridBagLayout();
        packageLabel = new JLabel();
        packageField = new JTextField();
        fileNameLabel = new JLabel();
        fileNameField = new JTextField();
        packageName = sPackageName;
        idlFileName = sIdlFileName;
        this.owner = owner;
        try
        {
            // Errors during setup are only printed, so the page may be built only in part.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Initialized when the class loads, before any constructor runs, so jbInit can use it.
     */
    public static final Icon ICON_SAMPLEIDLWIZARD = new ImageIcon(ImageLoader.loadFromResource("SampleIdlWizardLarge.gif", _class != null ? _class : (_class = class$("com.borland.jbuilder.wizard.sampleidl.SampleIDLWizardPage1"))));

}
