package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.ExceptionLog;
import com.borland.compiler.storage.NullStore;
import com.borland.compiler.storage.Position;
import com.borland.compiler.storage.ProgramError;
import com.borland.compiler.storage.SilentLog;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.LinkedList;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Queue;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.util.Convert;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import java.nio.charset.MalformedInputException;

/** The compiler front end.
 */
public class JavaCompiler implements Constants, FrontEnd {

    /** compiler entry points */

    public void currentLog(Log log) {
        Report.log = log;
    }

    public Log currentLog() {
        return Report.log;
    }

    public void currentDir(Storage store) {
        Proj.cur.dir = store;
    }

    public Storage currentDir() {
        return Proj.cur.dir;
    }

    public void sourcePath(Storage[] path) {
        Proj.cur.sourcePath = path;
    }

    public void classPath(Storage[] path) {
        Proj.cur.classPath = path;
    }

    public Storage[] sourcePath() {
        return Proj.cur.sourcePath;
    }

    public Storage[] classPath() {
        return Proj.cur.classPath;
    }

    /** Lookup of classes defined by units that are still being compiled */
    private boolean containsClass(Queue q, Name classname) {
        // Stops at the first queued entry whose unit defines the class. Entries with a null unit,
        // from failed parses, never match.
        LinkedList l;
        for (l = q.elems;
            l != null && !definesClass(((ResourceStrings)l.head).unit, classname);
            l = l.tail);
        return l != null;
    }

    private boolean definesClass(TopLevel topLevel, Name classname) {
        if (topLevel == null) return false;
        int i = 0;
        while (i < topLevel.defs.length && !matchesClass(topLevel.defs[i], classname)) i++;
        return i < topLevel.defs.length;
    }

    private boolean matchesClass(AST decl, Name classname) {
        if (decl.tag != 16) return false;
        Obj sym = ((ClassDef)decl).obj;
        // The fullname test uses ==, so classname must be the very Name object the ClassObj holds,
        // not just one with the same spelling.
        return sym.kind == 2 && ((ClassObj)sym).fullname == classname;
    }

    /**
     * Covers units waiting for flow analysis, units waiting for attribution, and the unit being
     * processed; units in the generate or native queues are not checked. Both queues and current
     * are dereferenced, so call this only while processQueues is running, since it nulls them on
     * exit.
     */
    public boolean underConstruction(Name classname) {
        return containsClass(enterQueue, classname) ||
            containsClass(flowQueue, classname) ||
            definesClass(current.unit, classname);
    }

    /**
     * JavaCompiler state
     */
    Storage lastSource;
    /**
     * Cache for environment(): the last source parsed there and its tree, which is null when that
     * parse failed.
     */
    AST lastUnit = null;
    /**
     * True while flowAnalyze runs; enterSource then leaves new units in enterQueue instead of
     * draining it.
     */
    boolean building;
    ResourceStrings current;
    Queue enterQueue;
    Queue flowQueue;
    Queue generateQueue;
    Queue nativeQueue;

    /**
     * Public methods
     */
    
    public String compileExpression(String modName, 
                                    String superName, 
                                    String expr, 
                                    Storage source, 
                                    int line, 
                                    Storage target) {
        // evalExpr stays set while the expression is parsed and evaluated, and is cleared before
        // the result is returned.
        Proj.cur.switches.evalExpr = true;
        Report.init(new ExceptionLog());
        // parseExpression points Report at its own store, so the caller's source is kept here and
        // put back at the end.
        Storage oldSource = Report.useSource(source);
        Proj.cur.compiled.clear();
        String error = null;
        // Returns null on success, otherwise the error text. When the evaluator yields no bytes,
        // nothing is written to target.
        if (initProject()) {
            try {
                AST tree = parseExpression(expr);
                Env env = environment(source, line);
                byte[] bytes = ExprEvaluator.evaluate(modName, superName, tree, env);
                if (bytes != null) {
                    target.write(bytes, 0, bytes.length);
                }
            } catch (ProgramError e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = "error writing to outStream: " + e.getMessage();
            }
        } else {
            error = Messages.get(24);
        }
        Proj.cur.switches.evalExpr = false;
        Report.useSource(oldSource);
        return error;
    }

    public JavaSym loadClass(String name) throws IOException {
        // Cross-reference loading is switched on just for this load.
        Proj.cur.switches.loadXref = true;
        ClassObj loaded;
        try {
            loaded = Proj.cur.classfile.load(Name.fromString(name));
        } finally {
            Proj.cur.switches.loadXref = false;
        }
        return loaded.cloneClass();
    }
    
    public JavaSym symbol(Storage source, int pos) {
        Report.init(new SilentLog());
        Report.log.nerrors();
        Proj.cur.compiled.clear();
        TopLevel topLevel = parseTopLevel(source);
        Obj sym;
        if (topLevel != null) {
            topLevel.enter();
            // Only this unit is queued, and results is null, so processQueues builds no package
            // symbols. The lookup then runs on the tree after it has passed through the queues.
            enterQueue = new Queue();
            enterQueue.append(new ResourceStrings(topLevel, false));
            flowQueue = new Queue();
            generateQueue = new Queue();
            nativeQueue = new Queue();
            processQueues(new NullStore(), null);
            sym = ErrorMessages.lookup(topLevel, pos);
        } else {
            sym = null;
        }
        return sym;
    }

