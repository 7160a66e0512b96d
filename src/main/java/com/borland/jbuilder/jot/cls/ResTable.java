/*
 * Resource bundle holding the package's message strings in an array, where a message's position is
 * its index; {0} and {1} are placeholders filled in by formatting.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Order matters because lookups go by position, e.g. index 7 is Invalid identifier, which
    // ClsIdentifier's comment cites. Inserting an entry would shift every later message.
    strings = new String[] {
        /* IDMSG_BAD_CONST_POOL_TAG1          */    "bad constant pool tag: {0}",
        /* IDMSG_BAD_CONST_POOL_TAG2          */    "bad constant pool tag: {0} at {1}",
        /* IDMSG_BAD_MAGIC_NUMBER             */    "bad magic number",
        /* IDMSG_BAD_UNICODE                  */    "can't read unicode strings in class files",
        /* IDMSG_EMPTY_CLASS_FILE             */    "Class file is empty",
        /* IDMSG_BAD_CLASS_VERSION1           */    "class file has wrong version {0}",
        /* IDMSG_BAD_CLASS_VERSION2           */    "class file has wrong version {0}, should be {1}",
        /* IDMSG_BAD_INDENTIFIER              */    "Invalid identifier",
        /* IDMSG_READ_ERROR                   */    "read error",
        /* IDMSG_NI                           */    "{0} not implemented"
    };
  }
}
