package com.borland.jbuilder.beans;

/**
 * One event set of the bean: its name ("Action"), the package and the listener interface
 * ("ActionListener"). The Events page shows it twice, once checked when the bean fires it and once
 * checked when the bean listens to it.
 */
class CustomEventInfo {
  public String eventSetName;
  public String packageName;
  public String eventClassName;
  public String className;
  /** The bean fires this event set (it has add/remove...Listener methods). */
  public boolean sourceEvent;
  /** The bean implements the listener interface. */
  public boolean listenerEvent;

  public CustomEventInfo(String eventSetName, String packageName, String eventClassName, String className) {
    this.eventSetName = eventSetName;
    this.packageName = packageName;
    this.eventClassName = eventClassName;
    this.className = className;
  }

  /**
   * Two entries are the same event set when the set name and the listener interface agree; the
   * event class and the checked states don't count.
   */
  public boolean equals(Object o) {
    if (!(o instanceof CustomEventInfo))
      return false;
    CustomEventInfo other = (CustomEventInfo)o;
    return same(eventSetName, other.eventSetName) && same(packageName, other.packageName) && same(className, other.className);
  }

  private static boolean same(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public int hashCode() {
    return className == null ? 0 : className.hashCode();
  }

  public String toString() {
    return eventSetName;
  }
}
