/*
 * Converts and checks names between IDL scoped form, whose segments are joined by "::", and Java
 * dotted form, using keyword and type tables that the static initializer fills once. toJavaName
 * and toIDLScopedName replace the longest leading part of a name found in a caller-supplied table
 * (IDL in column 0, Java in column 1) and rejoin the remaining segments with the other separator.
 * getJavaName and getIDLName build on them with the built-in type maps, underscore escaping and a
 * "Package" suffix for types nested in interfaces, while the remaining helpers derive generated
 * class names and file paths.
 */
package com.borland.jbuilder.cot;

import com.borland.jbuilder.jot.JotNames;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class contains static methods that are useful for converting names
 * and identifying names according to IDL and Java rules.
 * It also is a place for constants related to names.
 *
 * Methods that contain the word <code>scope</code> are related
 * to IDL namespaces, while methods that contain the word
 * <code>package</code> are related to Java packages.
 */
public class CotNames {

  //----------------------------------------------------------------------
  // Shared constants
  //

  static final Set keywordSet;
  static final String[] idlKeywords;
  static final Map javaToIdlMap;
  static final String[][] javaToIdlPairs;
  static final Map idlToJavaMap;
  /**
   * The mapping is many-to-one (wchar and char both give char, and three spellings give
   * org.omg.CORBA.Object), so it cannot simply be reversed; javaToIdlPairs lists one IDL name per
   * Java type.
   */
  static final String[][] idlToJavaPairs = {
    { "boolean",           "boolean" },
    { "char",              "char"    },
    { "wchar",             "char"    },
    { "octet",             "byte"    },

    { "short",             "short"   },
    { "unsigned short",    "short"   },
    { "long",              "int"     },
    { "unsigned long",     "int"     },
    { "long long",         "long"    },
    { "unsigned long long", "long"    },

    { "float",             "float"    },
    { "double",            "double"   },
    { "long double",       "double"   },

    { "any",               "org.omg.CORBA.Any" },
    { "void",              "void"    },

    { "string",            "java.lang.String" },
    { "wstring",           "java.lang.String" },

    { "Object",            "org.omg.CORBA.Object"   },
    { "CORBA::Object",     "org.omg.CORBA.Object"   },
    { "::CORBA::Object",   "org.omg.CORBA.Object"   },

    { "TypeCode",          "org.omg.CORBA.TypeCode" },
    { "CORBA::TypeCode",   "org.omg.CORBA.TypeCode" },
    { "::CORBA::TypeCode", "org.omg.CORBA.TypeCode" },

    { "Principal",          "org.omg.CORBA.Principal" },
    { "CORBA::Principal",   "org.omg.CORBA.Principal" },
    { "::CORBA::Principal", "org.omg.CORBA.Principal" },
  };

  /**
   * getJavaName prefixes '_' to IDL names that already end in these suffixes, and getIDLName
   * removes that underscore again.
   */
  static final String holderSuffix = "Holder";
  static final String helperSuffix = "Helper";
  /**
   * getJavaName appends this to the package of a type declared inside an interface, and getIDLName
   * strips it from the end of a package.
   */
  static final String packageSuffix = "Package";
  static final String packageSeparator = ".";
  /**
   * Code here skips this separator with substring(2) or index + 2, so it must stay two characters
   * long. StringTokenizer treats it as a set of delimiter characters, so each single ':' splits a
   * name and runs of colons give no empty tokens.
   */
  public static final String scopeSeparator = "::";

