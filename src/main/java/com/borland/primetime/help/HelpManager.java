package com.borland.primetime.help;

import com.borland.primetime.help.viewer.HtmlBrowser;
import com.borland.primetime.help.viewer.LoadingHelp;
import com.borland.primetime.ui.JBLoadingHelp;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shows help topics in the help viewer window and knows the topic registered for each part of
 * the IDE (registerHelpContext), with a default topic for everything else.
 */
public class HelpManager {
  private static HelpTopic defaultHelpTopic;
  private static Map contextTopics = new HashMap();
  private static LoadingHelp loadingHelp = new JBLoadingHelp();
  static JFrame viewerFrame;
  static HtmlBrowser viewer;

  public static void setDefaultHelpTopic(HelpTopic topic) {
    defaultHelpTopic = topic;
  }

  public static void registerHelpContext(Class context, HelpTopic topic) {
    contextTopics.put(context, topic);
  }

  /**
   * Returns the topic registered for the component or the nearest of its parents (by class or
   * superclass), else the default topic.
   */
  public static HelpTopic getHelpContext(Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      for (Class cls = c.getClass(); cls != null; cls = cls.getSuperclass()) {
        HelpTopic topic = (HelpTopic)contextTopics.get(cls);
        if (topic != null)
          return topic;
      }
    }
    return defaultHelpTopic;
  }

  /**
   * Opens the topic in the help viewer window. A topic whose page cannot be found is reported in
   * the viewer.
   */
  public static void showHelp(HelpTopic topic, Component component) {
    if (topic == null)
      topic = defaultHelpTopic;
    if (topic == null)
      return;
    loadingHelp.displayLoadingHelp();
    try {
      if (viewerFrame == null) {
        viewer = new HtmlBrowser();
        viewer.addMouseOverLinkListener(viewer);
        viewerFrame = new JFrame(ResourceStrings.getString(0));
        viewerFrame.getContentPane().add(viewer);
        viewerFrame.setSize(new Dimension(640, 480));
        viewerFrame.setLocationRelativeTo(component != null ? SwingUtilities.getWindowAncestor(component) : null);
      }
      String url = topic.getUrlString();
      if (url != null)
        viewer.setCurrentLocation(url);
      else {
        viewer.htmlClear();
        viewer.htmlAppend(Strings.format(ResourceStrings.getString(10), topic.toString()));
      }
      viewerFrame.setVisible(true);
      viewerFrame.toFront();
    }
    finally {
      loadingHelp.clearLoadingHelp();
    }
  }
}
