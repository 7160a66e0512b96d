/*
 * Small console program that prints greetings, reads two integers from standard input and prints
 * their sum, changing a static field before and after the run.
 */
package com.borland.jbuilder.runtime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Test {

	public String name = "Bob";
	public int value = 100;
	public static int foo=22;

	public void test() throws IOException {
		String x = "String";
		String z = null;
		String q = null;
		Object[] qq = new Object[] {"one", new Object(), "three", null};
		String[] vv = new String[] {"one", null, "three"};

  String myString = null;

		value = 12;

		System.out.println("Hello, World!");

		name = "Jones";
		System.out.println(name + " says 'Hello'");

		// readLine returns null at end of input, and parseInt then throws NumberFormatException,
		// as it does for any text that is not a decimal integer.
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		System.out.print("First value: ");
		System.out.flush();
		int value1 = Integer.parseInt(br.readLine());

		name = "Fred";
		System.out.println(name + " says 'Hello'");

		System.out.print("Second value: ");
		System.out.flush();
		int value2 = Integer.parseInt(br.readLine());

		name = "Sally";
		System.out.println(name + " says 'Hello'");

		// The sum uses int arithmetic, so inputs 5 and 7 print The sum is 12, and totals beyond
		// Integer.MAX_VALUE wrap around to negative values.
		System.out.println("The sum is " + (value1 + value2));
	}

	public static void main(String args[]) throws IOException {
		foo=26;
		Test t = new Test();
		t.test();

		foo=foo+28;
		System.gc();
		foo=19;
	}

}
