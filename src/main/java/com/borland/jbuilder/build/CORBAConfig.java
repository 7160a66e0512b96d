/*
 * Holds one ORB setup for project integration as plain settable strings: IDL compiler, library,
 * path and output directory, identified by a name.
 */
package com.borland.jbuilder.build;

/**
 * CORBAConfig stores configuration information for ORB integration into
 * projects: the idl compiler, library, path and output directory.
 **/
public class CORBAConfig {
    private boolean enabled;
    private String name,idlCompiler,path,library,outDir;

    public void setOutDir (String value) {
        outDir = value;
    }
    public String getOutDir () { return outDir; }
    public void setIDLCompiler (String value) { idlCompiler = value; }
    public String getIDLCompiler () { return idlCompiler; }
    public void setPath (String value) { path = value; }
    public String getPath () { return path; }
    public void setLibrary (String value) { library = value; }
    public String getLibrary () { return library; }
    public void setName (String value) { name = value; }
    public String getName () { return name; }

    /**
     * Only the name is set on construction; the other string settings stay null until their
     * setters are called.
     */
    public CORBAConfig (String name) {
        setName (name);
    }
}
