/*
 * Publishes Java code insight to the InsightManager: initOpenTool registers one factory instance,
 * and the manager then asks isSupported and getInsight for each file node. The feature table is
 * built lazily on the first call to getFeatures or getFeatureName. It is then shared by all
 * callers through the static field.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightFactory;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.FileNode;

public class JavaInsightFactory implements JavaInsightConstants, InsightFactory {

	public static InsightFactory.InsightFeature[] features;

	/**
	 * Scans every feature without stopping, so if two features shared an ID the later one's name
	 * would win; an ID with no feature gives null.
	 */
	public static String getFeatureName(int featureID) {
		initFeatures();
		String featureName = null;
		for (int i = 0; i < features.length; i++) {
			if (features[i].getFeatureId() == featureID) {
				featureName = features[i].getFeatureName();
			}
		}
		return featureName;
	}

	public InsightFactory.InsightFeature[] getFeatures() {
		initFeatures();
		return features;
	}

	/**
	 * Builds only while the table is null, so the four features and their message lookups are
	 * created once.
	 */
	private static void initFeatures() {
		if (features == null) {
			features = new InsightFactory.InsightFeature[] { new InsightFactory.InsightFeature(2, "MemberInsight", Messages.getString(60), Messages.getString(59), ""), new InsightFactory.InsightFeature(1, "ParameterInsight", Messages.getString(75), Messages.getString(74), ""), new InsightFactory.InsightFeature(8, "SymbolInsight", Messages.getString(86), Messages.getString(85), ""), new InsightFactory.InsightFeature(4, "PackageBrowser", Messages.getString(15), Messages.getString(14), "") };
		}
	}

	public Insight getInsight(FileNode fileNode) {
		return JavaInsight.getInstance(fileNode);
	}

	public boolean isSupported(FileNode fileNode) {
		return (fileNode instanceof JavaFileNode || fileNode instanceof ClassFileNode);
	}

	/**
	 * Private, so instances come only from initOpenTool.
	 */
	private JavaInsightFactory() {
	}

	public static void initOpenTool(byte b0, byte b1) {
		InsightManager insightManager = InsightManager.getInstance();
		if (insightManager != null) {
			insightManager.registerInsight(new JavaInsightFactory());
		}
	}

}
