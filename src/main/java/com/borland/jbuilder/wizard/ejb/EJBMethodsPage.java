/*
 * Shows the methods a bean could expose as one line of text each in a list, and keeps the
 * selection flags that go with them. The wizard calls setOptions to fill the list from the
 * options' expose methods and to pick up the options' boolean array, whose entries line up index
 * for index with those methods. The cell renderer, mouse adapter and key adapter are each built
 * with this page and can reach the list and the flags through the package-level accessors.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class EJBMethodsPage extends BasicWizardPage {

    static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

    private JList methodList = new JList();
    private EJBInterfaceOptions options;
    private boolean[] selectedMethods;

    static JList getMethodList(EJBMethodsPage page) {
        return page.methodList;
    }

    static boolean[] getSelectedMethods(EJBMethodsPage page) {
        return page.selectedMethods;
    }

    JList getMethodList() {
        return methodList;
    }

    boolean[] getSelectedMethods() {
        return selectedMethods;
    }

    /**
     * Throws nothing, so this page never vetoes moving on.
     */
    public void checkPage() throws VetoException {
    }

    public void setOptions(EJBInterfaceOptions options) {
        this.options = options;

        JotMethod[] methods = options.getExposeMethods();

        // create the items to display...
        DefaultListModel defModel = new DefaultListModel();
        // Each entry shows only the return type, the name and the parameter types, so a method int
        // add(int a, long b) is listed as "int add(int, long)" and the parameter names are
        // dropped.
        for (int i = 0; i < methods.length; i++) {
            JotMethod m = methods[i];
            String replaceTemp = "";

            replaceTemp += m.getReturnType().getName() + " ";
            replaceTemp += m.getName() + "(";

            // add in comma-separated parameters
            JotParameter[] params = m.getParameters();
            for (int p = 0; p < params.length; p++) {
                if (p > 0)
                    replaceTemp += ", ";
                replaceTemp += params[p].getType().getName();
            }
            replaceTemp += ")";
            defModel.addElement(replaceTemp);
        }
        methodList.setModel(defModel);

        // remember the selected methods
        selectedMethods = options.getSelectedMethods();
    }

    /**
     * Package-visible and starts at -1; nothing in this class reads or changes it.
     */
    int focusIndex = -1;

    private void jbInit() throws Exception {

        setLayout(new GridBagLayout());
        add(new JScrollPane(methodList),
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));

        // The renderer and both input adapters receive the page itself, which exposes the list and
        // the selection flags through the accessors above.
        methodList.setCellRenderer(new MethodCellRenderer(this));
        methodList.addMouseListener(new EJBMethodsMouseAdapter(this));
        methodList.addKeyListener(new EJBMethodsKeyAdapter(this));

        setPageTitle(EJBInterfaceStrings.getString(34));
        setInstructions(EJBInterfaceStrings.getString(33));
        setLargeIcon(EJBInterfacesPage.ICON_EJBINTERFACESWIZARD);

    }

    /**
     * Any failure while building the layout is only printed, which leaves a partly built page.
     */
    public EJBMethodsPage() {
        setPageStyle(0);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
