package com.borland.primetime.ui;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Plays a short sound (once, or looping) through javax.sound. A sound that cannot be loaded (no
 * URL, no audio device, unknown format) is simply not played.
 */
public class SoundPlayer {

  public SoundPlayer(URL url, boolean loop) {
    this.loop = loop;
    if (url == null)
      return;
    try (AudioInputStream in = AudioSystem.getAudioInputStream(url)) {
      clip = AudioSystem.getClip();
      clip.open(in);
    }
    catch (Exception e) {
      clip = null;
    }
  }

  public boolean isSoundLoaded() {
    return clip != null;
  }

  public void playSound() {
    if (clip == null)
      return;
    clip.stop();
    clip.setFramePosition(0);
    if (loop)
      clip.loop(Clip.LOOP_CONTINUOUSLY);
    else
      clip.start();
  }

  private Clip clip;
  private boolean loop;
}