  static {
    idlToJavaMap = new HashMap();
    javaToIdlPairs = new String [][] {
      { "boolean",           "boolean" },
      { "char",              "wchar" },
      { "byte",              "octet"    },

      { "short",             "short"   },
      { "int",               "long"     },
      { "long",              "long long"    },

      { "float",             "float"    },
      { "double",            "double"   },

      { "org.omg.CORBA.Any", "any" },
      { "void",              "void"    },

      { "java.lang.String",  "wstring" },

      { "org.omg.CORBA.Object",     "Object"   },

      { "org.omg.CORBA.TypeCode",   "TypeCode" },

      { "org.omg.CORBA.Principal",  "Principal" },
    };

    javaToIdlMap = new HashMap();

    idlKeywords = new String[] {
      "abstract",
      "attribute",
      "case",
      "const",
      "context",
      "custom",
      "default",
      "enum",
      "exception",
      "extensible",
      "factory",
      "FALSE",
      "fixed",
      "in",
      "inout",
      "interface",
      "module",
      "native",
      "oneway",
      "out",
      "private",
      "public",
      "raises",
      "readonly",
      "sequence",
      "struct",
      "switch",
      "TRUE",
      "truncatable",
      "typedef",
      "union",
      "ValueBase",
      "valuetype",

      "boolean",
      "short",
      "unsigned short",
      "long",
      "unsigned long",
      "long long",
      "unsigned long long",
      "float",
      "double",
      "long double",
      "char",
      "wchar",
      "string",
      "wstring",
      "octet",
      "any",
      "Object",
      "void",
    };

    // Keywords are stored lower-cased and isKeyword lower-cases its argument, so matching ignores
    // case: "Module", "module" and "MODULE" are all keywords.
    keywordSet = new HashSet();

    for (int i = 0, n = idlKeywords.length; i < n; ++i)
      keywordSet.add(idlKeywords[i].toLowerCase());

    for (int i = 0, n = idlToJavaPairs.length; i < n; ++i)
      idlToJavaMap.put(idlToJavaPairs[i][0], idlToJavaPairs[i][1]);

    for (int i = 0, n = javaToIdlPairs.length; i < n; ++i)
      javaToIdlMap.put(javaToIdlPairs[i][0], javaToIdlPairs[i][1]);
  }

  //----------------------------------------------------------------------
  // Public methods
  //

  /**
   * Returns true if the given character is legal in an IDL name.
   * @param ch the character
   * @return true if the given character is legal in an IDL name
   */
  public static boolean isIDLIdentifierPart(char ch)
  {
    return ch < '\u00ff' ? (Character.isLetterOrDigit(ch) || ch == '_') : false;
  }

  /**
   * Returns true if the given character is legal at the start of an IDL name.
   * @param ch the character
   * @return true if the given character is legal at the start of an IDL name
   */
  public static boolean isIDLIdentifierStart(char ch)
  {
    // Works like isIDLIdentifierPart but without digits, so "1abc" fails at its first character
    // and "_abc" passes.
    return ch < '\u00ff' ? (Character.isLetter(ch) || ch == '_') : false;
  }

  /**
   * Converts a file name to a Java package name
   *
   * @param parent pathname
   * @param filename a file name
   * @return a Java package name that corresponds to the given file name
   */
  static String getPackageFromPath(String parent, String filename)
  {
    // filename must start with parent followed by one separator character, which the + 1 skips;
    // the extension is then dropped and separators become dots. With '/' as separator, parent
    // "/src" and filename "/src/a/b/Foo.idl" give "a.b.Foo".
    return getFileBase(filename.substring(parent.length() + 1)).replace(File.separatorChar, '.');
  }

  /**
   * Builds the path of a class file below the given directory
   */
  static String toFilePath(String dir, String className)
  {
    return dir + File.separatorChar + className.replace('.', File.separatorChar);
  }

  /**
   * Return the last component of a Java package, corresponding to an IDL scope.
   * Given the Java package <code>com.borland.jbuilder.cot.Foo</code>, this
   * method returns <code>Foo</code>.
   */
  static String getSimpleName(String name)
  {
    int dot = name.lastIndexOf('.');

    // An undotted name yields "", unlike getClassName, which returns the whole name.
    return dot >= 0 ? name.substring(dot + 1) : "";
  }

  /**
   * Returns the part after the last separator character for a path
   */
  static String getLastPathSegment(String path)
  {
    int sepidx = path.lastIndexOf(File.separatorChar);

    return sepidx != -1 ? path.substring(sepidx+1) : path;
  }

