/*
 * Runs a small Swing game in which the frame title names a target and the user builds it as an
 * eight-bit number by clicking bit labels or pressing the minus and plus buttons. The shared
 * _number holds the current value and _target the goal. Every input handler changes _number and
 * then calls update, which redraws the bits and the decimal and draws a new target once they
 * match. The constructor's order matters, since initFrame adds the panels built earlier and
 * randomize writes to the frame's title.
 */
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class BinFun {

    /**
     * The bit count, from which (1 << N) - 1, that is 255, masks every value into the range 0 to
     * 255.
     */
    private static final int N = 8;
    private static final Font big = new Font("Monospaced", Font.PLAIN, 50);
    private static final Font small = new Font("Monospaced", Font.PLAIN, 20);

    private int _number;
    private final Random rng = new Random();
    private int _target;

    private JLabel[] _bits;
    private JPanel _bitsPanel;
    private JLabel _decimal;
    private JPanel _decimalPanel;
    private JFrame _frame;

    public static void main(String[] args) {
        new BinFun();
    }

    public BinFun() {
        this.initBits();
        this.initDecimal();
        this.initFrame();
        this.randomize();
        this.makeVisible();
    }

    private void initBits() {
        this._bits = new JLabel[N];
        // Label i stands for weight 1 << i, so _bits[0] is the lowest bit.
        for (int i = 0; i < N; ++i)
            this._bits[i] = this.makeBitLabel(1 << i);
        this._bitsPanel = new JPanel();
        this._bitsPanel.setLayout(new GridLayout(2, N));
        // Both rows are filled from the highest index down, so the most significant bit sits on
        // the left with each weight above its bit.
        for (int i = N - 1; i >= 0; --i)
            this._bitsPanel.add(this.makeValueLabel(1 << i));
        for (int i = N - 1; i >= 0; --i)
            this._bitsPanel.add(this._bits[i]);
    }

    private JLabel makeBitLabel(final int value) {
        final JLabel label = new JLabel("0");
        label.setFont(big);
        label.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent event) {
                // Any button other than the left one clears the number first, leaving only this bit set
                if (event.getButton() != MouseEvent.BUTTON1)
                   BinFun.this._number = 0;
                // XOR flips only this bit, so clicking the label for 4 turns 3 into 7 and a second
                // click turns it back.
                BinFun.this._number ^= value;
                BinFun.this.update();
            }
        });
        return label;
    }

    private void update() {
        int x = this._number;
        for (int i = 0; i < N; ++i) {
            // Each pass reads the lowest bit and then shifts it off, so for 5 the labels at
            // indices 0 and 2 show 1.
            this._bits[i].setText(x % 2 == 1 ? "1" : "0");
            x >>>= 1;
        }
        this._decimal.setText(String.valueOf(this._number));
        // Because _number equals the old target here, randomize's fallback keeps the new target
        // different from the shown value.
        if (this._number == this._target)
            this.randomize();
    }

    private JLabel makeValueLabel(int value) {
        JLabel label = new JLabel(String.valueOf(value));
        label.setFont(small);
        label.setHorizontalAlignment(JLabel.CENTER);
        return label;
    }

    private void initDecimal() {
        this._decimal = new JLabel("0");
        this._decimal.setFont(big);
        this._decimal.setHorizontalAlignment(JLabel.CENTER);
        this._decimalPanel = new JPanel();
        this._decimalPanel.setLayout(new BoxLayout(this._decimalPanel, BoxLayout.X_AXIS));
        final JButton minus = new JButton("-");
        minus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Wraps below zero, since 0 - 1 masked by 255 gives 255.
                BinFun.this._number = (BinFun.this._number - 1) & ((1 << N) - 1);
                BinFun.this.update();
            }
        });
        final JButton plus = new JButton("+");
        plus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // 255 + 1 is 256, which the mask turns back into 0.
                BinFun.this._number = (BinFun.this._number + 1) & ((1 << N) - 1);
                BinFun.this.update();
            }
        });
        this._decimalPanel.add(minus);
        this._decimalPanel.add(Box.createHorizontalGlue());
        this._decimalPanel.add(this._decimal);
        this._decimalPanel.add(Box.createHorizontalGlue());
        this._decimalPanel.add(plus);
    }

    private void initFrame() {
        this._frame = new JFrame();
        this._frame.setLayout(new BoxLayout(this._frame.getContentPane(), BoxLayout.Y_AXIS));
        this._frame.add(this._bitsPanel);
        this._frame.add(this._decimalPanel);
    }

    private void randomize() {
        // nextInt(254) gives 0 to 253, so targets run from 1 to 254 before the fallback.
        this._target = 1 + rng.nextInt((1 << N) - 2);
        // Never pick the value that is already shown; fall back to the largest value instead
        if (this._target == this._number)
            this._target = (1 << N) - 1;
        this._frame.setTitle(this._target + ", can you generate it?");
    }

    private void makeVisible() {
        this._frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // pack sizes the frame to its panels before it is shown.
        this._frame.pack();
        this._frame.setVisible(true);
    }
}
