package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A piece of Java source: a range of a character buffer, with the pieces inside it that have
 * been parsed out as elements. The text is written back as the buffer's text with each element's
 * own text spliced in, so that whatever is not changed keeps its formatting. An element made from
 * new text, or given new text, has a buffer of its own; outerStart and outerEnd then keep the
 * range it stands for in its parent's buffer (empty for an inserted element).
 */
abstract class SrcSimpleElement {

  // Tags of the elements that are no statements or expressions.
  static final int FILE = 65536;
  static final int ANONYMOUS_CLASS = 65537;
  static final int CLASS = 65543;
  static final int INTERFACE = 65544;
  static final int CLASS_BODY = 65545;
  static final int METHOD = 65546;
  static final int CONSTRUCTOR = 65547;
  static final int FIELD = 65548;
  static final int INIT_BLOCK = 65549;
  static final int COMMENT = 65550;
  static final int BLANK_LINE = 65551;
  static final int IMPORT = 65552;
  static final int PACKAGE = 65553;
  static final int IDENTIFIER = 65554;
  static final int MODIFIERS = 65555;
  static final int SUPERCLASS = 65556;
  static final int IMPLEMENTS = 65557;
  static final int PARAMETERS = 65558;
  static final int THROWS = 65559;
  static final int CODE_BLOCK = 65560;
  static final int INNER_CLASS = 65563;

  // Statements.
  static final int STATEMENT = 262144;
  static final int VARIABLE_DECLARATION = 262145;
  static final int IF = 262146;
  static final int FOR = 262147;
  static final int TRY = 262148;
  static final int EXPRESSION_STATEMENT = 262149;
  static final int CATCH = 262150;
  static final int RETURN = 262151;

  // Expressions.
  static final int EXPRESSION = 524288;
  static final int ASSIGNMENT = 524290;
  static final int BINARY = 524291;
  static final int ARRAY_INITIALIZER = 524314;
  static final int METHOD_CALL = 524320;
  static final int NEW = 524321;
  static final int NEW_ARRAY = 524322;
  static final int SUBSCRIPT = 524326;
  static final int LITERAL = 524329;
  static final int TYPEOP = 524331;
  static final int IDENT = 524333;
  static final int SELECT = 524335;

  int tag;
  SrcSimpleElement parent;
  char[] buffer;
  int startPosition;
  int endPosition;
  int outerStart = -1;
  int outerEnd = -1;
  String prefix;
  String suffix;
  boolean deleted;
  boolean overlapped;
  List elements = new ArrayList();
  Object[] userData;

  SrcParser parser;
  Tree tree;
  String text;
  int lineBase;
  int baseIndent;
  private boolean parsed;
  private boolean parseOk;

  /**
   * An element made from new text, indented as a child of parent.
   */
  SrcSimpleElement(int tag, SrcSimpleElement parent, String text) {
    this.tag = tag;
    this.parent = parent;
    this.text = text;
    buffer = text.toCharArray();
    startPosition = 0;
    endPosition = buffer.length;
    baseIndent = parent != null ? parent.getIndentLevel() : 0;
  }

  /**
   * An element of a parsed buffer; its range is that of the tree when there is one.
   */
  SrcSimpleElement(int tag, SrcSimpleElement parent, char[] buffer, Tree tree) {
    this.tag = tag;
    this.parent = parent;
    this.buffer = buffer;
    this.tree = tree;
    if (parent != null) {
      parser = parent.parser;
      lineBase = parent.lineBase;
      baseIndent = parent.baseIndent;
    }
    if (tree != null && parser != null) {
      startPosition = parser.getStart(tree);
      endPosition = parser.getEnd(tree);
    }
  }

  /**
   * An element of a range of a parsed buffer that no tree stands for.
   */
  SrcSimpleElement(int tag, SrcSimpleElement parent, char[] buffer, int start, int end) {
    this(tag, parent, buffer, (Tree)null);
    startPosition = start;
    endPosition = end;
  }

