/*
 * Builds and queries a tree of IDL elements, each optionally wrapping a cot library object through
 * a CotObjectInterface, with a container link upward and a children list downward. Hints are
 * ordinary children of type "hint": those read from a wrapped CotHintContainer at construction are
 * marked original, and addHint creates further ones, also writing them to the cot container when
 * TemplateLanguage.bPassThroughHints is set. Package names come from walking the container chain,
 * collecting module names and adding a "Package" suffix for interfaces; they are memoized in
 * packageName and cleared whenever an object is re-parented or resolved. The static
 * objectsByFullName table indexes one tree by full name so that makeHints can reattach hints
 * stored as Node properties, which saveHints writes for added "text" and "htmlText" hints.
 */
package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotAlias;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotType;
import com.borland.primetime.node.Node;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;


public abstract class IdlObject {
  public static int nLongestName = 0;
  /**
   * Starts as TYPE_UNKNOWN; isSingleType reads it.
   */
  int appGenType = -1;
  boolean appGenVisible;
  String objectDescription;
  String idlSource;
  Object reference;
  CotObjectInterface cotObjectInterface;
  String cachedPackageName;
  String packageName;
  /**
   * Both constructors create this empty; addChild also creates it if it is null.
   */
  IdlObjectEnumeration children;
  IdlObject container;
  /**
   * Shared by all trees: cacheObject fills it during makeHints and resetCache empties it, so it
   * only describes the tree most recently passed to makeHints. A second object with the same full
   * name replaces the first.
   */
  private static Hashtable objectsByFullName = new Hashtable();
  /**
   * These TYPE_ values are stored in appGenType; isSingleType treats 1, 2 and 3 as single types.
   */
  public static final int TYPE_INTERFACE_WITH_ATTRIBUTES = 3;
  public static final int TYPE_OPERATION = 2;
  public static final int TYPE_STRUCTURE = 1;
  public static final int TYPE_STRUCTURE_ARRAY = 0;
  public static final int TYPE_UNKNOWN = -1;
  /**
   * Separates the three fields of each saved hint property.
   */
  static final String TAB_SEPARATOR = "\t";

  public static void resetCache() {
    objectsByFullName.clear();
  }

  public abstract String getObjectType();

  public abstract String getObjectName();

  /**
   * Appends only direct children of type "module"; if there are none, getContaineeByType returns
   * null and nothing is added.
   */
  public void appendModuleChildren(IdlObjectEnumeration target) {
    IdlObjectEnumeration modules = this.getContaineeByType("module");
    if (modules != null) {
      while (modules.hasMoreElements()) {
        target.addElement(modules.nextElement());
      }
    }

  }

  /**
   * Runs from the cot-aware constructor after children exists and cotObjectInterface is set. Each
   * hint is marked original, so getAddedHints skips it and saveHints never writes it back.
   */
  private void loadHints() {
    if (this.cotObjectInterface != null && this.cotObjectInterface.getObject() instanceof CotHintContainer) {
      CotHint[] hints = ((CotHintContainer) this.cotObjectInterface.getObject()).getHints();

      for (int index = 0; index < hints.length; ++index) {
        CotObjectInterface hintInterface = new CotObjectInterface(hints[index]);
        IdlHint hint = new IdlHint(this, hintInterface);
        hint.setOriginal(true);
        this.children.addElement(hint);
      }
    }

  }

  /**
   * Looks only at direct hint children and returns the first one whose name matches, or null.
   */
  public IdlObject getHintObject(String name) {
    IdlObjectEnumeration hints = this.getContaineeByType("hint");
    if (hints != null) {
      while (hints.hasMoreElements()) {
        IdlObject hint = hints.nextElement();
        if (hint.getObjectName().equals(name)) {
          return hint;
        }
      }
    }

    return null;
  }

  /**
   * Checks this object, then each container in turn, and returns the first non-null value, or null
   * once the root is passed. Example: a hint set only on a module is found from an operation
   * inside an interface inside that module.
   */
  public String getHintValueFromHierarchy(String name) {
    String value = this.getHintValue(name);
    if (value == null) {
      IdlObject object = this;

      while (value == null) {
        object = object.getContainer();
        if (object == null) {
          return value;
        }

        value = object.getHintValue(name);
      }
    }

    return value;
  }

