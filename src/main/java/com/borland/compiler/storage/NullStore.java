/*
 * Acts as an empty sink: directory operations hand back this same store, writes are dropped, reads
 * give no bytes, and its name and paths are empty.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;

import java.io.IOException;

/**
 * A storage that keeps nothing: everything written to it is dropped, and it holds no entries.
 */
public class NullStore implements Storage {
	public void close() {
	}

	public Storage createDir(String name) throws IOException {
		return this;
	}

	public Storage create(String name) throws IOException {
		return this;
	}

	public Storage openDir(String name) {
		return this;
	}

	/**
	 * Unlike openDir, this returns null, which the Storage contract reads as a missing entry, so
	 * every file lookup misses.
	 */
	public Storage open(String name) {
		return null;
	}

	public String[] list() throws IOException {
		return new String[0];
	}

	public void write(byte[] buf, int offset, int length) throws IOException {
	}

	public int read(byte[] buf) throws IOException {
		return 0;
	}

	public byte[] read() throws IOException {
		return new byte[0];
	}

	public boolean isDirectory() {
		return true;
	}

	public String getParent() {
		return null;
	}

	public String getCanonicalPath() {
		return "";
	}

	public String getPath() {
		return "";
	}

	public String getName() {
		return "";
	}

	public long modDate() {
		return 0;
	}
}
