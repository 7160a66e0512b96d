/*
 * Fixed record of where a symbol lookup happened and what it resolved to. It holds the enclosing
 * class and method with the method's start and end positions, the resolved class name, and
 * optionally the selected member with its type and parameters. toString builds a one-line
 * description on the first call and caches it.
 */
package com.borland.jbuilder.insight.java;

public class SymbolContext {
  public final String[] selectParameters;
  public final String selectMemberClass;
  public final String selectMemberName;
  public final String className;
  public final String envSignature;
  public final String envReturnType;
  public final String[] envParameters;
  public final int envMethodEnd;
  public final int envMethodStart;
  public final String envMethod;
  public final String envClass;
  
  /**
   * Built on the first toString call and returned unchanged afterward.
   */
  private String cachedText;
  
  /**
   * Example: envClass Foo, envMethod bar, envSignature (int), className X, and member n of type
   * int with parameters a and b give [class=Foo, method="bar(int) {S-E}"] X:int n(a,b), where S
   * and E are the start and end positions as rendered by posToString.
   */
  public String toString() {
    if (cachedText == null) {
      StringBuffer buf = new StringBuffer();
      buf.append("[class=" + envClass + ", method=");
      buf.append("\"" + envMethod + envSignature
                    + " {" + JavaInsightHelper.posToString(envMethodStart)
                        + "-" + JavaInsightHelper.posToString(envMethodEnd)
                    + "}"
                    + "\"");
      buf.append("] ");
      buf.append(className);
      // Without a selected member nothing follows the class name, even when selectParameters is
      // non-null.
      if (selectMemberName != null) {
        buf.append(":");
        buf.append(selectMemberClass);
        buf.append(" ");
        buf.append(selectMemberName);
        if (selectParameters != null) {
          buf.append("(");
          for (int i=0; i<selectParameters.length; i++) {
            if (i != 0) {
              buf.append(",");
            }
            buf.append(selectParameters[i]);
          }
          buf.append(")");
        }
      }
      cachedText = buf.toString();
    }
    return cachedText;
  }

  public SymbolContext(String envClass,
                  String envMethod,
                  int envMethodStart,
                  int envMethodEnd,
                  String[] envParameters,
                  String envReturnType,
                  String envSignature,
                  String className,
                  String selectMemberName,
                  String selectMemberClass,
                  String[] selectParameters) {
    this.className = className;
    this.selectMemberName = selectMemberName;
    this.selectMemberClass = selectMemberClass;
    // selectParameters keeps the caller's array, while envParameters below is copied, so later
    // changes to the caller's env array do not reach this object.
    this.selectParameters = selectParameters;
    this.envClass = envClass;
    this.envMethod = envMethod;
    this.envMethodStart = envMethodStart;
    this.envMethodEnd = envMethodEnd;
    this.envReturnType = envReturnType;
    this.envSignature = envSignature;
    if (envParameters != null) {
      this.envParameters = new String[envParameters.length];
      System.arraycopy(envParameters, 0, this.envParameters, 0, envParameters.length);
    } else {
      this.envParameters = null;
    }
  }

}
