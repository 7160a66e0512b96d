package com.borland.compiler.symtab;

/**
 * A first-in first-out queue over linked cells; elems is the first cell.
 */
public class Queue {
	public LinkedList elems;
	private LinkedList last;

	public boolean isEmpty() {
		return elems == null;
	}

	public void append(Object x) {
		LinkedList cell = new LinkedList(x, null);
		if (elems == null)
			elems = cell;
		else
			last.tail = cell;
		last = cell;
	}

	public Object next() {
		Object x = elems.head;
		elems = elems.tail;
		if (elems == null)
			last = null;
		return x;
	}
}
