/*
 * Answers the compiler's notifications about class graphs by printing progress lines to standard
 * output according to the project switches. Under noCompile each class needing compilation is
 * listed and refused, so nothing gets compiled.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Proj;

class VerboseIdeEnv implements IdeEnv {
    public void notifyClassUpToDate(ClassGraph gr,
                                    String reason) {
        // do nothing.
    }
    
    public boolean authorizeCompile(ClassGraph gr,
                                    Storage storage,
                                    String reason) {
        if (Proj.cur.switches.verbose || Proj.cur.switches.noCompile) {
            System.out.println("  " + storage + " needs to be compiled, reason: " + reason);
        }
        // Printing happens under noCompile even without verbose, so the refused classes still
        // appear.
        return ! Proj.cur.switches.noCompile;
    }
    
    public boolean authorizeParsing(ClassGraph gr, Storage storage) {
        if (Proj.cur.switches.verbose)
            System.out.println("  parsing " + storage);
        return true;
    }
}
