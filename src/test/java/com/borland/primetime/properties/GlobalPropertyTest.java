package com.borland.primetime.properties;

import static org.junit.Assert.*;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class GlobalPropertyTest {

  @BeforeClass
  public static void settingsFolder() throws Exception {
    File dir = Files.createTempDirectory("settings").toFile();
    dir.deleteOnExit();
    PropertyManager.initializeProperties(new Url(dir));
  }

  /**
   * A setting written to the settings folder comes back on the next read, typed kinds included.
   */
  @Test
  public void settingWrittenAndReadBack() {
    GlobalProperty text = new GlobalProperty("test", "text", "none");
    GlobalBooleanProperty flag = new GlobalBooleanProperty("test", "flag", false);
    GlobalIntegerProperty count = new GlobalIntegerProperty("test", "count", 1);
    GlobalFloatProperty ratio = new GlobalFloatProperty("test", "ratio", 0.5f);
    assertTrue(text.setValue("saved"));
    assertTrue(flag.setBoolean(true));
    assertTrue(count.setInteger(42));
    assertTrue(ratio.setFloat(0.25f));
    PropertyManager.writeProperties();
    assertTrue(VFS.exists(PropertyManager.getSettingsUrl(GlobalProperty.SETTINGS_FILE)));

    text.setValue("changed, not saved");
    count.setInteger(7);
    PropertyManager.readProperties();
    assertEquals("saved", text.getValue());
    assertTrue(flag.getBoolean());
    assertEquals(42, count.getInteger());
    assertEquals(0.25f, ratio.getFloat(), 0.0f);
    assertEquals("saved", new GlobalProperty("test", "text").getValue());
  }

  /**
   * The default is never stored: setting it removes the entry, and listeners see the default in
   * place of an unset value. Unchanged values report false and notify nobody.
   */
  @Test
  public void defaultValueIsNotStored() {
    final ArrayList changes = new ArrayList();
    GlobalProperty p = new GlobalProperty("test", "dflt", "d");
    p.addPropertyListener(new GlobalPropertyListener() {
      public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue) {
        changes.add(oldValue + ">" + newValue);
      }
    });
    assertFalse(p.setValue("d"));
    long version = GlobalProperty.getVersion();
    assertTrue(p.setValue("x"));
    assertTrue(GlobalProperty.getVersion() != version);
    assertFalse(p.setValue("x"));
    assertTrue(p.setValue("d"));
    assertNull(new GlobalProperty("test", "dflt").getValue());
    assertEquals("d", p.getValue());
    assertEquals(2, changes.size());
    assertEquals("d>x", changes.get(0));
    assertEquals("x>d", changes.get(1));
  }

  /**
   * Array settings end at the first gap, so shrinking must clear the entries past the new end.
   */
  @Test
  public void arrayShrinks() {
    GlobalArrayProperty list = new GlobalArrayProperty("test", "list");
    assertTrue(list.setValues(new String[] {"a", "b", "c"}));
    assertEquals(3, list.getValues().length);
    assertTrue(list.setValues(new String[] {"z"}));
    assertEquals(1, list.getValues().length);
    assertNull(new GlobalProperty("test", "list.2").getValue());
    assertFalse(list.setValues(new String[] {"z"}));
  }

  /**
   * Map settings are keyed by category and name, whichever MapProperty object asks.
   */
  @Test
  public void mapPropertyIsKeyedByName() {
    Map map = new HashMap();
    assertTrue(new MapProperty("runtime", "main", "").setValue(map, "Foo"));
    assertEquals("Foo", new MapProperty("runtime", "main").getValue(map));
    assertEquals("", new MapProperty("runtime", "other", "").getValue(map));
    MapArrayProperty array = new MapArrayProperty("runtime", "args");
    array.setValues(map, new String[] {"1", "2"});
    assertArrayEquals(new String[] {"1", "2"}, array.getValues(map));
  }
}
