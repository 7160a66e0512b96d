/*
 * Builds a new argument list in order, replacing each argument that starts with @ by the tokens
 * read from the named file and copying the others unchanged.
 */
package com.borland.compiler.util;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

/**
 * Expands command-line arguments of the form @file into the arguments written in the file,
 * separated by white space; double quotes keep white space inside one argument.
 */
public class ArgumentExpander
{
    private String[] args;

    public ArgumentExpander(String[] args)
    {
        this.args = args;
    }

    public String[] expand() throws IOException
    {
        ArrayList result = new ArrayList();
        for (int i = 0; i < args.length; i++) {
            // A lone "@" stays an argument, and tokens read from a file are added as they stand,
            // so an @ inside the file is not expanded again.
            if (args[i].length() > 1 && args[i].charAt(0) == '@')
                readArguments(args[i].substring(1), result);
            else
                result.add(args[i]);
        }
        return (String[])result.toArray(new String[result.size()]);
    }

    private void readArguments(String fileName, ArrayList result) throws IOException
    {
        Reader reader = new FileReader(fileName);
        try {
            StreamTokenizer tokens = new StreamTokenizer(reader);
            tokens.resetSyntax();
            // Every char up to space separates tokens, and quoted text becomes one token without
            // its quotes.
            tokens.wordChars(33, 255);
            tokens.whitespaceChars(0, 32);
            tokens.quoteChar('"');
            while (tokens.nextToken() != StreamTokenizer.TT_EOF)
                result.add(tokens.sval);
        } finally {
            reader.close();
        }
    }
}
