/*
 * Connects compiler callbacks to the IDE build process. Each warning or error is counted and then
 * reported as a build problem event that carries its source URL, row, column, message and a help
 * anchor. Compiling and parsing are refused once the build is cancelled. setBuildProcess must be
 * called before any callback that reports, authorizes or asks for status. setMaker only stores the
 * maker, and the print, println and up-to-date callbacks do nothing.
 */
package com.borland.jbuilder.build;

import com.borland.compiler.frontend.JavaMaker;
import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.Position;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.io.File;

class BuildLogger
    implements Log, IdeEnv
{

    /**
     * Turns the source into a URL: a UrlStorage gives its own URL, any other storage is wrapped
     * from its path, and a null source leaves the URL null.
     */
    private void reportMessage(Storage src, boolean isError, ErrorInfo errorInfo, int position)
    {
        Url srcUrl = null;
        if(src != null)
        {
            if(src instanceof UrlStorage)
                srcUrl = ((UrlStorage)src).getUrl();
            else
                srcUrl = new Url(new File(src.getPath()));
        }
        int row = -1;
        int col = -1;
        // A position of 0 means no location, so row and column stay -1.
        if(position != 0)
        {
            row = Position.line(position);
            col = Position.column(position);
        }
        // The prefix resource depends on isError, followed by the error number, " : " and the
        // error text.
        String message = (isError ? ResourceStrings.getString(150) : ResourceStrings.getString(151)) + errorInfo.getNumber() + " : " + errorInfo.getMessage();
        // The help anchor is keyed by the error number, so error 123 gives
        // "pg/errormsgs.html#123".
        String detail = "pg/errormsgs.html#" + errorInfo.getNumber();
        buildProcess.fireBuildProblem(srcUrl, isError, message, row, col, detail);
    }

    public void notifyClassUpToDate(ClassGraph graph, String classpath)
    {
    }

    /**
     * Returns false with no status message when the build is cancelled; otherwise it posts a
     * status naming the storage and allows the compile.
     */
    public boolean authorizeCompile(ClassGraph graph, Storage storage, String classpath)
    {
        if(buildProcess.isCancelled())
            return false;
        buildProcess.fireBuildStatus(Strings.format(ResourceStrings.getString(69), storage.getName()), true);
        return true;
    }

    public boolean authorizeParsing(ClassGraph graph, Storage storage)
    {
        return !buildProcess.isCancelled();
    }

    public int nwarnings()
    {
        return warningCount;
    }

    public int nerrors()
    {
        return errorCount;
    }

    public void printWarning(Storage src, int position, ErrorInfo errorInfo)
    {
        // The count goes up before the problem is fired, so nwarnings already includes this
        // warning when reportMessage runs.
        warningCount++;
        reportMessage(src, false, errorInfo, position);
    }

    public void printError(Storage src, int position, ErrorInfo errorInfo)
    {
        errorCount++;
        reportMessage(src, true, errorInfo, position);
    }

    public void println(String text)
    {
    }

    public void print(String text)
    {
    }

    public void setBuildProcess(BuildProcess buildProcess)
    {
        this.buildProcess = buildProcess;
    }

    public BuildProcess getBuildProcess()
    {
        return buildProcess;
    }

    public void setMaker(JavaMaker maker)
    {
        this.maker = maker;
    }

    public JavaMaker getMaker()
    {
        return maker;
    }

    private JavaMaker maker;
    private BuildProcess buildProcess;
    /**
     * Nothing resets the counters, so one instance counts across all compiles it is used for.
     */
    private int errorCount;
    private int warningCount = 0;

    public BuildLogger()
    {
        errorCount = 0;
    }
}
