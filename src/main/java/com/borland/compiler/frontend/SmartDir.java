/*
 * Forwards every Storage call unchanged to the storage it was built around, which is held in
 * store. Each method returns whatever the wrapped storage returns and lets its IOException pass
 * through. It adds no buffering, naming or path handling of its own.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;

import java.io.IOException;

/**
 * A storage that hands everything on to the storage it wraps; the command-line compiler wraps
 * its path entries in it.
 */
class SmartDir implements Storage {
	static JavaCompiler compiler;

	Storage store;

	/**
	 * Only close checks for a null store. Every other method calls store directly, so store must
	 * be set before any of them is used.
	 */
	public void close() {
		if (store != null)
			store.close();
	}

	public Storage createDir(String name) throws IOException {
		return store.createDir(name);
	}

	public Storage create(String name) throws IOException {
		return store.create(name);
	}

	public Storage openDir(String name) {
		return store.openDir(name);
	}

	public Storage open(String name) {
		return store.open(name);
	}

	public String[] list() throws IOException {
		return store.list();
	}

	public void write(byte[] buf, int offset, int length) throws IOException {
		store.write(buf, offset, length);
	}

	public int read(byte[] buf) throws IOException {
		return store.read(buf);
	}

	/**
	 * Reads the whole content in one call; Scanner's constructor decodes these bytes as the source
	 * text.
	 */
	public byte[] read() throws IOException {
		return store.read();
	}

	public boolean isDirectory() {
		return store.isDirectory();
	}

	public String getParent() {
		return store.getParent();
	}

	public String getCanonicalPath() {
		return store.getCanonicalPath();
	}

	public String getPath() {
		return store.getPath();
	}

	public String getName() {
		return store.getName();
	}

	public long modDate() {
		return store.modDate();
	}

	public String toString() {
		return store.toString();
	}

	SmartDir(Storage store) {
		this.store = store;
	}
}
