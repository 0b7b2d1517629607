/*
 * Lays a container's children left to right, each at its preferred width, with fixed spacing and
 * one margin on all four sides inside the insets. It mirrors the column layout with the axes
 * swapped.
 */
package com.evbevex.obfuscate.bbkgl3td.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class RowLayout extends RowOrColumnLayout {

  public RowLayout(int spacing, int margin)
  {
    super(spacing, margin, margin, margin, margin);
  }

  protected Dimension layoutSize(Container parent, boolean preferred)
  {
    Component[] componentArray = parent.getComponents();
    Insets insets = parent.getInsets();

    int maxH = 0;
    int sumW = 0;

    for (int i=0; i<componentArray.length; i++) {
      Component component = componentArray[i];
      Dimension componentSize =
              preferred? component.getPreferredSize(): component.getMinimumSize();
      maxH = Math.max(maxH, componentSize.height);
      sumW += componentSize.width;
    }

    // Width sums the child widths plus one spacing per gap, so widths 40 and 60 with spacing 5 and
    // margin 2 give 2+5+100+2 = 109. Height is the tallest child plus margins and insets.
    return new Dimension(
        insets.left + left + spacing*(componentArray.length-1) + sumW + right + insets.right,
        insets.top + top + maxH + bottom + insets.bottom
    );
  }

  public void layoutContainer(Container parent)
  {
    Component[] componentArray = parent.getComponents();
    Insets insets = parent.getInsets();

    int x = insets.left + left;
    for (int i=0; i<componentArray.length; i++) {
      Component component = componentArray[i];
      Dimension componentSize = component.getPreferredSize();

      if (squishy.contains(component))
          componentSize.height =
              parent.getSize().height -
              insets.top - top -
              bottom - insets.bottom;

      // The stretchy child takes the difference between the parent's actual and preferred width,
      // which shrinks it when the parent is narrower; x then shifts every later child by that
      // amount.
      if (stretchy == component)
              componentSize.width += parent.getSize().width
                                      - parent.getPreferredSize().width;

      component.setBounds(
          x, insets.top + top,
          componentSize.width, componentSize.height
      );
      x += componentSize.width + spacing;
    }
  }
}
