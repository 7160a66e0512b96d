package com.borland.primetime.insight;

import com.borland.primetime.node.FileNode;

/**
 * Supplies the Insight for the files it supports, and names the features that insight offers.
 */
public interface InsightFactory {
  public InsightFeature[] getFeatures();

  public Insight getInsight(FileNode fileNode);

  public boolean isSupported(FileNode fileNode);

  /**
   * One feature of an insight, with its id, internal name, display name and description.
   */
  public static class InsightFeature {
    private int featureId;
    private String featureName;
    private String displayName;
    private String description;
    private String extra;

    public InsightFeature(int featureId, String featureName, String displayName, String description, String extra) {
      this.featureId = featureId;
      this.featureName = featureName;
      this.displayName = displayName;
      this.description = description;
      this.extra = extra;
    }

    public int getFeatureId() {
      return featureId;
    }

    public String getFeatureName() {
      return featureName;
    }

    public String getDisplayName() {
      return displayName;
    }

    public String getDescription() {
      return description;
    }

    public String getExtra() {
      return extra;
    }

    public String toString() {
      return displayName;
    }
  }
}