  /**
   * Converts an IDL name (scoped or not) to a Java name, generally according to
   * IDL-to-Java mapping rules
   */
  static String toJavaName(String scopedName, String defaultScope, String map[][], boolean matchFound[])
  {
    // matchFound is a one-element output that becomes true only when a map row replaced a leading
    // part of the name. With row {"::A::B", "x.y"}, "::A::B::C" fails as a whole, "::A::B" then
    // matches, the tail "::C" becomes "C", and the result is "x.y.C".
    StringBuffer b = new StringBuffer();
    String q = scopedName;
    int l = q.length();

    matchFound[0] = false;

    // Tries the whole name, then ever shorter prefixes ending before a "::", so the longest listed
    // prefix wins; the loop stops at a match or when no separator is left.
    search:
    do {
      for (int i = 0; i < map.length; ++i) {
        if (map[i][0].equals(q)) {
          // l is the length of the matched prefix, so this keeps only the unmatched tail, which
          // begins with "::" unless the whole name matched.
          scopedName = scopedName.substring(l);
          b.append(map[i][1]);
          matchFound[0] = true;
          break search;
        }
      }

      l = q.lastIndexOf(CotNames.scopeSeparator);

      if (l >= 0)
        q = scopedName.substring(0, l);
      else
        break;

    } while (true);

    if (scopedName.startsWith(CotNames.scopeSeparator))
      scopedName = scopedName.substring(2, scopedName.length());

    StringTokenizer toks = new StringTokenizer(scopedName, CotNames.scopeSeparator);

    while (toks.hasMoreTokens()) {
      if (b.length() > 0)
        b.append(CotNames.packageSeparator);

      String tok = toks.nextToken();

      b.append(tok);
    }

    // With a default scope, an empty result becomes that scope, and an unmatched result is placed
    // under it ("A::B" with "def" gives "def.A.B"); a mapped result is not. Without a default
    // scope, null means nothing was produced, as for "::" when no row matches.
    if (defaultScope != null) {
      if (b.length() == 0)
        return defaultScope;
      else if (matchFound[0])
        return b.toString();
      else if (!matchFound[0])
        return defaultScope + CotNames.packageSeparator + b.toString();
    }
    else if (b.length() > 0) {
      return b.toString();
    }

    return null;
  }

  /**
   * Converts a Java name to an IDL (scoped) name, generally according to
   * the OBV Java-to-IDL mapping rules.
   */
  static String toIDLScopedName(String s, String defaultScope, String map[][], boolean fullyScoped) {
    // Reverses toJavaName over the same table layout: column 1 (Java) is matched and column 0
    // (IDL) is substituted. With row {"::M", "com.m"}, and assuming JotNames.isValidClassName
    // accepts the input, "com.m.X" matches at "com.m", the tail ".X" gives "X", and the result is
    // "::M::X".
    StringBuffer b = new StringBuffer();

    if (!JotNames.isValidClassName(s))
      return "";

    String q = s;
    int l = q.length();
    boolean matchFound = false;

    search:
    do {
      for (int i = 0; i < map.length; ++i) {
        if (map[i][1].equals(q)) {
          s = s.substring(l);
          b.append(map[i][0]);
          matchFound = true;
          break search;
        }
      }

      l = q.lastIndexOf(CotNames.packageSeparator);

      if (l >= 0)
        q = s.substring(0, l);
      else
        break;

    } while (true);

    // The default scope is removed only when no map row matched, and only as a whole leading
    // package: with default "def", "def.a.B" becomes "a.B", while "define.B" is left unchanged.
    if (!matchFound && defaultScope != null) {
      // Strip the default scope
      if (s.equals(defaultScope))
        s = "";
      else if (s.startsWith(defaultScope + CotNames.packageSeparator))
        s = s.substring(defaultScope.length() + CotNames.packageSeparator.length());
    }

    StringTokenizer toks = new StringTokenizer(s, CotNames.packageSeparator);

    while (toks.hasMoreTokens()) {
      if (b.length() != 0)
        b.append(CotNames.scopeSeparator);

      String tok = toks.nextToken();

      b.append(tok);
    }

    if (b.length() == 0)
      return "";

    s = b.toString();

    // fullyScoped adds a leading "::" unless a mapped prefix already starts with one, so "a.B"
    // gives "::a::B". An empty result has already returned "" above, so a bare "::" is never
    // returned.
    return fullyScoped ? s.startsWith(CotNames.scopeSeparator) ? s : CotNames.scopeSeparator + s : s;
  }

