/*
 * Represents an IDL typedef wrapping a CotAlias, whose value is the name of the aliased type. The
 * constructor qualifies struct, interface and enum names with their wrapper's package; for a
 * sequence it sets array, takes the element type name instead and adds an IdlMaximumLength child
 * when a numeric bound is present. doResolve and doPackageToPackage later rewrite value in place.
 */
package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotAlias;
import com.borland.jbuilder.cot.CotType;

import java.util.StringTokenizer;

public class IdlTypedef extends com.borland.jbuilder.template.engine.IdlObject {
  String value;
  boolean array;

  public void doPackageToPackage(String oldPackage, String newPackage, boolean includeSubpackages) {
    this.value = this.valueToValue(oldPackage, newPackage, includeSubpackages);
  }

  /**
   * Only an unqualified value is resolved, against the names of sibling typedefs; if several
   * match, the last one's full name is kept. Example: value "T" with sibling typedef T in module M
   * becomes "M.T".
   */
  public void doResolve() {
    if (this.value != null && this.value.indexOf(".") < 0) {
      IdlObjectEnumeration typedefs = this.container.getContaineeByType("typedef");
      if (typedefs != null) {
        while (typedefs.hasMoreElements()) {
          IdlObject typedef = typedefs.nextElement();
          if (typedef.getObjectName().equals(this.value)) {
            this.value = typedef.getFullName();
          }
        }
      }
    }

  }

  public boolean isArray() {
    return this.array;
  }

  public String getObjectValue() {
    return this.value;
  }

  public String getObjectType() {
    return "typedef";
  }

  public String getObjectName() {
    return this.cotObjectInterface != null ? this.cotObjectInterface.getName() : null;
  }

  public IdlTypedef(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
    CotType componentType;
    // array is true exactly when the aliased type is a sequence; otherwise value starts as the
    // plain type name.
    if ((this.array = (componentType = ((CotAlias) cotObjectInterface.getObject()).getComponentType()).isSequence()) == false) {
      this.value = componentType.getName();
      String packageName;
      if (componentType.isStruct() || componentType.isInterface() || componentType.isEnum()) {
        IdlObject wrapper;
        // Qualifies only when a wrapper is found and its package is non-empty; example: struct Foo
        // in module M gives "M.Foo".
        if ((wrapper = this.findWrapper(componentType)) != null && (packageName = wrapper.getObjectPackageName()) != null && packageName.length() > 0) {
          packageName = packageName + ".";
          packageName = packageName + this.value;
          this.value = packageName + "";
        }
      }
    } else {
      // The sequence type name has the form "sequence<element[,bound]>"
      StringTokenizer tokenizer;
      (tokenizer = new StringTokenizer(componentType.getName(), "<,>")).nextToken();
      // Example: "sequence<Foo, 10>" splits into "sequence", "Foo" and " 10", so value becomes
      // "Foo".
      this.value = tokenizer.nextToken().trim();
      componentType = componentType.getComponentType();
      if (componentType.isStruct() || componentType.isInterface() || componentType.isEnum()) {
        IdlObject wrapper;
        if ((wrapper = this.findWrapper(componentType)) != null) {
          String packageName = wrapper.getObjectPackageName();
          if (packageName != null && packageName.length() > 0) {
            packageName = packageName + ".";
            packageName = packageName + this.value;
            this.value = packageName + "";
          }
        }
      }

      if (tokenizer.hasMoreTokens()) {
        String maximumLength = tokenizer.nextToken().trim();

        try {
          // The bound becomes a child only if it parses as a long; otherwise it is ignored.
          Long.valueOf(maximumLength);
          this.addChild(new IdlMaximumLength(this, cotObjectInterface, maximumLength));
        } catch (NumberFormatException e) {
          ;
        }
      }
    }

  }
}
