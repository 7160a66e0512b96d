/*
 * Finds and caches parsed type information for fully qualified type names across the files of a
 * CotFiles set. getUrl maps a name to the file that declares it by scanning file set 0, and
 * remembers the hit in urlByName. getFile parses a Url into a CotFile according to its extension
 * and keeps it in fileCache. The name-based getters chain these two. release or releaseAll must be
 * called to drop stale entries after files change, since neither cache checks for edits.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotSourceFile;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.jbuilder.cot.dm.DMFile;
import com.borland.jbuilder.cot.src.SrcFile;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class TypeManager {
    /**
     * Holds the name-to-Url hits found by getUrl or getType; an entry persists until release or
     * releaseAll removes it.
     */
    private Map urlByName; // Keyed by type name.
    /**
     * Holds parsed files by Url. Failed or unsupported files are never stored, so every lookup of
     * them is retried.
     */
    private Map fileCache = new HashMap<>(); // Keyed by Url.
    private Project project;
    private CotFiles cotFiles;

    public static final String JAVA_EXT = "java";
    public static final String IDL_EXT = "idl";
    public static final int JAVA_TYPE = 2;
    public static final int IDL_TYPE = 1;
    public static final int UNKNOWN_TYPE = 0;

    private static final String NAME = "TypeManager";
    /**
     * Each index equals its type constant: 0 is UNKNOWN_TYPE, 1 is IDL_TYPE and 2 is JAVA_TYPE.
     * typeFromExt and extFromType depend on this order.
     */
    private static final String[] extensions = { "", IDL_EXT, JAVA_EXT};


    /**
     * A cache miss parses files in the set until one declares fqn, so the first call for a name
     * can be slow. A name declared in two files resolves to whichever the iterator yields first.
     * Unknown names are not cached and trigger a full rescan every time.
     */
    public Url getUrl(String fqn, int srcType) {
        Url url = (Url)urlByName.get(fqn);
        if (url != null) {
            return url;
        }
        Iterator it = cotFiles.getFileSet(0).iterator();
        while (it.hasNext()) {
            Url candidate = (Url)it.next();
            CotFile file = getFile(candidate);
            if (file == null) {
                continue;
            }
            if (file.getType(fqn) != null) {
                // We've found the Url.
                urlByName.put(fqn, candidate);
                return candidate;
            }
        }
        return null;
    }

    /**
     * The extension decides the parser: idl files are read from a VFS input stream into a SrcFile,
     * java files become a DMFile built from the Url alone, and anything else returns null. An
     * IOException also yields null without caching.
     */
    public CotFile getFile(Url url) {
        CotFile cotFile = (CotFile)fileCache.get(url);
        if (cotFile != null) {
            return cotFile;
        }
        try {
            InputStream istr;
            switch (typeFromExt(url.getFileExtension())) {
            case IDL_TYPE:
                istr = VFS.getInputStream(url);
                cotFile = new SrcFile(cotFiles, url, istr);
                break;
            case JAVA_TYPE:
                cotFile = new DMFile(cotFiles, url);
                break;
            default: return null;
            }
            fileCache.put(url, cotFile);
            return cotFile;
        }
        catch (IOException ioEx) {
        }
        return null;
    }

    /**
     * Records the name in urlByName on success, so later getUrl calls for it skip the scan.
     */
    public CotType getType(Url url, String fqn) {
        CotType type = null;
        CotFile cotFile = getFile(url);
        if (cotFile != null) {
            type = cotFile.getType(fqn);
            if (type != null) {
                // We've found the type, lets cache it.
                urlByName.put(fqn, url);
            }
        }
        return type;
    }

    public void releaseAll() {
        fileCache.clear();
        urlByName.clear();
    }
    /**
     * Removes each type name the file declares, then the file itself, so the next lookup reparses
     * it. Types with a null scoped name have no entry to remove.
     */
    public void release(CotFile cotFile) {
        CotType[] types = cotFile.getTypes();
        for (int i = 0; i < types.length; i++) {
            String fqn = types[i].getScopedName();
            if (fqn != null) {
                urlByName.remove(fqn);
            }
        }
        fileCache.remove(cotFile.getUrl());
    }


    public CotSourceFile getSourceFile(String fqn) {
        Url url = getUrl(fqn, IDL_TYPE);
        return (url != null) ? (CotSourceFile)getFile(url) : null;
    }
    public CotFile getFile(String fqn) {
        Url url = getUrl(fqn, IDL_TYPE);
        if (url == null) {
            url = getUrl(fqn, JAVA_TYPE);
        }
        return (url != null) ? getFile(url) : null;
    }

    /**
     * The cast assumes the type found is a CotTypeDef; a null type passes through as null.
     */
    public CotTypeDef getTypeDef(String fqn) {
        Url url = getUrl(fqn, IDL_TYPE);
        CotType type = (url != null) ? getType(url, fqn) : null;
        return (CotTypeDef) type;
    }

    public CotType getType(String fqn) {
        Url url = getUrl(fqn, IDL_TYPE);
        if (url == null) {
            url = getUrl(fqn, JAVA_TYPE);
        }
        return (url != null) ? getType(url, fqn) : null;
    }

    /** Given a file extension, a valid type is returned. */
    public static final int typeFromExt(String ext) {
        // Matching ignores case: "IDL" gives 1 and "Java" gives 2. "txt" gives 0, and the empty
        // extension also matches index 0. A null extension throws NullPointerException.
        ext = ext.toLowerCase();
        for (int i = 0, len = extensions.length; i < len; ++i) {
            if (ext.equals(extensions[i])) {
                return i;
            }
        }
        return UNKNOWN_TYPE;
    }

    public static final String extFromType(int type) {
        // Out-of-range types map to the empty string: 2 gives "java", while 0 or 3 give "".
        return (type <= 0 || type >= extensions.length) ? "" : extensions[type];
    }

    public void dump(PrintStream out) {
        out.println("Includepath:");
    }

    /**
     * urlByName is created here rather than at its declaration, and the project is taken from the
     * file set.
     */
    public TypeManager(CotFiles cotFiles) {
        this.urlByName = new HashMap();
        this.cotFiles = cotFiles;
        project = cotFiles.getProject();
    }

}
