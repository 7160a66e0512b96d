package com.borland.compiler.interfaces;

/**
 * The environment a make runs in: it is told about up-to-date classes and may refuse to compile or
 * parse a source.
 */
public interface IdeEnv {
	public void notifyClassUpToDate(ClassGraph classGraph, String reason);
	public boolean authorizeCompile(ClassGraph classGraph, Storage storage, String reason);
	public boolean authorizeParsing(ClassGraph classGraph, Storage storage);
}
