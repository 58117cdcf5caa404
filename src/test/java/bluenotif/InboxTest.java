package bluenotif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.mail.MessagingException;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import support.Swing;

/**
 * The Inbox watcher and the login that leads to it, against an in-process IMAPS server.
 */
public class InboxTest {

    private static final String FILTERS = "data/filters/emailFilters.fl";
    /**
     * Swing.frame compares titles with equals, so this must match the first-run form's title
     * character for character.
     */
    private static final String FIRST_RUN = "Enter emails (seperate with commas ',')";

    @Rule
    public final GreenMailRule mailServer = new GreenMailRule(new ServerSetup[] {ServerSetupTest.SMTP, ServerSetupTest.IMAPS});

    @Before
    public void start() throws Exception {
        // setUser takes the address, then the login, then the password; the login and password
        // match the inbox_array values set below.
        mailServer.setUser("me@localhost", "me@localhost", "secret");
        System.setProperty("mail.imaps.host", "127.0.0.1");
        System.setProperty("mail.imaps.port", Integer.toString(ServerSetupTest.IMAPS.getPort()));
        Swing.write(FILTERS, "friend@example.com");
        // All twelve months are listed so the month filter passes whatever today's date is;
        // listsNothingWhenTheMonthIsNotListed removes only the current month.
        Swing.write("date.fl", "Jan,Feb,Mar,Apr,May,Jun,Jul,Aug,Sep,Oct,Nov,Dec");
        Swing.write("data/refreshRate.rr", "5");
        // Both mails go to me@localhost's Inbox; only the first sender is in FILTERS.
        GreenMailUtil.sendTextEmail("me@localhost", "friend@example.com", "From a friend", "hi", ServerSetupTest.SMTP);
        GreenMailUtil.sendTextEmail("me@localhost", "stranger@example.com", "From a stranger", "hi", ServerSetupTest.SMTP);
        inbox_array.u = "me@localhost";
        inbox_array.password = "secret";
        // errors is static and outlives each test, so it is cleared here; otherwise the empty and
        // size-one checks would see earlier failures.
        inbox_array.errors.clear();
    }

    @After
    public void close() {
        Swing.closeAll();
    }

    private static List<String> rows() {
        // Takes the first JList in the frame. If BlueNotif never showed, frame returns null and
        // find throws a NullPointerException.
        ListModel<?> model = Swing.find(Swing.frame("BlueNotif"), JList.class).get(0).getModel();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            rows.add(model.getElementAt(i).toString());
        }
        return rows;
    }

    @Test
    public void listsOnlyTheListedSendersMail() throws Exception {
        new BlueNotif();
        // A row is the address, three spaces, then the subject, as readInbox builds it; stranger's
        // mail fails the sender filter.
        assertEquals(List.of("friend@example.com   From a friend"), rows());
    }

    @Test
    public void listsNothingWhenTheMonthIsNotListed() throws Exception {
        String now = new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date());
        // If now is "Mar", the first replace drops "Mar," from the middle. If now is "Dec", which
        // has no trailing comma, the second replace drops ",Dec". At most one of the two matches.
        Swing.write("date.fl", "Jan,Feb,Mar,Apr,May,Jun,Jul,Aug,Sep,Oct,Nov,Dec".replace(now + ",", "").replace("," + now, ""));
        new BlueNotif();
        assertEquals(List.of(), rows());
    }

    @Test(expected = MessagingException.class)
    public void aWrongPasswordThrows() throws Exception {
        inbox_array.password = "wrong";
        // The constructor connects before it creates any frame, so the exception comes straight
        // out of new.
        new BlueNotif();
    }

    @Test
    public void eachButtonOpensItsWindow() throws Exception {
        // settingsTab fetches its address from checkip.url, which this local server answers.
        HttpServer checkIp = Swing.checkIp("198.51.100.23");
        try {
            new BlueNotif();
            // The buttons share one listener whose else branch opens dateFilter. A failure is
            // caught into errors rather than thrown, hence the errors check below.
            for (JButton button : Swing.find(Swing.frame("BlueNotif"), JButton.class)) {
                button.doClick();
            }
            assertEquals(List.of(), inbox_array.errors);
            assertNotNull(Swing.frame("Settings"));
            assertNotNull(Swing.frame("Add emails"));
            assertNotNull(Swing.frame("Select dateFilters"));
        }
        finally {
            checkIp.stop(0);
        }
    }

    /**
     * Fills the login window and presses Enter in the password field.
     */
    private static void logInAs(String password) throws Exception {
        logIn.main(new String[0]);
        Frame window = Swing.frame("Log in");
        for (JTextField field : Swing.find(window, JTextField.class)) {
            // JPasswordField extends JTextField, so find returns both fields and instanceof gives
            // each its value.
            field.setText(field instanceof JPasswordField ? password : "me@localhost");
        }
        JPasswordField field = Swing.find(window, JPasswordField.class).get(0);
        // dispatchEvent delivers KEY_PRESSED on the calling thread, so the KeyAdapter clicks Log
        // in before this call returns.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    @Test
    public void aFirstRunAsksForSendersThenListsTheirMail() throws Exception {
        // Without the filter file, login opens nameFilterStartup instead of BlueNotif.
        Files.delete(Path.of(FILTERS));
        logInAs("secret");
        // The login closes only on success, so null shows the first-run form opened without an
        // error.
        assertNull(Swing.frame("Log in"));
        Frame form = Swing.frame(FIRST_RUN);
        Swing.find(form, JTextField.class).get(0).setText("stranger@example.com");
        Swing.find(form, JButton.class).get(0).doClick();

        assertEquals("stranger@example.com", Files.readString(Path.of(FILTERS)));
        assertEquals(List.of("stranger@example.com   From a stranger"), rows());
    }

    @Test
    public void aLaterRunGoesStraightToTheInboxWithTheSavedRate() throws Exception {
        // 30 differs from the 5 written in start, so the final check shows login read the file.
        Swing.write("data/refreshRate.rr", "30");
        logInAs("secret");
        assertNull(Swing.frame(FIRST_RUN));
        assertEquals(List.of("friend@example.com   From a friend"), rows());
        assertEquals(30, inbox_array.inboxRefreshRate);
    }

    @Test
    public void aWrongPasswordKeepsTheLoginOpen() throws Exception {
        logInAs("wrong");
        assertNotNull(Swing.frame("Log in"));
        assertNull(Swing.frame("BlueNotif"));
        assertEquals(1, inbox_array.errors.size());
        // The error text is the assertion message, so a failure shows what was actually recorded.
        assertTrue(inbox_array.errors.get(0), inbox_array.errors.get(0).contains("AuthenticationFailedException"));
    }
}
