/*
 * Turns Java source text into the compiler's own trees in two phases: parse hands the text to the
 * JDK's javac parser, keeps the resulting tree, its source positions and the error count in
 * fields, and reports every syntax error through Report; then classDef, member, stat and expr walk
 * the javac tree recursively and rebuild each part through the factory. The walk reads unit,
 * positions and shift, so parse must run first, and compilationUnit and expr each start with it.
 * Character offsets become scanner positions after subtracting shift, the length of any wrapper
 * text put in front of the source.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ElementReader;
import com.borland.compiler.symtab.Name;

import com.sun.source.tree.*;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

/**
 * Parses the text of a scanner with the JDK's parser and builds the tree through the given
 * factory. Syntax errors go to Report at their positions.
 */
public class Parser {
	protected Scanner scanner;
	protected TreeFactory factory;
	private CompilationUnitTree unit;
	private SourcePositions positions;
	/** characters put before the text of an expression to make it parse */
	private int shift;
	/**
	 * Number of syntax errors from the latest parse; compilationUnit copies it into the list it
	 * returns.
	 */
	private int errors;

	public Parser(Scanner scanner, TreeFactory factory) {
		this.scanner = scanner;
		this.factory = factory;
	}

	/**
	 * The package, imports and classes of the source.
	 */
	public ASTS compilationUnit() {
		// Shift 0: the text is parsed exactly as the scanner holds it, so javac offsets need no
		// correction.
		parse(scanner.text(), 0);
		ASTS defs = factory.newASTS();
		defs.scanner = scanner;
		defs.jtree = unit;
		defs.errors = errors;
		// javac gives a null package name when there is no package declaration, and then no
		// Package node is added.
		if (unit.getPackageName() != null)
			factory.append(defs, factory.newPackage(pos(unit.getPackageName()), expr(unit.getPackageName())));
		for (Iterator i = unit.getImports().iterator(); i.hasNext(); ) {
			ImportTree imp = (ImportTree)i.next();
			factory.append(defs, factory.newImport(pos(imp), expr(imp.getQualifiedIdentifier())));
		}
		for (Iterator i = unit.getTypeDecls().iterator(); i.hasNext(); ) {
			Tree t = (Tree)i.next();
			// Only class-like declarations are converted; any other top-level item javac reports
			// is skipped.
			if (t instanceof ClassTree)
				factory.append(defs, classDef((ClassTree)t));
		}
		return defs;
	}

	/**
	 * One expression; the text may end with a semicolon.
	 */
	public AST expr() {
		String text = scanner.text();
		// javac parses only compilation units, so the expression becomes the parenthesized
		// initializer of a field. For the text "a + b;" the parsed source is this prefix, then "a
		// + b", a newline and "); }", with shift 31, the prefix length, so javac offset 31 maps
		// back to 0.
		String prefix = "class $Expr { Object $value = (";
		String body = text.trim();
		if (body.endsWith(";"))
			body = body.substring(0, body.length() - 1);
		// The newline before the closing parenthesis keeps a trailing // comment in the expression
		// from hiding the "); }" that ends the wrapper.
		parse(prefix + body + "\n); }", prefix.length());
		ClassTree c = (ClassTree)unit.getTypeDecls().get(0);
		VariableTree v = (VariableTree)c.getMembers().get(0);
		ExpressionTree init = v.getInitializer();
		// Removes the one layer of parentheses the wrapper added; parentheses written in the
		// expression itself are dropped later by expr.
		if (init instanceof ParenthesizedTree)
			init = ((ParenthesizedTree)init).getExpression();
		AST tree = expr(init);
		// Keeps the javac tree with the result so positions of its parts can be asked for later
		// through Expression.
		tree.jtree = new Expression(init);
		return tree;
	}

	/**
	 * A parsed expression as the JDK compiler's tree, with the positions of its parts.
	 */
	class Expression {
		ExpressionTree tree;

		/**
		 * The packed line and column of a part, for reporting problems.
		 */
		int pos(Tree t) {
			// javac gives a negative offset for parts without a position, and those report at 0;
			// unlike the parser's own pos, this packs line and column through linePos.
			long offset = positions.getStartPosition(unit, t);
			return offset < 0 ? 0 : scanner.linePos(Math.max(0, (int)offset - shift));
		}

		Expression(ExpressionTree tree) {
			this.tree = tree;
		}
	}

