package com.borland.jbuilder.node.idl;

/**
 * The kinds of IDL structure elements; IDLStructure picks the icon and NodeComparator the sort
 * group by these numbers.
 */
interface IDLStructureConstants {
  int ERRORS = 0;
  int ERROR = 1;
  int TEXT = 2;
  int MODULE = 3;
  int INTERFACE = 4;
  int VALUE = 5;
  int ALIAS = 6;
  int CONST = 7;
  int STRUCT = 8;
  int EXCEPTION = 9;
  int ENUM = 10;
  int UNION = 11;
  int ATTRIBUTE = 12;
  int OPERATION = 13;
  int INITIALIZER = 14;
  int STATE_MEMBER = 15;
  int STRUCT_MEMBER = 16;
  int UNION_MEMBER = 17;
  int INCLUDES = 18;
  int INCLUDE = 19;
  int PARENT_INTERFACE = 20;
  int PARENT_VALUE = 21;
  int PARENT_STRUCTURE = 22;
  int SUPPORTED_INTERFACE = 23;
}
