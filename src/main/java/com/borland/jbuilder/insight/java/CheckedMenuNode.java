/*
 * Tracks the parse of the edited source against the offset target. Package and import names go to
 * the helper's host as they are parsed. A declared variable name, identifier or selection whose
 * span covers target becomes the helper's target node. Nodes are finished innermost first, so the
 * first class and the first method whose span holds target are the innermost ones. Once these are
 * recorded in the helper, outer ones are skipped because the helper's value is already set.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

import java.util.ArrayList;

/**
 * Watches the parse of the edited source for the cursor position: the package and imports go to
 * the host, the innermost class and method around the cursor and the name or selection under it
 * to the helper.
 */
class CheckedMenuNode extends AstFactory {
  /**
   * The offset being looked up; every span below is compared with it inclusively at both ends.
   */
  private int target;
  private String packageName;
  /**
   * Names of the classes whose definitions are still open, outermost first; beginClassDef pushes
   * and newClassDef pops.
   */
  private ArrayList classNames = new ArrayList();

  CheckedMenuNode(JavaInsightHelper helper, int target) {
    super(helper);
    this.target = target;
  }

  public AST newPackage(int pos, AST pid) {
    // Kept to prefix the class name later; with no package clause it stays null and the class name
    // gets no prefix.
    packageName = JavaInsightUtils.getName(pid);
    JavaInsightHelper.getHost(helper).setPackage(packageName);
    return super.newPackage(pos, pid);
  }

  public AST newImport(int pos, AST pid) {
    JavaInsightHelper.getHost(helper).addImport(JavaInsightUtils.getName(pid));
    return super.newImport(pos, pid);
  }

  public void beginClassDef(int pos, Name name, boolean inner) {
    classNames.add(name == null ? "" : name.toString());
  }

  public AST newClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body) {
    // Set only once, and only for a class with a body whose range from its start through its
    // body's end holds target.
    if (JavaInsightHelper.getClassName(helper) == null && body != null && pos <= target && target <= body.endpos) {
      // Joins the open stack into a flat name; for example, package p with Outer and then Inner
      // open gives p.Outer$Inner.
      StringBuffer b = new StringBuffer(packageName == null ? "" : packageName + ".");
      for (int i = 0; i < classNames.size(); i++) {
        if (i > 0)
          b.append('$');
        b.append(classNames.get(i));
      }
      JavaInsightHelper.setClassName(helper, b.toString());
    }
    // Popped only after the name is built, since that name must still include this class.
    if (classNames.size() > 0)
      classNames.remove(classNames.size() - 1);
    return super.newClassDef(pos, name, mods, extending, implementing, body);
  }

  public FunDef newFunDef(int pos, int tag, Name name, int mods, AST restype, ASTS params, ASTS thrown, Block body) {
    FunDef f = super.newFunDef(pos, tag, name, mods, restype, params, thrown, body);
    // Only definitions tagged 65 that have a body are considered, and as with classes the first,
    // innermost one holding target is kept.
    if (tag == 65 && JavaInsightHelper.getMethodName(helper) == null && body != null && pos <= target && target <= body.endpos) {
      String[] names = new String[f.params.length];
      // The signature lists parameter type names in order; for example, a String and an int
      // parameter give (String,int), and names holds the parameter names in the same order.
      StringBuffer sig = new StringBuffer("(");
      for (int i = 0; i < f.params.length; i++) {
        VarDef p = (VarDef)f.params[i];
        names[i] = p.name.toString();
        if (i > 0)
          sig.append(',');
        sig.append(JavaInsightUtils.getName(p.vartype));
      }
      sig.append(')');
      JavaInsightHelper.setMethodName(helper, name.toString());
      JavaInsightHelper.setMethodStart(helper, pos);
      JavaInsightHelper.setMethodEnd(helper, body.endpos);
      JavaInsightHelper.setParameterNames(helper, names);
      JavaInsightHelper.setParamSignature(helper, sig.toString());
    }
    return f;
  }

  public VarDef newVarDef(int pos, Name name, int namePos, int mods, AST vartype, AST init) {
    VarDef t = super.newVarDef(pos, name, namePos, mods, vartype, init);
    // Matches while target lies on the declared name or just after it; for example, a three-letter
    // name at 10 matches targets 10 through 13.
    if (namePos <= target && target <= namePos + name.len)
      JavaInsightHelper.setTargetAst(helper, t);
    return t;
  }

  public Ident newIdent(int pos, Name name) {
    Ident t = super.newIdent(pos, name);
    // Same inclusive span test as for declared names, applied to a plain identifier.
    if (pos <= target && target <= pos + name.len)
      JavaInsightHelper.setTargetAst(helper, t);
    return t;
  }

  public IdRef newSelect(int pos, AST struc, Name name, int dotpos) {
    IdRef t = super.newSelect(pos, struc, name, dotpos);
    // the cursor after the dot: on the name typed so far, or before whatever follows
    int end = name == JavaInsightParser.bogusName ? pos : pos + name.len;
    // The dot itself is excluded: a target at dotpos does not match, but dotpos + 1 does.
    if (dotpos < target && target <= end)
      JavaInsightHelper.setTargetAst(helper, t);
    return t;
  }
}
