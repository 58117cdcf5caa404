/*
 * Builds a window of twelve month check boxes, ticks the months listed in date.fl, and keeps
 * setDates.dateFilters in step with the boxes so that Save can write the chosen months back. The
 * constructor first rebuilds the shared list from the file. It then attaches a listener to each
 * box that passes the box and its name to setDates. Save joins the list into one comma-separated
 * line, overwrites date.fl with it, sets setDates.wait to 0 and disposes the window; Close only
 * disposes it.
 */
package filters;

import bluenotif.inbox_array;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * A class that generates the dateFilter() window
 */

public class dateFilter {

    public dateFilter() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException, FileNotFoundException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        JFrame window = new JFrame();
        // Closing the frame through the window system ends the whole program, whereas Save and
        // Close only dispose it.
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setTitle("Select dateFilters");

        final JButton save = new JButton("Save changes", new ImageIcon("images/save.png"));
        final JButton exit = new JButton("Close", new ImageIcon("images/exit.png"));

        JTextArea topText = new JTextArea();

        JPanel topPanel = new JPanel();
        JPanel centerPanel = new JPanel();
        JPanel bottomPanel = new JPanel();

        JCheckBox january = new JCheckBox("Jan");
        JCheckBox february = new JCheckBox("Feb");
        JCheckBox march = new JCheckBox("Mar");
        JCheckBox april = new JCheckBox("Apr");
        JCheckBox may = new JCheckBox("May");
        final JCheckBox june = new JCheckBox("Jun");
        final JCheckBox july = new JCheckBox("Jul");
        final JCheckBox august = new JCheckBox("Aug");
        final JCheckBox september = new JCheckBox("Sep");
        final JCheckBox october = new JCheckBox("Oct");
        final JCheckBox november = new JCheckBox("Nov");
        final JCheckBox december = new JCheckBox("Dec");

        // date.fl must exist. The \\A delimiter reads the whole file as one token; an empty file,
        // as saved with no month ticked, reads as no month.
        Scanner read = new Scanner(new File("date.fl")).useDelimiter("\\A");
        String readF = read.hasNext() ? read.next() : "";
        read.close();
        // A one-character class, so split breaks at each comma: "Jan,Mar" gives "Jan" and "Mar",
        // and an empty file gives the single token "", which matches no month.
        String splitHere = "[,]";

        int l = 0; String[] tokens = readF.split(splitHere);

        // Clearing first drops entries left from an earlier opening of this window, including
        // ticks that were never saved, so the list starts as a copy of the file alone.
        setDates.dateFilters.clear();

        // l advances when a token, trimmed of spaces and line breaks, equals one of the twelve
        // names. Any other token is skipped.
        while (l < tokens.length) {
            String value = tokens[l].trim();
            // at records the index before the checks. Every check compares the same value, so at
            // most one branch fires. The test at the end uses at to tell whether any branch
            // matched.
            int at = l;

            // doClick here only toggles the box, because the listeners that call setDates are
            // attached further down; the entry is added by hand instead. Attaching the listeners
            // before this loop would put each loaded month into the list twice.
            if (value.equals("Jan")) {
                january.doClick();
                setDates.dateFilters.add("Jan,");
                l++;
            }

            if (value.equals("Feb")) {
                february.doClick();
                setDates.dateFilters.add("Feb,");
                l++;
                
            }

            if (value.equals("Mar")) {
                march.doClick();
                setDates.dateFilters.add("Mar,");
                l++;
                
            }

            if (value.equals("Apr")) {
                april.doClick();
                setDates.dateFilters.add("Apr,");
                l++;
            }

            if (value.equals("May")) {
                may.doClick();
                setDates.dateFilters.add("May,");
                l++;
            }

            if (value.equals("Jun")) {
                june.doClick();
                setDates.dateFilters.add("Jun,");
                l++;
            }

            if (value.equals("Jul")) {
                july.doClick();
                setDates.dateFilters.add("Jul,");
                l++;
            }

            if (value.equals("Aug")) {
                august.doClick();
                setDates.dateFilters.add("Aug,");
                l++;
            }

            if (value.equals("Sep")) {
                september.doClick();
                setDates.dateFilters.add("Sep,");
                l++;
            }

            if (value.equals("Oct")) {
                october.doClick();
                setDates.dateFilters.add("Oct,");
                l++;
            }

            if (value.equals("Nov")) {
                november.doClick();
                setDates.dateFilters.add("Nov,");
                l++;
            }

            if (value.equals("Dec")) {
                december.doClick();
                setDates.dateFilters.add("Dec,");
                l++; // checks if the token at index 'l' is 'Dec'. if true then it automatically clicks of the december Jcheckbox
            }

            // For a token such as "" or "Foo", l still equals at, so it is stepped past here;
            // without this the loop would never end.
            if (l == at) {
                l++;
            }
        }

