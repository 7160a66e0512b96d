/*
 * Answers code-insight queries about one Java source for an editor host. invoke points the shared
 * compiler project (Proj.cur) at the project's class and source paths and parses the source with a
 * listener that watches the cursor. It then attributes the tree, finds the innermost environment
 * enclosing the cursor, and reports to the host the members visible there, the candidates for a
 * pending call, or the symbol under the cursor. The per-query fields are cleared by parse and
 * filled during it, then read by the collectors, so setupProject must run before parse and parse
 * before any lookup. fillParameterNames, getMemberLocation and countArgs reuse the same project
 * setup with other parser listeners.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Apply;
import com.borland.compiler.frontend.Attr;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.Case;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.Conditional;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.DoLoop;
import com.borland.compiler.frontend.Env;
import com.borland.compiler.frontend.Exec;
import com.borland.compiler.frontend.ForLoop;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.Labelled;
import com.borland.compiler.frontend.NewClass;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.Select;
import com.borland.compiler.frontend.Self;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.frontend.Switch;
import com.borland.compiler.frontend.Synchronized;
import com.borland.compiler.frontend.TopLevel;
import com.borland.compiler.frontend.Try;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.frontend.WhileLoop;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.ProgramError;
import com.borland.compiler.storage.SilentLog;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.jbuilder.build.JavaBuildTask;
import com.borland.jbuilder.node.JBProject;

import java.io.IOException;

/**
 * Holds one source storage and its project across queries; the resolved paths and the compiler
 * project persist between calls, while parse state is rebuilt on every query.
 */
public class JavaInsightHelper implements JavaInsightConstants, Constants {
  /**
   * Prefix shared by the key strings declared below.
   */
  private static String helperName = "JavaInsightHelper";

  /**
   * Loaded on first use by setupProject and used there as the monitor, so helpers take turns
   * installing their project into the static Proj.cur.
   */
  static Class projClass;
  private static final Name superName = Name.fromString("super");
  private static final Name thisName = Name.fromString("this");
  /**
   * Compared with == against symbol names in isCandidate and collectMembersOf, and passed as the
   * name filter when constructors are wanted.
   */
  private static final Name initName = Name.fromString("<init>");
  /**
   * Installed by setupProject through Report.init.
   */
  static Log log = new SilentLog();
  private static String classDefKey = helperName + ":ClassDef";
  private static String timingsKey = helperName + ":Timings";
  private static String symbolKey = helperName + ":Symbol";
  private static String itemKey = helperName + ":Item";
  private static String tfKey = helperName + ":TF";

  /**
   * Per-query results, cleared at the start of parse and passed to the host by invoke.
   */
  private String className;
  private String methodName;
  private int methodStart;
  private int methodEnd;
  private String paramSignature;
  private String[] parameterNames;
  private TopLevel topLevel;
  private JavaInsightHost host;
  private int maxDepth = 2;
  /**
   * Replaced on every parse; completedStorage reads the current source text back from it.
   */
  private Lexer scanner;
  private JavaInsightParser parser;

  /**
   * Path string from which sourceStorages was last built; a different string makes
   * getSourceStorages rebuild the storages and makes checkDirty mark the project dirty.
   */
  private String sourcePathKey;
  private Storage[] sourceStorages;
  /**
   * Same caching for the class path as sourcePathKey gives the source path.
   */
  private String classPathKey;
  private Storage[] classStorages;
  private JBProject project;
  /**
   * Installed as Proj.cur on every setup; it starts over an EmptyStorage and is replaced by a
   * StdClassFile project whenever setup is forced.
   */
  private Proj proj;
  /**
   * Starts true, so the first invoke always builds a fresh project.
   */
  private boolean projectDirty;
  private Storage storage;
  private byte[] bytes;

  /**
   * Node the cursor selects, read by collectAt, applyTargetElements and completedStorage.
   */
  private AST targetAst;
  /**
   * Call whose argument list holds the cursor, taken from the parser after parsing; locateCall
   * returns -1 while it is null.
   */
  private AST callAst;

  static Lexer getScanner(JavaInsightHelper helper) {
    return helper.scanner;
  }

  static JavaInsightHost getHost(JavaInsightHelper helper) {
    return helper.host;
  }

  /**
   * Stores the node and returns it, so a caller can set and use it in one expression.
   */
  static AST setTargetAst(JavaInsightHelper h, AST targetAst) {
    h.targetAst = targetAst;
    return targetAst;
  }

  static AST setCallAst(JavaInsightHelper helper, AST ast) {
    return (helper.callAst = ast);
  }

  static String getClassName(JavaInsightHelper helper) {
    return helper.className;
  }

  static String setClassName(JavaInsightHelper helper, String name) {
    return (helper.className = name);
  }

  static String getMethodName(JavaInsightHelper helper) {
    return helper.methodName;
  }

