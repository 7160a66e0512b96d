package com.borland.jbuilder.node.idl;

/**
 * Receives the elements of a parsed IDL file as nested calls: each newElement is closed by one
 * endElement after the elements it contains.
 */
interface IDLStructureHost {
  void newElement(IDLStructureElement element);

  void endElement();
}
