/*
 * Keeps one shared static list of month entries such as "Jan," that mirrors the ticked boxes in
 * dateFilter's window. Each construction applies one box's change: given the month name and the
 * box just clicked, it adds the entry if the box is now selected and removes it if not. dateFilter
 * fills the list from date.fl, creates these objects from its box listeners and joins the list
 * when saving. Instances hold no state of their own.
 */
package filters;

import java.util.ArrayList;

import javax.swing.JCheckBox;

/**
* A class that is called everytime a checkbox is clicked,
* to then add and remove the months in an array for use
* when editing the date.fl file
*/

public class setDates {

    /**
     * Entries keep their trailing comma so dateFilter can join them directly. They stay in
     * insertion order, and each new dateFilter clears the list.
     */
    public static ArrayList<String> dateFilters = new ArrayList<>();
    /**
     * Starts at 1, and dateFilter sets it to 0 after writing date.fl successfully.
     */
    public static int wait = 1;

    public setDates(String b, JCheckBox cb) {
        // The name is compared ignoring case, so "jan" also matches, but the stored entry is
        // always "Jan,". A name that matches none of the twelve leaves the list unchanged.
        if (b.equalsIgnoreCase("Jan")) {
            if (cb.isSelected()) {
                dateFilters.add("Jan,");
            }
            else {
                // object_index is an int, so remove works by position and removes the first
                // "Jan,". The entry must be present: indexOf returns -1 when it is absent, and
                // remove(-1) throws IndexOutOfBoundsException.
                int object_index = dateFilters.indexOf("Jan,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Feb")) {
            if (cb.isSelected()) {
                dateFilters.add("Feb,");
            }
            else {
                int object_index = dateFilters.indexOf("Feb,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Mar")) {
            if (cb.isSelected()) {
                dateFilters.add("Mar,");
            }
            else {
                int object_index = dateFilters.indexOf("Mar,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Apr")) {
            if (cb.isSelected()) {
                dateFilters.add("Apr,");
            }
            else {
                int object_index = dateFilters.indexOf("Apr,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("May")) {
            if (cb.isSelected()) {
                dateFilters.add("May,");
            }
            else {
                int object_index = dateFilters.indexOf("May,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Jun")) {
            if (cb.isSelected()) {
                dateFilters.add("Jun,");
            }
            else {
                int object_index = dateFilters.indexOf("Jun,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Jul")) {
            if (cb.isSelected()) {
                dateFilters.add("Jul,");
            }
            else {
                int object_index = dateFilters.indexOf("Jul,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Aug")) {
            if (cb.isSelected()) {
                dateFilters.add("Aug,");
            }
            else {
                int object_index = dateFilters.indexOf("Aug,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Sep")) {
            if (cb.isSelected()) {
                dateFilters.add("Sep,");
            }
            else {
                int object_index = dateFilters.indexOf("Sep,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Oct")) {
            if (cb.isSelected()) {
                dateFilters.add("Oct,");
            }
            else {
                int object_index = dateFilters.indexOf("Oct,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Nov")) {
            if (cb.isSelected()) {
                dateFilters.add("Nov,");
            }
            else {
                int object_index = dateFilters.indexOf("Nov,");
                dateFilters.remove(object_index);
            }
        }

        if (b.equalsIgnoreCase("Dec")) {
            if (cb.isSelected()) {
                dateFilters.add("Dec,");
            }
            else {
                int object_index = dateFilters.indexOf("Dec,");
                dateFilters.remove(object_index);
            }
        }



    }
    
}
