/*
 * Panel laid out as a row, with spacing and margin defaulting to zero.
 */
package com.evbevex.obfuscate.bbkgl3td.gui;

import java.awt.Panel;

public class RowPanel extends Panel {

  public RowPanel()
  {
    this(0);
  }

  public RowPanel(int spacing)
  {
    this(spacing, 0);
  }

  public RowPanel(int spacing, int margin)
  {
    super();
    setLayout(new RowLayout(spacing, margin));
  }
}
