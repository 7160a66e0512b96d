/*
 * Builds the tree of template-engine nodes for one parsed IDL file, starting from the root node's
 * constructor. The constructor clears the module registry, and then addTypes walks the types.
 * Modules recurse into their declared types; other kinds are wrapped by kind and then get their
 * declared members added through addMember. Each operation also gets one parameter node per
 * argument.
 */
package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotAlias;
import com.borland.jbuilder.cot.CotAttribute;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotStateMemberDef;
import com.borland.jbuilder.cot.CotType;

/**
 * The root of the IDL object tree of one IDL file: its modules, interfaces (with their methods,
 * parameters and attributes), structures (with their fields), enumerations, typedefs and
 * constants.
 */
public class IdlIdl extends IdlObject {
  private String fileName;

  public String getObjectType() {
    return "idl";
  }

  public String getObjectName() {
    return fileName;
  }

  public String getObjectValue() {
    return fileName;
  }

  /** Wraps the types and, below them, their members, in source order. */
  static void addTypes(IdlObject parent, CotType[] types) {
    for (int i = 0; i < types.length; i++) {
      CotType type = types[i];
      CotObjectInterface cot = new CotObjectInterface(type);
      IdlObject object = null;
      if (type instanceof CotModule) {
        object = new IdlModule(parent, cot);
        parent.addChild(object);
        addTypes(object, ((CotModule)type).getDeclaredTypes());
        // A module takes no members of its own, so the member loop below is skipped for it.
        continue;
      }
      if (type.isInterface())
        object = new IdlInterface(parent, cot);
      else if (type.isStruct())
        object = new IdlStructure(parent, cot);
      else if (type.isEnum())
        object = new IdlEnumeration(parent, cot);
      else if (type.isConst())
        object = new IdlConst(parent, cot);
      else if (type instanceof CotAlias) {
        try {
          object = new IdlTypedef(parent, cot);
          // An array-like typedef gets an extra IdlTypedefSequence child that wraps the same
          // object.
          if (((IdlTypedef)object).isArray())
            object.addChild(new IdlTypedefSequence(object, cot));
        }
        catch (RuntimeException ex) {
          // a typedef of a type outside this file has no wrapper to name it by
          object = null;
        }
      }
      // Types of any other kind, and typedefs whose wrapper failed, are left out together with
      // their members.
      if (object == null)
        continue;
      parent.addChild(object);
      CotMember[] members = type.getDeclaredMembers();
      for (int j = 0; j < members.length; j++)
        addMember(object, members[j]);
    }
  }

  private static void addMember(IdlObject parent, CotMember member) {
    CotObjectInterface cot = new CotObjectInterface(member);
    if (member instanceof CotOperation) {
      IdlMethod method = new IdlMethod(parent, cot);
      parent.addChild(method);
      com.borland.jbuilder.cot.CotArgument[] args = ((CotOperation)member).getArguments();
      // Parameters hang below their method in argument order.
      for (int i = 0; i < args.length; i++)
        method.addChild(new IdlParameter(method, new CotObjectInterface(args[i])));
    }
    else if (member instanceof CotAttribute)
      parent.addChild(new IdlAttribute(parent, cot));
    else if (member instanceof CotStateMemberDef)
      parent.addChild(new IdlField(parent, cot));
  }

  public IdlIdl(String fileName, CotFile file) {
    // The root has no container and wraps the file itself.
    super(null, new CotObjectInterface(file));
    this.fileName = fileName;
    // The module registry is shared by every IdlModule, so building a new tree empties it and
    // findModule then sees only this file's modules.
    IdlModule.modules.clear();
    // A null file gives a root with no children.
    if (file != null)
      addTypes(this, file.getTypes());
  }
}
