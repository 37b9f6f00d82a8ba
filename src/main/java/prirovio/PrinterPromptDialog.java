/*
 * A modal dialog that asks which print mode to use and records the choice as a code the caller
 * reads after the dialog closes. Each of the three buttons stores its code through setResAction
 * and then disposes the dialog. Because the dialog is modal, a caller that shows it blocks until a
 * button or the window's close control disposes it. It can then call getResAction to get 1 for
 * black and white, 2 for color, 0 for cancel, or -1 if the window was closed without a button.
 */
package prirovio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class PrinterPromptDialog extends javax.swing.JDialog {

    //1 Black and White; 2 Color; 0 Cancel
    private int resAction = -1;
    private Font boldFont;
    private Font plainFont;
    private Font warningFont = new Font("Lucida Sans", Font.PLAIN, 14);
    Dimension minDim = new Dimension(300, 30);
    Dimension prefDim = new Dimension(300, 30);
    Dimension maxDim = new Dimension(300, 30);
    private boolean showWarning = false;

    /**
     * The given plain font is used for the prompt label and the bold font for all three buttons.
     */
    public PrinterPromptDialog(Font font, Font boldFont) {

        ResourceBundle bundle
                = ResourceBundle.getBundle("prirovio/Bundle");

        this.plainFont = font;
        this.boldFont = boldFont;

        //set frame icon
        try {
            URL url = getClass().getResource("printerIcon.png");
            ImageIcon icon = new ImageIcon(url);
            Image img = icon.getImage();
            setIconImage(img);
        } catch (Exception ex) {
        }

        //create new gridbaglayout for this root panel
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every component; GridBagLayout copies it on each
        // setConstraints call, so later edits do not change components already placed.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        c.ipady = 10;

        //Form---------------------------------------------------------------
        setBounds(0, 0, 400, 300);
        setSize(new Dimension(400, 300));
        setPreferredSize(new Dimension(400, 300));
        // Modality is what lets the caller read resAction directly after showing the dialog.
        setModal(true);
        setResizable(false);
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        getContentPane().setBackground(Color.white);
        setLayout(gridbag);
        gridbag.setConstraints(this, c);

        //Abfrage------------------------------------------------------------
        c.gridwidth = GridBagConstraints.REMAINDER;
        JLabel lblPrint = new JLabel(bundle.getString("lblPrinterMode"));
        lblPrint.setFont(plainFont);
        lblPrint.setPreferredSize(new Dimension(400, 30));
        gridbag.setConstraints(lblPrint, c);
        this.add(lblPrint);

        // The label starts with a single space rather than empty text, so its row keeps its height
        // while no warning is shown.
        JLabel lblWarning = new JLabel(" ");
        lblWarning.setFont(warningFont);
        lblWarning.setForeground(Color.red);
        lblWarning.setPreferredSize(new Dimension(380, 30));
        gridbag.setConstraints(lblWarning, c);
        this.add(lblWarning);

        if (showWarning) {
            lblWarning.setText(bundle.getString("lblPrinterWarning"));
        }

        JButton btnBlackAndWhite = new JButton(bundle.getString("btnBlackWhite"));
        btnBlackAndWhite.setFont(boldFont);
        btnBlackAndWhite.setMinimumSize(minDim);
        btnBlackAndWhite.setPreferredSize(prefDim);
        btnBlackAndWhite.setMaximumSize(maxDim);
        btnBlackAndWhite.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBlackAndWhiteActionPerformed(evt);
            }
        });
        gridbag.setConstraints(btnBlackAndWhite, c);
        this.add(btnBlackAndWhite);

        JButton btnColor = new JButton(bundle.getString("btnColor"));
        btnColor.setFont(boldFont);
        btnColor.setMargin(new Insets(4, 4, 4, 4));
        btnColor.setMinimumSize(minDim);
        btnColor.setPreferredSize(prefDim);
        btnColor.setMaximumSize(maxDim);

        btnColor.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnColorActionPerformed(evt);
            }
        });
        gridbag.setConstraints(btnColor, c);
        this.add(btnColor);

        //Cancle Button------------------------------------------------------
        JButton btnCancel = new JButton(bundle.getString("btnCancel"));
        btnCancel.setFont(boldFont);
        btnCancel.setMinimumSize(minDim);
        btnCancel.setPreferredSize(prefDim);
        btnCancel.setMaximumSize(maxDim);
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        gridbag.setConstraints(btnCancel, c);
        this.add(btnCancel);
    }

    /**
     * Only meaningful once the dialog has closed; before any button is pressed it returns -1.
     */
    public int getResAction() {
        return resAction;
    }

    public void setResAction(int resAction) {
        this.resAction = resAction;
    }

    /**
     * Each handler stores its code before disposing, so the value is already set when dispose
     * releases the blocked caller.
     */
    private void btnBlackAndWhiteActionPerformed(java.awt.event.ActionEvent evt) {
        setResAction(1);
        this.dispose();
    }

    private void btnColorActionPerformed(java.awt.event.ActionEvent evt) {
        setResAction(2);
        this.dispose();

    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        setResAction(0);
        this.dispose();
    }
}
