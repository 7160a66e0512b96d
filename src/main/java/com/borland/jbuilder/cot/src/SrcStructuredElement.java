package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotPragma;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Base of the source elements that parse their text: a scanner over the element's region of the
 * text, the list of sub-elements found, and the parsing of nested IDL definitions. An element
 * parses itself once, on the first call of parse(); a syntax error is recorded with the source
 * file and makes parse() answer false.
 */
abstract class SrcStructuredElement extends SrcBaseElement {

    // sub-elements in source order
    ArrayList elements = new ArrayList();
    // elements made for the further declarators of a declarator list, added beside this element
    ArrayList extraElements = new ArrayList();

    // scanner state: the current token, where it starts, and one past the character after it
    String aBasicToken = "";
    int tokenCode;
    int tokenStart;
    int tokenEnd;
    /** The first character of the next token, or -1 when the region is used up. */
    int aLookAhead = -1;
    int scanPosition;

    boolean parsed;
    boolean parsing;
    boolean parseOk;

    static final int KEYWORD = 0x1000000;
    static final int MODE = 0x2000000;

    static final String[] KEYWORDS = {
        "abstract", "any", "attribute", "boolean", "case", "char", "const", "context", "custom",
        "default", "double", "enum", "exception", "factory", "in", "inout", "interface", "long",
        "module", "out", "native", "Object", "octet", "oneway", "private", "public", "raises",
        "readonly", "sequence", "short", "string", "struct", "supports", "switch", "truncatable",
        "typedef", "union", "unsigned", "valuetype", "void", "wchar", "wstring", "fixed", "float",
        "local", "TRUE", "FALSE", "ValueBase",
    };

    /**
     * The code of an IDL keyword, 0 for any other token. The argument modes in, out and inout carry
     * the MODE flag.
     */
    static int keywordCode(String token) {
        for (int i = 0; i < KEYWORDS.length; i++) {
            if (KEYWORDS[i].equals(token)) {
                return (i == 14 || i == 15 || i == 19 ? MODE : KEYWORD) | i;
            }
        }
        return 0;
    }

    /**
     * Parses the element's region once. Elements made from a text of their own (new elements) are
     * parsed from that text.
     */
    protected boolean parse() {
        if (!parsed) {
            parsed = true;
            elements.clear();
            extraElements.clear();
            scanPosition = startPosition;
            parsing = true;
            try {
                elementParse();
                parseOk = true;
            }
            catch (SrcParseException e) {
                parseOk = false;
                SrcFile file = getSrcFile();
                if (file != null)
                    file.addError(e.getMessage(), e.position);
            }
            parsing = false;
        }
        return parseOk;
    }

    protected abstract void elementParse() throws SrcParseException;

    void add(SrcBaseElement element) {
        elements.add(element);
        if (!parsing)
            setModified();
    }

    protected void out(StringBuffer buffer) {
        if (!modified || text == null) {
            buffer.append(getText());
            return;
        }
        int pos = startPosition;
        int lastShared = -1;
        for (int i = 0; i < elements.size(); i++) {
            if (((SrcBaseElement)elements.get(i)).text == text)
                lastShared = i;
        }
        for (int i = 0; i < elements.size(); i++) {
            SrcBaseElement e = (SrcBaseElement)elements.get(i);
            if (i > lastShared && pos < endPosition) {
                // the original text ends before the elements added after it
                buffer.append(text.substring(pos, endPosition));
                pos = endPosition;
            }
            if (e.text == text && e.startPosition >= pos) {
                buffer.append(text.substring(pos, e.startPosition));
                pos = e.endPosition;
            }
            e.out(buffer);
        }
        if (pos < endPosition)
            buffer.append(text.substring(pos, endPosition));
    }

//------------------------------------------------------------------------------
//  hints of the elements that are hint containers
//------------------------------------------------------------------------------

    public CotHint getHint(String name) {
        return SrcTypeElement.findHint((CotHintContainer)this, name);
    }

    public CotHint[] getHints() {
        return getSrcFile().getHintIndex().getHints((CotHintContainer)this);
    }

    public void removeHint(CotHint hint) {
        getSrcFile().removeFileHint(hint);
    }

