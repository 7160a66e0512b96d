package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.SystemLog;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Switches;
import com.borland.compiler.util.ArgumentExpander;
import com.borland.compiler.util.LocalConvert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/** This is the main routine for the compiler.
 */
public class Main implements Constants {


    public static void main(String args[]) throws Throwable {
        try {
            long clock = System.currentTimeMillis();
            args = new ArgumentExpander(args).expand();
            JavaCompiler compiler = new JavaCompiler();
            Proj.cur = new Proj(new StdClassFile()); 
            Storage[] classPath = compiler.classPath();
            Storage[] oldClassPath = classPath;
            String newClassPath = null;
            String newSourcePath = null;
            Storage oldDir = compiler.currentDir();
            PlainFile dir = null;
            // Each file uses one argument, so args.length is an upper bound on the number of
            // files.
            PlainFile[] store = new PlainFile[args.length];
            int count = 0;

            int i = 0;
            while (true) {
                if (i >= args.length) break;
                String a = args[i];
                if (a.equals("-classpath")) {
                    // An option without its value sets count to 0 and stops scanning. That prints
                    // usage and compiles nothing, which is also the result of any invalid
                    // argument.
                    if (i + 1 >= args.length) {count = 0; break;}
                    newClassPath = args[i + 1];
                    i += 2;
                    continue;
                } else if (a.equals("-sourcepath")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    newSourcePath = args[i + 1];
                    i += 2;
                    continue;
                } else if (a.equals("-bootclasspath")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    Proj.cur.bootClassPath = args[i + 1];
                    i += 2;
                    continue;
                } else if (a.equals("-extdirs")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    Proj.cur.extDirs = args[i + 1];
                    i += 2;
                    continue;
                } else if (a.equals("-target")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    int nextIndex = i + 1;
                    if (isValidTarget(args[nextIndex])) {
                        Proj.cur.target = args[nextIndex];
                        i += 2;
                        continue;
                    } else {
                        count = 0;
                        break;
                    }
                } else if (a.equals("-encoding")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    Proj.cur.encoding = LocalConvert.getEncoding(args[i + 1]);
                    i += 2;
                    continue;
                } else if (a.equals("-d")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    File f = new File(args[i + 1]);
                    // mkdir creates only the last path element. If a parent is missing, f still
                    // does not exist, canWrite is false, and usage follows.
                    if (!f.exists()) f.mkdir();
                    if (f.canWrite()) {
                        dir = new PlainFile(f);
                    } else {
                        System.out.println(Messages.get(41)+args[i+1]+Messages.get(2));
                        count = 0; break;
                    }
                    i += 2;
                    continue;
                } else if (ViewHost.extended && a.equals("-n")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    Proj.cur.nativeOutdir = Name.fromString(args[i + 1]);
                    i += 2;
                    continue;
                } else if (a.equals("-exclude")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    Proj.cur.switches.excludeClass = Name.fromString(args[i + 1]);
                    i += 2;
                    continue;
                } else if (a.equals("-omit")) {
                    if (i + 1 >= args.length) {count = 0; break;}
                    Proj.cur.omitTags = parseOmitTags(args[i + 1]);
                    i += 2;
                    continue;
                } else if (a.equals("-verbose")) {
                    Proj.cur.switches.verbose = true;
                } else if (a.equals("-quiet")) {
                    Proj.cur.switches.quiet = true;
                } else if (a.equals("-nowarn")) {
                    Proj.cur.switches.nowarn = true;
                } else if (a.equals("-obfuscate")) {
                    Proj.cur.switches.obfuscate = true;
                } else if (a.equals("-deprecation")) {
                    Proj.cur.switches.deprecation = true;
                } else if (ViewHost.extended && a.equals("-native")) {
                    Proj.cur.switches.nativ = true;
                } else if (ViewHost.extended && a.equals("-include")) {
                    Switches.genInclude = true;
		} else if (ViewHost.extended && a.equals("-unsafe")) {
		    Proj.cur.switches.unsafeOpts = true;
                } else if (ViewHost.extended && a.equals("-nothread")) {
		    Proj.cur.switches.threadSafe = false;
                } else if (a.equals("-g")) {
                    Proj.cur.switches.debugInfo = true;
                } else if (a.equals("-printtree")) {
                    Proj.cur.switches.printTree = true;
                    try {
                        // Tree dumps go to dump.xxx in the working directory, or to System.out if
                        // that file cannot be opened.
                        DumpSink.out = new PrintStream(
                            new FileOutputStream(new File("dump.xxx")));
                    } catch (IOException e) {
                        DumpSink.out = System.out;
                    }
                } else if (ViewHost.extended && a.equals("-dumpNodes")) {
                    Proj.cur.switches.dumpNodes = true;

                } else if (ViewHost.extended && a.equals("-dumpAST")) {
                    Proj.cur.switches.dumpAST = true;

                } else if (ViewHost.extended && a.equals("-dumpOPT")) {
                    Proj.cur.switches.dumpOPT = true;

                } else if (ViewHost.extended && a.equals("-dumpTC")) {
                    Proj.cur.switches.dumpTC = true;

                } else if (ViewHost.extended && a.equals("-dumpCG")) {
                    Proj.cur.switches.dumpCG = true;

                } else if (ViewHost.extended && a.equals("-checkvmt")) {
                    Proj.cur.switches.checkVMT = true;

                } else if (ViewHost.extended && a.equals("-jni")) {
                    Proj.cur.switches.jni = true;

                } else if (ViewHost.extended && a.equals("-S")) {
                    Proj.cur.switches.outputAsm = true;

                } else if (a.equals("-printsearch")) {
                    Proj.cur.switches.printSearch = true;
                } else if (a.equals("-O")) {
                    Proj.cur.switches.optimize = true;
                } else if (a.equals("-prompt")) {
                    SystemLog.promptOnError = true;
                } else if (a.startsWith("-")) {
                    System.out.println(Messages.get(51)+a);
                    count = 0;
                    break;
		} else {
		    PlainFile file = new PlainFile(new File(a));
		    if (!file.exists()) {
			System.out.println(Messages.get(45) + a + Messages.get(29));
			count = 0;
			break;
		    } else { 
			store[count++] = file;
		    }
                }
                i++;
            }
            // count is 0 both when no source file was named and after any argument error.
            if (count == 0) {
                System.out.println(Messages.get(9));
                System.out.println(Messages.get(35));
                System.out.println(Messages.get(52) +
                    Messages.get(10) +
                    Messages.get(11) +
                    Messages.get(12) +
                    Messages.get(13) +
                    Messages.get(14)
                );
            } else {
                PlainFile[] sources = new PlainFile[count];
                System.arraycopy(store, 0, sources, 0, count);
                if (newClassPath != null) 
                    classPath = ClassFile.makeClassPath(newClassPath);
                if (classPath == null)
                    classPath = ClassFile.makeClassPath(System.getProperty("java.class.path"));
                // SmartDir is given the compiler before any store is wrapped.
                SmartDir.compiler = compiler;
                compiler.classPath(wrapStorages(classPath));
                compiler.currentDir(wrapStorage(oldDir));
                // Without -sourcepath, sources are searched on the wrapped class path.
                if (newSourcePath == null) {
                    compiler.sourcePath(compiler.classPath());
                } else {
                    compiler.sourcePath(
                        wrapStorages(ClassFile.makePath(newSourcePath)));
                }
                SystemLog log = new SystemLog(Proj.cur.encoding);
                if (Proj.cur.switches.verbose)
                    System.out.println(Messages.get(30)+Proj.cur.encoding+"]");
                // Cleared so the check below sees only what this compilation set.
                Proj.cur.switches.deprecated = false;
                compiler.compile(sources, dir, log);
                if (Proj.cur.switches.deprecated) {
                    // The summary warning is not tied to any source file.
                    Report.useSource(null);
                    if (Proj.cur.switches.deprecation)
                        Report.warning(0, CompilerErrors.hasDeprecatedWarning);
                    else
                        Report.warning(0, CompilerErrors.useDeprecationWarning);
                }
                // Restores the unwrapped path and directory that were in place before the wrapping
                // above.
                compiler.classPath(oldClassPath);
                compiler.currentDir(oldDir);
                if (Proj.cur.switches.verbose)
                    System.out.println(Messages.get(48)+
                        (System.currentTimeMillis()-clock)+"ms]");

                printCount(Messages.get(31),Messages.get(32),log.nerrors());
                printCount(Messages.get(55),Messages.get(56),log.nwarnings());
                // Exit status is 1 only when errors were logged; warnings alone return normally.
                if (log.nerrors() > 0)
                    System.exit(1);
            }
        } catch (Throwable t) {
            // The failure is announced and the same Throwable rethrown.
            System.out.println(Messages.get(36));
            throw t;
        }
    }