  static String setMethodName(JavaInsightHelper helper, String name) {
    return (helper.methodName = name);
  }

  static int setMethodStart(JavaInsightHelper helper, int i) {
    return (helper.methodStart = i);
  }

  static int setMethodEnd(JavaInsightHelper helper, int i) {
    return (helper.methodEnd = i);
  }

  static String[] getParameterNames(JavaInsightHelper helper) {
    return helper.parameterNames;
  }

  static String[] setParameterNames(JavaInsightHelper helper, String[] parameterNames) {
    return (helper.parameterNames = parameterNames);
  }

  static String setParamSignature(JavaInsightHelper helper, String paramSignature) {
    return (helper.paramSignature = paramSignature);
  }

  /**
   * Converts the checked ClassNotFoundException into an error so the call can sit inside the
   * synchronized expression in setupProject.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Formats the lexer's four position fields with posToString for diagnostics.
   */
  static String describeState(Lexer lexer) {
    StringBuffer buf = new StringBuffer("S.bpos is ");
    buf.append(posToString(lexer.bpos)).append(";\t");
    buf.append("S.lastbpos is ").append(posToString(lexer.lastbpos)).append(";\t");
    buf.append("S.pos is ").append(posToString(lexer.pos)).append(";\t");
    buf.append("S.lastpos is ").append(posToString(lexer.lastpos));
    return buf.toString();
  }

  /* positions are encoded as (line << 10) + column */
  public static String posToString(int pos) {
    return pos == -1 ? "[NOPOS]" : "[" + (pos >> 10) + "," + (pos & 0x3ff) + "]";
  }

  public static String astRange(AST ast) {
    // With pos 5123 and endpos (5 << 10) + 9 = 5129, the result is "[5,3-5,9]"; unlike
    // posToString, -1 positions get no special text.
    return ast == null ? "null"
        : "[" + (ast.pos >> 10) + "," + (ast.pos & 0x3ff) + "-" + (ast.endpos >> 10) + "," + (ast.endpos & 0x3ff) + "]";
  }

  private static boolean isNestedScope(Scope sc) {
    // A scope whose next scope shares the same hashtable counts as nested; the recursions below
    // stop at the first scope with its own table or with no next.
    return sc != null && sc.next != null && sc.hashtable == sc.next.hashtable;
  }

  /**
   * Restores the outermost nested scope first, because the recursion runs before the restore;
   * leaveScopes is the mirror and leaves the innermost first.
   */
  private static void restoreScopes(Scope sc) {
    if (isNestedScope(sc)) {
      restoreScopes(sc.next);
      sc.restore();
    }
  }

  private static void leaveScopes(Scope sc) {
    if (isNestedScope(sc)) {
      sc.leave();
      leaveScopes(sc.next);
    }
  }

  private String describeNode(AST ast, String comment) {
    return "";
  }

