/*
 * Builds the diagnostic texts as one fixed array whose position is each message's index, so
 * ResourceStrings, which loads this class through ResourceBundle.getBundle by its class name,
 * returns entry n for getString(n). The array holds 224 entries, 0 through 223. Empty strings fill
 * positions that carry no text, so later entries keep their indexes. Most entries are full
 * sentences with numbered placeholders. A few, such as 39 "class" or 170 "or", are bare words with
 * none.
 */
package com.borland.compiler.symtab;

import com.borland.compiler.util.StringArrayResourceBundle;

/**
 * Diagnostic texts of CompilerErrors, looked up by index. Entries keep their positions; "%1" to
 * "%5" are filled with the diagnostic's arguments.
 */
public class ResTable extends StringArrayResourceBundle {
	/**
	 * ResourceBundle.getBundle needs this public no-argument constructor to create the class-based
	 * bundle by name. The array is built anew for each instance and assigned to the strings field
	 * inherited from StringArrayResourceBundle.
	 */
	public ResTable() {
		// Order is the contract: inserting or removing an entry shifts every later index, so each
		// number after it would select another text. A new message therefore goes into a free
		// empty slot or at the end. For example, index 96 holds "incompatible types; found %1,
		// required %2", so with arguments int and String it reads "incompatible types; found int,
		// required String". Some texts repeat under two indexes, 5 and 195, and 8 and 61, so
		// editing one leaves the other unchanged. The highest placeholder used is %4, in entry 7.
		strings = new String[] {
			"", // 0
			"", // 1
			"%1 is abstract; cannot be instantiated", // 2 abstractInstantiation
			"abstract methods", // 3 abstractMethodsString
			"abstract method %1 cannot be accessed directly", // 4 accessAbstract
			"cannot reference %1 before supertype constructor has been called", // 5 accessBeforeSuper
			"%1 has %2 access in %3", // 6 accessError
			"%1 has %2 access in %3 containing %4", // 7 accessErrorContaining
			"%1 is already defined in %2", // 8 alreadyDefined
			"reference to %1 is ambiguous; both %2 and %3 match", // 9 ambiguousClassRef
			"ambiguous name %1", // 10 ambiguousName
			"reference to %1 is ambiguous", // 11 ambiguousRef
			"", // 12
			"anonymous class", // 13 anonymousClassString
			"array required, but %1 found", // 14 arrayRequired
			"", // 15
			"package %1 assumed stable", // 16 assumingStableWarning
			"bad package dependency file %1", // 17 badPackageFileWarning
			"source path entry %1 does not exist", // 18 badSourcePathWarning
			"a primitive type cannot be dereferenced", // 19 basicNoDeref
			"block required", // 20 blockRequired
			"break outside switch or loop", // 21 breakOutside
			"cannot access class %1", // 22 cannotAccessClass
			"cannot access class %1: %2", // 23 cannotAccessGivenClass
			"%1 cannot be overridden", // 24 cannotBeOverridden
			"%1 cannot be static", // 25 cannotBeStatic
			"cannot cast %1 to %2", // 26 cannotCast
			"cannot check class %1", // 27 cannotCheckClassWarning
			"cannot compare %1 with %2", // 28 cannotCompare
			"cannot evaluate expression", // 29 cannotEvaluate
			"%1 cannot have a body", // 30 cannotHaveBody
			"%1 cannot implement %2", // 31 cannotImplement
			"cannot import package %1", // 32 cannotImportPackage
			"%1 cannot override %2", // 33 cannotOverride
			"cannot read source %1", // 34 cannotReadSource
			"'catch' without 'try'", // 35 catchWithoutTry
			"%1 clashes with an imported class", // 36 clashWithImport
			"class or interface declaration expected", // 37 classOrInterfaceExpected
			"class or source %1 not found", // 38 classOrSourceNotFound
			"class", // 39 classString
			"", // 40
			"class file %1 has no source", // 41 classfileNoSourceWarning
			"error in constant expression", // 42 constFoldError
			"constant expression required", // 43 constantRequired
			"constructor %1 not found", // 44 constructorNotFound
			"constructor", // 45 constructorString
			"continue outside of loop", // 46 continueOutside
			"control cannot leave the method here", // 47 controlTransferOutOfMethod
			"recursive constructor invocation", // 48 cyclicConstructors
			"cyclic inheritance involving %1", // 49 cyclicInheritance
			"dependency file for package %1", // 50 depFileForPackage
			"%1 required, but %2 found", // 51 differentKindRequired
			"%1 implements %2 with a different return type", // 52 differentReturnImplement
			"%1 overrides %2 with a different return type", // 53 differentReturnOverride
			"%1 expected", // 54 differentSymbolExpected
			"cannot access directory %1", // 55 directoryAccessError
			"cannot read directory %1", // 56 directoryReadError
			"%1 is imported twice", // 57 doubleImport
			"duplicate case label", // 58 duplicateCase
			"duplicate class %1", // 59 duplicateClass
			"class %1 is defined in %2 and %3", // 60 duplicateClassDefined
			"%1 is already defined in %2", // 61 duplicateDef
			"duplicate default label", // 62 duplicateDefault
			"label %1 is already in use", // 63 duplicateLabel
			"cannot make a static reference to %1", // 64 dynamicRef
			"'else' without 'if'", // 65 elseWithoutIf
			"empty character literal", // 66 emptyCharLiteral
			"package %1 is empty", // 67 emptyPackageWarning
			"source %1 is empty", // 68 emptySourceWarning
			"no enclosing instance of %1 is in scope for %2", // 69 enclosingNotInScope
			"", // 70
			"cannot assign a value to final variable %1", // 71 finalCannotBeAssigned
			"cannot inherit from final %1", // 72 finalCannotBeInherited
			"final variable %1 needs an initializer", // 73 finalNeedsInitilializer
			"'finally' without 'try'", // 74 finallyWithoutTry
			"some sources use deprecated API", // 75 hasDeprecatedWarning
			"%1 hides %2", // 76 hidingInheritance
			"type %1 hides %2", // 77 hidingTypeInheritance
			"identifier", // 78 identifierString
			"illegal character %1", // 79 illegalCharacter
			"illegal escape character", // 80 illegalEscapeCharacter
			"illegal forward reference", // 81 illegalForwardRef
			"illegal initializer for %1", // 82 illegalInitializer
			"illegal type of left-hand side", // 83 illegalLeftHandSideType
			"illegal combination of modifiers", // 84 illegalModifierCombination
			"illegal qualifier; %1 is not an inner class", // 85 illegalQualNotInner
			"illegal qualifier for super", // 86 illegalQualSuper
			"illegal start of expression", // 87 illegalStartOfExpr
			"illegal start of type", // 88 illegalStartOfType
			"error in import %1", // 89 importError
			"import problem", // 90 importProblem
			"", // 91
			"in %1", // 92 inLocation
			"incompatible interfaces %1 and %2", // 93 incompatibleIntf
			"incompatible return type", // 94 incompatibleReturnType
			"incompatible throws list", // 95 incompatibleThrowsList
			"incompatible types; found %1, required %2", // 96 incompatibleTypes
			"compiler initialization error: %1", // 97 initializationError
			"inner classes cannot have interfaces", // 98 innerCannotHaveInterfaces
			"inner classes cannot have static declarations", // 99 innerCannotHaveStatics
			"%1 is already defined in an enclosing scope", // 100 innerNameClash
			"integer number too large: %1", // 101 integerTooLarge
			"interface methods", // 102 interfaceMethodsString
			"interface", // 103 interfaceString
			"an anonymous class implementing an interface cannot have arguments", // 104 interfaceWithArguments
			"", // 105
			"internal assertion failure", // 106 internalAssertionFailure
			"internal compiler error", // 107 internalCompilerError
			"invalid class name %1", // 108 invalidClassName
			"invalid escape character", // 109 invalidEscapeChar
			"invalid name for class %1", // 110 invalidNameForClass
			"invalid output directory %1", // 111 invalidOutputDirectory
			"invalid type expression", // 112 invalidTypeExpression
			"%1 has been deprecated", // 113 isDeprecatedWarning
			"", // 114
			"local class", // 115 localClassString
			"", // 116
			"", // 117
			"possible loss of precision; found %1, required %2", // 118 lossOfPrecision
			"malformed declaration", // 119 malformedDecl
			"malformed expression", // 120 malformedExpr
			"malformed floating-point number", // 121 malformedFloating
			"malformed input in %1", // 122 malformedInput
			"malformed integer number", // 123 malformedInteger
			"marking package %1 as not stable", // 124 markingUnstableWarning
			"method", // 125 methodString
			"misplaced label", // 126 misplacedLabel
			"missing method body, or declare abstract", // 127 missingBody
			"directory %1 is missing", // 128 missingDirectory
			"missing initializer", // 129 missingInitializer
			"output directory %1 does not exist", // 130 missingOutputDirectory
			"missing return statement", // 131 missingReturn
			"missing return value", // 132 missingReturnValue
			"source for %1 is missing", // 133 missingSourceWarning
			"modifier %1 not allowed here", // 134 modifierNotAllowed
			"%1 implements %2 but throws more exceptions", // 135 moreThrowsImplement
			"%1 overrides %2 but throws more exceptions", // 136 moreThrowsOverride
			"[compiling %1]", // 137 msgCompiling
			"[encoding %1]", // 138 msgEncoding
			"error #%1", // 139 msgErrorNumber
			"[parsing %1]", // 140 msgParsing
			"[total %1ms]", // 141 msgTotal
			"warning #%1", // 142 msgWarningNumber
			"native methods", // 143 nativeMethodsString
			"%1 needs to be recompiled", // 144 needToRecompile
			"local variable %1 is accessed from an inner class; needs to be declared final", // 145 needsToBeFinal
			"exception %1 is never thrown in the body of the try statement", // 146 neverThrown
			"the source does not define the expected class %1", // 147 noExpectedClass
			"interface not allowed here", // 148 noInterfaceAllowed
			"method calls are not allowed in expressions", // 149 noRemoteCalls
			"no source found", // 150 noSourceFound
			"no enclosing instance may be given here", // 151 noThis0Allowed
			"non-final variable %1 used in an inner class", // 152 nonFinalFree
			"%1 is not a package", // 153 notAPackage
			"%1 is not an enclosing class", // 154 notEnclosingClass
			"not a statement", // 155 notExprStat
			"%1 not found %2", // 156 notFound
			"%1 not found", // 157 notFoundFatal
			"%1 not found in stable package", // 158 notFoundInStablePackage
			"variable %1 might not have been initialized", // 159 notInitialized
			"interface expected here", // 160 notInterface
			"not a loop label: %1", // 161 notLoopLabel
			"%1 is not public in %2; cannot be accessed from outside package", // 162 notPublic
			"no code at this line to evaluate the expression at", // 163 notvalidLineForExpr
			"null cannot be dereferenced", // 164 nullDeref
			"null is not allowed here", // 165 nullIllegal
			"numeric overflow", // 166 numericOverflow
			"numeric underflow", // 167 numericUnderflow
			"object required, but %1 found", // 168 objectRequired
			"of", // 169 ofString
			"or", // 170 orString
			"orphaned %1", // 171 orphanedSymbol
			"out of memory", // 172 outOfMemory
			"%1 overrides a deprecated method", // 173 overridesDeprecatedWarning
			"package %1 clashes with class of the same name", // 174 packageClassConflict
			"package", // 175 packageString
			"", // 176
			"'(' or '[' expected", // 177 parenOrBrackExpected
			"variable %1 might already have been assigned", // 178 possiblyInitialized
			"private protected is not supported", // 179 privateProtectedWarning
			"%1 has protected access", // 180 protectedConstr
			"class %1 is public, should be declared in a file named %2", // 181 publicWrongFile
			"output directory %1 is read-only", // 182 readOnlyOutputDirectory
			"previous compile was aborted", // 183 reasonAborted
			"class file is newer than before", // 184 reasonClassDateChange
			"class file changed and no source found", // 185 reasonClassDateChangeNoSource
			"first build", // 186 reasonFirstBuild
			"first build, no source found", // 187 reasonFirstBuildNoSource
			"an imported class changed", // 188 reasonImportChange
			"an interface changed", // 189 reasonInterfaceChange
			"no class file", // 190 reasonNoClass
			"rebuild", // 191 reasonRebuild
			"source is newer than class file", // 192 reasonSourceDateChange
			"source name changed", // 193 reasonSourceNameChange
			"the superclass changed", // 194 reasonSuperChange
			"cannot reference %1 before supertype constructor has been called", // 195 referenceBeforeSuper
			"repeated modifier", // 196 repeatedModifier
			"cannot return a value from a static initializer", // 197 returnFromStatic
			"cannot return a value from a method whose result type is void", // 198 returnFromVoid
			"method return type required", // 199 returnTypeRequired
			"%1 should be declared abstract; it does not define %2", // 200 shouldBeAbstract
			"statement required", // 201 statRequired
			"cannot make a static reference to the non-static %1", // 202 staticRef
			"'try' without 'catch' or 'finally'", // 203 tryWithoutCatch
			"unclosed character literal", // 204 unclosedCharLiteral
			"unclosed comment", // 205 unclosedComment
			"undefined label: %1", // 206 undefLabel
			"%1 is not defined in this context", // 207 undefThis
			"catch not reached", // 208 unreachableCatch
			"statement not reached", // 209 unreachableStatement
			"", // 210
			"unreported exception %1; must be caught or declared to be thrown", // 211 unreportedException
			"unsupported encoding %1", // 212 unsupportedEncoding
			"some sources use deprecated API; recompile with -deprecation for details", // 213 useDeprecationWarning
			"value", // 214 valueString
			"variable", // 215 variableString
			"", // 216
			"void type not allowed here", // 217 voidNotAllowed
			"%1 implements %2 with weaker access privileges", // 218 weakerAccessImplement
			"%1 overrides %2 with weaker access privileges", // 219 weakerAccessOverride
			"error writing %1", // 220 writeError
			"", // 221
			"file %1 does not contain class %2", // 222 wrongPackage
			"file %1 contains package %2 in wrong case"  // 223 wrongPackageCase
		};
	}
}
