/*
 * Gives the compiler's evaluator a context that navigates objects by name and reads typed values
 * from a shared queue of strings. getField, getStatic and getIndexed each return a new context
 * that shares the same names and values vectors and extends the dotted or bracketed path, so "a"
 * then field "x" then index 2 gives "a.x[2]". Each typed getter takes the front string from values
 * and parses it. If the queue is empty, the current path is appended to names instead, and the
 * getter returns its zero or false default. setVectors must run before any getter, because with
 * null vectors every read throws inside its catch and yields the default.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.compiler.loader.IEvaluatorContext;

import java.util.Vector;

public class EvaluatorContext implements IEvaluatorContext {
  
  private String objectName = "";
  private Object value = "";
  private int fieldId = 0;
  /**
   * Collects the paths that were read while no value was queued, in read order.
   */
  private Vector names;
  /**
   * Queue of string values consumed from the front, so entries must be in the same order as the
   * reads.
   */
  private Vector values;
  
  /**
   * The typed setters ignore their arguments, so values only enter through the values vector.
   */
  public void setFloatValue(float f) { }
  
  public void setDoubleValue(double d) { }
  
  public void setByteValue(byte b) { }
  
  public void setShortValue(short s) { }
  
  public void setIntValue(int i) { }
  
  public void setLongValue(long l) { }
  
  public void setBooleanValue(boolean b) { }
  
  public void setCharValue (char c) { }
  
  public float getFloatValue() { 
    float result = 0;
    try {
      String s = popValue();
      // An empty or malformed string throws here and is swallowed, leaving result at 0.
      result = (new Float(s)).floatValue();
    } catch (Exception e) {
    }
    return result;
  }
  
  public double getDoubleValue() { 
    double result = 0;
    try {
      String s = popValue();
      result = (new Double(s)).doubleValue();
    } catch (Exception e) {
    }
    return result;  
  }
  
  public byte getByteValue() { 
    byte result = 0;
    try {
      String s = popValue();
      // Parses as int and then narrows, so "300" becomes 44, and a value outside int range falls
      // back to 0.
      result = (byte)((new Integer(s)).intValue());
    } catch (Exception e) {
    }
    return result;  
  }
  
  public short getShortValue() { 
    short result = 0;
    try {
      String s = popValue();
      result = (short)((new Integer(s)).intValue());
    } catch (Exception e) {
    }
    return result;  
  }
  
  public int getIntValue() { 
    int result = 0;
    try {
      String s = popValue();
      result = (new Integer(s)).intValue();
    } catch (Exception e) {
    }
    return result;  
  }
  
  public long getLongValue()  { 
    long result = 0;
    try {
      String s = popValue();
      result = (new Long(s)).longValue();
    } catch (Exception e) {
    }
    return result;  
  }
  
  public boolean	getBooleanValue() { 
    boolean result = false;
    try {
      String s = popValue();
      // Any string other than "true" in any letter case gives false, including the empty string.
      result = (s.equalsIgnoreCase("true"));
    } catch (Exception e) {
    }
    return result;  
  }
  
  public char getCharValue() { 
    char result = 0;
    try {
      String s = popValue();
      // An empty string makes charAt throw, so the result stays 0.
      result = s.charAt(0);
    } catch (Exception e) {
    }
    return result;  
  }
  
  public void setObjectValue(IEvaluatorContext o) {
    try {
      // Copies only from another EvaluatorContext; any other implementation fails the cast, and
      // the current value is kept.
      value = ((EvaluatorContext)o).value;
    } catch (Exception e) { }
  }
  
  public IEvaluatorContext getObjectValue(){    
    IEvaluatorContext result = this;
    try {
      // Keeps the popped string so toString reports it, and returns this context rather than a new
      // one.
      value = popValue();    
    } catch (Exception e) { }
    return result;
  }
  
  public IEvaluatorContext getIndexed(int i) {
    EvaluatorContext result = this;
    try {
      Integer ii = new Integer(i);
      result = new EvaluatorContext();
      result.setVectors(names, values);
      result.setObjectName(objectName + "[" + ii.toString() + "]");
    } catch (Exception e) { }   
    return result;
  }
  
  /**
   * Lookups by ID do not navigate; they return this context unchanged.
   */
  public IEvaluatorContext getStaticByID(String className, int fieldID) {
    IEvaluatorContext result = this;
    return result; 
  }
  
  public IEvaluatorContext getStatic(String cname, String sname){
    EvaluatorContext result = this;
    try {
      String qualified;
      if (cname.equals("")) {
        qualified = sname; 
      } else {
        qualified = cname + "." + sname;
      }
      result = new EvaluatorContext();
      result.setVectors(names, values);
      result.setObjectName(qualified);
    } catch (Exception e) { }
    return result;
  }
  
  public IEvaluatorContext getFieldByID(int fieldID){
    return this;
  }
  
  public IEvaluatorContext getField(String fieldName){
    EvaluatorContext result = this;
    try {
      String qualified;
      if (objectName.equals("")) {
        qualified = fieldName; 
      } else {
        qualified = objectName + "." + fieldName;
      }
      result = new EvaluatorContext();
      result.setVectors(names, values);
      result.setObjectName(qualified);
    } catch (Exception e) { }
    return result;
  }   
  
  public int getFieldID(String fieldName){
    // Nothing in this class assigns fieldId, so every name maps to 0.
    return fieldId;
  }  
  
  //
  // Helpers
  //
  
  public String toString() {
    // Until getObjectValue or setObjectValue runs, value is "" and this returns the empty string.
    return value.toString();
  }
  
  public void setVectors(Vector names, Vector values) {
    this.names = names;
    this.values = values;
  }
  
  public void setObjectName(String name) {
    objectName = name;
  }
  
  // Takes the next queued value; if none is left, records this object's name as still needed.
  private String popValue() {
    if (values.size() == 0) {     
      names.addElement(objectName);
      return "";
    }
    // A non-String element fails this cast, and the calling getter returns its default.
    String result = (String)values.elementAt(0);
    values.removeElementAt(0);    
    return result;
  }  
}
