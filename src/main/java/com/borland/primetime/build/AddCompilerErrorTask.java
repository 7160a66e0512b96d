/*
 * Runnable that adds one build result to the message view of the browser owned by a
 * BrowserBuildListener, under that listener's category. With no URL it adds the plain text, styled
 * with the important or normal attributes. With a URL it adds a CompilerErrorMessage that carries
 * the project, position and source name plus the shared CompilerErrorMark.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

class AddCompilerErrorTask implements Runnable {
  final BrowserBuildListener browser;

  private final Url url;
  private final String text;
  private final boolean important;
  private final Project project;
  private final int line;
  private final int column;
  private final String source;

  public void run() {
    // A null URL leaves nothing to link to, so line, column, project and source are not used in
    // this branch.
    if (url == null) {
      BrowserBuildListener.getBrowser(browser).getMessageView().addMessage(BrowserBuildListener.getCategory(), text, important ? BrowserBuildListener.getImportantAttributes()
          : BrowserBuildListener.getNormalAttributes());
    } else {
      BrowserBuildListener.getBrowser(browser).getMessageView().addMessage(
          BrowserBuildListener.getCategory(),
          new BrowserBuildListener.CompilerErrorMessage(project, url, important, text, line, column,
              BrowserBuildListener.CompilerErrorMark.SHARED_INSTANCE, source));
    }
  }

  AddCompilerErrorTask(BrowserBuildListener listener, Url errorUrl, String errorText, boolean isImportant, Project errorProject, int errorLine, int errorColumn, String sourceName) {
    browser = listener;
    url = errorUrl;
    text = errorText;
    important = isImportant;
    project = errorProject;
    line = errorLine;
    column = errorColumn;
    source = sourceName;
  }
}
