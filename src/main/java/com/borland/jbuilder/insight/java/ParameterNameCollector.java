/*
 * Watches the parser build trees through the AstFactory hooks and keeps a stack of enclosing class
 * names. A name is pushed when a class begins and popped once the class tree is built after its
 * body. Each tag-65 function whose name equals methodName, or a "<init>" whose class has that
 * name, has its parameter types and names sent to the host.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

import java.util.ArrayList;

/**
 * Gives the host the parameter names of each method of the given name in the parsed source.
 */
class ParameterNameCollector extends AstFactory {
  private String methodName;
  /**
   * A stack of the names of the classes being parsed. An unnamed class pushes "", so every push
   * has a matching pop.
   */
  private ArrayList classNames = new ArrayList();

  ParameterNameCollector(JavaInsightHelper helper, String methodName) {
    super(helper);
    this.methodName = methodName;
  }

  public void beginClassDef(int pos, Name name, boolean inner) {
    classNames.add(name == null ? "" : name.toString());
  }

  public AST newClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body) {
    // Pops the name pushed by beginClassDef; the guard keeps an unmatched call from failing on an
    // empty stack.
    if (classNames.size() > 0)
      classNames.remove(classNames.size() - 1);
    return super.newClassDef(pos, name, mods, extending, implementing, body);
  }

  public FunDef newFunDef(int pos, int tag, Name name, int mods, AST restype, ASTS params, ASTS thrown, Block body) {
    FunDef f = super.newFunDef(pos, tag, name, mods, restype, params, thrown, body);
    // Outside any class the name is "", which matches constructors only when methodName is also
    // "".
    String className = classNames.isEmpty() ? "" : (String)classNames.get(classNames.size() - 1);
    if (tag == 65 && name != null && (name.toString().equals(methodName) || "<init>".equals(name.toString()) && className.equals(methodName))) {
      // Row 0 holds each parameter's type text and row 1 its name; for example, (int count, String
      // s) gives {"int", "String"} and {"count", "s"}.
      String[][] infos = new String[2][f.params.length];
      for (int i = 0; i < f.params.length; i++) {
        VarDef p = (VarDef)f.params[i];
        infos[0][i] = JavaInsightUtils.getName(p.vartype);
        infos[1][i] = p.name.toString();
      }
      JavaInsightHelper.getHost(helper).fillParameterNames(methodName, className, infos, className);
    }
    return f;
  }
}
