// Stand-in for the maker's JDBC monitor panel (com.borland.jbcl.sql.monitor.MonitorPanel): shows
// the JDBC driver log (java.sql.DriverManager's log writer) in a text area kept under a maximum
// size, with buttons to switch the log on or off and to clear it.
package com.borland.jbcl.sql.monitor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.DriverManager;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MonitorPanel extends JPanel implements ActionListener {
  protected GridLayout gridLayout = new GridLayout(1, 2, 6, 6);
  protected JPanel buttonPanel = new JPanel(gridLayout);
  protected JTextArea textArea = new JTextArea(15, 60);
  protected JCheckBox enableBox = new JCheckBox("Enable log output");
  protected JButton clearButton = new JButton("Clear log");
  private int maxLogSize = 8192;
  private PrintWriter logWriter;

  public MonitorPanel() {
    super(new BorderLayout(6, 6));
    textArea.setEditable(false);
    add(new JScrollPane(textArea), BorderLayout.CENTER);
    buttonPanel.add(enableBox);
    buttonPanel.add(clearButton);
    add(buttonPanel, BorderLayout.SOUTH);
    enableBox.addActionListener(this);
    clearButton.addActionListener(this);
  }

  public int getMaxLogSize() {
    return maxLogSize;
  }

  public void setMaxLogSize(int size) {
    maxLogSize = size > 0 ? size : 0;
    trim();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == clearButton)
      textArea.setText("");
    else if (e.getSource() == enableBox)
      setLogging(enableBox.isSelected());
  }

  void setLogging(boolean on) {
    if (on && logWriter == null) {
      logWriter = new PrintWriter(new Writer() {
        public void write(char[] b, int off, int len) {
          final String s = new String(b, off, len);
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              textArea.append(s);
              trim();
            }
          });
        }

        public void flush() {
        }

        public void close() {
        }
      }, true);
      DriverManager.setLogWriter(logWriter);
    }
    else if (!on && logWriter != null) {
      if (DriverManager.getLogWriter() == logWriter)
        DriverManager.setLogWriter(null);
      logWriter = null;
    }
  }

  /** Drops the oldest text beyond the maximum size. */
  void trim() {
    int len = textArea.getDocument().getLength();
    if (maxLogSize > 0 && len > maxLogSize)
      textArea.replaceRange("", 0, len - maxLogSize);
  }
}