    public CotHint addHint(CotMarker mark, boolean lead, String name, String text) {
        return getSrcFile().addFileHint((CotHintContainer)this, mark, lead, name, text);
    }

//------------------------------------------------------------------------------
//  scanner
//------------------------------------------------------------------------------

    /** Skips whitespace and comments from p; returns the next position or endPosition. */
    int skipWhitespace(int p) {
        while (p < endPosition) {
            char c = text.charAt(p);
            if (Character.isWhitespace(c))
                p++;
            else if (c == '/' && p + 1 < endPosition && text.charAt(p + 1) == '/') {
                while (p < endPosition && text.charAt(p) != '\n')
                    p++;
            }
            else if (c == '/' && p + 1 < endPosition && text.charAt(p + 1) == '*') {
                int e = text.indexOf("*/", p + 2);
                p = (e < 0 || e + 2 > endPosition) ? endPosition : e + 2;
            }
            else
                break;
        }
        return p;
    }

    /** The end (exclusive) of the token starting at p. */
    int tokenEndAt(int p) {
        char c = text.charAt(p);
        if (Character.isLetterOrDigit(c) || c == '_') {
            boolean number = Character.isDigit(c);
            while (p < endPosition && (Character.isLetterOrDigit(text.charAt(p)) || text.charAt(p) == '_' || (number && text.charAt(p) == '.')))
                p++;
            return p;
        }
        if (c == '"' || c == '\'') {
            p++;
            while (p < endPosition && text.charAt(p) != c) {
                if (text.charAt(p) == '\\')
                    p++;
                p++;
            }
            return Math.min(p + 1, endPosition);
        }
        if (c == ':' && p + 1 < endPosition && text.charAt(p + 1) == ':')
            return p + 2;
        return p + 1;
    }

    void pushWhitespace() {
        scanPosition = skipWhitespace(scanPosition);
    }

    /**
     * Reads the next token of the region. At the end of the region the token is "" and aLookAhead
     * is -1.
     */
    String readToken(boolean skipWhitespace) {
        int p = skipWhitespace(scanPosition);
        if (p >= endPosition) {
            aBasicToken = "";
            tokenStart = endPosition;
            tokenEnd = endPosition + 1;
            scanPosition = endPosition;
            aLookAhead = -1;
            tokenCode = 0;
            return aBasicToken;
        }
        int e = tokenEndAt(p);
        tokenStart = p;
        tokenEnd = e + 1;
        scanPosition = e;
        int q = skipWhitespace(e);
        aLookAhead = q < endPosition ? text.charAt(q) : -1;
        aBasicToken = text.substring(p, e);
        tokenCode = keywordCode(aBasicToken);
        return aBasicToken;
    }

    String nextToken() {
        return readToken(true);
    }

    /** The next token, without moving on. */
    String peekToken() {
        int p = skipWhitespace(scanPosition);
        return p >= endPosition ? "" : text.substring(p, tokenEndAt(p));
    }

    void expect(String token) throws SrcParseException {
        String message = token.equals(";") ? Resources.getString(4) : token.equals("{") ? Resources.getString(2) :
                token.equals("=") ? Resources.getString(9) : token.equals("(") ? Resources.getString(7) : Resources.getString(0);
        parseError(aBasicToken.equals(token), message);
    }

    void expectOneOf(String token1, String token2) throws SrcParseException {
        parseError(aBasicToken.equals(token1) || aBasicToken.equals(token2), Resources.getString(0));
    }

    void expectIdentifier() throws SrcParseException {
        parseError(aBasicToken.length() > 0 && (Character.isLetter(aBasicToken.charAt(0)) || aBasicToken.charAt(0) == '_'),
                              Resources.getString(5));
    }

    /** Throws a SrcParseException with the message at the current token unless ok holds. */
    void parseError(boolean ok, String message) throws SrcParseException {
        if (!ok)
            throw new SrcParseException(message, tokenStart);
    }

