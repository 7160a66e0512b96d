/*
 * Builds syntax trees for Java source from the lexer's token stream by recursive descent.
 * parseCompilationUnit works down through type declarations, class bodies, members, statements and
 * expressions, and hands every node to the AstFactory. After each sub-parse it reads the factory's
 * isExpr, isType and lastTag to decide whether a phrase is a type, an expression or both. Binary
 * operators are folded by a precedence table on static shift-reduce stacks that all instances
 * share. Errors go through reportErrorAt, which reports once per position and skips to a recovery
 * point. Callers set a position with reset, parse, then read getPendingCall and argIndex for the
 * call whose argument list spans that position.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.Def;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.NewClass;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;

class JavaInsightParser implements Constants {

    private static int operatorPrecedence []; // Precedence of operators.
    private static int stackTop; // top of the shift-reduce stack

    private static AST operandStack []; // Operand stack of shift-reduce parser.
    private static int operatorStack [];// Operator stack of shift-reduce parser.

    /**
     * Set by each parseArguments call. It starts at -1 and rises for the first argument and for
     * each separator that begins before limitPos, so it ends as the zero-based index of the
     * argument holding limitPos.
     */
    int argIndex;
    /**
     * Source position that argument lists are tested against; set by reset.
     */
    private int limitPos;
    /**
     * Set once an argument list spanning limitPos has been read, so the call or creation node
     * built right after it becomes pendingCall.
     */
    private boolean findingCall;
    /**
     * The first call or creation node built while findingCall is set; it stays until reset clears
     * it.
     */
    private AST pendingCall;
    /**
     * Placeholder name used wherever an identifier was required but missing.
     */
    static Name bogusName;
    /**
     * True while a member or initializer is being parsed; parseClassOrInterface then adds bit
     * 0x400000 to any type declared there.
     */
    private boolean inInnerClass = false;
    AstFactory factory;
    private Lexer lexer;

    static final String PARSER_NAME = "JavaInsightParser";

    private static final int DOT_TOKEN = 10;

    // parse mode flags
    private static final int EXPR_FLAG = 2;

    private static final int TYPE_FLAG = 1;
    private int startPos = -1;
    /**
     * Position of the token parseIdent last examined, whether or not it was an identifier;
     * appendVarDecls reads it.
     */
    private int lastIdentPos = -1;

    static {
	// Both stacks are static, so all instances share them. operandStack has one slot more than
	// operatorStack because a run of n operators carries n+1 operands.
	bogusName = Name.fromString("<bogus>");
	operatorStack = new int[160];
	operandStack = new AST[161];
	stackTop = 0;
	int i;
	// Binary operator tokens mapped to their precedence; -1 marks tokens that are no binary operators.
	operatorPrecedence = new int[113];
	for (i=0; i<=112; i++) operatorPrecedence[i] = -1;
	// Higher numbers bind tighter and are reduced first: tokens 55 and 56 bind loosest, tokens 26,
	// 29 and 23 tightest. Every token given a precedence here has a case in makeBinop.
	operatorPrecedence[55] = 0; operatorPrecedence[56] = 1;
	operatorPrecedence[27] = 2; operatorPrecedence[24] = 3;
	operatorPrecedence[25] = 4; operatorPrecedence[37] = 5;
	operatorPrecedence[40] = 5; operatorPrecedence[31] = 6;
	operatorPrecedence[30] = 6; operatorPrecedence[38] = 6;
	operatorPrecedence[39] = 6; operatorPrecedence[41] = 7;
	operatorPrecedence[42] = 7; operatorPrecedence[43] = 7;
	operatorPrecedence[20] = 8; operatorPrecedence[21] = 8;
	operatorPrecedence[26] = 9; operatorPrecedence[29] = 9;
	operatorPrecedence[23] = 9;
    }

    private static Name booleanName = Name.fromString("boolean");
    private static Name charName = Name.fromString("char");
    private static Name doubleName = Name.fromString("double");
    private static Name floatName = Name.fromString("float");
    private static Name intName = Name.fromString("int");
    private static Name longName = Name.fromString("long");
    private static Name shortName = Name.fromString("short");
    private static Name voidName = Name.fromString("void");
    private static Name nullName = Name.fromString("null");
    private static Name trueName = Name.fromString("true");
    private static Name falseName = Name.fromString("false");
    private static Name starName = Name.fromString("*");
    private static Name constructorName = Name.fromString("<init>");
    private static Name classKeyword = Name.fromString("class");
    private static Name byteName = Name.fromString("byte");

    /**
     * Maps tokens 35 and 36, the only ones parsePrimary passes after an operand, to unary tags 77
     * and 78; isValidStatement accepts both tags as statements.
     */
    private AST makePostop(int pos, int op, AST operand) {
        int tag;
        switch (op) {
        case 35: tag = 77; break;
        case 36: tag = 78; break;
        default:
            throw new CompilerError("makePostop");
        }
        return factory.newUnop(pos, tag, operand);
    }

    /**
     * Maps each prefix token that parsePrimary accepts to a unary tag. Tokens 35 and 36 give tags
     * 75 and 76, which isValidStatement accepts as statements; the other tokens give tags it
     * rejects.
     */
    private AST makePreop(int pos, int op, AST operand) {
        int tag;
        switch (op) {
        case 20: tag = 71; break;
        case 21: tag = 72; break;
        case 22: tag = 73; break;
        case 28: tag = 74; break;
        case 35: tag = 75; break;
        case 36: tag = 76; break;
        default:
            throw new CompilerError("makePreop");
        }
        return factory.newUnop(pos, tag, operand);
    }

    /**
     * Covers token 34 and tokens 44 through 54, the set parseAssignment checks before calling, and
     * yields tags 49 through 60, the range isValidStatement accepts. The end position is copied
     * from the right operand, so the node spans the whole assignment.
     */
    private AST makeAssignment(int pos, int op, AST lhs, AST rhs) {
        int tag;
        switch (op) {
        case 34: tag = 49; break;
        case 44: tag = 56; break;
        case 45: tag = 57; break;
        case 46: tag = 58; break;
        case 47: tag = 59; break;
        case 48: tag = 52; break;
        case 49: tag = 50; break;
        case 50: tag = 51; break;
        case 51: tag = 60; break;
        case 52: tag = 53; break;
        case 53: tag = 54; break;
        case 54: tag = 55; break;
        default:
            throw new CompilerError("makeAssignment");
        }
        AST t =  factory.newAssignop(pos, tag, lhs, rhs);
        t.endpos = rhs.endpos;
        return t;
    }

    /**
     * Has a case for each of the 19 tokens with a precedence in operatorPrecedence, so
     * parseBinaryOps never reaches the CompilerError branch.
     */
    private AST makeBinop(int pos, int op, AST lhs, AST rhs) {
        int tag;
        switch (op) {
        case 20: tag = 44; break;
        case 21: tag = 45; break;
        case 23: tag = 48; break;
        case 24: tag = 39; break;
        case 25: tag = 40; break;
        case 26: tag = 46; break;
        case 27: tag = 38; break;
        case 29: tag = 47; break;
        case 30: tag = 35; break;
        case 31: tag = 34; break;
        case 37: tag = 32; break;
        case 38: tag = 36; break;
        case 39: tag = 37; break;
        case 40: tag = 33; break;
        case 41: tag = 41; break;
        case 42: tag = 42; break;
        case 43: tag = 43; break;
        case 55: tag = 30; break;
        case 56: tag = 31; break;
        default:
            throw new CompilerError("makeBinop");
        }
        return factory.newBinop(pos, tag, lhs, rhs);
    }

    /**
     * A tree passes only when checkExpression does and lastTag is an assignment tag (49 to 60), an
     * increment tag (75 to 78), or 5, 7 or 0. Otherwise notExprStat is reported and false is
     * returned.
     */
    private boolean isValidStatement() {
        if (checkExpression()) {
            if (    (49 <= factory.lastTag && factory.lastTag <= 60) ||
                (75 <= factory.lastTag && factory.lastTag <= 78) ||
                    factory.lastTag == 5 || factory.lastTag == 7 ||
                    factory.lastTag == 0)
                return true;
            else
                Report.error(factory.lastPos, CompilerErrors.notExprStat);
        }
        return false;
    }

    /**
     * Fails when the last phrase was no expression and lastTag is not 0. It reports malformedDecl
     * if the phrase was a type and malformedExpr otherwise.
     */
    private boolean checkExpression() {
        if (!factory.isExpr && factory.lastTag != 0) {
            if (factory.isType)
                Report.error(factory.lastPos, CompilerErrors.malformedDecl);
            else
                Report.error(factory.lastPos, CompilerErrors.malformedExpr);
            return false;
        }
        return true;
    }

