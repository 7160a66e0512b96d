/*
 * Represents one subcomponent of a component being designed, which is a declared variable or the
 * "this" object. It ties the declaration and its initializer or assignment in source to a
 * design-time live object, and to cached lists of property states, event states and event
 * adapters. getLiveInstance evaluates the initializer through JbValue, or instantiates the class
 * through a project class loader, and then refreshes each property state from the new object.
 * getAsContainer and serialize both work from that object. Event states are built on top of
 * adapters, which come from the init method's property settings. copy re-creates the declaration,
 * initializer, settings and method calls in another component source.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtEventState;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.editors.CustomizerDialog;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotArrayClass;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSubscript;
import com.borland.jbuilder.jot.JotTags;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBClassLoader;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Each instance belongs to one outer JbComponent, and its type information comes from component.
 * The constructors at the end set it up, and release tears down its live object and property
 * states.
 */
public class JbSubcomponent implements CmtSubcomponent {

    static String cachedName = null;
    /**
     * Results of loadFromLiveThis: no live 'this' to read from, field not found or not readable,
     * or field value taken as the live instance.
     */
    private static final int thisAbsent = 0;
    private static final int thisMissing = 1;
    private static final int thisLoaded = 2;
    /**
     * Cached result of getAsContainer; setLiveInstance and releaseLiveInstance clear it.
     */
    Container container;
    /**
     * Assignments into elements of this array subcomponent, applied in order after getLiveInstance
     * creates the array.
     */
    ArrayList arrayAssignments;
    /**
     * Calls registered through addMethodCall and returned by getMethodCalls in insertion order.
     */
    ArrayList methodCalls;
    /**
     * Maps each property to its setting; newPropertyState reads it, and mapPropertySettings keeps
     * one entry per property.
     */
    HashMap propertySettingsByProperty;
    /**
     * Whole-variable assignment in the init method; when present it takes precedence over the
     * declaration's initializer for both reading and writing.
     */
    JotAssignment assignment;
    CustomizerDialog customizerDialog;
    /**
     * Set by callers; cleared only after serialize(OutputStream) writes successfully.
     */
    boolean needsSerialize;
    /**
     * Type as declared; if the constructor did not receive one, it is filled lazily from
     * component.
     */
    JotClass declaredClass;
    /**
     * Design-time object; null until getLiveInstance succeeds, and again after
     * releaseLiveInstance.
     */
    protected Object liveInstance;
    /**
     * Optional class set by setLiveClass that replaces the declared class when getLiveInstance
     * falls back to plain instantiation.
     */
    JotClass liveClass;
    /**
     * Cached by getComponentType once it resolves to a non-null value.
     */
    JotClass componentType;
    /**
     * Built lazily by buildEventStates with one state per event of each event set; null means it
     * is rebuilt on next use.
     */
    ArrayList eventStates;
    /**
     * Keyed by event set, built from init-method property settings, and extended on demand by
     * getEventAdapter.
     */
    HashMap eventAdapters;
    /**
     * Built lazily; null means not built yet. A FieldNamePropertyState may sit at the front, ahead
     * of the component properties.
     */
    protected ArrayList propertyStates;
    /**
     * Listeners registered here receive events whose source is this subcomponent.
     */
    PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Compared against CLASS_SCOPE and METHOD_SCOPE in setScope to decide where the declaration
     * lives.
     */
    int scope;
    /**
     * Holds the assignment, property settings and method calls. When it is null, setting lookups
     * return null and addPropertySetting asks the outer component to prepare one.
     */
    JbMethod initMethod;
    /**
     * Null for the 'this' subcomponent, which is why getName then returns "this".
     */
    JotVariableDeclaration declaration;
    /**
     * Supplies properties, event sets, default indexes and the container delegate name.
     */
    JbComponent component;
    /**
     * Component whose source declares this subcomponent; supplies packages, project, resources,
     * source file and designer messages.
     */
    JbComponent outerComponent;
    /**
     * Static, so one flag is shared by all instances; getLiveInstance raises it around
     * createInstance.
     */
    static boolean designTimeInstantiation = false;
    static final String liveThisKey = "JbSubLiveThis";
    static final String resourceKey = "JbSubResource";
    static final String propsKey = "JbSubProps";
    static final String eventsKey = "JbSubEvents";
    static final String baseKey = "JbSub";

    /**
     * Overrides the cached container; a later getAsContainer returns this value without touching
     * the live instance.
     */
    public void setAsContainer(Container cont) {
        container = cont;
    }

    /**
     * Returns a non-null cached value as is. Otherwise it creates the live instance, caches it if
     * it is an AWT Container, and, if the component names a container delegate method, caches the
     * Container returned by that no-argument method instead.
     */
    public Container getAsContainer() {
        // If this is not a container, return null.
        if (container == null) {
            // May create the live instance; if that fails liveInstance stays null and null is
            // returned.
            getLiveInstance();
            if (liveInstance != null) {
                // Without a component there is no delegate information, so no container is
                // reported.
                if (component == null) {
                    return null;
                }
                if (!(liveInstance instanceof Container)) {
                    return null;
                }
                container = (Container) liveInstance;
                String containerDelegate = component.getContainerDelegate();
                if (containerDelegate != null) {
                    try {
                        Method del;
                        // getMethod with no parameter types finds only a public no-argument
                        // method; a missing one throws, and the catch below leaves the live
                        // instance as container.
                        del = liveInstance.getClass().getMethod(containerDelegate);
                        if (del != null) {
                            Object result = null;
                            Object[] args = null;
                            // Reflection treats a null argument array as no arguments for a
                            // no-argument method.
                            result = del.invoke(liveInstance, args);
                            // A null or non-Container result keeps the live instance itself as the
                            // container.
                            if (result != null) {
                                if (result instanceof Container) {
                                    container = (Container) result;
                                }
                            }
                        }
                    }
                    catch (Exception e1) {
                    }
                }
            }
        }
        return container;
    }

    /**
     * Replaces each "%%" placeholder with the shortest usable name of the declared class.
     */
    private String resolveClassPlaceholders(String rVal) {
        int index = rVal.indexOf("%%");
        if (index < 0) {
            return rVal;
        }
        // Computed only once a placeholder exists. Example: for "new %%()" with minimum name Foo,
        // the loop appends "new ", then Foo, and sets i to 6; the next search finds none, and the
        // tail "()" is appended, giving "new Foo()".
        String minimum = outerComponent.minimumClassName(getDeclaredClass().getName(), component);

        FastStringBuffer buf = new FastStringBuffer();
        int i = 0;
        while (index >= 0) {
            buf.append(rVal.substring(i, index));
            buf.append(minimum);
            i = index + 2;
            index = rVal.indexOf("%%", i);
        }
        // Skips an empty tail when the string ends with a placeholder.
        if (i < rVal.length()) {
            buf.append(rVal.substring(i));
        }
        rVal = buf.toString();
        return rVal;
    }

