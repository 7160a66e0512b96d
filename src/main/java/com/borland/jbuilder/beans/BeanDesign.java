package com.borland.jbuilder.beans;

import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

class BeanDesign implements TableModelListener, ListDataListener {

    static Class sessionBeanClass;
    static Class entityBeanClass;

    public static final String[] defaultBindings;
    public static final String LISTENER_KEY = "JbxEventListener";
    public static final String EDITOR_KEY = "JbxPropertyEditor";
    public static final String constrainedStr;
    public static final String boundStr;
    public static final String noneStr = ResourceStrings.get(100);

    private boolean suppressTableEvents;
    private Url beanFileUrl;
    private long sourceTimestamp;
    private boolean modified;
    private boolean serializable;
    private boolean sessionSync;
    private boolean entityBean;
    private boolean sessionBean;
    private ArrayList pendingProperties;
    private boolean vetoableChangeSupported;
    private boolean propertyChangeSupported;
    private boolean superVetoableChangeSupported;
    private boolean superPropertyChangeSupported;
    private boolean nativeChangeSupported;
    private String[] iconNames;
    private int customEventCount = 0;

    private DefaultListModel propertyEditors;
    private DefaultListModel eventsModel;
    private DefaultTableModel beanInfoModel;
    private DefaultTableModel propertyModel;
    private ArrayList rowToPropertyIndex;
    private ArrayList implementedInterfaces;
    private ArrayList superEvents;
    private ArrayList fileProperties;
    private ArrayList superPropertyInfo;
    private ArrayList propertyInfo;
    private String packageName;
    private String superName;
    private String beanName;
    private boolean pendingRefresh;

    private JBPackages packageManager;
    private JavaFileNode node;
    private JBProject project;

