package com.borland.primetime.editor;

/**
 * One editor option registered with EditorManager under a key; its value is stored as text.
 */
public abstract class EditorOption {
  private String key;
  private EditorOptionCategory category;
  private String label;

  public EditorOption(String key, EditorOptionCategory category, String label) {
    this.key = key;
    this.category = category;
    this.label = label;
  }

  public String getKey() {
    return key;
  }

  public EditorOptionCategory getCategory() {
    return category;
  }

  public String getLabel() {
    return label;
  }

  public abstract String getValue();

  /**
   * Sets the value from its text; returns whether it changed.
   */
  public abstract boolean setValue(String value);

  public String toString() {
    return label;
  }
}
