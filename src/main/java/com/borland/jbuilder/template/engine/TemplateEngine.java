package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotAlias;
import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Generates source files from templates for the objects of an IDL file.
 * <p>
 * A template is text in which ${name} stands for a value, and lines starting with '#' steer the
 * expansion:
 * <pre>
 * #foreach kind     ... #end   repeats the block for each object of that kind (interface,
 *                              structure, method, parameter, attribute, field, ...) below the
 *                              current one; the object becomes the current one in the block
 * #if name  ... [#else ...] #end     the block when the value is set and not "false"
 * #ifnot name ... #end               the block when it is not
 * ## comment
 * </pre>
 * "container." before a name looks it up for the enclosing object instead.
 * A name is looked up in the current object's values (name, fullName, package, javaType,
 * javaReturnType, parameters, arguments, returnDefault, mode, readonly...), then in its hints and
 * its containers' hints, then in the values put into the engine and read from Macros.template
 * ("name = value" lines).
 * <p>
 * Template.properties lists the templates of the application wizards, one a line:
 * <pre>
 * template = condition scope output
 * </pre>
 * where condition names a value that must be "true", scope is "idl" (one file) or "interface"
 * (one file per interface) and output is a path below the destination directory.
 */
public class TemplateEngine {
  /** The thread of the last doIt. */
  public Thread templateThread;

  private Hashtable values = new Hashtable();
  private JBProject project;
  private String projectPackage;
  private String destDirectory;
  private String templateDirectory;
  private String idlPackage = "";
  private IdlIdl idlRoot;
  private Vector listeners = new Vector();
  private Component parent;
  private volatile boolean stopped;

  private static final String[][] PRIMITIVES = {
    {"short", "short", "Short"}, {"unsigned short", "short", "Short"}, {"long", "int", "Int"},
    {"unsigned long", "int", "Int"}, {"long long", "long", "Long"}, {"unsigned long long", "long", "Long"},
    {"float", "float", "Float"}, {"double", "double", "Double"}, {"long double", "double", "Double"},
    {"char", "char", "Char"}, {"wchar", "char", "WChar"}, {"boolean", "boolean", "Boolean"},
    {"octet", "byte", "Octet"}, {"any", "org.omg.CORBA.Any", "Any"}, {"Object", "org.omg.CORBA.Object", "Object"},
    {"TypeCode", "org.omg.CORBA.TypeCode", "TypeCode"}, {"ValueBase", "java.io.Serializable", "ValueBase"},
    {"void", "void", null}, {"string", "String", "String"}, {"wstring", "String", "WString"},
  };

  public void put(String name, String value) {
    if (value == null)
      values.remove(name);
    else
      values.put(name, value);
  }

  public String get(String name) {
    return (String)values.get(name);
  }

