package java.awt;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * resource table, default English implementation: the names FlowLayoutBeanInfo gives the
 * alignments
 */

public class ResTable extends StringArrayResourceBundle {
    public ResTable () {
        strings = new String[] {
                  "CENTER",
                  "LEFT",
                  "RIGHT",
		  };
      }
}
