package com.borland.jbuilder.debugger;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands for a VM that runs on another machine: there is no local process, so
 * it has no streams and its exit is reported through the debug connection.
 */
class DebugJavaRemoteProcess extends Process
{
    public OutputStream getOutputStream()
    {
        return null;
    }

    public InputStream getInputStream()
    {
        return null;
    }

    public InputStream getErrorStream()
    {
        return null;
    }

    public int waitFor()
    {
        return 0;
    }

    public int exitValue()
    {
        return 0;
    }

    public void destroy()
    {
    }
}
