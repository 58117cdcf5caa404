/*
 * Tests the tabs of settingsTab and its refresh-rate choice. start points checkip.url at a local
 * server so the Info tab shows a known address, clears the shared errors and resets the rate file;
 * stop reverses this and closes every frame.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bluenotif.inbox_array;

import com.sun.net.httpserver.HttpServer;

import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Swing;

public class SettingsTabTest {

    private HttpServer checkIp;

    @Before
    public void start() throws Exception {
        checkIp = Swing.checkIp("198.51.100.23");
        inbox_array.errors.clear();
        Swing.write("data/refreshRate.rr", "5");
    }

    @After
    public void stop() {
        checkIp.stop(0);
        inbox_array.errors.clear();
        Swing.closeAll();
    }

    @Test
    public void infoShowsUserAndAddressAndAChosenRateIsSaved() throws Exception {
        inbox_array.u = "me@example.com";
        new settingsTab();
        Frame window = Swing.frame("Settings");

        JTabbedPane tabs = Swing.find(window, JTabbedPane.class).get(0);
        // With errors empty, two tabs are expected; errorsTabListsEveryError expects a third,
        // Errors, once errors holds entries.
        assertEquals(2, tabs.getTabCount());
        String info = Swing.find((Container) tabs.getComponentAt(0), JLabel.class).get(0).getText();
        assertTrue(info, info.contains("<b>user:</b> me@example.com"));
        assertTrue(info, info.contains("<b>ip:</b> 198.51.100.23"));

        // setSelectedValue fires the list's selection listener, which is expected to set
        // inboxRefreshRate and write the file at once, with no save step.
        Swing.find(window, JList.class).get(0).setSelectedValue("10", false);
        assertEquals(10, inbox_array.inboxRefreshRate);
        assertEquals("10", Files.readString(Path.of("data/refreshRate.rr")));
    }

    @Test
    public void errorsTabListsEveryError() throws Exception {
        inbox_array.errors.add("first error");
        inbox_array.errors.add("second error");
        new settingsTab();
        Frame window = Swing.frame("Settings");

        JTabbedPane tabs = Swing.find(window, JTabbedPane.class).get(0);
        assertEquals("Errors", tabs.getTitleAt(2));
        // Each error is expected on its own line, and the last one ends with a newline too.
        assertEquals("first error\nsecond error\n", Swing.find(window, JTextArea.class).get(0).getText());
    }
}
