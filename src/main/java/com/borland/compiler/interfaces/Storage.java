package com.borland.compiler.interfaces;

import java.io.IOException;

/**
 * A file or directory the compiler reads sources and class files from and writes its output to.
 */
public interface Storage {
	public void close();
	public Storage createDir(String name) throws IOException;
	public Storage create(String name) throws IOException;
	public Storage openDir(String name);
	/**
	 * Returns null when the named entry does not exist.
	 */
	public Storage open(String name);
	public String[] list() throws IOException;
	public void write(byte[] buf, int offset, int length) throws IOException;
	/**
	 * Copies at most buf.length bytes and returns the full size of the content.
	 */
	public int read(byte[] buf) throws IOException;
	public byte[] read() throws IOException;
	public boolean isDirectory();
	public String getParent();
	public String getCanonicalPath();
	public String getPath();
	public String getName();
	public long modDate();
}