    private static boolean isValidTarget(String target) {
        // Only "1.1" and "1.2" are accepted. Anything else is reported here and ends argument
        // scanning.
        if ("1.1".equals(target) || "1.2".equals(target)) return true;
        System.out.println(Messages.get(47)+target+Messages.get(50));
        return false;
    }

    /**
     * Splits on commas and drops empty fields: "a,,b" gives [a, b], "a," gives [a], and "" or ","
     * gives null.
     */
    private static Name[] parseOmitTags(String tags) {
        int i = 0;
        int j = 0;
        int len = tags.length();
        Name[] result = null;
        while (i < len) {
            while (j < len && tags.charAt(j) != ',') j++;
            // After this test j is one past the comma, so j - 1 is the comma or the end of tags. i
            // equal to the old j means an empty field.
            if (i == j++) {
                i++;
            } else {
                result = Basic.append(result, 
                    Name.fromString(tags.substring(i, j - 1)));
                i = j;
            }
        }
        return result;
    }

    /**
     * Wrap each store of an array in a SmartDir.
     */
    static Storage[] wrapStorages(Storage[] stores) {
        Storage[] result = new Storage[stores.length];
        for (int i = 0; i < stores.length; i++) {
            result[i] = wrapStorage(stores[i]);
        }
        return result;
    }

    /**
     *  Wrap a storage in a SmartDir.
     */
    static Storage wrapStorage(Storage store) {
        return new SmartDir(store);
    }

    /**
     * Prints nothing for 0, and 1 takes the singular message; for example, 2 prints "2 " followed
     * by manyMessage.
     */
    static void printCount(String oneMessage, String manyMessage, int count) {
        if (count != 0) {
            System.out.println(
                ""+count+" "+(count == 1 ? oneMessage : manyMessage));
        }
    }
}