  /**
   * Descends from node p toward pos and returns the innermost Env seen on the way. Each tag
   * selects a cast to the matching node class; block, for, class and function nodes that carry
   * their own environment replace localEnv before descending. Where several children could hold
   * pos, the one that starts latest at or before pos is chosen. Nodes without a case here return
   * the environment they were given.
   */
  private Env findEnvAt(AST p, Env localEnv, int pos) {
    // A node that starts after the cursor cannot hold it, so the caller's environment stands.
    if (p.pos > pos)
      return localEnv;
    switch (p.tag) {
    case 17:
      Block sb = (Block)p;
      if (sb.localEnv != null) localEnv = sb.localEnv;
      return findEnvInArray(sb.stats, localEnv, pos);
    case 20:
      return findEnvAt(((Synchronized)p).body, localEnv, pos);
    case 29:
      return findEnvInArray(((TopLevel)p).defs, localEnv, pos);
    case 11:
      return findEnvAt(((WhileLoop)p).body, localEnv, pos);
    case 12:
      ForLoop fs = (ForLoop)p;
      localEnv = ((fs.forEnv == null) ? localEnv : fs.forEnv);
      return findEnvAt(fs.body, localEnv, pos);
    case 18:
      Try ts = (Try)p;
      // Finally, catch clauses and body are tried latest first: with the body at column 4, a catch
      // at 20 and a finally at 40, a cursor at 30 goes into the catch clauses.
      if (ts.finalizer != null && ts.finalizer.pos <= pos) {
        return findEnvAt(ts.finalizer, localEnv, pos);
      } else if (ts.catchers.length > 0 && (ts.catchers[0].pos <= pos)) {
        return findEnvInArray(ts.catchers, localEnv, pos);
      } else {
        return findEnvAt(ts.body, localEnv, pos);
      }
    case 4:
    case 28:
      Conditional ss = (Conditional)p;
      // The else part is chosen only when it starts at or before the cursor; otherwise the then
      // part is searched.
      if (ss.elsepart != null && ss.elsepart.pos <= pos) {
        localEnv = findEnvAt(ss.elsepart, localEnv, pos);
      } else {
        localEnv = findEnvAt(ss.thenpart, localEnv, pos);
      }
      break;
    case 27:
      AST expr = ((Exec)p).expr;
      // Only a statement wrapping a call goes on to the argument search below; any other
      // expression is searched directly.
      if (!(expr instanceof Apply)) return findEnvAt(expr, localEnv, pos);
      Apply apply = (Apply)expr;
      AST q = apply.fn;
      if (q != null) {
        if (q instanceof Select) {
          AST p2 = ((Select)q).struc;
        }
      }
      // Falls through into the Apply case with the call itself as the node.
      p = apply;
      // continues with the call's arguments
    case 5:
      apply = (Apply)p;
      if (apply.args != null) {
        AST[] args = apply.args;
        int i;
        // Scanning from the last argument back finds the last argument starting at or before pos:
        // with arguments at columns 10, 15 and 20 and the cursor at 17, index 1 is searched.
        for (i = args.length - 1; i >= 0; i--) {
          if (args[i].pos <= pos) {
            return findEnvAt(args[i], localEnv, pos);
          }
        }
      } else {
        // A call without an argument array is searched through its function expression.
        localEnv = findEnvAt(apply.fn, localEnv, pos);
      }
      break;
    case 7:
      NewClass fd = (NewClass)p;
      // Descends into the anonymous class body only when it starts at or before the cursor.
      if (fd.def != null && fd.def.pos <= pos) {
        return findEnvAt(fd.def, localEnv, pos);
      }
      break;
    case 16:
      ClassDef cd = (ClassDef)p;
      if (cd.localEnv != null) localEnv = cd.localEnv;
      localEnv = findEnvAt(cd.body, localEnv, pos);
      break;
    case 21:
      localEnv = findEnvInArray(((Switch)p).cases, localEnv, pos);
      break;
    case 19:
      localEnv = findEnvInArray(((Case)p).stats, localEnv, pos);
      break;
    case 15:
      return findEnvAt(((Labelled)p).stat, localEnv, pos);
    case 9:
      return findEnvAt(((DoLoop)p).body, localEnv, pos);
    case 65:
    case 66:
      FunDef md = (FunDef)p;
      localEnv = (md.localEnv == null ? localEnv : md.localEnv);
      localEnv = findEnvAt(md.body, localEnv, pos);
      break;
    }
    return localEnv;
  }

  /**
   * Searches the first declaration whose range holds pos, inclusive at both ends; an empty array
   * or no match returns env unchanged.
   */
  private Env findEnvInArray(AST[] decls, Env env, int pos) {
    int di;
    for (di = 0; di < decls.length; di++) {
      if (decls[di].pos <= pos && decls[di].endpos >= pos) {
        env = findEnvAt(decls[di], env, pos);
        break;
      }
    }
    return env;
  }

  /* collect members of env.scope, env.enclClass owner (and successive env.outers) */
  private void collectMembers(Env env, int currPos, boolean asConstructor) {
    try {
      Scope scope = env.scope;
      do {
        ScopeEntry e = scope.elements();
        while (e != null) {
          acceptMember(e.obj, (ClassObj)env.enclClass.obj, env, currPos, env.isStatic, asConstructor, false);
          e = e.sibling;
        }
        scope = scope.next;
      } while (scope != null);
      while (true) {
        if (env.enclClass != null) {
          ClassObj c = (ClassObj)env.enclClass.obj;
          if (c != null) {
            collectMembersOf(env, c, currPos, env.isStatic, null, asConstructor, false);
          }
        }
        if (env.outer == null)
          break;

        env = env.outer;
      }
    } catch (ProgramError e) {
      // if it's parse error, this just stops inspecting
    }
  }

