/*
 * Shows an email-list window prefilled with two sample addresses rather than the file's contents.
 * On Save, or Enter in the field, it writes the field's text to data/filters/emailFilters.fl and
 * then constructs BlueNotif. If constructing BlueNotif fails, the failure is logged and the window
 * is still disposed. If opening or writing the file fails, both BlueNotif and the disposal are
 * skipped and the error is reported through inbox_array.errors. Closing the window disposes it
 * without writing anything or starting BlueNotif.
 */
package filters;

import bluenotif.BlueNotif;
import bluenotif.inbox_array;
import bluenotif.logIn;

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
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
* Allows the users to set filters for checking the emails of certain people
*/


public class nameFilterStartup {
    
    public nameFilterStartup() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException, FileNotFoundException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        
        JFrame window = new JFrame("Enter emails (seperate with commas ',')");
        
        // The placeholder shows the comma-separated format the title asks for, and it is saved as
        // it stands if the user presses Save without editing.
        String readF = "example1@gmail.com,example2@yahoo.com";
        
        JPanel center = new JPanel();
        JPanel bottom = new JPanel();
        
        final JTextField add = new JTextField(50);
        add.setText(readF);
        
        JButton submit = new hullabalooButton("Save");
        
        KeyListener keyListener; //allows for pressing the ENTER key to submit the information
        keyListener = new KeyListener() {
            
            @Override
            public void keyPressed(KeyEvent keyEvent) {
                // Enter submits like Save.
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
                    
                    // Overwrites rather than appends, so the field's text becomes the whole file.
                    FileWriter outFile = new FileWriter("data/filters/emailFilters.fl");
                    BufferedWriter outStream = new BufferedWriter(outFile);
                    
                    outStream.write(add.getText());
                    
                    // Closing flushes the text to the file before BlueNotif is constructed.
                    outStream.close();
                    
                    try {
                        new BlueNotif();
                    } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException | MessagingException | IOException ex) {
                        // This inner catch keeps a BlueNotif failure from reaching the outer
                        // handler. The failure is logged at SEVERE under the logIn class's logger
                        // name, and the window is still disposed.
                        Logger.getLogger(logIn.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    window.dispose();
                }
                catch (Exception exx) {
                    // Only failures from the file steps reach this handler. The window stays open
                    // with its text, and the message is printed and added to inbox_array.errors.
                    System.out.println(exx);
                    inbox_array.errors.add(exx.toString());
                }
            }
        });
        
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
