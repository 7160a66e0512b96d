package com.borland.jbuilder.node.idl;

/**
 * One entry of the IDL structure: its kind (IDLStructureConstants), its name, where it stands in
 * the file and its position among its siblings.
 */
class IDLStructureElement implements IDLStructureConstants {
  int type;
  String name;
  int line;
  int column;
  int order;

  IDLStructureElement(int type, String name, int line, int column, int order) {
    this.type = type;
    this.name = name;
    this.line = line;
    this.column = column;
    this.order = order;
  }

  public String toString() {
    return name;
  }
}
