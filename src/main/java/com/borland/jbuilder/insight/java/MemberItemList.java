package com.borland.jbuilder.insight.java;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 *  Extends Vector and implements JavaInsightHost and ListModel to hold
 *  Member items for the MemberInsightPopup component
 */
class MemberItemList
extends Vector
implements JavaInsightHost, ListModel {

  /** List of the imports */
  private Vector imports = new Vector(16);

  /** Name of the Currently selected Package */
  private String packageName;

  /** Records whether this list is currently selected */
  private boolean selected;

  /** Returns the package name */
  public String getPackage() {
    return packageName;
  }

  /**
   * Class to hold signature of the method
   * under which the cursor is located
   * @see ParameterInsight
   */
  private String envMethodSignature;

  /**
   * Class to hold the return type of method
   * under which the cursor is located
   * @see ParameterInsight
   */
  private String envReturnType;

  /**
   * Class to hold the parameters of method
   * under which the cursor is located
   * @see ParameterInsight
   */
  private String[] envParameters;

  /**
   * Class to hold the ending location of the
   * method under which the cursor is located
   * @see ParameterInsight
   */
  private int envMethodEnd;

  /**
   * Class to hold the starting location of the
   * method under which the cursor is located
   * @see ParameterInsight
   */
  private int envMethodStart;

  /**
   * Class to hold the name of the method
   * under which the cursor is located
   * @see ParameterInsight
   */
  private String envMethod;

  /**
   * Class to hold the name of the class
   * under which the cursor is located
   * @see ParameterInsight
   */
  private String envClass;

  /**
   * Class to hold the name of the Name of the Class of
   * this MemberItem object
   */
  private String className;

  /**
   * Number of MemberItems whose method parameter names
   * have not been assigned yet
   */
  private int unnamedParameterCount;

  /**
   * COLUMNMASK is 2^10 - 1, the low LINESHIFT bits. For example, (3 << 10) | 5 = 3077; masking
   * gives 5 and shifting right by 10 gives 3.
   */
  public static final int COLUMNMASK = 1023;
  public static final int LINESHIFT = 10;
  public static final String TRACE = "JavaInsightListModel";

  /**
   * Sorts the contents of the List using the {@link  MemberItemComparator}
   */
  void sortItems() {
    // eliminateDuplicates compares only neighbouring items, so equal items must first be made
    // adjacent by this sort.
    sort(new MemberItemComparator());
  }

  /**
   * Elimination the unmatched elements with the list of MemberItems
   * on the basis of the comparison of the Items
   * @see MemberItem#equals
   * @param inhibitDeprecation Boolean variable to indicate whether
   *        deprecated methods should be discarded or not
   */
  public void eliminateDuplicates(boolean inhibitDeprecation) {
    // An empty list is left as it is.
    if (getSize() == 0) {
      return;
    }
    // Compacts in place: inPosition reads and outPosition writes. outPosition never passes
    // inPosition, so no unread item is overwritten.
    int outPosition = 1;
    int inPosition = 1;
    MemberItem lastItem = (MemberItem)elementAt(0);
    // A deprecated first item is dropped by letting the next kept item overwrite slot 0.
    if (inhibitDeprecation  && lastItem.isDeprecated()) {
      outPosition = 0;
    }
    for (; inPosition < getSize(); inPosition++) {
      MemberItem currentItem = (MemberItem)getElementAt(inPosition);
      if (inhibitDeprecation  && currentItem.isDeprecated()) {
        continue;
      }
      // A duplicate is detected only against the last kept item.
      if (outPosition == 0 || !currentItem.equals(lastItem)) {
        lastItem = currentItem;
        setElementAt(currentItem, outPosition++);
      } else {
        // Among equal items, a method that is not inherited replaces the kept one in its slot.
        if (currentItem.isMethod() && !currentItem.isInherited()) {
          setElementAt(currentItem, outPosition - 1);
        } else {

          // Otherwise an equal item replaces the kept one only if its category has one of the low
          // three bits set and is smaller. For example, 3 replaces a kept 5, but 8 never replaces
          // anything, since 8 & 7 is 0.
          if(
             ((currentItem.getCategory() & 7) != 0) &&
             (currentItem.getCategory() <
              ((MemberItem)getMemberAt(outPosition - 1)).getCategory())
            ) {
            setElementAt(currentItem, outPosition - 1);
          }
        }
      }
    }
    // Truncates to the kept items; for example, sorted [a, a, b] ends as [a, b] with size 2.
    setSize(outPosition);
  }


  /** Getter for the select flag */
  public boolean isSelect() {
    return selected;
  }

  /** Setter for the package name */
  public void setPackage(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Setter for the select flag
   * @param select Value of the select flag
   */
  public void setIsSelect(boolean select) {
    selected = select;
  }

  /**
   * Getter for the Imports list
   * @return Imports list
   */
  public Vector getImports() {
    return imports;
  }

  /**
   * Adds the import to the list
   * @param importName Import which is to be added to the list
  */
  public void addImport(String importName) {
    imports.addElement(importName);
  }

  /** Allows the list to realize dependencies -- in our case, this does nothing */
  public void endElements() {
  }

  /**
   * Delegates to fillParameterNames(String,String[][],String),
   * ignoring the second argument
   */
  public void fillParameterNames(String signature, String qualifiedClass, String[][] params, String returnType) {
    fillParameterNames(signature, params, returnType);
  }

  /** Add an item to our particular vector, passing in the category and keyword */
  public void addElement(int category, String name, String keyword, String[][] params, String returnType,
                         boolean inherited, int accessFlags) {
    // validParams is false only for category 8 with a non-empty params[0]. The earlier tests
    // short-circuit, so a null or empty params is never indexed.
    addElement(category, name, keyword, params,
               returnType, inherited, (category != 8) ||
               (params == null) || (params.length <= 0) ||
               (params[0].length <= 0), accessFlags);
  }

  /** Start adding to this list using the particular context */
  public void startElements() {
    // Resets the class name to an empty string, then clears items, imports and the selection flag.
    setClassName("");
    clear();
  }

  /** Setter for className */
  public void setClassName(String className) {
    this.className = className;
  }

  /** Getter for the envMethodSignature */
  public String getEnvMethodSignature() {
    return envMethodSignature;
  }

  /** Getter for the envReturnType */
  public String getEnvReturnType() {
    return envReturnType;
  }

  /** Getter for the envParameters */
  public String[] getEnvParameters() {
    return envParameters;
  }

  /** Setter for the envMethodSignature */
  public void setEnvMethodSignature(String signature) {
    envMethodSignature = signature;
  }

  /**
   * Setter for envParameters and envReturnType
   * @param parameters Parameters of method under which the cursor is located
   * @param returnType Return Type of method under which the cursor is located
   */
  public void setEnvParameters(String[] parameters, String returnType) {
    // Copies the array, so later changes to the caller's array do not reach this list; null stays
    // null.
    if (parameters == null) {
      envParameters = null;
    } else {
      envParameters = new String[parameters.length];
      System.arraycopy(parameters, 0, envParameters, 0, parameters.length);
    }
    envReturnType = returnType;
  }

  /** Allows the list to realize the method in which the code cursor lies */
  public void setEnvMethod(String envMethod, int methodStart, int methodEnd) {
    this.envMethod = envMethod;
    this.envMethodStart = methodStart;
    this.envMethodEnd = methodEnd;
  }

  /** Allows the list to realize the existence of the container class */
  public void setEnvClass(String envClass) {
    this.envClass = envClass;
  }

  /**
   * Indicate whether there are items whose parameter names
   * still need to be filled in
   */
  public boolean needsMethodsNamed() {
    // True while any added item still awaits parameter names.
    return unnamedParameterCount != 0;
  }

  /**
   * Getter for the className of the surrounding class
   * @return className
   */
  public String getEnvClass() {
    return envClass;
  }

  /**
   * Getter for the methodEnd
   * @return methodEnd
   */
  public int getEnvMethodEnd() {
    return envMethodEnd;
  }

  /**
   * Getter for the methodStart
   * @return methodStart
   */
  public int getEnvMethodStart() {
    return envMethodStart;
  }

  /**
   * Getter for the methodname of the the method that contains
   * the code cursor
   * @return Method name
   */
  public String getEnvMethod() {
    return envMethod;
  }

  /**
   * Getter for the className
   * @return className
   */
  public String getClassName() {
    return className;
  }

  /**
   * Allows the member item records to realize the parameter names of methods who matches the
   * it vector containing the parameters of the current selected method.
   * @param qualifiedClass String representing the current method container class
   * @param parameters  Two dimensional vector of Strings holding the parameters
   * @param returnType   Return type of the method
   */
  public void fillParameterNames(String qualifiedClass,
                                 String[][] parameters, String returnType) {
    // Each matching unnamed item is named once; the loop stops as soon as none remain unnamed.
    if (unnamedParameterCount > 0) {
      for (int index = 0; index < getSize()  &&
           (unnamedParameterCount > 0); index++) {
        MemberItem method = (MemberItem)getElementAt(index);
        if (!method.getParametersNamed()
            && method.parametersMatch(parameters, qualifiedClass, returnType)) {
          method.setParameterNames(parameters);
          unnamedParameterCount--;
        }
      }
    }
  }

  /**
   * Sort the elements of the list based on the passed comparator
   * @param sorter Comparator for the MemberItem elements
   */
  public void sort(Comparator sorter) {
    // Sorts only [0, elementCount); the unused tail of the backing array is never handed to the
    // comparator.
    java.util.Arrays.sort(elementData, 0, elementCount, sorter);
  }

  /** Add an item to our particular vector */
  public void addElement(int category, String name, String keyword, String[][] params, String returnType,
                         boolean inherited, boolean validParams, int accessFlags) {
    addElement(new MemberItem(category, name, keyword, params,
               returnType, inherited, validParams, accessFlags));
  }

  /** Add a package item with the given name to our particular vector */
  public void addElement(String name) {
    // A package item uses category 32 and the keyword "package", as MemberInsight's package
    // items do; it has no parameters, so validParams is true.
    addElement(32, name, "package", null, null, false, 0);
  }

  /**
   * Clears vector
   */
  public void clear() {
    // Imports and the selection flag are cleared together with the items.
    super.clear();
    unnamedParameterCount = 0;
    imports.clear();
    setIsSelect(false);
  }

  /** Add an item to our particular vector */
  public void addElement(MemberItem item) {
    // Every item added here without parameter names raises the count that fillParameterNames
    // lowers.
    super.addElement(item);
    if (!item.getParametersNamed()) {
      unnamedParameterCount++;
    }
  }

  // ListModel Implementation

  /**
   ** Listeners are not supported; these do nothing.
   **/
  public void addListDataListener(ListDataListener l) {
  }
  public void removeListDataListener(ListDataListener l) {
  }

  /** Return the element at position */
  public MemberItem getMemberAt(int position) {
    return (MemberItem)elementAt(position);
  }

  /** Return the element at position */
  public Object getElementAt(int position) {
    return elementAt(position);
  }

  /** Return an integer representing the number of elements */
  public int getSize() {
    return elementCount;
  }

  public MemberItemList() {
  }
}
