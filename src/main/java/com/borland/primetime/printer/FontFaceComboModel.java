/*
 * Offers a combo box two code font faces, building a fresh map per request with the face name
 * under "title" and a filled or blank star under "image". The star marks the face that equals the
 * saved code font face, which is read when the model is built. Selection is held in this class's
 * own field rather than in the inherited element list.
 */
package com.borland.primetime.printer;

import java.util.HashMap;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;

class FontFaceComboModel extends DefaultComboBoxModel
{
  String recommendedFontFace = "DialogInput";
  Object selectedItem;

  public Object getElementAt(int index)
  {

  HashMap title2DataMap = new HashMap();
  title2DataMap.put("title", fontFaceAt(index));
  if (fontFaceAt(index).equals(recommendedFontFace))
    {
    title2DataMap.put("image", PageLayoutDialog.starIcon);
    }
  else
    title2DataMap.put("image", PageLayoutDialog.blankStarIcon);
  return title2DataMap;
    }

    private String fontFaceAt(int index)
    {
    String fontFace = "DialogInput";

    switch (index)
      {
      case 0:
        // e.g. a Japanese default locale gives "Monospaced" and any other gives "Courier"; indexes
        // past 1 keep "DialogInput".
        fontFace = Locale.getDefault().getLanguage().equals("ja")?"Monospaced":"Courier";
        break;
      case 1:
        fontFace = "DialogInput";
        break;

      }
    return fontFace;
    }

    public String getRecommendedFontFace()
    {
    return recommendedFontFace;
    }

  public int getRecommendedFontFaceIndex()
  {

    for (int i = 0; i < getSize(); i++)
      {
      if (fontFaceAt(i).equals(recommendedFontFace))
        return i;
    }
  return 0;
  }

  public int getSize()
  {
  return 2;
  }

  public Object getSelectedItem()
  {
  return selectedItem;
  }

  public void setSelectedItem(Object item)
  {

  selectedItem = item;
  this.fireContentsChanged(this, -1, -1);
  }

  public FontFaceComboModel(PageLayoutDialog pdOuter)
  {
  recommendedFontFace = PrintSettings.codeFontFace.getValue();
  }
}
