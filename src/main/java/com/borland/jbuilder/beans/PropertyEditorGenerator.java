package com.borland.jbuilder.beans;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotFor;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;

import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Generates property editor source files for a bean.
 */
class PropertyEditorGenerator {

/**
 * Escapes only double quotes so the text can sit inside a generated Java string literal. Every
 * other character, including backslash, is copied unchanged. Example: say "hi" becomes say \"hi\".
 */
private static String escapeQuotes(String text) {
	StringBuffer temp;
	temp = new StringBuffer( "" );

	// An empty input gives an empty result.
	for( int j = 0; j < text.length(); j++ ) {
		if( text.charAt(j) == '\"' )
			temp.append( "\\\"" );
		else
			temp.append( text.charAt(j) );
	}
	return new String(temp);
}
/**
 * Generates the custom editor class and the editor wrapper class.
 * @param node The file node from introspection.
 * @param editorClassName The name of the actual custom editor class
 * @param editorWrapperClassName The name of the wrapper class which extends PropertyEditorSupport
 */
public static void generateCustomEditor(BeanDesign cc, JavaFileNode node, String editorWrapperClassName, String editorClassName, boolean supportsPaint) {
    
    try {
	    // The panel class is generated first. The wrapper below builds it with new
	    // editorClassName(this), which matches the panel's PropertyEditor constructor.
	    generateCustomEditorClass( cc, node, editorWrapperClassName, editorClassName );
	    
	    JBProject		project = cc.getProject();
	    JotPackages		packages = cc.getPackageManager();
	    JotSourceFile	introspectedFile = packages.getSourceFile(node.getUrl());
	    JotClass		introspectedClass = CodeUtils.getPublicClass(introspectedFile);
	    String			publi = introspectedClass.getName();
	    String 			sName = publi.substring(publi.lastIndexOf('.') + 1);
	    
	    FileNode     	genFile = (JavaFileNode) CodeUtils.createNode( project,
						    introspectedFile.getPackage(),
						    editorWrapperClassName + ".java");
						    
		genFile.getBuffer();
		JotSourceFile   sourceFile = packages.getSourceFile( genFile.getUrl() );    
						    
		sourceFile.setPackage(introspectedFile.getPackage());
		// java.awt.* covers Component, Graphics and Rectangle in the wrapper. java.beans.* covers
		// PropertyEditorSupport.
		sourceFile.addImport("java.awt.*");
		sourceFile.addImport("java.beans.*");
		    
		JotClass genClass = 
		    sourceFile.getClass(editorWrapperClassName);
	    
		// Regenerating replaces any class of the same name, so running this again leaves one copy
		// rather than two.
		if (genClass != null) 
		    sourceFile.removeClass(genClass);
		    
		JotClassSource newClass = sourceFile.addClass(
		    null,
		    false,
		    editorWrapperClassName, //name
		    false
		    );
		    
		newClass.setSuperclass("PropertyEditorSupport");

		newClass.setModifiers( Modifier.PUBLIC );
	    
		JotVariableDeclaration editorDecl = newClass.addField(
		    null,         //comment
		    false,
		    editorClassName,//type
		    "editor"  	//name
		    );
		editorDecl.setModifiers(Modifier.PRIVATE);
	
		JotMethodSource constructor = newClass.addConstructor(null, false);
	    
	    constructor.setModifiers(Modifier.PUBLIC);
	    
	    
	    JotMethodSource paintable = newClass.addMethod(null, false, "boolean", "supportsCustomEditor");
		paintable.setModifiers(Modifier.PUBLIC);
		JotCodeBlock supportsCodeBlock = paintable.getCodeBlock();
		supportsCodeBlock.addReturnStatement(null, false, "true");

	    JotMethodSource customEditor = newClass.addMethod(null, false, "Component", "getCustomEditor");
		customEditor.setModifiers(Modifier.PUBLIC);
		JotCodeBlock editorCodeBlock = customEditor.getCodeBlock();
		// The generated getCustomEditor creates the panel on the first call and returns that same
		// instance on later calls.
		JotIf ifEdExists = editorCodeBlock.addIfStatement( null, false, "editor == null" );
			ifEdExists.getThen().getCodeBlock().addAssignment( null, false, "editor",
																"new " + editorClassName + "(this)" );
		editorCodeBlock.addReturnStatement(null, false, "editor");
	    
		JotMethodSource javaCode = newClass.addMethod(null, false, "String", "getJavaInitializationString");
		javaCode.setModifiers(Modifier.PUBLIC);
		JotCodeBlock javaCodeBlock = javaCode.getCodeBlock();
		javaCodeBlock.addComment(null, false, 1, "TODO: Implement this for your property type");
		javaCodeBlock.addReturnStatement(null, false, "\"Not implemented\"");


		// isPaintable and paintValue are emitted only when painting is requested. Otherwise
		// PropertyEditorSupport's own versions stay in effect.
		if (supportsPaint){
			JotMethodSource paintableMethod = newClass.addMethod(null, false, "boolean", "isPaintable");
			paintableMethod.setModifiers(Modifier.PUBLIC);
			JotCodeBlock isPaintableCodeBlock = paintableMethod.getCodeBlock();
			isPaintableCodeBlock.addReturnStatement(null, false, "true");

			JotMethodSource paintMethod = newClass.addMethod(null, false, "void", "paintValue");
			paintMethod.setModifiers(Modifier.PUBLIC);
			paintMethod.setParameterText("Graphics g, Rectangle r");
			JotCodeBlock paintValueCodeBlock = paintMethod.getCodeBlock();
			paintValueCodeBlock.addComment(null, false, 1, "TODO: Implement this for your property type");
		}
		
		// Header comments are added only when the class did not already exist, so regeneration
		// does not stack a second header.
		if (genClass == null)CodeUtils.generateHeaderComments(project, sourceFile);

		// The generated file is committed before both files are released. The introspected file is
		// released too, because it was obtained above.
		packages.commit   ( sourceFile );
		packages.release( sourceFile );
		packages.release( introspectedFile );
    } catch (Exception e){e.printStackTrace();}
		
}
/**
 * Generates the custom editor panel class that holds a reference to its property editor.
 * @param node com.borland.jbuilder.node.JavaFileNode
 * @param editorClassName java.lang.String
 */
public static void generateCustomEditorClass(BeanDesign cc, JavaFileNode node, String wrapperClassName, String editorClassName) {
    
    // Any failure is printed and swallowed, and the caller gets no signal. If generateCustomEditor
    // calls this and it fails, the wrapper is still generated.
    try {
	    
	    JBProject		project = cc.getProject();
	    JotPackages		packages = cc.getPackageManager();
	    JotFile			introspectedFile = packages.getSourceFile(node.getUrl());
	    
	    FileNode     	genFile = (JavaFileNode) CodeUtils.createNode( project,
						    introspectedFile.getPackage(),
						    editorClassName + ".java");
						    
		genFile.getBuffer();
		JotSourceFile   sourceFile = packages.getSourceFile( genFile.getUrl() );    
						    
		sourceFile.setPackage(introspectedFile.getPackage());
		// java.awt.* is needed for the Panel superclass. java.beans.* is needed for the
		// PropertyEditor field type.
		sourceFile.addImport("java.awt.*");
		sourceFile.addImport("java.beans.*");
		    
		JotClass genClass = 
		    sourceFile.getClass(editorClassName);
	    
		if (genClass != null) 
		    sourceFile.removeClass(genClass);
		    
		JotClassSource newClass = sourceFile.addClass(
		    null,			//comment
		    false,
		    editorClassName,//name
		    false
		    );
		    
		newClass.setSuperclass("Panel");

		newClass.setModifiers( Modifier.PUBLIC );
	    
		JotVariableDeclaration editorDecl = newClass.addField(
		    null,         //comment
		    false,
		    "PropertyEditor",//type
		    "editor"  		//name
		    );
		editorDecl.setModifiers(Modifier.PRIVATE);
	
		JotMethodSource constructor = newClass.addConstructor(null, false);
	    
	    constructor.setModifiers(Modifier.PUBLIC);
	    // The parameter shares the field's name, which is why the assignment below uses
	    // this.editor.
	    constructor.setParameterText("PropertyEditor editor");
	    JotCodeBlock editorCodeBlock = constructor.getCodeBlock();
	    editorCodeBlock.addAssignment(null, false, "this.editor", "editor");
		
		if (genClass == null)CodeUtils.generateHeaderComments(project, sourceFile);

		packages.commit   ( sourceFile );
		packages.release( sourceFile );
		packages.release( introspectedFile );
    } catch (Exception e){e.printStackTrace();}
}
/**
 * Creates an integer tag editor source file.
 */
public static void generateIntegerTagEditor(BeanDesign cc, JavaFileNode node, String className, Vector tags) {
    
    try {
	    JBProject		project = cc.getProject();
	    JotPackages		packages = cc.getPackageManager();
	    JotSourceFile	introspectedFile = packages.getSourceFile(node.getUrl());
	    JotClass		introspectedClass = CodeUtils.getPublicClass(introspectedFile);
	    String			publi = introspectedClass.getName();
	    String 			sName = publi.substring(publi.lastIndexOf('.') + 1);
			    
	    FileNode     	genFile = (JavaFileNode) CodeUtils.createNode( project,
						    introspectedFile.getPackage(),
						    className + ".java");
						    
		genFile.getBuffer();
		JotSourceFile   sourceFile = packages.getSourceFile( genFile.getUrl() );    
						    
		sourceFile.setPackage(introspectedFile.getPackage());
		sourceFile.addImport("java.beans.*");
		    
		JotClass genClass = 
		    sourceFile.getClass(className);
	    
		if (genClass != null) 
		    sourceFile.removeClass(genClass);
		    
		JotClassSource newClass = sourceFile.addClass(
		    null,
		    false,
		    className, //name
		    false
		    );
		    
		newClass.setSuperclass("PropertyEditorSupport");

		newClass.setModifiers( Modifier.PUBLIC );

		// These three initializers are parallel arrays. Entry i of each comes from the same tuple,
		// and the generated methods rely on that shared index.
		String resourceStringsInitializer = "{ ";
		String sourceCodeStrings = "{ ";
		String intValues = "{ ";

		// Each tuple holds the display tag at 0, the int value at 1 and the initialization source
		// at 2. Each entry keeps its trailing comma, which Java accepts in an array initializer.
		// Example: tuples (Red,1,Color.RED) and (Blue,2,Color.BLUE) give { "Red", "Blue", }, { 1,
		// 2, } and { "Color.RED", "Color.BLUE", }. An empty vector gives { }.
		for( int i = 0; i < tags.size(); i++ ){
			Vector currTuple = (Vector)tags.elementAt(i);			
			
			String currTag = escapeQuotes(currTuple.get(0).toString());
			// The value is not quoted or escaped. Its text is inserted as is, so it must already
			// read as an int literal or expression.
			String currValue = currTuple.get(1).toString();
			String currSource = escapeQuotes(currTuple.get(2).toString());

			resourceStringsInitializer += "\"" + currTag + "\", ";
			sourceCodeStrings += "\"" + currSource + "\", ";
			intValues += currValue + ", ";
		}                          
		resourceStringsInitializer += "}";
		sourceCodeStrings += "}";
		intValues += "}";

		JotVariableDeclaration tagsDecl = newClass.addField(
		    null,           	//comment
		    false,
		    "String[]"	    	,//type
		    "resourceStrings"   //name
		    );
		// The arrays are static, so every editor instance shares one copy.
		tagsDecl.setModifiers( Modifier.PRIVATE | Modifier.STATIC );

		tagsDecl.setInitializer(resourceStringsInitializer);

		JotVariableDeclaration tagsDecl1 = newClass.addField(
		    null,           	//comment
		    false,
		    "int[]"	    	,//type
		    "intValues"   //name
		    );
		tagsDecl1.setModifiers( Modifier.PRIVATE | Modifier.STATIC );

		tagsDecl1.setInitializer(intValues);

		JotVariableDeclaration tagsDecl2 = newClass.addField(
		    null,           	//comment
		    false,
		    "String[]"	    	,//type
		    "sourceCodeStrings"   //name
		    );
		tagsDecl2.setModifiers( Modifier.PRIVATE | Modifier.STATIC );

		tagsDecl2.setInitializer(sourceCodeStrings);
	
	    JotMethodSource constructor = newClass.addConstructor(null, false);
	    
	    constructor.setModifiers(Modifier.PUBLIC);
	    
	    JotMethodSource getTags = newClass.addMethod(null, false, "String[]", "getTags");
		getTags.setModifiers(Modifier.PUBLIC);
		JotCodeBlock getTagsCodeBlock = getTags.getCodeBlock();
		getTagsCodeBlock.addReturnStatement(null, false, "resourceStrings");
	    
	    JotMethodSource getSourceCode = newClass.addMethod(null, false, "String", "getJavaInitializationString");
		getSourceCode.setModifiers(Modifier.PUBLIC);

		JotCodeBlock getSourceCodeBlock = getSourceCode.getCodeBlock();
		JotVariableDeclaration tempVar = getSourceCodeBlock.addVariableDeclaration(null,false, "Object", "value");
		tempVar.setInitializer("getValue()");

		// The generated method returns the source string at the first index whose int equals the
		// current value, or null when none matches.
		JotFor forStatement = getSourceCodeBlock.addForStatement(null,false, "int i = 0; i < intValues.length; i++");
		JotIf ifChecked = forStatement.getCodeBlock().addIfStatement(null,false, "value.equals(new Integer(intValues[i]))");
		ifChecked.getThen().getCodeBlock().addReturnStatement(null, false, "sourceCodeStrings[i]");
	
        getSourceCodeBlock.addReturnStatement(null, false, "null");

	    JotMethodSource getAsText = newClass.addMethod(null, false, "String", "getAsText");
		getAsText.setModifiers(Modifier.PUBLIC);

		JotCodeBlock getAsTextCodeBlock = getAsText.getCodeBlock();
		JotVariableDeclaration tempVar2 = getAsTextCodeBlock.addVariableDeclaration(null,false, "Object", "value");
		tempVar2.setInitializer("getValue()");

		// The generated getAsText maps the value back to its display tag the same way, returning
		// null on no match.
		JotFor forStatement2 = getAsTextCodeBlock.addForStatement(null,false, "int i = 0; i < intValues.length; i++");
		JotIf ifChecked2 = forStatement2.getCodeBlock().addIfStatement(null,false, "value.equals(new Integer(intValues[i]))");
		ifChecked2.getThen().getCodeBlock().addReturnStatement(null, false, "resourceStrings[i]");
	
        getAsTextCodeBlock.addReturnStatement(null, false, "null");

	    JotMethodSource setAsText = newClass.addMethod(null, false, "void", "setAsText");

		setAsText.setModifiers(Modifier.PUBLIC);
		setAsText.addThrowSpecifier(null, false, "IllegalArgumentException");
		setAsText.setParameterText("String text");

		JotCodeBlock setAsTextCodeBlock = setAsText.getCodeBlock();
		// The generated setAsText takes the first tag that equals the text. With duplicate tags,
		// later entries are never reached. Unknown text falls through to the throw below.
		JotFor forStatement3 = setAsTextCodeBlock.addForStatement(null,false, "int i = 0; i < resourceStrings.length; i++");
		JotCodeBlock ifCodeBlock = forStatement3.getCodeBlock();
		JotIf  if1 = ifCodeBlock.addIfStatement(null, false, "text.equals(resourceStrings[i])");
		if1.getCodeBlock().addStatement(null, false, "setValue(new Integer(intValues[i]))");
		if1.getCodeBlock().addStatement(null, false, "return");

		setAsTextCodeBlock.addStatement(null, false, "throw new IllegalArgumentException()");

		if (genClass == null)CodeUtils.generateHeaderComments(project, sourceFile);

		packages.commit   ( sourceFile );
		packages.release( sourceFile );
		packages.release( introspectedFile );
    } catch (Exception e){e.printStackTrace();}
}
/**
 * Creates a string tag editor source file.
 */
public static void generateStringTagEditor(BeanDesign cc, JavaFileNode node, String className, Vector tags) {
    
    try {
	    
	    JBProject		project = cc.getProject();
	    JotPackages		packages = cc.getPackageManager();
	    JotSourceFile	introspectedFile = packages.getSourceFile(node.getUrl());
	    JotClass		introspectedClass = CodeUtils.getPublicClass(introspectedFile);
	    String			publi = introspectedClass.getName();
	    String 			sName = publi.substring(publi.lastIndexOf('.') + 1);
	    
	    FileNode     	genFile = (JavaFileNode) CodeUtils.createNode( project,
						    introspectedFile.getPackage(),
						    className + ".java");
						    
		genFile.getBuffer();
		JotSourceFile   sourceFile = packages.getSourceFile( genFile.getUrl() );    
						    
		sourceFile.setPackage(introspectedFile.getPackage());
		sourceFile.addImport("java.beans.*");
		    
		JotClass genClass = 
		    sourceFile.getClass(className);
	    
		if (genClass != null) 
		    sourceFile.removeClass(genClass);
		    
		JotClassSource newClass = sourceFile.addClass(
		    null,
		    false,
		    className, //name
		    false
		    );
		    
		newClass.setSuperclass("PropertyEditorSupport");

		newClass.setModifiers( Modifier.PUBLIC );

		// Two parallel arrays hold the display text at tuple 0 and the stored value string at
		// tuple 1, matched by index.
		String resourceStringsInitializer = "{ ";
		String sourceCodeStrings = "{ ";

		for( int i = 0; i < tags.size(); i++ ){
			Vector currTuple = (Vector)tags.elementAt(i);			
			
			String currString1 = escapeQuotes(currTuple.get(0).toString());
			String currString2 = escapeQuotes(currTuple.get(1).toString());

			resourceStringsInitializer += "\"" + currString1 + "\", ";
			sourceCodeStrings += "\"" + currString2 + "\", ";
		}                          
		resourceStringsInitializer += "}";
		sourceCodeStrings += "}";

		JotVariableDeclaration tagsDecl = newClass.addField(
		    null,                //comment
		    false,
		    "String[]",		//type
		    "resourceStrings"  //name
		    );
		tagsDecl.setModifiers( Modifier.PRIVATE | Modifier.STATIC );

		tagsDecl.setInitializer(resourceStringsInitializer);

		JotVariableDeclaration tagsDecl2 = newClass.addField(
		    null,               //comment
		    false,
		    "String[]",		//type
		    "sourceCodeStrings"  //name
		    );
		tagsDecl2.setModifiers( Modifier.PRIVATE | Modifier.STATIC );

		tagsDecl2.setInitializer(sourceCodeStrings);
	
	    JotMethodSource constructor = newClass.addConstructor(null, false);
	    
	    constructor.setModifiers(Modifier.PUBLIC);
	    
	    JotMethodSource getTags = newClass.addMethod(null, false, "String[]", "getTags");
		getTags.setModifiers(Modifier.PUBLIC);
		JotCodeBlock getTagsCodeBlock = getTags.getCodeBlock();
		getTagsCodeBlock.addReturnStatement(null, false, "resourceStrings");
	    
	    JotMethodSource getSourceCode = newClass.addMethod(null, false, "String", "getJavaInitializationString");
		getSourceCode.setModifiers(Modifier.PUBLIC);
		JotCodeBlock getSourceCodeBlock = getSourceCode.getCodeBlock();
		// The stored value is the tuple-1 string itself, so its toString() is returned as the
		// initialization source.
		getSourceCodeBlock.addReturnStatement(null, false, "getValue().toString()");
	
	    JotMethodSource getAsText = newClass.addMethod(null, false, "String", "getAsText");
		getAsText.setModifiers(Modifier.PUBLIC);
		JotCodeBlock getAsTextCodeBlock = getAsText.getCodeBlock();
		// A null value shows as an empty string instead of being looked up.
		JotIf ifValueNull = getAsTextCodeBlock.addIfStatement( null, false, "getValue() == null" );
			ifValueNull.getCodeBlock().addReturnStatement( null, false, "\"\"" );

		// The lookup compares the value against sourceCodeStrings and returns the display tag at
		// the same index. A value with no match also shows as an empty string.
		JotFor forStatement = getAsTextCodeBlock.addForStatement(null,false, "int i = 0; i < sourceCodeStrings.length; i++");
		JotIf ifChecked = forStatement.getCodeBlock().addIfStatement(null,false, "getValue().toString().equals(sourceCodeStrings[i])");
		ifChecked.getCodeBlock().addReturnStatement(null, false, "resourceStrings[i]");
	
        getAsTextCodeBlock.addReturnStatement(null, false, "\"\"");

	    JotMethodSource setAsText = newClass.addMethod(null, false, "void", "setAsText");

		setAsText.setModifiers(Modifier.PUBLIC);
		setAsText.addThrowSpecifier(null, false, "IllegalArgumentException");
		setAsText.setParameterText("String text");

		JotCodeBlock setAsTextCodeBlock = setAsText.getCodeBlock();
		JotFor forStatement2 = setAsTextCodeBlock.addForStatement(null,false, "int i = 0; i < resourceStrings.length; i++");
		JotCodeBlock ifCodeBlock = forStatement2.getCodeBlock();
		JotIf  if1 = ifCodeBlock.addIfStatement(null, false, "text.equals(resourceStrings[i])");
		// The value set here is the tuple-1 string paired with the matched tag, so getAsText can
		// map it back.
		if1.getCodeBlock().addStatement(null, false, "setValue(sourceCodeStrings[i])");
		if1.getCodeBlock().addStatement(null, false, "return");

		setAsTextCodeBlock.addStatement(null, false, "throw new IllegalArgumentException()");

		if (genClass == null)CodeUtils.generateHeaderComments(project, sourceFile);

		packages.commit   ( sourceFile );
		packages.release( sourceFile );
		packages.release( introspectedFile );
    } catch (Exception e){e.printStackTrace();}
}
/**
 * Creates a string list editor source file.
 */
public static void generateStringListEditor(BeanDesign cc, JavaFileNode node, String className, Vector tags) {
    
    try {
	    
	    JBProject		project = cc.getProject();
	    JotPackages		packages = cc.getPackageManager();
	    JotSourceFile	introspectedFile = packages.getSourceFile(node.getUrl());
	    JotClass		introspectedClass = CodeUtils.getPublicClass(introspectedFile);
	    String			publi = introspectedClass.getName();
	    String 			sName = publi.substring(publi.lastIndexOf('.') + 1);
	    
	    FileNode     	genFile = (JavaFileNode) CodeUtils.createNode( project,
						    introspectedFile.getPackage(),
						    className + ".java");
						    
		genFile.getBuffer();
		JotSourceFile   sourceFile = packages.getSourceFile( genFile.getUrl() );    
						    
		sourceFile.setPackage(introspectedFile.getPackage());
		sourceFile.addImport("java.beans.*");
		    
		JotClass genClass = 
		    sourceFile.getClass(className);
	    
		if (genClass != null) 
		    sourceFile.removeClass(genClass);
		    
		JotClassSource newClass = sourceFile.addClass(
		    null,
		    false,
		    className, //name
		    false
		    );
		    
		newClass.setSuperclass("PropertyEditorSupport");

		newClass.setModifiers( Modifier.PUBLIC );

	
	    JotMethodSource constructor = newClass.addConstructor(null, false);
	    
	    constructor.setModifiers(Modifier.PUBLIC);
	    
		// Only tuple element 0 is used. Any other elements in each tuple are ignored.
		String tagStrings = "{ ";

		for( int i = 0; i < tags.size(); i++ ){
			Vector currTuple = (Vector)tags.elementAt(i);			
			
			String currString1 = escapeQuotes(currTuple.get(0).toString());
			tagStrings += "\"" + currString1 + "\", ";
		}                          
		tagStrings += "}";

		// the field name carries its initializer
		tagStrings = "tagStrings = " + tagStrings;

		// Because the name already contains "= { ... }", no separate initializer is set. Example:
		// tags a and b give the name tagStrings = { "a", "b", }.
		JotVariableDeclaration tagsDecl = newClass.addField(
		    null,               //comment
		    false,
		    "String[]",		//type
		    tagStrings		  //name
		    );
		tagsDecl.setModifiers( Modifier.PRIVATE | Modifier.STATIC );

	    JotMethodSource getTags = newClass.addMethod(null, false, "String[]", "getTags");
		getTags.setModifiers(Modifier.PUBLIC);
		JotCodeBlock getTagsCodeBlock = getTags.getCodeBlock();
		// This names the array, not the field text built above, so it must stay equal to the
		// prefix before " = ".
		getTagsCodeBlock.addReturnStatement(null, false, "tagStrings");
	    
	    JotMethodSource getSourceCode = newClass.addMethod(null, false, "String", "getJavaInitializationString");
		getSourceCode.setModifiers(Modifier.PUBLIC);
		JotCodeBlock getSourceCodeBlock = getSourceCode.getCodeBlock();
		// The generated code wraps getAsText() in double quotes. Example: text red yields "red" as
		// the initialization string. The text itself is not escaped here.
		getSourceCodeBlock.addReturnStatement(null, false, "\"\\\"\" + getAsText() + \"\\\"\"");
	
	    JotMethodSource setAsText = newClass.addMethod(null, false, "void", "setAsText");

		setAsText.addThrowSpecifier(null, false, "IllegalArgumentException");

		setAsText.setModifiers(Modifier.PUBLIC);
		setAsText.setParameterText("String text");

		JotCodeBlock setAsTextCodeBlock = setAsText.getCodeBlock();
		// Any text is accepted and stored as the value unchanged. Nothing is checked against
		// tagStrings.
		setAsTextCodeBlock.addMethodCall(null,false, "setValue", "text");
	
		if (genClass == null)CodeUtils.generateHeaderComments(project, sourceFile);

		packages.commit   ( sourceFile );
		packages.release( sourceFile );
		packages.release( introspectedFile );
    } catch (Exception e){e.printStackTrace();}
}

}
