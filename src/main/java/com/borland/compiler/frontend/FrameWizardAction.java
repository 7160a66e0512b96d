package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Proj;

import java.io.File;

/**
 * Writes the native (JNI) header files of the classes of a compiled unit, by handing on to the
 * JDK compiler's -h option.
 */
class FrameWizardAction {
	static void generate(AST unit, int level, DialogStrings options) {
		if (!(unit instanceof TopLevel))
			return;
		TopLevel top = (TopLevel)unit;
		String outDir = Proj.cur.nativeOutdir != null ? Proj.cur.nativeOutdir.toString()
			: new File(top.sourceFile.getPath()).getParent();
		if (outDir != null)
			Compilation.writeHeaders(top, outDir);
	}
}
