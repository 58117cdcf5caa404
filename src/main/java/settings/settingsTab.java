/*
 * Builds and shows a tabbed settings window whose Info tab lists mail settings, the Java and OS
 * versions and the machine's public IP, fetched once over the network when the window is built.
 * The Settings tab offers a list of refresh rates. Choosing one updates the shared
 * inbox_array.inboxRefreshRate and writes the number to data/refreshRate.rr. An Errors tab appears
 * only if inbox_array.errors already holds entries when the window is built.
 */
package settings;

import bluenotif.inbox_array;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class settingsTab {
	/**
	 * All work happens here. A malformed lookup URL or a failed read throws out of the constructor
	 * before any window is shown.
	 */
	public settingsTab() throws MalformedURLException, IOException {
		JFrame window = new JFrame("Settings");
		JTabbedPane mainTab = new JTabbedPane();
		window.add(mainTab);
		JPanel settingsPanel = new JPanel();
		JPanel infoPanel = new JPanel();
		JPanel errorPanel = new JPanel();
		JTextArea errorLog = new JTextArea();
		// Disabled so the user cannot edit the error text.
		errorLog.setEnabled(false);
		JScrollPane scroll = new JScrollPane(errorLog,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// public IP as reported by an external lookup service
		URL whatismyip = new URL(System.getProperty("checkip.url", "http://checkip.amazonaws.com"));
		// Only the first line of the reply is read. The call blocks the calling thread until the
		// service answers.
		BufferedReader in = new BufferedReader(new InputStreamReader(whatismyip.openStream()));
		String ip = in.readLine();
		in.close();
		JLabel title1 = new JLabel();
		title1.setText("<html><p><h1>Settings</h1><br>"
				+ "<h3>Inbox Refresh Rate (mintues)</h3>"
				+ "<br></html>");
		
		JLabel title2 = new JLabel();
		title2.setText(	"<html><center><h1>INFO</h1></center><br>"
				+"<h2>Mail</h2><br>"
				+"<b>user:</b> "+inbox_array.u+" <br>"
				+"<b>session:</b> imap.gmail.com<br>"
				+"<b>mail protocol:</b> imaps<br>"
				+"<b>ssl check server identity:</b> false<br>"
				+"<b>trust:</b> all<br>"
				+"<b>downloading from folder:</b> \"Inbox\"<br>"
				+"<b>ip:</b> "+ip+"<br>"
				+"_____________________________________<br>"
				+"<b>Placeholder Media Group</b><br>"
				+"Java version "+System.getProperty("java.version")+" running on "+System.getProperty("os.name")+" version "+System.getProperty("os.version")+"<br>"
				+"version: 1.0.3</hmtl>");
		// These strings must parse as integers, because the selection listener feeds them to
		// Integer.parseInt.
		String[] selections = {"1","5","10","30"};
		
		JList refreshRate = new JList<Object>(selections);
		refreshRate.setFixedCellWidth(30);
		// Maps the stored rate to its list index (for example, 10 selects index 2). Any other
		// value leaves nothing selected.
		if(inbox_array.inboxRefreshRate == 1) {
			refreshRate.setSelectedIndex(0);
		}
		if(inbox_array.inboxRefreshRate == 5) {
			refreshRate.setSelectedIndex(1);
		}
		if(inbox_array.inboxRefreshRate == 10) {
			refreshRate.setSelectedIndex(2);
		}
		if(inbox_array.inboxRefreshRate == 30) {
			refreshRate.setSelectedIndex(3);
		}
		
		refreshRate.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				// Events fired while the selection is still adjusting are skipped, so the file is
				// written once per final choice.
				if (arg0.getValueIsAdjusting() == false) {
					try {
						// Any exception from parsing or writing is caught below and recorded in
						// inbox_array.errors instead of propagating.
						inbox_array.inboxRefreshRate = Integer.parseInt(refreshRate.getSelectedValue().toString());
						// The file is overwritten and holds just the number, e.g. "30".
						FileWriter outFile = new FileWriter("data/refreshRate.rr");
						BufferedWriter outStream = new BufferedWriter(outFile);
						outStream.write(Integer.toString(inbox_array.inboxRefreshRate));
						outStream.close();
					}
					catch(Exception ex) {
						inbox_array.errors.add(ex.toString());
					}
					
				}
			}
		});
		
		// The grid has four rows, though only two components are added.
		GridLayout griddy = new GridLayout(4,1);
		
		settingsPanel.setLayout(griddy);
		settingsPanel.add(title1);
		settingsPanel.add(refreshRate);
		infoPanel.add(title2);
		mainTab.addTab("Info", infoPanel);
		mainTab.addTab("Settings", settingsPanel);
		// The log is a snapshot. Errors recorded after construction do not appear in this window.
		if(!inbox_array.errors.isEmpty()) {
			mainTab.add("Errors", errorPanel);
			int l = 0;
			while(!(l == inbox_array.errors.size())) {
				errorLog.append(inbox_array.errors.get(l)+"\n");
				l++;
			}
			errorPanel.add(scroll);
		}
		
		
		WindowListener exitListener = new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Closes only this window and leaves the rest of the program running.
                window.dispose();
            }
        };
        window.addWindowListener(exitListener);
		window.setSize(500, 500);
		window.setIconImage(Toolkit.getDefaultToolkit().getImage("data/bluebert.png"));
		window.setResizable(false);
		window.setVisible(true);
		window.setLocationRelativeTo(null);
	}

}