    static {
        boundStr = ResourceStrings.get(14);
        constrainedStr = ResourceStrings.get(21);
        defaultBindings = new String[] {
            noneStr, boundStr, constrainedStr
        };
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need no
     * throws clause.
     */
    static Class loadClass(String s) {
        Class class1;
        try {
            class1 = Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }

    /**
     * Reads at most four lines into iconNames. If the file ends early, the remaining slots keep
     * their earlier values.
     */
    private void readIconNames(BufferedReader bufferedreader) throws IOException {
        String s = bufferedreader.readLine();
        int i = 0;
        do {
            if(i >= 4)
                return;
            if(s == null)
                return;
            iconNames[i] = s;
            s = bufferedreader.readLine();
            i++;
        } while(true);
    }

    /**
     * Reads one property per line until end of file or the next "[" section header. That header
     * line is consumed, so the icon names follow directly. Blank lines are skipped.
     */
    private ArrayList readProperties(BufferedReader bufferedreader) throws IOException {
        ArrayList arraylist = new ArrayList();
        for(String s = bufferedreader.readLine(); s != null && !s.startsWith("["); s = bufferedreader.readLine())
            if(s.length() > 0)
                arraylist.add(BeanPropertyInfo.read(s));

        return arraylist;
    }

    /**
     * Returns null when the .jbx file does not exist. On an IOException it returns whatever was
     * read before the failure, possibly null.
     */
    private ArrayList loadFileProperties() {
        beanFileUrl = CodeUtils.makeFileUrl(project, packageName, beanName + ".jbx");
        if(!VFS.exists(beanFileUrl))
            return null;
        ArrayList arraylist = null;
        BufferedReader bufferedreader = null;
        try {
            bufferedreader = new BufferedReader(new InputStreamReader(VFS.getInputStream(beanFileUrl)));
            // Skips the "[PropertyInfo]" header that saveProperties writes first.
            bufferedreader.readLine();
            arraylist = readProperties(bufferedreader);
            readIconNames(bufferedreader);
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        finally {
            if(bufferedreader != null)
                try { bufferedreader.close(); } catch(IOException ioexception1) { }
        }
        return arraylist;
    }

    /**
     * A saved entry applies only to a non-inherited property with the same name and type, and the
     * first match wins. Accessor presence is not copied; it always comes from the source.
     */
    private void mergeFileProperties() {
        for(int i = 0; i < propertyInfo.size(); i++) {
            BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(i);
            if(beanpropertyinfo1.inherited)
                continue;
            for(int j = 0; j < fileProperties.size(); j++) {
                BeanPropertyInfo beanpropertyinfo2 = (BeanPropertyInfo)fileProperties.get(j);
                if(!beanpropertyinfo1.inherited && beanpropertyinfo1.name.equals(beanpropertyinfo2.name) && beanpropertyinfo1.type.equals(beanpropertyinfo2.type)) {
                    beanpropertyinfo1.bound = beanpropertyinfo2.bound;
                    beanpropertyinfo1.constrained = beanpropertyinfo2.constrained;
                    beanpropertyinfo1.displayName = beanpropertyinfo2.displayName;
                    beanpropertyinfo1.description = beanpropertyinfo2.description;
                    beanpropertyinfo1.exposed = beanpropertyinfo2.exposed;
                    beanpropertyinfo1.propertyEditorClass = beanpropertyinfo2.propertyEditorClass;
                    break;
                }
            }

        }

    }

    /**
     * Copies saved per-property settings onto the freshly read properties, then drops the saved
     * list so the next load starts from the file again.
     */
    private void restorePropertyState() {
        if(fileProperties == null)
            fileProperties = loadFileProperties();
        if(fileProperties != null)
            mergeFileProperties();
        fileProperties = null;
    }

    /**
     * Writes the format read by loadFileProperties: "[PropertyInfo]", one line per non-inherited
     * property, "[IconNames]", then the four icon names. Does nothing before initializeData has
     * set beanFileUrl.
     */
    void saveProperties() {
        if(beanFileUrl == null)
            return;
        Url url = beanFileUrl;
        try {
            if(!VFS.exists(url)) {
                VFS.delete(url);
            }
            PrintWriter printwriter = new PrintWriter(VFS.getOutputStream(beanFileUrl, true));
            printwriter.println("[PropertyInfo]");
            for(int i = 0; i < propertyInfo.size(); i++) {
                BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(i);
                if(!beanpropertyinfo1.inherited)
                    beanpropertyinfo1.write(printwriter);
            }

            printwriter.println("[IconNames]");
            for(int j = 0; j < iconNames.length; j++)
                printwriter.println(iconNames[j]);

            printwriter.close();
            modified = printwriter.checkError();
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    public BeanDesign() {
        iconNames = new String[]  {
            "", "", "", ""
        };
        nativeChangeSupported = false;
        superPropertyChangeSupported = false;
        superVetoableChangeSupported = false;
        propertyChangeSupported = false;
        vetoableChangeSupported = false;
        sourceTimestamp = -1L;
        suppressTableEvents = false;
    }

    public void setVetoableChangeSupported(boolean flag1) {
        vetoableChangeSupported = flag1;
    }

    public boolean isVetoableChangeSupported() {
        return vetoableChangeSupported;
    }

    public void setPropertyChangeSupported(boolean flag1) {
        propertyChangeSupported = flag1;
    }

    public boolean isPropertyChangeSupported() {
        return propertyChangeSupported;
    }

    public boolean isSuperVetoableChangeSupported() {
        return superVetoableChangeSupported;
    }

    public boolean isSuperPropertyChangeSupported() {
        return superPropertyChangeSupported;
    }

    public void setNativeChangeSupported(boolean flag1) {
        nativeChangeSupported = flag1;
    }

    public boolean isNativeChangeSupported() {
        return nativeChangeSupported;
    }

    public JotPackages getPackageManager() {
        return packageManager;
    }

    public void setSuperName(String s) {
        superName = s;
    }

    public void setPackageName(String s) {
        packageName = s;
    }

    public void setBeanName(String s) {
        beanName = s;
    }

    /**
     * These flags are only ever set to true here, never cleared.
     */
    public void setImplementedInterfaces(ArrayList arraylist) {
        implementedInterfaces = arraylist;
        if(arraylist.contains("javax.ejb.EntityBean"))
            entityBean = true;
        if(arraylist.contains("javax.ejb.SessionBean"))
            sessionBean = true;
        if(arraylist.contains("javax.ejb.SessionSynchronization"))
            sessionSync = true;
        if(arraylist.contains("java.io.Serializable"))
            serializable = true;
    }

    /**
     * Marks events already in the list as listener events and appends the rest as custom events.
     */
    public void setListenerEvents(ArrayList arraylist) {
        for(int i = 0; i < arraylist.size(); i++) {
            int j = eventsModel.indexOf(arraylist.get(i));
            if(j != -1) {
                ((CustomEventInfo)eventsModel.get(j)).listenerEvent = true;
                continue;
            }
            addCustomEvent(arraylist.get(i));
        }

    }

    /**
     * Same as setListenerEvents for source events. A PropertyChange or VetoableChange source event
     * also turns on the matching support flag.
     */
    public void setSourceEvents(ArrayList arraylist) {
        for(int i = 0; i < arraylist.size(); i++) {
            int j = eventsModel.indexOf(arraylist.get(i));
            if(j != -1) {
                ((CustomEventInfo)eventsModel.get(j)).sourceEvent = true;
            } else {
                addCustomEvent(arraylist.get(i));
            }
            // The casts here and in setSuperEvents require every element to be a CustomEventInfo.
            CustomEventInfo customeventinfo = (CustomEventInfo)arraylist.get(i);
            if(customeventinfo.eventSetName.equals("PropertyChange"))
                propertyChangeSupported = true;
            else
            if(customeventinfo.eventSetName.equals("VetoableChange"))
                vetoableChangeSupported = true;
        }

    }

    /**
     * Keeps the superclass events for addSourceEvent and records whether the superclass already
     * fires PropertyChange or VetoableChange.
     */
    public void setSuperEvents(ArrayList arraylist) {
        superEvents = arraylist;
        for(int i = 0; i < arraylist.size(); i++) {
            CustomEventInfo customeventinfo = (CustomEventInfo)arraylist.get(i);
            if(customeventinfo.eventSetName.equals("PropertyChange"))
                superPropertyChangeSupported = true;
            else
            if(customeventinfo.eventSetName.equals("VetoableChange"))
                superVetoableChangeSupported = true;
        }

    }

    public void setPropertyInfo(ArrayList arraylist) {
        propertyInfo = arraylist;
    }

    public void setSuperPropertyInfo(ArrayList arraylist) {
        superPropertyInfo = arraylist;
    }

    /**
     * Commits the source and records its new timestamp only when flag1 is true. The file is always
     * released, so callers must not use it afterwards.
     */
    public void updateTimestamp(JotSourceFile sourcefile, boolean flag1) {
        if(flag1) {
            packageManager.commit(sourcefile);
            sourceTimestamp = sourcefile.getTimestamp();
        }
        packageManager.release(sourcefile);
    }

    public boolean classExists(String s) {
        return CodeUtils.classExists(packageManager, s);
    }

    public boolean isPropertyEditor(String s) {
        return CodeUtils.isPropertyEditor(packageManager, s);
    }

    public boolean isEventListener(String s) {
        return CodeUtils.isEventListener(packageManager, s);
    }

    public String getFullType(String s) {
        return CodeUtils.getFullType(this, node, s);
    }

    public boolean isPrimitiveType(String s) {
        return PropertyCodeGenerator.isPrimitiveType(s);
    }

    public boolean typeExists(String s) {
        return PropertyCodeGenerator.typeExists(this, node, s);
    }

    public String getPropertyEditor(String s) {
        int i = propertyEditors.indexOf(s);
        if(i != -1)
            return propertyEditors.get(i).toString();
        else
            return null;
    }

    /**
     * Looks up an event by full listener class name. For example, "java.awt.event.ActionListener"
     * gives a probe with event set "Action", package "java.awt.event" and class "ActionListener",
     * matched via indexOf against the events list.
     */
    public CustomEventInfo getEventInfo(String s) {
        String s1 = JotNames.getShortClassName(s);
        if(s1.endsWith("Listener"))
            s1 = s1.substring(0, s1.lastIndexOf("Listener"));
        CustomEventInfo customeventinfo = new CustomEventInfo(s1, JotNames.getPackageFromFullClassName(s), "", JotNames.getShortClassName(s));
        int i = eventsModel.indexOf(customeventinfo);
        if(i != -1)
            return (CustomEventInfo)eventsModel.get(i);
        else
            return null;
    }

    /**
     * Properties declared by this bean take precedence over superclass properties of the same
     * name.
     */
    public BeanPropertyInfo getPropertyInfo(String s) {
        BeanPropertyInfo beanpropertyinfo = findPropertyInfo(s);
        if(beanpropertyinfo == null)
            beanpropertyinfo = findSuperPropertyInfo(s);
        return beanpropertyinfo;
    }

    private BeanPropertyInfo findPropertyInfo(String s) {
        for(int i = 0; i < propertyInfo.size(); i++) {
            BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(i);
            if(beanpropertyinfo1.name.equals(s))
                return beanpropertyinfo1;
        }

        return null;
    }

    private BeanPropertyInfo findSuperPropertyInfo(String s) {
        for(int i = 0; i < superPropertyInfo.size(); i++) {
            BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)superPropertyInfo.get(i);
            if(beanpropertyinfo1.name.equals(s))
                return beanpropertyinfo1;
        }

        return null;
    }

    /**
     * Message type 0 is JOptionPane.ERROR_MESSAGE.
     */
    public static void notifyUser(String s) {
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(), s, ResourceStrings.get(87), 0);
    }

    /**
     * Option type 0 is YES_NO_OPTION, and a result of 0 is YES_OPTION, so this returns true only
     * on "Yes".
     */
    public static boolean checkWithUser(String s) {
        return JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), s, ResourceStrings.get(87), 0) == 0;
    }

    public boolean checkRemoveWriter(String s, String s1) {
        String s2 = CodeUtils.makeWriterName(s);
        return checkWithUser(Strings.format(ResourceStrings.get(132), s2, s1));
    }

    public boolean checkRemoveReader(String s, String s1) {
        String s2 = CodeUtils.makeReaderName(s, s1);
        return checkWithUser(Strings.format(ResourceStrings.get(128), s2));
    }

    public void contentsChanged(ListDataEvent listdataevent) {
    }

    public void intervalRemoved(ListDataEvent listdataevent) {
    }

    public void intervalAdded(ListDataEvent listdataevent) {
    }

    /**
     * Dispatches edits by source table. Changes written back from inside the handlers re-enter
     * here unless suppressTableEvents is set.
     */
    public void tableChanged(TableModelEvent tablemodelevent) {
        if(suppressTableEvents)
            return;
        if(tablemodelevent.getSource() == propertyModel)
            onPropertyTableEdited(tablemodelevent);
        else
        if(tablemodelevent.getSource() == beanInfoModel)
            onBeanInfoEdited(tablemodelevent);
    }

    /**
     * Only columns 1 to 4 map to editable fields. Column 0 mirrors the property name and is
     * ignored, which makes the write from onNameEdited a no-op here.
     */
    private void onBeanInfoEdited(TableModelEvent tablemodelevent) {
        int i = tablemodelevent.getColumn();
        int j = tablemodelevent.getFirstRow();
        BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(j)).intValue());
        switch(i) {
        case 1:
            modified = true;
            beanpropertyinfo1.exposed = ((Boolean)beanInfoModel.getValueAt(j, 1)).booleanValue();
            break;

        case 2:
            modified = true;
            beanpropertyinfo1.displayName = beanInfoModel.getValueAt(j, 2).toString();
            break;

        case 3:
            modified = true;
            beanpropertyinfo1.description = beanInfoModel.getValueAt(j, 3).toString();
            break;

        case 4:
            modified = true;
            beanpropertyinfo1.propertyEditorClass = beanInfoModel.getValueAt(j, 4).toString();
            break;

        default:
            break;
        }
    }

    private void onPropertyTableEdited(TableModelEvent tablemodelevent) {
        switch(tablemodelevent.getColumn()) {
        case 0:
            onNameEdited(tablemodelevent);
            break;

        case 1:
            onTypeEdited(tablemodelevent);
            break;

        case 2:
        case 3:
            onReaderWriterEdited(tablemodelevent);
            break;

        case 4:
            onPropertyEditorEdited(tablemodelevent);
            break;

        default:
            break;
        }
    }

    private void onPropertyEditorEdited(TableModelEvent tablemodelevent) {
        int i = tablemodelevent.getFirstRow();
        BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(i)).intValue());
        String s = (String)propertyModel.getValueAt(i, 0);
        String s2 = (String)propertyModel.getValueAt(i, 1);
        String s1 = (String)propertyModel.getValueAt(i, 4);
        // The edited values are read but not applied.
    }

    /**
     * Column 2 is the reader checkbox and column 3 the writer checkbox. Clearing one asks before
     * deleting the accessor. If the user declines, the checkbox is set back to true.
     */
    private void onReaderWriterEdited(TableModelEvent tablemodelevent) {
        int i = tablemodelevent.getColumn();
        int j = tablemodelevent.getFirstRow();
        BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(j)).intValue());
        if(i == 2) {
            if(((Boolean)propertyModel.getValueAt(j, 2)).booleanValue())
                addReader(beanpropertyinfo1);
            else
            if(checkRemoveReader(beanpropertyinfo1.name, beanpropertyinfo1.type))
                removeReader(beanpropertyinfo1);
            else {
                suppressTableEvents = true;
                propertyModel.setValueAt(new Boolean(true), j, 2);
                suppressTableEvents = false;
            }
        } else
        if(i == 3)
            if(((Boolean)propertyModel.getValueAt(j, 3)).booleanValue())
                addWriter(beanpropertyinfo1);
            else
            if(checkRemoveWriter(beanpropertyinfo1.name, beanpropertyinfo1.type))
                removeWriter(beanpropertyinfo1);
            else {
                suppressTableEvents = true;
                propertyModel.setValueAt(new Boolean(true), j, 3);
                suppressTableEvents = false;
            }
    }

    /**
     * An accepted type is stored in its full form as resolved by getFullType. An unknown type is
     * reported, and the cell is restored to the old type.
     */
    private void onTypeEdited(TableModelEvent tablemodelevent) {
        int i = tablemodelevent.getFirstRow();
        BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(i)).intValue());
        String s = (String)propertyModel.getValueAt(i, 1);
        String s2 = beanpropertyinfo1.type;
        // Writing the resolved type back re-enters here, and the equal values then stop it.
        if(!s2.equals(s)) {
            String s1 = getFullType(s);
            if(s1 != null) {
                modified = true;
                beanpropertyinfo1.type = s1;
                PropertyCodeGenerator.changePropertyType(this, node, s2, beanpropertyinfo1);
                propertyModel.setValueAt(s1, i, 1);
            } else {
                notifyUser(Strings.format(ResourceStrings.get(17), s));
                propertyModel.setValueAt(s2, i, 1);
            }
        }
    }

    /**
     * Rejects a name that is not a valid identifier, or that is already used by this bean or by a
     * superclass property. In both cases the cell is put back to the old name.
     */
    private void onNameEdited(TableModelEvent tablemodelevent) {
        int i = tablemodelevent.getFirstRow();
        BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(i)).intValue());
        String s = (String)propertyModel.getValueAt(i, 0);
        String s2 = beanpropertyinfo1.name;
        String s1 = (String)propertyModel.getValueAt(i, 1);
        // The reverting setValueAt re-enters this handler, and this equality check makes that
        // second pass a no-op.
        if(s2.equals(s))
            return;
        if(!JotNames.isValidIdentifier(s)) {
            notifyUser(Strings.format(ResourceStrings.get(80), s));
            propertyModel.setValueAt(s2, i, 0);
        } else
        if(getPropertyInfo(s) != null) {
            notifyUser(Strings.format(ResourceStrings.get(120), s));
            propertyModel.setValueAt(s2, i, 0);
        } else {
            modified = true;
            beanpropertyinfo1.name = s;
            PropertyCodeGenerator.changePropertyName(this, node, s2, beanpropertyinfo1);
            // Keeps the BeanInfo table's name column in step with the property table.
            beanInfoModel.setValueAt(beanpropertyinfo1.name, i, 0);
        }
    }

    /**
     * Generates or removes serialization code only when the requested state differs from the
     * current one.
     */
    public void supportSerialization(boolean flag1) {
        if(!serializable && flag1) {
            serializable = true;
            modified = true;
            CodeUtils.addSerialization(this, node);
        } else
        if(serializable && !flag1) {
            serializable = false;
            modified = true;
            CodeUtils.removeSerialization(this, node);
        }
    }

    public boolean isSerializable() {
        return serializable;
    }

    public boolean isSessionSyncBean() {
        return sessionSync;
    }

    public boolean isEntityBean() {
        return entityBean;
    }

    public boolean isSessionBean() {
        return sessionBean;
    }

    public boolean isEnterpriseBean() {
        return sessionBean || entityBean;
    }

    public String getSuperName() {
        return superName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBeanName() {
        return beanName;
    }

    public ListModel getPropertyEditors() {
        return propertyEditors;
    }

    /**
     * Includes the default editor entry at position 0.
     */
    public String[] getEditorStrings() {
        String as[] = new String[propertyEditors.getSize()];
        for(int i = 0; i < propertyEditors.getSize(); i++)
            as[i] = propertyEditors.get(i).toString();

        return as;
    }

    public void generateCustomEditor(String s, String s1, boolean flag1) {
        modified = true;
        PropertyEditorGenerator.generateCustomEditor(this, node, s, s1, flag1);
        updateEditors(packageName + "." + s);
    }

    public void generateIntegerTagEditor(String s, Vector vector) {
        modified = true;
        PropertyEditorGenerator.generateIntegerTagEditor(this, node, s, vector);
        updateEditors(packageName + "." + s);
    }

    public void generateStringTagEditor(String s, Vector vector) {
        modified = true;
        PropertyEditorGenerator.generateStringTagEditor(this, node, s, vector);
        updateEditors(packageName + "." + s);
    }

    public void generateStringListEditor(String s, Vector vector) {
        modified = true;
        PropertyEditorGenerator.generateStringListEditor(this, node, s, vector);
        updateEditors(packageName + "." + s);
    }

    public void addCustomEditor(String s) {
        // The key index is size - 1 because of the default entry at position 0. With the default
        // plus two editors (size 3), the new key is JbxPropertyEditor2. Unlike updateEditors, this
        // does not check for duplicates.
        project.setProperty("JbxPropertyEditor" + (propertyEditors.getSize() - 1), s);
        propertyEditors.addElement(s);
    }

    /**
     * Adds the editor to the list and the project only when it is not already listed.
     */
    public void updateEditors(String s) {
        if(!propertyEditors.contains(s)) {
            project.setProperty("JbxPropertyEditor" + (propertyEditors.getSize() - 1), s);
            propertyEditors.addElement(s);
        }
    }

    /**
     * Returns true when no editor of that name exists, otherwise the user's answer to overwriting
     * it.
     */
    public boolean testGenerateEditor(String s) {
        if(CodeUtils.editorExists(project, packageName, s))
            return checkWithUser(ResourceStrings.get(107));
        else
            return true;
    }

    public void generateEvent(CustomEventInfo customeventinfo, Object aobj[]) {
        modified = true;
        EventSourceGenerator.generateEvent(this, node, customeventinfo.eventSetName, aobj);
        if(!eventsModel.contains(customeventinfo))
            addCustomEvent(customeventinfo);
    }

    /**
     * The prompt names whichever of the event class and listener already exist. Returns false only
     * if the user declines.
     */
    public boolean testGenerateEvent(String s) {
        boolean flag1 = CodeUtils.eventExists(project, packageName, s);
        boolean flag2 = CodeUtils.listenerExists(project, packageName, s);
        String s1 = null;
        if(flag1 || flag2) {
            if(flag1 && flag2)
                s1 = ResourceStrings.get(109);
            else
            if(flag1)
                s1 = ResourceStrings.get(108);
            else
            if(flag2)
                s1 = ResourceStrings.get(110);
            if(!checkWithUser(s1))
                return false;
        }
        return true;
    }

    public ArrayList getImplementedInterfaces() {
        return implementedInterfaces;
    }

    public void removeEventListener(CustomEventInfo customeventinfo) {
        modified = true;
        EventSourceGenerator.removeEventListener(this, node, customeventinfo);
    }

    public void addEventListener(CustomEventInfo customeventinfo) {
        modified = true;
        EventSourceGenerator.addEventListener(this, node, customeventinfo);
    }

    public void removeSourceEvent(CustomEventInfo customeventinfo) {
        modified = true;
        EventSourceGenerator.removeSourceEvent(this, node, customeventinfo);
    }

    public void addSourceEvent(CustomEventInfo customeventinfo) {
        modified = true;
        // Tells the generator whether the superclass already fires this event.
        EventSourceGenerator.addSourceEvent(this, node, customeventinfo, superEvents.contains(customeventinfo));
    }

    /**
     * Codes: 1 adds a source event, 2 removes one, 3 adds a listener, 4 removes one. Declining a
     * removal puts the event's flag back to true.
     */
    public void eventChange(CustomEventInfo customeventinfo, int i) {
        switch(i) {
        case 4:
            if(checkWithUser(Strings.format(ResourceStrings.get(129), customeventinfo.eventSetName)))
                removeEventListener(customeventinfo);
            else
                customeventinfo.listenerEvent = true;
            break;

        case 3:
            addEventListener(customeventinfo);
            break;

        case 2:
            if(checkWithUser(Strings.format(ResourceStrings.get(133), customeventinfo.eventSetName)))
                removeSourceEvent(customeventinfo);
            else
                customeventinfo.sourceEvent = true;
            break;

        case 1:
            addSourceEvent(customeventinfo);
            break;

        default:
            break;
        }
    }

    public String[] getIconNames() {
        return iconNames;
    }

    /**
     * Slots are numbered from 1 to 4. Any other value changes no icon but still marks the design
     * modified.
     */
    public void setIcon(int i, String s) {
        modified = true;
        switch(i) {
        case 1:
            iconNames[0] = s;
            break;

        case 2:
            iconNames[1] = s;
            break;

        case 3:
            iconNames[2] = s;
            break;

        case 4:
            iconNames[3] = s;
            break;

        default:
            break;
        }
    }

    public void addFile(String s) {
        CodeUtils.addFile(project, s);
    }

    public JavaFileNode getNode() {
        return node;
    }

    public JBProject getProject() {
        return project;
    }

    /**
     * Asks before overwriting an existing BeanInfo class and does nothing if the user declines.
     */
    public void generateBeanInfo(boolean flag1) {
        if(CodeUtils.beanInfoExists(project, packageName, beanName) && !checkWithUser(ResourceStrings.get(106)))
            return;
        modified = true;
        CodeUtils.generateBeanInfo(this, node, propertyInfo, iconNames, flag1);
    }

    /**
     * The index is recorded before the add, so it equals the new element's position. The rows are
     * appended and not re-sorted.
     */
    public void addProperty(BeanPropertyInfo beanpropertyinfo1, boolean flag1) {
        modified = true;
        rowToPropertyIndex.add(new Integer(propertyInfo.size()));
        propertyInfo.add(beanpropertyinfo1);
        int i = propertyModel.getRowCount();
        Vector vector = new Vector();
        vector.add(beanpropertyinfo1.name);
        vector.add(beanpropertyinfo1.type);
        vector.add(new Boolean(beanpropertyinfo1.readMethod != null));
        vector.add(new Boolean(beanpropertyinfo1.writeMethod != null));
        // Constrained takes precedence over bound when both are set, as in populateTables.
        vector.add(beanpropertyinfo1.constrained ? constrainedStr : beanpropertyinfo1.bound ? boundStr : noneStr);
        propertyModel.addRow(vector);
        Vector vector1 = new Vector();
        vector1.add(beanpropertyinfo1.name);
        vector1.add(new Boolean(beanpropertyinfo1.exposed));
        vector1.add(beanpropertyinfo1.displayName);
        vector1.add(beanpropertyinfo1.description);
        vector1.add(beanpropertyinfo1.propertyEditorClass);
        beanInfoModel.addRow(vector1);
        PropertyCodeGenerator.addProperty(this, node, beanpropertyinfo1, flag1);
    }

    /**
     * Removes one row from both tables and its entry in propertyInfo, after the user confirms.
     * Table rows and propertyInfo indices differ, because inherited entries have no row and rows
     * added later are appended without re-sorting.
     */
    public void removeProperty(int i) {
        if(i < 0 || i >= propertyModel.getRowCount())
            return;
        modified = true;
        int j = ((Integer)rowToPropertyIndex.get(i)).intValue();
        BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(j);
        if(checkWithUser(Strings.format(ResourceStrings.get(130), beanpropertyinfo1.name))) {
            PropertyCodeGenerator.removeProperty(this, node, beanpropertyinfo1);
            // Every mapped index at or above j moves down by one to match propertyInfo.remove(j).
            // For example, the map [0, 2, 3] with row 1 removed (j = 2) becomes [0, 1, 2], and
            // after remove(1) it is [0, 2].
            for(int k = 0; k < rowToPropertyIndex.size(); k++) {
                int l = ((Integer)rowToPropertyIndex.get(k)).intValue();
                if(l >= j)
                    rowToPropertyIndex.set(k, new Integer(l - 1));
            }

            // The map entry and propertyInfo are updated before the rows are removed, so rows and
            // map never disagree while a table event is pending.
            rowToPropertyIndex.remove(i);
            propertyInfo.remove(j);
            // removeRow fires tableChanged, and the handlers index rowToPropertyIndex by row, so
            // events are muted until both tables have lost the row.
            suppressTableEvents = true;
            propertyModel.removeRow(i);
            beanInfoModel.removeRow(i);
            suppressTableEvents = false;
        }
    }

    private void removeWriter(BeanPropertyInfo beanpropertyinfo1) {
        modified = true;
        // applyPropertyKind codes used here: 1 adds a reader, 2 adds a writer, 3 removes a reader,
        // 4 removes a writer.
        PropertyCodeGenerator.applyPropertyKind(this, node, beanpropertyinfo1, 4, false);
    }

    private void removeReader(BeanPropertyInfo beanpropertyinfo1) {
        modified = true;
        PropertyCodeGenerator.applyPropertyKind(this, node, beanpropertyinfo1, 3, false);
    }

    private void addWriter(BeanPropertyInfo beanpropertyinfo1) {
        modified = true;
        PropertyCodeGenerator.applyPropertyKind(this, node, beanpropertyinfo1, 2, findSuperPropertyInfo(beanpropertyinfo1.name) != null);
    }

    /**
     * The last argument tells the generator whether a superclass declares a property of the same
     * name.
     */
    private void addReader(BeanPropertyInfo beanpropertyinfo1) {
        modified = true;
        PropertyCodeGenerator.applyPropertyKind(this, node, beanpropertyinfo1, 1, findSuperPropertyInfo(beanpropertyinfo1.name) != null);
    }

    public ListModel getEventsModel() {
        return eventsModel;
    }

    public TableModel getBeanInfoModel() {
        return beanInfoModel;
    }

    public TableModel getPropertyModel() {
        return propertyModel;
    }

    /**
     * The source file is released before returning, so only the flag outlives the call.
     */
    public boolean checkReadOnly() {
        JotSourceFile sourcefile = packageManager.getSourceFile(node.getUrl());
        boolean flag1 = sourcefile.isReadOnly();
        packageManager.release(sourcefile);
        return flag1;
    }

    /**
     * The header at position 0 is inserted only if missing, and each new event goes to position 1,
     * so the most recently added custom event is listed first.
     */
    public void addCustomEvent(Object obj) {
        if(!eventsModel.get(0).equals(ResourceStrings.get(25)))
            eventsModel.add(0, ResourceStrings.get(25));
        eventsModel.add(1, obj);
        CustomEventInfo customeventinfo = (CustomEventInfo)obj;
        // Records the event's full listener class name under the next JbxEventListener key.
        // customEventCount counts from 0 for each instance.
        project.setProperty("JbxEventListener" + customEventCount++, customeventinfo.packageName + '.' + customeventinfo.className);
    }

    /**
     * Position 0 holds the default editor, and project keys JbxPropertyEditor0, 1, ... follow
     * until a key is missing or empty. Key n therefore sits at list position n + 1.
     */
    private DefaultListModel createEditorModel() {
        DefaultListModel defaultlistmodel = new DefaultListModel();
        defaultlistmodel.addElement(CodeUtils.defaultEditorString);
        int i = 0;
        String s = project.getProperty("JbxPropertyEditor" + i++);
        for(; s != null && s.length() > 0; s = project.getProperty("JbxPropertyEditor" + i++))
            defaultlistmodel.addElement(s);

        return defaultlistmodel;
    }

    private DefaultListModel createEventModel() {
        DefaultListModel defaultlistmodel = new DefaultListModel();
        defaultlistmodel.addElement(ResourceStrings.get(0));
        for(int i = 0; i < EventSourceGenerator.awtEventArray.length; i++)
            defaultlistmodel.addElement(new CustomEventInfo(EventSourceGenerator.awtEventArray[i][0], EventSourceGenerator.awtEventArray[i][1], EventSourceGenerator.awtEventArray[i][2], EventSourceGenerator.awtEventArray[i][3]));

        defaultlistmodel.addElement(ResourceStrings.get(142));
        for(int j = 0; j < EventSourceGenerator.swingEventArray.length; j++)
            defaultlistmodel.addElement(new CustomEventInfo(EventSourceGenerator.swingEventArray[j][0], EventSourceGenerator.swingEventArray[j][1], EventSourceGenerator.swingEventArray[j][2], EventSourceGenerator.swingEventArray[j][3]));

        return defaultlistmodel;
    }

    /**
     * Inherited properties get no row, so row numbers can differ from propertyInfo indices.
     * rowToPropertyIndex holds the pairing.
     */
    private void populateTables() {
        for(int i = 0; i < propertyInfo.size(); i++) {
            BeanPropertyInfo beanpropertyinfo1 = (BeanPropertyInfo)propertyInfo.get(i);
            if(beanpropertyinfo1.inherited)
                continue;
            Vector vector = new Vector();
            vector.addElement(beanpropertyinfo1.name);
            vector.addElement(beanpropertyinfo1.type);
            vector.addElement(new Boolean(beanpropertyinfo1.readMethod != null));
            vector.addElement(new Boolean(beanpropertyinfo1.writeMethod != null));
            if(beanpropertyinfo1.constrained)
                vector.addElement(constrainedStr);
            else
            if(beanpropertyinfo1.bound)
                vector.addElement(boundStr);
            else
                vector.addElement(noneStr);
            propertyModel.addRow(vector);
            Vector vector1 = new Vector();
            vector1.addElement(beanpropertyinfo1.name);
            vector1.addElement(new Boolean(beanpropertyinfo1.exposed));
            vector1.addElement(beanpropertyinfo1.displayName);
            vector1.addElement(beanpropertyinfo1.description);
            vector1.addElement(beanpropertyinfo1.propertyEditorClass);
            beanInfoModel.addRow(vector1);
            rowToPropertyIndex.add(new Integer(i));
        }

    }

    private DefaultTableModel createBeanInfoTableModel() {
        DefaultTableModel defaulttablemodel = new BooleanColumnTableModel(0, 5);
        Vector vector = new Vector();
        vector.addElement(ResourceStrings.get(88));
        vector.addElement(ResourceStrings.get(54));
        vector.addElement(ResourceStrings.get(32));
        vector.addElement(ResourceStrings.get(30));
        vector.addElement(ResourceStrings.get(35));
        defaulttablemodel.setColumnIdentifiers(vector);
        return defaulttablemodel;
    }

    private DefaultTableModel createPropertyTableModel() {
        DefaultTableModel defaulttablemodel = new MixedColumnTableModel(0, 5);
        Vector vector = new Vector();
        vector.addElement(ResourceStrings.get(88));
        vector.addElement(ResourceStrings.get(143));
        vector.addElement(ResourceStrings.get(125));
        vector.addElement(ResourceStrings.get(145));
        vector.addElement(ResourceStrings.get(12));
        defaulttablemodel.setColumnIdentifiers(vector);
        return defaulttablemodel;
    }

    private void sortProperties() {
        Collections.sort(propertyInfo, new PropertyComparator());
    }

    /**
     * Rebuilds every model from the source file, unless the file's timestamp equals the one
     * recorded at the last load. Returns false when CodeUtils.readNode fails, leaving fresh but
     * empty models.
     */
    public boolean initializeData(JBProject jbproject, JavaFileNode javafilenode) {
        project = jbproject;
        node = javafilenode;
        packageManager = (JBPackages)jbproject.getJotPackages();
        JotFile jotfile = packageManager.getSourceFile(node.getUrl());
        packageManager.release(jotfile);
        // sourceTimestamp starts at -1, so the first call always loads.
        if(sourceTimestamp == jotfile.getTimestamp())
            return true;
        // Keeps the previous in-memory property settings so restorePropertyState merges them
        // instead of rereading the .jbx file. On the first load this is null, and the file is
        // read.
        fileProperties = propertyInfo;
        sessionBean = false;
        entityBean = false;
        sessionSync = false;
        serializable = false;
        modified = false;
        propertyModel = createPropertyTableModel();
        beanInfoModel = createBeanInfoTableModel();
        eventsModel = createEventModel();
        propertyEditors = createEditorModel();
        // readNode fills in names, interfaces, events and properties through the setters. The
        // flags above are reset first because setImplementedInterfaces only ever sets them to
        // true.
        if(!CodeUtils.readNode(this, jbproject, javafilenode))
            return false;
        sourceTimestamp = jotfile.getTimestamp();
        rowToPropertyIndex = new ArrayList();
        // Order matters: the saved settings are merged before sorting, and sorting comes before
        // populateTables records row-to-index pairs.
        restorePropertyState();
        sortProperties();
        populateTables();
        // Listeners are attached only after the tables are filled, so the addRow calls in
        // populateTables do not reach tableChanged.
        propertyModel.addTableModelListener(this);
        beanInfoModel.addTableModelListener(this);
        eventsModel.addListDataListener(this);
        propertyEditors.addListDataListener(this);
        return true;
    }

}
