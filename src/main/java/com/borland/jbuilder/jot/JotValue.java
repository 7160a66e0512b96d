package com.borland.jbuilder.jot;

public interface JotValue {
  public Object get();
  public String getText();
  public JotClass getType();
  public boolean isPrimitive();
  public boolean getBoolean();
  public byte getByte();
  public char getChar();
  public short getShort();
  public int getInt();
  public long getLong();
  public float getFloat();
  public double getDouble();
}
