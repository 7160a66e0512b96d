/*
 * Declares the callbacks a host object gives the Java insight code. Element lists are framed by
 * startElements and endElements, with addElement calls between them. The remaining getters and
 * setters carry the class name, package, imports, selection flag, and the enclosing class and
 * method with its start and end positions.
 */
package com.borland.jbuilder.insight.java;

import java.util.Vector;

public interface JavaInsightHost {

	public abstract void endElements();

	public abstract void fillParameterNames(String signature, String qualifiedClass, String params[][], String returnType);

	public abstract void setPackage(String packageName);

	public abstract boolean isSelect();

	public abstract void setIsSelect(boolean select);

	public abstract Vector getImports();

	public abstract void addImport(String importName);

	/**
	 * Each call adds one entry carrying its category, name, parameter names, return type,
	 * inherited flag and access flags.
	 */
	public abstract void addElement(int category, String name, String keyword, String params[][], String returnType, boolean inherited, int accessFlags);

	public abstract String getClassName();

	public abstract int getEnvMethodEnd();

	public abstract int getEnvMethodStart();

	public abstract String getEnvMethod();

	public abstract String getEnvClass();

	public abstract void setEnvParameters(String parameters[], String returnType);

	public abstract void setEnvMethodSignature(String signature);

	public abstract void setEnvMethod(String envMethod, int methodStart, int methodEnd);

	public abstract void setEnvClass(String envClass);

	public abstract void setClassName(String className);

	public abstract void startElements();
}
