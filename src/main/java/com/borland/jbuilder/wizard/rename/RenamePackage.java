/*
 * Moves a package directory or a class file to a new name inside a source tree and rewrites the
 * text that refers to the old name, keeping backups of whatever it replaces. doRename loads the
 * settings, then passes each old/new pair from the RenameData lists to processPair. processPair
 * classifies the pair with checkSettings and parseNames, moves a package tree with copyTree or a
 * single class file with confirmMove, and then walks the whole source tree with scanDirectory,
 * rewriting matching files through processFile and replaceNameInStream. The mode flags, paths,
 * counters and temp file sit in fields that every step reads, so pairs run one after another and
 * loadSettings must run before any of them. Progress text reaches the Swing event thread through
 * postMessage.
 */
package com.borland.jbuilder.wizard.rename;

import com.borland.primetime.util.Strings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Nearly all working state lives in the fields below and is shared by the methods. loadSettings
 * and doRename reset the counters, flags and vectors at the start of each run.
 */
public class RenamePackage {
    // Return codes of checkSettings()
    protected static final int NO_MOVE          = 5;
    /**
     * ERR_ROOT doubles as the index into InputError when the source root is missing. NO_MOVE means
     * the old file or directory is absent, so only references are rewritten.
     */
    protected static final int METHOD           = 4;
    protected static final int CLASS            = 3;
    protected static final int PACKAGE          = 2;
    protected static final int ERR_PKG          = 1;
    protected static final int ERR_ROOT         = 0;
    // Option indices of the prompt dialogs
    protected static final int ID_CANCEL        = 3;
    /**
     * These match the order of the options array {Yes, All, No, Cancel} built in confirmMove,
     * because JOptionPane.showOptionDialog returns the index of the chosen option.
     */
    protected static final int ID_NO            = 2;
    protected static final int ID_ALL           = 1;
    protected static final int ID_YES           = 0;
    // Strings used for the dialogs displayed for prompting the user
    protected final String Cancel               = ResourceStrings.getString(5);
    protected final String No                   = ResourceStrings.getString(36);
    protected final String All                  = ResourceStrings.getString(1);
    protected final String Yes                  = ResourceStrings.getString(75);
    // Error strings for illegal input data.
    protected final String InputError[]         = { ResourceStrings.getString(7),
                                                    ResourceStrings.getString(6) };

    // Object packet of inputdata to be processed by the tool
    private RenameData          renameData      = null;

    // Miscellaneous Vectors
    private Vector movedSources;
    /**
     * copyTree records every target directory in movedSources and every backup directory in
     * movedTargets. It refuses to descend into a directory already listed, which keeps a copy out
     * of its own output when the new package lies inside the old one.
     */
    private Vector movedTargets;

    // Miscellaneous PrintWriters
    private PrintWriter         tempWriter;
    /**
     * openLog creates this with autoflush; closeLog tolerates null when no log was ever opened.
     */
    private PrintWriter         logWriter;

    // Set when a renamed class keeps its package
    private boolean             samePackage;
    // Does the line about to be written in the new file need an import statement (usually after a package statement)?
    private boolean             needsImport;
    // Set when the user declined a move
    private boolean             skipRemaining;
    // Set when the migration is cancelled or interrupted
    private boolean             cancelled;
    // Set when renaming a method
    private boolean             isMethodRename;
    // Set when renaming a class
    private boolean             isClassRename;
    // Set if the user should be prompted before an existing file is replaced
    private boolean             promptOnReplace;
    // Set if the user should be prompted before a file is moved
    private boolean             promptOnMove;
    // Set when output goes to a log file
    private boolean             logEnabled;

    // New and old method names
    private String              newMethodFullName;
    /**
     * parseNames strips the trailing parentheses from both method names, so foo() is searched as
     * foo.
     */
    private String              oldMethodName;
    // New full class name for a class rename
    private String              newClassName;
    // Old full class name for a class rename
    private String              oldClassFullName;
    // Location to move files to be replaced
    private String              backupDirectory;
    // Migration base source directory
    private String              sourceDirectory;

    // GUI Components
    private StatusDialog        statusDlg = null;
    private RenameDialog        renameDialog = null;

    // Miscellaneous File objects
    private File                tempFile;
    private File                logFile;
    private File                newSourceFile;
    private File                backupFile;
    /**
     * prepareFiles makes newSourceFile and backupFile directories for a package rename and .java
     * files for a class rename. scanDirectory does not descend into backupFile or oldPackageDir.
     */
    private File                oldPackageDir;
    private File                oldSourceFile;