  public static String appendScope(String part1, String part2) {
    return part1 + CotNames.scopeSeparator + part2;
  }

  public static String appendType(String part1, String part2) {
    return part1 + CotNames.scopeSeparator + part2;
  }

  public static String appendPackage(String part1, String part2) {
    return part1 + CotNames.packageSeparator + part2;
  }

  public static String appendClass(String pkg, String cls) {
    if (pkg == null || pkg.equals(""))
      return cls;
    return pkg + CotNames.packageSeparator + cls;
  }

  public static boolean isValidScopedName(String name) {
    // Rejects an empty name, a trailing "::" and an empty inner segment. A leading "::" is
    // accepted because the tokenizer skips it, and each remaining segment must be a valid
    // identifier.
    if (name.length() == 0 || name.endsWith(CotNames.scopeSeparator) || name.indexOf(CotNames.scopeSeparator + CotNames.scopeSeparator)  != -1)
      return false;

    StringTokenizer toks = new StringTokenizer(name, CotNames.scopeSeparator);

    while (toks.hasMoreTokens()) {
      if (!isValidIdentifier(toks.nextToken()))
          return false;
    }

    return true;
  }

  public static boolean isValidIdentifier(String name) {
    // Keywords are matched ignoring case, so "Module" and "string" are rejected. An escaped form
    // such as "_module" passes, because '_' may start an identifier.
    if (name.length() == 0 || isKeyword(name))
      return false;

    if(!isIDLIdentifierStart(name.charAt(0))) {
      return false;
    }

    int n = name.length();
    for (int i = 1; i < n; i++)
      if (!isIDLIdentifierPart(name.charAt(i)))
	return false;
    return true;
  }

  public static boolean isKeyword(String id) {
    return keywordSet.contains(id.toLowerCase());
  }

  public static boolean isFullyScoped(String name) {
    return name.startsWith(CotNames.scopeSeparator) && isValidScopedName(name);
  }

  public static boolean isEscaped(String name) {
    if( name.startsWith( CotNames.scopeSeparator))
      name = name.substring(2);  // remove leading '::'

    StringTokenizer toks = new StringTokenizer(name, CotNames.scopeSeparator);

    while(toks.hasMoreTokens()) {
      if(toks.nextToken().startsWith("_"))
	return true;
    }

    return false;
  }

  /**
   * The last dot anywhere in the string counts, so "a.b/C" gives "a", and a name without a dot is
   * returned unchanged.
   */
  public static String getFileBase(String name) {
    int dot = name.lastIndexOf('.');

    return dot >= 0 ? name.substring(0, dot) : name;
  }

  /**
   * The tie class stays in the same package with "_tie_" before the simple name, so "a.b.Foo"
   * gives "a.b._tie_Foo". Stub and skeleton names follow the same pattern with "_st_" and "_sk_".
   */
  public static String getTieClassName(String className) {
    return appendClass(getPackage(className), "_tie_" + getClassName(className));
  }

  public static String getTieFileName(String dir, String className) {
    return toFilePath(dir, getTieClassName(className));
  }

  public static String getHolderClassName(String className) {
    return className + holderSuffix;
  }

  public static String getHolderFileName(String dir, String className) {
    return toFilePath(dir, getHolderClassName(className));
  }

  public static String getHelperClassName(String className) {
    return className + helperSuffix;
  }

  public static String getHelperFileName(String dir, String className) {
    return toFilePath(dir, getHelperClassName(className));
  }

  public static String getSkeletonClassName(String className) {
    return appendClass(getPackage(className), "_sk_" + getClassName(className));
  }

  public static String getSkeletonFileName(String dir, String className) {
     return toFilePath(dir, getSkeletonClassName(className));
  }

  public static String getStubClassName(String className) {
    return appendClass(getPackage(className), "_st_" + getClassName(className));
  }

  public static String getStubFileName(String dir, String className) {
    return toFilePath(dir, getStubClassName(className));
  }