  /* collect members of cl and its interfaces, or of the type of the variable named like cl */
  private void collectMembersOf(Env env,
                                ClassObj cl,
                                int currPos,
                                boolean astatic,
                                Name name,
                                boolean asConstructor,
                                boolean superThis) {
    // When name is null, every member is offered. Otherwise only entries whose name is that same
    // Name object are offered. A class read from a class file is loaded on first use.
    if (cl != null)
      cl.complete(currPos);
    // The member scopes are walked only when the class's type tag passes this test and the class
    // has locals; otherwise the name may be taken as a variable whose type supplies the members.
    if (cl != null && (cl.typ().tag() >= 11 || cl.typ().tag() == 13) && cl.locals != null) {
      Scope localsize;
      int nCollected = 0;
      // Follows cl.locals and every next scope, filtering by Name identity.
      for (localsize = cl.locals; localsize != null; localsize = localsize.next) {
        ScopeEntry e = localsize.elements();
        while (e != null) {
          if (name == null || e.obj.name == name) {
            if (acceptMember(e.obj, cl, env, currPos, astatic, asConstructor, superThis)) {
              nCollected++;
            }
          }
          e = e.sibling;
        }
      }
      // Interface members are collected by recursion with the same filters, and so are the
      // superclass's (but for constructors) when the class's scope does not lead on to them.
      for (int i = 0; cl.interfaces != null && i < cl.interfaces.length; i++)
        collectMembersOf(env, cl.interfaces[i], currPos, astatic, name, asConstructor, superThis);
      // With initName as the filter the superclass is never searched, so only the class's own
      // constructors are offered.
      if (cl.superclass != null && cl.locals.next == null && name != initName)
        collectMembersOf(env, cl.superclass, currPos, astatic, name, asConstructor, superThis);
    } else if (cl != null && cl.kind == 1 && env.scope != null && className != null) {
      env.scope.restore();
      // The class name is looked up as a variable at the cursor, and the members of that
      // variable's type are collected instead.
      Obj v = Attr.findVar(env, cl.name, currPos);
      if (v != null && v.typ != null) {
        if (v.typ.obj != null)
          v.typ.obj.complete(currPos);
        collectMembersOf(env, v.typ.obj, currPos, astatic, name, asConstructor, superThis);
      }
      env.scope.leave();
    }
  }

  /**
   * For each enclosing class, from env outward through env.outer, looks up the name in the class's
   * members and follows the shadowed chain, so every overload with that exact Name is sent to the
   * host. A ProgramError ends the walk quietly.
   */
  private void collectMethodsNamed(Env env, int currPos, Name name) {
    try {
      while (true) {
        if (env.enclClass != null) {
          ClassObj c = (ClassObj)env.enclClass.obj;
          if (c != null) {
            ScopeEntry e = c.locals.lookup(name);
            for (int nCollected = 0; e != null; e = e.shadowed) {
              Obj m = e.obj;
              if (m != null && m.typ instanceof FunTyp) {
                if (m.name != null) {
                  if (m.name == name) {
                    addMemberElement(m, c, env, currPos);
                    nCollected++;
                  }
                }
              }
            }
          }
        }
        if (env.outer == null)
          break;

        env = env.outer;
      }
    } catch (ProgramError e) {
      // if it's parse error, this just stops inspecting
    }
  }

  /**
   * Builds one host element from a symbol: its kind, display info, parameter infos for methods,
   * owner name and inherited flag.
   */
  private void addMemberElement(Obj obj, ClassObj cl, Env env, int casePos) {
    // element kinds: 1 local variable, 4 field, 8 method, 16/32 inner class
    int kind = 4;
    String name = obj.name.toString();
    String info = JavaInsightUtils.objInfo(obj);
    String simpleInfo = "";
    String[][] parameterInfos = null;
    String ownerName;

    ClassObj own = cl;
    if (obj.typ instanceof FunTyp) {
      // method
      kind = 8;
      FunTyp ft = (FunTyp)obj.typ;
      StringBuffer b = new StringBuffer(16);
      parameterInfos = JavaInsightUtils.paramInfos(ft.argtyps);
      // For methods the info becomes the result type name in place of the objInfo text.
      info = JavaInsightUtils.typeName(ft.restyp);
    } else if (obj instanceof ClassObj) {
      // inner class
      kind = ((obj).kind == 1) ? 32 : 16;
    } else if (obj.isLocal()) {
      kind = 1;
    }
    // A non-local symbol is inherited when its owner is not the class being listed.
    boolean inherited = !obj.isLocal() && obj.owner != own;
    // Symbols without an owner, or whose owner has no flat name, are reported with a null owner
    // name.
    if (obj.owner == null || obj.owner.flatName() == null) {
      ownerName = null;
    } else {
      ownerName = obj.owner.flatName().toString();
    }
    host.addElement(kind, name, info, parameterInfos, ownerName, inherited, obj.modifiers);
  }

  /**
   * Returns whether the symbol passed isCandidate and was sent to the host.
   */
  private boolean acceptMember(Obj m, ClassObj cl, Env env, int casePos, boolean astatic, boolean asConstructor, boolean superThis) {
    if (isCandidate(m, cl, env, casePos, astatic, asConstructor, superThis)) {
      addMemberElement(m, cl, env, casePos);
      return true;
    }
    return false;
  }

  boolean isDeprecated(Obj sym) {
    // Symbols with modifier bit 0x40000 set are dropped by isCandidate.
    return (sym.modifiers & 0x40000) != 0;
  }

  boolean isInheritable(Obj sym) {
    // True when any of the four kind or modifier tests passes; isCandidate uses it to filter
    // members offered in a static context.
    return sym.kind == 2 || sym.owner.kind != 2 || (sym.owner.modifiers & 8) != 0
        || (sym.modifiers & 8) != 0;
  }

