package com.borland.compiler.loader;

import java.util.Hashtable;

/**
 * Defines classes from bytes added by name, such as the class the evaluator compiles for an
 * expression. Other classes come from the loader that loaded this one.
 */
public class ByteArrayClassLoader extends ClassLoader {
	private Hashtable bytes = new Hashtable();

	public ByteArrayClassLoader() {
		super(ByteArrayClassLoader.class.getClassLoader());
	}

	public void add(String name, byte[] classBytes) {
		bytes.put(name, classBytes);
	}

	public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class c = findLoadedClass(name);
		if (c == null) {
			byte[] b = (byte[])bytes.get(name);
			if (b == null)
				return super.loadClass(name, resolve);
			c = defineClass(name, b, 0, b.length);
		}
		if (resolve)
			resolveClass(c);
		return c;
	}
}
