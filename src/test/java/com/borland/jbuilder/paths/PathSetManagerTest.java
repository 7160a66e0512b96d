package com.borland.jbuilder.paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JDKs and libraries kept in the settings folder.
 */
public class PathSetManagerTest {
  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
  }

  /**
   * With no JDK defined, the JDK running the program is taken: its home, and its name from
   * "java -version", even though a modular JDK has no rt.jar.
   */
  @Test
  public void runningJdkIsTakenWhenNoneIsDefined() throws Exception {
    JDKPathSet jdk = PathSetManager.getJDK("JDK 1.2");
    assertEquals(new File(System.getProperty("java.home")).getCanonicalFile(),
                 jdk.getHomePath().getFileObject().getCanonicalFile());
    assertTrue(jdk.getName(), jdk.getName().indexOf(System.getProperty("java.specification.version")) != -1);
    assertTrue(PathSetManager.getJDKs().contains(jdk));
    assertEquals(jdk, PathSetManager.getJDK(jdk.getName()));
  }

  /**
   * A library is written to library.properties with its paths relative to the install root.
   */
  @Test
  public void librariesAreSavedInTheSettingsFolder() throws Exception {
    Url root = PropertyManager.getInstallRootUrl();
    PathSet library = new PathSet("Tools");
    library.setClassPath(new Url[] {root.getRelativeUrl("lib/tools")});
    PathSet other = PathSetManager.getLibrary("Other");
    library.setRequired(new PathSet[] {other});
    ArrayList libraries = new ArrayList();
    libraries.add(library);
    libraries.add(other);
    PathSetManager.setLibraries(libraries);
    PathSetManager.updateLastModified();
    PathSetManager.save();

    Properties saved = new Properties();
    InputStream in = PropertyManager.getSettingsUrl("library.properties").getFileObject().toURI().toURL().openStream();
    saved.load(in);
    in.close();
    assertEquals("Tools;Other", saved.getProperty("library.names"));
    assertEquals("lib/tools", saved.getProperty("library.classpath.Tools"));
    assertEquals("Other", saved.getProperty("library.required.Tools"));
    assertEquals(library, PathSetManager.getLibrary("tools"));
  }
}
