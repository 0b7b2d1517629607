/*
 * Shared base for the row and column layouts. It holds the spacing, the four margins and which
 * children are stretchy or squishy, and it answers both size queries through the subclass's
 * layoutSize.
 */
package com.evbevex.obfuscate.bbkgl3td.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Vector;

public abstract class RowOrColumnLayout implements LayoutManager {
   int spacing, left, top, right, bottom;
   /**
    * Only one child can be stretchy; a later registration replaces the earlier one.
    */
   Component stretchy;
   Vector squishy = new Vector(10);

   public RowOrColumnLayout(int spacing, int left, int top, int right, int bottom)
   {
    this.spacing = spacing;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * The constraint string picks the role. A null or empty string gives the child no role, and an
   * unknown string only prints a message.
   */
  public void addLayoutComponent(String s, Component component)
  {
    if (s==null || s.equals("")) return;
    if (s.equals("Stretchy")) {
      stretchy = component;
    }
    else if (s.equals("Squishy")) {
      squishy.addElement(component);
    }
    else if (s.equals("StretchyAndSquishy") || s.equals("SquishyAndStretchy")) {
      stretchy = component;
      squishy.addElement(component);
    }
    else printMessage(
            "RowOrColumnLayout: bad position: '" + s + "'");
  }

  /**
   * Clears both roles so that a removed child is no longer resized.
   */
  public void removeLayoutComponent(Component component)
  {
    if (stretchy == component) stretchy = null;
    squishy.removeElement(component);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return layoutSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return layoutSize(parent, false);
  }

  abstract protected Dimension layoutSize(Container parent, boolean preferred);

  private static final void printMessage(Object msg) {
    System.out.println(msg);
  }
}
