package com.borland.jbuilder.node.java;

/**
 * Receives the elements of a parsed Java file from JavaStructureBuilder as nested calls: each
 * newElement is closed by one endElement after its members.
 */
interface JavaStructureHost {
  void newElement(JavaStructureElement element);

  void endElement();
}