    // Counters for status reports
    private int                 changeCount;
    /**
     * fileCount counts rewritten files and changeCount counts replacements and added import lines.
     * loadSettings resets both, and reportSummary posts them.
     */
    private int                 fileCount;

    // New and old package names
    private String              newPackageName;
    /**
     * doRename loads the raw pair into these fields and parseNames rewrites them in place. For a
     * class pair they end up holding only the package parts, so com.a.Foo leaves oldPackageName as
     * com.a.
     */
    private String              oldPackageName;

    // Accessors for the log settings
    static boolean isLogEnabled(RenamePackage _this) { return _this.logEnabled; }
    static PrintWriter getLogWriter(RenamePackage _this) { return _this.logWriter; }

    private void postMessage(String str) {
        // invokeLater runs the MessagePrinter on the Swing event thread, so this can be called
        // from the worker thread.
        SwingUtilities.invokeLater(new MessagePrinter(this, str));
    }

    private void closeLog() {
        if (logWriter != null)
            logWriter.close();
    }

    private void openLog() {
        // If the file cannot be created the error is only printed, and the run continues without a
        // log.
        if (logEnabled)
            try {
                logFile = new File(renameData.getLogFileName());
                logWriter = new PrintWriter(new FileOutputStream(logFile), true);
            } catch (IOException ioe) { ioe.printStackTrace(); }
    }

    private void reportSummary(boolean interrupted) {
        // doRename passes cancelled, so a user cancel is reported with the interruption message
        // rather than the completion one.
        postMessage(ResourceStrings.getString(34) + fileCount);
        postMessage(ResourceStrings.getString(35) + changeCount);
        if (interrupted)
            postMessage(ResourceStrings.getString(55));
        else
            postMessage(ResourceStrings.getString(13));
        if (getStatusDlg()!=null) {
            getStatusDlg().finished();
        }
    }

    // Rewrites the package line of a moved class to the new package, adds an
    // import of the old package right after it and drops the blank line that
    // followed the original package line.
    private void rewritePackageLine(File f) {
        boolean emptyFound = false;
        // The wildcard import keeps classes still in the old package visible to the moved class;
        // old package com.a gives import com.a.*;.
        String importpkg = new String("import " + oldPackageName + ".*;");

        try  {
            BufferedReader source = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            // Output goes to a sibling path.temp file held in the shared tempFile field, which
            // then replaces the original once the whole file is read.
            tempFile = new File(f.getPath() + ".temp");
            tempWriter = new PrintWriter(new FileOutputStream(tempFile), true);

            String line;
            while ((line = source.readLine()) != null) {
                if (line.trim().startsWith("package")) {
                    // Because the string ends in a newline, println emits the package line and one
                    // blank line, which is why the next empty source line is dropped below.
                    tempWriter.println("package " + newPackageName + ";\n");
                    tempWriter.println(importpkg);
                    emptyFound = true;
                }
                else if (line.trim().equals(importpkg)) {
                    // An import line identical to the one just added is dropped so it is not
                    // duplicated.
                    ;
                }
                else if (emptyFound && line.length() == 0)
                {
                    // Only the first empty line after the package line is dropped; later blank
                    // lines are kept.
                    emptyFound = false;
                }
                else {
                    tempWriter.println(line);
                }
            }
            // Cleanup
            source.close();
            tempWriter.close();
            f.delete();
            tempFile.renameTo(f);
            fileCount++;
            postMessage(Strings.format(ResourceStrings.getString(21), new String[] { f.getAbsolutePath() }));

        } catch (IOException ioe) {
            ioe.printStackTrace(); return;
        } catch (Exception e) {
            e.printStackTrace(); return;
        }
        finally {
            // After a successful rename the temp file no longer exists, so this only removes a
            // leftover when an exception cut the work short.
            if (tempFile != null) tempFile.delete();
        }
    }

