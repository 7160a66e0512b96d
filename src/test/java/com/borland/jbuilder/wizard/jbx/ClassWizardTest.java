package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.Timer;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The class wizard writes a new class into the project's first source folder.
 */
public class ClassWizardTest {

  @Test
  public void addsAClassFileToTheProject() throws Exception {
    TestStart.core();
    File dir = Files.createTempDirectory("wizard").toFile();
    dir.deleteOnExit();
    JBProject project = new JBProject(new Url(new File(dir, "W.jpx")));
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    // Without a key the first look at the paths opens the licence manager: it is closed.
    Timer close = new Timer(200, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof Dialog && windows[i].isShowing())
            windows[i].dispose();
        }
      }
    });
    close.start();
    try {
      project.getPaths().getFullClassPath();
      ClassWizard wizard = new ClassWizard();
      wizard.publicCheckBox.setSelected(true);
      wizard.constructorCheckBox.setSelected(true);
      wizard.mainMethodCheckBox.setSelected(true);
      wizard.generateBean(project, "com.acme", "Hello", "java.lang.Object");
    }
    finally {
      close.stop();
    }
    File file = new File(dir, "src/com/acme/Hello.java");
    assertTrue(file.getPath(), file.exists());
    String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
    assertTrue(text, text.startsWith("package com.acme;") || text.contains("\npackage com.acme;"));
    assertTrue(text, text.contains("public class Hello"));
    assertTrue(text, text.contains("public Hello()"));
    assertTrue(text, text.contains("public static void main(String[] args)"));
    assertTrue(text, text.contains("Hello hello1 = new Hello();"));
  }
}
