package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.UserDataCollector;
import com.sun.source.tree.Tree;

/**
 * A source element callers see: it can be marked with user data and its text can be set.
 */
abstract class SrcElement extends SrcSimpleElement {

  SrcElement(int tag, SrcSimpleElement parent, String text) {
    super(tag, parent, text);
  }

  SrcElement(int tag, SrcSimpleElement parent, char[] buffer, Tree tree) {
    super(tag, parent, buffer, tree);
  }

  SrcElement(int tag, SrcSimpleElement parent, char[] buffer, int start, int end) {
    super(tag, parent, buffer, start, end);
  }

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    userData = UserDataCollector.add(userData, key, value);
  }

  public void setText(String text) {
    replaceText(text);
  }
}
