package com.borland.jbuilder.paths;

import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Filesystem;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.JrtFilesystem;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A JDK path set whose name comes from the "java -version" output of the chosen home directory,
 * with class, source and doc paths found under that home.
 */
public class JDKPathSet extends PathSet {

  //set the current home path of the jdk
  public void setHomePath(Url home) {
    homePath = home;
    updateLastModified();
  }

  //get the current home path of the jdk
  public Url getHomePath() {
    return homePath;
  }

  private Url homePath;

  //returns the first url for which srcFile exists relative to that url
  private Url findExistingUrl(String srcFile, Url[] urls) {
    // Array order is priority: the first prefix under which srcFile exists wins, and null means
    // none matched.
    for (int i = 0; i < urls.length; ++i) {
      if (VFS.exists(urls[i].getRelativeUrl(srcFile))) {
        return urls[i];
      }
    }
    return null;
  }

  public JDKPathSet(Url jdkhome) throws InvalidUrlException {
    // Starts with an empty name; the version line read below replaces it.
    super("");

    this.homePath = jdkhome;

    Process process = null;
    try {
      String version = null;
      //try to run java -version. if it works, set the pathset's name
      //to that string, else fail
      process = Runtime.getRuntime().exec(new String[] {jdkhome.getRelativeUrl("bin/java").getFile().toString(), "-version"});
      // The version line is read only after the process has exited.
      process.waitFor();

      BufferedReader readin = new BufferedReader(new InputStreamReader(process.getInputStream()));

      if (readin.ready()) {
        version = readin.readLine();
      }

      // The version line is taken from standard error if standard output has nothing ready. If
      // neither has a line, the name is set to null.
      if (version == null) {
        readin = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        if (readin.ready()) {
          version = readin.readLine();
        }
      }

      setName(version);
    }
    catch (Exception ex) {
      // Any failure to run the java binary becomes InvalidUrlException, which the JDK list panel
      // reports as an error message.
      throw new InvalidUrlException();
    }
    finally {
      if (process != null) {
        try {
          process.getInputStream().close();
          process.getErrorStream().close();
          process.getOutputStream().close();
        }
        catch (IOException ioe) {
        }
        process.destroy();
      }
    }

    ArrayList classList = new ArrayList();
    //if a rt.jar exists, use it and all the .jar files in the ext dir,
    //else use classes.zip
    if (VFS.exists(jdkhome.getRelativeUrl("jre/lib/rt.jar"))) {
      // The "]/" suffix names the root inside the archive rather than the archive file itself.
      classList.add(jdkhome.getRelativeUrl("jre/lib/rt.jar]/"));
      //only add i18n.jar if it's present
      if (VFS.exists(jdkhome.getRelativeUrl("jre/lib/i18n.jar"))) {
        classList.add(jdkhome.getRelativeUrl("jre/lib/i18n.jar]/"));
      }
      //add dt.jar, tools.jar and jpda.jar if they are present
      if (VFS.exists(jdkhome.getRelativeUrl("lib/dt.jar"))) {
        classList.add(jdkhome.getRelativeUrl("lib/dt.jar]/"));
      }
      if (VFS.exists(jdkhome.getRelativeUrl("lib/tools.jar"))) {
        classList.add(jdkhome.getRelativeUrl("lib/tools.jar]/"));
      }
      if (VFS.exists(jdkhome.getRelativeUrl("lib/jpda.jar"))) {
        classList.add(jdkhome.getRelativeUrl("lib/jpda.jar]/"));
      }
      Url[] child = VFS.getChildren(jdkhome.getRelativeUrl("jre/lib/ext"), new RegularExpression("*.jar"), 2);
      for (int i = 0; i < child.length; i++) {
        // Each ext jar is rebuilt under its own parent as "<name>]/", so it is added by its
        // archive root like the entries above.
        classList.add(child[i].getParent().getRelativeUrl(child[i].getName() + "]/"));
      }
    }
    else {
      if (VFS.exists(jdkhome.getRelativeUrl("lib/classes.zip"))) {
        classList.add(jdkhome.getRelativeUrl("lib/classes.zip]/"));
      }
      //a modular JDK keeps its classes in lib/modules: those of the running
      //one are read through jrt:, one root per module
      else if (jdkhome.equals(new Url(new File(System.getProperty("java.home"))))) {
        classList.addAll(Arrays.asList(VFS.getChildren(JrtFilesystem.MODULES, Filesystem.TYPE_DIRECTORY)));
      }
    }
    setClassPath((Url[])classList.toArray(new Url[classList.size()]));

    //the first existing "java/lang/Object.java" w/ the given prefixes is the sourcepath
    Url src = findExistingUrl("java/lang/Object.java", new Url[] {
      jdkhome.getRelativeUrl("src.jar]/src"),
      jdkhome.getRelativeUrl("src.zip]/src"),
      jdkhome.getRelativeUrl("src.zip]/"),
      jdkhome.getRelativeUrl("lib/src.zip]/java.base")});
    // Prefix order sets priority: src.jar is preferred over src.zip, and "src.zip]/src" over the
    // zip root; a modular JDK keeps java.lang in lib/src.zip under java.base. No match leaves an
    // empty source path, not null.
    setSourcePath(src == null ? Url.EMPTY_ARRAY : new Url[] {src});

    //the first existing "java/lang/Object.html" w/ the given docPrefixes is
    //the doc path.
    setDocPath(Url.EMPTY_ARRAY);
    Url[] docPrefixes = new Url[] {
      jdkhome.getRelativeUrl("docs/api"),
      jdkhome.getRelativeUrl("doc.zip]/api"),
      jdkhome.getRelativeUrl("docs.zip]/api"),
      jdkhome.getRelativeUrl("doc.zip]/"),
      jdkhome.getRelativeUrl("docs.zip]/"),
    };

    // The "docs/api" directory is tried before the zip archives.
    Url docpath = findExistingUrl("java/lang/Object.html", docPrefixes);
    if (docpath == null) {
      docpath = findExistingUrl("java/lang/Object.html", docPrefixes);
    }

    setDocPath(docpath == null ? Url.EMPTY_ARRAY : new Url[] {docpath});
  }

  public JDKPathSet(String name) {
    super(name);
  }

}
