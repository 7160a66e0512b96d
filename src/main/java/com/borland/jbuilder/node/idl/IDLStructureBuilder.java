/*
 * Turns the bytes of an IDL file into newElement/endElement calls on a host that nest like a tree.
 * The host gets an errors group if the parser reported any, an includes group if there are include
 * directives, then every top-level type with its nested types, parents and members. Each element
 * carries a line and column derived from its character offset, counted on from the previous
 * element's position, and a running order number. These counters are fields, so they persist
 * across parse calls on the same builder.
 */
package com.borland.jbuilder.node.idl;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotAttribute;
import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotSourceElement;
import com.borland.jbuilder.cot.CotStateMemberDef;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.src.SrcFile;
import com.borland.jbuilder.node.IDLFiles;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Parses the text of an IDL file and reports its structure to an IDLStructureHost: syntax errors,
 * includes, and the definitions nested as in the file.
 */
class IDLStructureBuilder implements IDLStructureConstants {
  /** The label of the includes node; IDLStructure compares it by reference. */
  static final String NAME_INCLUDES = ResourceLookup.getString(3);

  private CotFiles cotFiles;
  private byte[] content;
  private String text;
  /**
   * Running number given to each element in creation order, shared by all groups.
   */
  private int order;
  /**
   * Offset, line and line start of the last positioned element, the starting point for the next
   * line count; lines count from 1.
   */
  private int lastPosition;
  private int lastLine = 1;
  private int lastLineStart;

  IDLStructureBuilder(CotFiles cotFiles, byte[] content) {
    this.cotFiles = cotFiles;
    this.content = content;
  }

  public void parse(IDLStructureHost host) throws IOException {
    // With no content there is nothing to parse, and the host gets no calls.
    if (content == null)
      return;
    text = new String(content);
    // Only IDLFiles can name the file, so other CotFiles parse with a null url.
    Url url = cotFiles instanceof IDLFiles ? ((IDLFiles)cotFiles).getUrl() : null;
    SrcFile file = new SrcFile(cotFiles, url, new ByteArrayInputStream(content));

    if (file.getErrorCount() > 0) {
      // The group node has position -1, so it gets line and column 0 and does not move the line
      // counter.
      host.newElement(element(ERRORS, ResourceLookup.getString(0), -1));
      for (int i = 0; i < file.getErrorCount(); i++) {
        host.newElement(element(ERROR, file.getErrorMessage(i), file.getErrorPosition(i)));
        // Each error is closed at once, so errors are leaves of the group.
        host.endElement();
      }
      host.endElement();
    }

    CotDirective[] includes = file.getIncludeDirectives();
    if (includes.length > 0) {
      host.newElement(element(INCLUDES, NAME_INCLUDES, -1));
      for (int i = 0; i < includes.length; i++) {
        // Text such as "#include \"a.idl\"" loses its first character after trimming, then the
        // word include, then one pair of quotes or angle brackets, leaving a.idl.
        String name = includes[i].getText().trim().substring(1).trim();
        name = name.substring("include".length()).trim();
        // Only the first character is checked; the last character is dropped as its closing
        // partner.
        if (name.length() >= 2 && (name.charAt(0) == '"' || name.charAt(0) == '<'))
          name = name.substring(1, name.length() - 1);
        host.newElement(element(INCLUDE, name, includes[i].getStartPosition()));
        host.endElement();
      }
      host.endElement();
    }

    CotType[] types = file.getTypes();
    for (int i = 0; i < types.length; i++)
      addType(host, types[i]);
  }

  private void addType(IDLStructureHost host, CotType type) {
    // Each type opens an element that closes only after its nested types or members, so the host
    // sees the nesting.
    host.newElement(element(typeKind(type), type.getName(), position(type)));
    // Modules recurse into their declared types, and the listed kinds with members add them as
    // leaves. Constants, aliases and other kinds get an empty element.
    if (type instanceof CotModule) {
      CotType[] types = ((CotModule)type).getDeclaredTypes();
      for (int i = 0; i < types.length; i++)
        addType(host, types[i]);
    }
    else if (type.isInterface() || type.isValue() || type.isStruct() || type.isException() || type.isEnum() || type.isUnion()) {
      // Only interfaces and value types list parents, and they come before the members.
      if (type.isInterface() || type.isValue())
        addParents(host, type);
      CotMember[] members = type.getDeclaredMembers();
      for (int i = 0; i < members.length; i++) {
        host.newElement(element(memberKind(type, members[i]), memberName(members[i]), position(members[i])));
        host.endElement();
      }
    }
    host.endElement();
  }

