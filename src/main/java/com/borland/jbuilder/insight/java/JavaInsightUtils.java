package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.Package;
import com.borland.compiler.frontend.Select;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Typ;

/**
 * Texts of compiler symbols, types and trees as the insight lists show them.
 */
public class JavaInsightUtils {
  private JavaInsightUtils() {
  }

  /** The Java name of a type; "" for none. */
  public static String typeName(Typ typ) {
    return typ == null ? "" : typ.toString();
  }

  /** Parameter types (row 0) and names (row 1, not known yet) of a method's argument types. */
  public static String[][] paramInfos(Typ[] argtyps) {
    int n = argtyps == null ? 0 : argtyps.length;
    String[][] infos = new String[2][n];
    for (int i = 0; i < n; i++)
      infos[0][i] = typeName(argtyps[i]);
    return infos;
  }

  /** The type shown beside a member: a variable's type, a class's name. */
  public static String objInfo(Obj obj) {
    if (obj instanceof ClassObj)
      return ((ClassObj)obj).flatName().toString();
    return typeName(obj.typ);
  }

  /** The name of the type of an attributed expression. */
  public static String astTypeName(AST ast) {
    return typeName(ast.typ);
  }

  /** The name a tree declares or refers to: dotted for package, import and selections. */
  public static String getName(AST ast) {
    if (ast instanceof Package)
      return getName(((Package)ast).pid);
    if (ast instanceof Import)
      return getName(((Import)ast).pid);
    if (ast instanceof Select) {
      Select s = (Select)ast;
      return getName(s.struc) + "." + s.name;
    }
    if (ast instanceof IdRef && ((IdRef)ast).name != null)
      return ((IdRef)ast).name.toString();
    return "";
  }
}
