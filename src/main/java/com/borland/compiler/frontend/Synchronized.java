/*
 * Holds the lock expression and the guarded body of a synchronized statement, tagged 20.
 */
package com.borland.compiler.frontend;

/**
 * A synchronized statement.
 */
public class Synchronized extends AST {
	public AST lock;
	public AST body;

	Synchronized(int pos, AST lock, AST body) {
		super(pos, 20);
		this.lock = lock;
		this.body = body;
	}
}
