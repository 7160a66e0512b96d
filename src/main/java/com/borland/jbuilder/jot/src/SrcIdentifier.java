package com.borland.jbuilder.jot.src;

/**
 * A name, or a type as written, in the source.
 */
class SrcIdentifier extends SrcSimpleElement {

  SrcIdentifier(SrcSimpleElement parent, String text) {
    super(IDENTIFIER, parent, text);
  }

  SrcIdentifier(SrcSimpleElement parent, char[] buffer, int start, int end) {
    super(IDENTIFIER, parent, buffer, start, end);
  }

  boolean isItem() {
    return false;
  }

  String getName() {
    return getText();
  }

  void setName(String name) {
    replaceText(name);
  }
}