  /**
   * Applies the filters in order and returns at the first one that decides. A local declared at
   * m.pos 5128 named "count" gives 5128 + 5 = 5133, so a cursor at 5132 rejects it until the name
   * is complete. Names starting with "<" pass only when asConstructor is set. Class symbols are
   * decided by kind and modifiers alone; every other symbol must also be accessible, inheritable
   * in a static context, and not flagged by isDeprecated.
   */
  private boolean isCandidate(Obj m, ClassObj cl, Env env, int casePos, boolean astatic, boolean asConstructor, boolean superThis) {
    if (m == null || m.name == null)
      return false;
    else if (m.name == JavaInsightParser.bogusName)
      return false;
    else if (m.name != initName && !Character.isJavaIdentifierStart(m.name.toString().charAt(0)))
      return false;
    else if (!asConstructor && m.name.toString().startsWith("<"))
      return false;
    else if (m.isLocal() && m.pos + m.name.toString().length() > casePos)
      return false;
    else if (m instanceof ClassObj) {
      ClassObj c = (ClassObj)m;
      if (c.kind == 1)
        return true;
      else if (c.kind == 2)
        return (c.modifiers & 1) != 0 || env != null && env.toplevel.packge == c.owner;
      else if (c.name.toString().indexOf('$') >= 0)
        return false;
      else
        return true;
    } else if (!isAccessible(env, cl, m, superThis))
      return false;
    else if (astatic && !isInheritable(m))
      return false;
    else if (isDeprecated(m))
      return false;
    else
      return true;
  }

  /**
   * Access is granted by Attr.accessible, or by modifier bit 4 when superThis is set; any
   * Throwable from the check counts as not accessible.
   */
  private static boolean isAccessible(Env env, ClassObj cl, Obj m, boolean superThis) {
    boolean accessible = false;
    try {
      accessible = (Attr.accessible(env, cl, m) || (m.modifiers & 4) != 0 && superThis);
    } catch (Throwable e) {
    }
    return accessible;
  }