        topPanel.setBackground(new Color(51, 153, 255));
        bottomPanel.setBackground(new Color(51, 153, 255));

        exit.setBorderPainted(false);
        exit.setBackground(new Color(51, 153, 255));

        // Entries are joined in list order, which is load order followed by click order, not
        // calendar order. With Mar loaded, ticking Feb gives "Mar,Feb,". With Jan loaded, ticking
        // Mar and then unticking Jan leaves "Mar,".
        save.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                // b collects the entries, e.g. "Jan,Mar,".
                int currentIndex = 0, wait = 0; String b = "";

                // Entries are read by index until get throws IndexOutOfBoundsException past the
                // last one, which sets wait to 1. An empty list stops on the first call and leaves
                // b empty.
                while (wait != 1) {
                    try {
                        b += setDates.dateFilters.get(currentIndex);
                        currentIndex++;
                    }
                    catch (IndexOutOfBoundsException st) {
                        wait = 1;
                    }
                }

                try {
                    // The next line drops the trailing comma. So "Jan,Mar," becomes "Jan,Mar", the
                    // format the loading loop reads back, and with no month ticked the file is
                    // emptied.
                    b = b.trim();
                    // Math.max holds the end index at 0 for an empty b, where length minus one
                    // would be -1 and substring would throw.
                    b = b.substring(0, Math.max(b.length() - 1, 0));

                    // Opening a PrintWriter truncates date.fl, and the appending FileWriter below
                    // then writes into the now empty file, so the new line replaces the old
                    // contents. A FileNotFoundException from either constructor is an IOException
                    // and is caught below.
                    PrintWriter writer = new PrintWriter("date.fl");
                    writer.print("");
                    writer.close();

                    FileWriter reopen = new FileWriter("date.fl", true);
                    BufferedWriter newopen = new BufferedWriter(reopen);
                    newopen.write(b.trim());
                    newopen.close();

                    // Reached only after the write succeeds, so a failed save leaves setDates.wait
                    // unchanged and the window open.
                    setDates.wait = 0;
                    window.dispose();
                }
                catch (IOException ex) {
                    // The message is queued in inbox_array.errors, and the window stays open for
                    // another Save.
                    inbox_array.errors.add(ex.toString());
                }

            }
        });

        // Close leaves date.fl untouched. Unsaved ticks stay in setDates.dateFilters only until
        // the next dateFilter clears the list.
        exit.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                window.dispose();
            }
        });

        // Swing toggles the box before calling this listener, so setDates sees the new state: a
        // tick adds the month's entry and an untick removes it.
        january.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Jan", january);
            }
        });

        february.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Feb", february);
            }
        });

        march.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Mar", march);
            }
        });

        april.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Apr", april);
            }
        });

        may.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("May", may);
            }
        });

        june.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Jun", june);
            }
        });

        july.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Jul", july);
            }
        });

        august.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Aug", august);
            }
        });

        september.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Sep", september);
            }
        });

        october.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Oct", october);
            }
        });

        november.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                new setDates("Nov", november);
            }
        });

        december.addActionListener(new ActionListener() {
           public void actionPerformed (ActionEvent e) {
               new setDates("Dec", december);
           }
        });

        topText.setText("Select Last Modified Date Filters");
        topText.setEditable(false);
        topText.setBackground(new Color(51, 153, 255));
        topText.setForeground(Color.WHITE);

        // Zero rows lets the grid grow rows as needed at three columns, so the twelve boxes fill
        // four rows in month order.
        GridLayout griddy = new GridLayout(0,3);
        centerPanel.setLayout(griddy);

        topPanel.add(topText);
        bottomPanel.add(save);
        bottomPanel.add(exit);

        centerPanel.add(january);
        centerPanel.add(february);
        centerPanel.add(march);
        centerPanel.add(april);
        centerPanel.add(may);
        centerPanel.add(june);
        centerPanel.add(july);
        centerPanel.add(august);
        centerPanel.add(september);
        centerPanel.add(october);
        centerPanel.add(november);
        centerPanel.add(december);

        // The frame's content pane uses BorderLayout by default, so these names place the title
        // above, the boxes in the middle and the buttons below.
        window.add("North", topPanel);
        window.add("Center", centerPanel);
        window.add("South", bottomPanel);

        window.setSize(550, 200);
        // Must run while the frame is not yet displayable, that is before setVisible; afterwards
        // it throws IllegalComponentStateException.
        window.setUndecorated(true);
        window.setLocationRelativeTo(null);
        window.setResizable(true);

        window.setVisible(true);
    }
}
