/*
 * Backs a bean designer for one Java source file: it loads the bean's properties, events,
 * interfaces and property editors, shows them in Swing list and table models, and turns user edits
 * in those models into calls on code generators that rewrite the source. initializeData must run
 * first; it binds the project, file node and package manager, rebuilds every model from the parsed
 * source, merges saved BeanInfo attributes back in, and only then starts listening for table
 * edits. tableChanged dispatches edits from the two tables by column, using rowToPropertyIndex to
 * reach the matching entry of the sorted property list. saveProperties writes the bean's own
 * properties and four icon names to a sidecar .jbx file that loadFileProperties reads back.
 */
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

/**
 * Listens to its own models as TableModelListener and ListDataListener; the models are created and
 * registered in initializeData.
 */
class BeanDesign implements TableModelListener, ListDataListener {

    static Class sessionBeanClass;
    static Class entityBeanClass;

    /**
     * Binding labels in the order none, bound, constrained; these are the same strings placed in
     * column 4 of the property table.
     */
    public static final String[] defaultBindings;
    /**
     * Same text as the prefix of the project property keys that record custom event listener
     * classes, numbered from 0 as in addCustomEvent.
     */
    public static final String LISTENER_KEY = "JbxEventListener";
    /**
     * Same text as the prefix of the project property keys that list extra property editor
     * classes, numbered from 0; createEditorModel reads them back until a key is missing or empty.
     */
    public static final String EDITOR_KEY = "JbxPropertyEditor";
    public static final String constrainedStr;
    public static final String boundStr;
    public static final String noneStr = ResourceStrings.get(100);

    /**
     * Set around programmatic setValueAt and removeRow calls so that tableChanged ignores the
     * events those calls fire.
     */
    private boolean suppressTableEvents;
    /**
     * Location of the .jbx sidecar; set by loadFileProperties and null until then, in which case
     * saveProperties does nothing.
     */
    private Url beanFileUrl;
    /**
     * Timestamp of the source when the models were last built, -1 before any successful load;
     * initializeData skips the rebuild when the file's timestamp matches it.
     */
    private long sourceTimestamp;
    /**
     * Set by each edit; saveProperties overwrites it with the writer's error state.
     */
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
    /**
     * Four icon names kept at indexes 0 to 3; setIcon addresses them as slots 1 to 4.
     */
    private String[] iconNames;
    /**
     * Number for the next JbxEventListener project key; starts at 0 for each instance.
     */
    private int customEventCount = 0;