  /**
   * Any Throwable, including a null topLevel left by a failed parse, yields a null environment,
   * which the collectors treat as nothing to offer.
   */
  private Env findEnvAtPos(int pos) {
    try {
      return findEnvAt(topLevel, topLevel.env, pos);
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * An IOException from init is reported under CompilerErrors.initializationError and returns
   * false.
   */
  private static boolean initCompiler() {
    try {
      Proj.cur.init();
    } catch (IOException e) {
      Report.error(0, CompilerErrors.initializationError, e);
      return false;
    }
    return true;
  }

  /**
   * Reuses only the other helper's project; the paths and the compiler project are built anew.
   */
  public JavaInsightHelper(Storage storage, JavaInsightHelper old) {
    this(storage, old.project);
  }

  public JavaInsightHelper(Storage storage, JBProject project) {
    this.projectDirty = true;
    this.project = project;
    // Placeholder project over an EmptyStorage until the first forced setup replaces it.
    this.proj = new Proj(new EmptyStorage());
    this.storage = storage;
  }

  public Object invoke(JavaInsightHost host, int command, int line, int column, int contextLine, Object context) {
    Integer result = null;
    int currPos = (line << 10) + column;
    this.host = host;
    boolean started = false;
    try {
      // Marks the project dirty when a path changed, so the setup below rebuilds it.
      checkDirty();

      setupProject(projectIsDirty());

      startHostElements();
      started = true;

      parse(currPos);

      long startTime = System.currentTimeMillis();
      Env env = findEnvAtPos(currPos);

      // How long did it take?
      long duration = System.currentTimeMillis() - startTime;

      if (env != null) {
        IdRef meth = env.enclMeth;
        // The method signature is sent only when the environment lies inside a FunObj method; a
        // CompilerError from typeSig leaves it unsent.
        if (meth != null && (meth.obj != null) & (meth.obj instanceof FunObj)) {
          FunObj method = (FunObj)meth.obj;
          try {
            host.setEnvMethodSignature("" + ClassFile.typeSig(method.typ, false));
          } catch (CompilerError e1) {
          }
        }

      }
      // These are sent even when no environment was found, from the fields the parse listener set.
      host.setEnvClass(this.className);
      host.setEnvMethod(this.methodName, methodStart, methodEnd);
      host.setEnvParameters(parameterNames, this.paramSignature);

      try {
        switch (command) {

        case 1:
          result = new Integer(locateCall(env, currPos));
          break;

        case 2:
          collectAt(env, currPos);
          break;

        case 8:
          applyTargetElements(env);
          break;
        }
      } catch (Exception e) {
      }

    } catch (Throwable e) {
    } finally {
      // The host session is closed only when it was opened, and the report is always reset.
      if (started)
        endHostElements();
      resetReport();
    }
    return result;
  }

  /**
   * @param projectIsDirty
   *          The projectIsDirty to set.
   */
  public void setProjectIsDirty(boolean projectIsDirty) {
    this.projectDirty = projectIsDirty;
  }

  /**
   * @return Returns the projectIsDirty.
   */
  public boolean projectIsDirty() {
    return projectDirty;
  }

  /**
   * Recomputes the path string on each call and rebuilds the storages only when it differs from
   * the cached key.
   */
  private Storage[] getSourceStorages() {
    String newsrc = JavaBuildTask.pathFromUrls(project.getPaths().getFullSourcePath());
    if (sourceStorages == null || !newsrc.equals(sourcePathKey)) {
      sourceStorages = ClassFile.makePath(sourcePathKey = newsrc);
    }
    return sourceStorages;
  }

  private Storage[] getClassStorages() {
    String newcls = JavaBuildTask.pathFromUrls(project.getPaths().getFullClassPath());
    if (classStorages == null || !newcls.equals(classPathKey)) {
      classStorages = ClassFile.makePath(classPathKey = newcls);
    }
    return classStorages;
  }

  private void endHostElements() {
    if (host != null) {
      host.endElements();
    }
  }

  private void startHostElements() {
    if (host != null) {
      host.startElements();
    }
  }

  /**
   * Reparses the storage with a ParameterNameCollector for mtdName, replacing scanner and parser;
   * an IOException is swallowed.
   */
  public void fillParameterNames(JavaInsightHost host, String clsName, String mtdName) {
    try {

      this.host = host;

      setupProject(false);

      scanner = new Lexer(storage);
      parser = new JavaInsightParser(scanner, new ParameterNameCollector(this, mtdName));
      long startTime = System.currentTimeMillis();
      parser.parseCompilationUnit();
      long duration = System.currentTimeMillis() - startTime;
      resetReport();

    } catch (IOException e) {
    }
  }

  /**
   * Reparses with a CheckChangedEvent for the member and returns its exact location when found
   * (anything but -1), else its best location; an IOException gives -1.
   */
  public int getMemberLocation(JavaInsightHost host, String clsName, String fqn, String[] signature) {
    try {

      this.host = host;

      setupProject(false);

      scanner = new Lexer(storage);
      CheckChangedEvent changedEvent = new CheckChangedEvent(this, clsName, fqn, signature);
      parser = new JavaInsightParser(scanner, changedEvent);
      long startTime = System.currentTimeMillis();
      parser.parseCompilationUnit();
      long duration = System.currentTimeMillis() - startTime;
      resetReport();

      int bestLoc = changedEvent.getExactLocation();
      if (bestLoc != -1)
        return bestLoc;
      bestLoc = changedEvent.getBestLocation();
      return bestLoc;
    } catch (IOException e) {
      return -1;
    }
  }

  private void resetReport() {
    Report.init(null);
  }

  /**
   * Serialized on the Proj class because Proj.cur is static and shared by all helpers. A forced
   * setup builds a new StdClassFile project and clears the dirty flag; every call then reinstalls
   * paths, encoding and logging, so a helper never runs against another helper's settings.
   */
  private void setupProject(boolean forceNewProject) throws IOException {
    synchronized (projClass == null ? (projClass = loadClass("com.borland.compiler.symtab.Proj")) : projClass) {
      if (forceNewProject) {
        proj = new Proj(new StdClassFile());
        setProjectIsDirty(false);
      }

      Proj.cur = proj;
      Proj.cur.classPath = getClassStorages();
      Proj.cur.sourcePath = getSourceStorages();
      Proj.cur.encoding = CompilerEncodings.propertyToCompilerEncoding(project.getEncoding());
      Proj.cur.init();
      Report.init(log);
    }
  }

  /**
   * Checks the class path first and returns at the first change; it only ever sets the dirty flag,
   * leaving the clearing to a forced setup.
   */
  private void checkDirty() {
    String cls = JavaBuildTask.pathFromUrls(project.getPaths().getFullClassPath());
    if (classStorages == null || !cls.equals(classPathKey)) {
      setProjectIsDirty(true);
      return;
    }

    String newsrc = JavaBuildTask.pathFromUrls(project.getPaths().getFullSourcePath());
    if (sourceStorages == null || !newsrc.equals(sourcePathKey)) {
      setProjectIsDirty(true);
      return;
    }
  }

  /**
   * Counts arguments in the given bytes instead of the helper's storage; an IOException gives -1.
   */
  public int countArgs(byte[] content) {
    try {
      setupProject(false);
      int count = 0;
      Lexer lexer = new Lexer(content, 0, content.length);
      count = new JavaInsightParser(lexer, new ArgCounter(this)).countArgs();
      resetReport();
      return count;
    } catch (IOException e) {
      return -1;
    }
  }

  /**
   * Sends the host the candidates for the call holding the cursor and returns the call's position.
   * For a NewClass it offers the constructors of the instantiated class; for a qualified call, the
   * members with that name in the qualifier's type; for an unqualified name, the methods named so
   * in the enclosing classes; for this or super, the constructors of the current class or of its
   * superclass.
   */
  private int locateCall(Env env, int pos) {
    if (callAst != null) {
      AST struc;
      AST fn;
      Ident id;
      Object unused = null;

      if (callAst instanceof NewClass) {
        // asConstructor is true so the "<init>" entries get past isCandidate.
        collectMembersOf(env, ((NewClass)callAst).clazz.typ.obj, pos, false, initName, true, false);
      } else {
        fn = ((Apply)callAst).fn;
        if (fn instanceof Select) {
          Select s = (Select)fn;
          struc = s.struc;
          String cname = JavaInsightUtils.typeName(struc.typ);
          host.setClassName(cname);
          // superThis is set when the qualifier is super, so members with modifier bit 4 pass the
          // access check.
          collectMembersOf(env, struc.typ.obj, pos, false, s.name, true, struc.tag == 81);
        } else if (fn instanceof Ident || fn instanceof Self) {
          String cname = JavaInsightUtils.typeName(env.enclClass.obj.typ);
          host.setClassName(cname);
          ClassObj cobj = (ClassObj)env.enclClass.obj;
          Name name;
          if (fn instanceof Self) {
            name = initName;
            // 81 is the tag of "super"
            if (((Self)fn).tag == 81) {
              cobj = cobj.superclass;
              String sname = JavaInsightUtils.typeName(cobj.typ);
            }
            collectMembersOf(env, cobj, pos, false, initName, true, false);
          } else {
            id = (Ident)fn;
            name = id.name;
            collectMethodsNamed(env, pos, name);
          }
          try {
            // Reparsing for parameter names replaces scanner and parser; any failure there leaves
            // the candidates already sent in place.
            fillParameterNames(host, cobj.flatname.toString(), name.toString());
          } catch (Throwable ignore) {
          }
        }
      }
    }

    return callAst == null ? -1 : callAst.pos;
  }

  /**
   * Describes the symbol under the cursor to the host: the class to show and, for methods and some
   * fields, one element. The branches depend on the target's node class and its type tag; a method
   * yields an element of kind 8 with its result type and parameters.
   */
  private void applyTargetElements(Env env) {
    Select select;
    if (targetAst instanceof Select) {
      select = (Select)targetAst;
      if (select.obj.typ instanceof FunTyp) {
        FunTyp f = (FunTyp)select.obj.typ;
        host.setClassName(select.obj.owner.typ.obj.flatname.toString());
        host.addElement(8, select.name.toString(), f.restyp.baseName(), JavaInsightUtils.paramInfos(f.argtyps), select.struc.typ.obj.flatname
            .toString(), false, 0);
      } else {
        // A type tag of 0 names the qualifier's class; tags below 11 and tag 13 also add a field
        // element of kind 4 owned by the symbol's owner.
        if (select.obj.typ.tag == 0) {
          host.setClassName(select.struc.typ.obj.flatname.toString());
        } else if (select.obj.typ.tag < 11) {
          host.setClassName(select.obj.owner.typ.obj.flatname.toString());
          host.addElement(4, select.name.toString(), select.obj.typ.baseName(), null, select.obj.owner.typ.obj.flatname.toString(), false, 0);
        } else if (select.obj.typ.tag == 13) {
          host.setClassName(select.obj.owner.typ.baseName());
          host.addElement(4, select.name.toString(), select.obj.typ.baseName(), null, select.obj.owner.typ.obj.flatname.toString(), false, 0);
        } else {
          host.setClassName(select.obj.typ.obj.flatName().toString());
        }
      }
    } else if (targetAst instanceof Ident) {
      Ident ident;
      ident = (Ident)targetAst;

      if (ident.typ != null) {
        // Sets the owner's name first; the branches below may overwrite it.
        if (ident.obj.owner.typ.obj.flatname != null) {
          host.setClassName(ident.obj.owner.typ.obj.flatname.toString());
        }
        if (ident.typ instanceof FunTyp) {
          FunTyp f = (FunTyp)ident.typ;
          host.setClassName(ident.obj.owner.typ.obj.flatname.toString());
          host.addElement(8, ident.name.toString(), f.restyp.baseName(), JavaInsightUtils.paramInfos(f.argtyps), ident.obj.owner.typ.obj.flatname
              .toString(), false, 0);
        } else {
          // Type tag 0 falls back to the enclosing class, in the same way the VarDef branch below
          // does.
          if (ident.typ.tag == 0) {
            ClassObj enclClass = (ClassObj)env.enclClass.obj;
            host.setClassName(enclClass.flatname.toString());
          } else if (ident.typ.tag < 11) {
            host.setClassName(ident.obj.owner.typ.obj.flatname.toString());
            host.addElement(4, ident.name.toString(), ident.typ.baseName(), null, ident.obj.owner.typ.obj.flatname.toString(), false, 0);
          } else {
            host.setClassName(ident.typ.obj.flatname.toString());
          }
        }
      }
    } else if (targetAst instanceof VarDef) {
      VarDef varDef = (VarDef)targetAst;
      if (varDef.obj != null) {
        Typ vt = varDef.obj.typ;
        if (vt.tag == 0) {
          ClassObj enclClass = (ClassObj)env.enclClass.obj;
          host.setClassName(enclClass.flatname.toString());
        } else {
          host.setClassName(vt.obj.flatname.toString());
        }
      }

    }
  }

  /**
   * Collects the members offered at the given position: those of a selected
   * expression, or else those visible in the enclosing class.
   */
  private void collectAt(Env env, int start) {
    if (env != null) {
      if (targetAst instanceof Select) {
        host.setIsSelect(true);
        AST struc = ((Select)targetAst).struc;
        if (struc instanceof Ident) {

        }
        // An untyped qualifier still marks the query as a selection but reports the class name
        // "?".
        if (struc.typ != null) {
          String cname = JavaInsightUtils.astTypeName(struc);
          host.setClassName(cname);
          // The static flag is set when the qualifier is an IdRef whose symbol has kind 2, which
          // limits the members offered through isInheritable.
          collectMembersOf(env, struc.typ.obj, start, struc instanceof IdRef && ((IdRef)struc).obj.kind == 2, null, false, struc.tag == 81);
        } else {
          host.setClassName("?");
        }
      } else if (env.enclClass != null) {
        ClassObj enclClass = (ClassObj)env.enclClass.obj;
        host.setClassName(JavaInsightUtils.typeName(enclClass.typ));
        // Without a selection, everything visible from the cursor outward is offered.
        collectMembers(env, start, false);
      }
    }
  }

  /**
   * The source as the compiler attributes it. A selection with no name yet after the dot, as
   * "s." while typing, gets a call of toString() written at the cursor, so that the compiler
   * keeps the expression and gives it a type.
   */
  private Storage completedStorage(int pos) throws IOException {
    // Only a Select whose name is the parser's bogusName is completed; any other target gets the
    // storage unchanged.
    if (!(targetAst instanceof Select) || ((Select)targetAst).name != JavaInsightParser.bogusName)
      return storage;
    String text = scanner.text();
    int offset = scanner.offset(pos);
    // With text "s." and the cursor just after the dot, the attributed source reads
    // "s.toString()".
    text = text.substring(0, offset) + "toString()" + text.substring(offset);
    byte[] bytes;
    try {
      // Encodes with the project encoding and falls back to the platform default when that
      // encoding is unsupported.
      bytes = Proj.cur.encoding == null ? text.getBytes() : text.getBytes(Proj.cur.encoding);
    } catch (java.io.UnsupportedEncodingException e) {
      bytes = text.getBytes();
    }
    // The copy keeps the original storage's name.
    ByteArrayStore completed = new ByteArrayStore(null, storage.getName());
    completed.write(bytes, 0, bytes.length);
    return completed;
  }

  /**
   * Parses the source with a CheckedMenuNode listener for the cursor, then builds and attributes
   * the compilation unit. The per-query fields are cleared first so that results from an earlier
   * query never reach the host. An IOException leaves topLevel null, and findEnvAtPos then returns
   * null.
   */
  private void parse(int pos) {
    try {
      this.targetAst = null;
      this.callAst = null;
      this.className = null;
      this.methodName = null;
      this.methodStart = -1;
      this.methodEnd = -1;
      parameterNames = null;
      this.paramSignature = null;
      topLevel = null;
      scanner = new Lexer(storage);
      parser = new JavaInsightParser(scanner, new CheckedMenuNode(this, pos));
      parser.reset(pos);
      long startTime = System.currentTimeMillis();
      ASTS defs = parser.parseCompilationUnit();
      long duration = System.currentTimeMillis() - startTime;
      // Read once parsing ends and before completedStorage is built from the target.
      this.callAst = parser.getPendingCall();
      topLevel = new TopLevel(defs, completedStorage(pos));
      // 29 is the tag findEnvAt reads for a compilation unit
      topLevel.tag = 29;
      // Enter, field entry and attribution run in this order; findEnvAt then reads topLevel.env
      // and the environments attached to the nodes.
      topLevel.enter();
      topLevel.enterFields(null);
      topLevel.attr();
    } catch (IOException e) {
    }
  }
}
