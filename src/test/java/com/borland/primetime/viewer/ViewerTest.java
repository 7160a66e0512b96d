/*
 * Checks viewers end to end and one viewer on its own. BrowserJobs.run("view", ...) opens a .txt,
 * a .java and a 5 x 4 GIF written to a temp folder. It returns a text report whose lines name the
 * viewer and component picked for each file and the text shown. An ImageViewerComponent is then
 * checked for its size and scale labels.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.build.BrowserJobs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Files opened from the command line show in the content pane with the viewers registered for
 * their type: text in the source editor, images in the image viewer.
 */
public class ViewerTest {

  @Test
  public void textAndImageFilesShowInTheirViewers() throws Exception {
    File dir = Files.createTempDirectory("files").toFile();
    File txt = new File(dir, "notes.txt");
    Files.write(txt.toPath(), "first line\nsecond\n".getBytes("ISO-8859-1"));
    File java = new File(dir, "Hello.java");
    Files.write(java.toPath(), "class Hello {\n}\n".getBytes("ISO-8859-1"));
    File gif = new File(dir, "picture.gif");
    ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "gif", gif);

    String out = BrowserJobs.run("view", txt.getPath(), java.getPath(), gif.getPath());
    assertTrue(out, out.contains("VIEW notes.txt: TextNodeViewer\n"));
    assertTrue(out, out.contains("TEXT notes.txt: first line\n"));
    assertTrue(out, out.contains("EDIT notes.txt: true edited first line\n"));
    assertTrue(out, out.contains("TEXT Hello.java: class Hello {\n"));
    assertTrue(out, out.contains("VIEW picture.gif: ImageNodeViewer\n"));
    assertTrue(out, out.contains("COMPONENT picture.gif: ImageViewerComponent\n"));
  }

  @Test
  public void imageViewerShowsSizeAndScaleInTheirLabels() {
    ImageViewerComponent viewer = new ImageViewerComponent(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB));
    // The canvas is sized and painted into an off-screen 9 x 9 image, so no window needs to be
    // shown before the labels are read.
    viewer.imageCanvas.setSize(9, 9);
    viewer.imageCanvas.paint(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB).getGraphics());
    assertEquals("Image: 5 x 4 pixels.", viewer.sizeLabel.getText());
    assertEquals("100%", viewer.scaleLabel.getText());
    // The slider value is the scale in percent: 150 shows as "150%", while the size label still
    // reports the image's own 5 x 4 pixels.
    viewer.scaleSlider.setValue(150);
    assertEquals("Image: 5 x 4 pixels.", viewer.sizeLabel.getText());
    assertEquals("150%", viewer.scaleLabel.getText());
  }
}
