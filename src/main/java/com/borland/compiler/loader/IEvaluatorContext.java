/*
 * Contract for an evaluation context that holds a value through typed setters and getters for each
 * primitive kind and for another context. Its lookups for array elements, instance fields and
 * static fields each return a further context. Calls can therefore be chained to reach, for
 * example, a field of an element, and the value is then read through the typed getters.
 */
package com.borland.compiler.loader;

public interface IEvaluatorContext {

	public void setFloatValue(float value);

	public void setDoubleValue(double value);

	public void setByteValue(byte value);

	public void setShortValue(short value);

	public void setIntValue(int value);

	public void setLongValue(long value);

	public void setBooleanValue(boolean value);

	public void setCharValue(char value);

	public float getFloatValue();

	public double getDoubleValue();

	public byte getByteValue();

	public short getShortValue();

	public int getIntValue();

	public long getLongValue();

	public boolean getBooleanValue();

	public char getCharValue();

	public void setObjectValue(IEvaluatorContext value);

	public IEvaluatorContext getObjectValue();

	public IEvaluatorContext getIndexed(int index);

	public IEvaluatorContext getStaticByID(String className, int id);

	public IEvaluatorContext getStatic(String className, String field);

	public IEvaluatorContext getFieldByID(int id);

	public IEvaluatorContext getField(String name);

	public int getFieldID(String name);

}