// Parse compilation unit:
//		  PackageClauseopt ImportDeclsopt TypeDecls
    ASTS parseCompilationUnit() {
	// Reads an optional clause led by token 80, then imports led by token 76, then type
	// declarations until token 112. The package name is parsed with no mode flags.
	int pos = lexer.pos; ASTS l;
	l = factory.newASTS();
	if (lexer.token == 80) {
	    lexer.nextToken();
	    IdRef pid = (IdRef)
                parseIdentOrType(0);
	    expect(12);
	    AST pd = factory.newPackage(pos, pid);
	    pd.endpos = lexer.endPos;
	    factory.append(l, pd);
	}
	while (lexer.token == 76) {
	    AST im = parseImport();
	    factory.append(l, im);
	}
	while (lexer.token != 112) {
	    l = parseTypeDeclaration(l);
	}
	return l;
    }

// Import declaration.
    private AST parseImport() {

	// Builds a left-nested chain with one select node per dotted part, so p.q.r becomes
	// select(select(ident p, q), r). A token 26 after a dot selects starName and ends the chain.
	int impos = lexer.pos;
	int pos; IdRef t; Name name;
	lexer.nextToken(); pos = lexer.pos;
	name = parseIdent();
        t = factory.newIdent(pos, name);
        t.endpos = lexer.endPos;
	while (lexer.token == 10) {
	    int dotpos = lexer.pos;
	    lexer.nextToken();
	    if (lexer.token == 26) {
                t = factory.newSelect(lexer.pos, t, starName, dotpos);
		lexer.nextToken();
                t.endpos = lexer.endPos;
		break;
	    } else {
		pos = lexer.pos;
		name = parseIdent();
                t = factory.newSelect(pos, t, name, dotpos);
                t.endpos = lexer.endPos;
	    }
	}
	expect(12);
	AST r =  factory.newImport(impos, t);
        r.endpos = lexer.endPos;
        return r;
    }

    ASTS parseTypeDeclaration(ASTS l) {
	int pos; int mods;

	// after an error here, skip ahead to the next class or interface
	if (lexer.curPos == lexer.lastErrPos) {
	    while (lexer.token != 64 && lexer.token != 77 &&  lexer.token != 112) {
		lexer.nextToken();
	    }
	}

	// A lone token 12 between declarations is consumed and adds nothing.
	if (lexer.token == 12) {
	    lexer.nextToken();
	    return l;
	}
	pos = lexer.pos;
	mods = parseModifiers();
	if (lexer.token == 64 || lexer.token == 77) {
	    l = parseClassOrInterface(mods, l, pos);
	} else {
	    // reportError has already skipped ahead, and it stops at token 18 without consuming it.
	    // Any such tokens are consumed here before the caller loops again.
	    reportError(CompilerErrors.classOrInterfaceExpected);
	    while (lexer.token == 18) lexer.nextToken();
	}
	return l;
    }

    private ASTS parseClassOrInterface(int mods, ASTS l, int pos) {
	AST t = null;

	// Callers pass modifiers they have already read, or 0; any further modifiers are merged in.
	mods = mods | parseModifiers();
	// The bit is set for types declared inside a method body or an initializer. Member types never
	// get it, because addDef clears inInnerClass before a nested type declaration.
	if (inInnerClass) mods |= 0x400000;

	if (lexer.token == 64) {
	    t = parseClass(mods);
	} else if (lexer.token == 77) {
	    t = parseInterface(mods);
	}
	if (t != null) {
	    // The start is moved back to pos, the position before the modifiers.
	    t.pos = pos;
	    t.endpos = lexer.endPos;
	    factory.append(l, t);
	}
	return l;
    }

// Interface definition.
    private AST parseInterface(int mods) {
	// Supertypes after token 70 go into the list passed in the interfaces slot, while the
	// superclass slot stays null. Bit 0x200 is added to the modifiers.
	int defpos = lexer.pos; ASTS elems;
	lexer.nextToken();
	Name name = parseIdent();
	AST impls = null;
	elems = factory.newASTS();
	if (lexer.token == 70) {
	    lexer.nextToken();
	    factory.append(elems, parseExpr1());
	    while (lexer.token == 11) {
		lexer.nextToken();
		factory.append(elems, parseExpr1());
	    }
	}
        Block body = parseClassBody(name, true);
	AST t = factory.newClassDef(defpos, name,
				mods|0x200, impls, elems, body);
        t.endpos = lexer.endPos;
	return t;
    }