    // Reader stream must be an instance of BufferedReader and the Writer
    // a PrintWriter
    private boolean replaceNameInStream(BufferedReader br, PrintWriter pw) {
        String line = new String();
        String hayStack = new String();
        // The search text and its replacement follow the mode: method names, full class names, or
        // package names.
        String needle = isMethodRename ? oldMethodName : (isClassRename ? oldClassFullName : oldPackageName);
        String needleRep = isMethodRename ? newMethodFullName :(isClassRename ? newClassName : newPackageName);
        boolean success = false;
        boolean skipNext = false;
        String newImportStatement = new String();
        int i, j, numLen, numRepLen, nameIndx;

        // If the class stays in the same package only the simple class name needs to match
        if (isClassRename && samePackage) {
            // For example, com.a.Foo to com.a.Bar becomes Foo to Bar, so unqualified uses inside
            // the package match too.
            int ndx = needle.lastIndexOf('.');
            if (ndx != -1)  {
                needle = needle.substring(ndx + 1);
            }
            ndx = needleRep.lastIndexOf('.');
            if (ndx != -1) {
                needleRep = needleRep.substring(ndx + 1);
            }
        }
        numLen = needle.length();
        numRepLen = needleRep.length();
        // Position of the old name within the new name, used to skip lines already renamed
        nameIndx = needleRep.indexOf(needle);
        try {
            // Replace the old name line by line
            while ((line = br.readLine()) != null) {
                hayStack = new String();
                if ((i = line.indexOf(needle)) != -1) {
                    // The line already holds the new name at this position
                    if (nameIndx != -1 && (line.indexOf(needleRep) == i - nameIndx)) {
                        // For example, renaming Foo to MyFoo gives nameIndx 2. In the line MyFoo
                        // x, the old name is found at 2 and the new one at 0, which is 2 - 2, so
                        // the line is left unchanged. Only the first occurrence on the line is
                        // compared.
                        hayStack = "";
                    }
                    // Match at the end of the line
                    else if ((i + numLen) == line.length()) {
                        // The match ends the line, so nothing follows it to test: a line ending in
                        // com.a ends in com.b after a com.a to com.b rename.
                        hayStack = line.substring(0, i).concat(needleRep);
                        changeCount++;
                    }
                    else
                    // Skip comment lines naming .jpr or .html files
                    if (  line.startsWith("#") &&
                        (line.endsWith(".jpr")
                        ||  line.endsWith(".html")))
                    {
                        // Lines starting with # and ending in .jpr or .html are written unchanged
                        // even when they contain the old name.
                        hayStack = "";
                    }
                    else if (  Character.isLetterOrDigit(line.charAt(i + numLen))) {
                        // A match followed by a letter or digit is part of a longer name, such as
                        // com.x inside com.xyz, and the line is left unchanged. The end-of-line
                        // case above keeps charAt(i + numLen) in range. With samePackage this
                        // check applies as well.
                        hayStack = "";
                    }
                    // Replace this match and any further matches on the line
                    else {
                        // Only the first match is replaced here; the loop below handles the rest.
                        // With com.a to com.b, import com.a.X; becomes import com.b.X;.
                        hayStack = line.substring(0, i).concat(needleRep).concat(line.substring(i+numLen, line.length()));
                        changeCount++;

                        if (line.indexOf("import") != -1) {
                            // Keep the original import line too when the user declined a move
                            if (skipRemaining) {
                                // Writing the original line first leaves both the old and the new
                                // import in the output, so references still resolve after a move
                                // was declined.
                                pw.println(line);
                            }
                        }
                        // If the name still matches...
                        j = i;
                        // Each search starts just past the text written at j, so a new name that
                        // contains the old one, such as com.a to com.a.b, is not matched again
                        // inside itself and the loop ends. A match followed by a letter or digit
                        // is not replaced.
                        while((j = hayStack.indexOf(needle, j+numRepLen)) != -1) {

                            // Match at the end of the line
                            if ((j + numLen) == hayStack.length()) {
                                hayStack = hayStack.substring(0, j).concat(needleRep);
                            }
                            // Match not followed by a letter or digit
                            else if (!Character.isLetterOrDigit(hayStack.charAt(j + numLen))) {
                                hayStack = hayStack.substring(0, j).concat(needleRep).concat(hayStack.substring(j + numLen, hayStack.length()));
                            }
                            changeCount++;
                        }
                    }
                    // Skip a line that repeats the import statement added after the package line
                    if (isClassRename && newImportStatement.length()>0 && hayStack.trim().equals(newImportStatement)) {
                        skipNext = true;
                    }
                }
                else {
                    hayStack = "";
                }
                // newImportStatement is set only after the package line has been handled. From
                // then on, any line equal to import newClass; is dropped, whether it was read that
                // way or produced by the rewrite. The flag is used up on that same line, which is
                // then not written.
                if (isClassRename && newImportStatement.length()>0 && line.trim().equals(newImportStatement)) {
                    skipNext = true;
                }
                if (skipNext)   { skipNext = false; }
                else
                if (hayStack.trim().length() > 0) {
                    // A non-blank hayStack means the line was rewritten, and only then does
                    // success turn true; otherwise the original line is copied through unchanged.
                    pw.println(hayStack);
                    success = true;
                }
                else
                {
                    pw.println(line);
                }
                // Class rename: add an import of the new class after the package statement
                if (isClassRename && needsImport && line.trim().startsWith("package ")) {
                    // findNameIndex sets needsImport for cross-package class renames, and clearing
                    // it here adds the import once, after the first package line, as import
                    // com.b.Bar;.
                    newImportStatement = new String("import " + newClassName + ";");
                    pw.println("");
                    pw.println(newImportStatement);
                    changeCount++;
                    needsImport = false;
                    success = true;
                }
            }
            // Both streams are closed here on the normal path. Any exception returns false, so
            // processFile leaves the file untouched and only deletes the temp file.
            br.close();
            pw.close();
        } catch (IOException ioe) {
            success = false; ioe.printStackTrace();
        } catch (Exception e) {
            success = false; e.printStackTrace();
        }
        return success;
    }

