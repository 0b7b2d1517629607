package com.evbevex.obfuscate.bbkgl3td.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal question with OK and Cancel buttons; the constructor shows it and returns once it is
 * closed. getResult tells whether OK was chosen.
 */
public class OKCancelDialog extends Dialog {
  private boolean result;

  public OKCancelDialog(Frame owner, String title, String message)
  {
    super(owner, title, true);
    setLayout(new BorderLayout(10, 10));
    add(new Label(message, Label.CENTER), BorderLayout.CENTER);
    Button ok = new Button("OK");
    ok.addActionListener(e -> {
      result = true;
      dispose();
    });
    Button cancel = new Button("Cancel");
    cancel.addActionListener(e -> dispose());
    RowPanel buttons = new RowPanel(10, 5);
    buttons.add(ok);
    buttons.add(cancel);
    add(buttons, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        dispose();
      }
    });
    pack();
    setLocationRelativeTo(owner);
    setVisible(true);
  }

  public boolean getResult()
  {
    return result;
  }
}