    /**
     * Rewrites an existing whole-variable assignment in place. Otherwise it asks the init method
     * to add one, which requires initMethod to be non-null, and records it through
     * setAssignment(JotAssignment).
     */
    public void setAssignment(String rValue) {
        if (assignment != null) {
            assignment.setRValue(resolveClassPlaceholders(rValue));
            return;
        }
        JotAssignment jsa = initMethod.addSubcomponentAssignment(this, resolveClassPlaceholders(rValue));
        setAssignment(jsa);
    }

    /**
     * Routes an assignment by the tag on its left side: element assignments are collected, and
     * anything else becomes the whole-variable assignment, replacing a previous one.
     */
    public void setAssignment(JotAssignment asg) {
        int lhsTag;

        lhsTag = ((JotTags) (asg.getLHS())).getTag();
        // array element assignments are kept apart
        if (lhsTag == 524326) {
            // Replayed in getLiveInstance, which casts the left side to JotSubscript to read the
            // index.
            arrayAssignments.add(asg);
        }
        else {
            assignment = asg;
        }
    }

    public JotAssignment getAssignment() {
        return assignment;
    }

    /**
     * Writes to the assignment if there is one, else to the declaration; with neither, as for
     * 'this' without an assignment, nothing changes.
     */
    public void setInitializer(String rValue) {
        if (assignment != null) {
            assignment.setRValue(rValue);
        }
        else if (declaration != null) {
            declaration.setInitializer(rValue);
        }
    }

    /**
     * Uses the same precedence as setInitializer, so the assignment's right side wins over the
     * declaration's initializer.
     */
    public JotExpression getInitializer() {
        if (assignment != null) {
            return assignment.getRHS();
        }
        else if (declaration != null) {
            return declaration.getInitializer();
        }
        return null;
    }

    /**
     * The dialog must be a CustomizerDialog, or the cast throws ClassCastException.
     */
    public void setCustomizerDialog(Dialog customizerDialog) {
        this.customizerDialog = (CustomizerDialog) customizerDialog;
    }

    public Dialog getCustomizerDialog() {
        return this.customizerDialog;
    }

    public void setNeedsSerialize(boolean value) {
        needsSerialize = value;
    }

    public boolean isNeedsSerialize() {
        return needsSerialize;
    }

    /**
     * Writes the live instance to a .ser file named after its short class name under the project
     * output path, after the user confirms a yes/no/cancel dialog. Any answer other than yes posts
     * a status message and returns without writing.
     */
    public void serialize() throws NotSerializableException, IOException {
        // The live object's class decides the file name, so it is created here if needed.
        Object serializableObject = getLiveInstance();
        JBProject prj = outerComponent.components.getProject();
        String liveClassName = serializableObject.getClass().getName();
        String liveClassNameShort = JotNames.getShortClassName(serializableObject.getClass().getName());
        String serFile = liveClassNameShort + ".ser";
        Url fullPath = prj.getPaths().getOutPath().getRelativeUrl(serFile);
        String serPath = fullPath.getFile();

        String statusMessage = Strings.format(JbMessages.getMessage(62), new Object[]{getName()});
        int dialogResult = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
                                             Strings.format(JbMessages.getMessage(63), new String[]{serPath}),
                                             Strings.format(JbMessages.getMessage(62), new Object[]{getName()}),
                                             JOptionPane.YES_NO_CANCEL_OPTION);
        if (dialogResult != JOptionPane.YES_OPTION) {
            showStatus("", JbMessages.getMessage(5));
            return;
        }