// Class definition.
    private AST parseClass(int mods) {
	// Accepts one optional superclass after token 70, then a list after token 75 whose entries are
	// separated by token 11.
	int defpos = lexer.pos;
	lexer.nextToken();
	Name name = parseIdent();
	AST sup = null;
	if (lexer.token == 70) {
	    lexer.nextToken();
	    sup = parseExpr1();
	}
	ASTS interfaces = factory.newASTS();
	if (lexer.token == 75) {
	    lexer.nextToken();
	    factory.append(interfaces, parseExpr1());
	    while (lexer.token == 11) {
		lexer.nextToken();
		factory.append(interfaces, parseExpr1());
	    }
	}
        Block body = parseClassBody(name, false);
	AST t = factory.newClassDef(defpos, name, mods, sup, interfaces, body);
        t.endpos = lexer.endPos;
	return t;
    }

    private AST parseAnonymousClass(){
	// Returns null when no body follows, and newNewClass receives that null as the absence of an
	// anonymous class.
	if (lexer.token != 17) return null;
	// anonymous class, doesn't have a name
	int token = lexer.pos;
	// The modifiers 4194304 equal the 0x400000 bit that parseClassOrInterface adds for local
	// types.
	AST t = factory.newClassDef(token, null, 4194304, null, factory.newASTS(), parseClassBody(null, false));
	t.endpos = lexer.endPos;
	return t;

    }

    private Block parseClassBody(Name name, boolean isInterface){
	ASTS l;
	int defpos = lexer.pos;
	// The factory is told a class begins before any member is parsed, and it receives the current
	// inInnerClass state.
	factory.beginClassDef(defpos, name, inInnerClass);
	expect(17);
	l = factory.newASTS();
	// The loop also stops at 112, so a body with no closing token ends at end of input instead of
	// looping.
	while (lexer.token != 18 && lexer.token != 112) {
	    l = addDef(l, name, isInterface);
	}
	Block t = factory.newBlock(defpos, lexer.endPos, 0, l);
	expect(18);
	t.endpos = lexer.endPos;
	return t;
    }

    protected ASTS addDef(ASTS l, Name name, boolean isInterface){
        // Saved here and restored at the end, so nested parses cannot leak their setting to the
        // enclosing body.
        boolean wasInInnerClass = inInnerClass;
	if (lexer.token == 12) {
	    lexer.nextToken();
	} else {
	    int pos = lexer.pos;
	    int mods = parseModifiers();
	    // A leading 17 with no modifier other than bit 8 starts an initializer block; the
	    // modifiers become the block's flags.
	    if (lexer.token == 17 && !isInterface &&
	    (mods & ~8) == 0) {
		inInnerClass = true;
		Block block = parseBlockWithFlags(mods);
		factory.append(l, block);
	    } else if (lexer.token == 64 || lexer.token == 77) {
		inInnerClass = false;
		l = parseClassOrInterface(mods, l, pos);
	    } else {
		inInnerClass = true;
		// The first token's name is kept before parsing, because a constructor starts with the
		// class name instead of a type.
		Name memberName = lexer.name;
		int namepos = lexer.pos; AST resultType;
		resultType = parseExpr1();
		boolean isConstr = false;
		// A constructor is a bare identifier (lastTag 1) followed by token 13 outside an
		// interface, named like the class or forming a suffix of the class name's text. For
		// example, in class Foo, Foo followed by 13 becomes a method named constructorName with no
		// result type.
		if (lexer.token == 13 && !isInterface &&
		    factory.lastTag == 1) {
		    isConstr = memberName.equals(name);
		    // qualified constructor
		    if (!isConstr && name != null && memberName != null)
			isConstr =
			name.toString().endsWith(memberName.toString());
		}
		if (isConstr) {
		    factory.append(l,
				parseMethod(pos, constructorName, mods, null));
		} else {
		    if (lexer.token == 13 && factory.isExpr) {	 // we couldn't get method result type
			Report.error(lexer.curPos, CompilerErrors.returnTypeRequired);
			resultType = factory.newIdent(namepos, bogusName);
		    } else {	  // method name or variable name
			memberName = parseIdent();
		    }
		    // After the name, token 13 means a method; anything else means one or more field
		    // declarators ended by token 12.
		    if (lexer.token == 13) {
			factory.append(l,
					parseMethod(pos, memberName, mods, resultType));
		    } else {
			l = appendVarDecls(l, pos,
					memberName, mods, resultType, isInterface);
			expect(12);
		    }
		}
	    }
	}
	inInnerClass = wasInInnerClass;
	return l;
    }

    /**
     * Array dimensions after the parameter list wrap the result type. A token 12 in place of a
     * body leaves the body null.
     */
    private FunDef parseMethod(int pos, Name name,
    int mods, AST t) {
	ASTS params = parseParams();
	t = parseArrayDims(t);
	ASTS thrown = parseThrows();
        Block body = null;
	if (lexer.token == 12) {
	    lexer.nextToken();
	} else {
	    body = block();
	}
	FunDef meth = factory.newFunDef(pos, 65, name,
					mods, t, params, thrown, body);
	meth.endpos = lexer.endPos;
	return meth;
    }

    // parsing list of exceptions thrown by methods
    private ASTS parseThrows() {
	// The list stays empty when token 92 is absent.
	ASTS thrown = factory.newASTS();
	if (lexer.token == 92) {
	    lexer.nextToken();
	    factory.append(thrown, parseExpr1());
	    while (lexer.token == 11) {
		lexer.nextToken();
		factory.append(thrown, parseExpr1());
	    }
	}
	return thrown;
    }

// parsing formal parameters
    private ASTS parseParams() {
	// Each parameter may be preceded by token 71, which sets bit 16 on it; parameters are
	// separated by token 11.
	ASTS params = factory.newASTS();
	expect(13);
	if (lexer.token != 14) {
	    int mode = parseArrayModifier();
	    AST t = parseExpr1();
	    factory.append(params, parseParameter(mode, t));
	    while (lexer.token == 11) {
		lexer.nextToken();
		mode = parseArrayModifier();
		t = parseExpr1();
		factory.append(params, parseParameter(mode, t));
	    }
	}
	expect(14);
	return params;
    }

// Local (variable) declaration.
    private ASTS parseLocalVarDecl(int mods,
    AST t) {
	int pos = lexer.pos;
	return appendVarDecls(factory.newASTS(), pos, parseIdent(), mods, t, false);
    }

    private ASTS appendVarDecls(ASTS l, int pos, Name name,
    int mods, AST t, boolean isInterface){
	// The name was just consumed, so its position is the one parseIdent recorded for it. Later
	// declarators record the position before reading the name.
	int namepos = lastIdentPos;
	factory.append(l, parseVarDeclarator(pos, name, namepos,
					     mods, t, isInterface));
	// Each later declarator, such as b in a, b, uses its own name position as both start and name
	// position. The first declarator uses the statement's start pos.
	while (lexer.token == 11) {
	    lexer.nextToken();
	    namepos = lexer.pos;
	    name = parseIdent();
	    factory.append(l, parseVarDeclarator(namepos, name, namepos,
						 mods, t, isInterface));
	}
	return l;
    }

    private AST parseVarDeclarator(int pos, Name name,
	 int namePos, int mods, AST t, boolean isInterface){
	// Dimensions after the name wrap the declared type, so a name followed by one 15, 16 pair
	// declares an array of t.
	t = parseArrayDims(t);
	AST init = null;
	if (lexer.token == 34) {
	    lexer.nextToken();
	    init = parseVarInit();
	} else if (isInterface) {
	    reportError(CompilerErrors.missingInitializer);
	}
	AST vd = factory.newVarDef(pos, name, namePos, mods, t, init);
	vd.endpos = lexer.endPos;
	return vd;
    }

// Method parameter specification.
    private VarDef parseParameter(int mode, AST t) {
	// The name position doubles as the start position; mode is 16 or 0, as returned by
	// parseArrayModifier.
	int pos = lexer.pos; VarDef param;
	Name id = parseIdent();
	param = factory.newVarDef(pos, id, pos,
                                  mode, parseArrayDims(t), null);
        param.endpos = lexer.endPos;
	return(param);
    }

// array dimensions
    private AST parseArrayDims(AST t) {
	int pos;
	// Each 15, 16 pair wraps t once, and the last pair is outermost: two pairs over int give
	// array(array(int)).
	while (lexer.token == 15) {
	    pos = lexer.pos;
	    lexer.nextToken();
	    expect(16);
	    t = factory.newArray(pos, t);
            t.endpos = lexer.endPos;
	}
	return t;
    }

// Block required after try, catch and finally
    private AST parseEmbeddedStat() {
	AST t;
	// Without a leading 17 an error is reported, but one statement is still parsed so that parsing
	// carries on.
	if (lexer.token == 17) {
	    t = block();
	} else {
	    Report.error(lexer.curPos, CompilerErrors.blockRequired);
	    t = stat();
	}
	return t;
    }

