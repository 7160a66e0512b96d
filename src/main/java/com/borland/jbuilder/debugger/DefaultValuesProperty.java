/*
 * Node array property that supplies a fixed set of default strings whenever a node has no stored
 * values.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeArrayProperty;

class DefaultValuesProperty extends NodeArrayProperty {
  private String[] defaultValues;

  public String[] getValues(Node node) {
    String[] result = super.getValues(node);
    // A null and an empty stored array both fall back to the defaults, which are also written to
    // the node so later reads find them stored; if the defaults are null, null is returned.
    if (result == null || result.length == 0) {
      result = defaultValues;
      setValues(node, defaultValues);
    }
    return result;
  }

  public DefaultValuesProperty(String label,
                               String description,
                               String[] defaultValues) {
    super(label, description);
    this.defaultValues = defaultValues;
  }

}