  /**
   * "a.b.Foo" gives "a.b._FooImplBase". An unqualified "Foo" gives "_FooImplBase", because
   * appendClass drops an empty package.
   */
  public static String getImplBaseClassName(String className) {
    StringBuffer buff = new StringBuffer("_");
    String fullPkg = getPackage(className);
    String rawClassName = getClassName(className);

    buff.append(rawClassName);
    buff.append("ImplBase");

    return appendClass(fullPkg, String.valueOf(buff));
  }

  public static String getImplBaseFileName(String dir, String className) {
    return toFilePath(dir, getImplBaseClassName(className));
  }

  /**
   * Only a fully scoped name contributes segments, joined by '/'; any other name leaves the body
   * empty. With version null, "::A::B" gives "IDL:A/B:1.0", or "IDL:p/A/B:1.0" with prefix "p".
   */
  public static String getDefaultRepositoryId(String fullname, String packagePrefix, String version) {
    if (version == null)
      version = "1.0";

    StringBuffer b = new StringBuffer();

    if (fullname.startsWith(CotNames.scopeSeparator)) {
      StringTokenizer toks = new StringTokenizer(fullname.substring(2), CotNames.scopeSeparator);
      int i = 0;

      while (toks.hasMoreTokens()) {
	if (i++ > 0)
	  b.append("/");

	b.append(toks.nextToken());
      }
    }

    if (packagePrefix == null || packagePrefix.length() == 0)
      return "IDL:".concat(b.toString()).concat(":").concat(version);
    else
      return "IDL:".concat(packagePrefix).concat("/").concat(b.toString()).concat(":").concat(version);
  }

  /**
   * Returns an unescaped name
   */
  public static String getUnescapedName(String scopedName) {
    // Removes one leading underscore from each segment and keeps a leading "::", so "::_module::X"
    // becomes "::module::X". A segment such as "_x", which is not a keyword, loses its underscore
    // too.
    boolean fullyScoped = scopedName.startsWith(CotNames.scopeSeparator);
    String n = fullyScoped ? scopedName.substring(2) : scopedName;

    StringBuffer res = new StringBuffer();
    StringTokenizer toks = new StringTokenizer(n, CotNames.scopeSeparator);

    while(toks.hasMoreTokens()) {
      if(res.length() > 0)
        res.append(CotNames.scopeSeparator);

      String tok = toks.nextToken();
      if(tok.startsWith("_"))
        res.append(tok.substring(1));
      else
        res.append(tok);
    }

    return fullyScoped ? CotNames.scopeSeparator + res.toString() : res.toString();
  }

  /**
   * Returns an escaped name
   */
  public static String getEscapedName(String scopedName) {
    // Prefixes '_' to each segment that is an IDL keyword, ignoring case, so "A::interface"
    // becomes "A::_interface" and "Object" becomes "_Object".
    boolean fullyScoped = scopedName.startsWith(CotNames.scopeSeparator);
    String n = fullyScoped ? scopedName.substring(2) : scopedName;

    StringBuffer res = new StringBuffer();
    StringTokenizer toks = new StringTokenizer(n, CotNames.scopeSeparator);

    while(toks.hasMoreTokens()) {
      if(res.length() > 0)
        res.append(CotNames.scopeSeparator);

      String tok = toks.nextToken();
      if(isKeyword(tok))
	res.append("_" + tok);
      else
        res.append(tok);
    }

    return fullyScoped ? CotNames.scopeSeparator + res.toString() : res.toString();
  }