// Block        =        "{" BlockStatements "}"
// BlockStatements =     BlockStatement BlockStatements
    protected Block block() {
	return parseBlockWithFlags(0);
    }

    private Block parseBlockWithFlags(int flags) {
	int pos = lexer.pos;
	expect(17);
	ASTS l = parseBlockStats();
	// The block's end is lexer.pos at the closing token, before that token is consumed; endpos is
	// set again afterwards.
	Block t = factory.newBlock(pos, lexer.pos, flags, l);

	// a case or default label that ended the statements here has no switch around it
        if (lexer.token==62 || lexer.token==67) {
            String msg1 = lexer.tokenName(lexer.token);
            reportError(Report.subst(CompilerErrors.orphanedSymbol, 
                                     msg1, 1));
        }
	expect(18);
	t.endpos = lexer.endPos;
	return t;
    }

    private ASTS parseBlockStats() {
	ASTS l = factory.newASTS();
	for (;;) {
	    switch (lexer.token) {
	    // Returns without consuming 18, 62, 67 or 112. parseSwitchCases relies on the stop at 62
	    // and 67 to start the next label, and parseBlockWithFlags reports those labels when no
	    // switch owns them.
	    case 18: case 62: case 67: case 112:
		return l;
	    default:
		l = parseBlockStatement(l);
	    }
	}
    }

    private AST parseSubStatBlock(){
	// Only a lone declaration is returned bare. Anything else, including a single statement, is
	// wrapped in a block, so a loop or branch body is a block unless it is a lone declaration.
	int pos = lexer.pos;
	ASTS l = parseBlockStatement(factory.newASTS());
	AST t = factory.onlyElement(l);
	if (t != null && t instanceof Def) {
	    l.shrink();
	    t.endpos = lexer.endPos;
	    return t;
	} else {
	    t = factory.newBlock(pos, l);
	    t.endpos = lexer.endPos;
	    return t;
	}
    }


// Single statement; several parsed trees are wrapped in a block
    protected
    AST stat() {

	// Unlike parseSubStatBlock, this returns any single tree bare. Only zero trees or several, as
	// from a declaration with several declarators, get wrapped.
	int pos = lexer.pos;
	ASTS l = parseBlockStatement(factory.newASTS());
	AST t = factory.onlyElement(l);
	if (t != null) {
	    l.shrink();
	    t.endpos = lexer.endPos;
	    return t;
	} else {
	    t = factory.newBlock(pos, l);
	    t.endpos = lexer.endPos;
	    return t;
	}
    }

// Statement.
    private ASTS parseBlockStatement(ASTS l) {
	AST t; AST tr; int mods;
	int pos = lexer.pos;
	switch (lexer.token)  {
	// Modifiers led by token 60 are accepted here only before a type declaration.
	case 60:
	    mods = parseModifiers();
	    if (lexer.token != 64 && lexer.token != 77) {
		Report.error(lexer.curPos, CompilerErrors.differentSymbolExpected, "'class'");
		break;
	    }
	    l = parseClassOrInterface(mods, l, pos);
	    break;
	case 64: case 77:
	    l = parseClassOrInterface(0, l, pos);
	    break;
	case 12: lexer.nextToken(); break;
	case 63: reportError(CompilerErrors.catchWithoutTry); break;
	case 69: reportError(CompilerErrors.elseWithoutIf); break;

                case 72:
                    reportError(CompilerErrors.finallyWithoutTry); 
                    break;
	case 17:
	    factory.append(l, block());
	    break;
	// An identifier after the keyword is taken as the label name.
	case 61: lexer.nextToken();
	    if (lexer.token == 1) {
		factory.append(l, factory.newBreak(pos, lexer.name));
		lexer.nextToken();
	    } else {
		factory.append(l, factory.newBreak(pos, null));
	    }
	    expect(12);
	    break;
	case 66: lexer.nextToken();
	    if (lexer.token == 1) {
		factory.append(l,
		factory.newContinue(pos, lexer.name));
		lexer.nextToken();
	    } else {
		factory.append(l, factory.newContinue(pos, null));
	    }
	    expect(12);
	    break;
	// The body comes first, then token 95 and the condition in parentheses.
	case 68: lexer.nextToken();
	    t = parseSubStatBlock();
	    expect(95);
	    tr = parseParenExpr();
	    factory.append(l, factory.newDoLoop(pos, t, tr));
	    expect(12);
	    break;
	case 74: lexer.nextToken();
            tr = parseParenExpr();
	    t = parseSubStatBlock();
	    AST elseStat = null;
	    if (lexer.token == 69) {
		lexer.nextToken();
		elseStat = parseSubStatBlock();
	    }
	    factory.append(l,
		factory.newConditional(pos, 28, tr, t, elseStat));
	    break;
	// Token 71 may prefix a local type or a local variable declaration; the parsed modifiers apply
	// to every declarator.
	case 71:
	    mods = parseModifiers();
	    if (lexer.token == 64 || lexer.token == 77) {
		l = parseClassOrInterface(mods, l, pos);
	    } else {
		t = parseExpr1();
		l = appendVarDecls(l, pos, parseIdent(),
					    mods, t, false);
		expect(12);
	    }
	    break;
	case 95: lexer.nextToken();
	    tr = parseParenExpr();
                t = parseSubStatBlock();
	    factory.append(l, factory.newWhileLoop(pos, tr, t));
	    break;
	case 87: lexer.nextToken();
	    tr = parseParenExpr();
	    expect(17);
	    AST c = factory.newSwitch(pos, tr, parseSwitchCases());
	    factory.append(l, c);
	    expect(18);
	    break;
	// The init, condition and update parts are separated by token 12; an empty condition gives
	// null.
	case 73: lexer.nextToken();
	    expect(13);
	    ASTS le = parseForInit();
	    expect(12);
	    if (lexer.token != 12) {
		tr = expr();
	    } else
		tr = null;
	    expect(12);
		ASTS l2 = parseForUpdate();
	    expect(14);
	    t = parseSubStatBlock();
	    factory.append(l, factory.newForLoop(pos, le, tr, l2, t));
	    break;
	// Each catch clause becomes a newFunDef node with tag 66, no name and one parameter. A try
	// with neither catch clauses nor token 72 is still built, but it is reported.
	case 94: lexer.nextToken();
	    boolean noHandlers = true;
	    AST body = parseEmbeddedStat();
	    ASTS c2 = factory.newASTS();
	    while (lexer.token == 63) {
		noHandlers = false;
		int catchpos = lexer.pos;
		lexer.nextToken();
		expect(13);
		ASTS params = factory.newASTS();
		int mode = parseArrayModifier();
		AST tp = parseExpr1();
		factory.append(params, parseParameter(mode, tp));
		expect(14);
		AST stats = parseEmbeddedStat();
		AST c1 = factory.newFunDef(catchpos, 66, null, 0,
		    null, params,
		    factory.newASTS(),
		    stats);
		c1.endpos = stats.endpos;
		factory.append(c2, c1);
	    }
	    AST fin = null;
	    if (lexer.token == 72) {
		noHandlers = false;
		lexer.nextToken();
		fin = parseEmbeddedStat();
	    }
	    factory.append(l,
		factory.newTry(pos, body, c2, fin));
	    if (noHandlers) {
		Report.error(pos, CompilerErrors.tryWithoutCatch);
	    }
	    break;
	case 88: lexer.nextToken();
                tr = parseParenExpr();
	    t = parseSubStatBlock();
	    factory.append(l, factory.newSynchronized(pos, tr, t));
	    break;
	case 84: lexer.nextToken();
	    AST tree = null;
		    if (lexer.token != 12) tree = expr();
		    factory.append(l, factory.newReturn(pos, tree));
		    expect(12);
		    break;
	case 91: lexer.nextToken();
	    t = expr(); factory.append(l, factory.newThrow(pos, t));
	    expect(12); break;
	default:
	    // The current name is saved before parsing, because a label is recognised only after token
	    // 33 follows a bare identifier expression.
	    mods = 0;
	    Name label = lexer.name;
	    tr = parseAssignment(EXPR_FLAG | TYPE_FLAG);
		    if (factory.lastTag == 1 && factory.isExpr &&
			lexer.token == 33) {
		lexer.nextToken();
		factory.append(l, factory.newLabelled(pos, label, stat()));
                        l.elems[l.length-1].endpos = lexer.endPos;
                        break;
	    } else if (lexer.token == 1 && factory.isType) {
		l = appendVarDecls(l, lexer.pos, parseIdent(), mods, tr, false);
		expect(12); break;
            } else {
		// An invalid expression statement is reported but still appended.
		isValidStatement();
		factory.append(l, factory.newExec(pos, tr));
		expect(12); break;
	    }
	}
	// In every branch that added trees, the last tree is made to end at the current token.
	if (l.length > 0) {
	    l.elems[l.length-1].endpos = lexer.endPos;
	}
	return l;
    }

    /**
     * Expressions that fail isValidStatement are reported and left out of the list.
     */
    private ASTS parseForUpdate(){
	ASTS steps = factory.newASTS();
	if (lexer.token != 14) {
	    AST t = expr();
	    if (isValidStatement()) factory.append(steps, t);
	    while (lexer.token == 11) {
		lexer.nextToken();
		t = expr();
		if (isValidStatement()) factory.append(steps, t);
	    }
	}
	return steps;
    }

    private ASTS parseForInit(){
	// Token 71 forces a declaration with bit 16. Otherwise a phrase parsed in both modes is a
	// declaration only when it is a type followed by an identifier; failing that, it is a list of
	// expressions.
	if (lexer.token != 12) {
	    if (lexer.token == 71) {
		lexer.nextToken();
		return parseLocalVarDecl(16, parseExpr1());
	    }
	    AST t = parseAssignment(EXPR_FLAG | TYPE_FLAG);
	    if (lexer.token == 1 && factory.isType) {
		return parseLocalVarDecl(0, t);
	    } else {
		ASTS inits = factory.newASTS();
		if (isValidStatement()) factory.append(inits, t);
		while (lexer.token == 11) {
		    lexer.nextToken();
		    t = expr();
		    if (isValidStatement()) factory.append(inits, t);
		}
		return inits;
	    }
	} else
	    return factory.newASTS();
    }

    private ASTS parseSwitchCases(){
	ASTS c = factory.newASTS();
	// Token 62 carries a label expression and token 67 none. Each case collects statements until
	// the next label or the end.
	while (lexer.token == 62 ||
	    lexer.token == 67) {
	    int casepos = lexer.pos;
	    int tc = lexer.token;
	    lexer.nextToken();
	    AST t = null;
	    if (tc == 62) t = expr();
	    expect(33);
	    ASTS stats = parseBlockStats();
	    AST c1 = factory.newCase(casepos, t, stats);
	    c1.endpos = lexer.endPos;
	    factory.append(c, c1);
	}
	return c;
    }

    /**
     * The recursion through parseArrayInit handles nested initializers to any depth.
     */
    private AST parseVarInit() {
	if (lexer.token == 17)
	    return parseArrayInit(null);
	else
	    return expr();
    }

