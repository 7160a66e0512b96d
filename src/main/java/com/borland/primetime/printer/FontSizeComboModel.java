/*
 * Offers a combo box seven fixed point sizes (2, 3, 5, 7, 8, 10 and 11), each as a map of "title"
 * text and a star icon. The star is filled only for the recommended size, which is 8 until
 * setRecommendedFontSize changes it. Selection is held in this class's own field.
 */
package com.borland.primetime.printer;

import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;

class FontSizeComboModel extends DefaultComboBoxModel
{
  int recommendedFontSize = 8;
  Object selectedItem;
  public Object getElementAt(int index)
  {
  HashMap title2DataMap = new HashMap();
  title2DataMap.put("title", Integer.toString(pointSizeAt(index)));
  if (pointSizeAt(index) == recommendedFontSize)
    {
    title2DataMap.put("image", PageLayoutDialog.starIcon);
    }
  else
    title2DataMap.put("image", PageLayoutDialog.blankStarIcon);
  return title2DataMap;
    }

    private int pointSizeAt(int index)
    {
    // Any index outside 0 to 6 falls back to 8.
    int pointSize = 8;

    switch (index)
      {
      case 0:
        pointSize = 2;
        break;
      case 1:
        pointSize = 3;
        break;
      case 2:
        pointSize = 5;
        break;
      case 3:
        pointSize = 7;
        break;
      case 4:
        pointSize = 8;
        break;
      case 5:
        pointSize = 10;
        break;
      case 6:
        pointSize = 11;
        break;
      }
    return pointSize;
    }

    public int getRecommendedFontSize()
    {
    return recommendedFontSize;
    }

  /**
   * e.g. setting 10 moves the filled star to index 5, while a size not in the list leaves every
   * entry blank.
   */
  public void setRecommendedFontSize(int recommendedFontSize)
  {
    this.recommendedFontSize = recommendedFontSize;
    this.fireContentsChanged(this, -1, -1);
  }

  public int getSize()
  {
  return 7;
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

  public FontSizeComboModel(PageLayoutDialog pdOuter)
  {}
}
