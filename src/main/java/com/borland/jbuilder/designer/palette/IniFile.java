/*
 * Keeps an ini file in memory in file order. The inherited line list holds the lines before the
 * first header, blank lines kept between sections, and the section objects themselves, while
 * sections indexes the same objects by name. read fills both lists, getSection adds to both, and
 * write walks the top-level list, so sections come out where they were read or created. Lines
 * starting with ';' or '#' count as comments only for getSectionContents and getSectionByMap.
 */
package com.borland.jbuilder.designer.palette;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class IniFile extends IniFileSection
{
    ArrayList sections;

    public IniFile() {
        super(null);
        sections = new ArrayList();
    }


    /**
     * Returns null when the section is missing, but an empty array when it holds only blank or
     * comment lines.
     */
    public String[] getSectionContents(String sectionName)
    {
        IniFileSection inifilesection = findSection(sectionName);
        if(inifilesection == null)
            return null;
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < inifilesection.size(); i++)
        {
            String line = (String)inifilesection.at(i);
            if(line.length() <= 0)
                continue;
            switch(line.charAt(0))
            {
            default:
                break;

            case ';':
            case '#':
                continue;
            }
            arraylist.add(line);
        }

        return (String[])arraylist.toArray(new String[arraylist.size()]);
    }

    /**
     * Each line is split at its first '=': "a=b=c" gives key "a" and value "b=c". Lines without
     * '=' are skipped, a repeated key keeps its last value, and a missing section gives an empty
     * map.
     */
    public HashMap getSectionByMap(String sectionName)
    {
        HashMap hashmap = new HashMap();
        IniFileSection inifilesection = findSection(sectionName);
        if(inifilesection != null)
        {
            for(int i = 0; i < inifilesection.size(); i++)
            {
                String line = (String)inifilesection.at(i);
                if(line.length() <= 0)
                    continue;
                char c = line.charAt(0);
                switch(c)
                {
                default:
                    break;

                case ';':
                case '#':
                    continue;
                }
                int j = line.indexOf('=');
                if(j != -1)
                    hashmap.put(line.substring(0, j), line.substring(j + 1));
            }

        }
        return hashmap;
    }

    /**
     * Names are matched exactly through toString; with duplicate headers the first section wins.
     */
    private IniFileSection findSection(String name)
    {
        for(int i = 0; i < sections.size(); i++)
            if(sections.get(i).toString().equals(name))
                return (IniFileSection)sections.get(i);

        return null;
    }

    /**
     * Never returns null: a missing section is appended at the end of both lists, so asking for it
     * changes what write produces.
     */
    public IniFileSection getSection(String name)
    {
        IniFileSection inifilesection = findSection(name);
        if(inifilesection == null)
        {
            inifilesection = new IniFileSection(name);
            add(inifilesection);
            sections.add(inifilesection);
        }
        return inifilesection;
    }

    /**
     * Closes the writer, and with it any stream it wraps.
     */
    public void write(PrintWriter printwriter)
    {
        for(int i = 0; i < size(); i++)
        {
            Object item = at(i);
            if(item instanceof IniFileSection)
                ((IniFileSection)item).save(printwriter);
            else
            	printwriter.println(item);
        }

        printwriter.close();
    }

    /**
     * A failure to open the file is swallowed, so nothing reports that it was not written.
     */
    public void write(String fileName)
    {
        try
        {
            write(new PrintWriter(new FileOutputStream(fileName)));
        }
        catch(IOException ioexception) { }
    }

    public void write(OutputStream outputstream)
    {
        write(new PrintWriter(outputstream));
    }

    public boolean read(BufferedReader bufferedreader)
    {
        boolean success;
        success = true;
        String line = "";
        int blankLines = 0;
        IniFileSection currentSection = this;
        try
        {
            // Lines are trimmed, and blank ones are counted and added only when the next non-blank
            // line comes: before a header they go to the top level, otherwise into the current
            // section, which starts as the file itself. Example: "x=1", "", "", "[S]" leaves "x=1"
            // and two blank lines before section S; blank lines at the end of the file are
            // dropped.
            while((line = bufferedreader.readLine()) != null)
            {
                line = line.trim();
                if(line.length() == 0)
                {
                    blankLines++;
                    continue;
                }
                switch(line.charAt(0))
                {
                default:
                    break;

                case '[':
                    // A line opening with '[' but not closing with ']' is kept as an ordinary
                    // line.
                    if(line.charAt(line.length() - 1) != ']')
                        break;
                    for(int j = 0; j < blankLines; j++)
                        add("");

                    blankLines = 0;
                    IniFileSection section = new IniFileSection(line.substring(1, line.length() - 1));
                    currentSection = section;
                    add(section);
                    sections.add(section);
                    continue;
                }
                for(int k = 0; k < blankLines; k++)
                	currentSection.add("");

                currentSection.add(line);
                blankLines = 0;
            }
        }
        catch(IOException ex)
        {
            success = false;
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * Returns false for a missing file; an error while closing is ignored.
     */
    public boolean read(String fileName)
    {
        try
        {
            BufferedReader bufferedreader = new BufferedReader(new FileReader(fileName));
            try
            {
                return read(bufferedreader);
            }
            finally
            {
                try
                {
                    bufferedreader.close();
                }
                catch(IOException ioexception) { }
            }
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            return false;
        }
    }


    /**
     * Uses the platform default charset and does not close the stream; the caller must do that.
     */
    public boolean read(InputStream inputstream)
    {
        return read(new BufferedReader(new InputStreamReader(inputstream)));
	}
}
