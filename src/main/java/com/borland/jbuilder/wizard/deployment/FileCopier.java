package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Copies files into an output directory instead of writing an archive.
 */


public class FileCopier implements FileCopyInterface {

    /**
     * Set by openOutput, after which it ends with a separator. It is null until then.
     */
    String outputDirectory=null;
    private static final String LOG_TAG="FileCopier";
    static final int BUFFER_SIZE=2048;

    /**
     * There is no archive file when copying to a directory.
     * @return Always null.
     */

    public String getArchiveFileName() {
        return null;
    }

    /**
     * Makes the subdirectory path for a file.
     * @param file The file whose path is to be made.
     * @return An error message, or null if the path exists or was made.
     */
    public String makePath(File file) {

        String errorMessage=null;
        // The file must have a parent path. If that parent is an existing file, the first message
        // is kept: exists() is then true, so mkdirs is not tried.
        File dir=new File(file.getParent());
        if (dir.isFile()) {
            errorMessage=
                Strings.format(Messages.getString(37),dir,file);
        }
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                errorMessage=
                    Strings.format(Messages.getString(38),dir);
            }
        }
        return errorMessage;
    }


/**
 *  Parses an input stream into a byte Array
 * @param   stream  The input stream to parse
 * @return The byte array representation of the input stream,
 * or an empty array if reading fails.
 */

    public byte[] inputStreamToByteArray(InputStream stream) {
        int byteCount=0;
        int byteArrayCount=0;
        byte[] oneByte;
        ArrayList byteBufferList=new ArrayList();

        try {
            // A read may return fewer than BUFFER_SIZE bytes, so each buffer is stored with its
            // own count. For example, a 5000-byte stream read as 2048, 2048 and 904 gives six list
            // entries and a 5000-byte result.
            while (true)  {
                oneByte=new byte[BUFFER_SIZE];
                byteArrayCount=stream.read(oneByte,0,BUFFER_SIZE);
                if (byteArrayCount==-1) {
                    break;
                }
                byteCount+=byteArrayCount;
                byteBufferList.add(new Integer(byteArrayCount));
                byteBufferList.add(oneByte);
            }

            // the list holds pairs of (length, buffer)
            byte[] staticByteBuffer=new byte[byteCount];
            int bytesCopied=0;
            // i advances twice per pass, once here and once in ++i below.
            for (int i=0; i<byteBufferList.size(); i++) {
                byteArrayCount=((Integer)byteBufferList.get(i)).intValue();
                System.arraycopy((byte[])byteBufferList.get(++i),0,staticByteBuffer,
                                 bytesCopied,byteArrayCount);
                bytesCopied+=byteArrayCount;
            }
            return staticByteBuffer;
        }
        catch (java.io.IOException exception) {
            // On a read error, any data already read is dropped and an empty array is returned.
            // The stream is not closed here.
            exception.printStackTrace();
        }
        return new byte[0];
    }

/**
 * Adds a file whose contents are read from a stream.
 *
 * @param        inputFileName The name of the file relative to the output directory.
 * @param        dataStream The input data stream for the file contents.
 * @param        size Not used.
 */

    public void addFile(String inputFileName, InputStream dataStream,
                     long size) throws IOException  {
        // The whole stream is held in memory before anything is written.
        addFile(inputFileName,inputStreamToByteArray(dataStream),0);
    }

/**
 * Copies a file from disk into the output directory.
 *
 * @param        sourceFileName The path of the file to copy.
 * @param        inputFileName The name of the file relative to the output directory.
 */

    public void addFile(String sourceFileName, String inputFileName) throws IOException {

        File fileData = new File(sourceFileName);
        byte[] byteData =new byte[(int)fileData.length()];
        FileInputStream inputFileStream = new FileInputStream(fileData);
        try {
            inputFileStream.read(byteData);
            addFile(inputFileName,byteData,0);
        }
        finally {
            inputFileStream.close();
        }
    }

     /**
     * Writes a file into the output directory.
     *
     * @param inputFileName The name of the file relative to the output directory.
     * @param oneByte The file contents.
     * @param size Not used.
     */
    public void addFile(String inputFileName, byte oneByte[],long size ) throws IOException {
        CRC32 crc32Holder=new CRC32();
        crc32Holder.update(oneByte);
        // outputDirectory already ends with a separator, so names are relative, and their '/'
        // separators become the platform's. For example, openOutput("C:\out") and "com/a/B.class"
        // give C:\out\com\a\B.class on Windows.
        File outputFile =new File(outputDirectory + inputFileName.replace('/',File.separatorChar));
        String errorString=makePath(outputFile);
        if (errorString!=null)  {
            throw new IOException(errorString);
        }

        // An existing file with this name is overwritten.
        FileOutputStream outputStream=new FileOutputStream(outputFile);
        try {
            outputStream.write(oneByte,0,oneByte.length);
        }
        finally {
            outputStream.close();
        }
    }


    /**
     * Extracts the listed entries of a zip file into the output directory.
     */
    public void addFiles(String inputFileName, String[] archiveFiles)
         throws IOException {
        int archiveFilesLength=archiveFiles.length;
        int archiveFileCount=0;
        boolean foundFlag=false;
        File zipFileIn=new File(inputFileName);
        FileInputStream zipFileInStream=new FileInputStream(zipFileIn);
        ZipInputStream inputStream=new ZipInputStream(zipFileInStream);
        try {
        ZipEntry entry=inputStream.getNextEntry();
        while ((entry!=null) && (archiveFileCount<=archiveFilesLength)) {

            for (int i=0; i<archiveFilesLength && !foundFlag; i++) {
                // The first character of each listed name is dropped and backslashes become
                // slashes to match zip entry names. For example, \com\a\B.class matches
                // com/a/B.class.
                if (entry.getName().equals(archiveFiles[i].substring(
                    1).replace('\\','/'))) {
                    foundFlag=true;
                }
            }
            if (foundFlag) {

                // entry.toString() is the entry name with its '/' separators, joined to the output
                // directory.
                File outputFile =new File(outputDirectory + entry.toString());
                String errorString=makePath(outputFile);
                if (errorString!=null)  {
                    throw new IOException(errorString);
                }
                FileOutputStream outputStream=new FileOutputStream(outputFile);
                try {
                    byte[] entryArray=new byte[BUFFER_SIZE];
                    int bytesRead;
                    // Copies the entry in chunks of up to BUFFER_SIZE bytes until the entry ends.
                    while ((bytesRead=inputStream.read(entryArray,0,BUFFER_SIZE))!=-1) {
                        outputStream.write(entryArray,0,bytesRead);
                    }
                }
                finally {
                    outputStream.close();
                }
                // Reset so the next entry is matched afresh.
                foundFlag=false;
                archiveFileCount++;
            }
            entry=inputStream.getNextEntry();
        }
        }
        finally {
            inputStream.close();
        }
    }
 /**
     * Does nothing; files are written directly.
     */
    public void flushOutput() throws IOException {
    }

    /**
     * Does nothing; files are closed as they are written.
     */
    public void closeOutput() throws IOException {
    }

    /**
     * Sets the directory that files are copied into.
     */
    public void openOutput(String fileName)
            throws IOException {
        // The trailing separator lets addFile join relative names directly.
        outputDirectory=fileName + File.separatorChar;
    }

    /**
     * Ignored; files are copied uncompressed.
     */
    public void setMethod(int method)  {
    }
}
