/*
 * Holds the choices the interface wizard collects, as plain get/set state that EJBInterfacesPage
 * fills in and EJBInterfaceGenerator reads. The exposed methods and the selected flags are
 * parallel arrays read by index. The bean type accepts only ENTITY or SESSION, and the array
 * fields start empty rather than null.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JavaFileNode;

//
//  The backing data structure used by the com.borland.jbuilder.wizard.ejb.EJBInterfacesPage
//
public class EJBInterfaceOptions {
  private String[] publicMembers;
  private boolean[] selectedMethods;
  /**
   * Paired by index with selectedMethods; generateRemoteInterface reads selectedMethods[i] for
   * every i here, so the two must be set together.
   */
  private JotMethod[] exposeMethods = new JotMethod[0];
  private JotSourceFile srcFile;
  private JavaFileNode node;
  private String primaryKeyClassName;
  /**
   * Set by the page only for session beans, to the combo text "Stateless" or "Stateful".
   */
  private String stateManagementType;
  private String jndiName;
  private String remoteName;
  private String homeName;
  private String beanPackageName;
  private String beanClassName;
  /**
   * Defaults to 0, which equals ENTITY, so an object whose type is never set is treated as an
   * entity bean.
   */
  private int beanType;
  public final static int SESSION = 1;
  public final static int ENTITY = 0;

  public void setPublicMembers(String[] publicMembers) {
    this.publicMembers = publicMembers;
  }
  public String[] getPublicMembers() {
    return publicMembers;
  }
  public void setSelectedMethods(boolean[] selectedMethods) {
    this.selectedMethods = selectedMethods;
  }
  public boolean[] getSelectedMethods() {
    return selectedMethods;
  }
  public void setExposeMethods(JotMethod[] exposeMethods) {
    this.exposeMethods = exposeMethods;
  }
  public JotMethod[] getExposeMethods() {
    return exposeMethods;
  }
  public void setSrcFile(JotSourceFile srcFile) {
    this.srcFile = srcFile;
  }
  public JotSourceFile getSrcFile() {
    return srcFile;
  }
  public void setNode(JavaFileNode node) {
    this.node = node;
  }
  public JavaFileNode getNode() {
    return node;
  }
  public void setPrimaryKeyClassName(String primaryKeyClassName) {
    this.primaryKeyClassName = primaryKeyClassName;
  }
  public String getPrimaryKeyClassName() {
    return primaryKeyClassName;
  }
  public void setStateManagementType(String stateManagementType) {
    this.stateManagementType = stateManagementType;
  }
  public String getStateManagementType() {
    return stateManagementType;
  }
  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }
  public String getJndiName() {
    return jndiName;
  }
  public void setRemoteName(String remoteName) {
    this.remoteName = remoteName;
  }
  public String getRemoteName() {
    return remoteName;
  }
  public void setHomeName(String homeName) {
    this.homeName = homeName;
  }
  public String getHomeName() {
    return homeName;
  }
  public void setBeanPackageName(String beanPackageName) {
    this.beanPackageName = beanPackageName;
  }
  public String getBeanPackageName() {
    return beanPackageName;
  }
  public void setBeanClassName(String beanClassName) {
    this.beanClassName = beanClassName;
  }
  public String getBeanClassName() {
    return beanClassName;
  }
  public void setBeanType(int beanType) {
    // Any other value throws IllegalArgumentException and leaves the previous type unchanged.
    if ((beanType == EJBInterfaceOptions.ENTITY) || (beanType == EJBInterfaceOptions.SESSION)) {
      this.beanType = beanType;
    }
    else {
      throw new IllegalArgumentException("Bean Type must be either ENTITY or SESSION");
    }
  }
  public int getBeanType() {
    return beanType;
  }

  public EJBInterfaceOptions() {
    // Arrays start empty so readers can take their length without a null check.
    selectedMethods = new boolean[0];
    publicMembers = new String[0];
  }
}
