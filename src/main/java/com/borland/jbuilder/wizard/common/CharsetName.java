package com.borland.jbuilder.wizard.common;

import java.util.HashMap;

import sun.io.CharacterEncoding;

/**
 * Maps Java character encoding names to IANA charset names. Both the keys and the lookups pass
 * through lookupAliasName, so any name that resolves to the same canonical encoding finds the same
 * entry.
 */
public class CharsetName {
    public CharsetName() {
    }

    /**
      * Map of java character encoding name (keys) to iana character set name.
      * IANA standard charset names used to identify such mappings are assigned
      * by the IANA (http://www.iana.org) and available from
      * :http://www.iana.org/assignments/character-sets
      *
     **/
    private static HashMap javaToIanaMap = new HashMap(40);

    static {
        // This block must stay below the field declaration, because static initializers run in
        // textual order and the map has to exist before the first put. Each key is stored in its
        // canonical alias form, not as written here.
        javaToIanaMap.put(lookupAliasName("ASCII7"   /* "US-ASCII" */), "us-ascii");
        javaToIanaMap.put(lookupAliasName("8859_1"   /* "iso-8859-1" */), "iso-8859-1");
        javaToIanaMap.put(lookupAliasName("8859_2"   /* "iso-8859-2" */), "iso-8859-2");
        javaToIanaMap.put(lookupAliasName("8859_3"   /* "iso-8859-3" */), "iso-8859-3");
        javaToIanaMap.put(lookupAliasName("8859_4"   /* "iso-8859-4" */), "iso-8859-4");
        javaToIanaMap.put(lookupAliasName("8859_5"   /* "iso-8859-5" */), "iso-8859-5");
        javaToIanaMap.put(lookupAliasName("8859_6"   /* "iso-8859-6" */), "iso-8859-6");
        javaToIanaMap.put(lookupAliasName("8859_7"   /* "iso-8859-7" */), "iso-8859-7");
        javaToIanaMap.put(lookupAliasName("8859_8"   /* "iso-8859-8" */), "iso-8859-8");
        javaToIanaMap.put(lookupAliasName("8859_9"   /* "iso-8859-9" */), "iso-8859-9");
        javaToIanaMap.put(lookupAliasName("Cp437"    /* "IBM437" */), "IBM437");
        javaToIanaMap.put(lookupAliasName("Cp737"    /* "IBM737" */), "IBM737");
        javaToIanaMap.put(lookupAliasName("Cp775"    /* "IBM775" */), "IBM775");
        javaToIanaMap.put(lookupAliasName("Cp850"    /* "IBM850" */), "IBM850");
        javaToIanaMap.put(lookupAliasName("Cp852"    /* "IBM852" */), "IBM852");
        javaToIanaMap.put(lookupAliasName("Cp855"    /* "IBM855" */), "IBM855");
        javaToIanaMap.put(lookupAliasName("Cp857"    /* "IBM857" */), "IBM857");
        javaToIanaMap.put(lookupAliasName("Cp860"    /* "IBM860" */), "IBM860");
        javaToIanaMap.put(lookupAliasName("Cp861"    /* "IBM861" */), "IBM861");
        javaToIanaMap.put(lookupAliasName("Cp863"    /* "IBM863" */), "IBM863");
        javaToIanaMap.put(lookupAliasName("Cp865"    /* "IBM865" */), "IBM865");
        javaToIanaMap.put(lookupAliasName("Cp866"    /* "IBM866" */), "IBM866");
        javaToIanaMap.put(lookupAliasName("Cp869"    /* "IBM869" */), "IBM869");
        javaToIanaMap.put(lookupAliasName("Cp874"    /* "IBM874" */), "IBM874");
        javaToIanaMap.put(lookupAliasName("Cp1250"   /* "windows-1250" */), "windows-1250");
        javaToIanaMap.put(lookupAliasName("Cp1251"   /* "windows-1251" */), "windows-1251");
        javaToIanaMap.put(lookupAliasName("Cp1252"   /* "windows-1252" */), "windows-1252");
        javaToIanaMap.put(lookupAliasName("Cp1253"   /* "windows-1253" */), "windows-1253");
        javaToIanaMap.put(lookupAliasName("Cp1254"   /* "windows-1254" */), "windows-1254");
        javaToIanaMap.put(lookupAliasName("Cp1255"   /* "windows-1255" */), "windows-1255");
        javaToIanaMap.put(lookupAliasName("Cp1256"   /* "windows-1256" */), "windows-1256");
        javaToIanaMap.put(lookupAliasName("Cp1257"   /* "windows-1257" */), "windows-1257");
        javaToIanaMap.put(lookupAliasName("JIS"      /* "iso-2022-jp" */), "iso-2022-jp");
        // SJIS and MS932 both map to Shift_JIS, so the map is not one-to-one. Inverting it would
        // lose entries.
        javaToIanaMap.put(lookupAliasName("SJIS"     /* "Shift_JIS" */), "Shift_JIS");
        javaToIanaMap.put(lookupAliasName("MS932"    /* "Shift_JIS" */), "Shift_JIS");
        javaToIanaMap.put(lookupAliasName("EUCJIS"   /* "EUC-JP" */), "EUC-JP");
        javaToIanaMap.put(lookupAliasName("KSC5601"  /* "KS_C_5601-1987" */), "KS_C_5601-1987");
        javaToIanaMap.put(lookupAliasName("GB2312"   /* "GB2312" */), "GB2312");
    }

    /**
     * Returns the canonical name when aliasName knows name, otherwise name unchanged, so an unknown name
     * still works as its own key.
     */
    private static String lookupAliasName(String name) {
        String result = CharacterEncoding.aliasName(name);
        if (result != null) {
            return result;
        } else {
            return name;
        }
    }

    /**
     * HashMap matching is exact, so a name that aliasName does not resolve must equal a stored key
     * character for character.
     */
    public static String javaToIANA(String javaName) {
        // if no value found it returns "null", which is ok
        return (String) javaToIanaMap.get(lookupAliasName(javaName));
    }
}