    private void processFile(File f) {
        try {
            // Input stream
            BufferedReader source = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            // Output stream
            tempFile = new File(f.getPath() + ".temp");
            tempWriter = new PrintWriter(new FileOutputStream(tempFile), true);

            // replaceNameInStream closes both streams itself before returning.
            if (replaceNameInStream(source,tempWriter)) {
                // Replace the file only if something was changed
                if (!targetExists(f.getAbsolutePath())) {
                    // Backup;
                    File backup = new File(toBackupPath(f.getAbsolutePath()));
                    // targetExists reports whether a backup of the file's pre-move original is
                    // already present. If it is not, the current file becomes the backup under
                    // backupDirectory, so /src/com/x/A.java goes to /bak/com/x/A.java.
                    File backupD = new File(backup.getParent());
                    if (!backupD.exists()) {
                        backupD.mkdirs();
                    }
                    // Move original file before migrating
                    f.renameTo(backup);
                }
                else {
                    // A backup is already there, put there when copyTree moved the original, so
                    // the current copy is discarded instead.
                    f.delete();
                }
                tempFile.renameTo(f);
                fileCount++;
                postMessage(Strings.format(ResourceStrings.getString(21), new String[] { f.getAbsolutePath() }));
            }
            // Interruption is checked once per file and becomes the cancelled flag, which stops
            // the directory loops.
            if (Thread.interrupted())
                throw new InterruptedException();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (InterruptedException e) {
            cancelled = true;
        }
        finally {
            // Removes the temp file when nothing changed; after a successful rename it is already
            // gone.
            tempFile.delete();
        }
    }

    private int findNameIndex(File f) {
        // The result is a position of the old name in the file, or -1 when the name is absent or
        // reading fails. scanDirectory only tests for -1.
        int found = -1;
        try {
            char fbuf[] = new char[(int)f.length()];
            BufferedReader br = new BufferedReader(new FileReader(f));
            br.read(fbuf);
            br.close();
            String cmpbuf=new String(fbuf);

            // The moved class file itself skips this branch and is tested for the old package name
            // instead.
            if (isClassRename && !f.equals(newSourceFile)) {
                // c is the simple class name, so com.a.Foo gives Foo.
                String c = oldClassFullName.substring(oldPackageName.length()+1);
                if (samePackage) {
                    found = cmpbuf.indexOf(c);
                }
                else {
                    // Needs both the old package and the class name
                    needsImport = cmpbuf.indexOf(oldPackageName) != -1 & (found = cmpbuf.indexOf(c)) != -1;
                    // Every file tested here sets needsImport, which replaceNameInStream reads
                    // next, and found collapses to 0 or -1.
                    found = needsImport ? 0 : -1;
                }
            }
            else if (isMethodRename) {
                found = cmpbuf.indexOf(oldMethodName);
            }
            else {
                found = cmpbuf.indexOf(oldPackageName);
            }
        } catch (Exception e) { }
        return found;
    }

    private void scanDirectory(String dir) throws IOException {
        try {
            boolean found = false;
            String[] ext = renameData.getTypeList();
            for(int j=0;j < ext.length;j++) {
                if (ext[j].startsWith("*")) {
                    // Masks such as *.java become suffixes like .java for endsWith. The change is
                    // made in the array returned by getTypeList.
                    ext[j] = ext[j].substring(1, ext[j].length());
                }
            }

            File df = new File(dir);
            if (df.isDirectory()) {
                String[] fl = df.list();
                // The loop stops early once cancelled is set, whether by a prompt or an interrupt.
                for (int i=0;i<fl.length && !cancelled;i++) {
                    File f = new File(dir, fl[i]);
                    // Dont process (or search) backup and the package directory just renamed
                    if (f.isDirectory() && !f.equals(backupFile) && !f.getPath().equals(oldPackageDir.getPath())) {
                        scanDirectory(f.getPath());
                    }
                    else {
                        if (f.isFile()) {
                            found = false;
                            for(int j=0;j<ext.length;j++) {
                                if (fl[i].endsWith(ext[j])) {
                                    found = true;
                                    break;
                                }
                            }
                            // A file is rewritten only when its name ends with one of the suffixes
                            // and findNameIndex finds the old name.
                            if (found && findNameIndex(f) != -1) {
                                processFile(f);
                            }
                        }
                    }
                }
            }
            if (Thread.interrupted())
                throw new InterruptedException();
        } catch (InterruptedException e) {
            cancelled = true;
        }
    }

    private boolean targetExists(String target) {
        // Maps a path in the new package to where its original went. With /src/, /bak/ and com.a
        // to com.b, the path /src/com/b/X.java becomes /bak/com/b/X.java and then
        // /bak/com/a/X.java. Only the first occurrence of each part is swapped.
        String packg = toFilePath(newPackageName);
        target = toBackupPath(target);

        int i;
        if ((i = target.indexOf(packg)) != -1) {
            target = target.substring(0, i) +
                     (toFilePath(oldPackageName)) +
                     target.substring(i + packg.length(), target.length());
        }
        File f = new File(target);
        if (f.exists()) {
            return true;
        }
        return false;
    }

    private String toBackupPath(String target) {
        int i = -1;
        // Only the first occurrence of sourceDirectory is replaced; a path outside the source tree
        // comes back unchanged.
        if ((i = target.indexOf(sourceDirectory)) != -1) {
            target = target.substring(0, i) +
                     (backupDirectory) +
                     target.substring(i + sourceDirectory.length(), target.length());
        }
        return target;
    }

    private String toFilePath(String name) {
        // For example, com.a.Foo becomes com/a/Foo where the separator is /.
        return name.replace('.', File.separatorChar);
    }

    private void moveFile(File src, File target, File backup) {
        try {
            // Copy source
            postMessage(Strings.format(ResourceStrings.getString(29), new String[] { src.getPath(), target.getPath() }));
            // The source is copied rather than renamed, so the target receives the contents while
            // the original moves to the backup path. The copy takes available() bytes in a single
            // read.
            FileInputStream fis = new FileInputStream(src);
            int available = fis.available();
            byte[] buffer = new byte[available];
            BufferedInputStream in = new BufferedInputStream(fis);
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(target));
            in.read(buffer, 0, available);
            out.write(buffer, 0, available);
            in.close();
            out.close();
            // Move source to backup destination
            src.renameTo(backup);
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private void confirmMove(File src, File target, File backup) {
        try {
            // Any older file at the backup path is removed first so the original can be renamed
            // onto it.
            if (backup.exists()) { backup.delete(); }
            // Prompt user to confirm move
            if (promptOnMove) {
                // The order of this array must stay in step with the ID_ constants.
                String[] options = new String[] { Yes, All, No, Cancel };
                int select = JOptionPane.showOptionDialog(renameDialog, Strings.format(ResourceStrings.getString(26), new String[] { src.getAbsolutePath(), target.getAbsolutePath() }),
                                                                        ResourceStrings.getString(53),
                                                                        JOptionPane.DEFAULT_OPTION,
                                                                        JOptionPane.QUESTION_MESSAGE,
                                                                        null,
                                                                        options,
                                                                        Yes);
                // Yes moves this file. All moves it and turns off further move prompts. No sets
                // skipRemaining and leaves the file. Cancel sets cancelled. Closing the dialog
                // returns an index outside these cases and also leaves the file.
                switch(select) {
                    case ID_YES:
                        break;
                    case ID_ALL:
                        promptOnMove = false;
                        break;
                    case ID_NO:
                        skipRemaining = true;
                        return;
                    case ID_CANCEL:
                        cancelled = true;
                        return;
                    default:
                        return;
                }
                // Prompt user to confirm overwrite
                if (target.exists() && promptOnReplace) {
                    // The overwrite prompt offers the same choices, with All turning off
                    // promptOnReplace instead.
                    select = JOptionPane.showOptionDialog(renameDialog, Strings.format(ResourceStrings.getString(56), new String[] { target.getAbsolutePath() }),
                                                                        ResourceStrings.getString(53),
                                                                        JOptionPane.DEFAULT_OPTION,
                                                                        JOptionPane.QUESTION_MESSAGE,
                                                                        null,
                                                                        options,
                                                                        Yes);
                    switch(select) {
                        case ID_YES:
                            break;
                        case ID_ALL:
                            promptOnReplace = false;
                            break;
                        case ID_NO:
                            skipRemaining = true;
                            return;
                        case ID_CANCEL:
                            cancelled = true;
                            return;
                        default:
                            return;
                    }
                    moveFile(src, target, backup);
                }
                else {
                    moveFile(src, target, backup);
                }
            }
            else {
                // Prompt user to confirm overwrite
                if (target.exists() && promptOnReplace) {
                    // With move prompts off, only an existing target under promptOnReplace causes
                    // a question.
                    String[] options = new String[] { Yes, All, No, Cancel };
                    int select = JOptionPane.showOptionDialog(renameDialog, Strings.format(ResourceStrings.getString(56), new String[] { target.getAbsolutePath() }),
                                                                        ResourceStrings.getString(53),
                                                                        JOptionPane.DEFAULT_OPTION,
                                                                        JOptionPane.QUESTION_MESSAGE,
                                                                        null,
                                                                        options,
                                                                        Yes);
                    switch(select) {
                        case ID_YES:
                            break;
                        case ID_ALL:
                            promptOnReplace = false;
                            break;
                        case ID_NO:
                            skipRemaining = true;
                            return;
                        case ID_CANCEL:
                            cancelled = true;
                            return;
                        default:
                            return;
                    }
                    moveFile(src, target, backup);
                }
                else {
                    moveFile(src, target, backup);
                }
            }
        } catch (SecurityException se) {
            // A security failure on delete or rename is printed, and the caller goes on to the
            // next file.
            se.printStackTrace();
        }
    }

    private void copyTree(File src, File target, File backup) {
        String srcPath = src.getAbsolutePath();
        // Each call records its target and backup before the checks. A later call whose source is
        // one of those paths, as when the new package lies inside the old one, only posts a
        // message and copies nothing.
        movedSources.addElement(target.getAbsolutePath());
        movedTargets.addElement(backup.getAbsolutePath());
        if (movedSources.contains(srcPath)) {
            postMessage(Strings.format(ResourceStrings.getString(25), ResourceStrings.getString(12), srcPath));
        }
        else {
            if (movedTargets.contains(srcPath)) {
                postMessage(Strings.format(ResourceStrings.getString(25), ResourceStrings.getString(2), srcPath));
            }
            else {
                try {
                    if (src.isDirectory()) {
                        String[] fl = src.list();
                        for (int i=0;i<fl.length && !cancelled;i++) {
                            File s = new File(src, fl[i]);
                            File t = new File(target, fl[i]);
                            File b = new File(backup, fl[i]);

                            if (s.isDirectory()) {
                                // Take com.a to com.a.b: the source /src/com/a holds b, which is
                                // the target itself. That child is not descended into, and the
                                // entries made for it under the target and backup are deleted.
                                if (s.getAbsolutePath().equals(target.getAbsolutePath())) {
                                    t.delete();
                                    b.delete();
                                }
                                else {
                                    // Missing subdirectories are created on both sides before
                                    // recursing, because moveFile only writes files.
                                    if (!t.exists()) { t.mkdir(); }
                                    if (!b.exists()) { b.mkdir(); }
                                    copyTree(s, t, b);
                                }
                            }
                            else {
                                if (s.isFile()) {
                                    confirmMove(s, t, b);
                                }
                            }
                        }
                    }
                    if (Thread.interrupted())
                        throw new InterruptedException();
                } catch (InterruptedException e) {
                    cancelled = true;
                }
            }
        }
    }

    private void prepareFiles() {
        if (isClassRename) {
            // For a class, oldPackageDir now points to the old .java file. newSourceFile and
            // backupFile become file paths such as /src/com/b/Bar.java and /bak/com/a/Foo.java,
            // and their parent directories are created.
            oldPackageDir = oldSourceFile;
            newSourceFile = new File(sourceDirectory +
                                            toFilePath(newClassName) + ".java");
            backupFile = new File(backupDirectory +
                                            toFilePath(oldClassFullName) + ".java");
                File f = new File(newSourceFile.getParent());
                if (!f.exists()) { f.mkdirs(); }
                f = new File(backupFile.getParent());
                if (!f.exists()) { f.mkdirs(); }
        }
        else {
            // For a package, both are directories such as /src/com/b and /bak/com/a, created when
            // missing. This relies on loadSettings ending both base paths with a separator.
            newSourceFile = new File(sourceDirectory + toFilePath(newPackageName));
            backupFile = new File(backupDirectory + toFilePath(oldPackageName));
            if (!newSourceFile.exists()) {
                newSourceFile.mkdirs();
            }
            if (!backupFile.exists()) {
                backupFile.mkdirs();
            }
        }
    }

    private int checkSettings() {
        int ok;
        // A result other than -1 from parseNames cancels the run and is returned as the code.
        if ((ok = parseNames()) != -1) {
            cancelled = true;
            return ok;
        }

        // oldPackageDir first holds the source root so its existence can be checked. A package
        // rename then replaces it with the package directory.
        oldPackageDir = new File(sourceDirectory);
        // Root source directory
        if (oldPackageDir.exists()&& oldPackageDir.isDirectory()) {
            // Class
            if (isClassRename) {
                // Take full path and create appropriate File object
                oldSourceFile = new File(sourceDirectory +
                                                toFilePath(oldClassFullName) + ".java");
                newSourceFile = new File(sourceDirectory +
                                                toFilePath(newClassName) + ".java");
                // NO_MOVE when the old file is missing, so references are still rewritten but
                // nothing is moved.
                ok = (oldSourceFile.exists()) ? CLASS : NO_MOVE;
            }
            // Method
            else if (isMethodRename) {
                ok = METHOD;
            }
            // Package
            else {
                oldPackageDir = new File(sourceDirectory + toFilePath(oldPackageName));
                ok = (oldPackageDir.exists()) ? PACKAGE : NO_MOVE;
            }
        }
        else {
            // Setting cancelled here also ends the pair loop in doRename.
            ok = ERR_ROOT;
            cancelled = true;
        }

        return ok;
    }

    private int parseNames() {
        int ok = -1;

        // Determine type and clear the other names
        samePackage = false;
        // The form of the old name picks the mode: com.a.* is a package (com.a), foo() is a method
        // (foo), and anything else is a class. The new package name loses .* only if it has one.
        if (oldPackageName.endsWith(".*")) {
            oldPackageName = oldPackageName.substring(0, oldPackageName.lastIndexOf('.'));
            if (newPackageName.endsWith(".*")) {
                newPackageName = newPackageName.substring(0, newPackageName.lastIndexOf('.'));
            }
            oldClassFullName = "";
            newClassName = "";
            isMethodRename = false;
            isClassRename = false;
        }
        else {
            if (oldPackageName.endsWith("()")) {
                // A new method name without ( is kept whole, so bar stays bar and bar() becomes
                // bar.
                oldMethodName = oldPackageName.substring(0, oldPackageName.lastIndexOf('('));
                int paren = newPackageName.lastIndexOf('(');
                newMethodFullName = (paren == -1) ? newPackageName : newPackageName.substring(0, paren);
                isMethodRename = true;
                isClassRename = false;
            }
            else {
                // For a class, the package fields are overwritten with the package parts:
                // com.a.Foo to com.b.Bar leaves com.a and com.b. A name without a dot gives an
                // empty package.
                oldClassFullName = oldPackageName;
                int last = oldClassFullName.lastIndexOf('.');
                oldPackageName = (last == -1) ? "" : oldClassFullName.substring(0,last);
                newClassName = newPackageName;
                last = newClassName.lastIndexOf('.');
                newPackageName = (last == -1) ? "" : newClassName.substring(0,last);
                isMethodRename = false;
                isClassRename = true;
                // samePackage is also true when neither name has a dot, since both packages are
                // then empty.
                if (newPackageName.equals(oldPackageName)) {
                    samePackage = true;
                }
            }
        }
        return ok;
    }

    private void processPair() {
        int ok;
        try {
            ok = checkSettings();
            // PACKAGE copies a directory tree, CLASS moves one file, and NO_MOVE only rewrites
            // references. After any move, the whole source tree is scanned from the root.
            switch (ok) {
                case PACKAGE:
                    prepareFiles();
                    copyTree(oldPackageDir, newSourceFile, backupFile);
                    postMessage(ResourceStrings.getString(67));
                    scanDirectory(sourceDirectory);
                    if (!cancelled)
                        postMessage(Strings.format(ResourceStrings.getString(54), new String[] { oldPackageName, newPackageName }));
                    break;
                case CLASS:
                    prepareFiles();
                    // Here oldPackageDir holds the old class file, as set by prepareFiles.
                    confirmMove(oldPackageDir, newSourceFile, backupFile);
                    // The backup exists only if the move went ahead, because confirmMove deletes
                    // any earlier one first. Only then is the moved file's package line rewritten.
                    if (backupFile.exists())
                        rewritePackageLine(newSourceFile);
                    postMessage(ResourceStrings.getString(67));
                    scanDirectory(sourceDirectory);
                    if (!cancelled) postMessage(Strings.format(ResourceStrings.getString(54), new String[] { oldClassFullName, newClassName }));
                    break;
                case NO_MOVE:
                    scanDirectory(sourceDirectory);
                    if (!cancelled) {
                        if (isClassRename)
                            postMessage(Strings.format(ResourceStrings.getString(54), new String[] { oldClassFullName, newClassName }));
                        else
                            postMessage(Strings.format(ResourceStrings.getString(54), new String[] { oldPackageName, newPackageName }));
                    }
                    break;
                case ERR_PKG:
                    break;
                case ERR_ROOT:
                    JOptionPane.showMessageDialog(renameDialog,
                                                InputError[ERR_ROOT],
                                                ResourceStrings.getString(53),
                                                JOptionPane.ERROR_MESSAGE);
                    break;
                default:
                    break;
            }
        } catch(IOException ioe) { ioe.printStackTrace(); }
    }

    private void loadSettings() {
        sourceDirectory      = renameData.getSourceDirectory();
        backupDirectory      = renameData.getBackupDirectory();
        // The logging flag and both prompt flags are read from the dialog's check boxes on each
        // run: promptOnMove from includeTestsCheckBox and promptOnReplace from
        // includeSubpackagesCheckBox.
        logEnabled           = renameDialog.logCheckBox.isSelected();
        promptOnMove    = renameDialog.includeTestsCheckBox.isSelected();
        promptOnReplace      = renameDialog.includeSubpackagesCheckBox.isSelected();


        // A trailing separator lets other methods append package paths directly, so /src becomes
        // /src/ and com.a then maps to /src/com/a.
        if (!sourceDirectory.endsWith(File.separator)) {
            sourceDirectory = sourceDirectory.concat(File.separator);
        }
        if (!backupDirectory.endsWith(File.separator)) {
            backupDirectory = backupDirectory.concat(File.separator);
        }
        fileCount= changeCount = 0;
        cancelled = false;
        skipRemaining = false;
    }

    // GET/SET for the status dialog
    protected StatusDialog getStatusDlg() {
        return statusDlg;
    }

    protected void setStatusDlg(StatusDialog dlg) {
        statusDlg = dlg;
    }

    // Controller for the migration process
    protected Object doRename(RenameData data) {
        renameData = data;
        String results = ResourceStrings.getString(13);

        movedTargets = new Vector();
        movedSources = new Vector();

        loadSettings();        // Settings are read on every run
        try {
            openLog();

            // The two lists are paired by index, so a new list shorter than the old one makes the
            // loop throw ArrayIndexOutOfBoundsException.
            String[] lst1 = renameData.getOldList();
            String[] lst2 = renameData.getNewList();

            // Pairs run in order, and the loop stops at the first cancellation, leaving any later
            // pairs unprocessed.
            for(int idx = 0;idx < lst1.length && !cancelled;idx++) {
                // Old name (lst1) and the name to rename it to (lst2)
                oldPackageName = lst1[idx];
                newPackageName = lst2[idx];

                processPair();
            }

            // Close and display summary
            closeLog();
            reportSummary(cancelled);

            // An interrupt not already turned into cancelled is caught here. The status dialog is
            // then disposed and the result switches to the interrupted message.
            if (Thread.interrupted())
                throw new InterruptedException();
        } catch(InterruptedException ie) {
            cancelled = true;
            if (getStatusDlg()!=null) {
                getStatusDlg().dispose();
                setStatusDlg(null);
            }
            results = ResourceStrings.getString(24);
        }

        // Reset for more renames
        movedTargets.removeAllElements();
        movedTargets = null;
        movedSources.removeAllElements();
        movedSources = null;

        return results;
    }

    public RenamePackage(RenameDialog dlg) {
        // The dialog serves as the parent of every prompt and as the source of the check box
        // settings.
        renameDialog = dlg;
    }
}