  // Parsing

  /**
   * Builds the elements inside this one, once. An element made from text parses its text first.
   * @return false when the text is no valid Java
   */
  boolean parse() {
    if (!parsed) {
      parsed = true;
      try {
        if (tree == null && text != null && textKind() >= 0) {
          SrcParser p = new SrcParser(text, textKind(), getWrapperClassName());
          parser = p;
          buffer = p.buffer;
          startPosition = p.textStart;
          endPosition = p.textEnd;
          lineBase = p.textStart;
          elementParse(p);
          if (tree == null)
            tree = p.getTree();
        }
        elementParse();
        parseOk = true;
      }
      catch (JotParseException ex) {
        parseOk = false;
      }
      catch (RuntimeException ex) {
        parseOk = false;
      }
    }
    return parseOk;
  }

  /**
   * The elements inside this one of the kind that are not deleted, in order.
   */
  ArrayList items(Class kind) {
    ArrayList list = new ArrayList();
    if (parse()) {
      for (int i = 0; i < elements.size(); i++) {
        SrcSimpleElement e = (SrcSimpleElement)elements.get(i);
        if (!e.deleted && kind.isInstance(e))
          list.add(e);
      }
    }
    return list;
  }

  /**
   * Forgets what was parsed, so that the next parse starts over.
   */
  void unparse() {
    parsed = false;
    parseOk = false;
    elements.clear();
    tree = null;
    parser = null;
  }

  void elementParse(SrcParser p) throws JotParseException {
    tree = p.getTree();
  }

  void elementParse() throws JotParseException {
  }

  /**
   * How the text of this element is parsed; -1 for text that is not parsed at all.
   */
  int textKind() {
    if (tag == CLASS || tag == INTERFACE || tag == INNER_CLASS)
      return SrcParser.FILE;
    if (tag == CATCH)
      return SrcParser.CATCH;
    if (tag >= EXPRESSION)
      return SrcParser.EXPRESSION;
    if (tag >= STATEMENT)
      return SrcParser.STATEMENT;
    if (tag == METHOD || tag == CONSTRUCTOR || tag == FIELD || tag == INIT_BLOCK)
      return SrcParser.MEMBER;
    return -1;
  }

  private String getWrapperClassName() {
    for (SrcSimpleElement e = parent; e != null; e = e.parent) {
      if (e instanceof SrcClassInterface && ((SrcClassInterface)e).srcName != null)
        return ((SrcClassInterface)e).srcName.getText();
    }
    return null;
  }

  /**
   * Makes sure the elements this one holds are there before it is changed.
   */
  void scanText() {
    parse();
  }

  void setModified() {
    SrcFile file = getSrcFile();
    if (file != null)
      file.modified = true;
  }

  // Elements

  void add(SrcSimpleElement element) {
    if (element == null)
      return;
    // A tree that starts inside the one before it (int a, b;) is not spliced on its own.
    if (!elements.isEmpty()) {
      SrcSimpleElement last = (SrcSimpleElement)elements.get(elements.size() - 1);
      if (element.buffer == buffer && last.buffer == buffer && last.outerStart < 0 && element.outerStart < 0
          && element.startPosition < last.endPosition)
        element.overlapped = true;
    }
    elements.add(element);
  }

  /**
   * Puts an element made from text into this one at a position of this one's buffer.
   */
  void insert(int index, SrcSimpleElement element, int anchor, String prefix, String suffix) {
    element.parent = this;
    element.outerStart = anchor;
    element.outerEnd = anchor;
    element.prefix = prefix;
    element.suffix = suffix;
    elements.add(Math.max(0, Math.min(index, elements.size())), element);
    setModified();
  }

