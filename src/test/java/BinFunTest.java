/*
 * Tests drive the window of BinFun through its Swing components. Before each test a fresh window
 * is built and located among the showing frames, and its first two content children are read as
 * the bits panel and the decimal panel. Helpers press bit labels with synthetic mouse events, read
 * the eight shown bits and the decimal number, and parse the target number from the frame title.
 * The tests cover the start state, toggling, the other mouse button, wraparound of minus and plus,
 * and drawing a new target once the number matches.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, through the window that {@code new BinFun()} builds, as {@code main} does.
 */
public class BinFunTest {

    /**
     * Title suffix that follows the target number; target() strips it.
     */
    private static final String ASK = ", can you generate it?";

    private JFrame _frame;
    private Container _bitsPanel;
    private Container _decimalPanel;

    @Before
    public void start() {
        new BinFun();
        // The frame is found by scanning every frame, and the last showing one is kept and cast to
        // JFrame.
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing())
                this._frame = (JFrame) frame;
        this._bitsPanel = (Container) this._frame.getContentPane().getComponent(0);
        this._decimalPanel = (Container) this._frame.getContentPane().getComponent(1);
    }

    @After
    public void close() {
        // Disposing hides the window, so the next scan in start does not pick an earlier test's
        // frame.
        this._frame.dispose();
    }

    /**
     * Presses the bit with the given place value (128 … 1) with the given mouse button. The bit
     * labels follow the eight place values, highest first.
     */
    private void press(int value, int button) {
        // Place-value labels sit at indexes 0 to 7 and bit labels at 8 to 15, so 128 (seven
        // trailing zeros) maps to 8 and 1 maps to 15; the value must be a power of two.
        final JLabel label = (JLabel) this._bitsPanel.getComponent(15 - Integer.numberOfTrailingZeros(value));
        // Only a press is dispatched, with a click count of one and the chosen button, directly to
        // the label.
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 0, 0, 1, false, button));
    }

    private String text(Container panel, int index) {
        return ((JLabel) panel.getComponent(index)).getText();
    }

    /** The bits as shown, highest first. */
    private String bits() {
        final StringBuilder bits = new StringBuilder();
        for (int i = 8; i < 16; ++i)
            bits.append(this.text(this._bitsPanel, i));
        return bits.toString();
    }

    /** The decimal number between - and +. */
    private String number() {
        // Index 2 lies between the minus button at 0 and the plus button at 4.
        return this.text(this._decimalPanel, 2);
    }

    private int target() {
        final String title = this._frame.getTitle();
        assertTrue(title, title.endsWith(ASK));
        // For example, "42, can you generate it?" gives 42.
        return Integer.parseInt(title.substring(0, title.length() - ASK.length()));
    }

    @Test
    public void startShowsTargetPlaceValuesAndZero() {
        assertTrue(this._frame.isShowing());
        final int target = this.target();
        assertTrue(String.valueOf(target), target >= 1 && target <= 254);
        for (int i = 0; i < 8; ++i)
            assertEquals(String.valueOf(128 >> i), this.text(this._bitsPanel, i));
        assertEquals("00000000", this.bits());
        assertEquals("0", this.number());
    }

    @Test
    public void leftClickTogglesBit() {
        this.press(128, MouseEvent.BUTTON1);
        this.press(1, MouseEvent.BUTTON1);
        assertEquals("10000001", this.bits());
        assertEquals("129", this.number());
        this.press(128, MouseEvent.BUTTON1);
        assertEquals("00000001", this.bits());
        assertEquals("1", this.number());
    }

    /** The pressed bit is already set: it must stay set while the others are cleared. */
    @Test
    public void otherButtonKeepsOnlyThatBit() {
        this.press(128, MouseEvent.BUTTON1);
        this.press(4, MouseEvent.BUTTON1);
        // The right button on the set bit 4 clears 128 and keeps 4.
        this.press(4, MouseEvent.BUTTON3);
        assertEquals("00000100", this.bits());
        assertEquals("4", this.number());
    }

    @Test
    public void minusAndPlusWrap() {
        ((JButton) this._decimalPanel.getComponent(0)).doClick();
        // Minus from 0 wraps to 255, and plus from 255 wraps back to 0.
        assertEquals("11111111", this.bits());
        assertEquals("255", this.number());
        ((JButton) this._decimalPanel.getComponent(4)).doClick();
        assertEquals("00000000", this.bits());
        assertEquals("0", this.number());
    }

    @Test
    public void reachingTargetDrawsNewOne() {
        final int target = this.target();
        // The target's set bits are pressed lowest first, so a target of 10 presses 2 and then 8.
        for (int value = 1; value <= 128; value <<= 1)
            if ((target & value) != 0)
                this.press(value, MouseEvent.BUTTON1);
        assertEquals(String.valueOf(target), this.number());
        // Once the number matches, the title must show a different target.
        assertNotEquals(target, this.target());
    }
}
