/*
 * Holds the descriptive fields shared by bean features and reads or writes them as one
 * comma-separated record. Fields come from a java.beans.FeatureDescriptor, from a StreamTokenizer
 * placed on a saved record, or from a bare name. Subclasses extend writeTo and the tokenizer
 * constructor, appending their own fields in the same order on both sides.
 */
package com.borland.jbuilder.cmt.jb;

public class JbFeature
    implements com.borland.jbuilder.cmt.CmtFeature {
  java.beans.FeatureDescriptor descriptor;
  String shortDescription;
  boolean lateSetting, hidden, expert;
  String displayName;
  String name;
  JbComponent component;
  static final char separator = ',';

  public boolean isLateSetting() {
    return this.lateSetting;
  }

  public boolean isHidden() {
    return this.hidden;
  }

  public boolean isExpert() {
    return this.expert;
  }

  public String getShortDescription() {
    return this.shortDescription;
  }

  /**
   * Falls back to the name when no display name is set.
   */
  public String getDisplayName() {
    return this.displayName != null ? displayName : name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public com.borland.jbuilder.cmt.CmtComponent getComponent() {
    return this.component;
  }

  public void setFeatureDescriptor(java.beans.FeatureDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  public java.beans.FeatureDescriptor getFeatureDescriptor() {
    return this.descriptor;
  }

  public static final int PMEVERSION = 200;

  /**
   * The name comes first, with no leading comma. A display name or description that is null or
   * equal to the name is written as an empty field.
   */
  void writeTo(java.io.PrintStream ps) throws java.io.IOException {
    ps.print(name);
    writeString(ps, displayName == null || displayName.equals(name) ? null : displayName);
    writeBoolean(ps, expert);
    writeBoolean(ps, hidden);
    writeQuoted(ps, shortDescription == null || shortDescription.equals(name) ? null : shortDescription);
  }

  final void writeQuoted(java.io.PrintStream ps, String s) {
    if (s != null)
      ps.print(",\"" + s + "\"");
    else
      ps.print(",");
  }

  /**
   * false is written as an empty field, which readBoolean turns back into false because it accepts
   * only true.
   */
  final void writeBoolean(java.io.PrintStream ps, boolean b) {
    if (b) {
      ps.print(",true");
    }
    else
      ps.print(",");
  }

  final void writeString(java.io.PrintStream ps, String s) {
    if (s != null)
      ps.print(","+s);
    else
      ps.print(",");
  }

  /**
   * Only logs the problem; reading carries on.
   */
  final void checkToken(java.io.StreamTokenizer st, boolean condition) {
    if (!condition) {
      System.err.println("Bad feature token scanning feature " + name + " @ " + st);
    }
  }

  final void skipLine(java.io.StreamTokenizer st) throws java.io.IOException {
    while (st.ttype != '\n' && st.ttype != st.TT_EOF) {
      st.nextToken();
    }
  }

  final boolean readBoolean(java.io.StreamTokenizer st) throws java.io.IOException {
    String b = readString(st);
    return b != null && b.equalsIgnoreCase("true");
  }

   /**
    * Yields -1 when the current token is not a number. It then steps over one more token, the
    * separator, unless the line or file has ended.
    */
   final int readInt(java.io.StreamTokenizer st, int eventLength) throws java.io.IOException {
     int i = -1;
     if (st.ttype == st.TT_NUMBER) {
       i = (int)st.nval;
       st.nextToken();
     }

     if (st.ttype != '\n' && st.ttype != st.TT_EOF) {
      st.nextToken();
     }
     return i;
   }

   /**
    * Takes the current token only if it is a word or quoted string, then steps over one more token
    * unless at end of line or file. For the line name,,true: name is read and the step lands on
    * the second comma; the next call sees that comma, returns null and steps onto true.
    */
   final String readString(java.io.StreamTokenizer st) throws java.io.IOException {
     String res = null;
     if (st.ttype == '"' || st.ttype == st.TT_WORD) {
       res = st.sval;
       st.nextToken();
     }

     if (st.ttype != '\n' && st.ttype != st.TT_EOF) {
      st.nextToken();
     }
    return res;
  }

  // Reads the common feature fields from a tokenized line
  JbFeature(JbComponent component, java.io.StreamTokenizer st) throws java.io.IOException {
    this.component = component;
    // The read order must match JbFeature.writeTo: name, display name, expert, hidden, short
    // description.
    name = readString(st);
    displayName = readString(st);
    expert = readBoolean(st);
    hidden = readBoolean(st);
    shortDescription = readString(st);
  }

  JbFeature(JbComponent component, java.beans.FeatureDescriptor fd) {
    this.component = component;
    this.descriptor = fd;
    this.name = fd.getName();
    this.displayName = fd.getDisplayName();
    this.expert = fd.isExpert();
    // Accepts either a Boolean or the string true; any other value leaves lateSetting false.
    Object ls = fd.getValue("lateSetting");
    if (ls instanceof Boolean) {
      this.lateSetting = ((Boolean)ls).booleanValue();
    } else if (ls instanceof String && ((String)ls).equals("true")) {
      this.lateSetting = true;
    }
    this.hidden = fd.isHidden();
    this.shortDescription = fd.getShortDescription();
  }

  JbFeature(JbComponent component, String name) {
    this.component = component;
    this.name = name;
  }
}
