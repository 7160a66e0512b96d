package com.borland.primetime.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Waiting for images to load.
 */
public class ImageLoaderTest {
  @Test(timeout = 10000)
  public void waitForImageReturnsOnceTheFrameIsThere() {
    // An animated image sends its first frame while prepareImage runs, before the wait starts.
    MemoryImageSource source = new MemoryImageSource(1, 1, new int[] {-1}, 0, 1);
    source.setAnimated(true);
    Image image = Toolkit.getDefaultToolkit().createImage(source);
    assertTrue(ImageLoader.waitForImage(image));
  }
}
