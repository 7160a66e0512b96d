package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.util.Hashtable;
import com.borland.compiler.util.Vector;

class CheckChangedEvent implements ClassGraph {
    Name fullName; // full name of the class
    Name simpleName; // simple name of the class
    Name packageName;// package name of the class
    Name lookupName;
    String name;
    ClassObj classObj; // class symbol
    ModelSpec body;
    SourceFile source;
    Hashtable fieldMap;
    int flags;
    Storage storage;
    int depth;
    int stamp;
    boolean checked;
    boolean dirty;
    boolean inProgress;
    boolean resolved;
    
    long timestamp;
    long byteSize;
    Vector memberList;
    Hashtable exports;
    int kind;
    Hashtable labels;
    
    
    // resolved, without a "$$" name and without a source
    boolean isLoadable() {
        // Loadable only when resolved, with no "$$" in its name, and with no source attached.
        return resolved && ! hasDoubleDollar() && source == null;
    }
    
    // neither resolved nor with a source
    boolean isPending() {
        return ! resolved && source == null;
    }
    
    // indicate that "$$" occurs among the name chars.
    private boolean hasDoubleDollar() {
        // A null name counts as having no "$$".
        if (name != null)
            return name.indexOf("$$") != -1;
        else
            return false;
    }
    
    // clears the state built for this class
    void reset() {
        classObj = null;
        dirty = checked = resolved = false;
        fieldMap = null;
        body = null;
        memberList = null;
        inProgress = false;
        depth = 0;
        exports = null;
        labels = null;
    }
    
    CheckChangedEvent(Name fullName) {
        this.fullName = fullName;
        name = fullName.toString();
        // The name is split at the last dot, so "a.b.C" yields package "a.b" and simple name "C".
        int pos = name.lastIndexOf(".");
        if (pos >= 0) {
            packageName = Name.fromString(name.substring(0, pos));
            simpleName  = Name.fromString(name.substring(pos + 1));
        } else {
            // A name without a dot belongs to the unnamed package, and its simple name is the full
            // name.
            packageName = JavaMaker.UnnamedPackage;
            simpleName = fullName;
        }
    }
    
    public String toString() {
        return name;
    }
}
