package com.borland.jbuilder.insight.java;

import java.util.Vector;

/**
 * Every method is abstract, so each implementer must supply all the class, package, import,
 * method-environment and element callbacks.
 */
public interface JavaInsightHost {

	public abstract void endElements();

	public abstract void fillParameterNames(String s, String s1, String as[][], String s2);

	public abstract void setPackage(String s);

	public abstract boolean isSelect();

	public abstract void setIsSelect(boolean flag);

	/**
	 * Returns a raw Vector, so the compiler does not check element types and callers cast them.
	 */
	public abstract Vector getImports();

	public abstract void addImport(String s);

	public abstract void addElement(int i, String s, String s1, String as[][], String s2, boolean flag, int j);

	public abstract String getClassName();

	public abstract int getEnvMethodEnd();

	public abstract int getEnvMethodStart();

	public abstract String getEnvMethod();

	public abstract String getEnvClass();

	public abstract void setEnvParameters(String as[], String s);

	public abstract void setEnvMethodSignature(String s);

	public abstract void setEnvMethod(String s, int i, int j);

	public abstract void setEnvClass(String s);

	public abstract void setClassName(String s);

	public abstract void startElements();
}
