/*
 * Stacks a container's children top to bottom, each at its preferred height, with fixed spacing
 * between them and one margin on all four sides inside the insets. layoutSize reports the column's
 * size to the base class, and layoutContainer places the children, widening squishy ones and
 * giving the stretchy one the parent's spare height.
 */
package com.evbevex.obfuscate.bbkgl3td.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class ColumnLayout extends RowOrColumnLayout {

  public ColumnLayout(int spacing, int margin)
  {
    super(spacing, margin, margin, margin, margin);
  }

  protected Dimension layoutSize(Container parent, boolean preferred)
  {
    Component[] componentArray = parent.getComponents();
    Insets insets = parent.getInsets();

    int maxW = 0;
    int sumH = 0;

    for (int i=0; i<componentArray.length; i++) {
      Component component = componentArray[i];
      Dimension componentSize =
        preferred? component.getPreferredSize(): component.getMinimumSize();
      maxW = Math.max(maxW, componentSize.width);
      sumH += componentSize.height;
    }

    // Width is the widest child plus margins and insets. Height adds all child heights and one
    // spacing per gap, so children 10, 20 and 30 high with spacing 5 and margin 2 give 2+10+60+2 =
    // 74.
    return new Dimension (
        insets.left + left + maxW + right + insets.right,
        insets.top + top + spacing*(componentArray.length-1) +
                      sumH + bottom + insets.bottom
    );
  }

  public void layoutContainer(Container parent)
  {
    Component[] componentArray = parent.getComponents();
    Insets insets = parent.getInsets();

    int y = insets.top + top;
    for (int i=0; i<componentArray.length; i++) {
      Component component = componentArray[i];
      Dimension componentSize = component.getPreferredSize();

      if (squishy.contains(component))
          componentSize.width =
              parent.getSize().width -
              insets.left - left -
              right - insets.right;

      if (stretchy == component)
              componentSize.height += parent.getSize().height -
                                      parent.getPreferredSize().height;

      component.setBounds(
          insets.left + left, y,
          componentSize.width, componentSize.height
      );
      y += componentSize.height + spacing;
    }
  }
}
