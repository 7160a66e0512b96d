/*
 * Builds a fixed table of ErrorInfo constants, each pairing a numeric code with a message
 * template. Most templates come from ResourceStrings by index; two are literal strings. The
 * substitute overloads fill the %1, %2 and %3 markers of a template with values from the caller.
 * Every constant is created once during class initialisation: illegalCharacter by its own
 * initialiser, the rest in the static block that follows it in textual order. substitute reads a
 * template through getMessage and runs replacePlaceholder once per argument, in ascending marker
 * order; the Object overloads only turn their arguments into text and hand them to the String
 * overloads.
 */
package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.ErrorInfo;

/**
 * All members are static; the constants form a shared table that substitute reads but never
 * modifies, since each call works on its own copy of the template text.
 */
public class CompilerErrors {
  /** Replaces the first "%n" marker (n being a single digit) in the message with the given value. */
  static String replacePlaceholder(String message, String value, int number) {
    // The search text is built from the digit, so number 1 looks for "%1". indexOf reports only
    // the first match, so if a template holds the same marker twice, the second copy stays in the
    // result unchanged.
    int index = message.indexOf("%" + number);
    // With no match (-1) the template comes back untouched. This is why surplus values are ignored
    // without error when a template has fewer markers than the values supplied.
    if (index != -1) {
      // The +2 skips exactly the percent sign and one digit. Trace: template "Cannot find %1",
      // value "Foo", number 1 gives index 12, so the result is "Cannot find " + "Foo" + "" =
      // "Cannot find Foo". A null value is appended as the text "null" by Java string
      // concatenation.
      message = message.substring(0, index) + value + message.substring(index + 2);
    }

    // Strings are immutable, so the caller's template is never altered; a new string is returned
    // whenever a replacement happened.
    return message;
  }

  /**
   * String.valueOf turns each argument into text before delegating to the String overload with the
   * same number of values; for example Integer 42 becomes "42" and null becomes "null". When all
   * arguments are statically typed as String, Java picks the String overload directly because it
   * is more specific. So these Object versions run only when at least one argument has another
   * static type.
   */
  public static String substitute(ErrorInfo info, Object first, Object second, Object third) {
    // The casts to String via valueOf steer the call to the String overload below; without them
    // this call would resolve to itself and recurse.
    return substitute(info, String.valueOf(first), String.valueOf(second), String.valueOf(third));
  }

  /**
   * Two-value form of the conversion above; the converted texts fill %1 and %2 in that order.
   */
  public static String substitute(ErrorInfo info, Object first, Object second) {
    return substitute(info, String.valueOf(first), String.valueOf(second));
  }

  /**
   * Single-value form; a number such as 3 arrives as "3" in the %1 position.
   */
  public static String substitute(ErrorInfo info, Object first) {
    return substitute(info, String.valueOf(first));
  }

  /**
   * Markers are filled one pass per argument, in the order %1, %2, %3, with each pass working on
   * the output of the previous one. Marker text carried inside an earlier value is therefore found
   * by a later pass: with template "%1 vs %2" and first value "x%2", the first pass yields "x%2 vs
   * %2", and the second pass replaces the %2 inside "x%2".
   */
  public static String substitute(ErrorInfo info, String first, String second, String third) {
    // The template is fetched from the descriptor on every call, so each formatting starts from
    // the unfilled text and earlier calls leave no trace.
    String message = info.getMessage();
    // Markers may appear in any order in the template, for example "%2 in %1", because each pass
    // searches the whole string independently of where earlier values landed.
    message = replacePlaceholder(message, first, 1);
    message = replacePlaceholder(message, second, 2);
    // A template without %3 is returned as it stands after the second pass, so a third value is
    // simply dropped.
    message = replacePlaceholder(message, third, 3);
    return message;
  }

  /**
   * Fills only %1 and %2; a %3 present in the template survives literally in the returned text.
   */
  public static String substitute(ErrorInfo info, String first, String second) {
    String message = info.getMessage();
    message = replacePlaceholder(message, first, 1);
    message = replacePlaceholder(message, second, 2);
    return message;
  }

  /**
   * Fills only %1; any %2 or %3 markers remain in the output as written.
   */
  public static String substitute(ErrorInfo info, String first) {
    String message = info.getMessage();
    // Same single pass as the first step of the longer overloads, so the one-value and three-value
    // forms give identical %1 handling.
    message = replacePlaceholder(message, first, 1);
    return message;
  }

