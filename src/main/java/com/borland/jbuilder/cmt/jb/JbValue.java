/*
 * Evaluates expressions from a component's parsed source into live Java objects at design time,
 * using reflection and the component's class loader. Each instance pairs one expression with its
 * owning component and, resolved lazily, the subcomponent the expression names. The static
 * getValue dispatches on the node's tag. Object creation picks a constructor by inferred argument
 * types, array creation and initializers go through createArray and fillArray, operators go
 * through applyOperator, method calls go through evaluateCall, and constants are parsed by the
 * expected type name. Classes are loaded through loadClass2, static field values are cached on the
 * component, and most failures print a trace or post a designer message and yield null.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.compiler.frontend.Constants;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotBinaryExpression;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotInitializer;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotSubscript;
import com.borland.jbuilder.jot.JotTags;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotTypeop;
import com.borland.jbuilder.jot.JotVariable;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.util.Strings;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Wraps one source expression with the subcomponent it names, if any; the text and value it
 * exposes come from that subcomponent when one is found and from the expression otherwise.
 */
public class JbValue implements Constants, CmtValue
{
  /**
   * The subcomponent is looked up at once from the expression text; with a null component it stays
   * null until getSubcomponent tries again.
   */
  public JbValue(CmtComponent component, JotExpression expression) {
    this.component = component;
    this.expression = expression;
    if (this.component != null)
      this.subcomponent = this.component.getSubcomponent(this.expression.getText());
  }

  /**
   * The given subcomponent is taken as is, with no lookup; a null one is looked up later by
   * getSubcomponent.
   */
  public JbValue(CmtComponent component, JotExpression expression, CmtSubcomponent sc) {
    this.component = component;
    this.expression = expression;
    subcomponent = sc;
  }

  /**
   * Set by getSubcomponent after its one lookup attempt, so a lookup that finds nothing is not
   * repeated.
   */
  boolean resolved = false;
  CmtSubcomponent subcomponent;
  JotExpression expression;
  CmtComponent component;

  static long counter = 0;

  static final String ARRAY_CLASS_NAME = "JbValueArray";
  static final String OP_CLASS_NAME    = "JbValueOp";
  static final String VALUE_CLASS_NAME = "JbValue";

  /**
   * Returns the call's result only when that result is itself a Class object; any other result, or
   * a failed call, gives null.
   */
  static Class evaluateClassCall(JotMethodCall mCall, CmtComponent component) {
      // Call w/debugging turned off
      Object mCallResult = evaluateCall(mCall, component, false, null);
      if (mCallResult instanceof Class) {
          return (Class)mCallResult;
      }
      else {
          return null;
      }
  }

      static Object evaluateCallValue(JotMethodCall mCall, CmtComponent component, boolean isDebugging) {
          return evaluateCall(mCall, component, isDebugging, null);
      }
      /**
       * Picks a receiver for the call: a subcomponent named by the call's object, else a class
       * named by it, else a default subcomponent. It then invokes the call through JbMethodCall
       * and returns the result, or null on any failure.
       */
      static Object evaluateCall(JotMethodCall mCall, CmtComponent component, boolean isDebugging, String returnTypeName) {
    Object value = null;
    Object arrayInstance = null;
    Object subcomponentInstance = null;
    Class classLiteral = null;
    Class classObject = null;
    try {
      String theCallsObjectName = mCall.getObjectName();
      // For a nested call only the text before the first period is kept, e.g. "a.b" becomes "a",
      // so the lookup targets the outermost object.
      if (mCall.isNested() && theCallsObjectName != null) {
        int lastPeriod = theCallsObjectName.indexOf('.');
        if (lastPeriod > 0)
          theCallsObjectName = theCallsObjectName.substring(0, lastPeriod);
      }
      CmtSubcomponent cmtSubcomponent = component.getSubcomponent(theCallsObjectName);

      // try searching for literal classes. Note the extra ".class" on the end.
      if (cmtSubcomponent == null) {
        // A class literal's name loses its six-character ".class" suffix, e.g. "Foo.class" becomes
        // "Foo", before the class is looked up.
        boolean classSearch = theCallsObjectName != null && theCallsObjectName.endsWith(".class");
        if (classSearch)
          theCallsObjectName = theCallsObjectName.substring(0, theCallsObjectName.length()-6);
        JotClass jClass = (theCallsObjectName == null) ? null :
          // NOTE: what about searching for the class in a different context,
          //       such as inside inner classes
          ((JbComponent)component).getClass(theCallsObjectName,1);
        // classLiteral is the named class itself. For a literal such as Foo.class, classObject
        // becomes the class of that Class object, so the method is found on Class. Otherwise
        // classObject is the named class, for a static call.
        if (jClass != null) {
          classLiteral = loadClass2(component,jClass.getName());
          classObject = classLiteral;
          if (classLiteral != null && classSearch)
            classObject = classLiteral.getClass();
        }
        else {
          // With no class found either, the call falls back to the subcomponent registered under a
          // null name, then to the first subcomponent, so an unqualified call runs on that
          // instance.
          cmtSubcomponent = component.getSubcomponent(null);
          if (cmtSubcomponent == null && component.getSubcomponents().length > 0)
            cmtSubcomponent = component.getSubcomponents()[0];
        }
      }

      JbMethodCall methCall = new JbMethodCall(null, cmtSubcomponent, mCall, component);

      // Without a receiver instance, the method is resolved against classObject and invoked
      // statically on classLiteral when static, else with classLiteral as target; any exception
      // here leaves value null.
      if (cmtSubcomponent == null) {
        try {
          // Try to evaluate a static method call
          methCall.getReflectionMethod(classObject);
                  if (classLiteral != null && methCall.isStatic(classLiteral)) {
                      value = methCall.invokeStatic(classLiteral, isDebugging);
                  }
                  else {
                  value = methCall.invoke(classLiteral, isDebugging);
                  }
        }
              catch (Exception e) { }
      }
      else {
	// A live instance of the subcomponent is the invocation target.
	subcomponentInstance = cmtSubcomponent.getLiveInstance();
	value = methCall.invoke(subcomponentInstance, isDebugging);
      }
    }
    catch (Throwable tExc) {
      // Any throwable is printed and the call yields null.
      tExc.printStackTrace();
    }

    return value;
  }

