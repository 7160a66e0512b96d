package com.borland.jbuilder.designer.palette;

import com.borland.jb.io.LocalFileSystem;

import java.io.File;
import java.io.IOException;

/**
 * Utility class which searches for a localized .ini file based on the
 * current locale: (Name).(Extension) is tried first, then
 * _(Name)_(Language)_(Country).(Extension), then _(Name)_(Language).(Extension),
 * and finally _(Name).(Extension).
 * If it finds the filename to be used, it copies it so that its name
 * is (Name).(Extension).
 */
public class LocalizableIniFileFinder
{
	private final static String LOG_TAG="LocalizableIniFileFinder";

	/**
	 * With an empty path, every name is rooted at the separator. For entry "palette", extension
	 * "ini", language "en" and country "US" on Unix, it tries "/palette.ini",
	 * "/_palette_en_US.ini", "/_palette_en.ini" and then "/_palette.ini". An unset user.region
	 * gives "null" in the second name.
	 */
	public static boolean init(String entry,String text)
	{
	   	String path		= "";
		String language = System.getProperty("user.language");
		String country 	= System.getProperty("user.region");

		char sep = File.separatorChar;
		String bruteName	= path + sep + entry + "." + text;
		String baseName		= path + sep +        '_' + entry;
		String expandedName;
		File f=new File(bruteName);
		if (f.exists())
			return true;

		expandedName = baseName + "_" + language + "_" + country + '.' + text;
		f=new File(expandedName);
		if (!f.exists()){
			expandedName = baseName + "_" + language + '.' + text;
			f=new File(expandedName);
			if (!f.exists()){
				expandedName = baseName + '.' + text;
				f=new File(expandedName);
				if (!f.exists())
					return false;
			}
		}
		try {
			LocalFileSystem ff = new LocalFileSystem();
			// Copies the match to the plain name, so the next call succeeds on the first check. A
			// failed copy returns false.
			ff.copyFile(expandedName, bruteName);
			return true;
		}
		catch(IOException ioe) {}
		return false;
	}
	/**
	 * "palette.ini" becomes init("palette", "ini"). A name without a dot gets an empty extension,
	 * so the names end in ".".
	 */
	public static boolean init(String filename)
	{
		int nDot=filename.lastIndexOf('.');
		if (nDot==-1)
			return init(filename,"");
		else
			return init(filename.substring(0, nDot), filename.substring(nDot+1));
	}
}
