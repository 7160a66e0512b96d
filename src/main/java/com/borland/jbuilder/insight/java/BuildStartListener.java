/*
 * Marks the Java insight helper's project as dirty each time a build starts, through the build
 * adapter's start callback.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.build.BuildAdapter;
import com.borland.primetime.build.BuildProcess;

class BuildStartListener extends BuildAdapter {
  final JavaInsight insight;
  BuildStartListener(JavaInsight insight) {
    this.insight = insight;
  }
  public void buildStart(BuildProcess bp) {
    JavaInsight.getHelper(insight).setProjectIsDirty(true);
  }
}