        try {
            // The virtual file system stream for fullPath is wrapped with a 1024-byte buffer.
            OutputStream os = new BufferedOutputStream(VFS.getOutputStream(fullPath), 1024);

            try {
                // The stream is closed in finally even when writing fails; an error while closing
                // is ignored.
                serialize(os);
            }
            finally {
                try {
                    os.close();
                }
                catch (IOException closeEx) {
                }
            }
            showStatus("", Strings.format(JbMessages.getMessage(65), new Object[]{getName(), serPath}));
        }
        catch (Throwable ex) {
            // Every failure is shown on the status bar. Only NotSerializableException and
            // IOException are rethrown, so other throwables end here.
            showStatus("", Strings.format(JbMessages.getMessage(27), new Object[]{getName(), ex.getMessage()}));
            if (ex instanceof NotSerializableException) {
                throw (NotSerializableException) ex;
            }
            if (ex instanceof IOException) {
                throw (IOException) ex;
            }
        }
    }

    /**
     * Writes the live instance as one object and closes the ObjectOutputStream, which also closes
     * os. needsSerialize is cleared only when no exception occurred.
     */
    public void serialize(OutputStream os) throws NotSerializableException, IOException {
        ObjectOutputStream oos = new ObjectOutputStream(os);
        Object serializableObject = getLiveInstance();
        oos.writeObject(serializableObject);
        oos.close();
        setNeedsSerialize(false);
    }

    /**
     * Builds adapters first if needed, then pairs each event of each event set with that set's
     * adapter, or null, and the event's index within its set. Without a component the list stays
     * empty but non-null, so it is not rebuilt on every call.
     */
    synchronized void buildEventStates() {
        if (eventAdapters == null) {
            buildEventAdapters();
        }

        eventStates = new ArrayList();
        if (component == null) {
            return;
        }

        JbEventSet[] events = component.getEventSets();

        for (int i = 0; i < events.length; i++) {
            JbEvent[] eventStatesForEventSet = (JbEvent[]) events[i].getEvents();
            JbEventAdapter adapter = eventAdapters != null ? (JbEventAdapter) eventAdapters.get(events[i]) : null;
            for (int j = 0; j < eventStatesForEventSet.length; j++) {
                // Example: two event sets with three and two events give five states, indexed 0,
                // 1, 2 and then 0, 1.
                eventStates.add(new JbEventState(this, eventStatesForEventSet[j], adapter, j));
            }
        }
    }

    /**
     * Scans this subcomponent's property settings in the init method, and each setting whose write
     * method names an event set gets an adapter keyed by that set. Without an init method the map
     * stays empty but non-null.
     */
    synchronized void buildEventAdapters() {
        eventAdapters = new HashMap();
        if (initMethod == null) {
            return;
        }

        CmtPropertySetting[] settings = initMethod.getPropertySettings(this);

        for (int i = 0; i < settings.length; i++) {
            JbPropertySetting setting = (JbPropertySetting) settings[i];
            // Settings whose write method yields no event set name are skipped.
            String eventSetName = JbEventSet.extractName(outerComponent.components, setting.property.getWriteMethod(), false);
            if (eventSetName == null) {
                continue;
            }
            // If lookup by the extracted name fails, the property name is tried with a trailing
            // "<es>" removed, so "action<es>" becomes "action".
            JbEventSet eventSet = component.findEventSet(eventSetName);
            if (eventSet == null) {
                String propName = setting.property.getName();
                if (propName.endsWith("<es>")) {
                    propName = propName.substring(0, propName.length() - "<es>".length());
                }
                eventSet = component.findEventSet(propName);
            }
            // A later setting for the same event set replaces the earlier adapter in the map.
            eventAdapters.put(eventSet, JbEventAdapter.newEventAdapter(this, eventSet, setting));
        }
    }


    /**
     * Replaces the list. Subcomponents the outer component can find by their own name get a
     * field-name state first. Then, unless the declared class is an array, each component property
     * gets a state paired with its mapped setting.
     */
    synchronized void buildPropertyStates() {
        propertyStates = new ArrayList();

        // add one phony property for all subcomponents except "this"
        if (outerComponent != null && outerComponent.getSubcomponent(getName()) != null) {
            propertyStates.add(new FieldNamePropertyState(this));
        }

        if (getDeclaredClass() != null) {
            if (getDeclaredClass().isArray()) {
                // No properties are listed for array subcomponents.
                return;
            }
        }

        {
            // component must be non-null here, and its properties are cast to JbProperty.
            JbProperty[] jbProperties = (JbProperty[]) component.getProperties();
            for (int i = 0; i < jbProperties.length; i++) {
                JbPropertyState propertyState = newPropertyState(jbProperties[i]);
                propertyStates.add(propertyState);
            }
        }

    }

    /**
     * Pairs the property with its entry in propertySettingsByProperty, or null if unset;
     * subclasses can override it to return other state types.
     */
    protected JbPropertyState newPropertyState(JbProperty property) {
        return new JbPropertyState(this, property, (JbPropertySetting) propertySettingsByProperty.get(property));
    }

    public String toString() {
        return getName() + " (" + ((component != null) ? JotNames.getShortClassName(component.getName()) : "no comp") + "): "
                        + ((this != null) ? super.toString() : " no super");
    }

    /**
     * Drops the live instance and detaches every property state from this subcomponent before
     * discarding the list, so a later access builds fresh states.
     */
    public void release() {
        releaseLiveInstance();
        if (propertyStates != null) {
            for (int i = 0; i < propertyStates.size(); i++) {
                Object ps = propertyStates.get(i);
                if (ps instanceof JbPropertyState) {
                    ((JbPropertyState) ps).subcomponent = null;
                }
                else if (ps instanceof FieldNamePropertyState) {
                    ((FieldNamePropertyState) ps).subcomponent = null;
                }
            }
        }
        propertyStates = null;
    }

/**
 * Drops the live instance and the cached container, so that they are
 * created again when next needed.
 */
    public void releaseLiveInstance() {
        liveInstance = null;
        container = null;
        // Resetting the flag lets getLiveInstance try again, because a failed attempt leaves it
        // set and blocks further attempts.
        instantiationStarted = false;
    }

    /**
     * Marks the subcomponent whose live object is the running 'this'; loadFromLiveThis checks it
     * on the outer component's 'this' subcomponent.
     */
    boolean liveThis = false;
    /**
     * Set at the start of the first getLiveInstance attempt and never reset there, so each
     * instance makes at most one attempt until releaseLiveInstance or setLiveInstance.
     */
    boolean instantiationStarted = false;
    boolean fromLiveThis = false;

