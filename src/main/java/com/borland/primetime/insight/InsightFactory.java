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
   * One feature of an insight: its id and internal name, shown by its display name.
   */
  public static class InsightFeature {
    private int featureId;
    private String featureName;
    private String displayName;

    public InsightFeature(int featureId, String featureName, String displayName, String description, String extra) {
      this.featureId = featureId;
      this.featureName = featureName;
      this.displayName = displayName;
    }

    public int getFeatureId() {
      return featureId;
    }

    public String getFeatureName() {
      return featureName;
    }

    public String toString() {
      return displayName;
    }
  }
}