// Array initializer.
    private AST parseArrayInit(AST stype) {
	int pos = lexer.pos;
	lexer.nextToken();
	ASTS l = factory.newASTS();
	if (lexer.token != 18) {
	    factory.append(l, parseVarInit());
	    // A separator 11 directly followed by 18 ends the list, so a trailing separator is
	    // accepted: elements a, b followed by 11 and 18 give two elements.
	    loop: while (lexer.token == 11) {
		lexer.nextToken();
		if (lexer.token == 18) break loop;
		factory.append(l, parseVarInit());
	    }
	}
	expect(18);
	AST t = factory.newAggregate(pos, l, stype);
        t.endpos = lexer.endPos;
	return t;
    }

// Casts
    private AST parseCast(int mode) {
	int pos = lexer.pos;
	expect(13);
	// TYPE_FLAG is added so that a type in parentheses is accepted. When no cast follows, the
	// parenthesised tree itself is returned.
	AST t = parseAssignment(mode | TYPE_FLAG);
	expect(14);
	// a parenthesized type followed by the start of an operand is a cast
	if (factory.isType && (mode & (EXPR_FLAG)) != 0) {
	    switch (lexer.token) {
	    // These tokens can only start an operand, so the cast applies to the primary that follows.
	    case 1: case 2: case 3: case 4: case 5: case 6: case 7:
	    case 13: case 22: case 28: case 79: case 86: case 89:
	    case 106: case 108: case 109:
		t = factory.newTypeop(pos, 62,
		parsePrimary(EXPR_FLAG), t);
		break;
	    // These tokens can also follow an operand as binary or postfix operators, so a cast is
	    // taken only when the parenthesised phrase cannot be an expression.
	    case 20: case 21:
	    case 35: case 36:
		if (!factory.isExpr) {
		    t = factory.newTypeop(pos, 62,
		    parsePrimary(EXPR_FLAG), t);
		}
		break;
	    default:
		break;
	    }
	}
	return t;
    }

    private AST parseInnerCreator(AST encl) {
	int newpos = lexer.pos;
	// The enclosing expression becomes the outer part of the creation. Like other creations, the
	// node becomes pendingCall when findingCall is set and no call has been recorded.
	Ident id = factory.newIdent(newpos, parseIdent());
            NewClass aNewClass = factory.newNewClass(newpos, 
                                                encl, 
                                                id, 
                                                parseArguments(id),
                                                parseAnonymousClass());
            if (pendingCall== null && findingCall)
                this.pendingCall = aNewClass;
            return aNewClass;
    }