/**
 * While 'this' is being instantiated, attempt to take the live instance from
 * the field of the same name in the live 'this' object.
 *
 * Returns thisLoaded if the field was read, thisMissing if it could not be
 * found or read, and thisAbsent if there is no live 'this' to read from.
 */
    private int loadFromLiveThis() {
        // get "this" from outer comp
        if (JbComponent.isInstantiatingThis()) {
            JbSubcomponent liveThisSubcomp = (JbSubcomponent) getOuterComponent().getSubcomponent(null);
            Object liveThisObject = liveThisSubcomp == null ? null : liveThisSubcomp.getLiveInstance();
            // Only a live 'this' marked through setLiveThis is read; otherwise thisAbsent is
            // returned.
            if (liveThisObject != null && liveThisSubcomp.isLiveThis()) {
                JotClass type = liveThisSubcomp.component.componentClass;
                Field liveThisField = null;
                Class liveThisClass = null;
                try {
                    // The type name is converted to dotted form and loaded through the project
                    // packages, so reflection works on the same class as the live object.
                    String dotsig = JotNames.typeToDotSignature(type.getName());

                    liveThisClass = liveThisSubcomp.component.components.getPackages().loadClass(dotsig);
                    Field[] liveFields = liveThisClass.getDeclaredFields();
                    for (int i = 0; i < liveFields.length; i++) {
                    }
                    // getDeclaredField sees only fields declared on that class itself, not
                    // inherited ones. If the field cannot be made accessible, that is reported as
                    // thisMissing.
                    liveThisField = liveThisClass.getDeclaredField(getName());
                    liveThisField.setAccessible(true);
                }
                catch (Exception e) {
                    liveThisField = null;
                }

                if (liveThisField == null) {
                    return thisMissing;
                }
                try {
                    // Reads the field from the live 'this'; a null field value still counts as
                    // thisLoaded.
                    liveInstance = liveThisField.get(liveThisObject);
                    return thisLoaded;
                }
                catch (Exception e) {
                    return thisMissing;
                }
            }
            return thisAbsent;
        }
        return thisAbsent;
    }

    /**
     * Makes at most one attempt: from the live 'this' while 'this' is being instantiated, then by
     * evaluating the initializer, then by instantiating the live or declared class. Once an object
     * exists, property states are built if needed and each JbPropertyState refreshes its value.
     * Any failure becomes a reason text and at most one designer message.
     */
    public Object getLiveInstance() {

        // A cached instance is returned directly. A started attempt returns the current value,
        // which also stops recursion if evaluating the initializer reaches this subcomponent
        // again.
        if (liveInstance == null && !instantiationStarted) {

            String reason = "";
            Throwable exception = null;
            instantiationStarted = true;
            boolean instantiationAttempted = false;
            boolean reportFailure = true;
            if (JbComponent.isInstantiatingThis()) {
                // A loaded field returns at once, so property states are not refreshed on this
                // path.
                if (loadFromLiveThis() == thisLoaded) {
                    return liveInstance;
                }
            }
            try {
                JotExpression initExpr = getInitializer();
                JotClass dc = getDeclaredClass();
                String declaredClassJunk = dc.getName();

                // A disabled class adds a designer message and returns null, and the started flag
                // stays set.
                if (JBuilderInfo.isComponentEnabled(declaredClassJunk) == false) {
                    String msg = Strings.format(JbMessages.getMessage(13),
                                 new String[]{ declaredClassJunk });
                    addDesignerMessage(msg, null);
                    return null;
                }

                if (initExpr != null) {
                    instantiationAttempted = true;
                    // Constant initializers are converted directly to the declared class name.
                    if (initExpr.isConstant()) {
                        liveInstance = JbValue.getValue(initExpr, declaredClassJunk, getOuterComponent());
                    }
                    else if (initExpr.getNew() != null) {
                        JotNew nupe = initExpr.getNew();

                        // For arrays the initializer yields the array, and each recorded element
                        // assignment is applied. The value is converted to the live class name and
                        // the index to int. A failing element prints a message and the rest
                        // continue.
                        if (getDeclaredClass().isArray()) {
                            liveInstance = JbValue.getValue(initExpr, getDeclaredClass().getType().getName(), getOuterComponent());
                            for (int i = 0; i < arrayAssignments.size(); i++) {
                                JotAssignment asg = (JotAssignment) arrayAssignments.get(i);
                                try {
                                    Object val = JbValue.getValue(asg.getRHS(), getLiveClass().getName(), getOuterComponent());
                                    JotSubscript subs = (JotSubscript) (asg.getLHS());
                                    Integer index = (Integer) JbValue.getValue(subs.getIndex(), "int", getOuterComponent());
                                    // When the declared class name is exactly "int", the value is
                                    // unwrapped from Integer and stored with Array.setInt;
                                    // otherwise the boxed value goes through Array.set.
                                    if (declaredClassJunk.equals("int") == true) {
                                        Array.setInt(liveInstance, index.intValue(), ((Integer) val).intValue());
                                    }
                                    else {
                                        Array.set(liveInstance, index.intValue(), val);
                                    }
                                }
                                catch (Exception e) {
                                    System.err.println(JbMessages.getMessage(37) + asg.getText());
                                }
                            }
                        }
                        else {
                            nupe.getArguments();
                            liveInstance = JbValue.getValue(initExpr, declaredClassJunk, getOuterComponent());
                        }
                    }
                    else if (initExpr.getMethodCall() != null) {
                        // A getBundle call is treated as a resource. Its first argument gives the
                        // bundle name, the outer component loads the resource and records it under
                        // this subcomponent's name, and the resource, possibly null, becomes the
                        // live instance.
                        if ((liveInstance == null) && (initExpr.getMethodCall().getMethodName().equals("getBundle"))) {
                            String bundleName = (String) JbValue.getValue(initExpr.getMethodCall().getArguments()[0], "java.lang.String", getOuterComponent());
                            JbResource resource = outerComponent.getResource(outerComponent.components.getProject(), bundleName, false);
                            if (resource != null) {
                                outerComponent.addResourceToMap(bundleName, resource, getName());
                            }
                            liveInstance = resource;
                        }
                        else {
                            liveInstance = JbValue.getValue(initExpr, declaredClassJunk, getOuterComponent());
                        }
                    }
                    else {
                        liveInstance = JbValue.getValue(initExpr, getDeclaredClass().getType().getName(), getOuterComponent());
                    }
                }
                // Reached with no initializer, or when evaluation yielded null; falls back to
                // instantiating the class.
                if (liveInstance == null) {
                    // First determine the type to load.
                    if ((liveClass != null) & (liveClass != dc)) {
                        // Uses the liveClass set through setLiveClass in place of the declared
                        // class name when the two differ.
                        declaredClassJunk = liveClass.getName();
                    }
                    // The class loader comes from the project packages for that class name.
                    JBClassLoader loader = ((JBPackages) (outerComponent.components.getPackages())).getLoader(declaredClassJunk);
                    designTimeInstantiation = true;
                    if (instantiationAttempted) { // failures already reported above.
                        reportFailure = false;
                    }
                    liveInstance = createInstance(loader, declaredClassJunk);
                }

                // States are built lazily here so each one can read its value from the new object.
                if (propertyStates == null) {
                    buildPropertyStates();
                }
                for (int j = 0; j < propertyStates.size(); j++) {
                    try {
                        CmtPropertyState ps1 = (CmtPropertyState) propertyStates.get(j);
                        if (ps1 instanceof JbPropertyState) {
                            ((JbPropertyState) ps1).refreshValue();
                        }
                    }
                    catch (Exception e) {
                    } // failures of single properties are ignored
                }
            }

            catch (NoSuchMethodException ex) {
                reason = ex.getMessage();
                exception = ex;
            }
            catch (ClassNotFoundException ex) {
                // The wrapped cause, if any, supplies the reason. An IllegalAccessException,
                // whether as the cause or named in the message, maps to a fixed message. exception
                // stays null on this path, so the designer message carries no throwable.
                Throwable t = ex.getException();
                if (t != null) {
                    reason = t.getMessage();
                    if (t instanceof IllegalAccessException) {
                        reason = JbMessages.getMessage(0);
                    }
                }
                else {
                    reason = ex.getMessage();
                    // indexOf(...) > 0 requires the name to appear after the first character of
                    // the message.
                    if (reason.indexOf("IllegalAccessException") > 0) {
                        reason = JbMessages.getMessage(0);
                    }
                    else if (reason.indexOf("InstantiationException") > 0) {
                        // For an instantiation failure the declared class chooses the message:
                        // interface, set modifier bit 0x400, or no no-argument constructor. If
                        // none applies, the original message stays.
                        JotClass type = getDeclaredClass();
                        if (type.isInterface()) {
                            reason = JbMessages.getMessage(7);
                        }
                        else {
                            if ((type.getModifiers() & 0x400) != 0) {
                                reason = JbMessages.getMessage(6);
                            }
                            else {
                                if (type.getConstructor(new JotClass[]{}) == null) {
                                    reason = JbMessages.getMessage(42);
                                }
                            }
                        }
                    }
                }
            }
            catch (IllegalAccessException ex) {
                reason = JbMessages.getMessage(0);
                exception = ex;
            }
            catch (InstantiationException ex) {
                reason = ex.getMessage();
                exception = ex;
            }
            catch (IOException ex) {
                reason = ex.getMessage();
                exception = ex;
            }
            catch (Exception ex) {
                reason = ex.getMessage();
                exception = ex;
            }
            catch (Throwable ex) {
                reason = ex.getMessage();
                exception = ex;
            }
            // Cleared whether or not creation succeeded, since every throwable is caught above.
            designTimeInstantiation = false;
            // Adds one message per failed attempt, naming this subcomponent and the reason. It is
            // skipped when the initializer was evaluated and the fallback was also tried.
            if (liveInstance == null && reportFailure) {
                String message = Strings.format(JbMessages.getMessage(38), new String[]{getName(), reason});
                addDesignerMessage(message, exception);
            }
        }
        return liveInstance;
    }

