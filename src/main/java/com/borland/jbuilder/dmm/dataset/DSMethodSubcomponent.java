/*
 * Represents a getter on an owning subcomponent, such as owner.getFoo(), as a designer
 * subcomponent of its own. The init method, outer component, class and live instance all come from
 * the DSDescription it was built for, and the name and scope setters do nothing. The getter name
 * is computed once, in the constructor, from the description's name.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

class DSMethodSubcomponent
    extends JbSubcomponent {

  CmtSubcomponent owner;
  DSDescription description;
  JotMethod method;

  String methodName;

  public void setScope(int param) {}
  public int getScope() {
    return 1;
  }

  public CmtMethod getInitMethod() {
    return description.getInitMethod();
  }

  public CmtComponent getOuterComponent() {
    return description.getOuterComponent2();
  }

  public void setLiveClass(String liveClass) {
    // nothing to do
  }

  public JotClass getLiveClass() {
    return description.getComponentClass();
  }

  public Object getLiveInstance() {
    return description.resolveLiveInstance();
  }

  public void setName(String newName) {
    // nothing to do
  }

  /**
   * Builds the call expression used in source: with owner dm and methodName getOrders the result
   * is dm.getOrders(); without an owner it is just getOrders().
   */
  public String getSourceName() {
    StringBuffer buf = new StringBuffer();
    String ownerPrefix = owner != null ? owner.getName()+"." : "";
    buf.append(ownerPrefix).append(methodName).append("()");
    return buf.toString();
  }

  public String getName() {
    String mname = (methodName != null) ? methodName : "<no method>";
    String ownerName = owner == null ? "<unknown>" : owner.getName();

    StringBuffer buf = new StringBuffer();
    buf.append(ownerName).append(".");

      // remove "get" from methodName
    String propName = mname.startsWith("get") ? mname.substring(3) : mname;
    buf.append(propName);
    return buf.toString();
  }

  DSMethodSubcomponent(CmtSubcomponent owner,
                       DSDescription desc) {
    super((JbComponent)desc.getOuterComponent2(),
            (JbComponent)desc.getComponentForType(),
            null,
            (JbMethod)desc.getInitMethod(),
            1);
    this.owner = owner;
    this.description = desc;
    methodName = DSDescription.getterName(desc.getName());
  }
}
