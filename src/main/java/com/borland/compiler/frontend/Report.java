/*
 * Collects compiler diagnostics. Static fields hold the log and the current source; each error and
 * warning overload fills numbered placeholders in the message, then hands it to the log. init must
 * run before any report, since the base overloads call into log, and useSource swaps the source
 * attached to later messages, returning the previous one so the caller can restore it.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Proj;

public class Report implements Constants {
    static Log log;
    public static Storage source;

    /**
     * Suppresses both errors and warnings while true.
     */
    public static boolean silent;

    public static void init(Log newLog) {
        silent = false;
        source = null;
        log = newLog;
    }

    public static Storage useSource(Storage newSource) {
        Storage oldSource = source;
        source = newSource;
        return oldSource;
    }

    /**
     * Each argument's toString fills %1, %2, %3 in turn, with a new ErrorInfo per step; a null
     * argument throws before anything is printed.
     */
    static void warning(int pos, ErrorInfo info, Object args0, Object args1, Object args2) {
        warning(pos, subst(subst(subst(info, args0.toString(), 1), args1.toString(), 2), args2.toString(), 3));

    }

    static void warning(int pos, ErrorInfo info, Object args0, Object args1) {
        warning(pos, subst(subst(info, args0.toString(), 1), args1.toString(), 2));
    }

    static void warning(int pos, ErrorInfo info, Object args0) {
        warning(pos, subst(info, args0.toString(), 1));
    }

    /**
     * Warnings are dropped while silent, when the project's nowarn switch is on, or once the log
     * already counts 100 warnings.
     */
    static void warning(int pos, ErrorInfo info) {
        if (!silent && !Proj.cur.switches.nowarn && log.nwarnings() < 100) {
            log.printWarning(source, pos, info);
        }
    }

    public static void error(int pos, ErrorInfo info, Object args0, Object args1, Object args2, Object args3, Object args4) {
        error(pos, subst(subst(subst(subst(subst(info, args0.toString(), 1), args1.toString(), 2), args2.toString(), 3), args3.toString(), 4), args4.toString(), 5));
    }

    public static void error(int pos, ErrorInfo info, Object args0, Object args1, Object args2, Object args3) {
        error(pos, subst(subst(subst(subst(info, args0.toString(), 1), args1.toString(), 2), args2.toString(), 3), args3.toString(), 4));

    }

    public static void error(int pos, ErrorInfo info, Object args0, Object args1, Object args2) {
        error(pos, subst(subst(subst(info, args0.toString(), 1), args1.toString(), 2), args2.toString(), 3));
    }

    public static void error(int pos, ErrorInfo info, Object args0, Object args1) {
        error(pos, subst(subst(info, args0.toString(), 1), args1.toString(), 2));
    }

    public static void error(int pos, ErrorInfo info, Object args0) {
        error(pos, subst(info, args0.toString(), 1));
    }

    /**
     * Errors stop printing once the log holds 100; nowarn does not affect them.
     */
    public static void error(int pos, ErrorInfo info) {
        if (!silent && log.nerrors() < 100) {
            log.printError(source, pos, info);
        }
    }

    /**
     * Keeps the number and help context, takes the substituted message, and passes false as the
     * last argument.
     */
    public static ErrorInfo subst(ErrorInfo info, String arg, int argNo) {
        return new ErrorInfo(info.getNumber(), subst(info.getMessage(), arg, argNo), info.getHelpContext(), false);
    }

    /**
     * Replaces only the first %argNo, and the +2 skips a two-character pattern such as %1.
     * Example: "missing %1 in %2" with arg "x" and argNo 1 gives "missing x in %2"; without a
     * match, s comes back unchanged.
     */
    public static String subst(String s, String arg, int argNo) {
        String pat = "%" + argNo;
        int start = s.indexOf(pat);
        if (start != -1) {
            return s.substring(0, start) + arg + s.substring(start + 2);
        }
        return s;
    }

    static void printLine(String text) {
        log.println(text);
    }

    static void printText(String text) {
        log.print(text);
    }
}
