/*
 * Edits a bean class's Java source through the Jot source model to add, remove, rename or retype
 * properties along with their getters and setters. Each editing method loads the JotSourceFile for
 * the node's URL, takes the public class and snapshots its declared fields and methods. To find an
 * existing member, it builds a throwaway template, matches it against the snapshot with
 * JotMethodMatcher, then removes the template again. Setters of bound or constrained properties
 * record the old value and fire change events, either through native support or through listener
 * fields. Each editing method ends with designer.updateTimestamp on the source file.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JavaFileNode;

import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PropertyCodeGenerator
{
  // Modes.
  static final int MODE_ADD_READER = 1;
  static final int MODE_ADD_WRITER = 2;
  static final int MODE_REMOVE_READER = 3;
  static final int MODE_REMOVE_WRITER = 4;

  // Base names of various support Objects.
  private static String PROPERTY_LISTENERS_NAME = "propertyChangeListeners";
  /**
   * Generated setters put these listener field names in front of their fire calls when the
   * designer reports no native change support.
   */
  private static String VETOABLE_LISTENERS_NAME = "vetoableChangeListeners";

  // Type conversion table.
  private static String[][] TYPE_WRAPPERS = new String[][]
      {
      {"boolean", "Boolean"},
      {"byte", "Byte"},
      {"char", "Character"},
      {"double", "Double"},
      {"float", "Float"},
      {"int", "Integer"},
      {"long", "Long"},
      {"short", "Short"}
  };

  public static String makeWriterName(String name)
  {
    return CodeUtils.makeWriterName(name);
  }

  public static String makeReaderName(String name, String type)
  {
    return CodeUtils.makeReaderName(name, type);
  }

  public static String capitalize(String name)
  {
    return CodeUtils.capitalize(name);

  }

  /** Find the wrapper type for a primitive, or null if not primitive. */
  private static String findWrapperType(String type)
  {
    // Linear scan of TYPE_WRAPPERS by exact, case-sensitive name. For example, "int" gives
    // "Integer", while "Integer", "int[]" and "void" give null.
    for (int i = 0; i < TYPE_WRAPPERS.length; i++)
    {
      if (type.equals(TYPE_WRAPPERS[i][0]))
        return TYPE_WRAPPERS[i][1];
    }
    return null;
  }

  public static boolean isPrimitiveType(String typeName)
  {
    // Only the eight names in TYPE_WRAPPERS count as primitive.
    return (findWrapperType(typeName) != null);
  }

  public static boolean typeExists(BeanDesign context, JavaFileNode node, String typeName)
  {
    // A primitive name needs no lookup. Any other name exists only when the package manager
    // resolves it as a class from the node's source file.
    if (isPrimitiveType(typeName))
      return true;
    JotSourceFile sourceFile =
        context.getPackageManager().getSourceFile(node.getUrl());
    return (context.getPackageManager().getClass(sourceFile, typeName, 0) != null);
  }

  /**
   * Adds a setter for the property, unless an identical one is already declared.
   *
   * @param fromSuper True if we're overriding a superclass method.
   */
  private static void generateWriter(BeanDesign designer,
                                     JotClassSource classSource,
                                     JotMethod[] methods,
                                     BeanPropertyInfo info, boolean fromSuper)
  {
    // The new setter is inserted after the last declared method, or with a null marker when the
    // class has no methods.
    JotMarker marker = (methods.length > 0 ? (JotMarker) methods[methods.length -
                        1] : null);
    String name = info.name;
    String methodName = makeWriterName(name);
    String upperName = capitalize(name);
    JotMethodSource setterMethodSource = classSource.addMethod(
        marker, false, "void", methodName
        );
    // The parameter is "new" plus the capitalized name; for example, an int property count gives
    // "int newCount".
    setterMethodSource.setParameterText(info.type + " new" + upperName);
    setterMethodSource.setModifiers(Modifier.PUBLIC);
    // Bound and constrained setters first record the old value. A constrained setter fires the
    // vetoable change before assigning, so a veto can stop the assignment. A bound setter fires
    // the property change after assigning.
    if (info.bound || info.constrained)
    {
      String wrapperType = findWrapperType(info.type);
      String oldValue;
      String newValue;
      // Fire calls get wrapped values for primitives. For int count, the arguments become "new
      // Integer(oldCount)" and "new Integer(newCount)". For String, they stay "oldCount" and
      // "newCount".
      if (wrapperType == null)
      {
        oldValue = "old" + upperName;
        newValue = "new" + upperName;
      }
      else
      {
        oldValue = "new " + findWrapperType(info.type) + "(old" + upperName + ")";
        newValue = "new " + findWrapperType(info.type) + "(new" + upperName + ")";
      }
      // The name starts with a space, which gives text such as "int  oldCount". The \s+ in
      // changePropertyType's pattern still matches it.
      JotVariableDeclaration oldValueDeclaration =
          setterMethodSource.getCodeBlock().addVariableDeclaration(
          null, false, info.type, " old" + upperName
          );
      // A plain property reads its own field for the old value. An inherited property calls the
      // inherited getter, such as getCount(), because addProperty adds no field in that case.
      if (false == fromSuper)
      {
        oldValueDeclaration.setInitializer(name);
      }
      else
      {
        oldValueDeclaration.setInitializer(makeReaderName(name, info.type) +
                                           "()");
      }
      if (info.constrained)
      {
        // Declaring PropertyVetoException lets the vetoable fire pass a veto out of the setter
        // before the assignment runs.
        setterMethodSource.addThrowSpecifier(null, false,
                                             "java.beans.PropertyVetoException");
        String fireMethod =
            (designer.isNativeChangeSupported() ?
             "fireVetoableChange" : VETOABLE_LISTENERS_NAME + ".fireVetoableChange");
        JotMethodCall fireMethodCall =
            setterMethodSource.getCodeBlock().addMethodCall(null, false, fireMethod, null);
        fireMethodCall.addArgument(null, false, "\"" + name + "\"");
        fireMethodCall.addArgument(null, false, oldValue);
        fireMethodCall.addArgument(null, false, newValue);
      }
      // The assignment, or the super setter call for an inherited property, sits between the
      // vetoable fire and the property change fire.
      if (false == fromSuper)
      {
        setterMethodSource.getCodeBlock().addStatement(null, false,
            name + " = new" +
            upperName
            );
      }
      else
      {
        setterMethodSource.getCodeBlock().addStatement(null, false,
            "super." +
            methodName +
            "(new" +
            upperName +
            ")"
            );
      }
      if (info.bound)
      {
        String fireMethod
            = (designer.isNativeChangeSupported() ?
               "firePropertyChange" : PROPERTY_LISTENERS_NAME + ".firePropertyChange");
        JotMethodCall fireMethodCall =
            setterMethodSource.getCodeBlock().addMethodCall(null, false, fireMethod, null);
        fireMethodCall.addArgument(null, false, "\"" + name + "\"");
        fireMethodCall.addArgument(null, false, oldValue);
        fireMethodCall.addArgument(null, false, newValue);
      }
    }
    else
    {
      // A setter that is neither bound nor constrained contains only the assignment or the super
      // call.
      if (false == fromSuper)
        setterMethodSource.getCodeBlock().addStatement(null, false,
            name + " = new" +
            upperName
            );
      else
      {
        setterMethodSource.getCodeBlock().addStatement(null, false,
            "super." +
            methodName +
            "(new" +
            upperName +
            ")"
            );
      }
    }
    // If JotMethodMatcher finds this setter already declared in the snapshot, the new copy is
    // dropped, so repeated calls add no duplicates.
    if (JotMethodMatcher.isAlreadyDeclared(setterMethodSource, methods))
    {
      classSource.removeMethod(setterMethodSource);
    }
  }

  /**
   * Adds a public getter that returns the field, or calls the super getter for an inherited
   * property, and drops it if the snapshot already holds it verbatim.
   */
  private static void generateReader(BeanDesign designer,
                                     JotClassSource classSource,
                                     JotMethod[] methods,
                                     BeanPropertyInfo info, boolean fromSuper)
  {
    JotMarker marker = (methods.length > 0 ? (JotMarker) methods[methods.length -
                        1] : null);
    String name = info.name;
    String methodName = makeReaderName(name, info.type);
    JotMethodSource getterMethodSource = classSource.addMethod(
        marker, false, info.type, methodName
        );
    getterMethodSource.setModifiers(Modifier.PUBLIC);
    if (fromSuper)
      getterMethodSource.getCodeBlock().addReturnStatement(null, false, "super." + methodName + "()");
    else
      getterMethodSource.getCodeBlock().addReturnStatement(null, false, name);
    if (JotMethodMatcher.isAlreadyDeclaredVerbatim(getterMethodSource, methods))
      classSource.removeMethod(getterMethodSource);
  }

  /**
   * Adds or removes a single accessor of a property, chosen by mode.
   */
  static void applyPropertyKind(BeanDesign designer,
                                JavaFileNode node,
                                BeanPropertyInfo info, int mode,
                                boolean fromSuper)
  {
    final String name = info.name;
    final String type = info.type;

    JotSourceFile sourceFile = designer.getPackageManager().getSourceFile(
        node.getUrl()
        );
    JotClassSource classSource = CodeUtils.getPublicClass(sourceFile);

    JotMethod[] methods = classSource.getDeclaredMethods();
    JotMarker marker = (methods.length > 0 ? (JotMarker) methods[methods.length -
                        1] : null);
    boolean removedMethod;
    String methodName;
    String writerMethodName;
    String fieldName;
    String upperName;
    removedMethod = false;
    fieldName = name;
    methodName = makeReaderName(name, type);
    writerMethodName = makeWriterName(name);
    upperName = capitalize(name);
    // The add modes delegate to the generators. The remove modes build a plain template (a public
    // getter returning the field, or a setter assigning it) and delete the declared method that
    // findMethod matches. A mode outside the four constants changes nothing except the timestamp.
    switch (mode)
    {
      case MODE_ADD_READER:
      {
        generateReader(designer, classSource, methods, info, fromSuper);
        break;
      }
      case MODE_ADD_WRITER:
      {
        generateWriter(designer, classSource, methods, info, fromSuper);
        break;
      }
      case MODE_REMOVE_READER:
      {
        JotMethodSource getterMethodSource = classSource.addMethod(
            marker, false, type, methodName
            );
        // Modifier value 1 is Modifier.PUBLIC.
        getterMethodSource.setModifiers(1);
        getterMethodSource.getCodeBlock().addReturnStatement(null, false, fieldName);
        int index = JotMethodMatcher.findMethod(getterMethodSource, methods);
        if (index == -1)
        {
          classSource.removeMethod(getterMethodSource);
        }
        else
        {
          // The template is removed in both branches, so the only real change is the loss of the
          // matched original.
          classSource.removeMethod(getterMethodSource);
          classSource.removeMethod(methods[index]);
          removedMethod = true;
        }
        break;
      }
      case MODE_REMOVE_WRITER:
      {
        JotMethodSource setterMethodSource = classSource.addMethod(
            marker, false, "void", writerMethodName
            );
        setterMethodSource.setParameterText(type + " new" + upperName);
        setterMethodSource.setModifiers(1);
        setterMethodSource.getCodeBlock().addStatement(null, false,
            name + " = new" +
            upperName
            );
        int index = JotMethodMatcher.findMethod(setterMethodSource, methods);
        if (index == -1)
        {
          classSource.removeMethod(setterMethodSource);
        }
        else
        {
          classSource.removeMethod(setterMethodSource);
          classSource.removeMethod(methods[index]);
          removedMethod = true;
        }
        break;
      }
    }
    designer.updateTimestamp(sourceFile, true);
  }

  static void changePropertyType(BeanDesign designer, JavaFileNode node,
                                 String oldType, BeanPropertyInfo info)
  {
    final String name = info.name;
    final String type = info.type;
    JotSourceFile sourceFile = designer.getPackageManager().getSourceFile(
        node.getUrl()
        );
    JotClassSource classSource = CodeUtils.getPublicClass(sourceFile);
    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] fields = classSource.getDeclaredFields();
    JotMarker methodMarker = (methods.length > 0 ?
                              (JotMarker) methods[methods.length - 1] : null);
    JotMarker fieldMarker = (fields.length > 0 ?
                             (JotMarker) fields[fields.length - 1] : null);
    String upperName = capitalize(name);
    // The private field of the new type is added first, and then the old field is found by name in
    // the snapshot and removed. The snapshot cannot contain the new field, so the new field is
    // never matched. If no old field exists, the property simply gains the new one.
    classSource.addField(fieldMarker, false, type, name).setModifiers(
        Modifier.PRIVATE
        );
    int index = JotMethodMatcher.findField(name, fields);
    if (index != -1)
      classSource.removeField(fields[index]);
    // The getter is found through a template with the old return type and the old reader name. It
    // is then renamed and retyped in place, and its body is left unchanged.
    JotMethodSource readerMethodTemplate = classSource.addMethod(
        methodMarker, false, oldType, makeReaderName(name, oldType)
        );
    index = JotMethodMatcher.findMethod(readerMethodTemplate, methods);
    if (index != -1)
    {
      JotMethodSource method = (JotMethodSource) methods[index];
      method.setName(makeReaderName(name, type));
      method.setReturnType(type);
    }
    classSource.removeMethod(readerMethodTemplate);
    JotMethodSource writerTemplate = classSource.addMethod(
        methodMarker, false, "void", makeWriterName(name)
        );
    // The setter's parameter type changes, and in a bound or constrained setter so do the old
    // value's declaration and the values passed to the fire calls, wrapped as a new setter would.
    writerTemplate.setParameterText(oldType + " new" + upperName);
    index = JotMethodMatcher.findMethod(writerTemplate, methods);
    if (index != -1)
    {
      JotMethodSource method = (JotMethodSource) methods[index];
      method.setParameterText(type + " new" + upperName);
      // values[0] holds the fire-argument text for the old type and values[1] for the new type.
      // For example, int to long gives "new Integer(oldCount), new Integer(newCount)" and "new
      // Long(oldCount), new Long(newCount)". String to Object leaves both as "oldCount, newCount",
      // so nothing is swapped.
      String[] values = new String[2];
      for (int i = 0; i < 2; i++)
      {
        String wrapperType = findWrapperType(i == 0 ? oldType : type);
        values[i] = (wrapperType == null ? "old" + upperName + ", new" + upperName :
                     "new " + wrapperType + "(old" + upperName + "), new " + wrapperType + "(new" +
                     upperName + ")");
      }
      JotStatement[] stmts = method.getCodeBlock().getStatements();
      for (int i = 0; i < stmts.length; i++)
      {
        String stmt = stmts[i].getText();
        // Pattern.quote and quoteReplacement keep type names such as "int[]" from acting as regex
        // syntax. A changed statement is inserted at the old statement's position before the old
        // one is removed, so statement order is kept.
        String changed = stmt.replaceFirst("^" + Pattern.quote(oldType) + "(\\s+old" + upperName + "\\b)",
                                           Matcher.quoteReplacement(type) + "$1")
            .replace(values[0], values[1]);
        if (!changed.equals(stmt))
        {
          method.getCodeBlock().addStatement((JotMarker) stmts[i], false, changed);
          method.getCodeBlock().removeStatement(stmts[i]);
        }
      }
    }
    classSource.removeMethod(writerTemplate);
    designer.updateTimestamp(sourceFile, true);
  }

  public static void changePropertyName(BeanDesign designer,
                                        JavaFileNode node,
                                        String oldName, BeanPropertyInfo info)
  {
    final String name = info.name;
    final String type = info.type;
    JotSourceFile sourceFile =
        designer.getPackageManager().getSourceFile(node.getUrl());
    JotClassSource classSource = CodeUtils.getPublicClass(sourceFile);
    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] fields = classSource.getDeclaredFields();
    JotMarker methodMarker = (methods.length > 0 ?
                              (JotMarker) methods[methods.length - 1] : null);
    JotMarker fieldMarker = (fields.length > 0 ?
                             (JotMarker) fields[fields.length - 1] : null);
    String fieldName = name;
    String upperName = capitalize(name);
    String oldUpperName = capitalize(oldName);
    // A template field with the old name is matched against the snapshot, and the real field is
    // renamed in place. The template is discarded either way.
    JotFieldDeclaration field = classSource.addField(fieldMarker, false, type,
        oldName);
    field.setModifiers(Modifier.PRIVATE);
    int index = JotMethodMatcher.findField(field, fields);
    if (index != -1)
    {
      JotVariableDeclaration fieldChange = (JotVariableDeclaration) fields[index];
      fieldChange.setName(fieldName);
    }
    classSource.removeField(field);
    // Part 1, the reader methods.
    String oldMethodName = makeReaderName(oldName, type);
    String methodName = makeReaderName(name, type);
    // The getter is matched by its old method name. When found, it is renamed, every statement
    // starting with "return" is removed, and a single return of the renamed field is appended.
    JotMethodSource getterTemplate = classSource.addMethod(
        methodMarker, false, type, oldMethodName
        );
    getterTemplate.setModifiers(Modifier.PUBLIC);
    getterTemplate.getCodeBlock().addReturnStatement(null, false, fieldName);
    index = JotMethodMatcher.findMethod(getterTemplate, methods);
    if (index != -1)
    {
      JotMethodSource method = (JotMethodSource) methods[index];
      method.setName(methodName);
      JotStatement[] stmts = method.getCodeBlock().getStatements();
      for (int i = 0; i < stmts.length; i++)
      {
        String stmt = stmts[i].getText();
        if (stmt.startsWith("return"))
          method.getCodeBlock().removeStatement(stmts[i]);
      }
      method.getCodeBlock().addReturnStatement(null, false, fieldName);
    }
    classSource.removeMethod(getterTemplate);
    // Part 2, the writer methods.
    oldMethodName = makeWriterName(oldName);
    methodName = makeWriterName(name);
    JotMethodSource writerTemplate = classSource.addMethod(
        methodMarker, false, "void", oldMethodName
        );
    writerTemplate.setParameterText(type + " new" + oldUpperName);
    writerTemplate.setModifiers(Modifier.PUBLIC);
    writerTemplate.getCodeBlock().addAssignment(null, false, oldName,
                                                "new" + oldUpperName);
    index = JotMethodMatcher.findMethod(writerTemplate, methods);
    if (index != -1)
    {
      JotMethodSource method = (JotMethodSource) methods[index];
      method.setName(methodName);
      method.setParameterText(type + " new" + upperName);
      JotStatement[] stmts = method.getCodeBlock().getStatements();
      // Only the first matching assignment is replaced in place, and later duplicates are just
      // removed. If none matched, one assignment to the new field is appended at the end of the
      // setter.
      boolean assigned = false;
      for (int i = 0; i < stmts.length; i++)
      {
        String stmt = stmts[i].getText();
        // The exact old assignment text, e.g. "count = newCount;", is replaced in place; other
        // statements such as event firing stay where they are.
        if (stmt.equals(oldName + " = new" + oldUpperName + ";"))
        {
          if (!assigned)
            method.getCodeBlock().addAssignment((JotMarker) stmts[i], false, fieldName,
                                                "new" + upperName);
          assigned = true;
          method.getCodeBlock().removeStatement(stmts[i]);
        }
        // The rest of a bound or constrained setter, "String  oldCount = count;" and the fire
        // calls, follows the rename of the field, the property and the old and new values.
        else
        {
          // The prefix rename runs before the field rename. For example, renaming count to total
          // turns "int  oldCount = count;" into "int  oldTotal = count;" and then "int  oldTotal =
          // total;". The \b keeps names such as countMax or recount unchanged.
          String renamed = stmt.replaceAll("\\b(old|new)" + oldUpperName + "\\b", "$1" + upperName)
              .replaceAll("\\b" + oldName + "\\b", fieldName);
          if (!renamed.equals(stmt))
          {
            method.getCodeBlock().addStatement((JotMarker) stmts[i], false, renamed);
            method.getCodeBlock().removeStatement(stmts[i]);
          }
        }
      }
      if (!assigned)
        method.getCodeBlock().addAssignment(null, false, fieldName,
                                            "new" + upperName);
    }
    classSource.removeMethod(writerTemplate);
    designer.updateTimestamp(sourceFile, true);
  }

  public static void removeProperty(BeanDesign designer,
                                    JavaFileNode node,
                                    BeanPropertyInfo info)
  {
    final String name = info.name;
    final String type = info.type;
    JotSourceFile sourceFile = designer.getPackageManager().getSourceFile(
        node.getUrl()
        );
    JotClassSource classSource = CodeUtils.getPublicClass(sourceFile);
    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] fields = classSource.getDeclaredFields();
    JotMarker methodMarker = (methods.length > 0 ?
                              (JotMarker) methods[methods.length - 1] : null);
    JotMarker fieldMarker = (fields.length > 0 ?
                             (JotMarker) fields[fields.length - 1] : null);
    String fieldName = name;
    // The field is matched by name alone, without a template.
    int index = JotMethodMatcher.findField(fieldName, fields);
    // Part 1, remove the field, if we can find it.
    if (index != -1)
    {
      JotField field = (JotField) fields[index];
      classSource.removeField(field);
    }
    // Part 2, reader method.
    final String methodName = makeReaderName(name, type);
    JotMethodSource readerTemplate;
    readerTemplate = classSource.addMethod(
        methodMarker, false, type, methodName
        );
    readerTemplate.setModifiers(Modifier.PUBLIC);
    // The reader template has no body, so findMethod is given only the public modifier, return
    // type and name to match on.
    index = JotMethodMatcher.findMethod(readerTemplate, methods);
    if (index == -1)
      classSource.removeMethod(readerTemplate);
    else
    {
      classSource.removeMethod(readerTemplate);
      classSource.removeMethod(methods[index]);
    }
    // The method list is read again after the reader removal, so the writer template is placed
    // after a method that still exists and is matched against the current declarations.
    methods = classSource.getDeclaredMethods();
    // Part 3, writer method.
    JotMethodSource writerTemplate = classSource.addMethod(
        ( (methods.length > 0) ?
         (JotMarker) methods[methods.length - 1] : null),
        false, "void", makeWriterName(name)
        );
    writerTemplate.setParameterText(type + " new" + capitalize(name));
    writerTemplate.setModifiers(Modifier.PUBLIC);
    index = JotMethodMatcher.findMethod(writerTemplate, methods);
    if (index == -1)
      classSource.removeMethod(writerTemplate);
    else
    {
      classSource.removeMethod(writerTemplate);
      classSource.removeMethod(methods[index]);
    }
    designer.updateTimestamp(sourceFile, true);
  }

  public static void addProperty(BeanDesign designer,
                                 JavaFileNode node,
                                 BeanPropertyInfo info, boolean fromSuper)
  {
    final String name = info.name;
    final String type = info.type;
    // Accessors are generated only for the read and write methods that info carries. Both
    // generators share one snapshot, so each inserts after the same last pre-existing method.
    final boolean reader = (info.readMethod == null) ? false : true;
    final boolean writer = (info.writeMethod == null) ? false : true;
    JotSourceFile sourceFile = designer.getPackageManager().getSourceFile(
        node.getUrl()
        );
    JotClassSource classSource = CodeUtils.getPublicClass(sourceFile);
    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] fields = classSource.getDeclaredFields();
    JotMarker methodMarker = (methods.length > 0 ?
                              (JotMarker) methods[methods.length - 1] : null);
    JotMarker fieldMarker = (fields.length > 0 ?
                             (JotMarker) fields[fields.length - 1] : null);
    String upperName = capitalize(name);

    // Part 1, the field.
    if (fromSuper == false)
    {
      JotFieldDeclaration fieldTemplate = classSource.addField(
          fieldMarker, false, type, name
          );
      if (JotMethodMatcher.isFieldConflict(fieldTemplate, fields) == false)
      {
        if (JotMethodMatcher.isAlreadyDeclared(fieldTemplate, fields) == false)
          fieldTemplate.setModifiers(Modifier.PRIVATE);
        else
          classSource.removeField(fieldTemplate);
      }
      else
        classSource.removeField(fieldTemplate);
    }
    // Part 2, the reader method.
    if (reader)
      generateReader(designer, classSource, methods, info, fromSuper);
    // Part 3, the writer method.
    if (writer)
      generateWriter(designer, classSource, methods, info, fromSuper);
    // Without native change support, EventSourceGenerator supplies the listener fields that the
    // generated fire calls use. Constrained properties get both property change support and
    // vetoable support.
    if ( (info.bound || info.constrained) && (designer.isNativeChangeSupported() == false))
    {
      EventSourceGenerator.addPropertyChangeSupport(designer, sourceFile,
          classSource);
      if (info.constrained)
        EventSourceGenerator.addVetoableChangeSupport(designer, sourceFile,
            classSource);
    }
    designer.updateTimestamp(sourceFile, true);
  }
}
