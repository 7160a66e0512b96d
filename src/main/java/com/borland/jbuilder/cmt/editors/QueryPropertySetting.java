/*
 * Property setting that carries a SQL resource string. Whenever its value source is set, it writes
 * that string into the second argument of the `new` expression passed as the first argument of its
 * method call. Each constructor stores the string alongside what the base setting takes, and the
 * last one copies the subcomponent, property and method call from an existing setting.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.jb.JbMethodCall;
import com.borland.jbuilder.cmt.jb.JbPropertySetting;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotNew;

class QueryPropertySetting extends JbPropertySetting {

  String sqlResourceString;

  /**
   * A null string, an empty argument list, a first argument with no `new` expression, or fewer
   * than two constructor arguments each leave the code exactly as the base class wrote it.
   * Exceptions are printed, not thrown.
   */
  public void setValueSource (String paramString) {
    super.setValueSource (paramString);

    // After the value source is written, replace the second argument of the generated
    // constructor call with the saved SQL resource string.
    try {
      if (sqlResourceString != null) {
        CmtValue[] cmtValues = getMethodCall().getArguments ();
        if (cmtValues.length > 0) {
          JotNew jotNew = cmtValues [0].getExpression ().getNew ();
          if (jotNew != null) {
            JotExpression[] jotExpressions = jotNew.getArguments ();
            if (jotExpressions.length >= 2) { // the SQL string is the second argument
              jotExpressions [1].setText (sqlResourceString); // overwrite it with the one weve been saving
            }
          }
        }
      }
    } catch (Exception ee) {
      ee.printStackTrace ();
    }
  }

  public Object getValue () {
    Object value = super.getValue ();
    return value;
  }

  public void setSqlResourceString (String resourceString) {
    sqlResourceString = resourceString;
  }

  public String getSqlResourceString () {
    return sqlResourceString;
  }

  QueryPropertySetting (JbSubcomponent subcomp, CmtProperty prop, JbMethodCall methodCall, String resourceString) {
    super (subcomp,prop,methodCall);
    sqlResourceString = resourceString;
    if (methodCall != null && methodCall.getJotMethodCall() != null) {
      
    }
  }
  
  QueryPropertySetting (JbSubcomponent subcomp, CmtProperty prop, String resourceString) {
    super (subcomp,prop);
    sqlResourceString = resourceString;
  }

  QueryPropertySetting (JbPropertySetting setting, String resourceString) {
    super ((JbSubcomponent)setting.getSubcomponent(),setting.getProperty(),setting.getMethodCall());
    sqlResourceString = resourceString;
  }

  final static String propSetKey = "QryPropSet";
}