  /**
   * The interfaces (or value types) named after ':' in the header, and those after "supports".
   */
  private void addParents(IDLStructureHost host, CotType type) {
    CotSourceElement source = (CotSourceElement)type;
    String header = source.getText();
    // Only the header before the body's brace is scanned.
    int brace = header.indexOf('{');
    if (brace >= 0)
      header = header.substring(0, brace);
    int colon = header.indexOf(':');
    // A "::" is a scoped name, not the inheritance colon, so pairs are skipped. "valuetype V
    // supports M::I" has no single colon and leaves colon at -1.
    while (colon >= 0 && colon + 1 < header.length() && header.charAt(colon + 1) == ':')
      colon = header.indexOf(':', colon + 2);
    // Without a colon, nothing is listed until "supports" appears; a colon of -1 makes the scan
    // start at offset 0.
    boolean listed = colon >= 0;
    int kind = type.isValue() ? PARENT_VALUE : PARENT_INTERFACE;
    // Delimiters are returned as tokens, so offset stays the exact index of each name within the
    // header.
    StringTokenizer names = new StringTokenizer(header.substring(colon + 1), ", \t\r\n", true);
    int offset = colon + 1;
    while (names.hasMoreTokens()) {
      String name = names.nextToken();
      int at = offset;
      offset += name.length();
      // Names after "supports" are reported as supported interfaces instead of parents.
      if (name.equals("supports")) {
        kind = SUPPORTED_INTERFACE;
        listed = true;
      }
      else if (listed && name.trim().length() > 0 && !name.equals(",") && !name.equals("truncatable")) {
        host.newElement(element(kind, name, source.getStartPosition() + at));
        host.endElement();
      }
    }
  }

  /**
   * The checks run in order and the first match wins; a type matching none is shown as TEXT.
   */
  private static int typeKind(CotType type) {
    if (type.isModule()) return MODULE;
    if (type.isInterface()) return INTERFACE;
    if (type.isValue()) return VALUE;
    if (type.isAlias()) return ALIAS;
    if (type.isConst()) return CONST;
    if (type.isStruct()) return STRUCT;
    if (type.isException()) return EXCEPTION;
    if (type.isEnum()) return ENUM;
    if (type.isUnion()) return UNION;
    return TEXT;
  }

  /**
   * Operations and attributes are told apart by class. Other members take their kind from the
   * owner: value types give state members, unions give union members, and any other owner gives
   * struct members.
   */
  private static int memberKind(CotType owner, CotMember member) {
    if (member instanceof CotOperation) return OPERATION;
    if (member instanceof CotAttribute) return ATTRIBUTE;
    if (owner.isValue()) return STATE_MEMBER;
    if (owner.isUnion()) return UNION_MEMBER;
    return STRUCT_MEMBER;
  }

  /** Operations show their argument types: "op(long, float)". */
  private static String memberName(CotMember member) {
    if (!(member instanceof CotOperation))
      return member.getName();
    StringBuffer name = new StringBuffer(member.getName()).append('(');
    CotArgument[] args = ((CotOperation)member).getArguments();
    for (int i = 0; i < args.length; i++) {
      if (i > 0)
        name.append(", ");
      // an argument that does not parse shows as "?"
      name.append(args[i].getType() != null ? args[i].getType().getName() : "?");
    }
    return name.append(')').toString();
  }

  private static int position(Object element) {
    // Anything that is not a source element gets -1, which element maps to line and column 0.
    return element instanceof CotSourceElement ? ((CotSourceElement)element).getStartPosition() : -1;
  }

  /** An element at a character offset; its line and column count from 1. */
  private IDLStructureElement element(int type, String name, int position) {
    int line = 0;
    int column = 0;
    if (position >= 0) {
      // counting on from the last element found, which is usually the one before
      if (position < lastPosition) {
        // Going backwards restarts the count from the start of the text, since the newline count
        // only moves forward.
        lastPosition = 0;
        lastLine = 1;
        lastLineStart = 0;
      }
      // Counts newlines between the last position and this one. For text "a\nbc" and position 3,
      // the line is 2 and the column is 3 - 2 + 1 = 2.
      for (int i = lastPosition; i < position && i < text.length(); i++) {
        if (text.charAt(i) == '\n') {
          lastLine++;
          lastLineStart = i + 1;
        }
      }
      lastPosition = position;
      line = lastLine;
      column = position - lastLineStart + 1;
    }
    // order increases for every element, including group nodes and elements without a position.
    return new IDLStructureElement(type, name, line, column, order++);
  }
}