  /**
   * Takes an element out; the line it stood on goes with it when nothing else is on that line.
   */
  void removeElement(SrcSimpleElement element) {
    if (element == null || !elements.contains(element))
      return;
    int start = element.outerStart();
    int end = element.outerEnd();
    if (isFloating(element) || start == end)
      elements.remove(element);
    else {
      element.outerStart = start;
      element.outerEnd = end;
      int s = start;
      while (s > startPosition && (buffer[s - 1] == ' ' || buffer[s - 1] == '\t'))
        s--;
      if (s > startPosition && buffer[s - 1] == '\n') {
        s--;
        if (s > startPosition && buffer[s - 1] == '\r')
          s--;
        // Between two blank lines, one of them goes too.
        int b = s;
        while (b > startPosition && (buffer[b - 1] == ' ' || buffer[b - 1] == '\t' || buffer[b - 1] == '\r'))
          b--;
        if (b > startPosition && buffer[b - 1] == '\n' && blankLineAt(end))
          s = b - 1;
        element.outerStart = s;
      }
      element.deleted = true;
    }
    setModified();
  }

  /**
   * Whether the line after pos is blank.
   */
  private boolean blankLineAt(int pos) {
    int newlines = 0;
    for (int i = pos; i < endPosition; i++) {
      if (buffer[i] == '\n') {
        if (++newlines == 2)
          return true;
      }
      else if (!Character.isWhitespace(buffer[i]))
        return false;
    }
    return false;
  }

  /**
   * Gives this element new text; the elements in it are parsed again from that text.
   */
  void replaceText(String newText) {
    if (outerStart < 0 && parent != null && buffer == parent.buffer) {
      outerStart = startPosition;
      outerEnd = endPosition;
    }
    int indent = getIndentLevel();
    text = newText;
    buffer = newText.toCharArray();
    startPosition = 0;
    endPosition = buffer.length;
    elements.clear();
    tree = null;
    parser = null;
    parsed = false;
    lineBase = 0;
    baseIndent = indent;
    setModified();
  }

  /**
   * An element with a buffer of its own and no place in this one's buffer.
   */
  boolean isFloating(SrcSimpleElement e) {
    return e.outerStart < 0 && e.buffer != buffer;
  }

  int outerStart() {
    return outerStart >= 0 ? outerStart : startPosition;
  }

  int outerEnd() {
    return outerEnd >= 0 ? outerEnd : endPosition;
  }

  /**
   * The element in this one that is where or holds it, or null.
   */
  SrcSimpleElement findChild(JotMarker where) {
    for (Object o = where; o instanceof SrcSimpleElement; o = ((SrcSimpleElement)o).parent) {
      if (((SrcSimpleElement)o).parent == this && elements.contains(o))
        return (SrcSimpleElement)o;
    }
    return null;
  }

  // Text

  void out(StringBuffer sb) {
    if (prefix != null)
      sb.append(prefix);
    outContent(sb);
    if (suffix != null)
      sb.append(suffix);
  }

  void outContent(StringBuffer sb) {
    int pos = startPosition;
    for (Iterator i = elements.iterator(); i.hasNext(); ) {
      SrcSimpleElement e = (SrcSimpleElement)i.next();
      if (e.overlapped)
        continue;
      if (isFloating(e)) {
        // Put in by a list operation with no place given: it goes where it stands in the list.
        if (!e.deleted)
          e.out(sb);
        continue;
      }
      int s = e.outerStart();
      if (s >= pos) {
        sb.append(buffer, pos, s - pos);
        pos = s;
      }
      pos = Math.max(pos, e.outerEnd());
      if (!e.deleted)
        e.out(sb);
    }
    if (endPosition > pos)
      sb.append(buffer, pos, endPosition - pos);
  }

  public String getText() {
    StringBuffer sb = new StringBuffer();
    outContent(sb);
    return sb.toString();
  }

  public String toString() {
    return getText();
  }

  // Places

  SrcFile getSrcFile() {
    SrcSimpleElement e = this;
    while (e.parent != null)
      e = e.parent;
    return e instanceof SrcFile ? (SrcFile)e : null;
  }