  /**
   * Only direct hint children are searched; the first match by name supplies the value.
   */
  public String getHintValue(String name) {
    IdlObjectEnumeration hints = this.getContaineeByType("hint");
    if (hints != null) {
      while (hints.hasMoreElements()) {
        IdlObject hint = hints.nextElement();
        if (hint.getObjectName().equals(name)) {
          return hint.getObjectValue();
        }
      }
    }

    return null;
  }

  /**
   * A null or empty name does nothing.
   */
  public void removeHint(String name) {
    if (name == null) {
      ;
    } else if (name.length() == 0) {
      ;
    } else {
      IdlObjectEnumeration hints = this.getContaineeByType("hint");
      if (hints == null) {
        return;
      }

      while (hints.hasMoreElements()) {
        IdlObject hint = hints.nextElement();
        if (hint.getObjectName().equals(name)) {
          // With pass-through on, the matching cot hint is also taken out of the wrapped container
          // so the cot model and this tree stay in step.
          if (TemplateLanguage.bPassThroughHints && this.cotObjectInterface != null && this.cotObjectInterface.getObject() instanceof CotHintContainer) {
            CotHint cotHint = (CotHint) hint.cotObjectInterface.getObject();
            ((CotHintContainer) this.cotObjectInterface.getObject()).removeHint(cotHint);
          }

          this.children.removeElement(hints.currentElement());
          // Re-querying after each removal deletes every hint with this name, one per call; the
          // break then ends the stale enumeration.
          this.removeHint(name);
          break;
        }
      }
    }

  }

  /**
   * Returns null and changes nothing when name or value is null. Any hint of the same name is
   * removed first, so the new hint replaces it. Unlike loadHints, no setOriginal(true) call is
   * made here.
   */
  public IdlHint addHint(String name, String value) {
    IdlHint hint = null;
    if (name == null) {
      ;
    } else if (value == null) {
      ;
    } else {
      if (this.cotObjectInterface != null && this.cotObjectInterface.getObject() instanceof CotHintContainer) {
        this.removeHint(name);
        if (TemplateLanguage.bPassThroughHints) {
          try {
            // Writes the hint into the cot container as well; if that throws
            // IllegalAccessException the hint is still added, but only to this tree.
            CotHint cotHint = ((CotHintContainer) this.cotObjectInterface.getObject()).addHint((CotMarker) null, false, name, value);
            CotObjectInterface hintInterface = new CotObjectInterface(cotHint);
            hint = new IdlHint(this, hintInterface);
            this.children.addElement(hint);
          } catch (IllegalAccessException e) {
            e.printStackTrace();
            hint = new IdlHint(this, name, value);
            this.children.addElement(hint);
          }
        } else {
          hint = new IdlHint(this, name, value);
          this.children.addElement(hint);
        }
      } else {
        this.removeHint(name);
        hint = new IdlHint(this, name, value);
        this.children.addElement(hint);
      }
    }

    return hint;
  }

