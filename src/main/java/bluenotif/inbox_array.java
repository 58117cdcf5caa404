package bluenotif;

import java.util.ArrayList;

/**
 * The state that every window of the program shares
 */

public class inbox_array {

    /**
     * Errors caught by the windows, as ex.toString(); the Errors tab of settingsTab lists them.
     */
    public static ArrayList<String> errors = new ArrayList<>();
    /**
     * The mail address logged in with, shown on the Info tab.
     */
    public static String u;
    /**
     * The password kept at login, used by BlueNotif to open the Inbox.
     */
    public static String password;
    /**
     * Minutes between two reads of the Inbox: 1, 5, 10 or 30, as settingsTab offers them.
     */
    public static int inboxRefreshRate = 5;
}