    /**
     * The current token starts a type; reads the rest of it and returns its end (exclusive):
     * "unsigned long long", "sequence<...>", "string<10>", "fixed<9,2>", "::M::T".
     */
    int getTypeEnd() {
        int end = tokenEnd - 1;
        String t = aBasicToken;
        if (t.equals("unsigned")) {
            readToken(true);
            t = aBasicToken;
            end = tokenEnd - 1;
        }
        if (t.equals("long")) {
            String p = peekToken();
            if (p.equals("long") || p.equals("double")) {
                readToken(true);
                end = tokenEnd - 1;
            }
        }
        else if ((t.equals("sequence") || t.equals("string") || t.equals("wstring") || t.equals("fixed")) && aLookAhead == '<') {
            int depth = 0;
            do {
                readToken(true);
                if (aBasicToken.equals("<"))
                    depth++;
                else if (aBasicToken.equals(">"))
                    depth--;
                end = tokenEnd - 1;
            } while (depth > 0 && aBasicToken.length() > 0);
        }
        else {
            if (t.equals("::")) {
                readToken(true);
                end = tokenEnd - 1;
            }
            while (peekToken().equals("::")) {
                readToken(true);
                readToken(true);
                end = tokenEnd - 1;
            }
        }
        return end;
    }

    /** Reads a type from the next token on. */
    SrcTypeName parseTypeIdentifier() throws SrcParseException {
        nextToken();
        parseError(aBasicToken.length() > 0, Resources.getString(12));
        int start = tokenStart;
        int end = getTypeEnd();
        return new SrcTypeName(this, text, start, end);
    }

    /**
     * The current token is the first declarator. Reads its array bounds and any further
     * declarators after commas, whose text goes to the list. Returns the end of the first one.
     */
    int parseDeclarators(ArrayList extraDeclarators) throws SrcParseException {
        expectIdentifier();
        int end = readBounds();
        while (peekToken().equals(",")) {
            readToken(true);
            readToken(true);
            expectIdentifier();
            int start = tokenStart;
            int e = readBounds();
            extraDeclarators.add(SrcTypeName.normalize(text.substring(start, e)));
        }
        return end;
    }

    private int readBounds() {
        int end = tokenEnd - 1;
        while (peekToken().equals("[")) {
            while (readToken(true).length() > 0 && !aBasicToken.equals("]"))
                ;
            end = tokenEnd - 1;
        }
        return end;
    }

    /** Makes an element for each further declarator; the container adds them after this one. */
    void addExtraDeclarators(ArrayList extraDeclarators) {
        for (int i = 0; i < extraDeclarators.size(); i++) {
            SrcBaseElement e = newDeclarator((String)extraDeclarators.get(i));
            if (e != null)
                extraElements.add(e);
        }
    }

    SrcBaseElement newDeclarator(String declarator) {
        return null;
    }

    /**
     * Adds a pragma directive to this element, after the marker (or at the end) and returns it.
     */
    CotPragma addDirective(CotMarker aMarker, boolean searchBackwards, String pragmaText) {
        SrcPragmaElement pragma = new SrcPragmaElement(this, pragmaText);
        int index = aMarker != null ? elements.indexOf(aMarker) : -1;
        if (index >= 0) {
            elements.add(searchBackwards ? index : index + 1, pragma);
            setModified();
        }
        else
            add(pragma);
        pragma.parse();
        SrcFile file = getSrcFile();
        if (file != null)
            file.getHintIndex().invalidate();
        return pragma;
    }

//------------------------------------------------------------------------------
//  nested definitions
//------------------------------------------------------------------------------

    /**
     * The position of the ';' that ends the definition starting at p, counting nested brackets;
     * endPosition when there is none, or the position of a '}' that closes the enclosing body.
     */
    int findTerminator(int p) {
        int depth = 0;
        while (p < endPosition) {
            int q = skipWhitespace(p);
            if (q >= endPosition)
                return endPosition;
            if (q != p) {
                p = q;
                continue;
            }
            char c = text.charAt(p);
            if (c == '"' || c == '\'') {
                p = tokenEndAt(p);
                continue;
            }
            if (c == '{' || c == '(' || c == '[')
                depth++;
            else if (c == '}' || c == ')' || c == ']') {
                if (depth == 0)
                    return p;
                depth--;
            }
            else if (c == ';' && depth == 0)
                return p;
            p++;
        }
        return endPosition;
    }