  public static String getIDLName(String className, String defaultScope, String[][] map, boolean global) {
    String s = (String)javaToIdlMap.get(className);
    if (s != null)
      return s;

    String pkg = getPackage(className);
    String cls = getClassName(className);

    // Reverses the suffix that getJavaName adds for types nested in interfaces, so package
    // "M.IPackage" becomes "M.I".
    if (pkg.endsWith(CotNames.packageSuffix))
      pkg = pkg.substring(0, pkg.length() - packageSuffix.length());

    // Reverses the underscore that getJavaName puts before names ending in Helper or Holder, so
    // "_FooHelper" becomes "FooHelper". The class name must not be empty, since charAt(0) is read
    // here.
    if (cls.charAt(0) == '_' && (cls.endsWith(helperSuffix) || cls.endsWith(holderSuffix)))
      cls = cls.substring(1, cls.length());

    // Any remaining leading underscore is dropped only if JotNames.isKeyword accepts the rest;
    // otherwise the name has no IDL form and null is returned.
    if (cls.charAt(0) == '_') {
      String keyword = cls.substring(1, cls.length());

      if (JotNames.isKeyword(keyword) == true)
	cls = keyword;
      else
       	return null;
    }

    return appendType(toIDLScopedName(pkg, defaultScope, map, global), cls);
  }

  public static String getShortPragmaName(CotHintContainer hintContainer) {
    String pragmaName = hintContainer.getPragmaName();
    int dot = pragmaName.lastIndexOf('.');

    if(hintContainer instanceof CotArgument || dot < 0) {
      return getTypeName(pragmaName);
    }

    return pragmaName.substring(dot + 1);
  }

  public static String getJavaName(CotType t, String defaultScope, String[][] map) {
    String fullName;

    // Sequences and arrays recurse on the component type and add "[]", so a component that maps to
    // "int" gives "int[]". A null from the component is passed on.
    if (t.isSequence() || t.isArray()) {
      fullName = getJavaName(t.getComponentType(), defaultScope, map);

      if (fullName != null)
        return fullName.concat("[]");
      else
        return null;
    }

    String ifName = t.getScopedName();

    if (t.isString() || t.isWString())
      ifName = "string";

    String j = (String)idlToJavaMap.get(ifName);

    if (j != null)
      return j;

    // A module converts its own scoped name. Any other type converts its enclosing scope, and its
    // own name is appended below.
    String pkgName = t.isModule() ? ifName : getScope(ifName);
    boolean matchFound[] = new boolean[1];

    String fpn = CotNames.toJavaName(pkgName, defaultScope, map, matchFound);

    // A module whose name matched a map row returns the mapped package directly. Otherwise its
    // last dotted segment is cut off here, and the module's getName() is appended below after
    // escaping.
    if (t.isModule() && matchFound[0])
      return fpn != null ? fpn : "";
    if (t.isModule())
      fpn = getPackage(fpn);

    String rawName = t.getName();

    // Names that JotNames.isKeyword accepts get a leading underscore. So do names ending in Helper
    // or Holder, which could otherwise equal a name that getHelperClassName or getHolderClassName
    // builds from another type.
    if (JotNames.isKeyword(rawName))
      rawName = "_" + rawName;

    if (rawName.endsWith(CotNames.helperSuffix) || rawName.endsWith(CotNames.holderSuffix))
      rawName = "_" + rawName;

    CotType declaringType = t.getDeclaringType();

    // A type whose scope is "::M::I", an interface, and whose name is "S" gives "M.IPackage.S"
    // when no map row applies and the default scope is null.
    if (declaringType != null && declaringType.isInterface())
      fpn = fpn + packageSuffix;

    return fpn != null ? CotNames.appendClass(fpn, rawName) : rawName;
  }

  /**
   * Returns the name after the last "::" separator in a scoped name
   */
  public static String getTypeName(String scopedName) {
    int colon = scopedName.lastIndexOf(CotNames.scopeSeparator);

    return colon >= 0 ? scopedName.substring(colon + 2) : scopedName;
  }

  public static String getClassName(String fullyQualifiedClassName) {
    int dot = fullyQualifiedClassName.lastIndexOf('.');

    return dot >= 0 ? fullyQualifiedClassName.substring(dot + 1) : fullyQualifiedClassName;
  }

  public static String getScope(String scopedName) {
    int colon = scopedName.lastIndexOf(CotNames.scopeSeparator);

    // Returns "" for an unscoped name and also for a single segment such as "::A", whose only
    // separator is at index 0.
    return colon >= 0 ? scopedName.substring(0, colon) : "";
  }

  public static String getPackage(String className) {
    int dot = className.lastIndexOf('.');

    return dot >= 0 ? className.substring(0, dot) : "";
  }
}
