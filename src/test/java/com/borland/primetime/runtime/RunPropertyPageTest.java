/*
 * Checks that RunPropertyPage builds one tab per registered runner that offers a page. PagedRunner
 * is a runner that is always valid and does nothing, and it offers a page only when it has a
 * title. OtherRunner and HiddenRunner fix the title to "Other" and to null. The test registers
 * three runners in the static RuntimeManager, opens a project from an empty .jpr file and builds
 * the page over a values map that names OtherRunner. It then checks the tab count and the
 * selection, picks "Paged" and writes the choice back into the map.
 */
package com.borland.primetime.runtime;

import com.borland.jbuilder.TestStart;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * The Run page of the project properties shows one tab for each registered runner that has a page,
 * selects the runner of the configuration and stores the one chosen.
 */
public class RunPropertyPageTest {

  public static class PagedRunner implements Runner {
    String title;

    PagedRunner(String title) {
      this.title = title;
    }

    public boolean isValid(Browser browser, Project project, Map state, boolean debug) {
      return true;
    }

    public void run(Browser browser, Project project, Map state, boolean debug) {
    }

    public PropertyPageFactory getPageFactory(Project project, Map state) {
      // A null title gives no factory, and such a runner gets no tab.
      return title == null ? null : new PropertyPageFactory(title) {
        public PropertyPage createPropertyPage() {
          return new PropertyPage() {
            public HelpTopic getHelpTopic() {
              return null;
            }

            public void writeProperties() {
            }

            public void readProperties() {
            }
          };
        }
      };
    }
  }

  public static class OtherRunner extends PagedRunner {
    public OtherRunner() {
      super("Other");
    }
  }

  public static class HiddenRunner extends PagedRunner {
    public HiddenRunner() {
      super(null);
    }
  }

  @Test
  public void oneTabPerRunnerWithAPage() throws Exception {
    TestStart.core();
    RuntimeManager.registerRunner(new PagedRunner("Paged"));
    RuntimeManager.registerRunner(new HiddenRunner());
    RuntimeManager.registerRunner(new OtherRunner());
    // getRunner finds a registered runner by its class name.
    assertTrue(RuntimeManager.getRunner(OtherRunner.class.getName()) instanceof OtherRunner);

    File jpr = new File(Files.createTempDirectory("run").toFile(), "r.jpr");
    // An empty .jpr file is enough to open a project to build the page against.
    Files.write(jpr.toPath(), new byte[0]);
    Project project = Project.getProject(new Url(jpr));
    Map values = new HashMap();
    // The configuration names OtherRunner, so the page must start on that runner's "Other" tab.
    RunConfiguration.RUNNABLE_TYPE.setValue(values, OtherRunner.class.getName());
    RunPropertyPage page = new RunPropertyPage(project, values, false);

    int tabs = page.getNestedTabbedPane().getTabCount();
    assertEquals("Other", page.getNestedTabbedPane().getTitleAt(page.getNestedTabbedPane().getSelectedIndex()));
    // HiddenRunner has no page, which leaves exactly one tab fewer than there are registered
    // runners.
    assertEquals(RuntimeManager.getRunners().length - 1, tabs);
    page.getNestedTabbedPane().setSelectedIndex(page.getNestedTabbedPane().indexOfTab("Paged"));
    page.writeProperties();
    // writeProperties stores the class name of the selected tab's runner. OtherRunner extends
    // PagedRunner, yet the name stored is PagedRunner's own.
    assertEquals(PagedRunner.class.getName(), RunConfiguration.RUNNABLE_TYPE.getValue(values));
  }
}
