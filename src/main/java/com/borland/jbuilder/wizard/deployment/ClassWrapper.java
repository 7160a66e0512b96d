package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.cls.ClsClass;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled class to deploy, with the names of the classes it refers to, read from the constant
 * pool of its class file.
 */
class ClassWrapper {

  private static final Pattern DESCRIPTOR_CLASS = Pattern.compile("L([\\w$/]+);");

  ClsClass clsClass;

  ClassWrapper(ClsClass clsClass) {
    this.clsClass = clsClass;
  }

  String getName() {
    return clsClass.getName();
  }

  /**
   * The classes named by the constant pool, as dotted binary names ("a.B$C").
   */
  ArrayList getReferencedClassNames() {
    ArrayList names = new ArrayList();
    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(clsClass.getBuffer()));
      in.readInt();
      in.readUnsignedShort();
      in.readUnsignedShort();
      int count = in.readUnsignedShort();
      String[] utf8 = new String[count];
      int[] classIndexes = new int[count];
      int classes = 0;
      for (int i = 1; i < count; i++) {
        int tag = in.readUnsignedByte();
        switch (tag) {
          case 1:
            utf8[i] = in.readUTF();
            break;
          case 7:
            classIndexes[classes++] = in.readUnsignedShort();
            break;
          case 8: case 16: case 19: case 20:
            in.readUnsignedShort();
            break;
          case 15:
            in.skipBytes(3);
            break;
          case 5: case 6:
            in.skipBytes(8);
            i++;
            break;
          default:
            in.skipBytes(4);
        }
      }
      for (int i = 0; i < classes; i++) {
        String name = utf8[classIndexes[i]];
        if (name != null && !name.startsWith("["))
          addName(names, name);
      }
      for (int i = 1; i < count; i++) {
        String text = utf8[i];
        if (text != null && (text.startsWith("(") || text.startsWith("L") || text.startsWith("["))) {
          Matcher m = DESCRIPTOR_CLASS.matcher(text);
          while (m.find())
            addName(names, m.group(1));
        }
      }
    }
    catch (IOException ex) {
    }
    return names;
  }

  private static void addName(ArrayList names, String internalName) {
    String name = internalName.replace('/', '.');
    if (!names.contains(name))
      names.add(name);
  }

  public String toString() {
    return getName();
  }
}
