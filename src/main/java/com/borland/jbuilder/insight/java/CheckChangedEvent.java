package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

import java.util.ArrayList;

/**
 * Finds a member of a class in a parsed source: the exact location is a member of that name and
 * parameter types, the best location the first member of that name (or the class itself).
 */
class CheckChangedEvent extends AstFactory {
  private String className;
  private String memberName;
  private String[] signature;
  private ArrayList classNames = new ArrayList();
  private int exactLocation = -1;
  private int bestLocation = -1;
  private int varLocation = -1;

  CheckChangedEvent(JavaInsightHelper helper, String className, String memberName, String[] signature) {
    super(helper);
    // the simple name of a flat class name such as p.Outer$Inner
    String simple = className == null ? "" : className.substring(className.lastIndexOf('.') + 1);
    this.className = simple.substring(simple.lastIndexOf('$') + 1);
    this.memberName = memberName;
    this.signature = signature;
  }

  int getExactLocation() {
    return exactLocation;
  }

  int getBestLocation() {
    return bestLocation;
  }

  private boolean inClass() {
    return !classNames.isEmpty() && className.equals(classNames.get(classNames.size() - 1));
  }

  public void beginClassDef(int pos, Name name, boolean inner) {
    classNames.add(name == null ? "" : name.toString());
  }

  public AST newClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body) {
    boolean found = inClass();
    if (classNames.size() > 0)
      classNames.remove(classNames.size() - 1);
    if (found && varLocation != -1 && exactLocation == -1)
      exactLocation = varLocation;
    if (found && (memberName == null || memberName.equals(className))) {
      if (bestLocation == -1)
        bestLocation = pos;
      if (memberName == null && exactLocation == -1)
        exactLocation = pos;
    }
    return super.newClassDef(pos, name, mods, extending, implementing, body);
  }

  public FunDef newFunDef(int pos, int tag, Name name, int mods, AST restype, ASTS params, ASTS thrown, Block body) {
    FunDef f = super.newFunDef(pos, tag, name, mods, restype, params, thrown, body);
    // a variable declared after the start of this method is one of its parameters or locals
    if (varLocation >= pos)
      varLocation = -1;
    if (tag == 65 && inClass() && memberName != null
        && (memberName.equals(name.toString()) || "<init>".equals(name.toString()) && memberName.equals(className))) {
      if (bestLocation == -1)
        bestLocation = pos;
      if (exactLocation == -1 && signature != null && signature.length == f.params.length) {
        int i = 0;
        while (i < signature.length && signature[i].endsWith(JavaInsightUtils.getName(((VarDef)f.params[i]).vartype)))
          i++;
        if (i == signature.length)
          exactLocation = pos;
      }
    }
    return f;
  }

  public VarDef newVarDef(int pos, Name name, int namePos, int mods, AST vartype, AST init) {
    if (inClass() && memberName != null && memberName.equals(name.toString()) && varLocation == -1)
      varLocation = namePos;
    return super.newVarDef(pos, name, namePos, mods, vartype, init);
  }
}
