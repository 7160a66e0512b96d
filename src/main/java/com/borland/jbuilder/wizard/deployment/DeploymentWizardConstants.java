/*
 * Constants shared by the deployment wizard: output-type codes 0 to 4, archive-format codes 0 to
 * 2, file extensions and the standard jar manifest path. The auto-generate label is read from
 * Messages when the interface is initialized.
 */
package com.borland.jbuilder.wizard.deployment;

public interface DeploymentWizardConstants  {

   public static final int COMPRESSED_ZIP=4;
   public static final int UNCOMPRESSED_ZIP=3;
   public static final int COMPRESSED_JAR=2;
   public static final int UNCOMPRESSED_JAR=1;
   public static final int TODISK=0;

  public static final String MANIFEST_NAME = "META-INF/MANIFEST.MF";
  public static final String autoGenerateString=
                               Messages.getString(33);
  public static final String MANIFEST_EXTENSION = ".mf";
  public static final String JAR_EXTENSION = ".jar";
  public static final String ZIP_EXTENSION = ".zip";
  public static final int FLAT=2;
  public static final int ZIP=1;
  public static final int JAR=0;

}