// Creator.
    protected
    AST constructor() {
	int pos = lexer.pos; AST t;
	// Token 15 leads an array creation and token 13 a class instance creation; anything else gives
	// an error tree.
	lexer.nextToken();
	t = parseIdentOrType(TYPE_FLAG);
	AST result;
        if (lexer.token == 15) {
	    int newpos = lexer.pos;
	    lexer.nextToken();
	    // Empty first brackets require an initializer introduced by 17.
	    if (lexer.token == 16) {
		lexer.nextToken();
		AST arrayType = parseArrayDims(factory.newArray(newpos, t));
		if (lexer.token == 17) {
		    result = parseArrayInit(arrayType);
		} else {
		    reportErrorWithArg(lexer.curPos, CompilerErrors.differentSymbolExpected, "'{'");
		    result = AST.error;
		}
	    } else {
		ASTS dims = factory.newASTS();
		factory.append(dims, expr());
		expect(16);
		// Each later bracket pair either adds a dimension expression or, when empty, wraps the
		// element type. For example, one sized dimension followed by one empty pair gives one
		// dimension expression and t wrapped once.
		while (lexer.token == 15) {
		    newpos = lexer.pos;
		    lexer.nextToken();
		    if (lexer.token == 16) {
			lexer.nextToken();
			t = parseArrayDims(factory.newArray(newpos, t));
			continue;
		    }
		    factory.append(dims, expr());
		    expect(16);
		}
		result = factory.newNewArray(pos, t, dims);
	    }
	} else if (lexer.token == 13) {
	    result = factory.newNewClass(pos, null, t, parseArguments(t),
                                    parseAnonymousClass());
            // The argument list has already been read, so a findingCall set by parseArguments
            // marks this creation as the call that spans limitPos.
            if (pendingCall == null && findingCall)
                pendingCall = result;
	} else {
            result = AST.error;
	    reportError(CompilerErrors.parenOrBrackExpected);
	}
        result.endpos = lexer.endPos;
        return result;
    }

    /**
     * Reads comma-separated expressions and returns their count only when the list runs into token
     * 112; a list closed by 14 returns -1. Two expressions followed by end of input give 2.
     */
    int countArgs(){
	int pos = lexer.pos;
        int count = 0;

	if (lexer.token != 112 && 
            lexer.token != 14) {
	    expr();
            count++;
	    while (lexer.token == 11) {
                count++;
		lexer.nextToken();
		expr();
	    }
	}
	if (lexer.token == 14) {
            return -1;
	} else {
	    return count;
	}
    }

    private ASTS parseArguments(AST method) {
	int pos = lexer.pos;
	expect(13);
        // With limitPos inside the second of three arguments, argIndex rises at the first argument
        // and at the first separator but not at the second, and so ends at 1.
        argIndex = -1;
	ASTS l = factory.newASTS();
	if (lexer.token != 14) {
	    if (lexer.pos < limitPos)
	    argIndex++;
	    factory.append(l, expr());
	    while (lexer.token == 11) {
		if (lexer.pos < limitPos)
		argIndex++;
		lexer.nextToken();
		factory.append(l, expr());
	    }
	}
	expect(14);
	// the argument list spans limitPos: the call being looked for starts here
	if (pendingCall == null &&
	    pos < limitPos && lexer.pos > limitPos)
	findingCall = true;
	return l;
    }

    private AST parseParenExpr() {
	AST t;
	expect(13);
	t = expr();
	expect(14);
	return t;
    }

// Expressions.
    private AST parseExpr1() {
	// Uses TYPE_FLAG alone. Operator, conditional and assignment folding all require EXPR_FLAG, so
	// only a primary is read.
	return parseAssignment(TYPE_FLAG);
    }

    public AST expr() {

        // Uses EXPR_FLAG alone, so a phrase that can only be a type is reported as illegal.
        return parseAssignment(EXPR_FLAG);
    }

// Binary operators, reduced by precedence on the shift-reduce stacks.
    private AST parseBinaryOps(int infixmin){
        AST expr;
	int pos; int firstOP;
        expr = parseInstanceOf(infixmin);
	// Folding happens only in expression mode, when the first operand is an expression and an
	// operator follows; otherwise the operand is returned unchanged.
	if (operatorPrecedence[lexer.token] >= 0 &&
	    (infixmin & EXPR_FLAG) != 0 && factory.isExpr) {
	    // The stacks grow before use: the operator stack doubles to 2n, the operand stack becomes
	    // 2n+1, and the live entries are copied. At least 10 slots then remain for this run.
	    if (stackTop +  10 > operatorStack.length) {

		int[] ns = new int[operatorStack.length * 2];
		AST[] nls = new AST[operatorStack.length * 2 + 1];
		System.arraycopy (operatorStack, 0, ns, 0, stackTop);
		System.arraycopy (operandStack, 0, nls, 0, stackTop);
		operatorStack = ns;
		operandStack = nls;
	    }
	    // firstOP marks this run's base. A nested run from a parenthesised or argument expression
	    // works above it and reduces back to its own base.
	    firstOP = stackTop;
	    operandStack [stackTop] = expr;
	    while (operatorPrecedence[lexer.token] >= 0) {
		operatorStack [stackTop] = lexer.token;
		// The lexer's unaryMinus flag is set when token 21 starts a primary and cleared when the
		// same token is shifted as a binary operator, so the flag records which role the token
		// took.
		if (lexer.token == 21) lexer.unaryMinus = false;
		stackTop++;
		pos = lexer.pos;
		lexer.nextToken();
		operandStack [stackTop] = parseInstanceOf(EXPR_FLAG);
		// Reduces while the operator below has precedence at least that of the next token. For a
		// precedence-8 operator, operand b, then a precedence-9 operator: 8 >= 9 fails, so both
		// are shifted. At the final non-operator, whose precedence is -1, the 9 is reduced first,
		// then the 8. Equal precedences reduce at once, so operators group to the left.
		while (stackTop > firstOP &&
		       operatorPrecedence [operatorStack [stackTop-1]] >=
		       operatorPrecedence [lexer.token]) {
		    operandStack [stackTop-1] = makeBinop(pos, operatorStack [stackTop-1], operandStack [stackTop-1], operandStack [stackTop]);
		    stackTop--;
		}
	    }
	    // After the loop stackTop is back at firstOP, and the folded tree sits there.
	    expr = operandStack [stackTop];
	}
        expr.endpos = lexer.endPos;
	return expr;
    } 

// Conditional Expression.
    private AST parseConditional(int infixmin){
	AST expr; int pos;
	pos = lexer.pos;
        expr = parseBinaryOps(infixmin);
	// Both branches recurse into parseConditional, so a nested conditional in the last branch
	// groups to the right.
	if (lexer.token == 32 && (infixmin & EXPR_FLAG) != 0 && factory.isExpr) {
	    lexer.nextToken();
	    AST t = parseConditional(EXPR_FLAG);
	    expect(33);
	    AST p1 = parseConditional(EXPR_FLAG);
	    expr = factory.newConditional(pos, 4, expr, t, p1);
	}
        expr.endpos = lexer.endPos;
	return expr;
    }