/**
 * Get the live instance.  If createIfNeeded is set and it does not already
 * exist, create it.
 */
    public Object getLiveInstance(boolean createIfNeeded) {
        if (createIfNeeded) {
            return getLiveInstance();
        }
        else {
            // Returns the cached value, possibly null, without starting an attempt.
            return liveInstance;
        }
    }

    /**
     * Installs an object from outside, discards the cached container and clears the started flag,
     * so a null here allows a new attempt.
     */
    public void setLiveInstance(Object liveInstance) {
        this.liveInstance = liveInstance;
        container = null;
        instantiationStarted = false;
    }

    /**
     * Names with "[]" after the first character go to createArrayInstance, and others to
     * csg3ReflImpl.instantiate. On NoSuchMethodError the class is loaded directly and tried with
     * newInstance, then with each public constructor. The first success wins; otherwise
     * NoSuchMethodException is thrown.
     */
    Object createInstance(ClassLoader loader, String name) throws java.lang.ClassNotFoundException, java.lang.NoSuchMethodException, java.lang.SecurityException, java.lang.IllegalAccessException, java.lang.InstantiationException, java.io.IOException {
        if (name.indexOf("[]") > 0) {
            return createArrayInstance(loader, name);
        }
        try {
            int sub = name.indexOf("[]");
            if (sub < 0) {
                return csg3ReflImpl.instantiate(loader, name);
            }
            else {
                Class cls = loader.loadClass(name);
                return cls.newInstance();
            }

        }
        catch (NoSuchMethodError e) {
            System.err.println(Strings.format(JbMessages.getMessage(43), new String[]{name, getName()}));
            Object inst = null;
            Class cls = null;
            try {
                cls = loader.loadClass(name);
            }
            catch (Throwable th) {
                // A class that cannot be loaded surfaces as NoSuchMethodError again.
                throw new NoSuchMethodError();
            }
            try {
                return cls.newInstance();
            }
            catch (Throwable th2) {
            }
            if (cls != null) {
                try {
                    Constructor ctor = null;
                    Constructor[] ctors = cls.getConstructors();
                    for (int i = 0; i < ctors.length; i++) {
                        Class[] list = ctors[i].getParameterTypes();
                        for (int j = 0; j < list.length; j++) {
                        }
                        try {
                            Object[] args = new Object[list.length];
                            for (int k = 0; k < list.length; k++) {
                                // Each argument is built with its parameter type's own
                                // newInstance. A primitive or interface parameter throws, and that
                                // constructor is skipped.
                                args[k] = list[k].newInstance();
                            }
                            try {
                                return ctors[i].newInstance(args);
                            }
                            catch (Throwable th3) {
                            }
                        }
                        catch (Throwable th2) {
                        }
                    }
                }
                catch (Throwable th2) {
                }
            }
            // Reached when no constructor succeeds; getLiveInstance turns this exception into a
            // designer message.
            throw new NoSuchMethodException();
        }
    }

    /**
     * Uses a new-expression initializer if there is one. Otherwise it loads the element class
     * named before the first '[' and asks JbValue for an array, passing a sizes array of dims
     * zeros.
     */
    Object createArrayInstance(ClassLoader loader, String name) throws java.lang.ClassNotFoundException, java.lang.NoSuchMethodException, java.lang.SecurityException, java.lang.IllegalAccessException, java.lang.InstantiationException, java.io.IOException {
        Object inst = null;
        Class cls = null;
        int dims = 0;
        JotExpression initExpr = getInitializer();
        if (initExpr != null && initExpr.getNew() != null) {
            inst = JbValue.createNewArray(initExpr.getNew(), outerComponent);
        }
        else {
            // Example: "Foo[][]" gives simpleName "Foo", which is the class loaded below.
            int locationOfArray = name.indexOf('[');
            String simpleName;
            if (locationOfArray < 0) {
                simpleName = name;
            }
            else {
                simpleName = name.substring(0, locationOfArray);
            }
            cls = loader.loadClass(simpleName);
            dims = JotArrayClass.getDimensions(name);
            inst = JbValue.createArray(null, new int[dims], cls, simpleName, outerComponent);
        }
        return inst;
    }

