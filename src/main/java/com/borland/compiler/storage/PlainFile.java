/*
 * Adapts a java.io.File to the Storage contract as either a directory, whose children are opened
 * or created, or a single file that is read or written. A handle holds at most one lazily opened
 * stream, input or output, and each read or write closes it again, so every call works on the
 * whole file. While a stream is held the handle counts as a file: list() throws, isDirectory() is
 * false and exists() is true.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.util.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @see 		Storage
 */
public class PlainFile implements Storage {
    /**
     * Parent for every child opened or created; its absolute path and timestamp also decide
     * equality.
     */
    public File f;

	/**
	 * At most one of these two streams is non-null; read rejects a handle holding an output stream
	 * and write rejects one holding an input stream.
	 */
	private FileOutputStream outputStream;
	private FileInputStream inputStream;


	public void close() {
		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (IOException e) {
			// ignore
		}
	}

	public Storage createDir(String dirname) throws IOException {
		File dirFile = new File(f, dirname);
		if (!dirFile.isDirectory()) {
			dirFile.mkdir();
		}

		return(new PlainFile(dirFile));
	}

	/**
	 * Opens the output stream at once, so the returned handle already counts as an existing file
	 * and its first write goes to that stream; returns null if opening fails.
	 */
	public Storage create(String filename) throws IOException {
		FileOutputStream outstream;
		File newFile;

		try {
			newFile = new File(f, filename);
			newFile.renameTo(newFile);  // touch it, it can be either file or dir
			outstream = new FileOutputStream(newFile);
			return(new PlainFile(newFile, null, outstream));
		} catch (IOException e) {
			return null;
		}
	}

	public Storage openDir(String dirname) {
		return(new PlainFile(new File(f, dirname)));
	}

	public Storage open(String filename) {
		File file = new File(f, filename);
		if (file.exists()) {
			return(new PlainFile(file, null, null));
		} else {
			return(null);
		}
	}

	public String[] list() throws IOException {
		if (inputStream!=null || outputStream!=null) {
			throw new IOException("not a directory");
		}
		return(f.list());
	}

	/**
	 * The stream is closed after one call, so a second write reopens f with a fresh
	 * FileOutputStream and replaces the earlier content; the whole content must go in one call.
	 */
	public void write(byte[] buf, int offset, int length) throws IOException {
		if (inputStream != null) {
			throw new IOException("write to input stream");
		}

		if (outputStream == null) {
			outputStream = new FileOutputStream(f);
		}

		try {
			outputStream.write(buf, offset, length);
		} finally {
			close();
		}
	}

	/**
	 * Copies at most buf.length bytes but returns the full available count: with 5000 bytes
	 * available and a 4096-byte buffer it copies 4096 and returns 5000, so a result above
	 * buf.length shows the buffer was too small.
	 */
	public int read(byte[] buf) throws IOException {
		int buffersize;
		int actualsize;
		int readsize;

		if (outputStream != null) {
			throw new IOException("read from output stream");
		}

		if (inputStream == null) {
			inputStream = new FileInputStream(f);
		}

		try {
			buffersize = inputStream.available();
			actualsize =(buffersize < buf.length) ? buffersize : buf.length;

			readsize = inputStream.read(buf, 0, actualsize);
		} finally {
			close();
		}

		if (readsize != actualsize) {
			throw new IOException("incomplete read");
		}

		return(buffersize);
	}

        /**
         * Sizes the array from available() and fills it with a single read; a short read is
         * reported as an error, not retried.
         */
        public byte[] read() throws IOException {
                byte[] buf;
                int buffersize;
                int readsize;

                if (outputStream != null) {
                        throw new IOException("read from output stream");
                }

                if (inputStream == null) {
                        inputStream = new FileInputStream(f);
                }

                try {
                        buffersize = inputStream.available();
                        buf = new byte[buffersize];

                        readsize = inputStream.read(buf, 0, buffersize);
                } finally {
                        close();
                }

                if (readsize != buffersize) {
                        throw new IOException("incomplete read");
                }

                return(buf);
        }

	public boolean isDirectory() {
		return(inputStream==null && outputStream==null && f.isDirectory());
	}

	public boolean exists() {
		return(inputStream != null || outputStream != null || f.exists());
	}

	public String getParent() {
		return(f.getParent());
	}

	public String getCanonicalPath() {
		try {
			return(f.getCanonicalPath());
		} catch (IOException ioe) {
			return (null);
		}
	}

	public String getPath() {
		return(f.getPath());
	}

	public String getName() {
		return(f.getName());
	}

	public String toString() {
		return(getCanonicalPath());
	}

	/**
	 * Adds the timestamp to the path hash, in line with equals, which treats the same path with a
	 * different modification time as a different storage.
	 */
	public int hashCode() {
		return(f.getAbsolutePath().hashCode() +(int)modDate());
	}

	public boolean equals(Object o) {
		return((o instanceof PlainFile) &&
			f.getAbsolutePath().equals(((PlainFile)o).f.getAbsolutePath()) &&
			(modDate() == ((PlainFile)o).modDate()));
	}

	public long modDate() {
		return(Host.fileTimeStamp(f.getPath()));
	}

	/*
	 * Constructors
	 */

	public PlainFile(File file) {
		this(file, null, null);
	}

	private PlainFile(File file, FileInputStream inputStream, FileOutputStream outputStream) {
		this.f = file;
		this.inputStream = inputStream;
		this.outputStream = outputStream;
	}
}