    /** The end of the line starting at p, without the line break. */
    int lineEnd(int p) {
        while (p < endPosition && text.charAt(p) != '\n' && text.charAt(p) != '\r')
            p++;
        return p;
    }

    /** The kinds of definitions a body holds: 0 file or module, 1 interface, 2 value type. */
    int bodyKind() {
        return 0;
    }

    /**
     * Reads definitions up to the end of the region, or up to the closing '}' of a body, and adds
     * an element for each. A definition that is unknown or does not parse is recorded as an error
     * and skipped up to its ';'.
     */
    void parseDefinitions(boolean inBraces) throws SrcParseException {
        while (true) {
            int p = skipWhitespace(scanPosition);
            if (p >= endPosition) {
                scanPosition = endPosition;
                tokenStart = endPosition;
                parseError(!inBraces, Resources.getString(3));
                return;
            }
            if (text.charAt(p) == '#') {
                int e = lineEnd(p);
                SrcPragmaElement directive = new SrcPragmaElement(this, text, p, e);
                elements.add(directive);
                directive.parse();
                scanPosition = e;
                continue;
            }
            readToken(true);
            if (aBasicToken.equals("}")) {
                if (inBraces)
                    return;
                parseError(false, Resources.getString(0));
            }
            if (aBasicToken.equals(";"))
                continue;
            int start = tokenStart;
            int end = findTerminator(start);
            SrcStructuredElement element = null;
            try {
                element = newDefinition(start, end);
            }
            catch (SrcParseException e) {
                SrcFile file = getSrcFile();
                if (file != null)
                    file.addError(e.getMessage(), e.position);
            }
            if (element != null && element.parse()) {
                elements.add(element);
                elements.addAll(element.extraElements);
            }
            scanPosition = end < endPosition && text.charAt(end) == ';' ? end + 1 : end;
            if (end < endPosition && text.charAt(end) == '}' && !inBraces) {
                tokenStart = end;
                parseError(false, Resources.getString(4));
            }
        }
    }

    /**
     * The element for the definition in [start, end), by its leading keywords; null for forward
     * declarations and definitions this model skips (native types, factories).
     */
    SrcStructuredElement newDefinition(int start, int end) throws SrcParseException {
        String first = aBasicToken;
        String second = peekToken();
        String kind = first;
        if (first.equals("abstract") || first.equals("local") || first.equals("custom"))
            kind = second;
        boolean hasBody = text.substring(start, end).indexOf('{') >= 0;
        if (kind.equals("module"))
            return new ModuleElement(this, text, start, end);
        if (kind.equals("interface"))
            return hasBody ? new InterfaceElement(this, text, start, end, false) : null;
        if (kind.equals("valuetype"))
            return hasBody ? new InterfaceElement(this, text, start, end, true) : null;
        if (kind.equals("struct") || kind.equals("exception"))
            return hasBody ? new StructElement(this, text, start, end) : null;
        if (kind.equals("union"))
            return hasBody ? new UnionElement(this, text, start, end) : null;
        if (kind.equals("enum"))
            return new EnumElement(this, text, start, end);
        if (kind.equals("typedef"))
            return new AliasElement(this, text, start, end);
        if (kind.equals("const"))
            return new ConstElement(this, text, start, end);
        if (kind.equals("native") || kind.equals("factory"))
            return null;
        if (bodyKind() > 0) {
            if (first.equals("readonly") || first.equals("attribute"))
                return new AttributeElement(this, text, start, end);
            if (bodyKind() == 2 && (first.equals("public") || first.equals("private")))
                return new StateMemberElement(this, text, start, end);
            return new OperationElement(this, text, start, end);
        }
        parseError(false, Resources.getString(6));
        return null;
    }

    /** Reads "{" and the definitions of a body up to its "}". */
    void parseBody() throws SrcParseException {
        nextToken();
        expect("{");
        parseDefinitions(true);
    }

    SrcStructuredElement(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }

    SrcStructuredElement(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }

    SrcStructuredElement(SrcBaseElement aParent, InputStream aStream) throws IOException {
        super(aParent, aStream);
    }
}