  /**
   * This entry is initialised at its declaration rather than in the static block. Java runs static
   * initialisers in textual order, so this entry, code 100, is created before every entry in the
   * block below.
   */
  public static final ErrorInfo illegalCharacter = new ErrorInfo(100, ResourceStrings.getString(79), "");
  /**
   * Blank finals start here. The compiler requires each one to be assigned exactly once in the
   * static block, so adding a constant takes both a declaration here and one assignment below.
   */
  public static final ErrorInfo invalidEscapeChar;
  public static final ErrorInfo malformedFloating;
  public static final ErrorInfo malformedInteger;
  public static final ErrorInfo integerTooLarge;
  public static final ErrorInfo unclosedComment;
  public static final ErrorInfo unclosedCharLiteral;
  public static final ErrorInfo illegalEscapeCharacter;
  public static final ErrorInfo numericOverflow;
  public static final ErrorInfo numericUnderflow;
  public static final ErrorInfo emptyCharLiteral;
  public static final ErrorInfo unsupportedEncoding;
  public static final ErrorInfo malformedInput;
  /**
   * This declaration and those down to invalidTypeExpression receive codes 200 to 223 in the
   * static block.
   */
  public static final ErrorInfo differentSymbolExpected;
  public static final ErrorInfo parenOrBrackExpected;
  public static final ErrorInfo classOrInterfaceExpected;
  public static final ErrorInfo illegalStartOfType;
  public static final ErrorInfo illegalStartOfExpr;
  public static final ErrorInfo malformedDecl;
  public static final ErrorInfo malformedExpr;
  public static final ErrorInfo notExprStat;
  public static final ErrorInfo repeatedModifier;
  public static final ErrorInfo tryWithoutCatch;
  public static final ErrorInfo elseWithoutIf;
  public static final ErrorInfo finallyWithoutTry;
  public static final ErrorInfo catchWithoutTry;
  public static final ErrorInfo orphanedSymbol;
  public static final ErrorInfo missingInitializer;
  public static final ErrorInfo returnTypeRequired;
  public static final ErrorInfo illegalModifierCombination;
  public static final ErrorInfo modifierNotAllowed;
  public static final ErrorInfo blockRequired;
  public static final ErrorInfo privateProtectedWarning;
  public static final ErrorInfo basicNoDeref;
  public static final ErrorInfo illegalQualSuper;
  public static final ErrorInfo statRequired;
  public static final ErrorInfo invalidTypeExpression;
  /**
   * notFound through protectedConstr take codes 300 to 320.
   */
  public static final ErrorInfo notFound;
  public static final ErrorInfo constructorNotFound;
  public static final ErrorInfo cannotAccessClass;
  public static final ErrorInfo undefThis;
  public static final ErrorInfo ambiguousRef;
  public static final ErrorInfo ambiguousClassRef;
  public static final ErrorInfo accessError;
  public static final ErrorInfo notPublic;
  public static final ErrorInfo dynamicRef;
  public static final ErrorInfo accessBeforeSuper;
  public static final ErrorInfo referenceBeforeSuper;
  public static final ErrorInfo accessErrorContaining;
  public static final ErrorInfo staticRef;
  public static final ErrorInfo notFoundFatal;
  public static final ErrorInfo cannotAccessGivenClass;
  public static final ErrorInfo invalidClassName;
  public static final ErrorInfo hidingInheritance;
  public static final ErrorInfo invalidNameForClass;
  public static final ErrorInfo hidingTypeInheritance;
  public static final ErrorInfo ambiguousName;
  public static final ErrorInfo protectedConstr;
  /**
   * finalCannotBeAssigned through illegalLeftHandSideType take codes 350 to 374, a separate block
   * after the 300 series.
   */
  public static final ErrorInfo finalCannotBeAssigned;
  public static final ErrorInfo finalCannotBeInherited;
  public static final ErrorInfo accessAbstract;
  public static final ErrorInfo abstractInstantiation;
  public static final ErrorInfo incompatibleTypes;
  public static final ErrorInfo lossOfPrecision;
  public static final ErrorInfo incompatibleReturnType;
  public static final ErrorInfo incompatibleThrowsList;
  public static final ErrorInfo voidNotAllowed;
  public static final ErrorInfo objectRequired;
  public static final ErrorInfo unreportedException;
  public static final ErrorInfo differentKindRequired;
  public static final ErrorInfo cyclicInheritance;
  public static final ErrorInfo nullDeref;
  public static final ErrorInfo cannotCast;
  public static final ErrorInfo cannotCompare;
  public static final ErrorInfo cyclicConstructors;
  public static final ErrorInfo arrayRequired;
  public static final ErrorInfo isDeprecatedWarning;
  public static final ErrorInfo hasDeprecatedWarning;
  public static final ErrorInfo useDeprecationWarning;
  public static final ErrorInfo overridesDeprecatedWarning;
  public static final ErrorInfo illegalInitializer;
  public static final ErrorInfo nullIllegal;
  public static final ErrorInfo illegalLeftHandSideType;
  /**
   * undefLabel through misplacedLabel take codes 400 to 412.
   */
  public static final ErrorInfo undefLabel;
  public static final ErrorInfo breakOutside;
  public static final ErrorInfo continueOutside;
  public static final ErrorInfo notLoopLabel;
  public static final ErrorInfo returnFromVoid;
  public static final ErrorInfo missingReturnValue;
  public static final ErrorInfo returnFromStatic;
  public static final ErrorInfo duplicateCase;
  public static final ErrorInfo duplicateDefault;
  public static final ErrorInfo constantRequired;
  public static final ErrorInfo duplicateLabel;
  public static final ErrorInfo controlTransferOutOfMethod;
  public static final ErrorInfo misplacedLabel;
  /**
   * duplicateDef through incompatibleIntf take codes 450 to 487, the longest continuous run in the
   * table.
   */
  public static final ErrorInfo duplicateDef;
  public static final ErrorInfo duplicateClass;
  public static final ErrorInfo noInterfaceAllowed;
  public static final ErrorInfo notInterface;
  public static final ErrorInfo shouldBeAbstract;
  public static final ErrorInfo cannotBeOverridden;
  public static final ErrorInfo cannotOverride;
  public static final ErrorInfo cannotImplement;
  public static final ErrorInfo weakerAccessOverride;
  public static final ErrorInfo weakerAccessImplement;
  public static final ErrorInfo differentReturnOverride;
  public static final ErrorInfo differentReturnImplement;
  public static final ErrorInfo moreThrowsOverride;
  public static final ErrorInfo moreThrowsImplement;
  public static final ErrorInfo missingBody;
  public static final ErrorInfo cannotHaveBody;
  public static final ErrorInfo missingReturn;
  public static final ErrorInfo doubleImport;
  public static final ErrorInfo notAPackage;
  public static final ErrorInfo alreadyDefined;
  public static final ErrorInfo finalNeedsInitilializer;
  public static final ErrorInfo clashWithImport;
  public static final ErrorInfo repeatedInheritance;
  public static final ErrorInfo cannotImportPackage;
  public static final ErrorInfo innerNameClash;
  public static final ErrorInfo publicWrongFile;
  public static final ErrorInfo innerCannotHaveStatics;
  public static final ErrorInfo interfaceWithArguments;
  public static final ErrorInfo enclosingNotInScope;
  public static final ErrorInfo illegalQualNotInner;
  public static final ErrorInfo needsToBeFinal;
  public static final ErrorInfo packageClassConflict;
  public static final ErrorInfo duplicateClassDefined;
  public static final ErrorInfo notEnclosingClass;
  public static final ErrorInfo innerCannotHaveInterfaces;
  public static final ErrorInfo cannotBeStatic;
  public static final ErrorInfo noThis0Allowed;
  public static final ErrorInfo incompatibleIntf;
  /**
   * constFoldError alone takes code 500; the declarations after it, down to neverThrown, take 550
   * to 556.
   */
  public static final ErrorInfo constFoldError;
  public static final ErrorInfo unreachableStatement;
  public static final ErrorInfo unreachableCatch;
  public static final ErrorInfo illegalForwardRef;
  public static final ErrorInfo notInitialized;
  public static final ErrorInfo possiblyInitialized;
  public static final ErrorInfo nonFinalFree;
  public static final ErrorInfo neverThrown;
  /**
   * cannotReadSource through missingDirectory take codes 700 to 705, and initializationError takes
   * 750.
   */
  public static final ErrorInfo cannotReadSource;
  public static final ErrorInfo writeError;
  public static final ErrorInfo importError;
  public static final ErrorInfo directoryReadError;
  public static final ErrorInfo directoryAccessError;
  public static final ErrorInfo missingDirectory;
  public static final ErrorInfo initializationError;
  /**
   * notvalidLineForExpr through noRemoteCalls take codes 800 to 802.
   */
  public static final ErrorInfo notvalidLineForExpr;
  public static final ErrorInfo cannotEvaluate;
  public static final ErrorInfo noRemoteCalls;
  /**
   * outOfMemory through readOnlyOutputDirectory take codes 900 to 914.
   */
  public static final ErrorInfo outOfMemory;
  public static final ErrorInfo wrongPackage;
  public static final ErrorInfo wrongPackageCase;
  public static final ErrorInfo badPackageFileWarning;
  public static final ErrorInfo assumingStableWarning;
  public static final ErrorInfo missingSourceWarning;
  public static final ErrorInfo markingUnstableWarning;
  public static final ErrorInfo emptyPackageWarning;
  public static final ErrorInfo badSourcePathWarning;
  public static final ErrorInfo emptySourceWarning;
  public static final ErrorInfo cannotCheckClassWarning;
  public static final ErrorInfo invalidOutputDirectory;
  public static final ErrorInfo missingOutputDirectory;
  public static final ErrorInfo classfileNoSourceWarning;
  public static final ErrorInfo readOnlyOutputDirectory;
  /**
   * inLocation through ofString take codes 2000 to 2015, the first block above 2000.
   */
  public static final ErrorInfo inLocation;
  public static final ErrorInfo packageString;
  public static final ErrorInfo classString;
  public static final ErrorInfo variableString;
  public static final ErrorInfo valueString;
  public static final ErrorInfo methodString;
  public static final ErrorInfo constructorString;
  public static final ErrorInfo identifierString;
  public static final ErrorInfo orString;
  public static final ErrorInfo interfaceMethodsString;
  public static final ErrorInfo abstractMethodsString;
  public static final ErrorInfo nativeMethodsString;
  public static final ErrorInfo interfaceString;
  public static final ErrorInfo anonymousClassString;
  public static final ErrorInfo localClassString;
  public static final ErrorInfo ofString;
  /**
   * noSourceFound through reasonFirstBuildNoSource take codes 2100 to 2115.
   */
  public static final ErrorInfo noSourceFound;
  public static final ErrorInfo noExpectedClass;
  public static final ErrorInfo importProblem;
  public static final ErrorInfo depFileForPackage;
  public static final ErrorInfo reasonRebuild;
  public static final ErrorInfo reasonFirstBuild;
  public static final ErrorInfo reasonNoClass;
  public static final ErrorInfo reasonSourceNameChange;
  public static final ErrorInfo reasonSourceDateChange;
  public static final ErrorInfo reasonClassDateChange;
  public static final ErrorInfo reasonSuperChange;
  public static final ErrorInfo reasonInterfaceChange;
  public static final ErrorInfo reasonImportChange;
  public static final ErrorInfo reasonAborted;
  public static final ErrorInfo reasonClassDateChangeNoSource;
  public static final ErrorInfo reasonFirstBuildNoSource;
  /**
   * The next three declarations take codes 2200 to 2202, and the two after them take 2300 and
   * 2301.
   */
  public static final ErrorInfo notFoundInStablePackage;
  public static final ErrorInfo needToRecompile;
  public static final ErrorInfo classOrSourceNotFound;
  public static final ErrorInfo internalAssertionFailure;
  public static final ErrorInfo internalCompilerError;
  /**
   * msgCompiling through msgTotal take codes 2400 to 2405, while msgFlatteningClass takes 2414.
   */
  public static final ErrorInfo msgCompiling;
  public static final ErrorInfo msgErrorNumber;
  public static final ErrorInfo msgWarningNumber;
  public static final ErrorInfo msgParsing;
  public static final ErrorInfo msgEncoding;
  public static final ErrorInfo msgTotal;
  public static final ErrorInfo msgFlatteningClass;

