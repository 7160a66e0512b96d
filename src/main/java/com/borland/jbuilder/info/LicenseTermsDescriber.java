/*
 * Supplies the licensing dialog with the product's license terms and an edition name for a key.
 * Terms come from license.txt under the install root, read line by line. Edition text comes from
 * the key's feature bits, decoded the same way as in JBuilderInfo.loadLicense. Only one key is
 * allowed.
 */
package com.borland.jbuilder.info;

import com.borland.primetime.info.InfoDescriber;
import com.borland.primetime.info.Key;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class LicenseTermsDescriber
extends Object
implements InfoDescriber {
  @Override
  public String getTerms(Key key) {
    String terms = "";
    Url licenseUrl = PropertyManager.getInstallRootUrl().getRelativeUrl("license.txt");
    InputStream stream = null;
    try {
      stream = VFS.getInputStream(licenseUrl);
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      String line;
      while ((line = reader.readLine()) != null) {
        // Each line gets a trailing newline, so the returned text ends with one.
        terms = terms + line + '\n';
      }
    }
    catch (Exception e) {
      // Any failure, including a missing file, replaces partially read text with the fallback
      // message.
      terms = ErrorMessages.getString(10);
    }
    finally {
      // Close errors are swallowed so they cannot replace the terms already built.
      if (stream != null) {
        try {
          stream.close();
        }
        catch (Exception ignored) {
        }
      }
    }
    return terms;
  }

  @Override
  public String getDescription(Key key) {
    String description;
    int features = key.getFeatures();
    // Editions 1 and 2 get their own names, while 0 and 3 both fall to the default. For example,
    // features 6 (binary 110) gives edition 2 with windowsOnly 1, so the edition name is wrapped
    // by message 11.
    int edition = features & 3;
    int windowsOnly = features >> 2 & 1;
    switch (edition) {
    case 1: {
      description = ErrorMessages.getString(6);
      break;
    }
    case 2: {
      description = ErrorMessages.getString(1);
      break;
    }
    default: {
      description = ErrorMessages.getString(2);
    }
    }
    if (windowsOnly == 1) {
      description = Strings.format(ErrorMessages.getString(11), description);
    }
    return description;
  }

  @Override
  public boolean getAllowsMultipleKeys() {
    return false;
  }

  @Override
  public String getDescription() {
    // Without a key, the description is just the product name.
    return JBuilderInfo.getProductName();
  }
}
