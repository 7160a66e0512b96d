package com.borland.jbuilder.designer.palette;

import java.awt.Image;

/**
 * One palette entry: a bean class, where it comes from, its image and the initializer used when it
 * is placed.
 */
class ComponentInfo {
  private String name;
  private String classPath;
  private Image image;
  private String imageFilename = "*";
  private String initializer;

  ComponentInfo(String name, String classPath, Image image) {
    this.name = name;
    this.classPath = classPath;
    this.image = image;
  }

  ComponentInfo(ComponentInfo other) {
    this(other.name, other.classPath, other.image);
    imageFilename = other.imageFilename;
    initializer = other.initializer;
  }

  public String getName() {
    return name;
  }

  public String getClassPath() {
    return classPath;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(Image image) {
    this.image = image;
  }

  /** "*" stands for the bean's own image. */
  public String getImageFilename() {
    return imageFilename;
  }

  public void setImageFilename(String imageFilename) {
    this.imageFilename = imageFilename;
  }

  public String getInitializer() {
    return initializer;
  }

  public void setInitializer(String initializer) {
    this.initializer = initializer;
  }

  public String toString() {
    return name;
  }
}
