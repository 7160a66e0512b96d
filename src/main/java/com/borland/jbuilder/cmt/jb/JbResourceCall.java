/*
 * Represents one getString-style call on a bundle variable in component source, keeping the
 * decoded key, the call expression and, once found, the JbResource that stores the key's value.
 * getResourceCall screens an expression before construction. The constructor then decodes the key
 * literal and runs resolveResource, which finds the bundle first in the component's resource map
 * by receiver name and otherwise through that variable's getBundle initializer. setValue and
 * setKey write to the resource and mark the call modified, and commit pushes those edits and
 * clears the flag.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.primetime.util.FastStringBuffer;

/**
 * Wraps a getString call on a ResourceBundle variable in component source.
 */
public class JbResourceCall {

  /**
   * Receiver variable name, set by resolveResource or by the four-argument constructor.
   */
  String varName;
  /**
   * Cached bundle name; once non-null, getBundleName returns it without resolving again.
   */
  String bundleName;
  /**
   * True after setValue or setKey made a change that commit has not yet written.
   */
  boolean modified;
  JbResource resource;
  String keyString;
  /**
   * The key literal in source; setKey rewrites its text so the code follows the new key. It is
   * null for calls built with the four-argument constructor.
   */
  JotExpression keyExpression;
  JotMethodCall methodCall;
  JotExpression expression;
  CmtComponentSource source;
  static final String TAG = "JbResourceCall";

  public String getKeyName() {
    return keyString;
  }

  /**
   * Resolves lazily: on a cache miss it runs resolveResource and returns the resource's bundle
   * name, or null when no resource was found.
   */
  public String getBundleName() {
    if (bundleName != null)
      return bundleName;

    resolveResource();

    if (resource != null) {
      bundleName = resource.getBundleName();
      return bundleName;
    }
    return null;
  }


  public String getVarName() {
    return varName;
  }

  public String getSourceCode() {
    return methodCall.getText();
  }

  public void setValue(String value) {
    // Resolving first lets a call made before its bundle existed still write. With no resource,
    // the value is dropped and modified stays false.
    resolveResource();

    if (resource != null) {
      resource.setValue(getKey(), value);
      modified = true;
    }
  }


  /**
   * Does not resolve. With no resource, it evaluates the whole expression as a java.lang.String in
   * the component's context, and a null result becomes the empty string.
   */
  public String getValue() {
    if (resource != null)
      return resource.getValue(getKey());

    Object r = JbValue.getValue(expression, "java.lang.String", source);
    if (r == null)
      return "";
    else
      return r.toString();
  }


  /**
   * An equal key returns true with no change. If a resource exists, its changeKey must succeed
   * first; on failure, false is returned and neither the key nor the source is touched.
   */
  public boolean setKey(String key) {
    if (keyString.equals(key)) {
      return true;
    }

    if (resource != null) {
      if (!resource.changeKey(keyString, key))
        return false;
    }

    keyString = key;
    if (keyExpression != null)
      keyExpression.setText(FastStringBuffer.textToSource(key, false).toString());
    modified = true;
    return true;
  }


  public String getKey() {
    return keyString;
  }



  /**
   * Writes only when a resource exists and there are uncommitted edits.
   */
  public void commit() {
  if (resource != null && modified) {
    resource.commit();
    modified = false;
    }
  }

  public JotMethodCall getMethodCall() {
    return methodCall;
  }



  /**
   * Accepts only a method call whose name starts with getString and which has exactly one non-null
   * constant argument. For example, bundle.getString("title") passes, but bundle.getString(key)
   * returns null because key is not constant.
   */
  public static JbResourceCall getResourceCall(CmtComponentSource source,  JotExpression expr) {
    if (expr == null)
      return null;

    JotMethodCall mc = expr.getMethodCall();
    if (mc == null)
      return null;

    if (!mc.getMethodName().startsWith("getString"))
      return null;

    JotExpression[] args = mc.getArguments();
    if (args.length != 1)
      return null;

    if (args[0] == null)
      return null;

    if (!args[0].isConstant())
      return null;

    return new JbResourceCall(source,  expr);
  }



/**
 * Looks the receiver name up in the component's map first. On a miss, if the name is a
 * subcomponent declared with a getBundle initializer, the bundle name becomes that call's first
 * argument evaluated as a String; otherwise the variable name itself is used. The result is
 * fetched from the project and recorded in the map. Exceptions are swallowed, leaving whatever was
 * set so far.
 */
private void resolveResource() {
try {
    if (methodCall == null) return;

    // This local shadows the field; the field is set only from the resolved resource below.
    String bundleName = methodCall.getObjectName();
    varName = bundleName;

    resource = ((JbComponent) source).getResourceFromMap(bundleName);
    if (resource == null) {

//check for the declaration of this variable name
      JbSubcomponent sc = (JbSubcomponent) source.getSubcomponent(bundleName);
      if (sc != null) {
        JotVariableDeclaration decl = sc.getDeclaration();
        if (decl != null) {
          JotExpression init = decl.getInitializer();
          if (init != null) {
            JotMethodCall mc = init.getMethodCall();
            if (mc != null && mc.getMethodName().equals("getBundle")) {
              // Overwritten on the next line; only the evaluated getBundle argument is kept.
              bundleName = mc.getObjectName();
              JotExpression ex = mc.getArguments()[0];
              bundleName = (String) JbValue.getValue(ex, "java.lang.String", source);
            }
          }
        }


      }

      resource = ((JbComponent) source).getResource(source.getManager().getProject(),  bundleName, false);
      ((JbComponent) source).addResourceToMap(bundleName, resource, varName);
    }

    if (resource != null) {
        this.bundleName = resource.getBundleName();
    }
  } catch (Exception e) { }

}

  /**
   * Expects what getResourceCall checks: a method call with at least one argument. The key's
   * source literal is converted to plain text, and any failure is printed, leaving those fields
   * unset.
   */
  public JbResourceCall(CmtComponentSource source, JotExpression expr) {
    super();
    this.source = source;
    this.expression = expr;

    try {
      methodCall = expr.getMethodCall();


      keyExpression = methodCall.getArguments()[0];
      keyString =  FastStringBuffer.sourceToText(keyExpression.getText()).toString();
      resolveResource();

    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * Builds a call for an already known resource and key without any source expression, so
   * methodCall, keyExpression and expression stay null.
   */
  public JbResourceCall(CmtComponentSource source, JbResource res, String key, String varName) {
    this.source = source;
    this.bundleName =  res.getBundleName();
    this.resource = res;
    this.keyString =  key;
    this.varName = varName;
  }

}
