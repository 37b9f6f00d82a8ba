/*
 * Shows a fixed-size window with help text from the resource bundle, in a read-only scrolling pane
 * above a full-width close button that disposes the window. The constructor first builds and lays
 * out the widgets in initComponents. It then overrides that method's close operation and fonts,
 * and its placeholder texts, with bundle values, and sets the window icon.
 */
package prirovio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

/**
 * Form to display the help text.
 *
 */

public class HelpForm extends JFrame {

    /**
     * Loaded when the object is created, before the constructor body runs; getString throws
     * MissingResourceException for any key the bundle lacks.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
    Font textFont = new Font("SansSerif", Font.PLAIN, 18);

    public HelpForm() {
        initComponents();

        // Must follow initComponents, which sets EXIT_ON_CLOSE; in the reverse order, closing the
        // help window would end the whole application.
        setDefaultCloseOperation(HelpForm.DISPOSE_ON_CLOSE);

        btnClose.setText(bundle.getString("strClose"));
        btnClose.setFont(textFont);

        setTitle(bundle.getString("strHelp"));
        txtHelp.setText(bundle.getString("txtHelp"));
        // Puts the caret back at the start after setText, so the scroll pane opens at the top of
        // the text.
        txtHelp.setCaretPosition(0);
        txtHelp.setFont(textFont);

        // Resolved relative to the prirovio package on the classpath.
        ImageIcon icon = new ImageIcon(getClass().getResource("helpIcon.png"));
        Image img = icon.getImage();
        setIconImage(img);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        txtHelp = new JTextPane();
        btnClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        txtHelp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtHelp.setEditable(false);
        txtHelp.setFont(new Font("Tahoma", Font.PLAIN, 18));
        txtHelp.setCaretColor(new Color(255, 255, 255));
        jScrollPane1.setViewportView(txtHelp);

        btnClose.setFont(new Font("Tahoma", Font.PLAIN, 18));
        btnClose.setText("jButton1");
        btnClose.setMaximumSize(new Dimension(101, 40));
        btnClose.setMinimumSize(new Dimension(101, 40));
        btnClose.setPreferredSize(new Dimension(101, 40));
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both components get a preferred width of 635 and may grow, so the button stretches to
        // the pane's width despite its own 101-pixel maximum.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE)
                    .addComponent(btnClose, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The pane takes the spare height (preferred 468); the button stays fixed at 40 pixels
        // below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The window is not resizable, so the preferred sizes used here fix its final size.
        pack();
    }

    private void btnCloseActionPerformed(ActionEvent evt) {
        this.dispose();
    }


    /**
     * Assigned only in initComponents; null until it has run.
     */
    private JButton btnClose;
    private JScrollPane jScrollPane1;
    private JTextPane txtHelp;

}
