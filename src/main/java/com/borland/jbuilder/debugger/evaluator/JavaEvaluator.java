/*
 * Evaluates watch, tooltip, breakpoint condition and modify requests against a suspended JDI
 * thread, and keeps the Variable behind the last result so it can be changed afterwards.
 * evaluateExpression is the hub. Literals are parsed locally. Names and dotted or indexed paths
 * are resolved frame by frame through locals, fields, outer instances and static fields of loaded
 * classes. Text with operators is compiled into a small class that runs in this process and asks
 * back for the names it needs. State carries across calls: currentVariable is set by the lookups
 * and read by canModify, modifyValue and modify, errorOccurred passes failure between the lookup
 * helpers, and caches hold the class map, compiled expressions and the last tooltip.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.compiler.frontend.JavaCompiler;
import com.borland.compiler.frontend.JavaMaker;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.loader.ByteArrayClassLoader;
import com.borland.compiler.loader.IExpression;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.jbuilder.build.UrlStorage;
import com.borland.jbuilder.debugger.ArrayComponentVariable;
import com.borland.jbuilder.debugger.ErrorValue;
import com.borland.jbuilder.debugger.ExpressionValue;
import com.borland.jbuilder.debugger.FieldVariable;
import com.borland.jbuilder.debugger.PrimitiveTreeNode;
import com.borland.jbuilder.debugger.ReferenceTreeNode;
import com.borland.jbuilder.debugger.StackFrameVariable;
import com.borland.jbuilder.debugger.StaticFieldVariable;
import com.borland.jbuilder.debugger.ThisVariable;
import com.borland.jbuilder.debugger.Variable;
import com.borland.jbuilder.debugger.WatchDescriptor;
import com.borland.jbuilder.debugger.WatchReferenceVariable;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.Field;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.TypeComponent;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class JavaEvaluator extends Evaluator {
    /**
     * Class object used as the lock in compileToStorage, loaded on first use; being static, it is
     * shared by every JavaEvaluator instance.
     */
    static Class class$com$borland$compiler$symtab$Proj;
    /**
     * Variable behind the most recent lookup or expression. The find helpers and
     * evaluateExpression write it; canModify, modifyValue, modify and evaluate(WatchDescriptor)
     * read it.
     */
    private Variable currentVariable;
    /**
     * Failure flag shared by the lookup helpers and evaluatePath; each helper sets it on a miss,
     * and evaluatePath clears it at its start.
     */
    private boolean errorOccurred;
    /**
     * Chooses which text currentErrorMessage returns: true for evaluate, tooltip and condition
     * calls, false for watch descriptor evaluation.
     */
    private boolean evaluating;
    /**
     * Set by evaluate(String, ThreadReference) when it caught an exception, so modify can tell an
     * error text from a value.
     */
    private boolean evalFailed;
    private JBProject project;
    /**
     * Together with the next four fields this is the key of a one-entry tooltip cache, and
     * cachedValue is the answer on a hit; a null cachedExpression never matches, which is how
     * clearTooltipCache empties it.
     */
    private String cachedExpression;
    private String cachedClassName;
    private String cachedMethodName;
    private String cachedMethodSignature;
    private String cachedThreadName;
    private String cachedValue;
    private String tempClassName;
    private String loaderPackageName;
    private String tempClassSimpleName;
    /**
     * Compiled expression bytes keyed by expression, source name, method name and signature, so a
     * repeated expression in the same method skips the compiler.
     */
    private Hashtable compiledCache;
    /**
     * Maps dotted class names to ReferenceType; it is filled from allClasses on the first findType
     * after construction or reset.
     */
    private Hashtable classesByName;
    /**
     * Set when a lookup resolves a static field; evaluateDescriptorFrame clears it before
     * evaluating and checks it afterwards.
     */
    private boolean staticFieldFound;
    /**
     * Created together with jotPackages on the first compile and dropped after a compile error, so
     * the next compile starts with a fresh compiler.
     */
    private EvaluatorHelper helper;
    private VirtualMachine virtualMachine;
    /**
     * Part of the name after the class prefix matched by findType in non-exact mode; it is only
     * written on a match and is read by evaluateName right after.
     */
    private String remainingName;
    private JotPackages jotPackages;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String currentErrorMessage() {
        return this.evaluating ? EvaluatorMessages.getMessage(3) : EvaluatorMessages.getMessage(0);
    }

    /**
     * A null value takes the reference path. A value that is neither a reference nor a primitive
     * yields null, which evaluatePath passes on as its result.
     */
    private String valueToString(Value val) {
        String result = null;
        if (val == null || val instanceof ObjectReference) {
            result = ReferenceTreeNode.toString((ObjectReference)val);
        } else if (val instanceof PrimitiveValue) {
            result = PrimitiveTreeNode.toString(val, false);
        }
        return result;
    }

    /**
     * Returns the topmost frame whose declaring type, with '$' turned into '.', equals className.
     * It returns null when no frame matches or when the thread is not suspended, as the caught
     * IncompatibleThreadStateException signals.
     */
    private StackFrame findFrame(String className, ThreadReference thread) {
        StackFrame result = null;
        try {
            List frames = thread.frames();
            int n = frames.size();
            for (int i = 0; i < n; ++i) {
                StackFrame frame = (StackFrame)frames.get(i);
                Location loc = frame.location();
                if (!this.toDottedName(loc.declaringType().name()).equals(className)) continue;
                result = frame;
                break;
            }
        } catch (IncompatibleThreadStateException e) {
        }
        return result;
    }

    /**
     * Converts JDI nested class names to source form so they compare with dotted names in
     * expressions; "a.Outer$Inner" becomes "a.Outer.Inner".
     */
    private String toDottedName(String internalName) {
        if (internalName.indexOf(36) != -1) {
            internalName = internalName.replace('$', '.');
        }
        return internalName;
    }

    /**
     * With exact set, the whole name is looked up. Otherwise dotted prefixes are tried from
     * shortest to longest, and the first loaded class wins, with the rest of the name stored in
     * remainingName. A name without a dot yields null in non-exact mode.
     */
    private ReferenceType findType(String name, boolean exact) {
        List rts;
        int i;
        ReferenceType result = null;
        // The map is built once from every class loaded in the target VM; classes loaded later are
        // not seen until reset clears it.
        if (this.classesByName.isEmpty()) {
            rts = this.virtualMachine.allClasses();
            i = rts.size();
            for (int j = 0; j < i; ++j) {
                ReferenceType rt = (ReferenceType)rts.get(j);
                this.classesByName.put(this.toDottedName(rt.name()), rt);
            }
        }
        if (exact) {
            result = (ReferenceType)this.classesByName.get(name);
        } else {
            i = name.indexOf(46);
            if (i != -1) {
                // try ever longer dotted prefixes until one names a loaded class
                do {
                    // For "java.lang.Integer.MAX_VALUE" the prefixes "java" and "java.lang" miss,
                    // and "java.lang.Integer" hits if that class is loaded, leaving remainingName
                    // as "MAX_VALUE".
                    String className = name.substring(0, i);
                    ReferenceType candidate = (ReferenceType)this.classesByName.get(className);
                    result = candidate;
                    if (candidate == null) {
                        i = name.indexOf(".", i + 1);
                        continue;
                    }
                    this.remainingName = name.substring(i + 1);
                    // A match ends the loop here; a miss ends it once indexOf finds no further
                    // dot, leaving result null.
                    i = -1;
                } while (i != -1);
            }
        }
        return result;
    }

    /**
     * Resolves one name in a frame. "this" gives the frame's object; other names are tried as
     * visible locals first and then as fields of this through findField. currentVariable is set on
     * success; any miss, including "this" in a static frame, sets errorOccurred and returns null.
     */
    private Value findVariable(StackFrame frame, String name) {
        try {
            if (name.equals("this")) {
                ObjectReference thisO = frame.thisObject();
                if (thisO != null) {
                    this.currentVariable = new ThisVariable(frame);
                    return thisO;
                }
            } else {
                // visibleVariables throws when the class has no local variable information, and
                // this inner catch lets the search continue with fields.
                try {
                    List lvs = frame.visibleVariables();
                    int n = lvs.size();
                    for (int i = 0; i < n; ++i) {
                        LocalVariable lv = (LocalVariable)lvs.get(i);
                        if (!lv.name().equals(name)) continue;
                        this.currentVariable = new StackFrameVariable(frame, lv);
                        return frame.getValue(lv);
                    }
                } catch (Exception e) {
                }
                ObjectReference thisO = frame.thisObject();
                if (thisO != null) {
                    // findField reports its own failure, so its result is returned directly
                    // without the error path below.
                    return this.findField(thisO, name);
                }
            }
        } catch (Exception e) {
        }
        this.errorOccurred = true;
        return null;
    }

    /**
     * Only static fields visible in type, inherited ones included, are considered; a
     * StaticFieldVariable is recorded so the field can be modified later.
     */
    private Value findStaticField(ReferenceType type, String name) {
        try {
            List fs = type.visibleFields();
            int n = fs.size();
            for (int i = 0; i < n; ++i) {
                Field f = (Field)fs.get(i);
                if (!f.isStatic() || !f.name().equals(name)) continue;
                this.staticFieldFound = true;
                this.currentVariable = new StaticFieldVariable(type, f);
                return type.getValue(f);
            }
        } catch (Exception e) {
        }
        this.errorOccurred = true;
        return null;
    }

    /**
     * Matches a field by name whether or not it is static, and raises staticFieldFound on a static
     * hit. It serves bare names in a frame, so it also walks outward through enclosing instances.
     */
    private Value findField(ObjectReference object, String name) {
        try {
            List fs = object.referenceType().visibleFields();
            int n = fs.size();
            for (int i = 0; i < n; ++i) {
                Field f = (Field)fs.get(i);
                if (!f.name().equals(name)) continue;
                if (f.isStatic()) {
                    this.staticFieldFound = true;
                    this.currentVariable = new StaticFieldVariable(object.referenceType(), f);
                } else {
                    this.currentVariable = new FieldVariable(object, f);
                }
                return object.getValue(f);
            }
            // not found here: continue the search in the enclosing instance
            for (int i = n - 1; i >= 0; --i) {
                Field f = (Field)fs.get(i);
                // A field named this$0 is taken to hold the enclosing object. Recursing on it lets
                // a bare name in an inner class reach the outer object's fields, and a null outer
                // reference ends in the catch below.
                if (!f.name().equals("this$0")) continue;
                return this.findField((ObjectReference)object.getValue(f), name);
            }
        } catch (Exception e) {
        }
        this.errorOccurred = true;
        return null;
    }

    /**
     * Performs the same match as findField but without the outer-instance fallback. evaluatePath
     * uses it for members after a dot, where only the object's own type applies.
     */
    private Value findInstanceField(ObjectReference object, String name) {
        try {
            List fs = object.referenceType().visibleFields();
            int n = fs.size();
            for (int i = 0; i < n; ++i) {
                Field f = (Field)fs.get(i);
                if (!f.name().equals(name)) continue;
                if (f.isStatic()) {
                    this.staticFieldFound = true;
                    this.currentVariable = new StaticFieldVariable(object.referenceType(), f);
                } else {
                    this.currentVariable = new FieldVariable(object, f);
                }
                return object.getValue(f);
            }
        } catch (Exception e) {
        }
        this.errorOccurred = true;
        return null;
    }

    /**
     * A non-numeric index or one outside the array throws to the caller, instead of setting
     * errorOccurred.
     */
    private Value getArrayElement(ArrayReference array, String index) throws Exception {
        int n = Integer.parseInt(index);
        this.currentVariable = new ArrayComponentVariable(array, n);
        return array.getValue(n);
    }

    /**
     * Resolves a path of names, member dots and array indexes. The path starts from a local or
     * field of frame, or from a static field of type when one is given. It returns the value's
     * text, or null. A failed first name, or a null met on the way, returns null so evaluateName
     * can retry the path as a class member. An unmatched later segment or a failed Outer.this
     * lookup throws instead.
     */
    private String evaluatePath(String path, StackFrame frame, ReferenceType type) throws Exception {
        String result = null;
        boolean canThrow = false;
        Value value = null;
        this.errorOccurred = false;
        // A path with neither a dot nor a bracket is a single name and takes the branches at the
        // end.
        if (path.indexOf(46) != -1 || path.indexOf(91) != -1) {
            String nextToken;
            // Delimiters come back as tokens, so "obj.items[2].name" splits into obj . items [ 2 ]
            // . name.
            StringTokenizer parser = new StringTokenizer(path, ".[]", true);
            String token = parser.nextToken().trim();
            if (type != null) {
                value = this.findStaticField(type, token);
            } else {
                // Appending a dot lets a path ending in ".this" match as well. For
                // "Outer.this.count" the index is 5, and the frame searched for is the topmost one
                // whose class name equals "Outer".
                int thisIndex = (path + ".").indexOf(".this.");
                if (thisIndex != -1) {
                    canThrow = true;
                    StackFrame outerFrame = this.findFrame(path.substring(0, thisIndex), frame.thread());
                    if (outerFrame != null) {
                        // Skips the class-name tokens up to "this", so the outer frame's this
                        // object becomes the starting value.
                        do {
                            token = parser.nextToken().trim();
                        } while (!token.equals("this") && parser.hasMoreTokens());
                        value = this.findVariable(outerFrame, token);
                    }
                } else {
                    value = this.findVariable(frame, token);
                }
            }
            // Each pass consumes one segment. failed starts true and is cleared only when the
            // segment resolves, so a trailing delimiter as in "a." or an index into a non-array
            // ends the loop with an error.
            while (!this.errorOccurred && parser.hasMoreTokens()) {
                boolean failed;
                // canThrow keeps its value from the previous pass, so a null met after a resolved
                // segment makes the method return null rather than throw.
                if (value == null) {
                    this.errorOccurred = true;
                    continue;
                }
                failed = true;
                nextToken = parser.nextToken().trim();
                if (parser.hasMoreTokens()) {
                    String indexToken;
                    int i;
                    if (value instanceof ArrayReference) {
                        if (nextToken.equals("[")) {
                            // i counts open brackets and reaches 0 only when the matching "]" has
                            // been read.
                            i = 1;
                            indexToken = parser.nextToken().trim();
                            // An index that starts with an identifier is an expression of its own.
                            // Tokens are gathered up to the matching bracket and evaluated through
                            // evaluateName; for "a[idx[0]]" the inner "[" raises the count to 2,
                            // and the gathered index is "idx[0]".
                            if (Character.isJavaIdentifierStart(indexToken.charAt(0))) {
                                while (i > 0 && parser.hasMoreTokens()) {
                                    String bracketToken = parser.nextToken().trim();
                                    // Only the bracket that closes the outer index is dropped;
                                    // every other token, nested brackets included, is appended.
                                    if (bracketToken.equals("]") && --i == 0) continue;
                                    if (bracketToken.equals("[")) {
                                        ++i;
                                    }
                                    indexToken = indexToken + bracketToken;
                                }
                                indexToken = this.evaluateName(indexToken, frame);
                            } else if (parser.hasMoreTokens()) {
                                String bracketToken = parser.nextToken().trim();
                                if (bracketToken.equals("]")) {
                                    --i;
                                }
                            }
                            // Without a matched bracket the element is not read, and the segment
                            // counts as failed.
                            if (i == 0) {
                                value = this.getArrayElement((ArrayReference)value, indexToken);
                                failed = false;
                            }
                        }
                    } else if (value instanceof ObjectReference && nextToken.equals(".")) {
                        indexToken = parser.nextToken().trim();
                        value = this.findInstanceField((ObjectReference)value, indexToken);
                        failed = this.errorOccurred;
                    }
                }
                this.errorOccurred = failed;
                canThrow = failed;
            }
        } else if (type != null) {
            value = this.findStaticField(type, path);
        } else {
            value = this.findVariable(frame, path);
        }
        // On error the result stays null unless canThrow asks for an exception; otherwise the
        // final value is rendered.
        if (this.errorOccurred) {
            if (canThrow) {
                throw new Exception(this.currentErrorMessage());
            }
        } else {
            result = this.valueToString(value);
        }
        return result;
    }

    private String decodeUnicodeEscapes(String text) {
        char[] inBuf = text.toCharArray();
        char[] outBuf = inBuf;
        int numChars = inBuf.length;
        int i = 0;
        int j = 0;
        for (; i < numChars; ++j, ++i) {
            if (inBuf[i] == '\\') {
                // An escape needs four characters after the u. Any other backslash pair is copied
                // as a pair, so an escaped backslash is not read as the start of an escape.
                if (i + 5 < numChars && inBuf[i + 1] == 'u') {
                    try {
                        outBuf[j] = (char)Integer.parseInt(new String(inBuf, i + 2, 4), 16);
                        i += 5;
                    } catch (Exception e) {
                        // keep a malformed escape as it is
                        for (int k = 0; k < 5; ++k) {
                            // Copies the backslash, the u and three more characters, and the line
                            // after copies the last one, so all six remain.
                            outBuf[j++] = inBuf[i++];
                        }
                        outBuf[j] = inBuf[i];
                    }
                    continue;
                }
                outBuf[j] = inBuf[i++];
                if (i >= numChars) continue;
                outBuf[++j] = inBuf[i];
                continue;
            }
            outBuf[j] = inBuf[i];
        }
        return new String(outBuf, 0, j);
    }

    // true when the expression holds no operator, or is just a signed number
    private boolean isSimpleExpression(String expr) {
        // '.' and '[' are not in this list, so member and index paths count as simple and are
        // resolved without compiling. "-2.5" has a leading '-' and parses whole, giving true; "-x"
        // and "a-1" give false.
        char[] complexChars = new char[]{'(', '+', '-', '!', '~', '*', '/', '%', '<', '>', '=', '&', '^', '|', '?'};
        int n = complexChars.length;
        for (int i = 0; i < n; ++i) {
            int j = expr.indexOf(complexChars[i]);
            if (j == -1) continue;
            if (j == 0 && (complexChars[i] == '-' || complexChars[i] == '+')) {
                try {
                    Double.parseDouble(expr);
                    return true;
                } catch (Exception e) {
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Compiles expr into the bytes of the temporary class, in the context of the source file of
     * the frame's declaring type at the frame's line. It returns null when no source URL is found,
     * and throws with the compiler's message when compilation fails.
     */
    private Storage compileToStorage(String expr, Location location, String key) throws Exception {
        ByteArrayStore result = null;
        // The lock is shared by every JavaEvaluator, so only one of them drives the compiler at a
        // time.
        synchronized (class$com$borland$compiler$symtab$Proj == null ? (class$com$borland$compiler$symtab$Proj = JavaEvaluator.classForName("com.borland.compiler.symtab.Proj")) : class$com$borland$compiler$symtab$Proj) {
            if (this.helper == null) {
                this.jotPackages = this.project.getJotPackages();
                this.helper = new EvaluatorHelper();
                JavaCompiler compiler = new JavaCompiler();
                JavaMaker maker = new JavaMaker(this.helper, compiler);
                this.helper.init(maker, this.project);
            }
            Url sourceUrl = this.jotPackages.getUrl(location.declaringType().name(), 2);
            if (sourceUrl != null) {
                UrlStorage dumUrl = new UrlStorage(sourceUrl);
                result = new ByteArrayStore(null, key);
                String message = this.helper.compileExpression(this.loaderPackageName, this.tempClassSimpleName, expr, dumUrl, location.lineNumber(), result);
                // A non-null message is a compile error. The maker graph is closed and the helper
                // dropped, so the next expression gets a new compiler.
                if (message != null) {
                    this.helper.getMaker().closeGraph(null, null);
                    this.helper = null;
                    // Keeps only the text after the first ':' that follows a '#'. A message
                    // without '#', or with no ':' after it, stays whole, because substring(0)
                    // returns it unchanged.
                    int startOfMessage = message.indexOf(35);
                    if (startOfMessage != -1) {
                        startOfMessage = message.indexOf(58, startOfMessage);
                        message = message.substring(startOfMessage + 1);
                    }
                    throw new Exception(message);
                }
            }
            return result;
        }
    }

    /**
     * Runs an expression that has operators. Its compiled class comes from compiledCache or
     * compileToStorage and is loaded and evaluated through IExpression in this process, so the
     * computation happens in the debugger rather than in the target VM, with target values passed
     * in as text.
     */
    private String evaluateCompiled(String expr, StackFrame frame) throws Exception {
        Location loc = frame.location();
        TypeComponent method = loc.method();
        // Cache key: for "a+b" in method run with signature "()V" of Foo.java it is
        // "a+bFoo.javarun()V".
        String name = expr + loc.sourceName() + method.name() + method.signature();
        Storage dumStor = (Storage)this.compiledCache.get(name);
        if (dumStor == null) {
            // A null result, when no source was found, is not cached, so the next call tries
            // again.
            dumStor = this.compileToStorage(expr, loc, name);
            if (dumStor != null) {
                this.compiledCache.put(name, dumStor);
            }
        }
        if (dumStor != null) {
            // A new loader is created on each call because every compiled expression is defined
            // under the same class name, tempClassName.
            ByteArrayClassLoader loader = new ByteArrayClassLoader();
            loader.add(this.tempClassName, dumStor.read());
            Class clazz = loader.loadClass(this.tempClassName, true);
            Object e = clazz.newInstance();
            IExpression ie = (IExpression)e;
            EvaluatorContext ctx = new EvaluatorContext();
            Vector names = new Vector(10, 5);
            Vector values = new Vector(10, 5);
            names.removeAllElements();
            values.removeAllElements();
            ctx.setVectors(names, values);
            // On the first pass values is empty, and the expression adds to names each name it
            // needs from the target.
            Object o = ie.eval(ctx);
            int i = names.size();
            if (i != 0) {
                // resolve the names the expression asked for, then evaluate again
                for (int j = 0; j < i; ++j) {
                    // Each name is resolved in the frame, and its text is appended to values in
                    // the same order. A result wrapped in matching double or single quotes loses
                    // them, and a name that cannot be resolved throws out of the whole evaluation.
                    String temp = this.evaluateName((String)names.elementAt(j), frame);
                    char c = temp.charAt(0);
                    int length = temp.length();
                    if ((c == '\"' || c == '\'') && temp.charAt(length - 1) == c) {
                        temp = temp.substring(1, length - 1);
                    }
                    values.addElement(temp);
                }
                o = ie.eval(ctx);
            }
            // The result becomes an ExpressionVariable, so modify converts its text rather than
            // copying a JDI value from it.
            ExpressionValue eValue = new ExpressionValue(o.toString());
            this.currentVariable = new ExpressionVariable(expr, eValue);
            // String results come back quoted; modify strips the quotes again before mirroring a
            // string into the target.
            return o instanceof String ? "\"" + o.toString() + "\"" : o.toString();
        }
        throw new Exception(this.currentErrorMessage());
    }

    /**
     * Resolves a name or path that starts with an identifier, retrying it as a class member when
     * the plain lookup returns null. For "java.lang.Integer.MAX_VALUE" in another class's method,
     * the local and static-field attempts fail, and findType supplies java.lang.Integer with
     * remainder "MAX_VALUE" when that class is loaded.
     */
    private String evaluateName(String name, StackFrame frame) throws Exception {
        String result = this.evaluatePath(name, frame, null);
        if (result == null && !name.equals("this")) {
            String className = this.toDottedName(frame.location().declaringType().name());
            ObjectReference thisObj = frame.thisObject();
            // A static frame has no this, so the frame's class is found by name among the loaded
            // classes.
            ReferenceType rt = thisObj == null ? this.findType(className, true) : thisObj.referenceType();
            // A name qualified with the frame's own class, such as "Foo.count" inside Foo, is
            // evaluated as the static path "count" on that class.
            if (name.startsWith(className + ".")) {
                int prefixLength = className.length();
                String remainder = name.substring(prefixLength + 1);
                if (rt != null) {
                    result = this.evaluatePath(remainder, frame, rt);
                }
            } else {
                // Otherwise the whole path is tried as a static field of the current class, then
                // as a path through a loaded class named by its dotted prefix.
                if (rt != null) {
                    result = this.evaluatePath(name, frame, rt);
                }
                if (result == null && (rt = this.findType(name, false)) != null) {
                    result = this.evaluatePath(this.remainingName, frame, rt);
                }
            }
        }
        // Every failure ends in an exception, so callers of evaluateName never receive null.
        if (result == null) {
            throw new Exception(this.currentErrorMessage());
        }
        return result;
    }

    /**
     * Classifies the trimmed text and produces its display string. currentVariable first becomes
     * an ExpressionVariable of the text, so literals stay unmodifiable, while successful lookups
     * replace it with the real variable.
     */
    private String evaluateExpression(String expr, StackFrame frame) throws Exception {
        String result = expr = expr.trim();
        ExpressionValue eValue = new ExpressionValue(result);
        this.currentVariable = new ExpressionVariable(result, eValue);
        // Empty input returns empty text rather than an error.
        if (result.equals("")) {
            return result;
        }
        if (this.isSimpleExpression(expr)) {
            if (!(expr.equals("true") || expr.equals("false") || expr.equals("null"))) {
                if (expr.charAt(0) == '\'') {
                    PrimitiveTreeNode.parseChar(expr);
                } else if (expr.charAt(0) == '\"') {
                    // A string literal is reparsed by ReferenceTreeNode.parseString and quoted
                    // again.
                    result = '\"' + ReferenceTreeNode.parseString(expr) + '\"';
                } else {
                    // Escapes are decoded before the first character is classified, so an escaped
                    // letter counts as an identifier start.
                    if (expr.indexOf("\\u") != -1) {
                        expr = this.decodeUnicodeEscapes(expr);
                    }
                    if (Character.isJavaIdentifierStart(expr.charAt(0))) {
                        result = this.evaluateName(expr, frame);
                    } else if (expr.indexOf(46) != -1 || expr.indexOf(101) != -1 || expr.indexOf(69) != -1) {
                        Double temp = Double.valueOf(expr);
                        result = temp.toString();
                    } else {
                        Long temp = Long.valueOf(expr);
                        result = temp.toString();
                    }
                }
            }
        } else {
            result = this.evaluateCompiled(expr, frame);
        }
        return result;
    }

    /**
     * Finds the thread by name and group, searching all threads when the given one differs. It
     * then takes the topmost frame whose raw declaring type name, method name and signature match
     * the descriptor, and throws when no such thread or frame exists.
     */
    private void evaluateDescriptorFrame(WatchDescriptor descriptor, ThreadReference thread) throws Exception {
        List l;
        int i;
        StackFrame frame = null;
        String tName = descriptor.getThreadName();
        String tgName = descriptor.getThreadGroupName();
        if (!thread.name().equals(tName) || !thread.threadGroup().name().equals(tgName)) {
            thread = null;
            l = this.virtualMachine.allThreads();
            i = l.size();
            for (int j = 0; j < i; ++j) {
                ThreadReference curr = (ThreadReference)l.get(j);
                if (curr.name().equals(tName) && curr.threadGroup().name().equals(tgName)) {
                    thread = curr;
                    break;
                }
            }
        }
        if (thread != null) {
            l = thread.frames();
            i = l.size();
            String cName = descriptor.getClassName();
            String mName = descriptor.getMethodName();
            String mSig = descriptor.getMethodSignature();
            StackFrame curr = null;
            for (int j = 0; j < i; ++j) {
                curr = (StackFrame)l.get(j);
                Location loc = curr.location();
                if (!loc.declaringType().name().equals(cName)) continue;
                TypeComponent method = loc.method();
                if (!method.name().equals(mName) || !method.signature().equals(mSig)) continue;
                frame = curr;
                break;
            }
        }
        if (frame != null) {
            this.staticFieldFound = false;
            this.evaluateExpression(descriptor.getExpr(), frame);
            // A static field resolved here drops the variable, so evaluate(WatchDescriptor)
            // reports an error value instead.
            if (this.staticFieldFound) {
                this.currentVariable = null;
            }
        } else {
            throw new Exception(this.currentErrorMessage());
        }
    }

    public void clearTooltipCache() {
        this.cachedExpression = null;
    }

    /**
     * Compiled expressions in compiledCache survive a reset.
     */
    public void reset() {
        this.classesByName.clear();
        this.currentVariable = null;
        this.clearTooltipCache();
    }

    /**
     * True only when the last evaluation left a variable holding an object reference or a
     * primitive; a variable whose value is null does not qualify.
     */
    public boolean canModify() {
        boolean result = false;
        if (this.currentVariable != null) {
            Value curVal = this.currentVariable.getValue();
            result = curVal instanceof ObjectReference || curVal instanceof PrimitiveValue;
        }
        return result;
    }

    /**
     * Text of the last variable's current value, for editing; it is empty when there is no
     * variable or the value has no text form.
     */
    public String modifyValue() {
        String result = null;
        if (this.currentVariable != null) {
            result = this.valueToString(this.currentVariable.getValue());
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Assigns the value of expr to the variable left by the previous evaluation, and returns the
     * text from setValue or an error text. Evaluating expr overwrites currentVariable, so the
     * destination is saved first and restored at the end, letting the same variable be modified
     * again.
     */
    public String modify(String expr, ThreadReference thread) {
        String result = EvaluatorMessages.getMessage(4);
        String trimmed = expr.trim();
        if (!trimmed.equals("")) {
            this.clearTooltipCache();
            Variable modVar = this.currentVariable;
            try {
                String evalResult = this.evaluate(trimmed, thread);
                if (this.evalFailed) {
                    result = evalResult;
                } else {
                    Value newValue = null;
                    // When expr named a real variable, its JDI value is copied directly; computed
                    // and literal results have to be built from their text below.
                    if (this.currentVariable != null && !(this.currentVariable instanceof ExpressionVariable)) {
                        newValue = this.currentVariable.getValue();
                    }
                    Value dest = modVar.getValue();
                    if (dest instanceof StringReference) {
                        int length;
                        // "null" clears a string variable. Any other text must be quoted, and the
                        // quotes are stripped before the string is mirrored into the target VM.
                        if (evalResult.equals("null")) {
                            result = modVar.setValue(null);
                            newValue = null;
                        } else if (newValue == null) {
                            length = evalResult.length();
                            if (evalResult.charAt(0) == '\"' && evalResult.charAt(length - 1) == '\"') {
                                newValue = dest.virtualMachine().mirrorOf(evalResult.substring(1, length - 1));
                            }
                        }
                    } else if (dest instanceof PrimitiveValue && newValue == null) {
                        // A primitive destination has the text converted according to its own
                        // type.
                        newValue = PrimitiveTreeNode.toPrimitiveValue(dest.type(), evalResult);
                    }
                    // When no value could be built, for instance when the destination currently
                    // holds null and expr is a literal, the initial message is returned.
                    if (newValue != null) {
                        result = modVar.setValue(newValue);
                    }
                }
            } catch (Exception e) {
                result = e.getMessage();
            }
            this.currentVariable = modVar;
        }
        return result;
    }

    /**
     * Evaluates a tooltip in a frame of className, preferring the frame of the given method, and
     * returns the text, or empty text on any failure. The result is cached against expression,
     * class, method, signature and thread name, so the same hover again skips evaluation.
     */
    public String evalTooltip(String expr, String className, String methodName, String methodSignature, ThreadReference thread) {
        String result = "";
        this.evaluating = true;
        boolean evalExpr = true;
        try {
            // A null methodName matches only a null cached name, and any exception in this
            // comparison, such as one from a null thread, counts as a miss.
            if (expr.equals(this.cachedExpression) && className.equals(this.cachedClassName) && (methodName == null && this.cachedMethodName == null || methodName.equals(this.cachedMethodName) && methodSignature.equals(this.cachedMethodSignature)) && thread.name().equals(this.cachedThreadName)) {
                result = this.cachedValue;
                evalExpr = false;
            }
        } catch (Exception e) {
        }
        if (evalExpr) {
            try {
                StackFrame frame = null;
                StackFrame anyFrame = null;
                List l = thread.frames();
                int numFrames = l.size();
                // The first frame of the class is kept as a fallback; when a method name is given,
                // the loop stops at the first frame whose method and signature also match.
                for (int i = 0; i < numFrames; ++i) {
                    anyFrame = (StackFrame)l.get(i);
                    Location loc = anyFrame.location();
                    if (!loc.declaringType().name().equals(className)) continue;
                    if (frame == null) {
                        frame = anyFrame;
                    }
                    if (methodName != null) {
                        TypeComponent method = loc.method();
                        if (!method.name().equals(methodName) || !method.signature().equals(methodSignature)) continue;
                    }
                    frame = anyFrame;
                    break;
                }
                // With no frame of the class the top frame is used; an empty stack throws here and
                // leaves the result empty.
                if (frame == null) {
                    frame = (StackFrame)l.get(0);
                }
                result = this.evaluateExpression(expr, frame);
            } catch (Exception e) {
            }
            // Failures are cached as well, as empty text.
            this.cachedExpression = expr;
            this.cachedClassName = className;
            this.cachedMethodName = methodName;
            this.cachedMethodSignature = methodSignature;
            this.cachedThreadName = thread == null ? null : thread.name();
            this.cachedValue = result;
        }
        // Tooltips never leave a variable behind for canModify or modify.
        this.currentVariable = null;
        return result;
    }

    /**
     * Evaluates in the top frame; only a result equal to "true", ignoring case, passes, and any
     * failure gives false.
     */
    public boolean evalCondition(String condition, ThreadReference thread) {
        this.evaluating = true;
        boolean result = false;
        try {
            StackFrame frame = thread.frame(0);
            String rBool = this.evaluateExpression(condition, frame);
            result = rBool.equalsIgnoreCase("true");
        } catch (Exception e) {
        }
        this.currentVariable = null;
        return result;
    }

    /**
     * Evaluates expr in the top frame and returns its text, or the exception's message with
     * evalFailed set. On success currentVariable stays set for canModify, modifyValue and modify.
     */
    public String evaluate(String expr, ThreadReference thread) {
        String result;
        this.evaluating = true;
        try {
            this.evalFailed = false;
            StackFrame frame = thread.frame(0);
            result = this.evaluateExpression(expr, frame);
        } catch (Exception e) {
            this.evalFailed = true;
            this.currentVariable = null;
            // A null thread makes thread.frame throw, and the stock message is returned in place
            // of that exception's message.
            result = thread != null ? e.getMessage() : this.currentErrorMessage();
        }
        return result;
    }

    /**
     * Returns the Variable behind a watch and never returns null. Symbol watches use the top
     * frame, and other watches use the frame found by evaluateDescriptorFrame. Failures come back
     * as an ExpressionVariable holding an ErrorValue.
     */
    public Variable evaluate(WatchDescriptor descriptor, ThreadReference thread) {
        Variable result;
        this.evaluating = false;
        try {
            if (descriptor.isSymbolWatch()) {
                StackFrame frame = thread.frame(0);
                this.evaluateExpression(descriptor.getExpr(), frame);
            } else {
                this.evaluateDescriptorFrame(descriptor, thread);
            }
            if (this.currentVariable != null) {
                result = this.currentVariable;
                // The caller takes the variable over, so a later canModify does not see it.
                this.currentVariable = null;
                // A reference watch wraps an object result in a WatchReferenceVariable built from
                // the object alone.
                if (descriptor.isReferenceWatch()) {
                    Value resValue = result.getValue();
                    if (resValue instanceof ObjectReference) {
                        result = new WatchReferenceVariable((ObjectReference)resValue);
                    }
                }
            } else {
                ErrorValue eValue = new ErrorValue(this.currentErrorMessage());
                result = new ExpressionVariable(descriptor.getExprEx(), eValue);
            }
        } catch (Exception e) {
            String error = thread != null ? e.getMessage() : EvaluatorMessages.getMessage(1);
            ErrorValue eValue = new ErrorValue(error);
            result = new ExpressionVariable(descriptor.getExprEx(), eValue);
        }
        return result;
    }

    public JavaEvaluator(JBProject project, VirtualMachine virtualMachine) {
        this.currentVariable = null;
        this.evaluating = true;
        this.helper = null;
        this.cachedExpression = null;
        this.compiledCache = new Hashtable();
        this.classesByName = new Hashtable();
        this.loaderPackageName = "com.borland.compiler.loader";
        this.tempClassSimpleName = "temporaryEvalClass";
        this.tempClassName = this.loaderPackageName + '.' + this.tempClassSimpleName;
        this.project = project;
        this.virtualMachine = virtualMachine;
        this.jotPackages = null;
    }
}