// Assignment expression.
    private AST parseAssignment(int infixmin){
	AST expr;
	int pos = lexer.pos;
            expr = parseConditional(infixmin);
	// The right side recurses into parseAssignment, so a chain x op y op z groups as x op (y op
	// z).
	if ((lexer.token == 34 || (44 <= lexer.token && lexer.token <= 54))
	    && (infixmin & EXPR_FLAG) != 0 && factory.isExpr) {
	    pos = lexer.pos;
	    int op = lexer.token;
	    lexer.nextToken();
	    expr = makeAssignment(pos, op, expr, parseAssignment(EXPR_FLAG));
	}
        expr.endpos = lexer.endPos;
	return expr;
    }

    private AST parseInstanceOf(int infixmin){
	int pos; AST t;
	t = parsePrimary(infixmin);
	// The type after token 96 is read with parseExpr1.
	if (lexer.token == 96 && (infixmin & EXPR_FLAG) != 0 && factory.isExpr) {
	    pos = lexer.pos;
	    lexer.nextToken();
	    t = factory.newTypeop(pos, 61, t, parseExpr1());
	}
        t.endpos = lexer.endPos;
	return t;
    }

    private AST parsePrimary(int infixmin){
	AST t;
	if ((infixmin & EXPR_FLAG) != 0) {
	    switch (lexer.token) {
	    // Prefix tokens recurse into parsePrimary, so several may stack; each becomes a makePreop
	    // node over the operand that follows.
	    case 20: case 21: case 22: case 28:
	    case 35: case 36: {
		if (lexer.token == 21) {
		    lexer.unaryMinus = true;
		}
		int tc = lexer.token;
		int pos = lexer.pos;
		lexer.nextToken();
		return makePreop(pos, tc, parsePrimary(EXPR_FLAG));
	    }
	    default:
		break;
	    }
	}
	int pos = lexer.pos;
	// In expression mode, token 13 goes to parseCast; identifiers and tokens 97 to 105 go to
	// parseIdentOrType in any mode.
	if (lexer.token == 13 && (infixmin & EXPR_FLAG) != 0)
	    t = parseCast(infixmin);
	else if (lexer.token == 1 || (97 <= lexer.token && lexer.token <= 105))
	    t = parseIdentOrType(infixmin);
	else if ((infixmin & EXPR_FLAG) != 0) {
	    switch (lexer.token) {
	    case 2:
		t = factory.newLiteral(pos, 94,
		factory.newIntConst(4, (int)lexer.longValue));
		lexer.nextToken(); break;
	    case 3:
		t = factory.newLiteral(pos, 95,
		factory.newStringConst(11, lexer.stringValue));
                lexer.nextToken(); break;
	    case 4: {
                    // A token 4 value that fits an int becomes an int literal; a larger value,
                    // such as 2147483648, becomes a long literal with tag 91.
                    if (Integer.MIN_VALUE <= lexer.longValue && lexer.longValue <= Integer.MAX_VALUE) {
                        t = factory.newLiteral(pos, 90,
                                               factory.newIntConst(6, (int)lexer.longValue));
                    } else {
                    t = factory.newLiteral(pos, 91,
                            factory.newLongConst(7, lexer.longValue));
                    }
                    lexer.nextToken();
            break;
	    }
	    case 5:
                {
            		t = factory.newLiteral(pos, 91,
                            factory.newLongConst(7, lexer.longValue));
            lexer.nextToken();
            break;
        }
	    case 6:
		// The lexer's double value is narrowed to float here.
		t = factory.newLiteral(pos, 92,
		factory.newFloatConst(8, (float)lexer.doubleValue));
		lexer.nextToken(); break;
	    case 7:
		t = factory.newLiteral(pos, 93,
		factory.newDoubleConst(9, lexer.doubleValue));
		lexer.nextToken(); break;
	    case 79: {
		    t = constructor();
		    break;
		}
	    case 86:
		t =  factory.newSelf(pos, 81, null);
		lexer.nextToken(); break;
	    case 89:
		t =  factory.newSelf(pos, 80, null);
		lexer.nextToken(); break;
	    case 106:
		t = factory.newIdent(pos, nullName);
		lexer.nextToken(); break;
	    case 108:
		t = factory.newIdent(pos, trueName);
		lexer.nextToken(); break;
	    case 109:
		t = factory.newIdent(pos, falseName);
		lexer.nextToken(); break;
	    default:
		t = AST.error;   
		reportError(CompilerErrors.illegalStartOfExpr);
		break;
	    }
	} else {
	    reportError(CompilerErrors.illegalStartOfType);
	    t = AST.error;
	}
	// Selectors, calls, brackets and postfix tokens are applied left to right until a token that
	// cannot continue the primary. Selectors and calls are taken only in expression mode and only
	// on an expression.
	loop:
	for (;;) {
	    switch (lexer.token) {
	    case 10: {
                if ((infixmin & EXPR_FLAG) == 0 || !factory.isExpr) break loop;
		int dotpos = lexer.pos;
                lexer.nextToken();
                if (lexer.token == 79) {
		    lexer.nextToken();
		    t = parseInnerCreator(t);
		} else if (lexer.token == 86) {
		    t = factory.newSelf(lexer.pos, 81, t);
		    lexer.nextToken();
                    // A newSelf node with tag 81 after a dot must be followed by token 13.
                    if (lexer.token != 13)
                        Report.error(pos, CompilerErrors.illegalQualSuper);
		} else {
		    pos = lexer.pos;
		    t = factory.newSelect(pos, t, parseIdent(), dotpos);
		}
		break;
	    }
	    case 13:
		if ((infixmin & EXPR_FLAG) == 0 || !factory.isExpr) break loop;
		pos = lexer.pos;
		t.endpos = lexer.endPos;
		// The callee's end is fixed before the call node is built. A call built right after an
		// argument list spanning limitPos becomes pendingCall.
		t = factory.newApply(pos, t, parseArguments(t));
                if (pendingCall == null && findingCall)
                    pendingCall = t;
		break;
	    case 15: {
		lexer.nextToken();
		// Empty brackets after a type make an array type. A following 10 and 64 turn it into a
		// select of classKeyword, and the factory flags are switched to expression.
		if (lexer.token == 16 && factory.isType) {
		    lexer.nextToken();
		    t = parseArrayDims(factory.newArray(factory.lastPos, t));
		    if (lexer.token == 10 && (infixmin & EXPR_FLAG) != 0) {
			int dotpos = lexer.pos;
			lexer.nextToken();
			t = factory.newSelect(lexer.pos, t, classKeyword, dotpos);
			factory.isType = false;
			factory.isExpr = true;
			expect(64);
			break;
		    }
		    if ((infixmin & TYPE_FLAG) != 0) {
			break;
		    }
		    Report.error(pos, CompilerErrors.illegalStartOfExpr);
		    break;
		}
		// In expression mode a non-empty bracket is a subscript. Otherwise its content is not
		// parsed, and expect(16) reports it.
		if ((infixmin & EXPR_FLAG) != 0) {
		    pos = lexer.pos;
		    t = factory.newSubscript(pos, t, expr());
		}
		expect(16);
		break;
	    }
	    case 35: case 36:
		// Postfix tokens apply only to an expression; otherwise they end the primary.
		if ((infixmin & EXPR_FLAG) != 0 && factory.isExpr) {
		t = makePostop(lexer.pos, lexer.token, t); lexer.nextToken();
		} else {
		    break loop;
		}
		break;
	    default:
		break loop;
	    }
            t.endpos = lexer.endPos;
	}
        t.endpos = lexer.endPos;
	return t;
    }

