/*
 * Carries one compiler message: its text, a type code (none, warning or error) and optional line
 * and column numbers, where -1 means the position is absent. Constructors chain down to the
 * four-argument form, and toString appends only the positions that are present.
 */
package com.borland.jbuilder.build;

/**
 * The nature of compiler messages, both errors and warnings.
 *
 * (i.e. the text of the message and its line and column number)
 */
public class BuildMessage {

  private int columnNumber;
  private int lineNumber;
  private String message;
  private int type = 0;

  static final int TYPE_ERROR = 2;
  static final int TYPE_NONE = 0;
  static final int TYPE_WARNING = 1;

  static final int NO_COLUMN = -1;
  static final int NO_LINE = -1;

  public boolean isWarning() {
    return type == TYPE_WARNING;
  }

  public boolean isError() {
    return type == TYPE_ERROR;
  }

  public int getType() {
    return type;
  }

  public int getColumnNumber() {
    return columnNumber;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String getMessage() {
    return message;
  }

  public BuildMessage(String message, int type, int lineNumber, int columnNumber) {
    this.message = message;
    this.type = type;
    this.lineNumber = lineNumber;
    this.columnNumber = columnNumber;
  }

  public BuildMessage(String message, int type) {
    this(message, type, NO_LINE, NO_COLUMN);
  }

  public BuildMessage(String message) {
    this(message, TYPE_NONE);
  }

  public String toString()
  {
    String data = message;
    if (lineNumber != NO_LINE) {
      data += ResourceStrings.getString(11) + lineNumber;
    }
    if (columnNumber != NO_COLUMN) {
      data += ResourceStrings.getString(5) + columnNumber;
    }

    return data;
  }

}
