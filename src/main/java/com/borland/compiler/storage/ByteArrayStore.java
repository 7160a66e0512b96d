/*
 * Keeps a tree of storages in memory: a directory store maps entry names to child stores in a
 * table, and a file store holds the bytes of its last write. Children keep their parent, so paths
 * are built by walking up. Each store stamps its modification time when it is made and again on
 * every write.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A storage held in memory: a file keeps the bytes last written to it, a directory keeps its named
 * entries.
 */
public class ByteArrayStore implements Storage {
	private Storage parent;
	private String name;
	private byte[] data = new byte[0];
	private Hashtable entries;
	private long modDate = System.currentTimeMillis();

	public void close() {
	}

	/**
	 * An existing entry of that name is returned as is, whether file or directory; only a missing
	 * name gets a new store with its own table.
	 */
	public Storage createDir(String dirname) throws IOException {
		Storage dir = entry(dirname);
		if (dir == null) {
			ByteArrayStore store = new ByteArrayStore(this, dirname);
			store.entries = new Hashtable();
			entries.put(dirname, store);
			dir = store;
		}
		return dir;
	}

	/**
	 * Always makes a fresh empty store, replacing any entry already held under that name.
	 */
	public Storage create(String filename) throws IOException {
		ByteArrayStore store = new ByteArrayStore(this, filename);
		if (entries == null)
			entries = new Hashtable();
		entries.put(filename, store);
		return store;
	}

	public Storage openDir(String dirname) {
		return entry(dirname);
	}

	public Storage open(String filename) {
		return entry(filename);
	}

	/**
	 * The table is made on the first lookup, so looking into a store gives it an empty entry
	 * table.
	 */
	private Storage entry(String entryName) {
		if (entries == null)
			entries = new Hashtable();
		return (Storage)entries.get(entryName);
	}

	/**
	 * Throws for a store that never got a table; names come in the table's order, not the order
	 * they were added.
	 */
	public String[] list() throws IOException {
		if (entries == null)
			throw new IOException("not a directory");
		String[] names = new String[entries.size()];
		int i = 0;
		for (Enumeration e = entries.keys(); e.hasMoreElements(); )
			names[i++] = (String)e.nextElement();
		return names;
	}

	/**
	 * Each write replaces the content, as a file written in one piece.
	 */
	public void write(byte[] buf, int offset, int length) throws IOException {
		data = new byte[length];
		System.arraycopy(buf, offset, data, 0, length);
		modDate = System.currentTimeMillis();
	}

	/**
	 * E.g. with a 4-byte buffer and 10 bytes of content, 4 bytes are copied and 10 is returned.
	 */
	public int read(byte[] buf) throws IOException {
		System.arraycopy(data, 0, buf, 0, Math.min(buf.length, data.length));
		return data.length;
	}

	public byte[] read() throws IOException {
		byte[] copy = new byte[data.length];
		System.arraycopy(data, 0, copy, 0, data.length);
		return copy;
	}

	/**
	 * A store counts as a directory when it has a table and no content; once bytes are written it
	 * counts as a file.
	 */
	public boolean isDirectory() {
		return entries != null && data.length == 0;
	}

	public String getParent() {
		return parent != null ? parent.getPath() : null;
	}

	public String getCanonicalPath() {
		return getPath();
	}

	/**
	 * E.g. root r, directory a and file b give r/a/b; a store with no parent has just its name as
	 * its path.
	 */
	public String getPath() {
		return parent != null ? parent.getPath() + "/" + name : name;
	}

	public String getName() {
		return name;
	}

	public long modDate() {
		return modDate;
	}

	public String toString() {
		return getPath();
	}

	public ByteArrayStore(Storage parent, String name) {
		this.parent = parent;
		this.name = name;
	}
}
