/*
 * Command-line driver that turns an argument list into one make run. After expanding the
 * arguments, main scans them once, setting switches on the project and collecting source files,
 * class names and package names. It then fills in defaults for the class and source paths and
 * hands paths, output directory and log to the JavaMaker. Finally it either prints package
 * dependencies or builds the inputs and closes the graph. It reports error and warning counts and
 * exits with status 1 if any error was logged.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.SystemLog;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.util.ArgumentExpander;
import com.borland.compiler.util.LocalConvert;

import java.io.File;

// command-line driver for the maker

public class Make implements Constants {
    /**
     * Main routine -- scans parameters and runs the maker
     */
    public static void main(String argv[]) throws Throwable {
       try {
        // Taken before argument expansion so the verbose timing covers the whole run.
        long startTime = System.currentTimeMillis();
        // expands the argument list
        argv = new ArgumentExpander(argv).expand();

        /*-----------------
        * Preprocess command-line arguments
        *-----------------*/
	// project and errorlog
	VerboseIdeEnv ide = new VerboseIdeEnv();
	JavaCompiler compiler = new JavaCompiler();
        JavaMaker maker = new JavaMaker(ide, compiler);
        // Most switches are written through this project object, which is the maker's own.
        Proj proj = maker.proj;
        proj.switches.quiet = false;

        // main arrays where cmd line params go.
        Storage[] classPath = null, sourcePath = null;
        String classPathString = null;
	PlainFile outDir = null;
        // Each argument adds at most one entry, so argv.length is always enough capacity for these
        // three arrays.
        PlainFile[] sources = new PlainFile[argv.length];		// sources
        String[] classes = new String[argv.length];			// classes
        String[] paths = new String[argv.length];			// package names
        int nsources = 0, nclasses = 0, npaths = 0, i;
        boolean errors = false, rebuild = false;
        // Plain arguments are sorted by the most recent -s, -c or -p; with none given they are
        // treated as source files.
        int inputKind = 0; // -s <sources> / -c <classes> / -p <pkgnames>
        Name pkg = null;

        // scanning stops at the first error
        for (i = 0; i < argv.length && !errors; i++) {
            String arg = argv[i];
            if (arg.equals("-classpath")) {
                if (++i < argv.length) {
                    classPathString = argv[i];
                } else {
                    errors = true;
                }
            } else if (arg.equals("-bootclasspath")) {
                if (++i < argv.length) {
                    Proj.cur.bootClassPath = argv[i];
                } else {
                    errors = true;
                }
            } else if (arg.equals("-extdirs")) {
                if (++i < argv.length) {
                    proj.extDirs = argv[i];
                } else {
                    errors = true;
                }
            } else if (arg.equals("-target")) {
                if (++i < argv.length) {
                    if (isValidTarget(argv[i])) {
                        Proj.cur.target = argv[i];
                    } else {
                        errors = true;
                    }
                } else {
                    errors = true;
                }
            } else if (arg.equals("-sourcepath")) {
                if (++i < argv.length) {
                    sourcePath = ClassFile.makePath(argv[i]);
                } else {
                    errors = true;
                }
            } else if (arg.equals("-encoding")) {
                if (++i < argv.length) {
                    proj.encoding = LocalConvert.getEncoding(argv[i]);
                } else {
                    errors = true;
                }
            } else if (arg.equals("-d")) {
                if (++i < argv.length) {
                    // A missing output directory is created if possible; it is used only if it is
                    // writable, otherwise a message is printed and scanning stops.
                    File file = new File(argv[i]);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    if (file.canWrite()) {
                        outDir = new PlainFile(file);
                    } else {
                        System.out.println(Messages.text(41) + argv[i] + Messages.text(2));
                        errors = true;
                    }
                } else {
                    errors = true;
                }
            } else if (arg.equals("-exclude")) {
                if (++i < argv.length) {
                    proj.switches.excludeClass = Name.fromString(argv[i]);
                } else {
                    errors = true;
                }
            } else if (arg.equals("-printdependency")) {
                if (++i < argv.length) {
                    pkg = Name.fromString(argv[i]);
                } else {
                    errors = true;
                }
            } else if (arg.equals("-s")) {
                inputKind = 0;
            } else if (arg.equals("-c")) {
                inputKind = 1;
            } else if (arg.equals("-p")) {
                inputKind = 2;
            } else if (arg.equals("-rebuild")) {
                rebuild = true;
            } else if (arg.equals("-nocompile")) {
                proj.switches.noCompile = true;
            } else if (arg.equals("-nocheckstable")) {
                proj.switches.noCheckStable = true;
            } else if (arg.equals("-nomakestable")) {
                proj.switches.noMakeStable = true;
            } else if (arg.equals("-verbose")) {
                proj.switches.verbose = true;
            } else if (arg.equals("-quiet")) {
                proj.switches.quiet = true;
            } else if (arg.equals("-nowarn")) {
                proj.switches.nowarn = true;
            } else if (arg.equals("-obfuscate")) {
                proj.switches.obfuscate = true;
            } else if (arg.equals("-deprecation")) {
                proj.switches.deprecation = true;
            } else if (arg.equals("-native")) {
                Proj.cur.switches.nativ = true;
            } else if (arg.equals("-unsafe")) {
                proj.switches.unsafeOpts = true;
            } else if (arg.equals("-g")) {
                proj.switches.debugInfo = true;
            } else if (arg.equals("-sync")) {
                proj.switches.syncOutdir = true;
            } else if (arg.equals("-printtree")) {
                Proj.cur.switches.printTree = true;
            } else if (arg.equals("-checkvmt")) {
                Proj.cur.switches.checkVMT = true;
            } else if (arg.equals("-printsearch")) {
                proj.switches.printSearch = true;
            } else if (arg.equals("-O")) {
                proj.switches.optimize = true;
            } else if (arg.equals("-prompt")) {
                SystemLog.promptOnError = true;
            } else if (arg.startsWith("-")) {
                System.out.println(Messages.text(51) + arg);
                errors = true;

            // filenames and package names
            } else if (inputKind == 0) {
                // Source files must exist when the arguments are scanned. Class and package names
                // are not checked here.
                PlainFile file = new PlainFile(new File(arg));
                if (file.exists()) {
                    sources[nsources++] = file;
                } else {
		    System.out.println(Messages.text(45) + arg + Messages.text(29));
		    errors = true;
                }
            } else if (inputKind == 1) {
                classes[nclasses++] = arg;

            } else {
                paths[npaths++] = arg;
            }
        }
        // Usage is printed on a scan error or unless exactly one of inputs and -printdependency
        // was given. With no inputs and no -printdependency, true == true gives usage. With both,
        // false == false also gives usage.
        if (errors || (nsources + nclasses + npaths == 0) == (pkg == null)) {
            System.out.println(Messages.text(15));
            System.out.println(Messages.text(35));
            System.out.println(Messages.text(52) + Messages.text(16)
                         +  Messages.text(17) + Messages.text(18) + Messages.text(19)
                         +  Messages.text(20) + Messages.text(21));
            return;
        }

        // Trim input arrays to their used length.
        PlainFile[] usedSources = new PlainFile[nsources];
        String[] usedClasses = new String[nclasses];
        String[] usedPaths = new String[npaths];
        System.arraycopy(sources, 0, usedSources, 0, nsources);
        System.arraycopy(classes, 0, usedClasses, 0, nclasses);
        System.arraycopy(paths, 0, usedPaths, 0, npaths);
        if (classPathString != null) {
            classPath = ClassFile.makeClassPath(classPathString);
        }
        // Falls back to the JVM's java.class.path when -classpath was absent or produced no path.
        if (classPath == null) {
            classPath = ClassFile.makeClassPath(System.getProperty("java.class.path"));
        }
        // Without -sourcepath, sources are searched on the class path.
        if (sourcePath == null) {
            sourcePath = classPath;
        }
        // The maker must get its paths, output directory and log before dumpPackage or makeThem
        // runs.
        maker.classPath(classPath);
        maker.sourcePath(sourcePath);
        maker.outDir(outDir);
	// Built after scanning so that any -encoding value is in effect for the log.
	SystemLog log = new SystemLog(proj.encoding);
        maker.curLog(log);

        /*-----------------
        * Run main make routine with specified params (and, if verbose, print elapsed time)
        *-----------------*/
        if (pkg != null) { // -printdependency
            maker.dumpPackage(pkg);
        } else {
            // Builds all three input kinds in one call; rebuild comes from -rebuild.
            maker.makeThem(usedSources, usedClasses, usedPaths, null, null, null, rebuild);
            maker.closeGraph(null, null);
        }
        if (proj.switches.verbose) {
            System.out.println(Messages.text(48) + (System.currentTimeMillis() - startTime) + "ms]");
        }

        /*-----------------
        * Print error and warning information
        *-----------------*/
        reportCount(Messages.text(31), Messages.text(32), log.nerrors());
        reportCount(Messages.text(55), Messages.text(56), log.nwarnings());
        if (log.nerrors() > 0) {
            // Only logged errors change the exit status; warnings alone end with a normal return.
            System.exit(1);
        }
       } catch (Throwable e) {
           // Any failure prints a message and is rethrown, so the stack trace and JVM exit status
           // still reflect it.
           System.out.println(Messages.text(36));
           throw e;
       }
    }

    /**
     * Used in verifying that the "-target" parameter specified is valid.
     */
    private static boolean isValidTarget(String target) {
        // Only "1.1" and "1.2" are accepted; anything else prints a message and makes the caller
        // flag an error.
        if ("1.1".equals(target) || "1.2".equals(target)) {
            return true;
        } else {
            System.out.println(Messages.text(47) + target + Messages.text(50));
        }
        return false;
    }

    /**
     * Used in printing warning and error information.
     */
    static void reportCount(String singularText, String pluralText, int count) {
        // A zero count prints nothing. A count of 1 uses the singular text; 3 prints "3 " followed
        // by the plural text.
        if (count != 0) {
            System.out.println(count + " " + (count == 1 ? singularText : pluralText));
        }
    }
}
