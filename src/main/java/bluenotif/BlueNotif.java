package bluenotif;

import buttons.hullabalooButton;

import filters.dateFilter;
import filters.nameFilter;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import settings.settingsTab;

/**
 * The main window: lists the Inbox mail that passes the sender and month filters
 */

public class BlueNotif {

    /**
     * Reads the Inbox once, so a failed login throws before any window is shown, then opens the
     * list and reads it again every inbox_array.inboxRefreshRate minutes.
     */
    public BlueNotif() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException, MessagingException, IOException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        DefaultListModel<String> mail = new DefaultListModel<>();
        readInbox(mail);

        JFrame window = new JFrame("BlueNotif");
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel topPanel = new JPanel();
        JPanel bottomPanel = new JPanel();
        topPanel.setBackground(new Color(51, 153, 255));
        bottomPanel.setBackground(new Color(51, 153, 255));

        JLabel topText = new JLabel("Mail from your senders in your months");
        topText.setForeground(Color.WHITE);

        JButton settings = new hullabalooButton("Settings");
        JButton emails = new hullabalooButton("Email filters");
        JButton dates = new hullabalooButton("Date filters");

        // Each button opens its window; a window that fails to open is reported on the Errors tab.
        ActionListener open = new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                try {
                    if (e.getSource() == settings) {
                        new settingsTab();
                    }
                    else if (e.getSource() == emails) {
                        new nameFilter();
                    }
                    else {
                        new dateFilter();
                    }
                }
                catch (Exception ex) {
                    inbox_array.errors.add(ex.toString());
                }
            }
        };
        settings.addActionListener(open);
        emails.addActionListener(open);
        dates.addActionListener(open);

        // Ticks every minute, so a rate changed in settingsTab counts from the next tick on.
        new Timer(60000, new ActionListener() {
            int minutes = 0;

            public void actionPerformed (ActionEvent e) {
                minutes++;
                if (minutes >= inbox_array.inboxRefreshRate) {
                    minutes = 0;
                    try {
                        readInbox(mail);
                    }
                    catch (Exception ex) {
                        inbox_array.errors.add(ex.toString());
                    }
                }
            }
        }).start();

        topPanel.add(topText);
        bottomPanel.add(settings);
        bottomPanel.add(emails);
        bottomPanel.add(dates);

        window.add("North", topPanel);
        window.add("Center", new JScrollPane(new JList<>(mail)));
        window.add("South", bottomPanel);

        window.setSize(600, 400);
        window.setIconImage(Toolkit.getDefaultToolkit().getImage("data/bluebert.png"));
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }

    /**
     * Replaces the rows with the sender and subject of each Inbox message whose sender is in
     * data/filters/emailFilters.fl and whose received month is in date.fl. The system properties
     * mail.imaps.host and mail.imaps.port point it at another server than imap.gmail.com:993.
     */
    private static void readInbox(DefaultListModel<String> mail) throws MessagingException, IOException {
        List<String> senders = Arrays.asList(Files.readString(Path.of("data/filters/emailFilters.fl")).trim().split("\\s*,\\s*"));
        List<String> months = Arrays.asList(Files.readString(Path.of("date.fl")).trim().split(","));
        SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.ENGLISH);

        Properties props = new Properties(System.getProperties());
        props.setProperty("mail.store.protocol", "imaps");
        props.setProperty("mail.imaps.ssl.checkserveridentity", "false");
        props.setProperty("mail.imaps.ssl.trust", "*");

        Store store = Session.getInstance(props).getStore();
        store.connect(props.getProperty("mail.imaps.host", "imap.gmail.com"), inbox_array.u, inbox_array.password);
        try {
            Folder inbox = store.getFolder("Inbox");
            inbox.open(Folder.READ_ONLY);
            mail.clear();
            for (Message m : inbox.getMessages()) {
                InternetAddress from = (InternetAddress) m.getFrom()[0];
                if (senders.contains(from.getAddress()) && months.contains(month.format(m.getReceivedDate()))) {
                    mail.addElement(from.getAddress() + "   " + m.getSubject());
                }
            }
            inbox.close(false);
        }
        finally {
            store.close();
        }
    }
}