  // Return a multi dimensional array
  static Object createArray(
    JotInitializer arrInit,
    int[] sizes,
    Class arrType,
    String arrTypeName,
    CmtComponent component)
  {
    // With an initializer, the dimension count and lengths come from it and the passed sizes are
    // replaced. For {{1,2},{3,4},{5,6}} the first computeArraySizes pass returns 2 and the second
    // fills sizes with [3,2]. Without an initializer, sizes is used as given.
    try {
      JotExpression[] exprs = (arrInit == null) ? null : arrInit.getValues();
      // Neither an initializer nor any dimension means no array can be built.
      if (exprs == null && (sizes == null || sizes.length == 0)) {
        return null;
      }
      int len = (exprs == null) ? sizes.length : computeArraySizes(exprs, null, 0);
      if (exprs != null) {
        sizes = new int[len];
        computeArraySizes(exprs, sizes, 0);
      }
      // Without an initializer, each slot of a non-primitive, non-abstract array gets a new
      // no-argument instance of arrType, primitive arrays keep their zero values and abstract
      // element types keep null slots.
      if (len == 1) {
        // One dimension: each slot is set from its initializer expression, evaluated with the
        // element type name, or else from a new instance of arrType.
        Object array = Array.newInstance(arrType, sizes[0]);
        if (exprs != null || !(arrType.isPrimitive() || Modifier.isAbstract(arrType.getModifiers()))) {
          for (int ii = 0; ii < sizes[0]; ii++) {
            Array.set(array, ii,
              exprs == null ?
                (arrType == null ? null : arrType.newInstance()) :
                getValue(exprs[ii], arrTypeName, component));
          }
        }
        return array;
      }
      else {
        // Array.newInstance with a dimension array allocates every nested level at once; fillArray
        // then walks them. Here only primitive element types skip the fill.
        Object array = Array.newInstance(arrType, sizes);
        if (exprs != null || !arrType.isPrimitive()) {
          fillArray(array, exprs, sizes, 0, arrTypeName, component, arrType);
        }
        return array;
      }
    }
    catch (Exception tExc) {
      // Any failure, such as a missing no-argument constructor, prints a trace and yields null.
      tExc.printStackTrace();
      return null;
    }
  }