	private void parse(final String text, int shift) {
		this.shift = shift;
		// The file name only labels the in-memory source.
		JavaFileObject source = Compilation.sourceObject("Parse.java", text);
		final List found = new ArrayList();
		DiagnosticListener listener = new DiagnosticListener() {
			public void report(Diagnostic d) {
				// Warnings and notes are dropped; only errors are kept and counted.
				if (d.getKind() == Diagnostic.Kind.ERROR)
					found.add(d);
			}
		};
		// -proc:none turns off annotation processing; the null writer, file manager and class list
		// make javac use its defaults.
		JavacTask task = (JavacTask)ToolProvider.getSystemJavaCompiler().getTask(null, null, listener,
			Collections.singletonList("-proc:none"), null, Collections.singletonList(source));
		try {
			// Only a parse is run, with no attribution; the task has exactly one source, so next()
			// takes its single tree.
			unit = (CompilationUnitTree)task.parse().iterator().next();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Positions must come from the same task that made unit, since they are looked up per
		// compilation unit.
		positions = Trees.instance(task).getSourcePositions();
		errors = found.size();
		for (int i = 0; i < found.size(); i++) {
			Diagnostic d = (Diagnostic)found.get(i);
			// A diagnostic without a position reports at 0; otherwise the wrapper prefix length is
			// subtracted and the result clamped at 0 before linePos packs line and column.
			Report.error(d.getPosition() < 0 ? 0 : scanner.linePos(Math.max(0, (int)d.getPosition() - shift)), Compilation.infoFor(d));
		}
	}

	/**
	 * Maps a javac character offset to a scanner position: negative offsets give 0, and offsets
	 * inside the wrapper prefix clamp to the start.
	 */
	private int position(long charOffset) {
		if (charOffset < 0)
			return 0;
		return scanner.pos(Math.max(0, (int)charOffset - shift));
	}

	private int pos(Tree t) {
		return position(positions.getStartPosition(unit, t));
	}

	private int endpos(Tree t) {
		return position(positions.getEndPosition(unit, t));
	}

	static int modifiers(ModifiersTree mods) {
		// Converts javac's modifier set into the int flags ElementReader uses.
		return ElementReader.modifiers(mods.getFlags());
	}

	private AST classDef(ClassTree c) {
		int mods = modifiers(c.getModifiers());
		// 0x200 is the class-file interface flag, which javac's modifier set has no entry for, so
		// interfaces and annotation types get it here.
		if (c.getKind() == Tree.Kind.INTERFACE || c.getKind() == Tree.Kind.ANNOTATION_TYPE)
			mods |= 0x200;
		Name name = Name.fromString(c.getSimpleName().toString());
		// beginClassDef runs before any member is converted and before newClassDef builds the
		// class node.
		factory.beginClassDef(pos(c), name, false);
		ASTS members = factory.newASTS();
		for (Iterator i = c.getMembers().iterator(); i.hasNext(); ) {
			AST member = member((Tree)i.next());
			if (member != null)
				factory.append(members, member);
		}
		// The body block spans the whole class, from its start to its end offset.
		Block body = factory.newBlock(pos(c), endpos(c), 0, members);
		ASTS implementing = list(c.getImplementsClause());
		AST extending = c.getExtendsClause() == null ? null : expr(c.getExtendsClause());
		AST def = factory.newClassDef(pos(c), name, mods, extending, implementing, body);
		// newClassDef takes no end position, so it is set on the node afterwards.
		def.endpos = endpos(c);
		return def;
	}

	private AST member(Tree t) {
		switch (t.getKind()) {
		case CLASS:
		case INTERFACE:
		case ENUM:
		case ANNOTATION_TYPE:
		case RECORD:
			return classDef((ClassTree)t);
		case METHOD: {
			MethodTree m = (MethodTree)t;
			// javac names constructors <init>; mapping that to Basic.initS lets
			// FunDef.isConstructor, which compares by reference, recognize them.
			Name name = m.getName().contentEquals("<init>") ? Basic.initS : Name.fromString(m.getName().toString());
			ASTS params = factory.newASTS();
			// Parameters are VariableTrees, so stat turns each into a variable definition.
			for (Iterator i = m.getParameters().iterator(); i.hasNext(); )
				factory.append(params, stat((Tree)i.next()));
			// Tag 65 marks methods and constructors; a constructor has no return type and an
			// abstract or interface method no body, giving nulls here.
			FunDef f = factory.newFunDef(pos(m), 65, name, modifiers(m.getModifiers()),
				m.getReturnType() == null ? null : expr(m.getReturnType()), params, list(m.getThrows()),
				m.getBody() == null ? null : block(m.getBody()));
			f.endpos = endpos(m);
			return f;
		}
		case VARIABLE:
			return stat(t);
		case BLOCK: {
			BlockTree b = (BlockTree)t;
			// Initializer blocks: a static one gets modifier 8, the class-file static flag, an
			// instance one 0.
			return factory.newBlock(pos(b), endpos(b), b.isStatic() ? 8 : 0, stats(b.getStatements()));
		}
		default:
			// Any other member kind yields null, which classDef leaves out.
			return null;
		}
	}

	private Block block(BlockTree b) {
		return factory.newBlock(pos(b), endpos(b), b.isStatic() ? 8 : 0, stats(b.getStatements()));
	}

	private ASTS stats(List trees) {
		ASTS l = factory.newASTS();
		for (Iterator i = trees.iterator(); i.hasNext(); ) {
			AST s = stat((Tree)i.next());
			// Null results, such as stat gives for a null tree, are left out of the list.
			if (s != null)
				factory.append(l, s);
		}
		return l;
	}

	private ASTS list(List trees) {
		ASTS l = factory.newASTS();
		// Unlike stats, every element goes through expr and nothing is filtered out.
		for (Iterator i = trees.iterator(); i.hasNext(); )
			factory.append(l, expr((Tree)i.next()));
		return l;
	}

	private Name name(Object n) {
		// Absent labels come in as null and stay null, so a break or continue without a label gets
		// a null name.
		return n == null ? null : Name.fromString(n.toString());
	}

	private AST stat(Tree t) {
		// Missing optional parts, such as an absent else branch, come in as null and stay null in
		// the built node.
		if (t == null)
			return null;
		int p = pos(t);
		AST result;
		switch (t.getKind()) {
		case BLOCK:
			result = block((BlockTree)t);
			break;
		case VARIABLE: {
			VariableTree v = (VariableTree)t;
			result = factory.newVarDef(p, name(v.getName()), position(positions.getStartPosition(unit, v)),
				modifiers(v.getModifiers()), v.getType() == null ? null : expr(v.getType()),
				v.getInitializer() == null ? null : expr(v.getInitializer()));
			break;
		}
		case CLASS:
		case INTERFACE:
		case ENUM:
		case RECORD:
			result = classDef((ClassTree)t);
			break;
		case EXPRESSION_STATEMENT:
			result = factory.newExec(p, expr(((ExpressionStatementTree)t).getExpression()));
			break;
		case IF: {
			IfTree s = (IfTree)t;
			// Tag 28 marks an if statement; a conditional expression uses the same node kind with
			// tag 4.
			result = factory.newConditional(p, 28, expr(s.getCondition()), stat(s.getThenStatement()), stat(s.getElseStatement()));
			break;
		}
		case WHILE_LOOP: {
			WhileLoopTree s = (WhileLoopTree)t;
			result = factory.newWhileLoop(p, expr(s.getCondition()), stat(s.getStatement()));
			break;
		}
		case DO_WHILE_LOOP: {
			DoWhileLoopTree s = (DoWhileLoopTree)t;
			result = factory.newDoLoop(p, stat(s.getStatement()), expr(s.getCondition()));
			break;
		}
		case FOR_LOOP: {
			ForLoopTree s = (ForLoopTree)t;
			// A for loop without a condition, as in for (;;), gets a null cond.
			result = factory.newForLoop(p, stats(s.getInitializer()), s.getCondition() == null ? null : expr(s.getCondition()),
				stats(s.getUpdate()), stat(s.getStatement()));
			break;
		}
		case ENHANCED_FOR_LOOP: {
			// An enhanced for becomes a ForLoop whose only init is the loop variable, whose cond
			// slot holds the iterated expression and whose steps are empty: for (String s : names)
			// gives init [s] and cond names.
			EnhancedForLoopTree s = (EnhancedForLoopTree)t;
			ASTS init = factory.newASTS();
			factory.append(init, stat(s.getVariable()));
			result = factory.newForLoop(p, init, expr(s.getExpression()), factory.newASTS(), stat(s.getStatement()));
			break;
		}
		case LABELED_STATEMENT: {
			LabeledStatementTree s = (LabeledStatementTree)t;
			result = factory.newLabelled(p, name(s.getLabel()), stat(s.getStatement()));
			break;
		}
		case SWITCH: {
			SwitchTree s = (SwitchTree)t;
			ASTS cases = factory.newASTS();
			for (Iterator i = s.getCases().iterator(); i.hasNext(); ) {
				CaseTree c = (CaseTree)i.next();
				List labels = c.getExpressions();
				// Only the first label of a case is kept, and a default case, having no labels,
				// gets a null pattern; an arrow case whose getStatements is null is converted from
				// its body alone.
				factory.append(cases, factory.newCase(pos(c), labels.isEmpty() ? null : expr((Tree)labels.get(0)),
					stats(c.getStatements() == null ? Collections.singletonList(c.getBody()) : c.getStatements())));
			}
			result = factory.newSwitch(p, expr(s.getExpression()), cases);
			break;
		}
		case TRY: {
			TryTree s = (TryTree)t;
			ASTS catchers = factory.newASTS();
			for (Iterator i = s.getCatches().iterator(); i.hasNext(); ) {
				CatchTree c = (CatchTree)i.next();
				ASTS params = factory.newASTS();
				factory.append(params, stat(c.getParameter()));
				// Each catch clause becomes a FunDef with tag 66, no name or modifiers, its
				// parameter as the only param and no thrown types.
				factory.append(catchers, factory.newFunDef(pos(c), 66, null, 0, null, params, factory.newASTS(), block(c.getBlock())));
			}
			// A missing finally block gives a null finalizer.
			result = factory.newTry(p, block(s.getBlock()), catchers, s.getFinallyBlock() == null ? null : block(s.getFinallyBlock()));
			break;
		}
		case SYNCHRONIZED: {
			SynchronizedTree s = (SynchronizedTree)t;
			result = factory.newSynchronized(p, expr(s.getExpression()), block(s.getBlock()));
			break;
		}
		case RETURN: {
			ExpressionTree e = ((ReturnTree)t).getExpression();
			result = factory.newReturn(p, e == null ? null : expr(e));
			break;
		}
		case THROW:
			result = factory.newThrow(p, expr(((ThrowTree)t).getExpression()));
			break;
		case BREAK:
			result = factory.newBreak(p, name(((BreakTree)t).getLabel()));
			break;
		case CONTINUE:
			result = factory.newContinue(p, name(((ContinueTree)t).getLabel()));
			break;
		case EMPTY_STATEMENT:
			// An empty statement becomes a Block with no statements.
			result = factory.newBlock(p, factory.newASTS());
			break;
		default:
			// Any other kind is handled as an expression.
			result = expr(t);
		}
		// Every non-null result gets its end position here, after the factory has built it.
		if (result != null)
			result.endpos = endpos(t);
		return result;
	}

	private AST expr(Tree t) {
		int p = pos(t);
		AST result;
		switch (t.getKind()) {
		case IDENTIFIER: {
			String n = ((IdentifierTree)t).getName().toString();
			// A bare this or super becomes a Self node, tag 80 for this and 81 for super, with no
			// enclosing part.
			if (n.equals("this") || n.equals("super"))
				result = factory.newSelf(p, n.equals("this") ? 80 : 81, null);
			else
				result = factory.newIdent(p, Name.fromString(n));
			break;
		}
		case MEMBER_SELECT: {
			MemberSelectTree s = (MemberSelectTree)t;
			String n = s.getIdentifier().toString();
			// A qualified this or super such as Outer.this keeps the qualifier as the enclosing
			// part; the qualifier's end serves as the dot position.
			if (n.equals("this") || n.equals("super"))
				result = factory.newSelfSelect(p, n.equals("this") ? 80 : 81, expr(s.getExpression()), endpos(s.getExpression()));
			else
				result = factory.newSelect(p, expr(s.getExpression()), Name.fromString(n), endpos(s.getExpression()));
			break;
		}
		case PRIMITIVE_TYPE:
			result = factory.newTypeIdent(p, Name.fromString(t.toString()));
			break;
		case ARRAY_TYPE:
			result = factory.newArray(p, expr(((ArrayTypeTree)t).getType()));
			break;
		case PARAMETERIZED_TYPE:
			// Type arguments are dropped: List<String> yields the node for List alone.
			result = expr(((ParameterizedTypeTree)t).getType());
			break;
		case PARENTHESIZED:
			// Parentheses leave no node of their own; the inner expression's node is returned.
			result = expr(((ParenthesizedTree)t).getExpression());
			break;
		case METHOD_INVOCATION: {
			MethodInvocationTree m = (MethodInvocationTree)t;
			result = factory.newApply(p, expr(m.getMethodSelect()), list(m.getArguments()));
			break;
		}
		case NEW_CLASS: {
			NewClassTree n = (NewClassTree)t;
			// An anonymous class body is converted like any class declaration and passed as def.
			AST def = n.getClassBody() == null ? null : classDef(n.getClassBody());
			result = factory.newNewClass(p, n.getEnclosingExpression() == null ? null : expr(n.getEnclosingExpression()),
				expr(n.getIdentifier()), list(n.getArguments()), def);
			break;
		}
		case NEW_ARRAY: {
			NewArrayTree n = (NewArrayTree)t;
			AST elemtype = n.getType() == null ? null : expr(n.getType());
			// An array with initializers, as in new int[] {1, 2} or a bare {1, 2}, becomes an
			// Aggregate, with a null element type in the bare form; otherwise a NewArray with one
			// dimension expression per size given.
			if (n.getInitializers() != null)
				result = factory.newAggregate(p, list(n.getInitializers()), elemtype);
			else
				result = factory.newNewArray(p, elemtype, list(n.getDimensions()));
			break;
		}
		case ARRAY_ACCESS: {
			ArrayAccessTree a = (ArrayAccessTree)t;
			result = factory.newSubscript(p, expr(a.getExpression()), expr(a.getIndex()));
			break;
		}
		case CONDITIONAL_EXPRESSION: {
			ConditionalExpressionTree c = (ConditionalExpressionTree)t;
			result = factory.newConditional(p, 4, expr(c.getCondition()), expr(c.getTrueExpression()), expr(c.getFalseExpression()));
			break;
		}
		case TYPE_CAST: {
			TypeCastTree c = (TypeCastTree)t;
			result = factory.newTypeop(p, 62, expr(c.getExpression()), expr(c.getType()));
			break;
		}
		case INSTANCE_OF: {
			InstanceOfTree c = (InstanceOfTree)t;
			result = factory.newTypeop(p, 61, expr(c.getExpression()), expr(c.getType()));
			break;
		}
		case ASSIGNMENT: {
			AssignmentTree a = (AssignmentTree)t;
			// Assignment, unary, binary and compound-assignment tags are Tree.Kind ordinals, so
			// their values follow the order of that JDK enum.
			result = factory.newAssignop(p, t.getKind().ordinal(), expr(a.getVariable()), expr(a.getExpression()));
			break;
		}
		case INT_LITERAL:
			// Literal values are wrapped in the factory's constant objects; the literal tags are
			// those listed in Literal.
			result = factory.newLiteral(p, 90, factory.newIntConst(6, ((Number)((LiteralTree)t).getValue()).intValue()));
			break;
		case LONG_LITERAL:
			result = factory.newLiteral(p, 91, factory.newLongConst(7, ((Number)((LiteralTree)t).getValue()).longValue()));
			break;
		case FLOAT_LITERAL:
			result = factory.newLiteral(p, 92, factory.newFloatConst(8, ((Number)((LiteralTree)t).getValue()).floatValue()));
			break;
		case DOUBLE_LITERAL:
			result = factory.newLiteral(p, 93, factory.newDoubleConst(9, ((Number)((LiteralTree)t).getValue()).doubleValue()));
			break;
		case CHAR_LITERAL:
			// A char literal becomes an int constant holding the character's code, so 'A' gives
			// 65, while keeping the char tag 94.
			result = factory.newLiteral(p, 94, factory.newIntConst(4, ((Character)((LiteralTree)t).getValue()).charValue()));
			break;
		case STRING_LITERAL:
			result = factory.newLiteral(p, 95, factory.newStringConst(11, (String)((LiteralTree)t).getValue()));
			break;
		case BOOLEAN_LITERAL:
		case NULL_LITERAL:
			// true, false and null become identifiers spelled that way; for null, getValue() is
			// null and String.valueOf gives "null".
			result = factory.newIdent(p, Name.fromString(String.valueOf(((LiteralTree)t).getValue())));
			break;
		default:
			// Kinds not matched above are sorted by the tree's interface; anything else, such as a
			// lambda, becomes an Ident named by its printed source.
			if (t instanceof UnaryTree)
				result = factory.newUnop(p, t.getKind().ordinal(), expr(((UnaryTree)t).getExpression()));
			else if (t instanceof BinaryTree)
				result = factory.newBinop(p, t.getKind().ordinal(), expr(((BinaryTree)t).getLeftOperand()), expr(((BinaryTree)t).getRightOperand()));
			else if (t instanceof CompoundAssignmentTree)
				result = factory.newAssignop(p, t.getKind().ordinal(), expr(((CompoundAssignmentTree)t).getVariable()),
					expr(((CompoundAssignmentTree)t).getExpression()));
			else
				result = factory.newIdent(p, Name.fromString(t.toString()));
		}
		// Every expression node gets its end offset here, after the factory has built it.
		result.endpos = endpos(t);
		return result;
	}
}
