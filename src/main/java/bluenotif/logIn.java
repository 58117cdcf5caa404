/*
 * Builds the login window and waits for Log in, which the button or Enter in either field fires on
 * the Swing event thread. The click stores the typed address and password in the shared
 * inbox_array fields, reads the saved refresh rate, and then opens either the first-run sender
 * form or the main inbox window. main only constructs logIn, and the constructor only builds,
 * wires and shows the frame, so all later work runs from the button's listener. This window closes
 * itself only once the next window has been created without an exception.
 */
package bluenotif;

import buttons.hullabalooButton;

import filters.nameFilterStartup;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The program's start: a window that takes the mail address and password
 */

public class logIn {

    /**
     * Opens the login window.
     */
    public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        new logIn();
    }

    /**
     * Log in keeps the address and password in inbox_array, loads the saved refresh rate and
     * opens the first-run filter form when data/filters/emailFilters.fl does not exist yet, else
     * BlueNotif. If that fails the window stays open and the error goes to inbox_array.errors.
     */
    public logIn() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        // The look and feel must be set before any component is created so the fields and button
        // take the system style; this call is the source of the checked exceptions the constructor
        // declares.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        JFrame window = new JFrame("Log in");
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Two rows of label and field, filled in the order of the add calls below: the address on
        // top and the password under it.
        JPanel center = new JPanel(new GridLayout(2, 2));
        JPanel bottom = new JPanel();
        bottom.setBackground(new Color(51, 153, 255));

        final JTextField user = new JTextField(20);
        final JPasswordField password = new JPasswordField(20);
        JButton submit = new hullabalooButton("Log in");

        KeyAdapter enter = new KeyAdapter() {
            public void keyPressed(KeyEvent keyEvent) {
                // Enter in either field acts as clicking Log in.
                if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
                    // doClick fires the same ActionListener as a mouse click, so Enter and the
                    // button share one login path.
                    submit.doClick();
                }
            }
        };
        user.addKeyListener(enter);
        password.addKeyListener(enter);

        submit.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                inbox_array.u = user.getText();
                // getPassword returns a char array; the String built from it is what
                // BlueNotif.readInbox later passes to store.connect.
                inbox_array.password = new String(password.getPassword());
                try {
                    // The rate is read before any window opens, so a missing file or non-numeric
                    // text throws here and the login stays up. For example, a file holding "30\n"
                    // trims to "30", which gives a 30-minute refresh.
                    inbox_array.inboxRefreshRate = Integer.parseInt(Files.readString(Path.of("data/refreshRate.rr")).trim());
                    // Whether the sender file exists decides first run against later run; deleting
                    // it leads to nameFilterStartup.
                    if (new File("data/filters/emailFilters.fl").exists()) {
                        // BlueNotif reads the Inbox before it shows anything, so a wrong password
                        // throws here and the dispose below is skipped.
                        new BlueNotif();
                    }
                    else {
                        new nameFilterStartup();
                    }
                    // dispose does not trigger EXIT_ON_CLOSE, which applies only when the user
                    // closes the frame, so the program keeps running with the new window.
                    window.dispose();
                }
                catch (Exception ex) {
                    // The address and password stay stored in inbox_array even when this path
                    // fails, and the error is also kept for the Errors tab.
                    Logger.getLogger(logIn.class.getName()).log(Level.SEVERE, null, ex);
                    inbox_array.errors.add(ex.toString());
                }
            }
        });

        center.add(new JLabel("Mail address"));
        center.add(user);
        center.add(new JLabel("Password"));
        center.add(password);
        bottom.add(submit);

        window.add("Center", center);
        window.add("South", bottom);

        window.setSize(400, 120);
        window.setIconImage(Toolkit.getDefaultToolkit().getImage("data/bluebert.png"));
        window.setResizable(false);
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }
}
