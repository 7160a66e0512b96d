/*
 * Declares a front end's calls: parse one source into trees from a given factory, or compile one
 * or many sources into a target.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

/**
 * What a compiler front end offers its callers.
 */
public interface FrontEnd {
	public AST[] parse(Storage source, TreeFactory factory, Log log);
	public JavaSym compile(Storage source, Storage target, Log log);
	public JavaSym[] compile(Storage[] sources, Storage target, Log log);
}
