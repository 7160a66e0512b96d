/*
 * Represents one entry inside a ZipDir archive as a read-only Storage. open() builds child names
 * relative to the archive by joining them with the platform separator. Existence is checked
 * against the archive's index, while the index entry is fetched lazily on the first read,
 * isDirectory or modDate call and kept in entry. Equality rests on the archive and the entry name.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;
import com.borland.primetime.util.ZipIndexEntry;

import java.io.File;
import java.io.IOException;

/**
 * Class implements Storage interface for zipped files.
 *
 * @see 	Storage
 */
public class ZippedFile implements Storage {
	ZipDir zipDir;
	/**
	 * Key for every index lookup; the constructor sets it equal to name.
	 */
	String path;
	String name;

	ZipIndexEntry entry;

	/*
	 * Basic operations
	 */

	public void close() {
	}

	public Storage createDir(String name) throws IOException {
		throw new IOException("can't write zipped file");
	}

	public Storage create(String name) throws IOException {
		throw new IOException("can't write zipped file");
	}

	public Storage openDir(String name) {
		return(open(name));
	}

	public Storage open(String name) {
		 // An empty path means the archive root, so no separator is prefixed: opening "C.class"
		 // under path "a" gives "a" + separator + "C.class", while at the root it gives just
		 // "C.class".
		 if (path.length() == 0) {
                    return(new ZippedFile(zipDir, name));
            } else {
                    return(new ZippedFile(zipDir,
                                            path +File.separatorChar + name));
		}
	}

static String[] listNames(ZipDir zipDir, String path) {
		return zipDir.index.getFilenames(path);
}

public String[] list() throws IOException {
		 // Throws unless the entry is a directory; this check may trigger the lazy entry lookup.
		 if (!isDirectory()) {
                    throw new IOException("not a directory");
            } else {
                    return(listNames(zipDir,path));

            }
	 }

	public void write(byte[] buf, int offset, int length) throws IOException {
		throw new IOException ("can't write zipped file");
	}

	public int read(byte[] buf) throws IOException {
		if (entry == null) {
			entry=zipDir.index.getZipIndexEntry(path);
		}

		return zipDir.index.read(entry, buf);
	}

    public byte[] read() throws IOException {
        if (entry == null) {
			entry=zipDir.index.getZipIndexEntry(path);
		}

		return zipDir.index.read(entry);
    }

	/**
	 * A failed lookup counts as not a directory rather than as an error.
	 */
	public boolean isDirectory() {
		if (entry == null) {
			try {
				entry=zipDir.index.getZipIndexEntry(path);
			} catch (IOException e) {
				return false;
			}
		}
		return entry.isDirectory();
	}

	public boolean exists() {
		return(zipDir.hasEntry(path));
	}

	public String getParent() {
		// The parent is the containing directory, or the archive for a top-level entry.
		int lastFileSep = name.lastIndexOf(File.separatorChar);
		// For name "a/b/C.class" in archive path "lib/x.zip", with '/' as separator, this gives
		// "lib/x.zip/a/b".
		return(lastFileSep < 0 ? zipDir.getPath() : zipDir.getPath() + File.separatorChar + name.substring(0, lastFileSep));
	}

	public String getCanonicalPath() {
		return(zipDir.getCanonicalPath() + File.separatorChar + name);
	}

	public String getPath() {
		return(zipDir.getPath() + File.separatorChar + name);
	}

	/**
	 * Same split as getParent: "a/b/C.class" yields "C.class", and a name without a separator is
	 * returned whole.
	 */
	public String getName() {
	    int lastFileSep = name.lastIndexOf(File.separatorChar);
		return(lastFileSep < 0 ? name : name.substring(lastFileSep + 1));
	}

	/**
	 * Returns 0 when the entry cannot be looked up.
	 */
	public long modDate() {
		 if (entry == null) {
			try {
                               entry=zipDir.index.getZipIndexEntry(path);
                        } catch (IOException e) {
                                return 0;
                        }
                }
                return zipDir.index.getRawLastModified(entry);
	}

	public String toString() {
		return(getCanonicalPath());
	}

	/**
	 * Shifting the name hash left by 10 mixes it with the archive hash; equal entries share
	 * archive and name, so their hashes agree.
	 */
	public int hashCode() {
		return(zipDir.hashCode() + (name.hashCode() << 10));
	}

	public boolean equals(Object o) {
		return((o instanceof ZippedFile) && zipDir.equals(((ZippedFile) o).zipDir) && name.equals(((ZippedFile) o).name));
	}

	/*
	 * Constructors
	 */

	public ZippedFile(ZipDir zipDir, String name) {
		this.zipDir = zipDir;
		this.name = name;
		path = name;
	}
}
