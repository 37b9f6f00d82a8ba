package prirovio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * This class creates an advice window
 * Advice texts are inserted to the text pane of the form when the public method
 * writeAdviceStrings() is called
 */
public class AdviceForm extends JFrame {

	ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
	private JButton btnClose;
	private JScrollPane jScrollPane1;
	private JTextPane pneAdvice;

	public AdviceForm() {

		initComponents();
		// This must follow initComponents(), which sets EXIT_ON_CLOSE. Closing the advice window
		// then only disposes it and does not end the program.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.getContentPane().setBackground(Color.white);

		//Set fonts
		Font textFont = new Font("SansSerif", Font.PLAIN, 18);

		//Set component names
		btnClose.setText(bundle.getString("strClose"));
		this.setTitle(bundle.getString("strAdvice"));
		pneAdvice.setFont(textFont);
		btnClose.setFont(textFont);

		// If adviceIcon.png is missing, getResource returns null and ImageIcon throws. The
		// exception is caught, so the window keeps the default icon.
		try {
			ImageIcon imgIcon = new ImageIcon(getClass().getResource("adviceIcon.png"));
			Image img=imgIcon.getImage();
			this.setIconImage(img);
		} catch (Exception ex) {
		}


	}

	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		pneAdvice = new JTextPane();
		btnClose = new JButton();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		this.setResizable(false);
		pneAdvice.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pneAdvice.setEditable(false);
		pneAdvice.setFont(new Font("Tahoma", Font.PLAIN, 14));
		pneAdvice.setCaretColor(new Color(255, 255, 255));
		jScrollPane1.setViewportView(pneAdvice);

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

		// The text pane is held at 450 pixels high; the button takes the remaining height and both
		// stretch to the full width (preferred 644).
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
				addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().
				addContainerGap().
				addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).
				addComponent(btnClose, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE).
				addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE)).
				addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
				addGroup(layout.createSequentialGroup().
				addContainerGap().
				addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 450, GroupLayout.PREFERRED_SIZE).
				addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
				addComponent(btnClose, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
				addContainerGap()));

		pack();
	}

	private void btnCloseActionPerformed(ActionEvent evt) {
		this.dispose(); //Close form
	}

	/**
	 * This method writes advices to form
	 * @param adviceStrings
	 * When this method is called, all advice texts are inserted to the text pane
	 */
	public void writeAdviceStrings(List adviceStrings) {
		// Clearing first makes each call replace the previous advice instead of appending to it.
		pneAdvice.setText("");
		ListIterator iterator = adviceStrings.listIterator();			//Create an iterator of an array of advice texts
		while (iterator.hasNext()) {		
			try{
				Document doc = pneAdvice.getDocument();					//Get the document of the text pane
				// Inserting at getLength() appends. A null entry is written as "null", and an
				// entry that fails to insert is skipped.
				doc.insertString(doc.getLength(), iterator.next() + "\n\n", null); //Insert current advice string
													//Leave a blank line between advices
		}
		catch(BadLocationException e){}
			
		}

		// Moves back to the start so the window opens showing the first advice, not the end of the
		// text.
		pneAdvice.setCaretPosition(0);

	}
}