    public Env environment(Storage source, int line) {
        // The tree is reused while the same source, by equals, is asked for again, so evaluations
        // at different lines parse it once. A failed parse is cached too, as a null unit.
        if (lastSource == null || !source.equals(lastSource)) {
            TopLevel topLevel = parseTopLevel(source);
            if (topLevel != null) {
                topLevel.enter();
                topLevel.flow();
                // Entered, flow-analyzed and attributed directly, bypassing the queues; generate
                // is not called.
                topLevel.attr();
            }
            lastSource = source;
            lastUnit = topLevel;
        }
        Env env = ExprEvaluator.envFor(lastUnit, null, line);
        // A line with no environment is reported at column 1 of that line, and null is returned.
        if (env != null) return env;
        Report.error(Position.pos(line, 1), CompilerErrors.notvalidLineForExpr);
        return null;
    }

    /**
     * Parses a further source found during compilation and enters it at once. It is flow-analyzed
     * immediately only when no flowAnalyze is running and the project is initialized; otherwise
     * processQueues takes it from enterQueue.
     */
    void enterSource(Storage source) {
        Storage oldSource = Report.source;
        int nerrors = Report.log.nerrors();
        TopLevel unit = parseTopLevel(source);
        if (unit != null) {
            unit.enter();
            enterQueue.append(new ResourceStrings(unit, true));
            if (!building && Proj.cur.initialized) {
                while (!enterQueue.isEmpty()) {
                    current = (ResourceStrings)enterQueue.next();
                    flowAnalyze(current);
                }
            }
        }
        // Any new error aborts the whole run: processQueues catches ItemDeletedEvent and nulls the
        // remaining results.
        if (nerrors != Report.log.nerrors()) {
            throw new ItemDeletedEvent();
        }
        Report.useSource(oldSource);
    }

    /** Parse a source store into trees made by the given factory.
     */
    public AST[] parse(Storage source, TreeFactory factory, Log log) {
        Report.init(log);
        ASTS units = parseUnit(source, factory);
        // null means the parse failed; the errors went to log.
        if (units != null) {
            return units.shrink();
        } else {
            return null;
        }
    }

    /**  Compile a source store and place the result in a target store
     *   using the specified log.
     */
    public JavaSym compile(Storage source, Storage target, Log log) {
        return compile(new Storage[]{ source }, target, log)[0];
    }

    /**  Compile all the sources in an array of source stores and place
     *   them in a target store using the specified log.
     */
    public JavaSym[] compile(Storage[] sources, Storage target, Log log) {
        enterQueue = new Queue();
        flowQueue = new Queue();
        generateQueue = new Queue();
        nativeQueue = new Queue();
        Report.init(log);
        Proj.cur.compiled.clear();

        for (int i = 0; i < sources.length; i++) {
            Report.log.nerrors();
            TopLevel topLevel = parseTopLevel(sources[i]);
            if (topLevel != null) {
                topLevel.enter();
            }
            // A failed parse is queued too, with a null unit, so it still takes a result slot,
            // which comes back null.
            enterQueue.append(new ResourceStrings(topLevel, false));
        }

        return processQueues(target, new ClassObj[sources.length]);

    }

    /**
     * Runs the queues in strict priority. Any newly entered unit is flow-analyzed before the next
     * attribution. All attribution finishes before deferred generation. Generate and native steps
     * run only while the log reports no errors.
     */
    JavaSym[] processQueues(Storage target, JavaSym[] results) {
        int i = 0;
        try {
            Proj.cur.compiled.clear();
            if (initProject()) {
                while (true) {
                    if (!enterQueue.isEmpty()) {
                        current = (ResourceStrings)enterQueue.next();
                        flowAnalyze(current);
                    } else if (!flowQueue.isEmpty()) {
                        ResourceStrings attributed = (ResourceStrings)flowQueue.next();
                        current = attributed;
                        attribAndGenerate(target, attributed);
                        if (results != null) {
                            // Units added by enterSource can produce more results than there were
                            // sources. The array then doubles: for example, 3 slots become 6 when
                            // the fourth result arrives.
                            if (i >= results.length) {
                                JavaSym[] bigger = new JavaSym[i * 2];
                                System.arraycopy(results, 0, bigger, 0, results.length);
                                results = bigger;
                            }
                            results[i++] = buildPackageSymbol(attributed.unit);
                        }
                    } else if (!generateQueue.isEmpty() && 
                                Report.log.nerrors() == 0) {
                        current = (ResourceStrings)generateQueue.next();
                        current.unit.generate(target);
                        if (Proj.cur.switches.nativ) nativeQueue.append(current);
                    } else if (!nativeQueue.isEmpty() && 
                                Report.log.nerrors() == 0) {
                        current = (ResourceStrings)nativeQueue.next();
                        FrameWizardAction.generate(current.unit, 0, new DialogStrings());
                    } else break;
                }
                // Trims the array to the number of results actually produced.
                if (results != null && i < results.length) {
                    JavaSym[] littler = new JavaSym[i];
                    System.arraycopy(results, 0, littler, 0, i);
                    results = littler;
                }
            }
        } catch (ItemDeletedEvent e) {
            // An aborted run leaves the unfilled slots null and keeps the results already built.
            while (results != null && i < results.length) {
                results[i++] = null;
            }
        } finally {
            // Runs on every exit, so the queues and current are always null afterwards.
            Proj.cur.compiled.clear();
            enterQueue = null;
            flowQueue = null;
            generateQueue = null;
            nativeQueue = null;
            current = null;
        }
        return results;
    }

