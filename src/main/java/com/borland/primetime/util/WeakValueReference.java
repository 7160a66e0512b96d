/*
 * Weak reference that equals any WeakReference whose referent is equal, or any cleared one when
 * itself cleared; the constant hashCode cannot change once the referent is collected.
 */
package com.borland.primetime.util;

import java.lang.ref.WeakReference;

class WeakValueReference extends WeakReference {
  WeakValueReference(Object value, SyntheticConstructorMarker marker) {
    this(value);
  }

  public boolean equals(Object obj) {
    if (obj instanceof WeakReference) {
      WeakReference wr = (WeakReference) obj;
      Object myValue = get();
      return myValue == null ? (wr.get() == null) : myValue.equals(wr.get());
    }
    return false;
  }

  public int hashCode() {
    return 0;
  }

  private WeakValueReference(Object value) {
    super(value);
  }

}
