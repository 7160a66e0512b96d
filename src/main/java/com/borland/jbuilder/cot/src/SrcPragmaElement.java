package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.util.StringEscaping;

import java.util.ArrayList;

/**
 * A preprocessor line of the source: "#include", or "#pragma" with its kind. The pragmas the
 * model reads are:
 * <pre>
 * #pragma prefix "prefix"
 * #pragma ID scoped_name "id"
 * #pragma version scoped_name major.minor
 * #pragma hint scoped_name[.member] name="value" {name="value"}
 * </pre>
 */
class SrcPragmaElement extends SrcStructuredElement implements CotPragma {
    String directive = "";
    String kind = "";
    String target;
    String value;
    ArrayList hints = new ArrayList();

    protected void elementParse() throws SrcParseException {
        hints.clear();
        target = null;
        value = null;
        pushWhitespace();
        // A line that does not start with '#' fails here, and the error is reported at the current
        // tokenStart.
        parseError(scanPosition < endPosition && text.charAt(scanPosition) == '#', Resources.getString(0));
        scanPosition++;
        directive = nextToken();
        if (directive.equals("include")) {
            String rest = text.substring(scanPosition, endPosition).trim();
            // The first and last characters are dropped, which strips both "x.idl" and <x.idl> to
            // x.idl.
            if (rest.length() >= 2 && (rest.charAt(0) == '"' || rest.charAt(0) == '<'))
                rest = rest.substring(1, rest.length() - 1);
            value = rest;
        }
        else if (directive.equals("pragma")) {
            kind = nextToken();
            if (kind.equals("prefix")) {
                value = stringValue(nextToken());
            }
            else if (kind.equals("ID") || kind.equals("version") || kind.equals("hint")) {
                target = readTarget();
                if (kind.equals("ID"))
                    value = stringValue(nextToken());
                else if (kind.equals("version"))
                    value = nextToken();
                else {
                    while (!peekToken().equals("")) {
                        nextToken();
                        int start = tokenStart;
                        nextToken();
                        expect("=");
                        nextToken();
                        // The hint spans from the name token to the end of the value token, so
                        // javaName="x" becomes one element.
                        HintElement hint = new HintElement(this, text, start, tokenEnd - 1);
                        elements.add(hint);
                        hints.add(hint);
                        hint.parse();
                    }
                }
            }
        }
    }

    /** A scoped name possibly followed by ".member", as written up to the next blank. */
    private String readTarget() {
        // The target is read up to whitespace instead of by tokens, because the scanner would
        // split "::M::S.a" at each "::" and ".".
        int p = skipWhitespace(scanPosition);
        int e = p;
        while (e < endPosition && !Character.isWhitespace(text.charAt(e)))
            e++;
        scanPosition = e;
        return text.substring(p, e);
    }

    /**
     * A quoted token loses its quotes and has its escapes resolved, while an unquoted one is
     * returned unchanged.
     */
    private static String stringValue(String token) {
        if (token.length() >= 2 && token.charAt(0) == '"')
            return StringEscaping.unescapeString(token.substring(1, token.length() - 1));
        return token;
    }

    boolean isPragma(String aKind) {
        return parse() && directive.equals("pragma") && kind.equals(aKind);
    }

    boolean isInclude() {
        return parse() && directive.equals("include");
    }

    SrcPragmaElement(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }

    SrcPragmaElement(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }
}
