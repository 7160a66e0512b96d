/*
 * Contract for an expression evaluated against an IEvaluatorContext, yielding an Object.
 */
package com.borland.compiler.loader;

public interface IExpression {

	public Object eval(IEvaluatorContext evalContext);
	
}
