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

/**
 * The file is also the unnamed top-level section. Its own lines keep, in file order, any lines
 * before the first header, blank lines before headers, and the section objects. The sections list
 * serves only name lookup.
 */
public class IniFile extends IniFileSection
{
    ArrayList sections;

    public IniFile() {
        super(null);
        sections = new ArrayList();
    }


    /**
     * Returns null for an absent section. Empty lines and lines starting with ';' or '#' are
     * skipped.
     */
    public String[] getSectionContents(String s)
    {
        IniFileSection inifilesection = findSection(s);
        if(inifilesection == null)
            return null;
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < inifilesection.size(); i++)
        {
            String s1 = (String)inifilesection.at(i);
            if(s1.length() <= 0)
                continue;
            switch(s1.charAt(0))
            {
            default:
                break;

            case 59: // ';'
            case 35: // '#'
                continue;
            }
            arraylist.add(s1);
        }

        return (String[])arraylist.toArray(new String[arraylist.size()]);
    }

    /**
     * Splits at the first '=', so "a=b=c" gives key "a" and value "b=c". Lines without '=' are
     * dropped, and a later duplicate key overwrites an earlier one. Returns an empty map for an
     * absent section.
     */
    public HashMap getSectionByMap(String s)
    {
        HashMap hashmap = new HashMap();
        IniFileSection inifilesection = findSection(s);
        if(inifilesection != null)
        {
            for(int i = 0; i < inifilesection.size(); i++)
            {
                String s1 = (String)inifilesection.at(i);
                if(s1.length() <= 0)
                    continue;
                char c = s1.charAt(0);
                switch(c)
                {
                default:
                    break;

                case 59: // ';'
                case 35: // '#'
                    continue;
                }
                int j = s1.indexOf('=');
                if(j != -1)
                    hashmap.put(s1.substring(0, j), s1.substring(j + 1));
            }

        }
        return hashmap;
    }

    /**
     * With duplicate names, the first matching section wins.
     */
    private IniFileSection findSection(String s)
    {
        for(int i = 0; i < sections.size(); i++)
            if(sections.get(i).toString().equals(s))
                return (IniFileSection)sections.get(i);

        return null;
    }

    public IniFileSection getSection(String s)
    {
        IniFileSection inifilesection = findSection(s);
        if(inifilesection == null)
        {
            inifilesection = new IniFileSection(s);
            add(inifilesection);
            sections.add(inifilesection);
        }
        return inifilesection;
    }

    /**
     * Closes the writer, and with it the stream it wraps.
     */
    public void write(PrintWriter printwriter)
    {
        for(int i = 0; i < size(); i++)
        {
            Object obj = at(i);
            if(obj instanceof IniFileSection)
                ((IniFileSection)obj).save(printwriter);
            else
            	printwriter.println(obj);
        }

        printwriter.close();
    }

    public void write(String s)
    {
        try
        {
            write(new PrintWriter(new FileOutputStream(s)));
        }
        catch(IOException ioexception) { }
    }

    public void write(OutputStream outputstream)
    {
        write(new PrintWriter(outputstream));
    }

    /**
     * Lines are trimmed. Blank lines are counted and written back only when a later line follows,
     * so trailing blank lines are dropped. Blank lines before a header go to the top level, not to
     * the previous section. A '[' line without a closing ']' is kept as an ordinary line. Returns
     * false only on an IOException.
     */
    public boolean read(BufferedReader bufferedreader)
    {
        boolean flag;
        flag = true;
        String s = "";
        int i = 0;
        IniFileSection inifilesection = this;
        try
        {
            while((s = bufferedreader.readLine()) != null)
            {
                s = s.trim();
                if(s.length() == 0)
                {
                    i++;
                    continue;
                }
                switch(s.charAt(0))
                {
                default:
                    break;

                case 91: // '['
                    if(s.charAt(s.length() - 1) != ']')
                        break;
                    for(int j = 0; j < i; j++)
                        add("");

                    i = 0;
                    IniFileSection inifilesection1 = new IniFileSection(s.substring(1, s.length() - 1));
                    inifilesection = inifilesection1;
                    add(inifilesection1);
                    sections.add(inifilesection1);
                    continue;
                }
                for(int k = 0; k < i; k++)
                	inifilesection.add("");

                inifilesection.add(s);
                i = 0;
            }
        }
        catch(IOException _ex)
        {
            flag = false;
            _ex.printStackTrace();
        }
        return flag;
    }

    /**
     * A missing file returns false instead of throwing.
     */
    public boolean read(String s)
    {
        boolean flag = true;
        try
        {
            BufferedReader bufferedreader = new BufferedReader(new FileReader(s));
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


    public boolean read(InputStream inputstream)
    {
        return read(new BufferedReader(new InputStreamReader(inputstream)));
	}
}
