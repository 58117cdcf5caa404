/*
 * Opens a small window that shows the whole of data/filters/emailFilters.fl in one text field and
 * lets the user edit it. The file is read before anything is built, so a missing file stops the
 * constructor with FileNotFoundException. Save, or Enter in the field, overwrites the file with
 * the field's text exactly as typed and then disposes the window. Closing the window disposes it
 * without writing.
 */
package filters;

import bluenotif.inbox_array;

import buttons.hullabalooButton;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
* Allows the users to set filters for checking the emails of certain people
*/


public class nameFilter {
    
    public nameFilter() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException, FileNotFoundException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        
        JFrame window = new JFrame("Add emails");
        
        // The file must exist, or the Scanner throws before any window is shown. An empty file
        // gives an empty field.
        Scanner read = new Scanner(new File("data/filters/emailFilters.fl")).useDelimiter("\\A");
        String readF = read.hasNext() ? read.next() : "";
        read.close();
        
        JPanel center = new JPanel();
        JPanel bottom = new JPanel();
        
        // The width of 50 columns only sizes the field; it does not limit how much text it holds.
        final JTextField add = new JTextField(50);
        add.setText(readF);
        
        JButton submit = new hullabalooButton("Save");
        
        KeyListener keyListener; //allows for pressing the ENTER key to submit the information
        keyListener = new KeyListener() {
            
            @Override
            public void keyPressed(KeyEvent keyEvent) {
                // Pressing Enter in the field acts as clicking Save.
                if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
                    submit.doClick();
                }
                
            }

            public void keyReleased(KeyEvent keyEvent) {
            }

            public void keyTyped(KeyEvent keyEvent) {
            }
        };
        add.addKeyListener(keyListener);
        
        submit.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                try {
                    
                    // Without the append flag FileWriter truncates the file, so the field's text
                    // replaces the old list entirely, and an empty field leaves an empty file.
                    FileWriter outFile = new FileWriter("data/filters/emailFilters.fl");
                    BufferedWriter outStream = new BufferedWriter(outFile);
                    
                    outStream.write(add.getText());
                    
                    outStream.close();
                    // Reached only if the write and close succeed. Any exception skips it, so the
                    // window stays open and the message is printed and added to
                    // inbox_array.errors.
                    window.dispose();
                }
                catch (Exception exx) {
                    System.out.println(exx);
                    inbox_array.errors.add(exx.toString());
                }
            }
        });
        
        // Disposing on close releases the frame instead of only hiding it, which is JFrame's
        // default close action; nothing is saved.
        WindowListener exitListener = new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              window.dispose();
          }  
        };
        
        window.addWindowListener(exitListener);
        
        center.add(add);
        bottom.add(submit);
        
        window.add("Center", center);
        window.add("South", bottom);
        
        window.setSize(500, 90);
        window.setIconImage(Toolkit.getDefaultToolkit().getImage("data/bluebert.png"));
        window.setResizable(false);
        window.setVisible(true);
        window.setLocationRelativeTo(null);
        
    }
}
