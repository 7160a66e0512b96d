package com.borland.compiler.symtab;

/**
 * One cell of a singly linked list.
 */
public class LinkedList {
	public Object head;
	public LinkedList tail;

	public LinkedList(Object head, LinkedList tail) {
		this.head = head;
		this.tail = tail;
	}
}
