/*
 * Holds an on/off option as a boolean that starts at its default, and converts it to and from text
 * for storage.
 */
package com.borland.primetime.editor;

/**
 * An on/off editor option.
 */
public class BooleanEditorOption extends EditorOption {
  private boolean value;
  private boolean defaultValue;

  public BooleanEditorOption(String key, EditorOptionCategory category, String label, boolean defaultValue) {
    super(key, category, label);
    this.defaultValue = defaultValue;
    this.value = defaultValue;
  }

  public boolean getBoolean() {
    return value;
  }

  public void setBoolean(boolean value) {
    this.value = value;
  }

  public boolean getDefaultBoolean() {
    return defaultValue;
  }

  public String getValue() {
    return String.valueOf(value);
  }

  /**
   * Null text restores the default; other text is true only for "true" in any case, so "yes" gives
   * false; returns whether the value changed.
   */
  public boolean setValue(String text) {
    boolean newValue = text != null ? Boolean.valueOf(text).booleanValue() : defaultValue;
    boolean changed = newValue != value;
    value = newValue;
    return changed;
  }
}