  public void setProject(JBProject project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public void setProjectPackage(String projectPackage) {
    this.projectPackage = projectPackage;
  }

  public String getProjectPackage() {
    return projectPackage;
  }

  public void setDestDirectory(String destDirectory) {
    this.destDirectory = destDirectory;
  }

  public String getDestDirectory() {
    return destDirectory;
  }

  public void setTemplateDirectory(String templateDirectory) {
    this.templateDirectory = templateDirectory;
  }

  /** The IDL file; its "Package" property is the Java package the IDL compiler writes into. */
  public void setIdlNode(FileNode idlNode) {
    String pkg = idlNode.getProperty("idl", "Package", "");
    idlPackage = pkg != null ? pkg : "";
  }

  public void setParent(Component parent) {
    this.parent = parent;
  }

  /**
   * Builds the IDL object tree of the parsed file and returns the file's top-level types (null
   * when there is no file).
   */
  public CotType[] setSrcFile(String fileName, CotFile cotFile) {
    idlRoot = new IdlIdl(fileName, cotFile);
    return cotFile != null ? cotFile.getTypes() : null;
  }

  public IdlObject getIdlRootObject() {
    return idlRoot;
  }

  /** The objects of a kind in the whole tree, in source order. */
  private void collect(IdlObject object, Class kind, Vector result) {
    IdlObjectEnumeration children = object.getChildren();
    while (children.hasMoreElements()) {
      IdlObject child = children.nextElement();
      if (kind.isInstance(child))
        result.addElement(child);
      if (child instanceof IdlModule)
        collect(child, kind, result);
    }
  }

  private Vector all(Class kind) {
    Vector result = new Vector();
    if (idlRoot != null)
      collect(idlRoot, kind, result);
    return result;
  }

  private void addNames(Vector objects, Vector names) {
    for (int i = 0; i < objects.size(); i++)
      names.addElement(new LineItem(((IdlObject)objects.elementAt(i)).getFullName()));
  }

  /** Adds a LineItem with the full name ("Module.Name") of each interface. */
  public void findAllInterfaces(Vector names) {
    addNames(all(IdlInterface.class), names);
  }

  public void findAllStructures(Vector names) {
    addNames(all(IdlStructure.class), names);
  }

  /** Adds the full names of the structures that a sequence typedef holds. */
  public void findStructureArrays(Vector names) {
    Vector typedefs = all(IdlTypedef.class);
    for (int i = 0; i < typedefs.size(); i++) {
      IdlTypedef typedef = (IdlTypedef)typedefs.elementAt(i);
      if (typedef.isArray() && nameToIdlStructure(typedef.getObjectValue()) != null)
        names.addElement(new LineItem(typedef.getObjectValue()));
    }
  }

  private IdlObject find(Class kind, String fullName) {
    Vector objects = all(kind);
    for (int i = 0; i < objects.size(); i++) {
      IdlObject object = (IdlObject)objects.elementAt(i);
      if (object.getFullName().equals(fullName))
        return object;
    }
    return null;
  }

  public IdlObject nameToIdlStructure(String fullName) {
    return find(IdlStructure.class, fullName);
  }

  public IdlInterface nameToIdlInterface(String fullName) {
    return (IdlInterface)find(IdlInterface.class, fullName);
  }

  /**
   * Adds an item for each template of Template.properties whose condition is "true": one for the
   * IDL file, or one per interface.
   */
  public void findTemplates(TemplateItemVector items) {
    Properties list = new Properties();
    try {
      InputStream in = new FileInputStream(templateDirectory + TLC.RESOURCES_FILENAME);
      try {
        list.load(in);
      }
      finally {
        in.close();
      }
    }
    catch (IOException ex) {
      return;
    }
    readMacros();
    TreeMap sorted = new TreeMap(list);
    for (Enumeration e = new Vector(sorted.keySet()).elements(); e.hasMoreElements(); ) {
      String template = (String)e.nextElement();
      StringTokenizer st = new StringTokenizer(sorted.get(template).toString());
      if (st.countTokens() < 3)
        continue;
      String condition = st.nextToken();
      String scope = st.nextToken();
      String output = st.nextToken();
      if (!isTrue((String)values.get(condition)))
        continue;
      Vector objects = new Vector();
      if (scope.equals(TLC.INTERFACE))
        objects = all(IdlInterface.class);
      else
        objects.addElement(idlRoot);
      for (int i = 0; i < objects.size(); i++) {
        IdlObject object = (IdlObject)objects.elementAt(i);
        String path = expandLine(output, object);
        while (path.startsWith("/"))
          path = path.substring(1);
        int slash = path.lastIndexOf('/');
        String subPackage = slash > 0 ? path.substring(0, slash).replace('/', '.') : "";
        String outputPackage = projectPackage == null || projectPackage.length() == 0 ? subPackage :
            subPackage.length() == 0 ? projectPackage : projectPackage + "." + subPackage;
        TemplateItem item = new TemplateItem(object, templateDirectory + template,
            destDirectory + path.replace('/', File.separatorChar), outputPackage, destDirectory);
        if (!item.isDuplicate(itemVector(items)))
          items.addElement(item);
      }
    }
  }

  private static Vector itemVector(TemplateItemVector items) {
    Vector v = new Vector();
    for (int i = 0; i < items.size(); i++)
      v.addElement(items.elementAt(i));
    return v;
  }

  /** Reads "name = value" lines of Macros.template into the values not yet put. */
  private void readMacros() {
    File macros = new File(templateDirectory + TLC.MACRO_FILENAME);
    if (!macros.exists())
      return;
    try {
      BufferedReader reader = new BufferedReader(new FileReader(macros));
      try {
        String line;
        while ((line = reader.readLine()) != null) {
          int eq = line.indexOf('=');
          if (line.startsWith("#") || eq <= 0)
            continue;
          String name = line.substring(0, eq).trim();
          if (!values.containsKey(name))
            values.put(name, line.substring(eq + 1).trim());
        }
      }
      finally {
        reader.close();
      }
    }
    catch (IOException ex) {
    }
  }

  /**
   * Generates the items on a new thread (templateThread). Listeners get a ChangeEvent whose
   * source is the vector, with its current index at the item just done, and at its size when all
   * are done.
   */
  public void doIt(final TemplateItemVector items) {
    stopped = false;
    readMacros();
    templateThread = new Thread("TemplateEngine") {
      public void run() {
        waitForParent();
        for (int i = 0; i < items.size() && !stopped; i++) {
          TemplateItem item = items.elementAt(i);
          try {
            generate(item);
            item.setGenerateComplete(true);
          }
          catch (Exception ex) {
            ex.printStackTrace();
            item.setGenerateError(true);
          }
          items.setCurrentIndex(i);
          fireChanged(items);
        }
        if (project != null)
          items.recordTemplateProperties(project, destDirectory);
        items.setCurrentIndex(items.size());
        fireChanged(items);
      }
    };
    templateThread.start();
  }

  /**
   * A progress dialog set as parent is shown right after doIt; its listeners close it when all is
   * done, so the work waits (a few seconds at most) until it shows.
   */
  private void waitForParent() {
    Component dialog = parent;
    long end = System.currentTimeMillis() + 5000;
    while (dialog != null && !dialog.isShowing() && !stopped && System.currentTimeMillis() < end) {
      try {
        Thread.sleep(50);
      }
      catch (InterruptedException ex) {
        return;
      }
    }
  }

  private void fireChanged(TemplateItemVector items) {
    ChangeEvent event = new ChangeEvent(items);
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ChangeListener)list[i]).stateChanged(event);
  }

  /** Expands the item's template for its object and writes the output file. */
  void generate(TemplateItem item) throws IOException {
    String output = item.getOutputFilename();
    String className = new File(output).getName();
    if (className.indexOf('.') > 0)
      className = className.substring(0, className.indexOf('.'));
    put("className", className);
    if (item.getOutputPackage() != null && item.getOutputPackage().length() > 0)
      put("packageName", item.getOutputPackage());

    LineItemVector lines = new LineItemVector();
    BufferedReader reader = new BufferedReader(new FileReader(item.getInputFilename()));
    try {
      String line;
      while ((line = reader.readLine()) != null)
        lines.addElement(new LineItem(line));
    }
    finally {
      reader.close();
    }
    StringBuffer text = new StringBuffer();
    expand(lines, 0, lines.size(), item.getObject() != null ? item.getObject() : idlRoot, text);

    File file = new File(output);
    if (file.getParentFile() != null)
      file.getParentFile().mkdirs();
    Writer writer = new FileWriter(file);
    try {
      writer.write(text.toString());
    }
    finally {
      writer.close();
    }
    item.setTimeStamp(TemplateLanguage.getDateTimeString(file.lastModified()));
    if (project != null)
      project.getNode(new Url(file));
  }

  /** The index of the #end (or #else, when wanted) closing the block that starts after from. */
  private static int blockEnd(LineItemVector lines, int from, int to, boolean stopAtElse) {
    int depth = 0;
    for (int i = from; i < to; i++) {
      String line = lines.elementAt(i).getText().trim();
      if (line.startsWith("#foreach") || line.startsWith("#if"))
        depth++;
      else if (line.equals("#end")) {
        if (depth == 0)
          return i;
        depth--;
      }
      else if (stopAtElse && depth == 0 && line.equals("#else"))
        return i;
    }
    return to;
  }

  private void expand(LineItemVector lines, int from, int to, IdlObject object, StringBuffer out) {
    for (int i = from; i < to; i++) {
      String line = lines.elementAt(i).getText();
      String command = line.trim();
      if (command.startsWith("##"))
        continue;
      if (command.startsWith("#foreach ")) {
        int end = blockEnd(lines, i + 1, to, false);
        Vector objects = objectsOf(object, command.substring(9).trim());
        for (int j = 0; j < objects.size(); j++)
          expand(lines, i + 1, end, (IdlObject)objects.elementAt(j), out);
        i = end;
      }
      else if (command.startsWith("#if ") || command.startsWith("#ifnot ")) {
        boolean not = command.startsWith("#ifnot ");
        String name = command.substring(not ? 7 : 4).trim();
        boolean condition = isTrue(lookup(name, object)) != not;
        int elsePos = blockEnd(lines, i + 1, to, true);
        int end = elsePos < to && lines.elementAt(elsePos).getText().trim().equals("#else") ?
            blockEnd(lines, elsePos + 1, to, false) : elsePos;
        if (condition)
          expand(lines, i + 1, elsePos, object, out);
        else if (elsePos < end)
          expand(lines, elsePos + 1, end, object, out);
        i = end;
      }
      else
        out.append(expandLine(line, object)).append(System.getProperty("line.separator", "\n"));
    }
  }

  /** The objects of a kind below an object; interfaces and structures are sought in modules too. */
  private Vector objectsOf(IdlObject object, String kind) {
    Vector result = new Vector();
    if (kind.equals(TLC.INTERFACE) || kind.equals(TLC.STRUCTURE) || kind.equals(TLC.MODULE)) {
      collect(object, kind.equals(TLC.INTERFACE) ? IdlInterface.class :
              kind.equals(TLC.STRUCTURE) ? IdlStructure.class : IdlModule.class, result);
      return result;
    }
    IdlObjectEnumeration children = object.getContaineeByType(kind);
    while (children != null && children.hasMoreElements())
      result.addElement(children.nextElement());
    return result;
  }

  private String expandLine(String line, IdlObject object) {
    StringBuffer out = new StringBuffer();
    int pos = 0;
    while (true) {
      int start = line.indexOf("${", pos);
      int end = start >= 0 ? line.indexOf('}', start) : -1;
      if (end < 0) {
        out.append(line.substring(pos));
        return out.toString();
      }
      out.append(line.substring(pos, start));
      String value = lookup(line.substring(start + 2, end), object);
      out.append(value != null ? value : "");
      pos = end + 1;
    }
  }

  static boolean isTrue(String value) {
    return value != null && value.length() > 0 && !value.equals(TLC.HINTVALUE_FALSE);
  }

  /** The value of a name for an object: its own values, its hints, then the engine's values. */
  String lookup(String name, IdlObject object) {
    while (name.startsWith("container.") && object != null) {
      object = object.getContainer();
      name = name.substring("container.".length());
    }
    String value = object != null ? objectValue(name, object) : null;
    if (value == null && object != null)
      value = object.getHintValueFromHierarchy(name);
    if (value == null)
      value = (String)values.get(name);
    return value;
  }

  private String objectValue(String name, IdlObject object) {
    if (name.equals("name"))
      return object.getObjectName();
    if (name.equals("value"))
      return object.getObjectValue();
    if (name.equals("fullName"))
      return javaName(object.getFullName());
    if (name.equals("package"))
      return javaName(object.getObjectPackageName());
    if (object instanceof IdlMethod) {
      IdlMethod method = (IdlMethod)object;
      CotTypeIdentifier result = method.getOperation().getReturnType();
      String javaReturnType = javaType(result, null);
      if (name.equals("javaReturnType"))
        return javaReturnType;
      if (name.equals("returnDefault"))
        return defaultValue(javaReturnType);
      if (name.equals("return"))
        return javaReturnType.equals("void") ? "" : "return ";
      if (name.equals("parameters") || name.equals("arguments")) {
        StringBuffer list = new StringBuffer();
        CotArgument[] args = method.getOperation().getArguments();
        for (int i = 0; i < args.length; i++) {
          if (i > 0)
            list.append(", ");
          if (name.equals("parameters"))
            list.append(javaType(args[i].getType(), args[i].getMode() == CotArgument.IN ? null : "Holder")).append(' ');
          list.append(args[i].getName());
        }
        return list.toString();
      }
    }
    if (object instanceof IdlParameter) {
      IdlParameter parameter = (IdlParameter)object;
      if (name.equals("mode"))
        return parameter.getMode();
      if (name.equals("javaType"))
        return javaType(parameter.getArgument().getType(), parameter.getMode().equals("in") ? null : "Holder");
    }
    if (object instanceof IdlAttribute) {
      IdlAttribute attribute = (IdlAttribute)object;
      if (name.equals("javaType"))
        return javaType(attribute.getAttribute().getType(), null);
      if (name.equals("readonly"))
        return String.valueOf(attribute.isReadonly());
      if (name.equals("returnDefault"))
        return defaultValue(javaType(attribute.getAttribute().getType(), null));
    }
    if (object instanceof IdlField && name.equals("javaType"))
      return javaType(((IdlField)object).getMember().getType(), null);
    return null;
  }

  /** "Bank.Account" in the IDL file's Java package, if it has one. */
  private String javaName(String fullName) {
    if (idlPackage.length() == 0 || fullName == null)
      return fullName;
    return fullName.length() == 0 ? idlPackage : idlPackage + "." + fullName;
  }

  /** The statement that returns a default value of a Java type; none for void. */
  static String defaultValue(String javaType) {
    if (javaType.equals("void"))
      return "";
    if (javaType.equals("boolean"))
      return "return false;";
    if (javaType.equals("char"))
      return "return '\\0';";
    if (javaType.equals("byte") || javaType.equals("short") || javaType.equals("int") ||
        javaType.equals("long") || javaType.equals("float") || javaType.equals("double"))
      return "return 0;";
    return "return null;";
  }

  /**
   * The Java type of an IDL type, following the IDL to Java mapping; with holder set, the type
   * of an out or inout parameter (org.omg.CORBA.IntHolder, Module.TypeHolder).
   */
  String javaType(CotTypeIdentifier type, String holder) {
    if (type == null)
      return "void";
    return javaType(type.getName(), type.getCotType(), holder);
  }

  private String javaType(String idlName, CotType cotType, String holder) {
    String name = idlName.trim();
    for (int i = 0; i < PRIMITIVES.length; i++) {
      if (PRIMITIVES[i][0].equals(name) || ((name.startsWith("string<") || name.startsWith("wstring<")) &&
          PRIMITIVES[i][0].equals(name.substring(0, name.indexOf('<')))))
        return holder == null ? PRIMITIVES[i][1] : "org.omg.CORBA." + PRIMITIVES[i][2] + "Holder";
    }
    if (cotType == null)
      return name.replaceAll("::", ".") + (holder != null ? holder : "");
    if (cotType.isSequence() || cotType.isArray())
      return holder != null ? "org.omg.CORBA.Object" + holder : javaType(cotType.getComponentType().getName(), cotType.getComponentType(), null) + "[]";
    String scoped = cotType.getScopedName();
    if (scoped.startsWith("::"))
      scoped = scoped.substring(2);
    StringBuffer javaName = new StringBuffer();
    CotType declaring = cotType.getDeclaringType();
    if (declaring != null && declaring.isInterface()) {
      String outer = declaring.getScopedName();
      javaName.append(outer.startsWith("::") ? outer.substring(2) : outer).append("Package::").append(cotType.getName());
    }
    else
      javaName.append(scoped);
    String qualified = javaName(javaName.toString().replaceAll("::", "."));
    if (cotType instanceof CotAlias && holder == null) {
      CotType component = ((CotAlias)cotType).getComponentType();
      if (component != null)
        return javaType(component.getName(), component, null);
    }
    return qualified + (holder != null ? holder : "");
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.addElement(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    listeners.removeElement(listener);
  }

  /** Stops generating after the current item. */
  public void stopThread() {
    stopped = true;
  }

  /** Drops the references to the project, the IDL tree and the listeners. */
  public void shutDown() {
    stopped = true;
    listeners.removeAllElements();
    idlRoot = null;
    parent = null;
  }
}