// IdentiferType     = UnqualifiedName
//                   | QualifiedName "." Identifier
//                   | QualifiedName "." "class"
//                   | QualifiedName "." "this"
//                   | QualifiedName "." "super"
//                   | QualifiedName "." "new" Creator
// PrimitiveType     = "boolean" | "char" | "byte" | "short" | "int"
//                   | "long" | "float" | "double" | "void"
    private AST parseIdentOrType(int infixmin){
	int pos = lexer.pos;
	AST t;
	// Tokens 97 to 105 each map to one fixed type name.
	switch (lexer.token) {
	case 1: 
		t = factory.newIdent(pos, parseIdent()); break;
	case 97:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, booleanName);
		break;
	case 98:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, byteName);
		break;
	case 99:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, charName);
		break;
	case 100:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, doubleName);
		break;
	case 101:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, floatName);
		break;
	case 102:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, intName);
		break;
	case 103:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, longName);
		break;
	case 104:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, shortName);
		break;
	case 105:
		lexer.nextToken();
		t = factory.newTypeIdent(pos, voidName);
		break;
	default:
          // With no name present, the fallback depends on the mode. Expression mode gives a
          // bogusName identifier, type mode a bogusName type identifier, and no mode reads an
          // identifier through parseIdent.
          if ((infixmin & EXPR_FLAG) != 0) {
		reportError(CompilerErrors.illegalStartOfExpr);
                t = factory.newIdent(pos, bogusName);
            break;
          } else if ((infixmin & TYPE_FLAG) != 0) {
		reportError(CompilerErrors.illegalStartOfType);
                t = factory.newTypeIdent(pos, bogusName);
                break;
          } else {
            t = factory.newIdent(pos, parseIdent());
            break;
          }
	}
        t.endpos = lexer.endPos;
	// Each token 10 extends the chain. In expression mode, tokens 64, 89, 86 and 79 after a dot
	// finish it: 64 gives a class select, 89 and 86 give newSelfSelect with tags 80 and 81, and 79
	// gives an inner creation.
	while (lexer.token == 10) {
	    int dotpos = lexer.pos;
	    lexer.nextToken();
	    if ((infixmin & EXPR_FLAG) != 0) {
		if (lexer.token == 64) {
		    t = factory.newSelect(lexer.pos, t, classKeyword, dotpos);
                    t.endpos = lexer.endPos;
		    factory.isType = false;
		    factory.isExpr = true;
		    lexer.nextToken();
		    break;
		} else if (lexer.token == 89) {
		    t = factory.newSelfSelect(lexer.pos, 80, t, dotpos);
		    lexer.nextToken();
                    t.endpos = lexer.endPos;
                    break;
		} else if (lexer.token == 86) {
		    t = factory.newSelfSelect(lexer.pos, 81, t, dotpos);
		    lexer.nextToken();
                    t.endpos = lexer.endPos;
                    if (lexer.token != 13)
                        Report.error(pos, CompilerErrors.illegalQualSuper);
                    break;
		} else if (lexer.token == 79) {
		    lexer.nextToken();
		    t = parseInnerCreator(t);
                    t.endpos = lexer.endPos;
                    break;
                }
	    }
	    // A plain name is selected only when the chain so far is an expression; otherwise
	    // basicNoDeref is reported and the loop goes on from wherever recovery stopped.
	    if (factory.isExpr) {
	        int p1 = lexer.endPos;
                t = factory.newSelect(p1, t, parseIdent(), dotpos);
                t.endpos = lexer.endPos;
                continue;
            }
            reportErrorAt(pos, CompilerErrors.basicNoDeref);
	}
	// A result that is no expression where TYPE_FLAG is off, or no type where EXPR_FLAG is off, is
	// reported and replaced by a bogusName tree.
	if (!factory.isExpr && (infixmin & TYPE_FLAG) == 0) {
	    reportErrorAt(pos, CompilerErrors.illegalStartOfType);
	    t = factory.newIdent(pos, bogusName);
            t.endpos = lexer.endPos;
	} else if (!factory.isType && (infixmin & EXPR_FLAG) == 0) {
	    reportErrorAt(pos, CompilerErrors.illegalStartOfExpr);
	    t = factory.newTypeIdent(pos, bogusName);
            t.endpos = lexer.endPos;
	}
        t.endpos = lexer.endPos;
	return(t);
    }

// returns bogusName when the current token is no identifier
    private Name parseIdent() {
	// The position is recorded even on failure, so appendVarDecls gets the place where the name
	// was expected.
	lastIdentPos = lexer.pos;
	if (lexer.token == 1) {
	    Name ident = lexer.name;
	    lexer.nextToken();
	    return ident;
	} else {
	    expect(1);
	    return bogusName;
	}
    }

    /**
     * A matching token is consumed. Otherwise the error goes through reportErrorAt, which skips to
     * a recovery point; if that point is the expected token, it is consumed too, so one missing
     * token does not cascade.
     */
    private void expect(int expectedToken){
	if (lexer.token == expectedToken) {
	    lexer.nextToken();
	} else {
	    int errPos;
	    // report at the end of the previous token when the current one is on a later line
	    if (lexer.curPos >>> 10 >
		lexer.prevEndPos >>> 10) {
		errPos = lexer.prevEndPos;
	    } else {
		errPos = lexer.curPos;
	    }
	    reportErrorWithArg(errPos, CompilerErrors.differentSymbolExpected, lexer.tokenName(expectedToken));
	    if (lexer.token == expectedToken) {
		lexer.nextToken();
	    }
	}
    }

    private void reportErrorWithArg(int pos, ErrorInfo info, String arg) {
        reportErrorAt(pos, Report.subst(info, arg, 1));
    }

    private String formatAstRange(AST t){
        return ""+"["+(t.pos>>10)+","+(t.pos&0x3ff)+"-"+(t.endpos>>10)+","+(t.endpos&0x3ff)+"]";
    }

    private String formatPos(int pos) {
        // For pos 5132, which is 5 * 1024 + 12, the result is [5:12].
        return ""+"["+(pos>>10)+":"+(pos&0x3ff)+"]";
    }

    private void reportErrorAt(int pos, ErrorInfo info){
        // Only the first error at a given token is reported. Skipping happens every time, and
        // lastErrPos then records where recovery stopped, which parseTypeDeclaration also checks.
        if (lexer.curPos!=lexer.lastErrPos){
            Report.error(pos, info);
        }
        skipToRecovery();
        lexer.lastErrPos = lexer.curPos;
    }

    private void reportError(ErrorInfo info){
        reportErrorAt(lexer.curPos, info);
    }

    private void skipToRecovery(){
	// Stops at token 12 only when every 13 and 17 seen here has been closed, at an 18 that closes
	// nothing opened here, or at 64, 77 or 112. The stopping token is not consumed, and nested 13
	// to 14 and 17 to 18 spans are skipped whole.
	int parens = 0, braces = 0;
	for (;;) {
	    switch (lexer.token) {
	    case 12:
		if (braces == 0 && parens == 0) return;
		break;
	    case 13: parens++;
		break;
	    // An unmatched 14 never drives the count below zero.
	    case 14: if (parens > 0) parens--;
		break;
	    case 17: braces++;
		break;
	    case 18: if (braces == 0) return;
		braces--;
		break;
	    case 64: case 77: case 112:
		return;
	    default:
		break;
	    }
	    lexer.nextToken();
	}
    }

    /**
     * Returns null until a call or creation whose argument list spans limitPos has been built
     * since the last reset.
     */
    AST getPendingCall() {
        return pendingCall;
    }
    
    /**
     * Call this before each parse that looks for a call; it clears pendingCall and findingCall but
     * leaves argIndex as it was.
     */
    void reset(int limitPos){
        this.limitPos = limitPos;
        pendingCall = null;
        findingCall = false;
    }
    
    /**
     * The lexer supplies tokens, and the factory builds nodes and exposes the isExpr, isType and
     * lastTag state read after each sub-parse.
     */
    JavaInsightParser(Lexer lexer, AstFactory factory) {
        this.lexer = lexer;
        this.factory = factory;
    }

    /**
     * Consumes a leading token 71 and returns 16, the same bit parseModifiers gives that token;
     * otherwise it returns 0 without consuming anything.
     */
    private int parseArrayModifier() {
	if (lexer.token == 71) {
	    lexer.nextToken();
	    return 16;
	} else
	    return 0;
    }

// Modifiers.
    private int parseModifiers() {
	int mods = 0; int mod;
	// A pending lexer.deprecated mark adds 131072 and is cleared, so it applies to one declaration
	// only.
	if (lexer.deprecated) {
	    mods = 131072;
	    lexer.deprecated = false;
	}
	for (;;) {
	    switch (lexer.token) {
	    case 60:  mod = 1024; break;
	    case 71:  mod = 16; break;
	    case 78:  mod = 256; break;
	    case 81:  mod = 2; break;
	    case 82:  mod = 4; break;
	    case 83:  mod = 1; break;
	    case 85:  mod = 8; break;
	    case 88:  mod = 32; break;
	    case 90:  mod = 64; break;
	    case 93:  mod = 128; break;
	    default:
	return mods;
	    }
	    // A repeated modifier is reported but kept, and parsing continues.
	    if ((mods & mod) != 0) {
		Report.error(lexer.curPos, CompilerErrors.repeatedModifier);
	    }
	    mods |= mod;
	    lexer.nextToken();
	}
    }
    
}