    void attribAndGenerate(Storage target, ResourceStrings current) {
        Report.log.nerrors();
        if (current.unit != null) {
            current.unit.attr();
            // Generation requires an error-free log. Deferred units wait in generateQueue until
            // the enter and flow queues are empty.
            if (Report.log.nerrors() == 0) {
                if (current.unit.isDeferred()) {
                    generateQueue.append(current);
                } else {
                    current.unit.generate(target);
                    if (Proj.cur.switches.nativ) nativeQueue.append(current);
                }
            }
        }
    }

    void flowAnalyze(ResourceStrings current) {
        // building stops enterSource from draining enterQueue during this flow analysis. A null
        // unit is still passed on, so it gets a result slot.
        building = true;
        Report.log.nerrors();
        if (current.unit != null) {
            current.unit.flow();
        }
        flowQueue.append(current);
        building = false;
    }

    /** Utilities */
    private JavaSym buildPackageSymbol(TopLevel tree) {
        // Returns null for a unit whose parse failed. Otherwise the package scope holds clones of
        // the unit's classes and its resolved imports; imports with no type are left out.
        if (tree == null) return null;
        ClassObj packg = ClassObj.newPackage(tree.packge.name, tree.packge.owner);
        packg.locals = new Scope(null, packg);
        for (int i = tree.defs.length - 1; i >= 0; i--) {
            switch (tree.defs[i].tag) {
            case 16:
                ClassObj c = (ClassObj)((ClassDef)tree.defs[i]).obj;
                ClassObj copy = c.cloneClass();
                packg.locals.enter(copy);
                Proj.cur.classfile.cloneClassNotify(c, copy);
                break;
            case 26:
                Import imp = (Import)tree.defs[i];
                if (imp.typ == null) break;
                Obj importSym = ClassObj.newImport(imp.pid.name, imp.typ.obj);
                importSym.pos = imp.pos;
                packg.locals.enter(importSym);
                break;
            }
        }
        return packg;
    }

    /**
     * Reports the IOException and returns false instead of throwing.
     */
    private static boolean initProject() {
        try {
            Proj.cur.init();
            return true;
        } catch (IOException e) {
            Report.error(0, CompilerErrors.initializationError, e);
            return false;
        }
    }

    private AST parseExpression(String expr) {
        byte[] bytes = Convert.string2source_noescape(expr + ";");
        ByteArrayStore store = new ByteArrayStore(null, "<expr>");
        AST tree;
        try {
            store.write(bytes, 0, bytes.length);
            // Report is left pointing at this store; compileExpression restores the previous
            // source.
            Report.useSource(store);
            Scanner scanner = new Scanner(store);
            Parser parser = new Parser(scanner, new MakeAST());
            tree = parser.expr();
        } catch (IOException e) {
            // I/O failures surface as CompilerError rather than IOException.
            throw new CompilerError("parse");
        }
        return tree;
    }

    private TopLevel parseTopLevel(Storage source) {
        
        long clock = System.currentTimeMillis();
        if (!Proj.cur.switches.quiet) 
            System.out.println(Messages.get(25)+source);
        
        if (Proj.cur.switches.verbose) Report.printText(Messages.get(43) + source + " ");
        ASTS units = parseUnit(source, new MakeAST());
        if (Proj.cur.switches.verbose) 
            Report.printLine(String.valueOf(System.currentTimeMillis()-clock) + "ms]");

        // null when parsing failed.
        return (units == null) ? null : new TopLevel(units, source);
    }

    private ASTS parseUnit(Storage source, TreeFactory factory) {
        ASTS result = null;
        try {
            Report.useSource(source);
            Scanner scanner = new Scanner(source);
            Parser parser = new Parser(scanner, factory);
            result = parser.compilationUnit();
        } catch (MalformedInputException e) {
            Report.error(0, CompilerErrors.malformedInput, source);
        } catch (UnsupportedEncodingException e) {
            Report.error(0, CompilerErrors.unsupportedEncoding, Proj.cur.encoding);
        } catch (IOException e) {
            Report.error(0, CompilerErrors.cannotReadSource, source);
        }
        return result != null ? result : null;
    }

    public JavaCompiler() {
        lastSource = null;
    }
}
