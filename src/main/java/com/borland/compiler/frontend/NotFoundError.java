/*
 * Shared marker symbols, one per kind of failed lookup, that stand in for a missing symbol;
 * reportNotFound turns the marker's kind into an error message. The message names the kind of
 * thing sought, then the name, then the argument types when the lookup was a call, and adds the
 * class as location when that class has a non-empty name. Nothing is reported when the name sought
 * is Basic.errorS.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Typ;

/**
 * marker symbols for lookups that found nothing
 */
class NotFoundError extends Obj {
    // report the kind of error
    void reportNotFound(int pos, ClassObj c, Name name, Typ[] actuals) {
        if (name != Basic.errorS) {
            String errorMsg = "";
            // Kinds 259 to 262 match the four constants below; any other kind gets the general
            // message 34.
            switch (kind) {
                case 259:
                    errorMsg = Messages.get(39);
                    break;
                    
                case 260:
                    errorMsg = Messages.get(23);
                    break;
                    
                case 261:
                    errorMsg = Messages.get(54);
                    break;
                    
                case 262:
                    errorMsg = Messages.get(42);
                    break;
                    
                default:
                    errorMsg = Messages.get(34);
            }
            
            String funMsg = name.toString();
            
            String argTypesMsg = "";
            // Non-null actuals mean a call was looked up, so the argument types are appended in
            // parentheses; a Basic.initS name is reported with message 26 and the class name
            // instead of the member name.
            if (actuals != null) {
                if (name == Basic.initS) {
                    // constructor
                    errorMsg = Messages.get(26);
                    funMsg = c.name.toString();
                }
                argTypesMsg = "(" + Basic.toString(actuals) + ")";
            }
            
            // The location part is empty when c is null or its name is null or of length zero.
            Report.error(pos,
                         CompilerErrors.notFound,
                         errorMsg + " " + funMsg + argTypesMsg,
                         c == null || c.name == null || c.name.len == 0 ? ""
                         : CompilerErrors.substitute(CompilerErrors.inLocation, c.toString()));
        }
    }

    NotFoundError(int errKind) {
        super(0, errKind, null, null, null);
    }
    
    static final NotFoundError ERR_SYMBOL = new NotFoundError(259);
    static final NotFoundError ERR_CLASS = new NotFoundError(260);
    static final NotFoundError ERR_FIELD = new NotFoundError(261);
    static final NotFoundError ERR_PACKAGE = new NotFoundError(262);
    
}
