package com.evbevex.obfuscate.bbkgl3td.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal message box with one OK button; the constructor shows it and returns once it is closed.
 */
public class OKDialog extends Dialog {

  public OKDialog(Frame owner, String title, String message)
  {
    super(owner, title, true);
    setLayout(new BorderLayout(10, 10));
    add(new Label(message, Label.CENTER), BorderLayout.CENTER);
    Button ok = new Button("OK");
    ok.addActionListener(e -> dispose());
    RowPanel buttons = new RowPanel(10, 5);
    buttons.add(ok);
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
}
