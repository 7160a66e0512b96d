package com.borland.compiler.util;

import java.io.File;

/**
 * Services of the host file system.
 */
public class Host
{
    /**
     * The time the file was last modified, in milliseconds; 0 when it does not exist.
     */
    public static long fileTimeStamp(String path)
    {
        return new File(path).lastModified();
    }
}
