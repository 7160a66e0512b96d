/*
 * Forms the base of the design-time descriptions, each wrapping a subcomponent field of a data
 * module's generated class. Property access goes through the subcomponent's property state. Typed
 * setters box the value and typed getters cast and unbox it, while description-valued properties
 * store the target's subcomponent and are resolved back through the data module's description
 * manager. Helpers add and remove public fields and getter methods in the outer class and search
 * code blocks for a method call. Renames go through the outer component and notify registered
 * PropertyChangeListeners.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.dmm.DataModuleDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.util.DescriptionManager;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.UserDataCollector;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.vfs.Url;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;

public abstract class DSDescription implements Description
{
  /**
   * Backs the public listener methods; firePropertyChange sends no event when the old and new
   * values are equal and non-null.
   */
  PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);
  /**
   * May be null, in which case getInitMethod uses the parent's subcomponent.
   */
  CmtSubcomponent       subcomponent;
  /**
   * Set in the constructor: this object itself for a DSDataModule, otherwise the parent's data
   * module.
   */
  DSDataModule          dataModule;
  DSDescription         parent;
  /**
   * Key and value store kept by UserDataCollector; addUserData replaces the array with the one
   * that UserDataCollector returns.
   */
  Object[]              userData;


  static final String getterName(String fieldName) {
    // For example, database1 gives getDatabase1.
    return "get" + capitalize(fieldName);
  }

  static final String capitalize(String id) {
    FastStringBuffer buf = new FastStringBuffer(id);

    // Only the first character changes: myData becomes MyData, and uncapitalize maps it back.
    buf.setCharAt(0, Character.toUpperCase(buf.charAt(0)));
    return buf.toString();
  }

  static final String uncapitalize(String id) {
    FastStringBuffer buf = new FastStringBuffer(id);

    buf.setCharAt(0, Character.toLowerCase(buf.charAt(0)));
    return buf.toString();
  }

  /**
   * Return the URL of the source file of the given class in the project.
   */
  static final Url getSourceUrl(JBProject project, String className) {
    // Resolves the project's base path for the class's package, then the .java file beneath it for
    // the full class name.
    String base = ProjectUtil.getBasePath(project,
                                          JotNames.getPackageFromFullClassName(className));

    String fname = ClassNameUtil.getFile(base, className, ".java");

    return new Url(new File(fname));
  }

  static void removeSubcomponent(CmtComponentSource outerComponent,
                                 CmtSubcomponent dsDescriptor) {
    outerComponent.removeSubcomponent(dsDescriptor);
  }

  static CmtSubcomponent addSubcomponent(CmtComponentSource outerComponent,
                                        String subcomponentTypeName,
                                        String subcomponentFieldName) {
    // A leading capital is lowered, so Database1 becomes the field database1; null or empty names
    // pass through unchanged.
    if (subcomponentFieldName != null &&
        subcomponentFieldName.length() > 0 &&
        Character.isUpperCase(subcomponentFieldName.charAt(0))) {
      subcomponentFieldName = DSDescription.uncapitalize(subcomponentFieldName);
    }
    return outerComponent.
      addSubcomponent(subcomponentTypeName, subcomponentFieldName,
                      Modifier.PUBLIC);
  }

  void setLongProperty(String propertyName, long longPropertyValue) {
    setPropertyValue(propertyName, new Long(longPropertyValue));
  }

  long getLongProperty(String propertyName) {
    // The typed getters cast and unbox, so the property must hold a non-null Long, Integer or
    // Boolean respectively; otherwise a ClassCastException or NullPointerException results.
    return ((Long)getPropertyValue(propertyName)).longValue();
  }

  void setIntProperty(String propertyName, int intPropertyValue) {
    setPropertyValue(propertyName, new Integer(intPropertyValue));
  }

  int getIntProperty(String propertyName) {
    return ((Integer)getPropertyValue(propertyName)).intValue();
  }

  void setBooleanProperty(String propertyName, boolean booleanPropertyValue) {
    setPropertyValue(propertyName, new Boolean(booleanPropertyValue));
  }

  boolean getBooleanProperty(String propertyName) {
    return ((Boolean)getPropertyValue(propertyName)).booleanValue();
  }

  /**
   * @param propertyName - <code>String</code> with the property name
   * @param value - <code>DSDescription</code> the new value
   */
  void setDescriptionProperty(String propertyName, Description value) {
    DSDescription fwdDsDesc = null;

    // A Description that is not a DSDescription is matched by name in the description manager; a
    // name with no match stores null, the same as a cleared value.
    if ((value != null) && (value instanceof DSDescription == false)) {
      // A Description has been passed instead of a DSDescription
      // Get the associated DSDescription
      DescriptionManager descMgr = getDescriptionManager();
      fwdDsDesc = (DSDescription) descMgr.getDescription(value.getName());
    } else {
      fwdDsDesc = (DSDescription) value;
    }

    // fwdDsDesc will be null when property is being cleared (unset).
    setPropertyValue(propertyName,
                     (fwdDsDesc != null) ? fwdDsDesc.subcomponent : null);
  }

  /**
   * @param propertyName - <code>String</code> with the property name
   * @return <code>Description</code> object, could be null.
   */
  Description getDescriptionProperty(String propertyName) {
    // Reads the stored subcomponent and maps it back to its description; an unset property yields
    // null.
    Object descriptionOwnerSubcomponent = getPropertyValue(propertyName);

    return findDescription(descriptionOwnerSubcomponent);
  }

  /**
   * The cmt flag is passed unchanged to JbPropertyState.setValue; the two-argument overload below
   * always passes true.
   */
  void setPropertyValue(String propertyName, Object propertyValue,
                               boolean cmt) {
      try {
        DSDescription.writeProperty(subcomponent, propertyName,
        propertyValue, cmt);
      }
      catch (PropertyVetoException ex) {
        // A vetoed change is ignored.
      }
  }

  void setPropertyValue(String propertyName, Object propertyValue) {
    setPropertyValue(propertyName, propertyValue, true);
  }

  Object getPropertyValue(String propertyName) {
    return DSDescription.readProperty(subcomponent, propertyName);
  }

  /**
   * The property state is cast to JbPropertyState to reach the setValue that takes the cmt flag.
   */
  static void writeProperty(CmtSubcomponent subcomponent,
                                   String propertyName,
                                   Object propertyValue,
                                   boolean cmt) throws PropertyVetoException {
    ((JbPropertyState)subcomponent.getPropertyState(propertyName)).
        setValue(propertyValue, cmt);

  }

  static void writeProperty(CmtSubcomponent subcomponent,
                                   String propertyName,
                                   Object propertyValue)
      throws PropertyVetoException {
    writeProperty(subcomponent, propertyName, propertyValue, true);
  }

  static Object readProperty(CmtSubcomponent subcomponent,
                                    String propertyName) {
    return subcomponent.getPropertyState(propertyName).getValue();
  }

  JotCodeBlock findMethodCall(JotCodeBlock startBlock, String targetCall) {
    JotMethodCall[] calls = startBlock.getMethodCalls();

    // Checks this block's own calls first, then nested statement blocks depth-first. It returns
    // the block that holds the call rather than the call itself, or null when no full name equals
    // targetCall, such as database1.openConnection.
    for (int ix = 0; ix < calls.length; ix++) {
      JotMethodCall call = calls[ix];
      String callName = call.getFullName();
      if (targetCall.equals(callName)) {
        return startBlock;
      }
    }

    JotStatement[] statements = startBlock.getStatements();
    for (int ix = 0; ix < statements.length; ix++) {
      JotStatement statement = statements[ix];

      JotCodeBlock codeBlock = statement.getCodeBlock();

      if (codeBlock != null) {
        JotCodeBlock block = findMethodCall(codeBlock, targetCall);

        if (block != null) {
          return block;
        }
      }
    }
    return null;
  }

  /**
   * Remove the getter method.
   */
  void removeGetter() {
    CmtComponentSource accessor = (CmtComponentSource)getOuterComponent2();
    // Looks up the getter by the name addGetter gives it; if the getter is missing, nothing is
    // removed.
    CmtMethod getter = accessor.getMethod(getterName(getName()));

    if (getter != null) {
      accessor.removeMethod(getter);
    }
  }

  /**
   * Add a getter method.
   */
  void addGetter(CmtComponentSource accessor) {
    // The return type is the short name of the component class, so a field database1 of type
    // com.borland.dx.sql.dataset.Database gets public Database getDatabase1() returning database1.
    String name = getName();

    // get the target class
    JotClass cls = getComponentClass();
    // create the method's signature
    String methodSignature = getterName(name);
    // add it to the target class
    CmtMethodSource getterMethod = accessor.addMethod(
                                    JotNames.getShortClassName(cls.getName()),
                                    methodSignature);
    // fill in the methods source body
    JotMethodSource methodSource = getterMethod.getJotMethodSource();
    methodSource.setModifiers(Modifier.PUBLIC);
    JotCodeBlock body = methodSource.getCodeBlock();

    body.addReturnStatement(null, false, name);
  }

  /**
   * Call addGetter for the default subcomponent (outer component).
   */
  void addDefaultGetter() {
    addGetter((CmtComponentSource)getOuterComponent2());
  }

  /**
   * Release the resources associated with this description.
   */
  void release() throws IOException {
  }

  //  resolves live instance

  Object resolveLiveInstance() {
    // Base resolution returns the subcomponent's live instance; DSDatabase overrides it to prefer
    // a supplied connection.
    return getSubcomponent().getLiveInstance();
  }

  JotClass getComponentClass() {
    return subcomponent.getComponentType();
  }

  CmtComponent getComponentForType() {
    return dataModule.getComponent(getComponentClass());
  }

  void setSubcomponent(CmtSubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  CmtComponent getOuterComponent2() {
    // The outer class is taken from the data module's own subcomponent, not from this
    // description's subcomponent.
    return dataModule.getSubcomponent().getOuterComponent();
  }

  CmtMethodSource getInitMethod() {
    // With no subcomponent, the parent must be a DSDescription that has one.
    return (subcomponent != null) ?
        (CmtMethodSource)subcomponent.getInitMethod() :
        (CmtMethodSource)((DSDescription)getParent()).subcomponent.getInitMethod();
  }

  DSDescription findDescription(Object subcomponentKey) {
    // A null key returns null without consulting the manager.
    if (subcomponentKey != null) {
      return (DSDescription)getDescriptionManager().getDescription(subcomponentKey);
    } else {
      return null;
    }
  }

  /**
   * Find a data set's DSDescription based on the given data module
   * description.
   *
   * @param dataSetDesc - DataSetDesc obtained from a DataModuleDesc.
   * @return DSDescription, or null
   */
  DSDescription findDescription(Description dataSetDesc) {
    // A null argument returns null; otherwise the lookup is by name, which may also give null.
    if (dataSetDesc == null) {
      return (DSDescription)dataSetDesc;
    } else {
      DescriptionManager descMgr = this.getDescriptionManager();
      return (DSDescription)descMgr.getDescription(dataSetDesc.getName());
    }
  }

  /**
   * Return the description manager of the data module.
   */
  DescriptionManager getDescriptionManager() {
    return dataModule.descriptionManager;
  }

  public void firePropertyChange(String propertyName, Object oldValue,
                                 Object newValue) {
    propertyChanges.firePropertyChange(propertyName, oldValue, newValue);
  }

  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    propertyChanges.removePropertyChangeListener(pcl);
  }

  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    propertyChanges.addPropertyChangeListener(pcl);
  }

  // com.borland.jbuilder.dmm.Description methods

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    userData = UserDataCollector.add(userData, key, value);
  }

  public void setName(String name) {
    String oldName = getName();

    // A leading capital is lowered before renaming; an empty name skips this step.
    if ((name.length() > 0) && (Character.isUpperCase(name.charAt(0)))) {
      name = DSDescription.uncapitalize(name);
    }
    try {
      ((JbComponent)subcomponent.getOuterComponent()).
        renameSubcomponent(subcomponent,name);
      // The event fires only after a successful rename. An IllegalArgumentException from
      // renameSubcomponent is swallowed, leaving the name unchanged and sending no event.
      firePropertyChange("name", oldName, name);
    }
    catch (IllegalArgumentException ex) {
      ;
    }
  }

  public String getName() {
    return subcomponent.getName();
  }

  public Description getParent() {
    return parent;
  }

  public DataModuleDesc getDataModule() {
    return dataModule;
  }

  DSDescription(DSDescription parent) {
    this.parent = parent;
    // A description with no parent that is not a DSDataModule keeps dataModule null.
    if (this instanceof DSDataModule) {
      dataModule = (DSDataModule)this;
    } else if (parent != null) {
      dataModule = (DSDataModule)parent.getDataModule();
    }
  }

  DSDescription(DSDescription parent, CmtSubcomponent subcomponent) {
    this(parent);
    // Sets the subcomponent after the one-argument constructor has resolved parent and dataModule.
    this.subcomponent = subcomponent;
  }
}
