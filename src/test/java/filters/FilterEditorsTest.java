/*
 * Tests the month and sender filter editors by writing their files, opening each window, and
 * driving its boxes, buttons or Enter key. Each test then checks the saved file and that the
 * window was disposed. The date tests also inspect setDates.dateFilters, which they expect to hold
 * each ticked month with a trailing comma, in the order the months were ticked.
 */
package filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import support.Swing;

public class FilterEditorsTest {

    @After
    public void close() {
        Swing.closeAll();
    }

    @Test
    public void dateFilterTicksTheSavedMonthsAndSavesTheTickedOnes() throws Exception {
        Swing.write("date.fl", "Jan,Mar");
        new dateFilter();
        Frame window = Swing.frame("Select dateFilters");

        List<String> ticked = new ArrayList<>();
        JCheckBox january = null, february = null;
        for (JCheckBox box : Swing.find(window, JCheckBox.class)) {
            if (box.isSelected()) ticked.add(box.getText());
            if (box.getText().equals("Jan")) january = box;
            if (box.getText().equals("Feb")) february = box;
        }
        assertEquals(Arrays.asList("Jan", "Mar"), ticked);
        // Loading "Jan,Mar" is expected to give the entries "Jan," and "Mar,", each ending in a
        // comma.
        assertEquals(Arrays.asList("Jan,", "Mar,"), setDates.dateFilters);

        february.doClick();
        january.doClick();
        // Ticking Feb appends it and unticking Jan removes it, leaving Mar then Feb. The save
        // drops the last comma, which gives "Mar,Feb".
        assertEquals(Arrays.asList("Mar,", "Feb,"), setDates.dateFilters);
        for (JButton button : Swing.find(window, JButton.class)) {
            if (button.getText().equals("Save changes")) button.doClick();
        }

        assertEquals("Mar,Feb", Files.readString(Path.of("date.fl")));
        assertFalse(window.isDisplayable());
    }

    /**
     * The timeout makes the test fail rather than hang if loading or saving does not finish.
     */
    @Test(timeout = 20000)
    public void dateFilterSkipsALineBreakAndSavesNoMonthAsAnEmptyFile() throws Exception {
        // The trailing line break must not become a month; the list is expected to be the same as
        // for "Jan,Mar".
        Swing.write("date.fl", "Jan,Mar\n");
        new dateFilter();
        Frame window = Swing.frame("Select dateFilters");
        assertEquals(Arrays.asList("Jan,", "Mar,"), setDates.dateFilters);

        for (JCheckBox box : Swing.find(window, JCheckBox.class)) {
            // Every selected box is unticked, which empties the list; the save is then expected to
            // write an empty file.
            if (box.isSelected()) box.doClick();
        }
        for (JButton button : Swing.find(window, JButton.class)) {
            if (button.getText().equals("Save changes")) button.doClick();
        }
        assertEquals("", Files.readString(Path.of("date.fl")));
        assertFalse(window.isDisplayable());

        // Reopening on the empty file must give an empty list, not one empty entry.
        new dateFilter();
        assertEquals(Arrays.asList(), setDates.dateFilters);
    }

    @Test
    public void nameFilterReopensAfterAnEmptySave() throws Exception {
        Swing.write("data/filters/emailFilters.fl", "a@example.com");
        new nameFilter();
        JTextField field = Swing.find(Swing.frame("Add emails"), JTextField.class).get(0);
        field.setText("");
        // Enter in the field saves empty text; the second nameFilter below must then open on that
        // empty file and show an empty field.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));

        new nameFilter();
        assertEquals("", Swing.find(Swing.frame("Add emails"), JTextField.class).get(0).getText());
    }

    @Test
    public void nameFilterShowsTheFileAndEnterReplacesIt() throws Exception {
        Swing.write("data/filters/emailFilters.fl", "a@example.com,b@example.com");
        new nameFilter();
        Frame window = Swing.frame("Add emails");
        JTextField field = Swing.find(window, JTextField.class).get(0);
        assertEquals("a@example.com,b@example.com", field.getText());

        field.setText("c@example.com");
        // Enter is expected to overwrite the whole file with the field's text rather than append
        // to it.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));

        assertEquals("c@example.com", Files.readString(Path.of("data/filters/emailFilters.fl")));
        assertFalse(window.isDisplayable());
    }
}
