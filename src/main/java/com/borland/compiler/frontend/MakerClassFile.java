/*
 * Class-file reader that loads classes through a JavaMaker instead of reading directories
 * directly. Package contents come from the maker's class listing plus classes already held in
 * memory, class bytes come from maker.classStore, and load, clone and output events are passed on
 * to the maker. The loading flag is saved, set and restored around completion calls, so I/O
 * failures during those calls go to maker.incompleteClass rather than Report.error. Each class
 * carries the maker session that last checked it, so refClass asks classChanged at most once per
 * session. resetClass puts a class back into the not-loaded state so openClass reads it again.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;

import java.io.IOException;
import java.util.Enumeration;

public class MakerClassFile extends ClassFile {
    @Override
    public boolean loadDirectory(ClassObj pack) throws IOException {
        Name packageName = pack.flatname;
        // A null or zero-length flat name is looked up under the maker's name for the unnamed
        // package.
        if (packageName == null || packageName.len == 0) {
            packageName = JavaMaker.UnnamedPackage;
        }
        // One-element array used as an out-parameter that listClasses may set.
        boolean[] dirHasChanged = new boolean[1];
        dirHasChanged[0] = false;
        // The listing is rebuilt only when the package has no scope yet or the maker reports its
        // class list changed; otherwise it returns true at once.
        if (pack.locals == null || maker.classListChanged(packageName)) { // not loaded before, or classlist changed
            dirHasChanged[0] = false;
        } else {
            return(true);
        }

        // import classes in directories
        pack.locals = new Scope(null, pack);
        Name[] entries = maker.listClasses(packageName, dirHasChanged);
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                Name className = entries[i];
                // An import is entered only when the name is not already bound in this very scope,
                // so duplicate entries from the listing are skipped.
                if (pack.locals.lookup(className).scope != pack.locals) {
                    pack.locals.enter(ClassObj.newImport(className, pack));
                }
            }
        }

        // import classes in memory
        Enumeration e = Proj.cur.classes.elements();
        while (e.hasMoreElements()) {
            Obj c = (ClassObj)e.nextElement();
            if (c.kind == 2 && pack == c.owner) {
                if (pack.locals.lookup(c.name).scope != pack.locals) {
                    pack.locals.enter(ClassObj.newImport(c.name, pack));
                }
            }
        }
        // Reports whatever listClasses left in the flag, which stays false if the listing was
        // null.
        return(dirHasChanged[0]);
    }

    @Override
    public void cloneClassNotify(ClassObj sourceClass, ClassObj newClass) {
        maker.cloneClassNotify(sourceClass, newClass);
    }

    @Override
    public void outClassNotify(Storage path, ClassObj classObj, Storage oldOutDir) {
        maker.outClassNotify(path, classObj, oldOutDir);
    }

    /**
     * A null exception message is replaced with "IOException". While loading is set the failure is
     * passed to the maker for that class; otherwise it becomes a compile error at pos.
     */
    public void completeClass(ClassObj c, int pos) {
        try {
            openClass(c);
        } catch (IOException e) {
            String excMsg = e.getMessage();
            if (excMsg == null) {
                excMsg = "IOException";
            }
            if (loading) {
                maker.incompleteClass(c.flatname, excMsg);
            } else {
                Report.error(pos, CompilerErrors.cannotAccessGivenClass, c, excMsg);
            }
        }
    }

    @Override
    public Enumeration references(ClassObj cls) {
        // Loading is set for the call and the previous value is restored in finally, so nested
        // calls keep the outer setting.
        boolean saveLoading = loading;
        loading = true;
        try {
          return(cls.references());
        } finally {
          loading = saveLoading;
        }
    }

    public void completeClass(ClassObj cls) {
        boolean saveLoading = loading;
        loading = true;
        try {
          cls.complete();
        } finally {
          loading = saveLoading;
        }
    }

    /**
     * Only one xref load may run at a time; xrefTarget tells openClass which class read should set
     * loadXref. A class already known is reset and stamped with the current session so it is read
     * again and not re-checked by refClass.
     */
    public ClassObj load(Name flatName, boolean xref) throws LoadError {
        if (xref) {
            Basic.assert_(xrefTarget == null, "mcf159");    // nested -xref not allowed
            xrefTarget = flatName;
        }
        boolean saveLoading = loading;
        loading = true;
        try {
            ClassObj cls;
            cls = (ClassObj)Proj.cur.classes.get(flatName);
            if (cls != null) {
                resetClass(cls, flatName);
                cls.makerSession = maker.session;
            }
            cls = load(flatName);
            return(cls);
        } finally {
            // Cleared in finally so a failed load cannot leave the target set.
            if (xref) {
                xrefTarget = null;
            }
            loading = saveLoading;
        }
    }

    public ClassObj load(Name name) throws LoadError {
        return(super.load(name, false));
    }

    /**
     * Reads a class's bytes into its symbol on first use. The enclosing class is opened first,
     * recursively, unless the owner has kind 1.
     */
    public void openClass(ClassObj c) throws IOException {
        Basic.assert_(c.kind == 2, "mcf95");

        // open owner first
        if (c.owner != null && c.owner.kind != 1) {
            openClass(c.owner.enclClass());
        }

        // NOT_LOADED marks a class that is not loaded yet
        if ((c.modifiers & ClassObj.NOT_LOADED) == 0) {
            return;
        }
        // The flag is cleared before reading, so completing the superclass or interfaces below
        // cannot reopen this class.
        c.modifiers &= ~ClassObj.NOT_LOADED;
        c.locals = new Scope(null, c);
        Storage classStorage = null;
        try {
            try {
                classStorage = maker.classStore(c.flatname);
            } catch (LoadError e) {
                // A class the maker cannot locate is removed from the project's class table before
                // the error propagates.
                Proj.cur.classes.remove(c.flatname);
                throw e;
            }
            // For the maker's null store the class stays empty but counts as loaded.
            if (classStorage == JavaMaker.nullStore) {
                return;
            }
            // The shared buffer is tried first; if the reported size exceeds it, the contents are
            // read again into a new array that replaces buf. bp is the read position and starts at
            // 0.
            int size = classStorage.read(buf);
            if (size > buf.length) {
                buf = classStorage.read();
            }
            bp = 0;
            if (Proj.cur.switches.verbose) {
                System.out.println("[loading " + classStorage.getPath() + "]");
            }
            // loadXref is true only while the xref target itself is read and reported, then reset.
            if (xrefTarget != null && xrefTarget.equals(c.flatname)) {
                Proj.cur.switches.loadXref = true;
            }
            readClass(c);
            maker.classLoadedNotify(c, Proj.cur.switches.loadXref);
            Proj.cur.switches.loadXref = false;
            // Supertypes are completed after this class is read, since readClass is what sets
            // them.
            if (c.superclass != null) {
                c.superclass.complete();
            }
            for (int j = 0; j < c.interfaces.length; j++) {
                c.interfaces[j].complete();
            }
        } catch (BadClassFile e) {
            // A malformed file puts the class back into the not-loaded state, so a later access
            // tries to read it again.
            Proj.cur.switches.loadXref = false;
            resetClass(c, c.flatname);
            throw e;
        }
    }

    public ClassObj enterClass(Name flatName) throws LoadError {
        if (flatName == null) {
            // A null name yields null instead of reaching the superclass.
            return(null);
        } else {
            return(super.enterClass(flatName));
        }
    }

    // checks whether the class changed upon its first reference in each maker session
    protected ClassObj refClass(Name flatName) {
        ClassObj cls;
        cls = (ClassObj)Proj.cur.classes.get(flatName);
        // A session value at or above the maker's means the class was already checked in this
        // session. Otherwise it is stamped first, then reset if the maker reports it changed.
        if ((cls == null) || (cls.makerSession >= maker.session)) {
            return(cls);
        } else {
            cls.makerSession = maker.session;
            if (maker.classChanged(flatName)) {
                resetClass(cls, flatName);
            }
            return(cls);
        }
    }

    private void resetClass(ClassObj c, Name name) {
        // Of the old modifier bits only the 0x4000000 bit is kept, alongside NOT_LOADED.
        c.modifiers = ClassObj.NOT_LOADED | (c.modifiers & 0x4000000);
        c.kind = 2;
        c.superclass = null;
        c.interfaces = new ClassObj[0];
        // The shared empty scope is used until openClass gives the class its own scope.
        c.locals = Proj.cur.emptyScope;
        c.pool = null;
        c.nextanonnum = 1;
        c.nextlocalnum = 1;
    }

    public MakerClassFile(JavaMaker m) {
        maker = m;
    }

    /**
     * Forces the named class to be read again on next open; unknown names are ignored.
     */
    public void redoClass(Name flatName) {
        ClassObj cls;
        cls = (ClassObj)Proj.cur.classes.get(flatName);
        if (cls != null) {
            resetClass(cls, flatName);
        }
    }

    /**
     * True while an operation whose I/O failures should be passed to the maker is running.
     */
    boolean     loading;
    /**
     * Flat name of the class whose read should set loadXref; non-null only during an xref load.
     */
    Name        xrefTarget;
    JavaMaker   maker;
}