  /**
   * The indent, in columns, of the line this element starts on.
   */
  int getIndentLevel() {
    return lineIndent(startPosition);
  }

  int lineIndent(int pos) {
    int p = Math.min(Math.max(pos, 0), buffer.length);
    while (p > lineBase && buffer[p - 1] != '\n')
      p--;
    int column = p <= lineBase ? baseIndent : 0;
    for (; p < buffer.length && (buffer[p] == ' ' || buffer[p] == '\t'); p++)
      column = buffer[p] == '\t' ? (column / 8 + 1) * 8 : column + 1;
    return column;
  }

  /**
   * The indent of the elements a container holds: that of its first element, else one basic
   * offset in from the line it starts on.
   */
  int getChildIndent() {
    for (Iterator i = elements.iterator(); i.hasNext(); ) {
      SrcSimpleElement e = (SrcSimpleElement)i.next();
      if (!e.deleted && e.isItem())
        return e.getIndentLevel();
    }
    return JotCodeGen.addBasicOffset(lineIndent(startPosition));
  }

  /**
   * Whether this element is a member or statement of its container (and not a part of it, such
   * as a name).
   */
  boolean isItem() {
    return true;
  }

  /**
   * Puts a new member or statement into a container whose text is "{ ... }", before or after
   * where; with no where, at the start or the end.
   */
  void insertItem(SrcSimpleElement element, JotMarker where, boolean before, boolean blankLine) {
    String separator = (blankLine ? "\n\n" : "\n") + JotCodeGen.getIndent(getChildIndent());
    SrcSimpleElement at = findChild(where);
    int contentStart = contentStart();
    int first = -1;
    int last = -1;
    for (int i = 0; i < elements.size(); i++) {
      SrcSimpleElement e = (SrcSimpleElement)elements.get(i);
      if (e.isItem()) {
        if (first < 0)
          first = i;
        last = i;
      }
    }
    if (at != null && !before) {
      insert(elements.indexOf(at) + 1, element, at.outerEnd(), separator, null);
    }
    else if (at != null) {
      int anchor = at.prefix != null ? at.outerStart() : lineStart(at.outerStart());
      insert(elements.indexOf(at), element, anchor, separator, null);
    }
    else if (last >= 0 && !before) {
      SrcSimpleElement e = (SrcSimpleElement)elements.get(last);
      insert(last + 1, element, e.outerEnd(), separator, null);
    }
    else if (first >= 0) {
      // At the start: a blank line goes after the new item instead of before it.
      insert(first, element, contentStart, "\n" + JotCodeGen.getIndent(getChildIndent()), blankLine ? "\n" : null);
    }
    else {
      // An empty block: "{}" gets its closing brace onto a line of its own.
      boolean newline = false;
      for (int i = contentStart; i < endPosition; i++) {
        if (buffer[i] == '\n')
          newline = true;
      }
      String close = newline ? null : "\n" + JotCodeGen.getIndent(lineIndent(startPosition));
      int index = 0;
      for (int i = 0; i < elements.size(); i++) {
        if (((SrcSimpleElement)elements.get(i)).outerStart() <= contentStart)
          index = i + 1;
      }
      insert(index, element, contentStart, "\n" + JotCodeGen.getIndent(getChildIndent()), close);
    }
  }

  /**
   * Where the items of a container start: after its opening brace.
   */
  int contentStart() {
    int brace = find('{', startPosition, endPosition);
    return brace < endPosition ? brace + 1 : startPosition;
  }

  /**
   * The end of the line before pos when only blanks stand between, else pos.
   */
  int lineStart(int pos) {
    int p = pos;
    while (p > startPosition && (buffer[p - 1] == ' ' || buffer[p - 1] == '\t'))
      p--;
    if (p > startPosition && buffer[p - 1] == '\n') {
      p--;
      if (p > startPosition && buffer[p - 1] == '\r')
        p--;
      return p;
    }
    return pos;
  }