  static {
    // Every lookup below runs during class initialisation. If ResourceStrings.getString throws an
    // unchecked exception here, the JVM raises ExceptionInInitializerError on the first use of
    // this class and fails later uses with NoClassDefFoundError.
    invalidEscapeChar = new ErrorInfo(101, ResourceStrings.getString(109), "");
    // The resource index passed to getString has no fixed relation to the code: code 101 uses
    // index 109, while code 102 uses index 121. Neither number can be worked out from the other.
    malformedFloating = new ErrorInfo(102, ResourceStrings.getString(121), "");
    malformedInteger = new ErrorInfo(103, ResourceStrings.getString(123), "");
    integerTooLarge = new ErrorInfo(104, ResourceStrings.getString(101), "");
    unclosedComment = new ErrorInfo(105, ResourceStrings.getString(205), "");
    unclosedCharLiteral = new ErrorInfo(106, ResourceStrings.getString(204), "");
    illegalEscapeCharacter = new ErrorInfo(107, ResourceStrings.getString(80), "");
    numericOverflow = new ErrorInfo(108, ResourceStrings.getString(166), "");
    numericUnderflow = new ErrorInfo(109, ResourceStrings.getString(167), "");
    emptyCharLiteral = new ErrorInfo(110, ResourceStrings.getString(66), "");
    unsupportedEncoding = new ErrorInfo(111, ResourceStrings.getString(212), "");
    malformedInput = new ErrorInfo(112, ResourceStrings.getString(122), "");
    // Codes jump from 112 to 200 here. The table is grouped in blocks with unused numbers between
    // them, for example 113 to 199.
    differentSymbolExpected = new ErrorInfo(200, ResourceStrings.getString(54), "");
    parenOrBrackExpected = new ErrorInfo(201, ResourceStrings.getString(177), "");
    classOrInterfaceExpected = new ErrorInfo(202, ResourceStrings.getString(37), "");
    illegalStartOfType = new ErrorInfo(203, ResourceStrings.getString(88), "");
    illegalStartOfExpr = new ErrorInfo(204, ResourceStrings.getString(87), "");
    malformedDecl = new ErrorInfo(205, ResourceStrings.getString(119), "");
    malformedExpr = new ErrorInfo(206, ResourceStrings.getString(120), "");
    notExprStat = new ErrorInfo(207, ResourceStrings.getString(155), "");
    repeatedModifier = new ErrorInfo(208, ResourceStrings.getString(196), "");
    tryWithoutCatch = new ErrorInfo(209, ResourceStrings.getString(203), "");
    elseWithoutIf = new ErrorInfo(210, ResourceStrings.getString(65), "");
    finallyWithoutTry = new ErrorInfo(211, ResourceStrings.getString(74), "");
    catchWithoutTry = new ErrorInfo(212, ResourceStrings.getString(35), "");
    orphanedSymbol = new ErrorInfo(213, ResourceStrings.getString(171), "");
    missingInitializer = new ErrorInfo(214, ResourceStrings.getString(129), "");
    returnTypeRequired = new ErrorInfo(215, ResourceStrings.getString(199), "");
    illegalModifierCombination = new ErrorInfo(216, ResourceStrings.getString(84), "");
    modifierNotAllowed = new ErrorInfo(217, ResourceStrings.getString(134), "");
    blockRequired = new ErrorInfo(218, ResourceStrings.getString(20), "");
    privateProtectedWarning = new ErrorInfo(219, ResourceStrings.getString(179), "");
    basicNoDeref = new ErrorInfo(220, ResourceStrings.getString(19), "");
    illegalQualSuper = new ErrorInfo(221, ResourceStrings.getString(86), "");
    statRequired = new ErrorInfo(222, ResourceStrings.getString(201), "");
    invalidTypeExpression = new ErrorInfo(223, ResourceStrings.getString(112), "");
    // A new block begins at 300; the previous one ended at 223, leaving 224 to 299 unused.
    notFound = new ErrorInfo(300, ResourceStrings.getString(156), "");
    constructorNotFound = new ErrorInfo(301, ResourceStrings.getString(44), "");
    cannotAccessClass = new ErrorInfo(302, ResourceStrings.getString(22), "");
    undefThis = new ErrorInfo(303, ResourceStrings.getString(207), "");
    ambiguousRef = new ErrorInfo(304, ResourceStrings.getString(11), "");
    ambiguousClassRef = new ErrorInfo(305, ResourceStrings.getString(9), "");
    accessError = new ErrorInfo(306, ResourceStrings.getString(6), "");
    notPublic = new ErrorInfo(307, ResourceStrings.getString(162), "");
    dynamicRef = new ErrorInfo(308, ResourceStrings.getString(64), "");
    accessBeforeSuper = new ErrorInfo(309, ResourceStrings.getString(5), "");
    referenceBeforeSuper = new ErrorInfo(310, ResourceStrings.getString(195), "");
    accessErrorContaining = new ErrorInfo(311, ResourceStrings.getString(7), "");
    staticRef = new ErrorInfo(312, ResourceStrings.getString(202), "");
    notFoundFatal = new ErrorInfo(313, ResourceStrings.getString(157), "");
    cannotAccessGivenClass = new ErrorInfo(314, ResourceStrings.getString(23), "");
    invalidClassName = new ErrorInfo(315, ResourceStrings.getString(108), "");
    hidingInheritance = new ErrorInfo(316, ResourceStrings.getString(76), "");
    invalidNameForClass = new ErrorInfo(317, ResourceStrings.getString(110), "");
    hidingTypeInheritance = new ErrorInfo(318, ResourceStrings.getString(77), "");
    ambiguousName = new ErrorInfo(319, ResourceStrings.getString(10), "");
    protectedConstr = new ErrorInfo(320, ResourceStrings.getString(180), "");
    // Codes jump from 320 to 350 even though the fields are declared one after another, so
    // declaration order alone does not tell which block an entry belongs to.
    finalCannotBeAssigned = new ErrorInfo(350, ResourceStrings.getString(71), "");
    finalCannotBeInherited = new ErrorInfo(351, ResourceStrings.getString(72), "");
    accessAbstract = new ErrorInfo(352, ResourceStrings.getString(4), "");
    abstractInstantiation = new ErrorInfo(353, ResourceStrings.getString(2), "");
    incompatibleTypes = new ErrorInfo(354, ResourceStrings.getString(96), "");
    lossOfPrecision = new ErrorInfo(355, ResourceStrings.getString(118), "");
    incompatibleReturnType = new ErrorInfo(356, ResourceStrings.getString(94), "");
    incompatibleThrowsList = new ErrorInfo(357, ResourceStrings.getString(95), "");
    voidNotAllowed = new ErrorInfo(358, ResourceStrings.getString(217), "");
    objectRequired = new ErrorInfo(359, ResourceStrings.getString(168), "");
    unreportedException = new ErrorInfo(360, ResourceStrings.getString(211), "");
    differentKindRequired = new ErrorInfo(361, ResourceStrings.getString(51), "");
    cyclicInheritance = new ErrorInfo(362, ResourceStrings.getString(49), "");
    nullDeref = new ErrorInfo(363, ResourceStrings.getString(164), "");
    cannotCast = new ErrorInfo(364, ResourceStrings.getString(26), "");
    cannotCompare = new ErrorInfo(365, ResourceStrings.getString(28), "");
    cyclicConstructors = new ErrorInfo(366, ResourceStrings.getString(48), "");
    arrayRequired = new ErrorInfo(367, ResourceStrings.getString(14), "");
    isDeprecatedWarning = new ErrorInfo(368, ResourceStrings.getString(113), "");
    hasDeprecatedWarning = new ErrorInfo(369, ResourceStrings.getString(75), "");
    useDeprecationWarning = new ErrorInfo(370, ResourceStrings.getString(213), "");
    overridesDeprecatedWarning = new ErrorInfo(371, ResourceStrings.getString(173), "");
    illegalInitializer = new ErrorInfo(372, ResourceStrings.getString(82), "");
    nullIllegal = new ErrorInfo(373, ResourceStrings.getString(165), "");
    illegalLeftHandSideType = new ErrorInfo(374, ResourceStrings.getString(83), "");
    // Block of codes 400 to 412; the previous block ended at 374.
    undefLabel = new ErrorInfo(400, ResourceStrings.getString(206), "");
    breakOutside = new ErrorInfo(401, ResourceStrings.getString(21), "");
    continueOutside = new ErrorInfo(402, ResourceStrings.getString(46), "");
    notLoopLabel = new ErrorInfo(403, ResourceStrings.getString(161), "");
    returnFromVoid = new ErrorInfo(404, ResourceStrings.getString(198), "");
    missingReturnValue = new ErrorInfo(405, ResourceStrings.getString(132), "");
    returnFromStatic = new ErrorInfo(406, ResourceStrings.getString(197), "");
    duplicateCase = new ErrorInfo(407, ResourceStrings.getString(58), "");
    duplicateDefault = new ErrorInfo(408, ResourceStrings.getString(62), "");
    constantRequired = new ErrorInfo(409, ResourceStrings.getString(43), "");
    duplicateLabel = new ErrorInfo(410, ResourceStrings.getString(63), "");
    controlTransferOutOfMethod = new ErrorInfo(411, ResourceStrings.getString(47), "");
    misplacedLabel = new ErrorInfo(412, ResourceStrings.getString(126), "");
    // Block of codes 450 to 487 starts here, directly after 412.
    duplicateDef = new ErrorInfo(450, ResourceStrings.getString(61), "");
    duplicateClass = new ErrorInfo(451, ResourceStrings.getString(59), "");
    noInterfaceAllowed = new ErrorInfo(452, ResourceStrings.getString(148), "");
    notInterface = new ErrorInfo(453, ResourceStrings.getString(160), "");
    shouldBeAbstract = new ErrorInfo(454, ResourceStrings.getString(200), "");
    cannotBeOverridden = new ErrorInfo(455, ResourceStrings.getString(24), "");
    cannotOverride = new ErrorInfo(456, ResourceStrings.getString(33), "");
    cannotImplement = new ErrorInfo(457, ResourceStrings.getString(31), "");
    weakerAccessOverride = new ErrorInfo(458, ResourceStrings.getString(219), "");
    weakerAccessImplement = new ErrorInfo(459, ResourceStrings.getString(218), "");
    differentReturnOverride = new ErrorInfo(460, ResourceStrings.getString(53), "");
    differentReturnImplement = new ErrorInfo(461, ResourceStrings.getString(52), "");
    moreThrowsOverride = new ErrorInfo(462, ResourceStrings.getString(136), "");
    moreThrowsImplement = new ErrorInfo(463, ResourceStrings.getString(135), "");
    missingBody = new ErrorInfo(464, ResourceStrings.getString(127), "");
    cannotHaveBody = new ErrorInfo(465, ResourceStrings.getString(30), "");
    missingReturn = new ErrorInfo(466, ResourceStrings.getString(131), "");
    doubleImport = new ErrorInfo(467, ResourceStrings.getString(57), "");
    notAPackage = new ErrorInfo(468, ResourceStrings.getString(153), "");
    alreadyDefined = new ErrorInfo(469, ResourceStrings.getString(8), "");
    finalNeedsInitilializer = new ErrorInfo(470, ResourceStrings.getString(73), "");
    clashWithImport = new ErrorInfo(471, ResourceStrings.getString(36), "");
    // Unlike its neighbours, this template is a literal string rather than a resource lookup;
    // substitute(repeatedInheritance, "Foo") returns "Foo repeated".
    repeatedInheritance = new ErrorInfo(472, "%1 repeated", "");
    cannotImportPackage = new ErrorInfo(473, ResourceStrings.getString(32), "");
    innerNameClash = new ErrorInfo(474, ResourceStrings.getString(100), "");
    publicWrongFile = new ErrorInfo(475, ResourceStrings.getString(181), "");
    innerCannotHaveStatics = new ErrorInfo(476, ResourceStrings.getString(99), "");
    interfaceWithArguments = new ErrorInfo(477, ResourceStrings.getString(104), "");
    enclosingNotInScope = new ErrorInfo(478, ResourceStrings.getString(69), "");
    illegalQualNotInner = new ErrorInfo(479, ResourceStrings.getString(85), "");
    needsToBeFinal = new ErrorInfo(480, ResourceStrings.getString(145), "");
    packageClassConflict = new ErrorInfo(481, ResourceStrings.getString(174), "");
    duplicateClassDefined = new ErrorInfo(482, ResourceStrings.getString(60), "");
    notEnclosingClass = new ErrorInfo(483, ResourceStrings.getString(154), "");
    innerCannotHaveInterfaces = new ErrorInfo(484, ResourceStrings.getString(98), "");
    cannotBeStatic = new ErrorInfo(485, ResourceStrings.getString(25), "");
    noThis0Allowed = new ErrorInfo(486, ResourceStrings.getString(151), "");
    incompatibleIntf = new ErrorInfo(487, ResourceStrings.getString(93), "");
    // A single-entry block: 500 is the only code between 487 and 550.
    constFoldError = new ErrorInfo(500, ResourceStrings.getString(42), "");
    // Block of codes 550 to 556 starts here.
    unreachableStatement = new ErrorInfo(550, ResourceStrings.getString(209), "");
    unreachableCatch = new ErrorInfo(551, ResourceStrings.getString(208), "");
    illegalForwardRef = new ErrorInfo(552, ResourceStrings.getString(81), "");
    notInitialized = new ErrorInfo(553, ResourceStrings.getString(159), "");
    possiblyInitialized = new ErrorInfo(554, ResourceStrings.getString(178), "");
    nonFinalFree = new ErrorInfo(555, ResourceStrings.getString(152), "");
    neverThrown = new ErrorInfo(556, ResourceStrings.getString(146), "");
    // Block of codes 700 to 705 starts here, after 556.
    cannotReadSource = new ErrorInfo(700, ResourceStrings.getString(34), "");
    writeError = new ErrorInfo(701, ResourceStrings.getString(220), "");
    importError = new ErrorInfo(702, ResourceStrings.getString(89), "");
    directoryReadError = new ErrorInfo(703, ResourceStrings.getString(56), "");
    directoryAccessError = new ErrorInfo(704, ResourceStrings.getString(55), "");
    missingDirectory = new ErrorInfo(705, ResourceStrings.getString(128), "");
    // 750 stands alone between the 700 block, which ends at 705, and the 800 block.
    initializationError = new ErrorInfo(750, ResourceStrings.getString(97), "");
    // Block of codes 800 to 802.
    notvalidLineForExpr = new ErrorInfo(800, ResourceStrings.getString(163), "");
    cannotEvaluate = new ErrorInfo(801, ResourceStrings.getString(29), "");
    noRemoteCalls = new ErrorInfo(802, ResourceStrings.getString(149), "");
    // Block of codes 900 to 914, the last block below 2000.
    outOfMemory = new ErrorInfo(900, ResourceStrings.getString(172), "");
    wrongPackage = new ErrorInfo(901, ResourceStrings.getString(222), "");
    wrongPackageCase = new ErrorInfo(902, ResourceStrings.getString(223), "");
    badPackageFileWarning = new ErrorInfo(903, ResourceStrings.getString(17), "");
    assumingStableWarning = new ErrorInfo(904, ResourceStrings.getString(16), "");
    missingSourceWarning = new ErrorInfo(905, ResourceStrings.getString(133), "");
    markingUnstableWarning = new ErrorInfo(906, ResourceStrings.getString(124), "");
    emptyPackageWarning = new ErrorInfo(907, ResourceStrings.getString(67), "");
    badSourcePathWarning = new ErrorInfo(908, ResourceStrings.getString(18), "");
    emptySourceWarning = new ErrorInfo(909, ResourceStrings.getString(68), "");
    cannotCheckClassWarning = new ErrorInfo(910, ResourceStrings.getString(27), "");
    invalidOutputDirectory = new ErrorInfo(911, ResourceStrings.getString(111), "");
    missingOutputDirectory = new ErrorInfo(912, ResourceStrings.getString(130), "");
    classfileNoSourceWarning = new ErrorInfo(913, ResourceStrings.getString(41), "");
    readOnlyOutputDirectory = new ErrorInfo(914, ResourceStrings.getString(182), "");
    // Codes now jump to 2000 and continue in blocks of their own: 2000 to 2015 here, then blocks
    // starting at 2100, 2200, 2300 and 2400.
    inLocation = new ErrorInfo(2000, ResourceStrings.getString(92), "");
    packageString = new ErrorInfo(2001, ResourceStrings.getString(175), "");
    classString = new ErrorInfo(2002, ResourceStrings.getString(39), "");
    variableString = new ErrorInfo(2003, ResourceStrings.getString(215), "");
    valueString = new ErrorInfo(2004, ResourceStrings.getString(214), "");
    methodString = new ErrorInfo(2005, ResourceStrings.getString(125), "");
    constructorString = new ErrorInfo(2006, ResourceStrings.getString(45), "");
    identifierString = new ErrorInfo(2007, ResourceStrings.getString(78), "");
    orString = new ErrorInfo(2008, ResourceStrings.getString(170), "");
    interfaceMethodsString = new ErrorInfo(2009, ResourceStrings.getString(102), "");
    abstractMethodsString = new ErrorInfo(2010, ResourceStrings.getString(3), "");
    nativeMethodsString = new ErrorInfo(2011, ResourceStrings.getString(143), "");
    interfaceString = new ErrorInfo(2012, ResourceStrings.getString(103), "");
    anonymousClassString = new ErrorInfo(2013, ResourceStrings.getString(13), "");
    localClassString = new ErrorInfo(2014, ResourceStrings.getString(115), "");
    ofString = new ErrorInfo(2015, ResourceStrings.getString(169), "");
    // Block of codes 2100 to 2115 starts here.
    noSourceFound = new ErrorInfo(2100, ResourceStrings.getString(150), "");
    noExpectedClass = new ErrorInfo(2101, ResourceStrings.getString(147), "");
    importProblem = new ErrorInfo(2102, ResourceStrings.getString(90), "");
    depFileForPackage = new ErrorInfo(2103, ResourceStrings.getString(50), "");
    reasonRebuild = new ErrorInfo(2104, ResourceStrings.getString(191), "");
    reasonFirstBuild = new ErrorInfo(2105, ResourceStrings.getString(186), "");
    reasonNoClass = new ErrorInfo(2106, ResourceStrings.getString(190), "");
    reasonSourceNameChange = new ErrorInfo(2107, ResourceStrings.getString(193), "");
    reasonSourceDateChange = new ErrorInfo(2108, ResourceStrings.getString(192), "");
    reasonClassDateChange = new ErrorInfo(2109, ResourceStrings.getString(184), "");
    reasonSuperChange = new ErrorInfo(2110, ResourceStrings.getString(194), "");
    reasonInterfaceChange = new ErrorInfo(2111, ResourceStrings.getString(189), "");
    reasonImportChange = new ErrorInfo(2112, ResourceStrings.getString(188), "");
    reasonAborted = new ErrorInfo(2113, ResourceStrings.getString(183), "");
    reasonClassDateChangeNoSource = new ErrorInfo(2114, ResourceStrings.getString(185), "");
    reasonFirstBuildNoSource = new ErrorInfo(2115, ResourceStrings.getString(187), "");
    // Block of codes 2200 to 2202.
    notFoundInStablePackage = new ErrorInfo(2200, ResourceStrings.getString(158), "");
    needToRecompile = new ErrorInfo(2201, ResourceStrings.getString(144), "");
    classOrSourceNotFound = new ErrorInfo(2202, ResourceStrings.getString(38), "");
    // Block of codes 2300 and 2301.
    internalAssertionFailure = new ErrorInfo(2300, ResourceStrings.getString(106), "");
    internalCompilerError = new ErrorInfo(2301, ResourceStrings.getString(107), "");
    // Block of codes 2400 to 2405; the final entry below breaks this run.
    msgCompiling = new ErrorInfo(2400, ResourceStrings.getString(137), "");
    msgErrorNumber = new ErrorInfo(2401, ResourceStrings.getString(139), "");
    msgWarningNumber = new ErrorInfo(2402, ResourceStrings.getString(142), "");
    msgParsing = new ErrorInfo(2403, ResourceStrings.getString(140), "");
    msgEncoding = new ErrorInfo(2404, ResourceStrings.getString(138), "");
    msgTotal = new ErrorInfo(2405, ResourceStrings.getString(141), "");
    // This is the second literal template instead of a resource lookup, and its code 2414 does not
    // follow on from msgTotal's 2405. substitute(msgFlatteningClass, "Foo") yields "[flattening
    // class Foo]".
    msgFlatteningClass = new ErrorInfo(2414, "[flattening class %1]", "");
  }
}
