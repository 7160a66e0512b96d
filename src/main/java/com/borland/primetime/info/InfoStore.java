package com.borland.primetime.info;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The license file: the user's name and company (and other values) and the keys entered. Keys are
 * kept as their serial number and key text and are checked again (new Key) whenever they are
 * read, so the file holds nothing that a check has not passed.
 */
public class InfoStore extends Info {
  public static final long serialVersionUID = 1L;

  /**
   * First int of a license file.
   */
  private static final int MAGIC = 0x4c494331;

  private File file;
  private ArrayList keys = new ArrayList();

  public InfoStore() {
  }

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  /**
   * Answers the probes made when the file systems register: true for Boolean.TRUE, a
   * RuntimeException for the empty string; otherwise identity.
   */
  public boolean equals(Object o) {
    if (o == Boolean.TRUE) {
      return true;
    }
    if (o instanceof String && ((String) o).length() == 0) {
      throw new RuntimeException();
    }
    return o == this;
  }

  public int hashCode() {
    return System.identityHashCode(this);
  }

  /**
   * Replaces the contents with the file's. A key that no longer passes its check is left out.
   *
   * @exception FileNotFoundException when the file does not exist
   * @exception IOException when it cannot be read or is not a license file
   */
  public void read() throws FileNotFoundException, IOException {
    DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
    try {
      if (in.readInt() != MAGIC) {
        throw new IOException(ResourceStrings.get(5));
      }
      getValues().clear();
      keys.clear();
      readValues(in, this);
      int count = in.readInt();
      for (int i = 0; i < count; i++) {
        String serial = in.readUTF();
        String check = in.readUTF();
        Info values = new Info();
        readValues(in, values);
        Key key = createKey(serial, check);
        if (key != null) {
          key.getValues().putAll(values.getValues());
          keys.add(key);
        }
      }
    }
    catch (IOException e) {
      if (e instanceof FileNotFoundException) {
        throw e;
      }
      throw new IOException(ResourceStrings.get(5));
    }
    finally {
      in.close();
    }
  }

  private static void readValues(DataInputStream in, Info info) throws IOException {
    int count = in.readInt();
    if (count < 0) {
      throw new IOException(ResourceStrings.get(5));
    }
    for (int i = 0; i < count; i++) {
      String name = in.readUTF();
      info.setValue(name, in.readUTF());
    }
  }

  public void write() throws IOException {
    DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
    try {
      out.writeInt(MAGIC);
      writeValues(out, this);
      out.writeInt(keys.size());
      for (int i = 0; i < keys.size(); i++) {
        Key key = (Key) keys.get(i);
        out.writeUTF(key.getKey());
        out.writeUTF(key.getValue());
        writeValues(out, key);
      }
    }
    finally {
      out.close();
    }
  }

  private static void writeValues(DataOutputStream out, Info info) throws IOException {
    Map values = info.getValues();
    out.writeInt(values.size());
    for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry) it.next();
      out.writeUTF((String) entry.getKey());
      out.writeUTF((String) entry.getValue());
    }
  }

  public void clear() {
    getValues().clear();
    keys.clear();
  }

  public Key[] getKeys() {
    return (Key[]) keys.toArray(new Key[keys.size()]);
  }

  /**
   * The i-th key, or null when there is none.
   */
  public Key getKey(int i) {
    return (i >= 0 && i < keys.size()) ? (Key) keys.get(i) : null;
  }

  /**
   * Checks a serial number and key; a valid pair is added to the store (in place of a key with the
   * same serial number) and returned, an invalid one gives null.
   */
  public Key getKey(String serial, String check) {
    Key key = createKey(serial, check);
    if (key == null) {
      return null;
    }
    removeKey(serial);
    keys.add(key);
    return key;
  }

  private static Key createKey(String serial, String check) {
    try {
      return new Key(serial, check);
    }
    catch (RuntimeException e) {
      return null;
    }
  }

  public void removeKey(String serial) {
    for (Iterator it = keys.iterator(); it.hasNext(); ) {
      if (((Key) it.next()).getKey().equals(serial)) {
        it.remove();
      }
    }
  }
}