/**
 * Remove the property setting associated with the passed in property.
 *
 * @param propertyName The name of the property.
 */
    public void removePropertySetting(String propertyName) {
        if (initMethod != null) {
            // Without an init method or a matching setting, nothing happens.
            CmtPropertySetting ps = initMethod.getPropertySetting(this, propertyName);
            if (ps != null) {
                initMethod.removePropertySetting(ps);
            }
        }
    }

    /***
     * Add a property setting to the subcomponent that corresponds to 'property' and having the 'rightHandSide' value.
     ***/
    public CmtPropertySetting addPropertySetting(CmtProperty property, String rightHandSide) {
        // prepareInitMethod must leave initMethod set, since the next line dereferences it.
        if (initMethod == null) {
            outerComponent.prepareInitMethod();
        }
        return initMethod.addPropertySetting(null, this, property, rightHandSide);
    }

    /**
     * Records setting as the one for property, replacing any earlier entry. For a property not yet
     * mapped, its write method name is also registered in the component's propertiesByWriteMethod
     * table if absent.
     */
    public void mapPropertySettings(CmtProperty property, CmtPropertySetting setting) {
        if (propertySettingsByProperty.get(property) != null) {
            propertySettingsByProperty.remove(property);
        }
        else if (((JbComponent) getComponent()).propertiesByWriteMethod.get(property.getWriteMethod().getName()) == null) {
            ((JbComponent) getComponent()).propertiesByWriteMethod.put(property.getWriteMethod().getName(), property);
        }
        propertySettingsByProperty.put(property, setting);
    }

    /**
     * Obtain a property setting by property name.
     * The returned setting is a JbPropertySetting instance if the property
     * exists in the subcomponent, otherwise null.
     *
     * @param name the name of the property to get.
     * @return a CmtPropertySetting instance.
     * @object:inspectable
     */
    public CmtPropertySetting getPropertySetting(String name) {
        return (initMethod != null) ? initMethod.getPropertySetting(this, name) : null;
    }

    /**
     * Obtain the default event state.
     *
     * @return a CmtEventState instance.
     * @object:inspectable
     */
    public CmtEventState getDefaultEventState() {
        // A negative or out-of-range default index gives null; otherwise the state is looked up by
        // that event's name.
        int index = component.getDefaultEventIndex();
        if (index < 0) {
            return null;
        }
        CmtEvent[] events = component.getEvents();
        if (index >= events.length) {
            return null;
        }
        return getEventState(events[index].getName());
    }

    /**
     * Obtain an event by event name.
     *
     * @param name the name of the event state to get.
     * @return a CmtEventState instance.
     * @object:inspectable
     */
    public CmtEventState getEventState(String name) {
        // Linear search by event name; the first match wins, so duplicate names resolve to the
        // earliest event set.
        if (eventStates == null) {
            buildEventStates();
        }

        for (int i = 0; i < eventStates.size(); i++) {
            JbEventState eventState = (JbEventState) eventStates.get(i);
            if (eventState.event.getName().equals(name)) {
                return eventState;
            }
        }

        return null;
    }

    /**
     * Obtain the event states associated with the subcomponent.
     *
     * @return a CmtEventState[] array.
     * @object:inspectable
     */
    public CmtEventState[] getEventStates() {
        if (eventStates == null) {
            buildEventStates();
        }
        // The typed array makes the result's runtime type JbEventState[].
        JbEventState[] states = new JbEventState[eventStates.size()];
        return (CmtEventState[]) eventStates.toArray(states);
    }

    /**
     * Lets each adapter re-resolve its event sets, then tells the component this subcomponent
     * changed so listeners can refresh.
     */
    public void fixupEventAdapters() {
        if (eventAdapters == null) {
            buildEventAdapters();
        }
        Collection adapters = eventAdapters.values();
        Iterator iterator = adapters.iterator();
        while (iterator.hasNext()) {
            ((JbEventAdapter) iterator.next()).fixupEventSets();
        }
        ((JbComponent) getComponent()).fireSubcomponentChanged(this);
    }

    /**
     * Builds states if needed so their handlers can be found, removes the handler of every event
     * that has an adapter, then nulls both caches so they are rebuilt from source on next use.
     */
    void clearEventStates() {
        if (eventStates == null) {
            buildEventStates();
        }
        Iterator iterator = eventStates.iterator();
        while (iterator.hasNext()) {
            JbEventState eventState = (JbEventState) iterator.next();
            if (eventState.adapter != null) {
                eventState.adapter.removeEventHandler(eventState.event);
            }
        }
        eventStates = null;
        eventAdapters = null;
    }

    public JbEventAdapter[] getEventAdapters() {
        if (eventAdapters == null) {
            buildEventAdapters();
        }
        // Snapshot of the adapters in map order; adapters added later do not appear in it.
        JbEventAdapter[] array = new JbEventAdapter[eventAdapters.size()];
        int i = 0;
        Iterator iterator = eventAdapters.values().iterator();
        while (iterator.hasNext()) {
            array[i++] = (JbEventAdapter) iterator.next();
        }
        return array;
    }

    public JbEventAdapter getEventAdapter(JbEvent event) {
        if (eventAdapters == null) {
            buildEventAdapters();
        }
        // An event whose set has no adapter gets one created without a setting and cached, so
        // repeated calls return the same adapter.
        JbEventAdapter adapter = (JbEventAdapter) eventAdapters.get(event.eventSet);
        if (adapter == null) {
            adapter = JbEventAdapter.newEventAdapter(this, event.eventSet, null);
            eventAdapters.put(event.eventSet, adapter);
        }
        return adapter;
    }

    /**
     * Report a bound property update to any registered listeners.  No event
     * is fired if old and new are equal and non-null.
     *
     *
     * @param propertyName  The programmatic name of the property that was changed.
     * @param oldValue  The old value of the property.
     * @param newValue  The new value of the property.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Builds the list first so removal works on an unbuilt list; removal uses equals.
     */
    public void removePropertyState(CmtPropertyState state) {
        if (propertyStates == null) {
            buildPropertyStates();
        }
        propertyStates.remove(state);
    }

    /**
     * Appended after the built states, so it follows all component properties.
     */
    public void addPropertyState(CmtPropertyState state) {
        if (propertyStates == null) {
            buildPropertyStates();
        }
        propertyStates.add(state);
    }

    public CmtPropertyState getDefaultPropertyState() {
        // Uses the same index checks as getDefaultEventState, applied to the component properties.
        int index = component.getDefaultPropertyIndex();
        if (index < 0) {
            return null;
        }
        CmtProperty[] properties = component.getProperties();
        if (index >= properties.length) {
            return null;
        }
        return getPropertyState(properties[index].getName());
    }

    /**
     * Obtain a property state by property name.
     * The returned setting is a JbPropertyState instance if the property
     * exists in the subcomponent, otherwise null.
     *
     * @param name the name of the property to get.
     * @return a CmtPropertyState instance.
     * @object:inspectable
     */
    public CmtPropertyState getPropertyState(String name) {

        if (propertyStates == null) { // null indicates buildPropertyStates has not been called yet
            buildPropertyStates();
        }

        for (int i = 0; i < propertyStates.size(); i++) {
            CmtPropertyState state = (CmtPropertyState) propertyStates.get(i);
            // Returns the first state whose property name equals name, or null after the whole
            // list is scanned.
            if (state.getProperty().getName().equals(name)) {
                return state;
            }
        }

        return null;
    }

    /**
     * Obtain the property states that apply to the subcomponent.
     * The states include settings that exist in both the bean and subcomponent.
     * The returned array is a JbPropertyState[] array.
     *
     * @return a CmtPropertyState[] array.
     * @object:inspectable
     */
    public CmtPropertyState[] getPropertyStates() {

        if (propertyStates == null) {
            buildPropertyStates();
        }

        CmtPropertyState[] states = new CmtPropertyState[propertyStates.size()];
        return (CmtPropertyState[]) propertyStates.toArray(states);

    }

    /**
     * Moves the declaration. A new one with the same type and name is added in the target scope,
     * as a field of the outer class or a local in the init method's code block. The old one is
     * removed from the current scope, and declaration is replaced. For 'this' only the number
     * changes.
     */
    public void setScope(int n) {
        if (n != scope) {
            JotVariableDeclaration decl = null;
            if (declaration != null) {
                // A field of the outer class, or a local variable of the init method
                if (n == CLASS_SCOPE) {
                    decl = outerComponent.classSource.addField(null,
                                                               false,
                                                               declaration.getType().getName(),
                                                               declaration.getName());
                }
                else if (n == METHOD_SCOPE) {
                    decl = initMethod.methodSource.getCodeBlock().addVariableDeclaration(null,
                                                                                         false,
                                                                                         declaration.getType().getName(),
                                                                                         declaration.getName());
                }

                // Removal is keyed on the old scope, so it must run before scope is updated below.
                if (scope == CLASS_SCOPE) {
                    outerComponent.classSource.removeField((JotField) declaration);
                }
                else if (scope == METHOD_SCOPE) {
                    initMethod.methodSource.getCodeBlock().removeVariableDeclaration(declaration);
                }
                // With n outside the two known scopes, no declaration is added and declaration
                // becomes null.
                declaration = decl;
            }

            scope = n;
        }
    }

    public int getScope() {
        return scope;
    }

    public CmtMethod getInitMethod() {
        return initMethod;
    }

    public CmtComponent getOuterComponent() {
        return outerComponent;
    }

    /**
     * Falls back from the component type to the declared class to the declaration's type. A null
     * result is not cached and is retried on the next call.
     */
    public JotClass getComponentType() {
        if (componentType == null) {
            if (component != null) {
                componentType = component.getType();
            }
            else if (declaredClass != null) {
                componentType = declaredClass;
            }
            else if (declaration != null) {
                JotType type = declaration.getType();
                if (type != null) {
                    componentType = type.getJotClass();
                }
            }
        }
        return componentType;
    }

    public CmtComponent getComponent() {
        return component;
    }

    public JotClass getLiveClass() {
        JotClass liveClassLocal = null;
        try {
            // Same fallback order without caching: explicit liveClass, the component's live type,
            // then the declaration's type; any throwable gives null.
            liveClassLocal = liveClass != null ? liveClass : component != null ? component.getLiveType() : declaration == null ? null : declaration.getType().getJotClass();
        }
        catch (Throwable t) {
            return null;
        }
        return liveClassLocal;
    }

    /**
     * Derived from component only when the constructor got no class; without a component it stays
     * null.
     */
    public JotClass getDeclaredClass() {
        if (declaredClass == null) {
            if (component != null) {
                declaredClass = component.getType();
            }
        }
        return declaredClass;
    }

    public void setLiveClass(String clsname) {

        // Resolves the name through the outer component's packages; getLiveInstance and
        // getLiveClass then use the result.
        liveClass = outerComponent.components.getPackages().getClass(clsname, 1);
    }

    /**
     * Renames the declaration and lets the outer component refresh its name mapping; has no effect
     * for 'this'.
     */
    public void setName(String name) {
        if (declaration != null) {
            declaration.setName(name);
            outerComponent.updateSubcomponentNames();

        }
    }

    public String getSourceName() {
        return getName();
    }

    public String getName() {
        // A subcomponent without a declaration stands for the 'this' object.
        return declaration != null ? declaration.getName() : "this";
    }

    public void addImport(String importedName) {
        // The import goes into the outer component's source file.
        outerComponent.sourceFile.addImport(importedName);
    }

    public JotVariableDeclaration getDeclaration() {
        return declaration;
    }