  /**
   * The index of where among this one's items, for comparing places; -1 if it is not in here.
   */
  int getComparableLocation(JotMarker where) {
    parse();
    SrcSimpleElement at = findChild(where);
    return at != null ? elements.indexOf(at) : -1;
  }

  // Scanning

  /**
   * The position after the blanks and comments at pos.
   */
  int skipBlanks(int pos, int end) {
    while (pos < end) {
      char c = buffer[pos];
      if (Character.isWhitespace(c))
        pos++;
      else if (c == '/' && pos + 1 < end && buffer[pos + 1] == '/') {
        while (pos < end && buffer[pos] != '\n')
          pos++;
      }
      else if (c == '/' && pos + 1 < end && buffer[pos + 1] == '*') {
        pos += 2;
        while (pos + 1 < end && !(buffer[pos] == '*' && buffer[pos + 1] == '/'))
          pos++;
        pos += 2;
      }
      else
        break;
    }
    return Math.min(pos, end);
  }

  /**
   * The position of the first c at pos or after that is outside comments, strings and
   * parentheses; end when there is none.
   */
  int find(char c, int pos, int end) {
    int depth = 0;
    while (pos < end) {
      pos = skipBlanks(pos, end);
      if (pos >= end)
        break;
      char x = buffer[pos];
      if (x == c && depth == 0)
        return pos;
      if (x == '(')
        depth++;
      else if (x == ')')
        depth--;
      else if (x == '"' || x == '\'') {
        pos++;
        while (pos < end && buffer[pos] != x) {
          if (buffer[pos] == '\\')
            pos++;
          pos++;
        }
      }
      pos++;
    }
    return end;
  }

  int identifierEnd(int pos, int end) {
    while (pos < end && Character.isJavaIdentifierPart(buffer[pos]))
      pos++;
    return pos;
  }

  /**
   * The identifier name in the range, as an element; null when it is not there.
   */
  SrcIdentifier findName(CharSequence name, char[] buffer, int start, int end) {
    String s = name.toString();
    int pos = start;
    while (pos < end) {
      pos = skipBlanks(pos, end);
      if (pos >= end)
        break;
      if (Character.isJavaIdentifierStart(buffer[pos])) {
        int e = identifierEnd(pos, end);
        if (s.length() == 0 || new String(buffer, pos, e - pos).equals(s))
          return new SrcIdentifier(this, buffer, pos, e);
        pos = e;
      }
      else
        pos++;
    }
    return null;
  }

  /**
   * The parameter list "( ... )" in the range, as an element.
   */
  SrcParameters findParens(char[] buffer, int start, int end) {
    int open = find('(', start, end);
    int depth = 0;
    int pos = open;
    while (pos < end) {
      pos = skipBlanks(pos, end);
      if (pos >= end)
        break;
      char c = buffer[pos];
      if (c == '(')
        depth++;
      else if (c == ')' && --depth == 0)
        break;
      else if (c == '"' || c == '\'') {
        pos++;
        while (pos < end && buffer[pos] != c) {
          if (buffer[pos] == '\\')
            pos++;
          pos++;
        }
      }
      pos++;
    }
    return new SrcParameters(this, buffer, open, Math.min(pos + 1, end));
  }

  /**
   * The index in a list of written type names of the one that the marker type names, written short
   * or with its package; -1 if none.
   */
  static int indexOfType(List names, JotMarker where) {
    if (where instanceof JotType) {
      String shortName = ((JotType)where).getShortName();
      for (int i = 0; i < names.size(); i++) {
        String n = ((String)names.get(i)).trim();
        if (n.equals(shortName) || n.endsWith("." + shortName))
          return i;
      }
    }
    return -1;
  }

  // JotMarker

  public int getStartPosition() {
    return startPosition;
  }

  public int getEndPosition() {
    return endPosition;
  }

  public JotSourceElement getParent() {
    return parent instanceof JotSourceElement ? (JotSourceElement)parent : null;
  }
}
