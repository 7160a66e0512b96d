/*
 * The single page of the data module wizard, holding a package and class name entry and a check
 * box for invoking the data modeler. The page listens to the entry's document and, on every
 * insert, remove or change, enables the host's Finish button only when the entry reports
 * acceptable values. activated fills the entry from the wizard's defaults and rechecks. The wizard
 * reads the chosen names, the file name and the check box in finish.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DataModuleWizardPage1 extends BasicWizardPage
implements DocumentListener
{

    JCheckBox invokeCheckBox;

    public DataModuleWizardPage1(DataModuleWizard wizard)
    {
        invokeCheckBox = new JCheckBox();
        this.wizard = wizard;
        // jbInit reads the wizard field, so it runs after that assignment. An exception there is
        // printed and leaves the page partly built.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
        classNameGetter = new PackageClassGetter(wizard.basePath);
        invokeCheckBox.setText(ErrorMessages.getMessage(16));
        // The mnemonic is the first character of its message. An empty message would throw here,
        // and the constructor would catch it.
        invokeCheckBox.setMnemonic(ErrorMessages.getMessage(17).charAt(0));
        // Starts from the choice saved by the last finish.
        boolean invoke = DataModuleWizard.invokeDataModelerOption.getBoolean();
        invokeCheckBox.setSelected(invoke);
        setPageTitle(ErrorMessages.getMessage(8));
        setInstructions(ErrorMessages.getMessage(7));
        setLargeIcon(ICON_DATAMODULEWIZARD);
        // Registered once the getter exists, so every later text change in it rechecks the Finish
        // state.
        classNameGetter.addDocumentListener(this);
        setLayout(layout);
        // The empty panel in row 6 takes the spare space and pushes the rows above it up.
        add(classNameGetter, new GridBagConstraints(0, 4, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(invokeCheckBox, new GridBagConstraints(0, 5, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(new JPanel(), new GridBagConstraints(0, 6, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void updateFinishState()
    {
        boolean flavorOk = classNameGetter.areCurrentValuesOK();
        // Reaches the host through the wizard, which stores it in invokeWizard before building
        // this page.
        wizard.host.setFinishEnabled(flavorOk);
    }

    public String getPackageName()
    {
        return classNameGetter.getPackageName();
    }

    public String getClassName()
    {
        return classNameGetter.getClassName();
    }

    public String getDataModuleFilename()
    {
        return classNameGetter.getFilename();
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        updateFinishState();
    }

    public void insertUpdate(DocumentEvent documentevent)
    {
        updateFinishState();
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
        updateFinishState();
    }

    public void activated(WizardHost host)
    {
        // Prefills from the values derived in invokeWizard, then rechecks so that Finish matches
        // them.
        classNameGetter.setClassName(wizard.className);
        classNameGetter.setPackageName(wizard.packageName);
        updateFinishState();
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the helper can run inside the static
     * icon initialiser below.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    GridBagLayout layout = new GridBagLayout();
    PackageClassGetter classNameGetter;
    private DataModuleWizard wizard;
    static Class pageClass;
    /**
     * The large icon is loaded relative to this class, which is cached in pageClass by loadClass.
     */
    public static final Icon ICON_DATAMODULEWIZARD = new ImageIcon(ImageLoader.loadFromResource("DataModuleWizardLarge.gif", pageClass == null ? (pageClass = loadClass("com.borland.jbuilder.wizard.app.DataModuleWizardPage1")) : pageClass));

}