    /**
     * The default editor entry at index 0, followed by the editor classes known to the project.
     */
    private DefaultListModel propertyEditors;
    /**
     * Mixes plain header strings with CustomEventInfo entries.
     */
    private DefaultListModel eventsModel;
    private DefaultTableModel beanInfoModel;
    private DefaultTableModel propertyModel;
    /**
     * Maps each table row to an index in propertyInfo. The tables show only non-inherited
     * properties, so row numbers and list indexes differ: with propertyInfo [inherited a, b, c],
     * rows 0 and 1 map to 1 and 2.
     */
    private ArrayList rowToPropertyIndex;
    private ArrayList implementedInterfaces;
    private ArrayList superEvents;
    /**
     * Saved attributes to merge into freshly read properties: the previous propertyInfo during a
     * reload, or the .jbx contents on the first load; cleared once merged.
     */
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
        // The labels are fetched before defaultBindings is built from them; noneStr is already set
        // by its own initializer.
        boundStr = ResourceStrings.get(14);
        constrainedStr = ResourceStrings.get(21);
        defaultBindings = new String[] {
            noneStr, boundStr, constrainedStr
        };
    }

    /**
     * Resolves a class by name and turns a missing class into NoClassDefFoundError, an unchecked
     * error, so callers need no try block.
     */
    static Class loadClass(String className) {
        Class loadedClass;
        try {
            loadedClass = Class.forName(className);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return loadedClass;
    }

    /**
     * Fills at most four icon slots from consecutive lines, stopping early at end of input; slots
     * past the last line read keep their current values, so a short file leaves the constructor's
     * empty names.
     */
    private void readIconNames(BufferedReader bufferedreader) throws IOException {
        String line = bufferedreader.readLine();
        int i = 0;
        do {
            if(i >= 4)
                return;
            if(line == null)
                return;
            iconNames[i] = line;
            line = bufferedreader.readLine();
            i++;
        } while(true);
    }

    /**
     * Parses one BeanPropertyInfo per nonblank line until end of input or a line starting with
     * "[". That section line is consumed and discarded, which lets the caller go straight on to
     * the icon names.
     */
    private ArrayList readProperties(BufferedReader bufferedreader) throws IOException {
        ArrayList properties = new ArrayList();
        for(String line = bufferedreader.readLine(); line != null && !line.startsWith("["); line = bufferedreader.readLine())
            if(line.length() > 0)
                properties.add(BeanPropertyInfo.read(line));

        return properties;
    }

    /**
     * Reads the .jbx file for this bean and returns its properties, or null when the file does not
     * exist. The layout mirrors saveProperties: a header line, property lines, a second header,
     * then icon names.
     */
    private ArrayList loadFileProperties() {
        // The URL is recorded even when the file is missing, so a later saveProperties still has a
        // target.
        beanFileUrl = CodeUtils.makeFileUrl(project, packageName, beanName + ".jbx");
        if(!VFS.exists(beanFileUrl))
            return null;
        ArrayList properties = null;
        BufferedReader bufferedreader = null;
        try {
            bufferedreader = new BufferedReader(new InputStreamReader(VFS.getInputStream(beanFileUrl)));
            // Skips the [PropertyInfo] header that saveProperties writes first.
            bufferedreader.readLine();
            properties = readProperties(bufferedreader);
            readIconNames(bufferedreader);
        }
        catch(IOException ioexception) {
            // On a read error the trace is printed and whatever was parsed is returned: null if
            // readProperties failed, the full list if only the icon names failed.
            ioexception.printStackTrace();
        }
        finally {
            if(bufferedreader != null)
                try { bufferedreader.close(); } catch(IOException ioexception1) { }
        }
        return properties;
    }

    /**
     * Copies saved binding and BeanInfo attributes onto each non-inherited property whose name and
     * type both match a saved entry; the first match wins. A property renamed or retyped in the
     * source finds no match and keeps its current values.
     */
    private void mergeFileProperties() {
        for(int i = 0; i < propertyInfo.size(); i++) {
            BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(i);
            if(property.inherited)
                continue;
            for(int j = 0; j < fileProperties.size(); j++) {
                BeanPropertyInfo savedProperty = (BeanPropertyInfo)fileProperties.get(j);
                if(!property.inherited && property.name.equals(savedProperty.name) && property.type.equals(savedProperty.type)) {
                    property.bound = savedProperty.bound;
                    property.constrained = savedProperty.constrained;
                    property.displayName = savedProperty.displayName;
                    property.description = savedProperty.description;
                    property.exposed = savedProperty.exposed;
                    property.propertyEditorClass = savedProperty.propertyEditorClass;
                    break;
                }
            }

        }

    }

    /**
     * Falls back to the .jbx file only when no previous list is available, which is the case on
     * the first load; on a reload the attributes come from the in-memory list. fileProperties is
     * cleared either way so the old list is not held.
     */
    private void restorePropertyState() {
        if(fileProperties == null)
            fileProperties = loadFileProperties();
        if(fileProperties != null)
            mergeFileProperties();
        fileProperties = null;
    }

    /**
     * Writes the .jbx sidecar in the layout loadFileProperties reads: a [PropertyInfo] header, one
     * line per non-inherited property, an [IconNames] header and the four icon names.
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
                BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(i);
                if(!property.inherited)
                    property.write(printwriter);
            }

            printwriter.println("[IconNames]");
            for(int j = 0; j < iconNames.length; j++)
                printwriter.println(iconNames[j]);

            printwriter.close();
            // After close, modified is true only if the writer reported an error, so a failed
            // write leaves the design marked as changed.
            modified = printwriter.checkError();
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    /**
     * Starts with four empty icon names, every change-support flag off and -1 as the recorded
     * timestamp, the value initializeData compares against.
     */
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

    public void setVetoableChangeSupported(boolean supported) {
        vetoableChangeSupported = supported;
    }

    public boolean isVetoableChangeSupported() {
        return vetoableChangeSupported;
    }

    public void setPropertyChangeSupported(boolean supported) {
        propertyChangeSupported = supported;
    }

    public boolean isPropertyChangeSupported() {
        return propertyChangeSupported;
    }

    /**
     * This flag and the one below are set by setSuperEvents when the superclass already fires that
     * event set.
     */
    public boolean isSuperVetoableChangeSupported() {
        return superVetoableChangeSupported;
    }

    public boolean isSuperPropertyChangeSupported() {
        return superPropertyChangeSupported;
    }

    public void setNativeChangeSupported(boolean supported) {
        nativeChangeSupported = supported;
    }

    public boolean isNativeChangeSupported() {
        return nativeChangeSupported;
    }

    public JotPackages getPackageManager() {
        return packageManager;
    }

    public void setSuperName(String name) {
        superName = name;
    }

    public void setPackageName(String name) {
        packageName = name;
    }

    public void setBeanName(String name) {
        beanName = name;
    }

    /**
     * Stores the interface names and raises the EJB and serialization flags they imply. Flags are
     * only set here, never cleared; initializeData clears them before each reload so a removed
     * interface does not linger.
     */
    public void setImplementedInterfaces(ArrayList interfaces) {
        implementedInterfaces = interfaces;
        if(interfaces.contains("javax.ejb.EntityBean"))
            entityBean = true;
        if(interfaces.contains("javax.ejb.SessionBean"))
            sessionBean = true;
        if(interfaces.contains("javax.ejb.SessionSynchronization"))
            sessionSync = true;
        if(interfaces.contains("java.io.Serializable"))
            serializable = true;
    }

    /**
     * Marks each listener event set already in the events model; a set not found is added through
     * addCustomEvent, which also records it as a project property. Matching uses CustomEventInfo
     * equality.
     */
    public void setListenerEvents(ArrayList events) {
        for(int i = 0; i < events.size(); i++) {
            int j = eventsModel.indexOf(events.get(i));
            if(j != -1) {
                ((CustomEventInfo)eventsModel.get(j)).listenerEvent = true;
                continue;
            }
            addCustomEvent(events.get(i));
        }

    }

    /**
     * Same merge as setListenerEvents, but for event sets the bean fires. Every entry must be a
     * CustomEventInfo, and a PropertyChange or VetoableChange set turns on the matching
     * change-support flag.
     */
    public void setSourceEvents(ArrayList events) {
        for(int i = 0; i < events.size(); i++) {
            int j = eventsModel.indexOf(events.get(i));
            if(j != -1) {
                ((CustomEventInfo)eventsModel.get(j)).sourceEvent = true;
            } else {
                addCustomEvent(events.get(i));
            }
            CustomEventInfo customeventinfo = (CustomEventInfo)events.get(i);
            if(customeventinfo.eventSetName.equals("PropertyChange"))
                propertyChangeSupported = true;
            else
            if(customeventinfo.eventSetName.equals("VetoableChange"))
                vetoableChangeSupported = true;
        }

    }

    /**
     * Keeps the superclass's event sets for addSourceEvent and notes whether the superclass
     * already fires property or vetoable change events.
     */
    public void setSuperEvents(ArrayList events) {
        superEvents = events;
        for(int i = 0; i < events.size(); i++) {
            CustomEventInfo customeventinfo = (CustomEventInfo)events.get(i);
            if(customeventinfo.eventSetName.equals("PropertyChange"))
                superPropertyChangeSupported = true;
            else
            if(customeventinfo.eventSetName.equals("VetoableChange"))
                superVetoableChangeSupported = true;
        }

    }

    /**
     * The list is kept, not copied; later sorting, additions and removals act on the caller's
     * list.
     */
    public void setPropertyInfo(ArrayList properties) {
        propertyInfo = properties;
    }

    public void setSuperPropertyInfo(ArrayList properties) {
        superPropertyInfo = properties;
    }

    /**
     * Commits the source and records its new timestamp only when commit is true. The file is always
     * released, so callers must not use it afterwards.
     */
    public void updateTimestamp(JotSourceFile sourcefile, boolean commit) {
        if(commit) {
            packageManager.commit(sourcefile);
            // Recording the new timestamp lets the next initializeData treat the designer's own
            // write as already loaded and skip a rebuild.
            sourceTimestamp = sourcefile.getTimestamp();
        }
        packageManager.release(sourcefile);
    }

    public boolean classExists(String className) {
        return CodeUtils.classExists(packageManager, className);
    }

    public boolean isPropertyEditor(String className) {
        return CodeUtils.isPropertyEditor(packageManager, className);
    }

    public boolean isEventListener(String className) {
        return CodeUtils.isEventListener(packageManager, className);
    }

    /**
     * Resolves a typed name to a full type name; onTypeEdited treats a null result as an unknown
     * type.
     */
    public String getFullType(String typeName) {
        return CodeUtils.getFullType(this, node, typeName);
    }

    public boolean isPrimitiveType(String typeName) {
        return PropertyCodeGenerator.isPrimitiveType(typeName);
    }

    public boolean typeExists(String typeName) {
        return PropertyCodeGenerator.typeExists(this, node, typeName);
    }

    /**
     * Returns the stored entry equal to the given name, or null when that editor is not listed.
     */
    public String getPropertyEditor(String editorName) {
        int i = propertyEditors.indexOf(editorName);
        if(i != -1)
            return propertyEditors.get(i).toString();
        else
            return null;
    }

    /**
     * Builds a probe from a listener class name and returns the matching entry in the events
     * model, or null. The set name drops the last "Listener": for ActionListener it is Action. The
     * probe's third field is empty, so a match depends on how CustomEventInfo defines equality.
     */
    public CustomEventInfo getEventInfo(String listenerClassName) {
        String eventSetName = JotNames.getShortClassName(listenerClassName);
        if(eventSetName.endsWith("Listener"))
            eventSetName = eventSetName.substring(0, eventSetName.lastIndexOf("Listener"));
        CustomEventInfo customeventinfo = new CustomEventInfo(eventSetName, JotNames.getPackageFromFullClassName(listenerClassName), "", JotNames.getShortClassName(listenerClassName));
        int i = eventsModel.indexOf(customeventinfo);
        if(i != -1)
            return (CustomEventInfo)eventsModel.get(i);
        else
            return null;
    }

    /**
     * Searches the bean's own properties first and falls back to the superclass list, so an own
     * property hides an inherited one of the same name.
     */
    public BeanPropertyInfo getPropertyInfo(String name) {
        BeanPropertyInfo beanpropertyinfo = findPropertyInfo(name);
        if(beanpropertyinfo == null)
            beanpropertyinfo = findSuperPropertyInfo(name);
        return beanpropertyinfo;
    }

    private BeanPropertyInfo findPropertyInfo(String name) {
        for(int i = 0; i < propertyInfo.size(); i++) {
            BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(i);
            if(property.name.equals(name))
                return property;
        }

        return null;
    }

    private BeanPropertyInfo findSuperPropertyInfo(String name) {
        for(int i = 0; i < superPropertyInfo.size(); i++) {
            BeanPropertyInfo property = (BeanPropertyInfo)superPropertyInfo.get(i);
            if(property.name.equals(name))
                return property;
        }

        return null;
    }

    /**
     * Shows a modal error dialog over the active browser window; the designer's messages share one
     * title resource.
     */
    public static void notifyUser(String message) {
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(), message, ResourceStrings.get(87), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns true only on "Yes".
     */
    public static boolean checkWithUser(String message) {
        return JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), message, ResourceStrings.get(87), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * Asks before deleting the writer, naming the writer method built from the property name, and
     * the property type.
     */
    public boolean checkRemoveWriter(String propertyName, String type) {
        String writerName = CodeUtils.makeWriterName(propertyName);
        return checkWithUser(Strings.format(ResourceStrings.get(132), writerName, type));
    }

    /**
     * Same as checkRemoveWriter for the reader; the reader name depends on the type as well as on
     * the property name.
     */
    public boolean checkRemoveReader(String propertyName, String type) {
        String readerName = CodeUtils.makeReaderName(propertyName, type);
        return checkWithUser(Strings.format(ResourceStrings.get(128), readerName));
    }

    /**
     * Empty: changes to the events and editor list models cause no action.
     */
    public void contentsChanged(ListDataEvent event) {
    }

    public void intervalRemoved(ListDataEvent event) {
    }

    public void intervalAdded(ListDataEvent event) {
    }

    /**
     * Routes an edit to the handler for the table that fired it. Updates made while
     * suppressTableEvents is set are dropped, which keeps a handler's own corrections from
     * re-entering it.
     */
    public void tableChanged(TableModelEvent event) {
        if(suppressTableEvents)
            return;
        if(event.getSource() == propertyModel)
            onPropertyTableEdited(event);
        else
        if(event.getSource() == beanInfoModel)
            onBeanInfoEdited(event);
    }

    /**
     * Copies one edited BeanInfo cell onto its property, mapping the row through
     * rowToPropertyIndex. Columns 1 to 4 hold the exposed flag, display name, description and
     * editor class; column 0, the name, and the -1 column of whole-row events change nothing. Only
     * the event's first row is read.
     */
    private void onBeanInfoEdited(TableModelEvent event) {
        int i = event.getColumn();
        int j = event.getFirstRow();
        // The lookup runs before the column test, so the row must already be mapped when any event
        // arrives, insert events included; addProperty maps the row before adding it.
        BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(j)).intValue());
        switch(i) {
        case 1:
            modified = true;
            property.exposed = ((Boolean)beanInfoModel.getValueAt(j, 1)).booleanValue();
            break;

        case 2:
            modified = true;
            property.displayName = beanInfoModel.getValueAt(j, 2).toString();
            break;

        case 3:
            modified = true;
            property.description = beanInfoModel.getValueAt(j, 3).toString();
            break;

        case 4:
            modified = true;
            property.propertyEditorClass = beanInfoModel.getValueAt(j, 4).toString();
            break;

        default:
            break;
        }
    }

    /**
     * Dispatches by property-table column: 0 name, 1 type, 2 and 3 the reader and writer
     * checkboxes, 4 the editor handler. Insert and delete events report column -1 and fall to the
     * default.
     */
    private void onPropertyTableEdited(TableModelEvent event) {
        switch(event.getColumn()) {
        case 0:
            onNameEdited(event);
            break;

        case 1:
            onTypeEdited(event);
            break;

        case 2:
        case 3:
            onReaderWriterEdited(event);
            break;

        case 4:
            onPropertyEditorEdited(event);
            break;

        default:
            break;
        }
    }

    private void onPropertyEditorEdited(TableModelEvent event) {
        int i = event.getFirstRow();
        BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(i)).intValue());
        String name = (String)propertyModel.getValueAt(i, 0);
        String type = (String)propertyModel.getValueAt(i, 1);
        String editor = (String)propertyModel.getValueAt(i, 4);
        // The edited values are read but not applied.
    }

    /**
     * Column 2 is the reader checkbox and column 3 the writer. Checking a box adds the accessor;
     * unchecking asks first and removes it only on yes.
     */
    private void onReaderWriterEdited(TableModelEvent event) {
        int i = event.getColumn();
        int j = event.getFirstRow();
        BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(j)).intValue());
        if(i == 2) {
            if(((Boolean)propertyModel.getValueAt(j, 2)).booleanValue())
                addReader(property);
            else
            if(checkRemoveReader(property.name, property.type))
                removeReader(property);
            else {
                // On no, the box is set back to checked with events suppressed; otherwise the
                // restored true value would re-enter this handler and add the accessor.
                suppressTableEvents = true;
                propertyModel.setValueAt(new Boolean(true), j, 2);
                suppressTableEvents = false;
            }
        } else
        if(i == 3)
            if(((Boolean)propertyModel.getValueAt(j, 3)).booleanValue())
                addWriter(property);
            else
            if(checkRemoveWriter(property.name, property.type))
                removeWriter(property);
            else {
                suppressTableEvents = true;
                propertyModel.setValueAt(new Boolean(true), j, 3);
                suppressTableEvents = false;
            }
    }

    /**
     * Applies a new type only if it resolves to a full type name; the code generator receives the
     * old type along with the updated property.
     */
    private void onTypeEdited(TableModelEvent event) {
        int i = event.getFirstRow();
        BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(i)).intValue());
        String newType = (String)propertyModel.getValueAt(i, 1);
        String oldType = property.type;
        if(!oldType.equals(newType)) {
            String fullType = getFullType(newType);
            if(fullType != null) {
                modified = true;
                property.type = fullType;
                PropertyCodeGenerator.changePropertyType(this, node, oldType, property);
                // Writing the full name back fires another table event; on re-entry the cell
                // equals property.type, so the handler stops without further changes.
                propertyModel.setValueAt(fullType, i, 1);
            } else {
                notifyUser(Strings.format(ResourceStrings.get(17), newType));
                // Reverting the cell also re-enters, but the old type then equals property.type
                // and nothing more happens.
                propertyModel.setValueAt(oldType, i, 1);
            }
        }
    }

    /**
     * Renames a property after two checks: the new name must be a valid Java identifier and must
     * not match any own or inherited property. A rejected name is replaced by the old one in the
     * cell, which re-enters this handler and returns at the equality test.
     */
    private void onNameEdited(TableModelEvent event) {
        int i = event.getFirstRow();
        BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(((Integer)rowToPropertyIndex.get(i)).intValue());
        String newName = (String)propertyModel.getValueAt(i, 0);
        String oldName = property.name;
        String type = (String)propertyModel.getValueAt(i, 1);
        if(oldName.equals(newName))
            return;
        if(!JotNames.isValidIdentifier(newName)) {
            notifyUser(Strings.format(ResourceStrings.get(80), newName));
            propertyModel.setValueAt(oldName, i, 0);
        } else
        if(getPropertyInfo(newName) != null) {
            notifyUser(Strings.format(ResourceStrings.get(120), newName));
            propertyModel.setValueAt(oldName, i, 0);
        } else {
            modified = true;
            property.name = newName;
            PropertyCodeGenerator.changePropertyName(this, node, oldName, property);
            // Keeps the BeanInfo table's name column in step, since both tables share row indexes;
            // that event reaches onBeanInfoEdited, where column 0 changes nothing.
            beanInfoModel.setValueAt(property.name, i, 0);
        }
    }

    /**
     * Only a change of state does anything: enabling when already serializable, or disabling when
     * not, leaves the code and the modified flag untouched.
     */
    public void supportSerialization(boolean enable) {
        if(!serializable && enable) {
            serializable = true;
            modified = true;
            CodeUtils.addSerialization(this, node);
        } else
        if(serializable && !enable) {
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
     * Snapshot of the editor list as strings, with the default editor entry first.
     */
    public String[] getEditorStrings() {
        String editors[] = new String[propertyEditors.getSize()];
        for(int i = 0; i < propertyEditors.getSize(); i++)
            editors[i] = propertyEditors.get(i).toString();

        return editors;
    }

    /**
     * Generates the editor classes and registers the wrapper as the bean's package name, a dot and
     * the class name: wrapper MyEditor in package demo is listed as demo.MyEditor.
     */
    public void generateCustomEditor(String wrapperClassName, String editorClassName, boolean supportsPaint) {
        modified = true;
        PropertyEditorGenerator.generateCustomEditor(this, node, wrapperClassName, editorClassName, supportsPaint);
        updateEditors(packageName + "." + wrapperClassName);
    }

    /**
     * Each tag generator marks the design modified, writes the editor and lists it as
     * packageName.className, as generateCustomEditor does.
     */
    public void generateIntegerTagEditor(String className, Vector tags) {
        modified = true;
        PropertyEditorGenerator.generateIntegerTagEditor(this, node, className, tags);
        updateEditors(packageName + "." + className);
    }

    public void generateStringTagEditor(String className, Vector tags) {
        modified = true;
        PropertyEditorGenerator.generateStringTagEditor(this, node, className, tags);
        updateEditors(packageName + "." + className);
    }

    public void generateStringListEditor(String className, Vector tags) {
        modified = true;
        PropertyEditorGenerator.generateStringListEditor(this, node, className, tags);
        updateEditors(packageName + "." + className);
    }

    /**
     * Stores the editor under the next JbxPropertyEditor key and appends it to the list. The list
     * holds the default entry plus one entry per key, so its size minus one is the next key
     * number: with the default and two editors the new key is JbxPropertyEditor2. No duplicate
     * check is made here.
     */
    public void addCustomEditor(String editorClassName) {
        project.setProperty("JbxPropertyEditor" + (propertyEditors.getSize() - 1), editorClassName);
        propertyEditors.addElement(editorClassName);
    }

    /**
     * Same key numbering as addCustomEditor, but only when the class name is not already listed.
     */
    public void updateEditors(String editorClassName) {
        if(!propertyEditors.contains(editorClassName)) {
            project.setProperty("JbxPropertyEditor" + (propertyEditors.getSize() - 1), editorClassName);
            propertyEditors.addElement(editorClassName);
        }
    }

    /**
     * Returns true to go ahead: directly when no editor of that name exists in the package,
     * otherwise only if the user confirms.
     */
    public boolean testGenerateEditor(String editorName) {
        if(CodeUtils.editorExists(project, packageName, editorName))
            return checkWithUser(ResourceStrings.get(107));
        else
            return true;
    }

    /**
     * Generates the event set from the listener methods and adds the set to the events model
     * unless an equal entry is already there.
     */
    public void generateEvent(CustomEventInfo customeventinfo, Object listenerMethods[]) {
        modified = true;
        EventSourceGenerator.generateEvent(this, node, customeventinfo.eventSetName, listenerMethods);
        if(!eventsModel.contains(customeventinfo))
            addCustomEvent(customeventinfo);
    }

    /**
     * Checks for existing event and listener classes for the set in the bean's package and asks
     * one of three questions, depending on which exist. Returns false only when something exists
     * and the user declines; with nothing existing it returns true without asking.
     */
    public boolean testGenerateEvent(String eventSetName) {
        boolean eventClassExists = CodeUtils.eventExists(project, packageName, eventSetName);
        boolean listenerClassExists = CodeUtils.listenerExists(project, packageName, eventSetName);
        String question = null;
        if(eventClassExists || listenerClassExists) {
            if(eventClassExists && listenerClassExists)
                question = ResourceStrings.get(109);
            else
            if(eventClassExists)
                question = ResourceStrings.get(108);
            else
            if(listenerClassExists)
                question = ResourceStrings.get(110);
            if(!checkWithUser(question))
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

    /**
     * Tells the generator whether the superclass already fires this event set, using the list from
     * setSuperEvents and CustomEventInfo equality.
     */
    public void addSourceEvent(CustomEventInfo customeventinfo) {
        modified = true;
        EventSourceGenerator.addSourceEvent(this, node, customeventinfo, superEvents.contains(customeventinfo));
    }

    /**
     * Applies a change code for one event set: 1 adds it as a source, 2 removes the source, 3 adds
     * a listener, 4 removes the listener. Removals ask first; when the user declines, the matching
     * flag on the event info is set back to true. Other codes do nothing.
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

    /**
     * Returns the live array, not a copy; changes made through it do not set the modified flag.
     */
    public String[] getIconNames() {
        return iconNames;
    }

    /**
     * Slots 1 to 4 are stored at index slot minus one; any other slot stores nothing but still
     * marks the design modified.
     */
    public void setIcon(int slot, String iconName) {
        modified = true;
        switch(slot) {
        case 1:
            iconNames[0] = iconName;
            break;

        case 2:
            iconNames[1] = iconName;
            break;

        case 3:
            iconNames[2] = iconName;
            break;

        case 4:
            iconNames[3] = iconName;
            break;

        default:
            break;
        }
    }

    public void addFile(String fileName) {
        CodeUtils.addFile(project, fileName);
    }

    public JavaFileNode getNode() {
        return node;
    }

    public JBProject getProject() {
        return project;
    }

    /**
     * When a BeanInfo class already exists and the user declines, returns without generating or
     * marking the design modified. The full property list, inherited entries included, and the
     * icon names go to the generator.
     */
    public void generateBeanInfo(boolean genAdditional) {
        if(CodeUtils.beanInfoExists(project, packageName, beanName) && !checkWithUser(ResourceStrings.get(106)))
            return;
        modified = true;
        CodeUtils.generateBeanInfo(this, node, propertyInfo, iconNames, genAdditional);
    }

    /**
     * Appends the property to the end of propertyInfo, outside the sorted order, and adds matching
     * rows to both tables before generating its code. Row layout is the same as in populateTables.
     */
    public void addProperty(BeanPropertyInfo property, boolean fromSuper) {
        modified = true;
        // The mapping and list entry must exist before addRow, because each addRow fires an insert
        // event and onBeanInfoEdited looks the row up before checking the column.
        rowToPropertyIndex.add(new Integer(propertyInfo.size()));
        propertyInfo.add(property);
        int i = propertyModel.getRowCount();
        Vector propertyRow = new Vector();
        propertyRow.add(property.name);
        propertyRow.add(property.type);
        propertyRow.add(new Boolean(property.readMethod != null));
        propertyRow.add(new Boolean(property.writeMethod != null));
        propertyRow.add(property.constrained ? constrainedStr : property.bound ? boundStr : noneStr);
        propertyModel.addRow(propertyRow);
        Vector beanInfoRow = new Vector();
        beanInfoRow.add(property.name);
        beanInfoRow.add(new Boolean(property.exposed));
        beanInfoRow.add(property.displayName);
        beanInfoRow.add(property.description);
        beanInfoRow.add(property.propertyEditorClass);
        beanInfoModel.addRow(beanInfoRow);
        PropertyCodeGenerator.addProperty(this, node, property, fromSuper);
    }

    /**
     * Removes the property at table row i after confirmation; an out-of-range row does nothing.
     * modified is set before asking, so declining still marks the design changed.
     */
    public void removeProperty(int i) {
        if(i < 0 || i >= propertyModel.getRowCount())
            return;
        modified = true;
        int j = ((Integer)rowToPropertyIndex.get(i)).intValue();
        BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(j);
        if(checkWithUser(Strings.format(ResourceStrings.get(130), property.name))) {
            PropertyCodeGenerator.removeProperty(this, node, property);
            // Each mapping at or above the removed list index moves down by one to follow the list
            // shift. Example: mappings [0, 2, 3], removing row 1 (index 2) gives [0, 1, 2];
            // dropping entry 1 leaves [0, 2], which still points at the two remaining properties.
            for(int k = 0; k < rowToPropertyIndex.size(); k++) {
                int l = ((Integer)rowToPropertyIndex.get(k)).intValue();
                if(l >= j)
                    rowToPropertyIndex.set(k, new Integer(l - 1));
            }

            rowToPropertyIndex.remove(i);
            propertyInfo.remove(j);
            // Rows go with events suppressed, so the delete events never reach the edit handlers,
            // whose row lookup no longer matches once the mapping has changed.
            suppressTableEvents = true;
            propertyModel.removeRow(i);
            beanInfoModel.removeRow(i);
            suppressTableEvents = false;
        }
    }

    /**
     * Kind codes as paired in these four methods: 1 adds a reader, 2 adds a writer, 3 removes a
     * reader, 4 removes a writer. Additions pass whether the superclass has a property of the same
     * name; removals pass false.
     */
    private void removeWriter(BeanPropertyInfo property) {
        modified = true;
        PropertyCodeGenerator.applyPropertyKind(this, node, property, 4, false);
    }

    private void removeReader(BeanPropertyInfo property) {
        modified = true;
        PropertyCodeGenerator.applyPropertyKind(this, node, property, 3, false);
    }

    private void addWriter(BeanPropertyInfo property) {
        modified = true;
        PropertyCodeGenerator.applyPropertyKind(this, node, property, 2, findSuperPropertyInfo(property.name) != null);
    }

    private void addReader(BeanPropertyInfo property) {
        modified = true;
        PropertyCodeGenerator.applyPropertyKind(this, node, property, 1, findSuperPropertyInfo(property.name) != null);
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
     * Acquires the source file only to read its read-only flag, and releases it before returning.
     */
    public boolean checkReadOnly() {
        JotSourceFile sourcefile = packageManager.getSourceFile(node.getUrl());
        boolean readOnly = sourcefile.isReadOnly();
        packageManager.release(sourcefile);
        return readOnly;
    }

    /**
     * Inserts a custom event at the top of the events model under a header string, adding the
     * header only when index 0 is not already that header. Each new event goes to index 1, so the
     * newest is listed first. The listener's package-qualified class name is recorded under the
     * next JbxEventListener key. The argument must be a CustomEventInfo and the model must not be
     * empty.
     */
    public void addCustomEvent(Object event) {
        if(!eventsModel.get(0).equals(ResourceStrings.get(25)))
            eventsModel.add(0, ResourceStrings.get(25));
        eventsModel.add(1, event);
        CustomEventInfo customeventinfo = (CustomEventInfo)event;
        project.setProperty("JbxEventListener" + customEventCount++, customeventinfo.packageName + '.' + customeventinfo.className);
    }

    /**
     * Builds the editor list: the default editor string, then project properties
     * JbxPropertyEditor0, 1, 2 and onward, stopping at the first key that is missing or empty, so
     * a gap in the numbering hides every later editor.
     */
    private DefaultListModel createEditorModel() {
        DefaultListModel model = new DefaultListModel();
        model.addElement(CodeUtils.defaultEditorString);
        int i = 0;
        String editorClassName = project.getProperty("JbxPropertyEditor" + i++);
        for(; editorClassName != null && editorClassName.length() > 0; editorClassName = project.getProperty("JbxPropertyEditor" + i++))
            model.addElement(editorClassName);

        return model;
    }

    /**
     * Builds the standard events list: a header string, one entry per row of the AWT table, a
     * second header, then one entry per row of the Swing table. Row columns 0 to 3 become the
     * constructor's four arguments in order.
     */
    private DefaultListModel createEventModel() {
        DefaultListModel model = new DefaultListModel();
        model.addElement(ResourceStrings.get(0));
        for(int i = 0; i < EventSourceGenerator.awtEventArray.length; i++)
            model.addElement(new CustomEventInfo(EventSourceGenerator.awtEventArray[i][0], EventSourceGenerator.awtEventArray[i][1], EventSourceGenerator.awtEventArray[i][2], EventSourceGenerator.awtEventArray[i][3]));

        model.addElement(ResourceStrings.get(142));
        for(int j = 0; j < EventSourceGenerator.swingEventArray.length; j++)
            model.addElement(new CustomEventInfo(EventSourceGenerator.swingEventArray[j][0], EventSourceGenerator.swingEventArray[j][1], EventSourceGenerator.swingEventArray[j][2], EventSourceGenerator.swingEventArray[j][3]));

        return model;
    }

    /**
     * Adds a property-table row and a BeanInfo-table row for each non-inherited property and
     * records its list index, so both tables have the same rows in the same order. Property rows
     * hold name, type, has-reader, has-writer and the binding label; constrained takes precedence
     * over bound.
     */
    private void populateTables() {
        for(int i = 0; i < propertyInfo.size(); i++) {
            BeanPropertyInfo property = (BeanPropertyInfo)propertyInfo.get(i);
            if(property.inherited)
                continue;
            Vector propertyRow = new Vector();
            propertyRow.addElement(property.name);
            propertyRow.addElement(property.type);
            propertyRow.addElement(new Boolean(property.readMethod != null));
            propertyRow.addElement(new Boolean(property.writeMethod != null));
            if(property.constrained)
                propertyRow.addElement(constrainedStr);
            else
            if(property.bound)
                propertyRow.addElement(boundStr);
            else
                propertyRow.addElement(noneStr);
            propertyModel.addRow(propertyRow);
            Vector beanInfoRow = new Vector();
            beanInfoRow.addElement(property.name);
            beanInfoRow.addElement(new Boolean(property.exposed));
            beanInfoRow.addElement(property.displayName);
            beanInfoRow.addElement(property.description);
            beanInfoRow.addElement(property.propertyEditorClass);
            beanInfoModel.addRow(beanInfoRow);
            rowToPropertyIndex.add(new Integer(i));
        }

    }

    /**
     * Five columns in the order onBeanInfoEdited reads them: name, exposed flag, display name,
     * description, editor class; starts with no rows.
     */
    private DefaultTableModel createBeanInfoTableModel() {
        DefaultTableModel model = new BooleanColumnTableModel(0, 5);
        Vector columnNames = new Vector();
        columnNames.addElement(ResourceStrings.get(88));
        columnNames.addElement(ResourceStrings.get(54));
        columnNames.addElement(ResourceStrings.get(32));
        columnNames.addElement(ResourceStrings.get(30));
        columnNames.addElement(ResourceStrings.get(35));
        model.setColumnIdentifiers(columnNames);
        return model;
    }

    /**
     * Five columns matching the rows built by populateTables and addProperty; starts with no rows.
     */
    private DefaultTableModel createPropertyTableModel() {
        DefaultTableModel model = new MixedColumnTableModel(0, 5);
        Vector columnNames = new Vector();
        columnNames.addElement(ResourceStrings.get(88));
        columnNames.addElement(ResourceStrings.get(143));
        columnNames.addElement(ResourceStrings.get(125));
        columnNames.addElement(ResourceStrings.get(145));
        columnNames.addElement(ResourceStrings.get(12));
        model.setColumnIdentifiers(columnNames);
        return model;
    }

    /**
     * Sorts propertyInfo in place; it must run before populateTables, because rows and mappings
     * follow the sorted order.
     */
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
        // The file is fetched and released only to read its timestamp.
        JotFile jotfile = packageManager.getSourceFile(node.getUrl());
        packageManager.release(jotfile);
        if(sourceTimestamp == jotfile.getTimestamp())
            return true;
        // The previous property list becomes the source of saved attributes; it is null on the
        // first call, which makes restorePropertyState read the .jbx file instead.
        fileProperties = propertyInfo;
        // These flags are only ever set by setImplementedInterfaces, so they are cleared before
        // the source is read again.
        sessionBean = false;
        entityBean = false;
        sessionSync = false;
        serializable = false;
        modified = false;
        propertyModel = createPropertyTableModel();
        beanInfoModel = createBeanInfoTableModel();
        eventsModel = createEventModel();
        propertyEditors = createEditorModel();
        // On failure the timestamp is not recorded, so the next call attempts a full reload again.
        if(!CodeUtils.readNode(this, jbproject, javafilenode))
            return false;
        sourceTimestamp = jotfile.getTimestamp();
        rowToPropertyIndex = new ArrayList();
        // Order matters: saved attributes are merged, then the list is sorted, then rows and
        // mappings are built from that sorted order.
        restorePropertyState();
        sortProperties();
        populateTables();
        // Listeners are attached last so that filling the tables fires no edit handlers.
        propertyModel.addTableModelListener(this);
        beanInfoModel.addTableModelListener(this);
        eventsModel.addListDataListener(this);
        propertyEditors.addListDataListener(this);
        return true;
    }

}
