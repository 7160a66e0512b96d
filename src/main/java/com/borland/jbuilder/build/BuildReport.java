package com.borland.jbuilder.build;

import java.util.ArrayList;

/**
 * The messages of one external tool run, in the order they were added. The run succeeded when
 * none of them is an error.
 */
public class BuildReport {
  private ArrayList messages = new ArrayList();
  private boolean failed;

  public void addBuildMessage(BuildMessage message) {
    if (message == null) {
      return;
    }
    messages.add(message);
    if (message.isError()) {
      failed = true;
    }
  }

  /**
   * Adds the message as an error whatever its own type says.
   */
  public void addBuildError(BuildMessage message) {
    failed = true;
    if (message != null) {
      messages.add(message);
    }
  }

  public boolean isBuildSuccessful() {
    return !failed;
  }

  public int getTotalMessageCount() {
    return messages.size();
  }

  public BuildMessage[] getAllMessages() {
    return (BuildMessage[])messages.toArray(new BuildMessage[messages.size()]);
  }
}