  /**
   * Builds the array for an expression like new T[n][m]. Each dimension expression is evaluated as
   * an int, and a null result counts as zero.
   */
  static Object createNewArray(JotNew jNew, CmtComponent component) {
    if (!jNew.isArray()) return null;

    JotType arrType = jNew.getType();
    Object arrInst = null;

    JotExpression[] arrDims = jNew.getArguments();
    int[] theSizes = new int[arrDims.length];
    for (int ii = 0; ii < arrDims.length; ii++) {
	Integer sizeObj = (Integer)getValue(arrDims[ii], "int", component);
	theSizes[ii] = (sizeObj == null) ? 0 : sizeObj.intValue();
    }

    Class arrClass = null;
    JotClass jClass = arrType.getJotClass();
    String typeName;
    if (jClass == null) {
      typeName = arrType.getName();
    }
    else {
      typeName = jClass.getType().getName();
    }
    // The element type name is cut at its first bracket, e.g. "int[][]" becomes "int".
    int lastBracket = typeName.indexOf("[");
    if (lastBracket > 0)
      typeName = typeName.substring(0, lastBracket);
    Class realType = null;
    try {
      // The element class is loaded by its dot signature; a failure is printed and leaves realType
      // null.
      realType = ((JbComponent)component).components.getPackages().loadClass(JotNames.typeToDotSignature(typeName));
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
    arrInst = createArray(null, theSizes, realType, typeName, component);

    return arrInst;
  }

  /**
   * Records the length at each nesting depth, following only the first element of each level, and
   * returns the depth count. For {{1,2,3},{4,5,6}}: sizes[0]=2, then sizes[1]=3, and since 1 is
   * not an initializer it returns 2. A call with null sizes just counts.
   */
  static int computeArraySizes(JotMarker[] exprs, int[] sizes, int idx) {
    if (sizes != null) sizes[idx] = exprs.length;
    idx++;
    return (exprs.length > 0 && exprs[0] instanceof JotInitializer) ?
      computeArraySizes(((JotInitializer)exprs[0]).getValues(), sizes, idx) :
      idx;
  }

  static void fillArray(
    Object array,
    JotMarker[] exprs,
    int[] sizes,
    int idx,
    String arrTypeName,
    CmtComponent component,
    Class arrType)
  {
    // All but the last dimension recurse into each sub-array, passing the matching nested
    // initializer, which is assumed to be a JotInitializer. The last dimension sets the elements.
    // Any exception ends the fill silently, leaving the remaining slots as allocated.
    try {
      if (idx+1 < sizes.length) {
        for (int ii = 0; ii < sizes[idx]; ii++) {
          fillArray(Array.get(array, ii), (exprs == null) ? null : ((JotInitializer)exprs[ii]).getValues(), sizes, idx+1, arrTypeName, component, arrType);
        }
      }
      else {
        // At the last level the loop bound is the row's own expression count, while the allocated
        // length came from the first row in computeArraySizes.
        for (int ii = 0; ii < ((exprs == null) ? sizes[idx] : exprs.length); ii++) {
          Array.set(array, ii,
            exprs == null ?
              (arrType == null ? null : arrType.newInstance()) :
              getValue((JotExpression)exprs[ii], arrTypeName, component));
        }
      }
    }
    catch (Exception tExc) { }
  }

  /**
   * Shows the subcomponent's name when one is known, else the expression text.
   */
  public String toString() { return getText(); }

  /**
   * Infers the type name of a constructor argument so getValue can choose a matching constructor.
   * It returns null when no type can be told; getValue then evaluates that argument with the
   * parameter's own type.
   */
  private static String getExpressionTypeName(JotExpression expr, CmtComponent component) {
    JotClass jClass = null;
    JotType jType = null;

    int tag = ((JotTags)expr).getTag();

    // A cast's type is its target type.
    if (tag == 524331) { // type operator
      return ((JotTypeop)expr).getType().getName();
    }
    else if (expr.isConstant()) {
      // Constants are typed by their text. "\"x\"" gives java.lang.String, "'a'" gives char,
      // "true" gives boolean, "12L" gives long, "3" gives int and "1.5" gives double. Other
      // identifiers, null included, give null.
      String exprText = expr.getText().trim();
      switch (exprText.charAt(0)) {
      case '\"':
        return exprText.getClass().getName();
      case '\'':
        return Character.TYPE.getName();
      default:
        char first = exprText.charAt(0);
        if (first != '+' && first != '-' && !Character.isDigit(first)) {
          if (exprText.equals("true") || exprText.equals("false"))
            return Boolean.TYPE.getName();
          if (exprText.equals("null"))
            return null; // TBD: not a java.lang.Object type
          return null;
        }
        if (exprText.endsWith("l") || exprText.endsWith("L"))
          return Long.TYPE.getName();
        else if (exprText.endsWith("f") || exprText.endsWith("F"))
          return Float.TYPE.getName();
        else if (exprText.endsWith("d") || exprText.endsWith("D"))
          return Double.TYPE.getName();
        else if (exprText.indexOf(".") < 0)
          return Integer.TYPE.getName();
        else
          return Double.TYPE.getName();
      }
    }
    else if (tag == 524314) { // array initializer
      // The declared types of initializers, variables and new expressions are mapped to a class
      // below.
      jType = ((JotInitializer)expr).getType();
    }
    else if (tag == 524320) { // method call
	// we need to determine the return type of this method
      Class retClass = evaluateClassCall((JotMethodCall)expr, component);
      return (retClass == null) ? null : retClass.getName();
    }
    else if (tag == 524333 || tag == 524335) { // variable reference
      jType = expr.getVariable().getType();
    }
    else if (tag == 524321 || tag == 524322) { // object or array creation
      jType = expr.getNew().getType();
    }
    else {
      // Any other node takes the type of its value, if it has one.
      jClass = (expr.getValue() == null) ?  null : expr.getValue().getType();
    }

    if (jClass == null && jType != null) {
      jClass = jType.getJotClass();
    }
    return (jClass == null ? null : jClass.getName());
  }

  /**
   * Accepts an argument whose inferred class fits the parameter. Failing that, it accepts one
   * whose source text mentions a public field of that class, by full or short name as a substring,
   * when the field's type fits the parameter.
   */
  private static boolean matchesType(Class refType, Class objType, String objDef) {
    if (refType.isAssignableFrom(objType))
      return true;

    Field[] constants = objType.getFields();
    for (int ii = 0; ii < constants.length; ii++) {
	if ((objDef.indexOf(JotNames.getShortClassName(constants[ii].getName())) >= 0 ||
	     objDef.indexOf(constants[ii].getName()) >= 0) &&
	    refType.isAssignableFrom(constants[ii].getType()))
      {
	return true;
      }
    }
    return false;
  }

  /**
   * Combines two evaluated operands under the expected type name typ, not under the operands' own
   * types. Each case maps an operator code to the Java operator it runs. A null numeric operand
   * counts as zero, and both null gives null except under "boolean".
   */
  private static Object applyOperator(Object lhs, Object rhs, int op, String typ) {
    if (lhs == null && rhs == null && !typ.equals("boolean")) return null;

    // Strings support only the concatenation code; one null side is dropped rather than printed.
    if (typ.equals("java.lang.String")) {
      switch (op) {
      case 44:
        return (lhs == null) ? rhs.toString() :
          ((rhs == null) ? lhs.toString() : lhs.toString()+rhs.toString());
      default:
        return null;
      }
    }
    else if (typ.equals("int")) {
      try {
	// Division or remainder by zero yields null instead of throwing. With lhs 7 and rhs 2, the
	// division code gives 3 and the remainder code gives 1. A non-Number operand throws
	// ClassCastException, caught below as null.
	int n1 = 0, n2 = 0;
	if (lhs != null)
	  n1 = ((java.lang.Number)lhs).intValue();
	if (rhs != null) {
	  n2 =((java.lang.Number)rhs).intValue();
	}
	switch (op) {
	case 44: return new Integer(n1 + n2);
	case 45: return new Integer(n1 - n2);
	case 46: return new Integer(n1 * n2);
	case 47: return (n2 == 0) ? null : new Integer(n1 / n2);
	case 48: return (n2 == 0) ? null : new Integer(n1 % n2);
	case 40: return new Integer(n1 & n2);
	case 38: return new Integer(n1 | n2);
	case 42: return new Integer(n1 >> n2);
	case 41: return new Integer(n1 << n2);
	case 39: return new Integer(n1 ^ n2);
	case 43: return new Integer(n1 >>> n2);
	case 32: return new Boolean(n1 == n2);
	case 33: return new Boolean(n1 != n2);
	case 34: return new Boolean(n1 < n2);
	case 35: return new Boolean(n1 > n2);
	case 36: return new Boolean(n1 <= n2);
	case 37: return new Boolean(n1 >= n2);
	default:
	  return null;
	}
      }
      catch (Exception exc) {
        return null;
      }
    }
    else if (typ.equals("long")) {
      try {
	// Left and unsigned-right shifts cast the shift count to int; the comparison codes return
	// Boolean in every numeric branch.
	long n1 = 0L, n2 = 0L;
	if (lhs!=null) n1 = ((java.lang.Number)lhs).longValue();
	if (rhs!=null) n2 =((java.lang.Number)rhs).longValue();
	switch (op) {
	case 44: return new Long(n1 + n2);
	case 45: return new Long(n1 - n2);
	case 46: return new Long(n1 * n2);
	case 47: return (n2 == 0.0) ? null : new Long(n1 / n2);
	case 48: return (n2 == 0.0) ? null : new Long(n1 % n2);
	case 40: return new Long(n1 & n2);
	case 38: return new Long(n1 | n2);
	case 39: return new Long(n1 ^ n2);
	case 42: return new Long(n1 >> n2);
	case 41: return new Long(n1 << (int)n2);
	case 43: return new Long(n1 >>> (int)n2);
	case 32: return new Boolean(n1 == n2);
	case 33: return new Boolean(n1 != n2);
	case 34: return new Boolean(n1 < n2);
	case 35: return new Boolean(n1 > n2);
	case 36: return new Boolean(n1 <= n2);
	case 37: return new Boolean(n1 >= n2);
	default:
	  return null;
	}
      }
      catch (Exception exc) {
        return null;
      }
    }
    else if (typ.equals("double")) {
      try {
	// Floating-point types have no bitwise or shift cases, so those codes give null.
	double n1 = 0.0, n2 = 0.0;
	if (lhs != null) n1 = ((java.lang.Number)lhs).doubleValue();
	if (rhs != null) n2 =((java.lang.Number)rhs).doubleValue();
	switch (op) {
	case 44: return new Double(n1 + n2);
	case 45: return new Double(n1 - n2);
	case 46: return new Double(n1 * n2);
	case 47: return (n2 == 0) ? null : new Double(n1 / n2);
	case 48: return (n2 == 0) ? null : new Double(n1 % n2);
	case 32: return new Boolean(n1 == n2);
	case 33: return new Boolean(n1 != n2);
	case 34: return new Boolean(n1 < n2);
	case 35: return new Boolean(n1 > n2);
	case 36: return new Boolean(n1 <= n2);
	case 37: return new Boolean(n1 >= n2);
	default:
	  return null;
	}
      }
      catch (Exception exc) {
        return null;
      }
    }
    else if (typ.equals("float")) {
      try {
	float n1 = 0, n2 = 0;
	if (lhs != null) n1 = ((java.lang.Number)lhs).floatValue();
	if (rhs != null) n2 =((java.lang.Number)rhs).floatValue();
	switch (op) {
	case 44: return new Float(n1 + n2);
	case 45: return new Float(n1 - n2);
	case 46: return new Float(n1 * n2);
	case 47: return (n2 == 0) ? null : new Float(n1 / n2);
	case 48: return (n2 == 0) ? null : new Float(n1 % n2);
	case 32: return new Boolean(n1 == n2);
	case 33: return new Boolean(n1 != n2);
	case 34: return new Boolean(n1 < n2);
	case 35: return new Boolean(n1 > n2);
	case 36: return new Boolean(n1 <= n2);
	case 37: return new Boolean(n1 >= n2);
	default:
	  return null;
	}
      }
      catch (Exception exc) {
        return null;
      }
    }
    else if (typ.equals("byte")) {
      try {
	// Results are narrowed back to byte, so 100 plus 100 wraps to -56; the short branch narrows
	// the same way.
	byte n1 = 0, n2 = 0;
	if (lhs != null) n1 = ((java.lang.Number)lhs).byteValue();
	if (rhs != null) n2 = ((java.lang.Number)rhs).byteValue();
	switch (op) {
	case 44: return new Byte((byte)(n1 + n2));
	case 45: return new Byte((byte)(n1 - n2));
	case 46: return new Byte((byte)(n1 * n2));
	case 47: return (n2 == 0) ? null : new Byte((byte)(n1 / n2));
	case 48: return (n2 == 0) ? null : new Byte((byte)(n1 % n2));
	case 40: return new Byte((byte)(n1 & n2));
	case 38: return new Byte((byte)(n1 | n2));
	case 42: return new Byte((byte)(n1 >> n2));
	case 41: return new Byte((byte)(n1 << n2));
	case 39: return new Byte((byte)(n1 ^ n2));
	case 43: return new Byte((byte)(n1 >>> n2));
	case 32: return new Boolean(n1 == n2);
	case 33: return new Boolean(n1 != n2);
	case 34: return new Boolean(n1 < n2);
	case 35: return new Boolean(n1 > n2);
	case 36: return new Boolean(n1 <= n2);
	case 37: return new Boolean(n1 >= n2);
	default:
	  return null;
	}
      }
      catch (Exception exc) {
        return null;
      }
    }
    else if (typ.equals("short")) {
      try {
	short n1 = 0, n2 = 0;
	if (lhs != null) n1 = ((java.lang.Number)lhs).shortValue();
	if (rhs != null) n2 =((java.lang.Number)rhs).shortValue();
	switch (op) {
	case 44: return new Short((short)(n1 + n2));
	case 45: return new Short((short)(n1 - n2));
	case 46: return new Short((short)(n1 * n2));
	case 47: return (n2 == 0) ? null : new Short((short)(n1 / n2));
	case 48: return (n2 == 0) ? null : new Short((short)(n1 % n2));
	case 40: return new Short((short)(n1 & n2));
	case 38: return new Short((short)(n1 | n2));
	case 42: return new Short((short)(n1 >> n2));
	case 41: return new Short((short)(n1 << n2));
	case 39: return new Short((short)(n1 ^ n2));
	case 43: return new Short((short)(n1 >>> n2));
	case 32: return new Boolean(n1 == n2);
	case 33: return new Boolean(n1 != n2);
	case 34: return new Boolean(n1 < n2);
	case 35: return new Boolean(n1 > n2);
	case 36: return new Boolean(n1 <= n2);
	case 37: return new Boolean(n1 >= n2);
	default:
	  return null;
	}
      }
      catch (Exception exc) {
        return null;
      }
    }
    else if (typ.equals("boolean")) {
      try {
	// A comparison in a boolean context arrives here with numeric operands. It is redone in lhs's
	// boxed type with rhs converted to it, e.g. Integer 3 against Double 2.5 becomes 3 against 2.
	boolean b1 = false, b2 = false;
	if (lhs instanceof java.lang.Number&&rhs instanceof java.lang.Number) {
	  if (lhs instanceof java.lang.Byte)
	    return applyOperator(lhs, new java.lang.Byte(((java.lang.Number)rhs).byteValue()), op, "byte");
	  else if (lhs instanceof java.lang.Double)
	    return applyOperator(lhs, new java.lang.Double(((java.lang.Number)rhs).doubleValue()), op, "double");
	  else if (lhs instanceof java.lang.Float)
	    return applyOperator(lhs, new java.lang.Float(((java.lang.Number)rhs).floatValue()), op, "float");
	  else if (lhs instanceof java.lang.Integer)
	    return applyOperator(lhs, new java.lang.Integer(((java.lang.Number)rhs).intValue()), op, "int");
	  else if (lhs instanceof java.lang.Long)
	    return applyOperator(lhs, new java.lang.Long(((java.lang.Number)rhs).longValue()), op, "long");
	  else if (lhs instanceof java.lang.Short)
	    return applyOperator(lhs, new java.lang.Short(((java.lang.Number)rhs).shortValue()), op, "short");
	}
	// Two Booleans support the bitwise, logical, equality and inequality codes.
	if (lhs instanceof java.lang.Boolean&&rhs instanceof java.lang.Boolean) {
	  b1 = ((java.lang.Boolean)lhs).booleanValue();
	  b2 = ((java.lang.Boolean)rhs).booleanValue();
	  switch (op) {
	  case 40: return new Boolean(b1 & b2);
	  case 38: return new Boolean(b1 | b2);
	  case 31: return new Boolean(b1 && b2);
	  case 30: return new Boolean(b1 || b2);
	  case 39: return new Boolean(b1 ^ b2);
	  case 32: return new Boolean(b1 == b2);
	  case 33: return new Boolean(b1 != b2);
	  default:
	    return null;
	  }
	}
	// Any other pairing, two nulls included, supports only equality and inequality by reference,
	// so null == null gives true.
	switch (op) {
	case 32: return new Boolean(lhs == rhs); // Assume identity comparison
	case 33: return new Boolean(lhs != rhs); // Assume identity comparison
	default:
	  return null;
	}
      }
      catch (Exception exc) {
        return null;
      }
    }
    return null;
  }

  /**
   * Searches the class's own fields first, then each interface depth-first and recursively; only
   * the class and its interfaces are searched.
   */
  private static JotField findField(JotClass jClazz, String variableName) {
      JotField field = jClazz.getField(variableName);
      if (field != null)
	  return field;
      JotType[] interfaces = jClazz.getInterfaces();
      for (int ii = 0; ii < interfaces.length; ii++) {
	  JotClass interfaceClass = interfaces[ii].getJotClass();
	  if (interfaceClass != null) {
	      field = findField(interfaceClass, variableName);
	      if (field != null) {
		return field;
	      }
	  }
      }
      return null;
  }

  /**
   * Only names ending in ".class" are treated as class literals; anything else, or a class that
   * cannot be resolved or loaded, gives null.
   */
  private static Class loadClassLiteral(String objectName, JbComponent component) {
    Class classLiteral = null;
    boolean classSearch = objectName != null && objectName.endsWith(".class");
    if (classSearch) {
      String className = objectName.substring(0, objectName.length() - 6);
      JotClass jClass = (className == null) ? null : component.getClass(className, 1);
      if (jClass != null) {
        classLiteral = loadClass2(component, jClass.getName());
      }
    }
    return classLiteral;
  }

  /**
   * Synchronized on the class, so evaluations never interleave; the recursive calls re-enter the
   * same lock. strType is the type the caller expects and drives constant parsing, operator
   * evaluation and proxy choice.
   */
  public static synchronized Object getValue(
    JotExpression expr,
    String strType,
    CmtComponent component)
  {
    if (expr.isNull()) return null;

    String typeName = null;
    int tag = ((JotTags)expr).getTag();

    if (tag == 524322 || tag == 524321) { // array or object creation
      JotNew jNew = expr.getNew();
      typeName = null;

      if (tag == 524322)
        return createNewArray(jNew, component);
      else {
        // Argument types are inferred once, before any constructor is tried.
        JotExpression[] arguments = jNew.getArguments();
        String[] argumentTypeNames = new String[arguments.length];
        for (int ii = 0; ii < arguments.length; ii++)
          argumentTypeNames[ii] = getExpressionTypeName(arguments[ii], component);

        String errorMessage = null;
        Object[] constructorArguments;
        Throwable runtimeThrowable = null;
        try {
          String className = jNew.getType().getName();
          Class objectClass = loadClass2(component, className);
          // A missing or abstract class is replaced by the proxy class that JbComponent names for
          // the expected type, loaded only when its name differs.
          if (objectClass == null || Modifier.isAbstract(objectClass.getModifiers())) {
            String proxyClassName = JbComponent.getProxyClassName(strType);
            if (!proxyClassName.equals(className))
              objectClass = loadClass2(component, proxyClassName);
          }
          if (objectClass == null)
            return null;

          // Tries public constructors with the right arity in order. Each argument whose inferred
          // class loads must pass matchesType, and is then evaluated with the inferred type name,
          // else the parameter's. Each candidate re-evaluates its arguments, so method-call
          // arguments run once per tried constructor.
          Constructor[] constructors = objectClass.getConstructors();
          constructorLoop:
          for (int ii = 0; ii < constructors.length; ii++) {
            if (!Modifier.isPublic(constructors[ii].getModifiers()))
              continue;
            Class[] parmClasses = constructors[ii].getParameterTypes();
            if (parmClasses.length != arguments.length)
              continue;
            constructorArguments = new Object[parmClasses.length];
            for (int jj = 0; jj < parmClasses.length; jj++) {
              String parmTypeName = parmClasses[jj].getName();
              if (argumentTypeNames[jj] != null) {
                Class argumentClass = loadClass2(component, argumentTypeNames[jj]);
                if (argumentClass != null && !matchesType(parmClasses[jj], argumentClass, arguments[jj].getText()))
                  continue constructorLoop;
                parmTypeName = argumentTypeNames[jj];
              }
              Object valueForArgument = getValue(arguments[jj], parmTypeName, component);
              constructorArguments[jj] = valueForArgument;
            }
            try {
              return constructors[ii].newInstance(constructorArguments);
            }
            catch (InvocationTargetException eInvoke) {
              // A constructor that throws records its error and the loop goes on; only the last
              // error is kept.
              errorMessage = eInvoke.getTargetException().toString()+" "+expr.getText();
              runtimeThrowable = eInvoke;
            }
            catch (Exception eExc) {
              errorMessage = eExc.toString()+" "+expr.getText();
              runtimeThrowable = eExc;
            }
          }
        }
        catch (NoClassDefFoundError eClass) {
          errorMessage = eClass.toString()+" "+expr.getText();
          runtimeThrowable = eClass;
        }
        catch (Exception eGeneral) {
          errorMessage = eGeneral.toString()+" "+expr.getText();
          runtimeThrowable = eGeneral;
        }
        // since we got here, the constructor wasn't invoked correctly
        if (errorMessage == null)
          errorMessage = Strings.format(JbMessages.getMessage(14), expr.getText());
        DesignerViewer.addDesignerMessage(errorMessage, runtimeThrowable);
        // Besides the error itself, a second message names the expression and its parent's text.
        DesignerViewer.addDesignerMessage(Strings.format(JbMessages.getMessage(16), new String[] {expr.getText(), (expr.getParent()).getText()}), null);
        return null;
      }
    }

    // A name resolves in this order: a subcomponent's live instance, a value cached on the
    // component, a class literal, then a field found through findField.
    if (tag == 524333 || tag == 524335) { // variable reference
      String varName = expr.getText();
      CmtSubcomponent sc = component.getSubcomponent(varName);
      if (sc != null)
        return sc.getLiveInstance();
      else {
        Object bean = ((JbComponent)component).getCachedValue(varName);
        if (bean != null)
          return bean;

        Class classLiteral = loadClassLiteral(varName, (JbComponent)component);
        if (classLiteral != null)
          return classLiteral;
        else {
          JotClass jClass = null;
	  // A typed variable is searched in its type's class. An untyped one is searched in the
	  // component's own class or, for the second variable tag, in the class its object name
	  // resolves to through the source file's package manager.
	  JotType varType = ((JotVariable)expr).getType();
          if (varType != null)
            jClass = varType.getJotClass();
          else {
            jClass = component.getType();
            if (tag == 524335) {
              jClass = ((JotSourceFile)component.getFile()).getPackageManager()
                         .getClass((JotSourceFile)component.getFile(), ((JotVariable)expr).getObjectName(), 1);
            }
          }
          if (jClass != null) {
            String variableName = ((JotVariable)expr).getName();
            JotField variableField = findField(jClass, variableName);
	    if (variableField != null) {
	        // A static field's current value is returned; a non-null value is cached so later
	        // lookups skip this search, and a null one also posts a designer message.
	        if (Modifier.isStatic(variableField.getModifiers())) {
	            Object staticValue = variableField.getValue(null).get();
	            if (staticValue == null) {
	    	        DesignerViewer.addDesignerMessage(Strings.format(JbMessages.getMessage(16), new String[] {expr.getText()}), null);
	    	    }
	            else {
	    	        ((JbComponent)component).cacheValue(varName, staticValue);
	            }
	            return staticValue;
	        } else if (variableField instanceof JotVariableDeclaration) {
		        // A non-static field declared in source is evaluated from its initializer with its
		        // declared type; without one, primitives get their zero defaults and other types
		        // fall through to the message at the end.
		        JotExpression declExpr = ((JotVariableDeclaration)variableField).getInitializer();
		        typeName = variableField.getType().getName();
		        if (declExpr != null)
		            return getValue(declExpr, typeName, component);
		        else if (typeName.equals("int"))
		            return new Integer(0);
		        else if (typeName.equals("boolean"))
		            return new Boolean(false);
		        else if (typeName.equals("char"))
		            return new Character('\0');
		        else if (typeName.equals("byte"))
		            return new Byte((byte) 0);
		        else if (typeName.equals("short"))
		            return new Short((short) 0);
		        else if (typeName.equals("long"))
		            return new Long(0L);
		        else if (typeName.equals("float"))
		            return new Float(0.0f);
		        else if (typeName.equals("double"))
		            return new Double(0.0);
		    }
	    }
          }
        }
      }
    }
    else if (tag == 524290) { // assignment
      // An assignment evaluates to its right-hand side under the same expected type.
      return getValue(((JotAssignment)expr).getRHS(), strType, component);
    }
    else if (tag == 524291) { // binary expression
      // Both operands are evaluated with the same expected type and combined under it.
      return applyOperator(
        getValue(((JotBinaryExpression)expr).getLHS(), strType, component),
        getValue(((JotBinaryExpression)expr).getRHS(), strType, component),
        ((JotBinaryExpression)expr).getOperatorType(),
        strType);
    }
    else if (tag == 524326) { // array subscript
      // The array is evaluated with the caller's type and the index as an int. A non-array base or
      // an index not below the length posts an out-of-range message and gives null, while a null
      // base or index falls through to the final message.
      Object base = getValue(((JotSubscript)expr).getArray(), strType, component);
      Object idxValue = getValue(((JotSubscript)expr).getIndex(), "int", component);
      if (base != null && idxValue != null) {
        int idx = ((Integer)idxValue).intValue();
        if (base.getClass().isArray() && Array.getLength(base) > idx)
          return Array.get(base, idx);
        else {
          DesignerViewer.addDesignerMessage(Strings.format(JbMessages.getMessage(15), new String[] {expr.getText()}), null);
          return null;
        }
      }
    }
    else if (tag == 524320) { // method call
      // Method calls in expressions run with debugging on.
      return evaluateCall((JotMethodCall)expr, component, true, strType);
    }
    else if (expr.isConstant()) {
      String str = expr.getText();
      // When the constant carries an operation expression, that expression's evaluated value
      // replaces the literal text.
      JotExpression typeExpr = expr.getOperation();
      if (typeExpr != null && typeExpr instanceof JotExpression) {
	Object constant = getValue(typeExpr, strType, component);
	if (constant != null)
	  str = constant.toString();
      }
      if (strType.equals("String") || strType.equals("java.lang.String"))
        return FastStringBuffer.sourceToText(str).toString();
      else if (strType.equals("int") || strType.equals("java.lang.Integer")) {
	try {
	  // Integer.decode accepts hex and octal forms, e.g. "0x10" gives 16. A char literal such as
	  // 'A' fails the decode and is read after its opening quote, giving the character's code as
	  // an Integer.
	  return Integer.decode(str);
	}
	catch (NumberFormatException exc) {
	  if (str.charAt(0) == '\'') {
	    return new Integer(FastStringBuffer.charFromString(str.substring(1)));
	  }
	}
      }
      else if (strType.equals("boolean") || strType.equals("java.lang.Boolean")) {
	// new Boolean(str) is true only for "true", ignoring case.
	return new Boolean(str);
      }
      else if (strType.equals("char") || strType.equals("java.lang.Character")) {
	return new Character(FastStringBuffer.charFromString(str.substring(1)));
      }
      else if (strType.equals("byte") || strType.equals("java.lang.Byte")) {
	return Byte.decode(str);
      }
      else if (strType.equals("short") || strType.equals("java.lang.Short")) {
	return Short.decode(str);
      }
      else if (strType.equals("long") || strType.equals("java.lang.Long")) {
	// Skip any final "l" or "L" character
	if (str.endsWith("L") || str.endsWith("l")) {
	  str = str.substring(0, str.length()-1);
	}
	return Long.decode(str);
      }
      else if (strType.equals("float") || strType.equals("java.lang.Float")) {
	return new Float(str);
      }
      else if (strType.equals("double") || strType.equals("java.lang.Double")) {
	return new Double(str);
      }
      return null;
    }
    else if (tag == 524314) { // array initializer
      // The expected type must carry brackets; otherwise the initializer's own type name is used.
      int userLevel = strType.indexOf("[");
      if (userLevel <= 0) {
        strType = ((JotInitializer)expr).getType().getName();
        userLevel = strType.indexOf("[");
      }
      if (userLevel > 0) {
	String baseType = strType.substring(0, userLevel);
        int countLevel = 0;
        // Each bracket adds a dimension, so "int[][]" gives base "int" and two levels; createArray
        // replaces the zero-filled sizes with the lengths from the initializer.
        while (userLevel > -1) {
          countLevel++;
          userLevel = strType.indexOf("[", userLevel+1);
        }
        Class arrType = loadClass2(component, baseType);
        if (countLevel > 0) {
          return createArray((JotInitializer)expr, new int[countLevel], arrType, baseType, component);
        }
      }
    }
    else if (tag == 524331) { // type operator
      // A cast evaluates its operand with the cast's type, e.g. (byte)3 parses "3" as a byte.
      return getValue(((JotTypeop)expr).getExpr(), ((JotTypeop)expr).getType().getName(), component);
    }
    // Every case that produced no value ends here with a message naming the expression and its
    // parent.
    DesignerViewer.addDesignerMessage(
      Strings.format(
        JbMessages.getMessage(16),
        new String[] {expr.getText(), expr.getParent().getText()}), null);
    return null;
  }

  /**
   * A known subcomponent's live instance wins; otherwise the expression is evaluated with the
   * given class's name as the expected type.
   */
  public Object getValue(JotClass jType) {
    if (subcomponent != null)
      return subcomponent.getLiveInstance();
    else if (expression != null && jType != null && jType.getName() != null) {
      return getValue(expression, jType.getName(), component);
    }
    else {
      return null;
    }
  }

  /**
   * Resolves the name through the component's class lookup and loads it by its dot signature. If
   * that fails it retries with the short class name; load errors are swallowed, and null means
   * neither attempt worked.
   */
  private static Class loadClass2(CmtComponent component, String className) {
    JotClass jClass = ((JbComponent)component).getClass(className, 0);
    if (jClass == null) return null;
    String newName = JotNames.typeToDotSignature(jClass.getName());
    Class theClass = null;
    try {
      theClass = ((JbComponent)component).components.getPackages().loadClass(newName);
    }
    catch (Exception eExc) { }
    if (theClass == null) {
      try {
        newName = JotNames.typeToDotSignature(JotNames.getShortClassName(jClass.getName()));
        theClass = ((JbComponent)component).components.getPackages().loadClass(newName);
      }
      catch (Exception eExc) { }
    }
    return theClass;
  }

  public void setText(String text) {
    try {
      // The subcomponent is re-resolved from the new text; if setText throws, the old subcomponent
      // is kept.
      expression.setText(text);
      subcomponent = component.getSubcomponent(expression.getText());
    }
    catch (Exception e) { }
  }

  public String getText() {
    if (subcomponent != null)
      return subcomponent.getName();
    else if (expression != null)
      return expression.getText();
    else
      return null;
  }

  public JotExpression getExpression() {
    return expression;
  }

  /**
   * Resolves lazily and at most once: a found subcomponent or a finished attempt is reused, and
   * with a null component the result stays null.
   */
  public CmtSubcomponent getSubcomponent() {
    if (resolved || subcomponent != null) {
      return subcomponent;
    }
    else {
      resolved = true;
      if (component != null) {
        subcomponent = component.getSubcomponent(expression.getText());
      }
      return subcomponent;
    }
  }
}
