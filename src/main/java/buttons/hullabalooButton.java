package buttons;

import java.awt.Color;

import javax.swing.JButton;

/**
 * A button in the program's blue look
 */

public class hullabalooButton extends JButton {

    /**
     * A blue button with white text and no painted border.
     */
    public hullabalooButton(String text) {
        super(text);
        setBackground(new Color(51, 153, 255));
        setBorderPainted(false);
        setForeground(Color.WHITE);
    }
}