/**
 * For the passed-in initializer or assignment code, determine whether or
 * not each subcomponent reference (symbol composed only of identifier
 * characters) is in the component referenceTable, which is a list of the
 * subcomponents of the component that will ultimately need to own the code
 * being pasted.  Thus, if the added code refers to "buttonNext", "buttonNext"
 * must exist as a subcomponent in the target component.
 */
    boolean canCopyReferences(String initializer, HashMap referenceTable, boolean autoCopySubComponents, CmtComponentSource sourceComp) {
        // With no table, every reference is accepted.
        if (referenceTable == null) {
            return true;
        }

        StringReader reader = new StringReader(initializer);
        // With the tokenizer's default syntax, "new Button(okButton)" yields the words new, Button
        // and okButton; the parentheses are separate, non-word tokens.
        StreamTokenizer tok = new StreamTokenizer(reader);
        boolean newFound = false;
        try {
            while (true) {
                int i = tok.nextToken();
                if (i == StreamTokenizer.TT_EOF) {
                    break;
                }
                if (tok.ttype == StreamTokenizer.TT_WORD) {
                    // The word right after "new" is a class name, so it is not checked as a
                    // reference; the flag is reset after that word.
                    if (tok.sval.equals("new")) {
                        newFound = true;
                    }
                    else {
                        if (false == newFound) {
                            CmtSubcomponent copySubComp = outerComponent.getSubcomponent(tok.sval);
                            // A word is a missing reference when the outer component has a
                            // subcomponent by that name that is neither in the table nor already
                            // in the target.
                            if (copySubComp != null && referenceTable.get(tok.sval) == null && sourceComp.getSubcomponent(tok.sval) == null) {
                                // With auto-copy, the referenced subcomponent is added to the
                                // target with the same type, name and scope, and true is returned
                                // without scanning further words. Without auto-copy, the first
                                // missing reference rejects the code.
                                if (autoCopySubComponents == true) {    // grab it
                                    JbSubcomponent copyThisSubComp = (JbSubcomponent) sourceComp.addSubcomponent(copySubComp.getComponent().getType().getName(), copySubComp.getName(), copySubComp.getScope());
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }
                        }
                        newFound = false;
                    }
                }
            }
        }
        catch (Exception e) {
            // A tokenizer failure is printed, and the code is then accepted.
            e.printStackTrace();
        }

        return true;
    }

    public boolean isFromLiveThis() {
        return fromLiveThis;
    }

    public void setLiveThis(boolean value) {
        liveThis = value;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setIsDesignTimeInstantiation(boolean value) {
        return designTimeInstantiation = value;
    }

    public static boolean isDesignTimeInstantiation() {
        return designTimeInstantiation;
    }

    /**
     * Typed copy of the calls added through addMethodCall, in insertion order.
     */
    public CmtMethodCall[] getMethodCalls() {
        JbMethodCall[] calls = new JbMethodCall[methodCalls.size()];
        return (CmtMethodCall[]) methodCalls.toArray(calls);
    }

    public void addMethodCall(JbMethodCall methodCall) {
        methodCalls.add(methodCall);
    }

    public boolean isLiveThis() {
        return liveThis;
    }

    /**
         If autoCopySubComponents == true, then we are to automatically
         copy subcomponent reference and, if encounter, copy the subcomponent which is referenced.
    */
    public CmtSubcomponent copy(CmtComponentSource comp, HashMap referenceTable, boolean autoCopySubComponents) {
        // Adds a same-named subcomponent of the same type and scope to comp and copies its
        // initializer or assignment text. It then re-creates each property setting and each other
        // method call of this subcomponent in comp's init method, subject to reference checks.
        // Returns null if comp already has the name or this is 'this'.
        CmtSubcomponent clonedSubComp = null;
        if (comp.getSubcomponent(getName()) != null) {
            return null; // subcomponent already exists
        }
        if (getDeclaration() == null) {
            return null; // oops - can't handle this case !!
        }
        clonedSubComp = comp.addSubcomponent(component.getType().getName(), getName(), scope);

        // Text containing "this" anywhere, even inside a longer word, is not re-created as an
        // assignment.
        if (getInitializer() != null) {
            // When the value comes from an assignment rather than the declaration, the clone's
            // initializer is set to null before the assignment is added.
            if (declaration.getInitializer() == null) {
                if (assignment != null && getInitializer().getText().indexOf("this") == -1) {
                    clonedSubComp.setInitializer(null);
                }
            }
            else {
                clonedSubComp.setInitializer(getInitializer().getText());
            }

            // done after setting the initializer
            if (assignment != null && getInitializer().getText().indexOf("this") == -1) {
                ((JbSubcomponent) clonedSubComp).setAssignment(getInitializer().getText());
            }
        }

        // Now, automatically clone property additions that happen to belong to subcomponent
        if (initMethod != null) {
            ((JbComponent) comp).prepareInitMethod();
            // Settings whose right side refers to subcomponents unavailable in the target are
            // skipped, unless auto-copy adds them first.
            CmtPropertySetting[] propertySettings = initMethod.getPropertySettings(this);
            for (int i = 0; i < propertySettings.length; i++) {
                CmtProperty cmtProperty = propertySettings[i].getProperty();
                String rightHandSide = propertySettings[i].getValueSource();
                if (canCopyReferences(rightHandSide, referenceTable, autoCopySubComponents, comp)) {
                    CmtPropertySetting prop = ((JbSubcomponent) clonedSubComp).addPropertySetting(cmtProperty, rightHandSide);
                }
            }
            // Rebuilds the clone's states so they reflect the settings just added.
            if (propertySettings.length > 0) {
                ((JbSubcomponent) clonedSubComp).buildPropertyStates();
            }

            // Now, automatically clone method calls that happen to belong to subcomponent
            CmtMethodCall[] methodCalls = initMethod.getMethodCalls();
            int numMethodsCopied = 0;

            for (int i = 0; i < methodCalls.length; i++) {
                if (methodCalls[i].getSubcomponent() == this) {
                    CmtValue[] args = methodCalls[i].getArguments();
                    // Single-argument calls marked as settings were already copied with the
                    // property settings above.
                    if (args.length == 1 && methodCalls[i].isASetting()) {
                        continue;   // already handled by above
                    }

                    // Check for all arguments being "copyable"
                    boolean canCopy = true;
                    for (int j = 0; j < args.length; j++) {
                        // An argument naming a subcomponent that is in neither the table nor comp
                        // blocks the call, unless auto-copy adds that subcomponent. With no table
                        // every argument passes.
                        if (referenceTable != null) {
                            CmtSubcomponent subComp = args[j].getSubcomponent();
                            if (subComp != null) {
                                String name = subComp.getName();
                                if (referenceTable.get(name) == null && comp.getSubcomponent(name) == null) {
                                    if (autoCopySubComponents == false) {
                                        canCopy = false;
                                        break;
                                    }
                                    else {    // automatically include the argument as a subcomponent
                                        JbSubcomponent added = (JbSubcomponent) comp.addSubcomponent(subComp.getComponent().getType().getName(), name, subComp.getScope());
                                    }
                                }
                            }
                        }
                    }
                    if (canCopy == false) {
                        continue;
                    }

                    // Now copy the method call over
                    CmtMethodCall clonedMethodCall = ((JbComponent) comp).initMethod.addMethodCall(clonedSubComp, methodCalls[i].getMethodName());
                    CmtValue cmtValue = null;
                    numMethodsCopied++;
                    // Arguments are re-added as source text, each after the previous one, which
                    // keeps their order.
                    for (int j = 0; j < args.length; j++) {
                        cmtValue = clonedMethodCall.addArgument(cmtValue, false, args[j].getText());
                    }
                }
            }
        }
        return clonedSubComp;
    }

    void showStatus(String prefix, String message) {
        // Writes to the active browser's status view, joining prefix and message with a space.
        Browser.getActiveBrowser().getStatusView().setText(prefix + " " + message);
    }

/**
 * Add a message to the designer window.
 */
    public void addDesignerMessage(String message, Throwable exception) {
        outerComponent.addDesignerMessage(message, exception);
    }

    /**
     * Same as the five-argument constructor, but fixes the declared class instead of deriving it
     * from component.
     */
    public JbSubcomponent(JbComponent outerComponent, JbComponent component, JotVariableDeclaration declaration, JbMethod initMethod, int scope, JotClass declaredClass) {
        this(outerComponent, component, declaration, initMethod, scope);
        this.declaredClass = declaredClass;
    }

    public JbSubcomponent(JbComponent outerComponent, JbComponent component, JotVariableDeclaration declaration, JbMethod initMethod, int scope) {
        // These collections are created here so the add and lookup methods never see null, while
        // the state and adapter caches stay null until first use.
        propertySettingsByProperty = new HashMap();
        methodCalls = new ArrayList();
        arrayAssignments = new ArrayList();

        this.outerComponent = outerComponent;
        this.component = component;
        this.declaration = declaration;
        this.initMethod = initMethod;
        this.scope = scope;
    }
}