  /**
   * Keeps children in their original order; each child is added at most once because the inner
   * loop stops at the first matching type. Returns null, never an empty enumeration, when nothing
   * matches.
   */
  public IdlObjectEnumeration getContaineeByTypeArray(String[] types) {
    if (this.children == null) {
      return null;
    } else {
      IdlObjectEnumeration result = new IdlObjectEnumeration();
      int count = this.children.size();

      for (int index = 0; index < count; ++index) {
        IdlObject child = this.children.elementAt(index);

        for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
          if (types[typeIndex].equals(child.getObjectType())) {
            result.addElement(child);
            break;
          }
        }
      }

      if (result.size() == 0) {
        result = null;
      }

      return result;
    }
  }

  /**
   * "*" returns all children, even if there are none; any other type returns null when no child
   * matches, so callers must check for null.
   */
  public IdlObjectEnumeration getContaineeByType(String type) {
    if (this.children == null) {
      return null;
    } else if (type.equals("*")) {
      return new IdlObjectEnumeration(this.children);
    } else {
      IdlObjectEnumeration result = new IdlObjectEnumeration();
      int count = this.children.size();

      for (int index = 0; index < count; ++index) {
        IdlObject child = this.children.elementAt(index);
        if (type.equals(child.getObjectType())) {
          result.addElement(child);
        }
      }

      if (result.size() == 0) {
        result = null;
      }

      return result;
    }
  }



  /**
   * Needs a current container. The package name is cleared because it is derived from the
   * container chain.
   */
  public void changeParent(IdlObject newContainer) {
    this.container.removeChild(this);
    newContainer.addChild(this);
    this.container = newContainer;
    this.packageName = null;
  }

  public IdlObject getContainer() {
    return this.container;
  }

  public int findChildIndex(IdlObject child) {
    return this.children.indexOf(child);
  }

  public IdlObjectEnumeration getChildren() {
    return new IdlObjectEnumeration(this.children);
  }

  public int size() {
    return this.children != null ? this.children.size() : 0;
  }

  protected String getResolvedName(CotType type) {
    if (type.isStruct() || type.isInterface() || type.isEnum()) {
      String name = type.getName();
      // Prefix the name with each enclosing type, using its Java name where one is mapped
      while ((type = type.getDeclaringType()) != null) {
        String declaringName = type.getName();
        String javaName = (String) TemplateLanguage.javaNames.get(declaringName);
        if (javaName != null) {
          declaringName = javaName;
        }
        name = declaringName + "." + name;
      }

      return name;
    } else {
      return null;
    }
  }

  /**
   * Does nothing here; IdlTypedef overrides it to rewrite its value.
   */
  public void doPackageToPackage(String oldPackage, String newPackage, boolean includeSubpackages) {
  }

  /**
   * Returns the rewritten value and leaves the object unchanged. Example with old "a.b" and new
   * "x": "a.b" becomes "x" in both modes; "a.b.c" becomes "x.c" only when includeSubpackages is
   * true; "a.bc" never matches because a dot must follow the old package.
   */
  protected String valueToValue(String oldPackage, String newPackage, boolean includeSubpackages) {
    String value = this.getObjectValue();
    if (includeSubpackages) {
      if (value.equals(oldPackage)) {
        value = newPackage;
      } else if (value.startsWith(oldPackage + ".")) {
        value = newPackage + value.substring(oldPackage.length());
      }
    } else if (value.equals(oldPackage)) {
      value = newPackage;
    }

    return value;
  }

  /**
   * Clears the memoized package name so the next getObjectPackageName call recomputes it.
   */
  public void doResolve() {
    this.packageName = null;
  }

  /**
   * Climbs from this object to the nearest enclosing IdlModule or IdlIdl, itself included, and
   * searches only that subtree.
   */
  public IdlObject findWrapper(Object cotObject) {
    IdlObject scope;
    for (scope = this; scope != null && !(scope instanceof IdlModule) && !(scope instanceof IdlIdl); scope = scope.getContainer()) {
      ;
    }

    return scope.getWrapper(cotObject);
  }

  /**
   * Depth-first, parent before children, comparing cot objects by identity; the first match wins
   * and a null cot object gives null.
   */
  public IdlObject getWrapper(Object cotObject) {
    if (cotObject == null) {
      return null;
    } else if (this.getCotObject() == cotObject) {
      return this;
    } else {
      if (this.children != null) {
        IdlObjectEnumeration childEnum = this.getChildren();

        while (childEnum.hasMoreElements()) {
          IdlObject child = childEnum.nextElement();
          IdlObject wrapper = child.getWrapper(cotObject);
          if (wrapper != null) {
            return wrapper;
          }
        }
      }

      return null;
    }
  }

  /**
   * Empties the whole subtree bottom-up; the children list stays but is left empty.
   */
  public void freeChildren() {
    if (this.children != null) {
      int count = this.children.size();

      for (int index = 0; index < count; ++index) {
        IdlObject child = this.children.elementAt(index);
        child.freeChildren();
      }

      this.children.clear();
    }

  }

  /**
   * On finding the first child that occurs again later (by identity), removes it and restarts the
   * scan, since count and indices are stale after a removal; it ends when no repeated child
   * remains.
   */
  public void removeDuplicateChildren() {
    if (this.children != null) {
      int count = this.children.size();

      for (int index = 0; index < count; ++index) {
        IdlObject child = this.children.elementAt(index);

        for (int otherIndex = index + 1; otherIndex < count; ++otherIndex) {
          if (child == this.children.elementAt(otherIndex)) {
            this.removeChild(child);
            this.removeDuplicateChildren();
            return;
          }
        }
      }

    }
  }

  /**
   * Checks direct children only, comparing wrapped cot objects by identity.
   */
  public boolean isChild(Object cotObject) {
    if (this.children != null) {
      IdlObjectEnumeration childEnum = this.getChildren();

      while (childEnum.hasMoreElements()) {
        IdlObject child = childEnum.nextElement();
        if (child.cotObjectInterface != null && child.cotObjectInterface.getObject() == cotObject) {
          return true;
        }
      }
    }

    return false;
  }

  public abstract String getObjectValue();

  public void removeChild(IdlObject child) {
    if (this.children != null) {
      this.children.removeElement(child);
    }

  }

  /**
   * Clears the package names of the whole added subtree, since they depend on its new position.
   * The child's container field is not set here; constructors and changeParent set it.
   */
  public void addChild(IdlObject child) {
    if (this.children == null) {
      this.children = new IdlObjectEnumeration();
    }

    this.children.addElement(child);
    child.clearMyPackageName();
  }

  protected void clearMyPackageName() {
    this.packageName = null;
    if (this.children != null) {
      IdlObjectEnumeration childEnum = this.getChildren();

      while (childEnum.hasMoreElements()) {
        IdlObject child = childEnum.nextElement();
        child.clearMyPackageName();
      }
    }

  }

  public Object getCotObject() {
    return this.cotObjectInterface != null ? this.cotObjectInterface.getObject() : null;
  }

  /**
   * Generated by SourceGenerator on the first call and kept for later calls.
   */
  public String getIdlSource() {
    if (this.idlSource == null) {
      this.idlSource = SourceGenerator.getSource(this);
    }

    return this.idlSource;
  }

  public void setReference(Object reference) {
    this.reference = reference;
  }

  public Object getReference() {
    return this.reference;
  }

  /**
   * Returns -1 for a root object.
   */
  public int getObjectIndex() {
    if (this.container != null) {
      return this.container.findChildIndex(this);
    } else {
      return -1;
    }
  }

  /**
   * Applies only to a CotAlias while this object wraps a cot object. When the alias wrapper's
   * container is not the IdlIdl root, returns that container's value, with "Package" added for an
   * interface, then a dot and this object's cot value; otherwise null. Example: container
   * interface value "I" gives "IPackage." followed by the value.
   */
  public String changeLocalTypedefToFullName(CotType type) {
    String fullName = null;
    if (this.cotObjectInterface != null && type != null && type instanceof CotAlias) {
      IdlObject wrapper = this.findWrapper(type);
      if (wrapper != null && !(wrapper.getContainer() instanceof IdlIdl)) {
        String containerValue = wrapper.getContainer().getObjectValue();
        if (wrapper.getContainer() instanceof IdlInterface) {
          containerValue = containerValue + "Package";
        }

        containerValue = containerValue + ".";
        containerValue = containerValue + this.cotObjectInterface.getValue();
        return containerValue;
      }
    }

    return fullName;
  }

  /**
   * Example "M.T": if module "M" exists, returns it when it has a child named "T", else null.
   * Example "M.IPackage.T": when no module "M.IPackage" exists, the middle part must end in
   * "Package" and module "M" must contain interface "I", which is returned; "T" itself is not
   * checked. A name without a dot after position zero gives null.
   */
  public static IdlObject findObjectParentByFullName(String fullName) {
    int lastDot;
    if ((lastDot = fullName.lastIndexOf('.')) > 0) {
      IdlObject module;
      if ((module = IdlModule.findModule(fullName.substring(0, lastDot))) != null) {
        String simpleName = fullName.substring(lastDot + 1);
        IdlObjectEnumeration childEnum = module.getChildren();

        while (childEnum.hasMoreElements()) {
          IdlObject child = childEnum.nextElement();
          if (simpleName.equals(child.getObjectName())) {
            return module;
          }
        }

        return null;
      }

      int previousDot;
      if ((previousDot = fullName.substring(0, lastDot).lastIndexOf('.')) > 0) {
        String packagePart = fullName.substring(previousDot + 1, lastDot);
        if (!packagePart.endsWith("Package")) {
          return null;
        }

        module = IdlModule.findModule(fullName.substring(0, previousDot));
        if (module == null) {
          return null;
        }

        IdlObjectEnumeration interfaces = module.getContaineeByType("interface");
        if (interfaces == null) {
          return null;
        }

        Object match = null;

        while (interfaces.hasMoreElements()) {
          IdlObject idlInterface = interfaces.nextElement();
          if ((idlInterface.getObjectName() + "Package").equals(packagePart)) {
            return idlInterface;
          }
        }
      }
    }

    return null;
  }

  public String getCachedObjectPackageName() {
    return this.cachedPackageName;
  }

  /**
   * Stops at an object that already has a cached name, without visiting its children. packageName
   * is cleared after caching so the live value is recomputed on demand.
   */
  public void cachePackageNames() {
    if (this.cachedPackageName == null) {
      this.cachedPackageName = this.getObjectPackageName();
      this.packageName = null;

      if (this.children != null) {
        int count = this.children.size();

        for (int index = 0; index < count; ++index) {
          IdlObject child = this.children.elementAt(index);
          child.cachePackageNames();
        }
      }
    }

  }

  /**
   * True for TYPE_STRUCTURE, TYPE_OPERATION and TYPE_INTERFACE_WITH_ATTRIBUTES.
   */
  public boolean isSingleType() {
    switch (this.getAppGenType()) {
      case 1:
      case 2:
      case 3:
        return true;
      default:
        return false;
    }
  }

  public int getAppGenType() {
    return this.appGenType;
  }

  public void setAppGenType(int appGenType) {
    this.appGenType = appGenType;
  }

  /**
   * Only a "visible" hint equal to "false" hides the object; no value here makes it visible again.
   */
  public void checkAppGenVisible() {
    String visible;
    if ((visible = this.getHintValue("visible")) != null && visible.equals((new Boolean(false)).toString())) {
      this.setAppGenVisible(false);
    }

  }

  public boolean isAppGenVisible() {
    return this.appGenVisible;
  }

  public void setAppGenVisible(boolean appGenVisible) {
    this.appGenVisible = appGenVisible;
  }

  // Each property holds the owner's full name, the hint name and the hint value, separated by tabs
  public static void makeHints(IdlIdl idl, Node node, String prefix) {
    // Rebuilds the name index from this tree, so hints attach to this tree's objects only.
    resetCache();
    cacheObject(idl);
    int index = 0;

    String property;
    // Reads prefix+"0", prefix+"1" and so on, stopping at the first missing or empty property,
    // which is the terminator saveHints writes.
    while (true) {
      String key = prefix + "" + index;
      property = node.getProperty(key);
      if (property == null) {
        return;
      }

      if (property.length() == 0) {
        return;
      }

      // StringTokenizer merges adjacent tabs, so a field left empty yields fewer than three tokens
      // and the entry is reported and skipped; the loop then continues.
      StringTokenizer tokenizer = new StringTokenizer(property, TAB_SEPARATOR, false);
      if (tokenizer.countTokens() != 3) {
        System.out.println("   error -- " + tokenizer.countTokens() + " substrings " + property);

        while (tokenizer.hasMoreTokens()) {
          System.out.println("   " + tokenizer.nextToken());
        }
      } else {
        String parentName = tokenizer.nextToken();
        IdlObject parent;
        if ((parent = findByFullName(parentName)) != null) {
          // addHint replaces any hint of the same name, so a later entry for the same owner and
          // name wins.
          parent.addHint(tokenizer.nextToken(), tokenizer.nextToken());
        } else {
          System.out.println("   error -- parent object not found " + parentName);
        }
      }

      ++index;
    }
  }

  /**
   * Prints name, type and value of each node, indented three spaces per level.
   */
  private static void printTree(IdlObject object, int depth) {
    String spaces = "                                                       ";
    String indent = spaces.substring(0, depth * 3);
    System.out.println(indent + object.getObjectName() + "  type " + object.getObjectType() + "  value " + object.getObjectValue());
    IdlObjectEnumeration childEnum = object.getChildren();

    while (childEnum.hasMoreElements()) {
      IdlObject child = childEnum.nextElement();
      printTree(child, depth + 1);
    }

  }

  /**
   * Collects added hints first and then removes by name from each owner, so the tree walk is not
   * disturbed. removeHint drops every hint of that name on the owner, original ones included.
   */
  public static void removeAddedHint(IdlIdl idl, String name) {
    Vector addedHints = new Vector();
    idl.getAddedHints(addedHints);
    int count = addedHints.size();

    for (int index = 0; index < count; ++index) {
      IdlHint hint;
      if ((hint = (IdlHint) addedHints.elementAt(index)).getObjectName().equals(name)) {
        hint.getContainer().removeHint(name);
      }
    }

  }

  /**
   * Only "text" and "htmlText" hints are written, numbered from 0 by savedCount rather than by
   * their position among added hints.
   */
  public static void saveHints(IdlIdl idl, Node node, String prefix) {
    Vector addedHints = new Vector();
    idl.getAddedHints(addedHints);
    int count = addedHints.size();
    Boolean trueValue = new Boolean(true);
    String trueText = trueValue.toString();
    int savedCount = 0;

    for (int index = 0; index < count; ++index) {
      IdlHint hint = (IdlHint) addedHints.elementAt(index);
      if (hint.getObjectName().equals("text") || hint.getObjectName().equals("htmlText")) {
        String property = hint.container.getFullName() + TAB_SEPARATOR + hint.getObjectName() + TAB_SEPARATOR + hint.getObjectValue();
        node.setProperty(prefix + "" + savedCount++, property);
      }
    }

    // Writes the empty terminator after the last entry when something was saved or an older entry
    // sits in that slot. Example: an earlier save left prefix0..prefix2 plus prefix3 empty; saving
    // one hint writes prefix0 and then an empty prefix1, so makeHints stops there.
    if (savedCount > 0 || node.getProperty(prefix + "" + savedCount) != null) {
      node.setProperty(prefix + "" + savedCount, "");
    }

  }

  /**
   * Collects non-original hints from the whole subtree, except hints whose owner is the idl root.
   */
  protected void getAddedHints(Vector addedHints) {
    if (this.getObjectType().equals("hint")) {
      if (!this.container.getObjectType().equals("idl")) {
        if (!((IdlHint) this).isOriginal()) {
          addedHints.add(this);
        }
      }
    }

    IdlObjectEnumeration childEnum = this.getChildren();

    while (childEnum.hasMoreElements()) {
      IdlObject child = childEnum.nextElement();
      child.getAddedHints(addedHints);
    }

  }

  private static IdlObject findByFullName(String fullName) {
    return (IdlObject) objectsByFullName.get(fullName);
  }

  /**
   * Hints, templates, sequences and modes are left out of the index but their children are still
   * visited.
   */
  private static void cacheObject(IdlObject object) {
    String type = object.getObjectType();
    if (!type.equals("hint")) {
      if (!type.equals("template")) {
        if (!type.equals("sequence")) {
          if (!type.equals("mode")) {
            objectsByFullName.put(object.getFullName(), object);
          }
        }
      }
    }

    IdlObjectEnumeration childEnum = object.getChildren();

    while (childEnum.hasMoreElements()) {
      IdlObject child = childEnum.nextElement();
      cacheObject(child);
    }

  }

  /**
   * Example: package "M.N" and name "S" give "M.N.S"; an empty package gives just "S".
   */
  public String getFullName() {
    String fullName = this.getObjectPackageName();
    if (fullName.length() > 0) {
      fullName = fullName + '.';
      fullName = fullName + this.getObjectName();
    } else {
      fullName = this.getObjectName();
    }

    return fullName;
  }

  /**
   * Module names and interface names plus "Package" are collected up to the IdlIdl and joined
   * outermost first. Example: module M > interface I > this gives "M.IPackage". The result is
   * computed on each call and not kept in packageName.
   */
  public String getExceptionObjectPackageName() {
    Vector packageParts = new Vector();

    IdlObject object;
    for (object = this; object != null && !(object instanceof IdlIdl); object = object.getContainer()) {
      if (object instanceof IdlModule) {
        packageParts.addElement(object.getObjectName());
      } else if (object instanceof IdlInterface) {
        String interfacePackage = object.getObjectName() + "Package";
        packageParts.addElement(interfacePackage);
      }
    }

    String result = "";
    object = null;
    int index = packageParts.size() - 1;

    while (true) {
      if (index < 0) {
        break;
      }

      if (index < packageParts.size() - 1) {
        result = result + ".";
      }

      result = result + (String) packageParts.elementAt(index);
      --index;
    }

    return result;
  }

  /**
   * A root object never memoizes and yields "". Module names are collected from this object upward
   * and joined outermost first, so module M1 > module M2 > struct gives "M1.M2".
   */
  public String getObjectPackageName() {
    if (this.packageName == null && this.container != null) {
      Vector packageParts = new Vector();

      IdlObject object;
      for (object = this; object != null; object = object.getContainer()) {
        if (object instanceof IdlModule) {
          packageParts.addElement(object.getObjectName());
        }
      }

      String result = "";
      object = null;
      int index = packageParts.size() - 1;

      String previous;
      while (true) {
        if (index < 0) {
          // Override for non-module objects whose container is not a module: a struct, enum,
          // typedef or const inside an interface gets the interface's value plus "Package" (value
          // "M.I" gives "M.IPackage"); other members of an interface keep the module path; inside
          // any other container the container's package name is used.
          if (this.container != null && !(this instanceof IdlModule) && !(this.container instanceof IdlModule)) {
            if (this.container instanceof IdlInterface) {
              if (this instanceof IdlStructure || this instanceof IdlEnumeration || this instanceof IdlTypedef || this instanceof IdlConst) {
                result = "";
                result = this.container.getObjectValue() + "Package";
              }
            } else {
              result = "";
              result = this.container.getObjectPackageName();
            }
          }

          this.packageName = result;
          break;
        }

        if (index < packageParts.size() - 1) {
          result = result + ".";
        }

        previous = result;
        result = null;
        result = previous + (String) packageParts.elementAt(index);
        --index;
      }
    }

    return this.packageName == null ? "" : this.packageName;
  }

  public void setObjectDescription(String objectDescription) {
    this.objectDescription = objectDescription;
  }

  public String getObjectDescription() {
    return this.objectDescription;
  }

  public String getObjectLocation() {
    return null;
  }

  /**
   * Inherits the container's cached package name and starts visible.
   */
  public IdlObject(IdlObject container) {
    this.container = container;
    if (this.container != null) {
      this.cachedPackageName = this.container.cachedPackageName;
    }

    this.children = new IdlObjectEnumeration();
    this.setAppGenVisible(true);
  }

  /**
   * loadHints runs last because it needs both children and cotObjectInterface.
   */
  public IdlObject(IdlObject container, CotObjectInterface cotObjectInterface) {
    this.container = container;
    if (this.container != null) {
      this.cachedPackageName = this.container.cachedPackageName;
    }

    this.children = new IdlObjectEnumeration();
    this.cotObjectInterface = cotObjectInterface;
    this.setAppGenVisible(true);
    this.loadHints();
  }
}
