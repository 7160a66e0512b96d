package com.borland.primetime.node.ui;

import static org.junit.Assert.*;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Extra extensions mapped onto known file types on the File Types page take that type's node
 * class, are kept in the settings and come back on the next start.
 */
public class FileTypesTest {
  @BeforeClass
  public static void settings() throws Exception {
    File dir = Files.createTempDirectory("settings").toFile();
    dir.deleteOnExit();
    PropertyManager.initializeProperties(new Url(dir));
    ImageFileNode.initOpenTool((byte)4, (byte)0);
    FileTypePropertyGroup.initOpenTool((byte)4, (byte)0);
    PropertyManager.readProperties();
  }

  @Test
  public void customExtensionTakesTheMappedType() {
    assertNotSame(ImageFileNode.class, FileNode.findFileNodeClass("pic", false));
    HashMap custom = new HashMap();
    custom.put("pic", "gif");
    FileTypePropertyGroup.setCustomExtensions(custom);
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass("pic", false));
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass(new Url(new File("x.PIC"))));
    assertEquals("[pic/gif]", java.util.Arrays.asList(FileTypePropertyGroup.CUSTOM_FILE_TYPES.getValues()).toString());

    // Applied again when the settings are read.
    PropertyManager.writeProperties();
    FileType.registerFileType("pic", null);
    new FileTypePropertyGroup().initializeProperties();
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass("pic", false));

    FileTypePropertyGroup.setCustomExtensions(new HashMap());
    assertNull(FileType.getFileType("pic"));
  }
}
