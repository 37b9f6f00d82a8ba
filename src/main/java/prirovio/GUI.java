/*
 * A Swing main window that collects ten risk-factor scores through spinners, along with patient
 * details and notes, and shows a pie chart computed from the scores. Every spinner change leads to
 * getInputValues, which reads the ten spinner strings. If no more than three are missing, it
 * passes them to InputHandler.RunAlgorithm, turns the returned array into a JFreeChart through
 * PieChart, places that chart in the centre view panel and asks AdviceManager for advice strings;
 * otherwise a feedback label takes the chart's place. Save, Print and Advice are enabled only
 * while the input is valid, and they reuse the stored result array, chart manager and advice list.
 * Choosing a language swaps the font set, reloads every text from the resource bundle and reruns
 * the computation.
 */
package prirovio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerListModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.FontUIResource;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PieLabelDistributor;
import org.jfree.chart.plot.PiePlot;

/**
 * The frame owns every widget and the three manager objects; all work happens in its listeners on
 * the Swing event thread, and the state shared between them is the result array, the current chart
 * and the advice list.
 */
public class GUI extends javax.swing.JFrame {
    /* Debug statement */
    boolean DEBUG = false;  
    
    /* GUI components */
    private javax.swing.JButton btnAdvice;
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnNew;
    private javax.swing.JButton btnPrint;
    private javax.swing.JButton btnSave;
    private javax.swing.JToggleButton btnToggle;
    /**
     * Index 0 holds the Japanese entry and index 1 English; setComboBoxLanguageToCorrectIndex and
     * languageChanged both depend on this order.
     */
    private javax.swing.JComboBox cmbLanguage;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblBuffer;
    private javax.swing.JLabel lblBufferNumbers;
    private javax.swing.JLabel lblCariesExperience;
    private javax.swing.JLabel lblCariesExperienceNumbers;
    private javax.swing.JLabel lblClinical;
    private javax.swing.JLabel lblClinicalNumbers;
    private javax.swing.JLabel lblDate;
    private javax.swing.JLabel lblDietContents;
    private javax.swing.JLabel lblDietContentsNumbers;
    private javax.swing.JLabel lblDietFrequency;
    private javax.swing.JLabel lblDietFrequencyNumbers;
    private javax.swing.JLabel lblExaminer;
    private javax.swing.JLabel lblFluorideNumbers;
    private javax.swing.JLabel lblFluoride;
    private javax.swing.JLabel lblId;
    private javax.swing.JLabel lblInformation;
    private javax.swing.JLabel lblMutans;
    private javax.swing.JLabel lblMutansNumbers;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblNotes;
    private javax.swing.JLabel lblPlaque;
    private javax.swing.JLabel lblPlaqueNumbers;
    private javax.swing.JLabel lblRelatedDiseases;
    private javax.swing.JLabel lblRelatedDiseasesNumbers;
    private javax.swing.JLabel lblSaliva;
    private javax.swing.JLabel lblSalivaNumbers;
    /**
     * Bottom strip that createLegend fills with the five colour-key panels; its height is fixed at
     * 84 px by the content layout.
     */
    private javax.swing.JPanel pnlDescribe;
    /**
     * Left-hand column with the patient fields; btnToggle collapses it to a narrow strip and
     * expands it again by changing its preferred width.
     */
    private javax.swing.JPanel pnlInfo;
    private javax.swing.JPanel pnlInput;
    private javax.swing.JPanel pnlMenu;
    /**
     * Free-text notes; saveProject reads them into its info array and printProject passes them
     * separately to PrintProject.
     */
    private javax.swing.JTextPane pnlNotes;
    /**
     * Shows either the chart panel or the feedback label, never both: every writer calls removeAll
     * before adding. initGUI replaces its layout with BorderLayout, and both writers add to
     * CENTER.
     */
    private javax.swing.JPanel pnlView;
    /**
     * Each of the ten spinners holds one string from a SpinnerListModel list, where "-" means
     * missing. getSpinnerValuesAsStrings reads them in a fixed order that the algorithm receives
     * unchanged.
     */
    private javax.swing.JSpinner spiBuffer;
    private javax.swing.JSpinner spiCariesExperience;
    private javax.swing.JSpinner spiClinical;
    private javax.swing.JSpinner spiDietContents;
    private javax.swing.JSpinner spiDietFrequency;
    private javax.swing.JSpinner spiFluoride;
    private javax.swing.JSpinner spiMutans;
    private javax.swing.JSpinner spiPlaque;
    private javax.swing.JSpinner spiRelatedDiseases;
    private javax.swing.JSpinner spiSaliva;
    /**
     * Prefilled with today's date by initGUI and again by setValuesToDefault; the user may
     * overwrite it freely, because nothing parses it.
     */
    private javax.swing.JTextField txtDate;
    private javax.swing.JTextField txtExaminer;
    private javax.swing.JTextField txtID;
    private javax.swing.JTextField txtName;
    
    /* The InputHandler manages the user input and runs the Prirovio-algorithm */
	private InputHandler m_inputManager;
    
	/* The PieChart object, containing the prirovio*/
	private JFreeChart m_pieChart;
	
	/* A manager for creating the pie chart */
	private PieChart m_chartManager;
    
	/* A manager for creating the advice text strings */
	private AdviceManager m_adviceManager;
	
	/* An array of numbers to define the sectors in the pie chart */
	double[] m_result;
	
	/* A list of strings used to store the advice */
	private List m_adviceStrings;

	/**
	 * True while the international font set is active. Every GetPieChart call receives it, so the
	 * chart's fonts follow the chosen language. initGUI sets it to true first, and
	 * setComponentFonts then overwrites it for "LATIN" or "INTER".
	 */
	private boolean mInternational;
	
    /**
     * The order matters: initComponents creates the widgets that initGUI styles and fills, and
     * only after that are the three managers created. During initGUI, nine of the ten spinners
     * still read "-", so getInputValues takes its invalid branch, which touches none of the
     * managers.
     */
    public GUI() {
        initComponents();
        initGUI();
        m_inputManager = new InputHandler();
        m_adviceManager  = new AdviceManager();
        m_chartManager = new PieChart();
        
        // Centres the window on the screen. pack() has already run, so getWidth and getHeight
        // return the real frame size. Example: a 1920x1080 screen and a 1100x700 frame give the
        // location (960-550, 540-350) = (410, 190).
        Toolkit toolkit =  Toolkit.getDefaultToolkit ();
        Dimension screenSize = toolkit.getScreenSize();
        this.setLocation((int)(screenSize.getWidth()/2) - this.getWidth()/2,(int)(screenSize.getHeight()/2)- this.getHeight()/2); 

    }
    
    /**
     * Creates every widget, sets the initial fonts and texts, wires each listener to its handler
     * method, and arranges the panels with GroupLayout. Most fonts and texts set here are replaced
     * afterwards by setFontToComponents and setComponentStrings.
     */
    private void initComponents() {

        pnlMenu = new JPanel();
        btnNew = new JButton();
        btnSave = new JButton();
        btnPrint = new JButton();
        btnAdvice = new JButton();
        btnHelp = new JButton();
        cmbLanguage = new JComboBox<>();
        btnClose = new JButton();
        pnlInfo = new JPanel();
        lblInformation = new JLabel();
        lblName = new JLabel();
        txtName = new JTextField();
        lblId = new JLabel();
        txtID = new JTextField();
        lblDate = new JLabel();
        txtDate = new JTextField();
        lblExaminer = new JLabel();
        txtExaminer = new JTextField();
        lblNotes = new JLabel();
        jScrollPane2 = new JScrollPane();
        pnlNotes = new JTextPane();
        btnToggle = new JToggleButton();
        pnlInput = new JPanel();
        lblCariesExperience = new JLabel();
        spiCariesExperience = new JSpinner();
        lblRelatedDiseases = new JLabel();
        spiRelatedDiseases = new JSpinner();
        lblDietContents = new JLabel();
        spiDietContents = new JSpinner();
        lblDietFrequency = new JLabel();
        spiDietFrequency = new JSpinner();
        lblPlaque = new JLabel();
        spiPlaque = new JSpinner();
        lblMutans = new JLabel();
        spiMutans = new JSpinner();
        lblFluoride = new JLabel();
        spiFluoride = new JSpinner();
        lblSaliva = new JLabel();
        spiSaliva = new JSpinner();
        lblBuffer = new JLabel();
        spiBuffer = new JSpinner();
        lblClinical = new JLabel();
        spiClinical = new JSpinner();
        lblCariesExperienceNumbers = new JLabel();
        lblRelatedDiseasesNumbers = new JLabel();
        lblDietContentsNumbers = new JLabel();
        lblDietFrequencyNumbers = new JLabel();
        lblPlaqueNumbers = new JLabel();
        lblMutansNumbers = new JLabel();
        lblFluorideNumbers = new JLabel();
        lblSalivaNumbers = new JLabel();
        lblBufferNumbers = new JLabel();
        lblClinicalNumbers = new JLabel();
        pnlView = new JPanel();
        pnlDescribe = new JPanel();

        // Closing the window with the title-bar button exits the JVM, whereas the menu's close
        // button only disposes the frame.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBackground(UIManager.getDefaults().getColor("Button.disabledShadow"));
        setForeground(new Color(255, 255, 255));
        setName("GUIFrame"); 
        // Every resize rebuilds the chart panel from the stored chart, so the chart is redrawn at
        // the new size. While no valid chart exists this does nothing.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        pnlMenu.setBackground(new Color(255, 255, 255));

        // Button fonts given here are overwritten with buttonFont by setFontToComponents, except
        // btnClose, which keeps its bold font because that method does not touch it.
        btnNew.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnNew.setLabel("New");
        btnNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        btnSave.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnSave.setText("Save");
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnPrint.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnPrint.setText("Print");
        btnPrint.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });

        btnAdvice.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnAdvice.setText("Advice");
        btnAdvice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAdviceActionPerformed(evt);
            }
        });

        btnHelp.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnHelp.setText("Help");
        btnHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        cmbLanguage.setFont(new Font("SansSerif", Font.PLAIN, 14)); 
        // The two display names are the only values that languageChanged recognises; adding a
        // language means adding a branch there and in setComboBoxLanguageToCorrectIndex.
        cmbLanguage.setModel(new DefaultComboBoxModel<>(new String[] { "日本語", "English" }));
        cmbLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                languageChanged(evt);
            }
        });

        // The "X" button has no text from the bundle, only a tooltip, so its label does not change
        // with the language.
        btnClose.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        btnClose.setText("X");
        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        // Menu row: the five action buttons sit on the left, and the gap before the language box
        // can grow up to Short.MAX_VALUE, which pushes the language box and the close button to
        // the right edge when the window widens.
        GroupLayout pnlMenuLayout = new GroupLayout(pnlMenu);
        pnlMenu.setLayout(pnlMenuLayout);
        pnlMenuLayout.setHorizontalGroup(
            pnlMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMenuLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnNew)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnSave)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnPrint)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnAdvice)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnHelp)
                .addPreferredGap(ComponentPlacement.RELATED, 562, Short.MAX_VALUE)
                .addComponent(cmbLanguage, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnClose)
                .addContainerGap())
        );
        // Vertically, the menu buttons share one baseline under a fixed 12 px top gap. The close
        // button is pinned to a height of 25 px.
        pnlMenuLayout.setVerticalGroup(
            pnlMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMenuLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(pnlMenuLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNew)
                    .addComponent(btnSave)
                    .addComponent(btnPrint)
                    .addComponent(btnAdvice)
                    .addComponent(btnHelp)
                    .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlInfo.setBackground(new Color(204, 204, 255));

        lblInformation.setFont(new Font("Tahoma", Font.BOLD, 14));

        lblInformation.setText("Information");
        lblName.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // setLabelFor ties each label to its field so that focus and accessibility tools treat
        // them as a pair.
        lblName.setLabelFor(txtName);
        lblName.setText("Name");
        lblName.setMaximumSize(new Dimension(50, 16));
        lblName.setMinimumSize(new Dimension(50, 16));

        // Key events in the name field and the notes pane are routed to handlers that currently do
        // nothing.
        txtName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtNameKeyTyped(evt);
            }
        });

        lblId.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        lblId.setText("Person nr.");
        lblId.setMaximumSize(new Dimension(50, 16));
        lblId.setMinimumSize(new Dimension(50, 16));

        lblDate.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        lblDate.setLabelFor(txtDate);
        lblDate.setText("Date");

        lblExaminer.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        lblExaminer.setLabelFor(txtExaminer);
        // Starting label text only; setComponentStrings replaces it with the bundle's "lblExText"
        // entry before the window is shown.
        lblExaminer.setText("Undersökare");

        lblNotes.setFont(new Font("Tahoma", Font.BOLD, 14));
        lblNotes.setText("Notes");

        pnlNotes.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlNotes.setFont(new Font("Tahoma", Font.PLAIN, 14)); 

        pnlNotes.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                pnlNotesKeyTyped(evt);
            }
        });

        // The notes pane scrolls inside jScrollPane2, and the layout gives that scroll pane all
        // the spare height of the info column.
        jScrollPane2.setViewportView(pnlNotes);

        // "<" marks the expanded state. btnToggleActionPerformed switches the arrow to ">" when
        // the column collapses.
        btnToggle.setText("<");
        btnToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnToggleActionPerformed(evt);
            }
        });

        // Info column, horizontally: the heading and the toggle share the top row, the four
        // label/field pairs form two aligned columns, and the notes label and scroll pane span the
        // full width.
        GroupLayout pnlInfoLayout = new GroupLayout(pnlInfo);
        pnlInfo.setLayout(pnlInfoLayout);
        pnlInfoLayout.setHorizontalGroup(
            pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlInfoLayout.createSequentialGroup()
                        .addComponent(lblInformation, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnToggle, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.LEADING, pnlInfoLayout.createSequentialGroup()
                        .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblName, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                            .addComponent(lblId, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                            .addComponent(lblDate, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                            .addComponent(lblExaminer, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(txtName, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                            .addComponent(txtID, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                            .addComponent(txtDate, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                            .addComponent(txtExaminer, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)))
                    .addComponent(lblNotes, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Info column, vertically: the label and field rows use fixed heights of 21 to 25 px, and
        // only the notes scroll pane stretches, from a preferred height of 340 px.
        pnlInfoLayout.setVerticalGroup(
            pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlInfoLayout.createSequentialGroup()
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInformation, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnToggle))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblId, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtID, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDate, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDate, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblExaminer, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtExaminer, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lblNotes, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This background is replaced with white in initGUI, as is pnlInfo's.
        pnlInput.setBackground(new Color(204, 204, 255));

        lblCariesExperience.setBackground(new Color(255, 255, 255));
        lblCariesExperience.setFont(new Font("Tahoma", Font.BOLD, 14));
        lblCariesExperience.setLabelFor(spiCariesExperience);
        lblCariesExperience.setText("Caries Experience");
        lblCariesExperience.setHorizontalTextPosition(JLabel.LEFT);

        spiCariesExperience.setFont(new Font("Tahoma", Font.PLAIN, 24)); 
        // The first list element, "-", is the spinner's initial value and means "no score". Scores
        // run from "0" to "3", and the range label beside the spinner shows the same bounds.
        spiCariesExperience.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiCariesExperience.setMaximumSize(new java.awt.Dimension(36, 36));
        spiCariesExperience.setMinimumSize(new java.awt.Dimension(36, 36));
        spiCariesExperience.setPreferredSize(new java.awt.Dimension(36, 36));

        // Like the other nine spinners, this one recomputes everything on each change through
        // getInputValues, including changes made in code by setValue.
        spiCariesExperience.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiCariesExperienceStateChanged(evt);
            }
        });
        lblRelatedDiseases.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblRelatedDiseases.setLabelFor(spiRelatedDiseases);
        lblRelatedDiseases.setText("Related diseases");

        spiRelatedDiseases.setFont(new Font("Tahoma", Font.PLAIN, 24)); 
        // Related diseases has only three real scores, "0" to "2", matching its "(0-2)" range
        // label; buffer capacity is the only other factor limited the same way.
        spiRelatedDiseases.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2"}));
        spiRelatedDiseases.setMaximumSize(new java.awt.Dimension(36, 36));
        spiRelatedDiseases.setMinimumSize(new java.awt.Dimension(36, 36));
        spiRelatedDiseases.setPreferredSize(new java.awt.Dimension(36, 36));

        spiRelatedDiseases.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiRelatedDiseasesStateChanged(evt);
            }
        });

        lblDietContents.setBackground(new Color(255, 255, 255));
        lblDietContents.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblDietContents.setLabelFor(spiDietContents);
        lblDietContents.setText("Diet, contents");

        spiDietContents.setFont(new Font("Tahoma", Font.PLAIN, 24));
        spiDietContents.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiDietContents.setMaximumSize(new java.awt.Dimension(36, 36));
        spiDietContents.setMinimumSize(new java.awt.Dimension(36, 36));
        spiDietContents.setPreferredSize(new java.awt.Dimension(36, 36));

        spiDietContents.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiDietContentsStateChanged(evt);
            }
        });

        lblDietFrequency.setFont(new Font("Tahoma", Font.BOLD, 14));
        lblDietFrequency.setLabelFor(spiDietFrequency);
        lblDietFrequency.setText("Diet, Frequency");

        spiDietFrequency.setFont(new Font("Tahoma", Font.PLAIN, 24));
        spiDietFrequency.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiDietFrequency.setMaximumSize(new java.awt.Dimension(36, 36));
        spiDietFrequency.setMinimumSize(new java.awt.Dimension(36, 36));
        spiDietFrequency.setPreferredSize(new java.awt.Dimension(36, 36));

        spiDietFrequency.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiDietFrequencyStateChanged(evt);
            }
        });
        lblPlaque.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblPlaque.setLabelFor(spiPlaque);
        lblPlaque.setText("Plaque amount");

        spiPlaque.setFont(new Font("Tahoma", Font.PLAIN, 24));
        spiPlaque.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiPlaque.setMaximumSize(new java.awt.Dimension(36, 36));
        spiPlaque.setMinimumSize(new java.awt.Dimension(36, 36));
        spiPlaque.setPreferredSize(new java.awt.Dimension(36, 36));

        spiPlaque.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiPlaqueStateChanged(evt);
            }
        });
        lblMutans.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblMutans.setLabelFor(spiMutans);
        lblMutans.setText("Mutans streptococci");
        // The mutans label has a wider preferred size than the other factor labels, and
        // setFontToComponents gives it the smaller bold font.
        lblMutans.setMaximumSize(new java.awt.Dimension(51, 36));
        lblMutans.setMinimumSize(new java.awt.Dimension(51, 36));
        lblMutans.setPreferredSize(new java.awt.Dimension(121, 17));

        spiMutans.setFont(new Font("Tahoma", Font.PLAIN, 24));
        spiMutans.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiMutans.setMaximumSize(new java.awt.Dimension(36, 36));
        spiMutans.setMinimumSize(new java.awt.Dimension(36, 36));
        spiMutans.setPreferredSize(new java.awt.Dimension(36, 36));

        spiMutans.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiMutansStateChanged(evt);
            }
        });
        lblFluoride.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblFluoride.setLabelFor(spiFluoride);
        lblFluoride.setText("Fluoride program");

        spiFluoride.setFont(new Font("Tahoma", Font.PLAIN, 24));
        spiFluoride.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiFluoride.setMaximumSize(new java.awt.Dimension(36, 36));
        spiFluoride.setMinimumSize(new java.awt.Dimension(36, 36));
        spiFluoride.setPreferredSize(new java.awt.Dimension(36, 36));

        spiFluoride.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiFluorideStateChanged(evt);
            }
        });
        lblSaliva.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblSaliva.setLabelFor(spiSaliva);
        lblSaliva.setText("Saliva secretion");

        spiSaliva.setFont(new Font("Tahoma", Font.PLAIN, 24));
        spiSaliva.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiSaliva.setMaximumSize(new java.awt.Dimension(36, 36));
        spiSaliva.setMinimumSize(new java.awt.Dimension(36, 36));
        spiSaliva.setPreferredSize(new java.awt.Dimension(36, 36));

        spiSaliva.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiSalivaStateChanged(evt);
            }
        });
        lblBuffer.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblBuffer.setLabelFor(spiBuffer);
        lblBuffer.setText("Buffer capacity");

        spiBuffer.setFont(new Font("Tahoma", Font.PLAIN, 24));
        spiBuffer.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2"}));
        spiBuffer.setMaximumSize(new java.awt.Dimension(36, 36));
        spiBuffer.setMinimumSize(new java.awt.Dimension(36, 36));
        spiBuffer.setPreferredSize(new java.awt.Dimension(36, 36));

        spiBuffer.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiBufferStateChanged(evt);
            }
        });
        lblClinical.setFont(new Font("Tahoma", Font.BOLD, 14));
        // Unlike the other factor labels, lblClinical has no setLabelFor link to its spinner.
        lblClinical.setText("Clincal Judgement");

        spiClinical.setFont(new Font("Tahoma", Font.PLAIN, 24));
        // The clinical spinner is the only one that does not start at "-": initGUI and
        // setValuesToDefault both set it to "1".
        spiClinical.setModel(new SpinnerListModel(new String[] {"-", "0", "1", "2", "3"}));
        spiClinical.setMaximumSize(new java.awt.Dimension(32, 36));

        spiClinical.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spiClinicalStateChanged(evt);
            }
        });
        // Each range label shows the allowed scores for its row; setComponentStrings later adds a
        // tooltip from the bundle to each one.
        lblCariesExperienceNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblCariesExperienceNumbers.setLabelFor(spiCariesExperience);
        lblCariesExperienceNumbers.setText("(0-3)");
        lblRelatedDiseasesNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblRelatedDiseasesNumbers.setLabelFor(spiRelatedDiseases);
        lblRelatedDiseasesNumbers.setText("(0-2)");
        lblDietContentsNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblDietContentsNumbers.setText("(0-3)");
        lblDietFrequencyNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblDietFrequencyNumbers.setText("(0-3)");
        lblPlaqueNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblPlaqueNumbers.setText("(0-3)");
        lblMutansNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblMutansNumbers.setText("(0-3)");
        lblFluorideNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblFluorideNumbers.setText("(0-3)");
        lblSalivaNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblSalivaNumbers.setText("(0-3)");
        lblBufferNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblBufferNumbers.setText("(0-2)");
        lblClinicalNumbers.setFont(new Font("Tahoma", Font.BOLD, 14)); 
        lblClinicalNumbers.setText("(0-3)");

        GroupLayout pnlInputLayout = new GroupLayout(pnlInput);
        pnlInput.setLayout(pnlInputLayout);
        // The input panel has three columns: factor labels aligned to the right, 36 px spinners,
        // and the range labels. A leading container gap that can grow pushes the whole block to
        // the panel's right edge.
        pnlInputLayout.setHorizontalGroup(
            pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlInputLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(lblClinical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblBuffer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblSaliva, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblFluoride, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblMutans, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblPlaque, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblDietFrequency, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblDietContents, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblRelatedDiseases, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblCariesExperience, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(spiDietFrequency, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiRelatedDiseases, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiMutans, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiFluoride, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiSaliva, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiCariesExperience, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiDietContents, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                    .addComponent(spiBuffer, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spiClinical, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spiPlaque, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(lblClinicalNumbers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblBufferNumbers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblSalivaNumbers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblFluorideNumbers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblMutansNumbers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblPlaqueNumbers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblDietFrequencyNumbers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblDietContentsNumbers))
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(lblCariesExperienceNumbers, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblRelatedDiseasesNumbers, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The input panel has one row per factor, each 36 px high, separated by gaps of 18 to 21
        // px. The last container gap absorbs any extra height, so the rows stay at the top.
        pnlInputLayout.setVerticalGroup(
            pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlInputLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(spiCariesExperience, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblCariesExperience, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lblCariesExperienceNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addGap(19, 19, 19)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spiRelatedDiseases, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRelatedDiseasesNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRelatedDiseases, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDietContentsNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblDietContents, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiDietContents, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDietFrequencyNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spiDietFrequency, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDietFrequency, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblPlaqueNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spiPlaque, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPlaque, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblMutansNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(spiMutans, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblMutans, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblFluorideNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblFluoride, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spiFluoride, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spiSaliva, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSalivaNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblSaliva, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblBufferNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spiBuffer, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblBuffer, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblClinicalNumbers, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spiClinical, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblClinical, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlView.setBackground(new Color(255, 255, 255));

        GroupLayout pnlViewLayout = new GroupLayout(pnlView);
        pnlView.setLayout(pnlViewLayout);
        // These 563x557 gaps only set pnlView's preferred size for the pack() at the end of this
        // method; initGUI then replaces the layout with BorderLayout.
        pnlViewLayout.setHorizontalGroup(
            pnlViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 563, Short.MAX_VALUE)
        );
        pnlViewLayout.setVerticalGroup(
            pnlViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 557, Short.MAX_VALUE)
        );

        pnlDescribe.setBackground(new Color(255, 255, 255));

        // The content pane has three bands: the menu across the top; a middle row of info column,
        // view and input column, where only the view widens; and the legend strip across the
        // bottom at a fixed 84 px height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlMenu, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(pnlInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(pnlDescribe, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1096, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlInput, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlDescribe, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
        );

        // pack() sizes the frame from the preferred sizes above, and the constructor's centring
        // depends on that size.
        pack();
    }

    /**
     * Disposes only this frame and does not call System.exit, unlike closing from the title bar.
     */
    private void btnCloseActionPerformed(ActionEvent evt) {
        this.dispose();
    }
    
    /**
     * Maps the selected display name to a language, a country and a font set. Fonts must be chosen
     * before setFontToComponents applies them, and setComponentStrings comes last because it also
     * reruns getInputValues, which builds the chart with the new mInternational value.
     */
    private void languageChanged(ActionEvent evt) {
    	String language = (String)cmbLanguage.getSelectedItem();
    	String lang = "";
    	String country ="";
    	if(language.equals("English"))
    	{
    		lang = "en";
    		country ="US";
    		setComponentFonts("LATIN");
    	}
    	else if(language.equals("日本語"))
    	{
    		lang="ja";
    		country="JP";
    		setComponentFonts("INTER");
    	}
    	setFontToComponents();
    	setComponentStrings(lang,country);
    }

    /**
     * All ten spinner handlers share this single path, so any change to one score recomputes the
     * whole chart, the advice and the button states.
     */
    private void spiCariesExperienceStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiRelatedDiseasesStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiDietContentsStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiDietFrequencyStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiPlaqueStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiMutansStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiFluorideStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiSalivaStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiBufferStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    private void spiClinicalStateChanged(ChangeEvent evt) {
    	getInputValues();
    }

    /**
     * A resize needs no recomputation; only the stored chart is re-wrapped in a new ChartPanel.
     */
    private void formComponentResized(ComponentEvent evt) {
    	updatePieChart();
    }

    /**
     * The New button clears every field and score and drops the current chart and advice.
     */
    private void btnNewActionPerformed(ActionEvent evt) {
    	setValuesToDefault();
    }

    /**
     * The button is enabled only after a valid run, because toggleOutputButtons ties the enabled
     * state to the input check.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
    	if(btnSave.isEnabled())
    		saveProject();
    }

    private void btnPrintActionPerformed(ActionEvent evt) {
    	if(btnPrint.isEnabled())
    		printProject();
    }

    private void btnAdviceActionPerformed(ActionEvent evt) {
    	if(btnAdvice.isEnabled())
    		showAdviceFrame();
    }

    private void btnHelpActionPerformed(ActionEvent evt) {
    	showHelpForm();
    }

    private void pnlNotesKeyTyped(KeyEvent evt) {

    }

    private void txtNameKeyTyped(KeyEvent evt) {

    }

    /**
     * A selected toggle collapses the info column: its children are hidden, the arrow becomes ">",
     * and the panel's preferred width drops to 60 px. The content layout gives pnlInfo exactly its
     * preferred width, so this width sets the column's size. Deselecting reverses every step and
     * restores a 300 px width.
     */
    private void btnToggleActionPerformed(ActionEvent evt) {
    	if (btnToggle.getModel().isSelected()) {
    		btnToggle.setText(">");
    		lblInformation.setVisible(false);
    		lblNotes.setVisible(false);
    		txtDate.setVisible(false);
    		txtExaminer.setVisible(false);
    		txtID.setVisible(false);
    		txtName.setVisible(false);
    		pnlNotes.setVisible(false);
    		// The current heights are kept, so only the widths change when the column collapses or
    		// expands.
    		pnlNotes.setPreferredSize(new Dimension(20, pnlNotes.getHeight()));
    		pnlInfo.setPreferredSize(new Dimension(60, pnlInfo.getHeight()));
    		lblName.setVisible(false);
    		lblDate.setVisible(false);
    		lblId.setVisible(false);
    		lblExaminer.setVisible(false);
    	} else {
    		btnToggle.setText("<");
    		lblInformation.setVisible(true);
    		lblNotes.setVisible(true);
    		txtDate.setVisible(true);
    		txtExaminer.setVisible(true);
    		txtID.setVisible(true);
    		txtName.setVisible(true);
    		pnlNotes.setVisible(true);
    		pnlNotes.setPreferredSize(new Dimension(290, pnlNotes.getHeight()));
    		pnlInfo.setPreferredSize(new Dimension(300, pnlInfo.getHeight()));
    		lblName.setVisible(true);
    		lblDate.setVisible(true);
    		lblId.setVisible(true);
    		lblExaminer.setVisible(true);
    	}
    }
    
    Color m_themeColor = new Color(100,130, 205);
    /**
     * A light blue used by initGUI for the matte dividers between the menu, info and input panels.
     */
    Color m_borderColor = new Color(212, 222, 255); 
    
    /* The feedback label and the labels for the legend color panels */
    JLabel lblFeedback = new JLabel();
    /**
     * The texts and tooltips of these legend labels come from the bundle in setComponentStrings,
     * and their font comes from setFontToComponents.
     */
    JLabel lblLegChance = new JLabel();
    JLabel lblLegCircum = new JLabel();
    JLabel lblLegSuspect = new JLabel();
    JLabel lblLegBact = new JLabel();
    JLabel lblLegDiet = new JLabel(); 
    
    /* Each legend label has one corresponding color panel above it, both inside a surrounding panel */
    JPanel pnlLegChance = new JPanel();
    /**
     * Each pnlLeg* panel stacks one gph* colour square above its label. The colour squares share
     * their tooltips with the labels.
     */
    JPanel pnlLegCircum = new JPanel();
    JPanel pnlLegSuspect = new JPanel();
    JPanel pnlLegBact = new JPanel();
    JPanel pnlLegDiet = new JPanel();
    JPanel gphLegChance = new JPanel();
    JPanel gphLegCircum = new JPanel();
    JPanel gphLegSuspect = new JPanel();
    JPanel gphLegBact = new JPanel();
    JPanel gphLegDiet = new JPanel();
  
    /**
     * These five fonts are chosen by setComponentFonts and applied by setFontToComponents.
     * plainFont is also read by createLegend and passed to PrinterPromptDialog.
     */
    Font plainFont;
    Font boldFont;
    Font feedbackFont;
    Font buttonFont;
    Font boldSmallFont;
    
    /**
     * Runs once from the constructor, after initComponents. It restyles the panels, sets the
     * defaults, picks the locale and fonts, loads the texts, builds the legend and applies the
     * fonts. createLegend must come after the font choice, because it reads plainFont.
     */
    private void initGUI(){  
    	mInternational=true;
    	
    	// Tooltips stay visible until the mouse leaves, so that long explanations can be read in
    	// full.
    	ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		
		// These UIManager entries are global, so every tooltip in the application gets a pale
		// yellow background and a 14 pt SansSerif font.
		Color color = new Color(0xFF, 0xFF, 0xE6);
		UIManager.put("ToolTip.background", color);
		UIManager.put("ToolTip.font", new FontUIResource("SansSerif", Font.PLAIN, 14));

    	
		getContentPane().setBackground(Color.white);
		
    	// The matte borders draw a 4 px line under the menu, a 2 px line on the right of the info
    	// column and a 2 px line on the left of the input column.
    	pnlMenu.setBorder(BorderFactory.createMatteBorder(
    	        0, 0, 4, 0, m_borderColor));
    	pnlInfo.setBorder(BorderFactory.createMatteBorder(
    	        0, 0, 0, 2, m_borderColor));
    	pnlInput.setBorder(BorderFactory.createMatteBorder(
    	        0, 2, 0, 0, m_borderColor));
    	
    	pnlInfo.setBackground(Color.white);
    	pnlInput.setBackground(Color.white);
    	    	
    	// The date field starts with today's date, formatted by getFormattedTimeString.
    	txtDate.setText(getFormattedTimeString());
        // Setting the clinical spinner fires its listener. The other nine spinners still read "-",
        // so the input counts nine missing values and the feedback path runs.
        spiClinical.setValue("1");
        
        // The output buttons start disabled; only a valid input run enables them.
        btnSave.setEnabled(false);
        btnPrint.setEnabled(false);
        btnAdvice.setEnabled(false);
        
        // With BorderLayout, whatever is added at CENTER (chart panel or feedback label) fills the
        // whole view.
        pnlView.setLayout(new BorderLayout());
                
        // If the locale setup or any bundle lookup throws, the catch sets the locale, the combo
        // box and the fonts for Japanese, but does not call setComponentStrings again.
        try{
        	setDefaultLocaleAtInit();
            String lang = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            
        	// Only Japanese uses the international font set; every other supported language gets
        	// the Latin set.
        	if(lang.equals("ja"))
        		setComponentFonts("INTER");
        	else
        		setComponentFonts("LATIN");        	                      
            setComboBoxLanguageToCorrectIndex(lang);
            // The country is passed through unchanged; for example en_GB becomes the default
            // locale "en"/"GB", and ResourceBundle then falls back to the closest bundle it finds.
            setComponentStrings(lang,country);
        }catch(Exception e)
        {
               System.out.println(e.toString());
               Locale.setDefault(new Locale("ja", "JP"));
               String lang = "ja";
               setComboBoxLanguageToCorrectIndex(lang);
               setComponentFonts("INTER");       
        }
        
        try{
        	// The icon is loaded from the class's own package. Any exception, such as a missing
        	// resource, is swallowed, and the frame keeps its default icon.
        	ImageIcon icon = new ImageIcon(getClass().getResource("icon.png"));
        	Image img = icon.getImage();

        	this.setIconImage(img);
        
        } catch (Exception e){}
        
        /* Set up the legend panel */
        createLegend();

        // The feedback label is sized to the view and centred in both directions. Its 400 px
        // maximum width limits how wide it asks to be.
        lblFeedback.setFont(feedbackFont);
        lblFeedback.setSize (new Dimension (pnlView.getWidth(), pnlView.getHeight()));
        lblFeedback.setMaximumSize(new Dimension (400, 100));
        lblFeedback.setMinimumSize(new Dimension (50, 100));
        
        lblFeedback.setHorizontalAlignment (JLabel.CENTER);
        lblFeedback.setVerticalAlignment (JLabel.CENTER);
        // A final pass sets every label and button to the chosen fonts, including the legend
        // labels that createLegend has just created.
        setFontToComponents();
    }

    /**
     * Keeps the JVM default locale if its language is Japanese or English, and otherwise replaces
     * it with ja_JP. Example: a de_DE machine ends up with ja_JP, while en_GB stays en_GB.
     */
    private void setDefaultLocaleAtInit()
    {
    	 boolean localeIsSupported = false;
         Locale locale = Locale.getDefault();
         String lang = locale.getLanguage();
         String[] supportedLocales = {"ja", "en"};
         for(String str : supportedLocales)
         {
        	 if(lang.equals(str))
        		 localeIsSupported = true;
         }
         /* Fall back to Japanese if the locale is not supported */
         if (localeIsSupported==true)
         	Locale.setDefault(locale);
         else
         	Locale.setDefault(new Locale("ja", "JP"));
    }
       
    /* Reset the GUI */
    private void setValuesToDefault()
    {
        // Each setValue that changes a value fires that spinner's listener and so reruns
        // getInputValues. Once more than three spinners read "-", those runs take the invalid
        // branch.
        spiCariesExperience.setValue("-");
        spiBuffer.setValue("-");
        // Clinical judgement resets to "1" rather than "-", the same default that initGUI sets.
        spiClinical.setValue("1");
        spiDietContents.setValue("-");
        spiDietFrequency.setValue("-");
        spiFluoride.setValue("-");
        spiMutans.setValue("-");
        spiPlaque.setValue("-");
        spiRelatedDiseases.setValue("-");
        spiSaliva.setValue("-");
        
        txtName.setText("");
        txtDate.setText(getFormattedTimeString());
        txtID.setText("");
        txtExaminer.setText("");
        pnlNotes.setText("");

        // The buttons are disabled directly here as well, not only through the listener path.
        btnAdvice.setEnabled(false);
        btnPrint.setEnabled(false);
        btnSave.setEnabled(false);
        
        // Clears the chart, then paints the empty view immediately through getGraphics instead of
        // waiting for a repaint.
        if(pnlView.getComponentCount() > 0)
            {
                pnlView.removeAll();              
                Graphics g = pnlView.getGraphics();
                pnlView.update(g);               
                g.dispose();
            }
        
        // writeFeedbackString then puts the localised feedback label into the emptied view.
        writeFeedbackString();
        // Clearing the chart stops a later resize from drawing the old chart again, and clearing
        // the advice list stops the Advice window from showing stale text.
        m_pieChart = null;
        m_adviceStrings = null;
    }

    /**
     * Any language other than "en" selects index 0, Japanese, which matches the Japanese fallback
     * in setDefaultLocaleAtInit.
     */
    private void setComboBoxLanguageToCorrectIndex(String lang)
    {
    	if(lang.equals("en"))
    		cmbLanguage.setSelectedIndex(1);
    	else
    		cmbLanguage.setSelectedIndex(0);
    }
    
    /**
     * The parameter holds a script group, "LATIN" or "INTER". "LATIN" selects
     * Tahoma and clears mInternational; "INTER" selects SansSerif in larger sizes and sets it. Any
     * other value picks a mixed set and leaves mInternational as it was.
     */
    private void setComponentFonts(String script){
    	// A null script throws on equals and ends up in the catch, which picks the larger
    	// SansSerif set and leaves mInternational unchanged.
    	try{    		
    		if(script.equals("LATIN"))
    		{
    			mInternational=false;
    			plainFont = new Font("Tahoma", Font.PLAIN, 14);
    			boldFont = new Font("Tahoma", Font.BOLD, 14);   			
    			feedbackFont = new Font("Tahoma", Font.PLAIN, 16);
    			buttonFont = new Font("Tahoma", Font.PLAIN, 14);
    			boldSmallFont = new Font("Tahoma", Font.BOLD, 14);
    		}
    		else if(script.equals("INTER"))
    		{
    			mInternational=true;
    			// The international set is one size step larger than the Latin set for plain, bold
    			// and feedback text (16/16/18 against 14/14/16), while the button and small-bold
    			// sizes stay at 14.
    			plainFont = new Font("SansSerif", Font.PLAIN, 16);
    			boldFont = new Font("SansSerif", Font.BOLD, 16);
    			feedbackFont = new Font("SansSerif", Font.PLAIN, 18);
    			buttonFont = new Font("SansSerif", Font.PLAIN, 14);
    			boldSmallFont = new Font("SansSerif", Font.BOLD, 14);
    		}
    		else
    		{
    			// A mixed set: SansSerif for body text and Tahoma for buttons and small bold
    			// labels, at the Latin sizes.
    			plainFont = new Font("SansSerif", Font.PLAIN, 14);
    			boldFont = new Font("SansSerif", Font.BOLD, 14);
    			feedbackFont = new Font("SansSerif", Font.PLAIN, 16);
    			buttonFont = new Font("Tahoma", Font.PLAIN, 14);
    			boldSmallFont = new Font("Tahoma", Font.BOLD, 14);
    		}
    	}catch(Exception e) { 

    		plainFont = new Font("SansSerif", Font.PLAIN, 16);
			boldFont = new Font("SansSerif", Font.BOLD, 16);
			feedbackFont = new Font("SansSerif", Font.PLAIN, 18);
			buttonFont = new Font("SansSerif", Font.PLAIN,14);
			boldSmallFont = new Font("SansSerif", Font.BOLD, 16);
			if(DEBUG)
    			System.out.println(e.toString()); 
    	}
      
    }
    
    /* Sets the default locale and loads all component strings from the resource bundle */
    private void setComponentStrings(String language, String country){
        // Setting the JVM default locale here makes every later getBundle call without a locale
        // argument, in writeFeedbackString and saveScreenToFile, use the same language.
        Locale.setDefault(new Locale(language, country));
    	// A missing key in the bundle makes getString throw MissingResourceException. That
    	// exception propagates to the caller, where only the initGUI path catches it.
    	ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
    	
    	
    	
            // Every visible text and tooltip is reloaded, so the same set of keys must exist in
            // each language's bundle.
            this.setTitle(bundle.getString("programTitle"));
            lblInformation.setText(bundle.getString("lblinformationText"));
            lblName.setText(bundle.getString("lblNameText"));
            lblId.setText(bundle.getString("lblCivicNText"));
            lblDate.setText(bundle.getString("lblDateText"));
            lblExaminer.setText(bundle.getString("lblExText"));
            lblNotes.setText(bundle.getString("lblNotesText"));
            btnNew.setText(bundle.getString("btnNewText"));
            btnSave.setText(bundle.getString("btnSaveText"));
            btnPrint.setText(bundle.getString("btnPrintText"));
            btnAdvice.setText(bundle.getString("btnAdviceText"));
            btnAdvice.setToolTipText(bundle.getString("btnAdviceToolTipText"));
            btnHelp.setText(bundle.getString("btnHelpText"));
            btnClose.setToolTipText(bundle.getString("btnCloseHint"));
            lblCariesExperience.setText(bundle.getString("lblCariesExperienceText"));
            lblCariesExperience.setToolTipText(bundle.getString("lblCariesExToolTipText"));
            lblCariesExperienceNumbers.setToolTipText(bundle.getString("toolCariesExpToolTipText"));
            lblRelatedDiseases.setText(bundle.getString("lblRelDiseasesText"));
            lblRelatedDiseases.setToolTipText(bundle.getString("lblRelDiseasesToolTipText"));
            lblRelatedDiseasesNumbers.setToolTipText(bundle.getString("toolDiseasesToolTipText"));
            lblDietContents.setText(bundle.getString("lblDietCText"));
            lblDietContents.setToolTipText(bundle.getString("lblDietCToolTipText"));
            lblDietContentsNumbers.setToolTipText(bundle.getString("toolDietCToolTipText"));
            lblDietFrequency.setText(bundle.getString("lblDietFrText"));
            lblDietFrequency.setToolTipText(bundle.getString("lblDietFrToolTipText"));
            lblDietFrequencyNumbers.setToolTipText(bundle.getString("toolDietFToolTipText"));
            lblPlaque.setText(bundle.getString("lblplaqueText"));
            lblPlaque.setToolTipText(bundle.getString("lblplaqueToolTipText"));
            lblPlaqueNumbers.setToolTipText(bundle.getString("toolPlaqueToolTipText"));
            lblMutans.setText(bundle.getString("lblMutansText"));
            lblMutans.setToolTipText(bundle.getString("lblMutansToolTipText"));
            lblMutansNumbers.setToolTipText(bundle.getString("toolMutansToolTipText"));
            lblFluoride.setText(bundle.getString("lblFlourText"));
            lblFluoride.setToolTipText(bundle.getString("lblFlourToolTipText"));
            lblFluorideNumbers.setToolTipText(bundle.getString("toolFlourToolTipText"));
            lblSaliva.setText(bundle.getString("lblSalivaText"));
            lblSaliva.setToolTipText(bundle.getString("lblSalivaToolTipText"));
            lblSalivaNumbers.setToolTipText(bundle.getString("toolSalivaToolTipText"));
            lblBuffer.setText(bundle.getString("lblBufferText"));
            lblBuffer.setToolTipText(bundle.getString("lblBufferToolTipText"));
            lblBufferNumbers.setToolTipText(bundle.getString("toolBufferToolTipText"));
            lblClinical.setText(bundle.getString("lblClinicalText"));
            lblClinical.setToolTipText(bundle.getString("lblClinicalToolTipText"));
            lblClinicalNumbers.setToolTipText(bundle.getString("toolClinToolTipText"));
            lblLegChance.setText(bundle.getString("lblLegendChance"));
            lblLegCircum.setText(bundle.getString("lblLegendCircum"));
            lblLegSuspect.setText(bundle.getString("lblLegendSuscept"));
            lblLegBact.setText(bundle.getString("lblLegendBact"));
            lblLegDiet.setText(bundle.getString("lblLegendDiet"));
            lblLegChance.setToolTipText(bundle.getString("toolLegendChance"));
            lblLegCircum.setToolTipText(bundle.getString("toolLegendCircum"));
            lblLegSuspect.setToolTipText(bundle.getString("toolLegendSuscept"));
            lblLegBact.setToolTipText(bundle.getString("toolLegendBact"));
            lblLegDiet.setToolTipText(bundle.getString("toolLegendDiet"));
            // The colour squares get the same tooltip as their labels, so hovering over either
            // part of a legend entry explains it.
            gphLegChance.setToolTipText(bundle.getString("toolLegendChance"));
            gphLegCircum.setToolTipText(bundle.getString("toolLegendCircum"));
            gphLegSuspect.setToolTipText(bundle.getString("toolLegendSuscept"));
            gphLegBact.setToolTipText(bundle.getString("toolLegendBact"));
            gphLegDiet.setToolTipText(bundle.getString("toolLegendDiet"));
            btnToggle.setToolTipText(bundle.getString("toolBtnToggle"));

            // Rerunning the computation refreshes the localised feedback text or rebuilds the
            // chart with the current mInternational value.
            getInputValues();
    }

    /**
     * Builds five legend entries, each a fixed 28 px colour square with a label below it in its
     * own GridBag panel, and adds them to pnlDescribe. One GridBagLayout and one constraints
     * object are shared by all five panels.
     */
    private void createLegend(){
        Color backgroundColor = Color.WHITE;
        if (DEBUG) backgroundColor = Color.CYAN;

        // Each border colour is a darker shade of its square's fill colour, giving every square a
        // dark 4 px rounded outline.
        Color bColorCTA     = new Color(0, 102, 0);      //dark green
        Color bColorCircum  = new Color(102, 102, 0);    //dark yellow
        Color bColorSuspect = new Color(0, 102, 102);    //dark cyan
        Color bColorBact    = new Color(102, 0, 0);      //dark red
        Color bColorDiet    = new Color(0, 0, 102);      // dark blue

        // A 4 px gap separates each square from its label, and 10 px of padding on each side
        // spaces the five entries apart.
        EmptyBorder emptyBorder = new EmptyBorder(4, 0, 0, 0);
        EmptyBorder pnlEmptyBorder = new EmptyBorder(0, 10, 0, 10);
        // The legend font is read at call time; later language changes reach these labels through
        // setFontToComponents, not through this method.
        Font lgndFont = plainFont;
        // Setting the size, preferred, minimum and maximum sizes to the same 28x28 stops the
        // GridBag layout from stretching or shrinking the squares.
        Dimension dim = new Dimension (28, 28);
        Dimension pnlDim = new Dimension(100, pnlDescribe.getHeight());

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTH;
        // REMAINDER ends the row after each component, so the square and the label stack
        // vertically in every legend panel.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx = 1;
        c.weighty = 1;

        /* Panel 1 - CTA */
        pnlLegChance.setLayout (gridbag);
        pnlLegChance.setBorder (pnlEmptyBorder);
        pnlLegChance.setBackground (backgroundColor);
        // The fill colours are green, yellow, cyan, red and blue, in this order of legend entries.
        gphLegChance.setBackground(Color.GREEN);
        gphLegChance.setSize (dim);
        gphLegChance.setPreferredSize(dim);
        gphLegChance.setMaximumSize (dim);
        gphLegChance.setMinimumSize (dim);
        gphLegChance.setBorder (new LineBorder (bColorCTA, 4, true));
        lblLegChance.setFont (lgndFont);
        lblLegChance.setBorder (emptyBorder);

        gridbag.setConstraints (pnlLegChance, c);
        gridbag.setConstraints (gphLegChance, c);
        gridbag.setConstraints (lblLegChance, c);

        pnlLegChance.add (gphLegChance);
        pnlLegChance.add (lblLegChance);

        /* Panel 2 - Circ */
        pnlLegCircum.setLayout (gridbag);
        pnlLegCircum.setBorder (pnlEmptyBorder);
        pnlLegCircum.setBackground (backgroundColor);
        gphLegCircum.setBackground(Color.YELLOW);
        gphLegCircum.setSize (dim);
        gphLegCircum.setPreferredSize(dim);
        gphLegCircum.setMaximumSize (dim);
        gphLegCircum.setMinimumSize (dim);
        gphLegCircum.setBorder (new LineBorder (bColorCircum, 4, true));
        lblLegCircum.setFont (lgndFont);
        lblLegCircum.setBorder (emptyBorder);

        gridbag.setConstraints (pnlLegCircum, c);
        gridbag.setConstraints (gphLegCircum, c);
        gridbag.setConstraints (lblLegCircum, c);

        pnlLegCircum.add (gphLegCircum);
        pnlLegCircum.add (lblLegCircum);

        /* Panel 3 - Suspect */
        pnlLegSuspect.setLayout (gridbag);
        pnlLegSuspect.setBorder (pnlEmptyBorder);
        pnlLegSuspect.setBackground (backgroundColor);
        gphLegSuspect.setBackground(Color.CYAN);
        gphLegSuspect.setSize (dim);
        gphLegSuspect.setPreferredSize(dim);
        gphLegSuspect.setMaximumSize (dim);
        gphLegSuspect.setMinimumSize (dim);
        gphLegSuspect.setBorder (new LineBorder (bColorSuspect, 4, true));
        lblLegSuspect.setFont (lgndFont);
        lblLegSuspect.setBorder (emptyBorder);

        gridbag.setConstraints (pnlLegSuspect, c);
        gridbag.setConstraints (gphLegSuspect, c);
        gridbag.setConstraints (lblLegSuspect, c);

        pnlLegSuspect.add (gphLegSuspect);
        pnlLegSuspect.add (lblLegSuspect);

        /* Panel 4 - Bact */
        pnlLegBact.setLayout (gridbag);
        pnlLegBact.setBorder (pnlEmptyBorder);
        pnlLegBact.setBackground (backgroundColor);
        gphLegBact.setBackground(Color.RED);
        gphLegBact.setSize (dim);
        gphLegBact.setPreferredSize(dim);
        gphLegBact.setMaximumSize (dim);
        gphLegBact.setMinimumSize (dim);
        gphLegBact.setBorder (new LineBorder (bColorBact, 4, true));
        lblLegBact.setFont (lgndFont);
        lblLegBact.setBorder (emptyBorder);

        gridbag.setConstraints (pnlLegBact, c);
        gridbag.setConstraints (gphLegBact, c);
        gridbag.setConstraints (lblLegBact, c);

        pnlLegBact.add (gphLegBact);
        pnlLegBact.add (lblLegBact);

        /* Panel 5 - Diet */
        pnlLegDiet.setLayout (gridbag);
        pnlLegDiet.setBorder (pnlEmptyBorder);
        pnlLegDiet.setBackground (backgroundColor);
        gphLegDiet.setBackground(Color.BLUE);
        gphLegDiet.setSize (dim);
        gphLegDiet.setPreferredSize(dim);
        gphLegDiet.setMaximumSize (dim);
        gphLegDiet.setMinimumSize (dim);
        gphLegDiet.setBorder (new LineBorder (bColorDiet, 4, true));
        lblLegDiet.setFont (lgndFont);
        lblLegDiet.setBorder (emptyBorder);

        gridbag.setConstraints (pnlLegDiet, c);
        gridbag.setConstraints (gphLegDiet, c);
        gridbag.setConstraints (lblLegDiet, c);

        pnlLegDiet.add (gphLegDiet);
        pnlLegDiet.add (lblLegDiet);

        // pnlDescribe keeps JPanel's default FlowLayout, which lines the five entries up in one
        // centred row.
        pnlDescribe.add (pnlLegChance);
        pnlDescribe.add (pnlLegCircum);
        pnlDescribe.add (pnlLegSuspect);
        pnlDescribe.add (pnlLegBact);
        pnlDescribe.add (pnlLegDiet);
    }

    /**
     * This runs on every spinner change and every language change. A valid input runs the
     * algorithm, builds a new PieChart manager and chart, redraws it, and recomputes advice from
     * m_result[0] and the raw inputs. An invalid input shows the feedback text and drops the chart,
     * so a resize does not draw it again; it keeps the previous m_result.
     */
    private void getInputValues ()
    {
    	// The order of the array is caries, diseases, diet contents, diet frequency, plaque,
    	// mutans, fluoride, saliva, buffer and clinical; the algorithm and the advice both receive
    	// it in this order.
    	String[] inputValues = getSpinnerValuesAsStrings();

    	// Example: three "-" values out of ten is still valid and runs the algorithm, while a
    	// fourth "-" switches to the feedback path.
    	if(validateAndCountInput(inputValues))
    	{
    		// m_result holds the numbers that define the chart's sectors; its first element is
    		// also the value passed on to the advice step.
    		m_result = m_inputManager.RunAlgorithm(inputValues);
    		m_inputManager.initDoubles();
    		// A fresh PieChart manager is created on every valid run, and saveProject and
    		// printProject later reuse this instance with the same m_result.
    		m_chartManager = new PieChart();
    		// The screen chart uses false for its three option flags. Save and print request
    		// versions with the first and third flags set, and print passes its colour choice as
    		// the second flag.
    		m_pieChart = m_chartManager.GetPieChart(m_result,false,false,false,mInternational);
    		updatePieChart();
    		// The advice list is replaced only on a valid run, and it is what the Advice window
    		// shows.
    		m_adviceStrings = m_adviceManager.getAdvice(m_result[0],inputValues);
    	}
    	else
    	{
    		writeFeedbackString();
    		m_pieChart = null;
    	}

    	// The buttons are updated in both branches, so they always match the current spinner
    	// values.
    	toggleOutputButtons();
    }

	/**
	 * Print, Advice and Save are enabled exactly when a prirovio can be drawn. They are disabled
	 * again as soon as too many values are missing, so m_result and m_adviceStrings are only used
	 * after a valid run.
	 */
	private void toggleOutputButtons() {
		boolean toggle = false;
		// This check reads the spinners again and applies the same more-than-three-missing rule as
		// validateAndCountInput, so the buttons and the chart agree.
		if(getIsPrirovioVisible())
		{
			toggle = true;
		}
		else toggle = false;
		
		btnPrint.setEnabled(toggle);
		btnAdvice.setEnabled(toggle);
		btnSave.setEnabled(toggle);
	}
    
    /**
     * At least seven of the ten scores must be present; any value of the count above three rejects
     * the input.
     */
    private boolean validateAndCountInput(String[] inputValues) {
    	 if (countNumberOfMissingStrings(inputValues) > 3 )
         {
    		 return false; 
         }
    	return true;
	}

	/* Counts the number of missing values ("-" or empty) */
	private int countNumberOfMissingStrings(String[] inputValues)
	{

		// Both "-" and the empty string count as missing. The spinner lists offer only "-" in that
		// role, but the check also accepts the empty string.
		int missing = 0;
		for (int i = 0; i < inputValues.length; i++) 
        {
            if ("".equals(inputValues[i]) || "-".equals(inputValues[i])) 
                missing++;
        }
		return missing;
	}
	 /* Check is calculating and painting can be done */
    private boolean getIsPrirovioVisible()
	{
		// This check reads the current spinners instead of trusting the last getInputValues
		// result.
		String[] inputValues = getSpinnerValuesAsStrings();
		if (countNumberOfMissingStrings(inputValues) > 3 )
        {
            return false;
        }
		return true;
	}
    
    /* Shows the feedback label in the view panel when the input is incomplete */
    private void writeFeedbackString()
    {
    	// The bundle is loaded in the current default locale, so the feedback text follows the
    	// last language that setComponentStrings applied.
    	ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
    	lblFeedback.setText(bundle.getString("lblFeedback"));
    	lblFeedback.setSize(new Dimension (pnlView.getWidth(), pnlView.getHeight()));
    	// The chart panel, if there is one, is removed first, so the view never holds both the
    	// chart and the feedback label.
    	if (pnlView.getComponentCount() > 0)
    		pnlView.removeAll();

    	pnlView.add (lblFeedback, BorderLayout.CENTER);
    	// Paints the view at once through getGraphics, so the feedback appears without waiting for
    	// the next repaint.
    	Graphics g = pnlView.getGraphics();
    	pnlView.update(g);
    	g.dispose();
    }

    /* This method gets all the input values and stores them in a string array */
    private String[] getSpinnerValuesAsStrings()
    {
        // getValue returns the list element itself, so toString yields exactly one of the model
        // strings, such as "-" or "2".
        String caries = spiCariesExperience.getValue().toString();
        String disease = spiRelatedDiseases.getValue().toString();
        String dietC = spiDietContents.getValue().toString();
        String dietF = spiDietFrequency.getValue().toString();
        String plaque = spiPlaque.getValue().toString();
        String mutans = spiMutans.getValue().toString();
        String fluoride = spiFluoride.getValue().toString();
        String saliva = spiSaliva.getValue().toString();
        String buffer = spiBuffer.getValue().toString();
        String clin = spiClinical.getValue().toString();

        String[] inputValues = {caries, disease, dietC, dietF, plaque, mutans, fluoride, saliva, buffer, clin};
        return inputValues;
    }

    /* This method changes the information shown in the pie chart  (prirovio) */
    private void updatePieChart()
    {                         
        // With no chart (invalid input or after New), the view is left unchanged, so the feedback
        // label stays in place.
        if(m_pieChart != null)
        {
            if(pnlView.getComponentCount() > 0)
            {
                pnlView.removeAll();
            }
            // A new ChartPanel wraps the same chart object each time, and the second argument
            // turns on the panel's off-screen buffer.
            ChartPanel chartPanel = new ChartPanel(m_pieChart, true);
            chartPanel.setBackground(Color.WHITE);
            pnlView.add(chartPanel, BorderLayout.CENTER);

            // The label distributor is replaced on the chart's PiePlot each time the chart is
            // shown, so the stored chart carries the new distributor into later saves of the same
            // object.
            PiePlot plot = (PiePlot) m_pieChart.getPlot();
            plot.getLabelDistributor().distributeLabels(100, chartPanel.getHeight());      
            PieLabelDistributor lblDist = new PieLabelDistributor(10);
            plot.setLabelDistributor(lblDist);
           
            // Validating the parent lays out the newly added chart panel right away, since
            // removeAll and add alone do not trigger a new layout.
            chartPanel.getParent().validate();
        }  
    }

    /**
     * Produces a four-digit year, a two-digit month and a two-digit day joined by hyphens,
     * followed by a trailing space. If formatting throws, the field simply receives no text.
     */
    private String getFormattedTimeString()
    {
        String now = "";
        try
        {
            DateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd ");
            Date date = new Date();
            now = formatter.format(date);
        }
        catch (Exception e)
        {
        }
        return now;
    }

    /**
     * The Advice window shows the list from the last valid run; the button is enabled only in that
     * state, so the list has been set.
     */
    private void showAdviceFrame()
    {
        AdviceForm adviceForm = new AdviceForm();
        adviceForm.writeAdviceStrings(m_adviceStrings);
        adviceForm.setLocationRelativeTo(this.getContentPane());
        adviceForm.setVisible(true);
    }

    /**
     * A new help window is created each time and centred over the content pane.
     */
    private void showHelpForm()
    {
        HelpForm helpForm = new HelpForm();
        helpForm.setLocationRelativeTo(this.getContentPane());
        helpForm.setVisible(true);
    }

    private void saveProject()
    {
    	if(btnSave.isEnabled())
    	{
    		String[] info = {txtName.getText(), txtID.getText(),
			    txtDate.getText(), txtExaminer.getText(),
			    pnlNotes.getText()};
    		String[] values = getSpinnerValuesAsStrings();
    		JFreeChart chart = m_chartManager.GetPieChart(m_result,true,false,true,mInternational);
    		chart.getLegend().setBorder(0, 0, 0, 0);
    		try
    		{
    			// The suggested file name is placed in the chooser's starting directory.
    			File file = new java.io.File("NewPrirovio.png");  
    			// The filter only narrows what the chooser lists; a name without ".png" is written
    			// at exactly the chosen path, with no extension added.
    			FileFilter filter = new PNGFileFilter();
    			String path = "";
    			JFileChooser chooser = new JFileChooser();
    			chooser.setFileFilter(filter);
    			chooser.setSelectedFile(file);
    			// Cancelling or closing the dialog writes nothing. A failed write is shown to the
    			// user by saveScreenToFile; any other exception is printed and otherwise ignored.
    			int option = chooser.showSaveDialog(this.getContentPane());
    			// Only the Approve option writes a file; Cancel and closing the dialog leave the
    			// disk untouched.
    			if (option == JFileChooser.APPROVE_OPTION)
    			{
    		      path = chooser.getSelectedFile().toString();
    		      saveScreenToFile(path);
    		    }
    		    else
    		      file = null;
    		}
            catch (Exception e){e.printStackTrace();}
    	}       
    }
    
    /**
     * Directories are always accepted so that the user can navigate through them. File names match
     * case-insensitively, so "Chart.PNG" passes as well as "chart.png".
     */
    class PNGFileFilter extends FileFilter {

        public boolean accept(File f) {
            return f.isDirectory() || f.getName().toLowerCase().endsWith(".png");
        }
        
        public String getDescription() {
            return ".png";
        }
    }

    /**
     * The whole window is painted into an offscreen image of the frame's current size, so the file
     * shows exactly what is visible, including the menu bar and the legend. An IOException is
     * printed and shown to the user, and no file is guaranteed to exist.
     */
    private void saveScreenToFile(String _path)
    {
    	// The window ancestor of the content pane is this frame itself, so the image covers the
    	// whole window, including the menu row and the legend.
    	JFrame win = (JFrame)SwingUtilities.
			  getWindowAncestor(this.getContentPane());
    	Dimension size = win.getSize();
    	// createImage on a displayed frame returns a BufferedImage of its current size. The Save
    	// button is reachable only while the frame is shown, so the frame is displayed at this
    	// point.
    	BufferedImage image =
			  (BufferedImage)win.createImage(size.width, size.height);
    	Graphics g = image.getGraphics();
    	// paint draws the frame and all of its children into the image's graphics, the same way
    	// they appear on screen.
    	win.paint(g);
    	g.dispose();
    	try{ImageIO.write(image,"png",new File(_path));}
    	catch(IOException e){
    		e.printStackTrace();
    		ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
    		JOptionPane.showMessageDialog(win, bundle.getString("strSaveError") + "\n" + _path,
    				bundle.getString("btnSaveText"), JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    /**
     * A modal prompt blocks until the user chooses. An answer of 0 or less prints nothing, 1
     * selects a black-and-white chart, and any other positive answer selects colour.
     */
    private void printProject()
    {
    	int answer = 0;
    	boolean blackWhiteChart=true;
        PrinterPromptDialog printerPrompt = new PrinterPromptDialog(plainFont,boldFont);
        printerPrompt.setModal(true);
        // The prompt's top-left corner is placed 150 px left of and above the frame's centre.
        printerPrompt.setLocation(this.getX()+this.getWidth()/2-150,this.getY()+this.getHeight()/2-150);
        printerPrompt.setVisible(true);
        answer = printerPrompt.getResAction();
        
        if (answer > 0)
        {
            if (answer == 1)
                blackWhiteChart = true;
            else
                blackWhiteChart = false;
                        
            // A separate print version of the chart is built from the stored m_result, so printing
            // reflects the last valid run and leaves the screen chart unchanged.
            JFreeChart chart = m_chartManager.GetPieChart(m_result,true,blackWhiteChart,true,mInternational);
            chart.getLegend().setBorder(0, 0, 0, 0);
            
            String[] info = {txtName.getText(), txtID.getText(),
    			    txtDate.getText(), txtExaminer.getText()};
            // PrintProject receives the chart, the ten spinner strings in their fixed order, the
            // name, ID, date and examiner fields, and the notes as a separate argument.
            PrintProject printProject = new PrintProject(chart, getSpinnerValuesAsStrings(), info, pnlNotes.getText());
        }                
        
    }

    /**
     * Applies the five current fonts: factor labels and range labels get boldFont, legend and
     * patient-field labels get plainFont, and the menu buttons get buttonFont. lblMutans alone
     * gets boldSmallFont, which in the international set is 14 pt against 16 pt for the other
     * factor labels. Spinners, text fields and btnClose keep the fonts that initComponents gave
     * them.
     */
    private void setFontToComponents()
    {
    	lblCariesExperience.setFont(boldFont); 
		lblDietContents.setFont(boldFont);    		
		lblDietFrequency.setFont(boldFont);
		lblFluoride.setFont(boldFont);
		lblBuffer.setFont(boldFont);
		lblClinical.setFont(boldFont);  
		lblSaliva.setFont(boldFont);
		lblMutans.setFont(boldSmallFont);	
		lblFluoride.setFont(boldFont);
		lblPlaque.setFont(boldFont);
		lblRelatedDiseases.setFont(boldFont);			
		lblCariesExperienceNumbers.setFont(boldFont);
		lblBufferNumbers.setFont(boldFont);
		lblClinicalNumbers.setFont(boldFont);
		lblDietContentsNumbers.setFont(boldFont);		
		lblDietFrequencyNumbers.setFont(boldFont);
		lblFluorideNumbers.setFont(boldFont);
		lblMutansNumbers.setFont(boldFont);
		lblPlaqueNumbers.setFont(boldFont);
		lblRelatedDiseasesNumbers.setFont(boldFont);
		lblSalivaNumbers.setFont(boldFont);
		lblLegBact.setFont(plainFont);
		lblLegChance.setFont(plainFont);
		lblLegCircum.setFont(plainFont);
		lblLegDiet.setFont(plainFont);
		lblLegSuspect.setFont(plainFont);
		lblId.setFont(plainFont);
		lblName.setFont(plainFont);
		lblDate.setFont(plainFont);
		lblExaminer.setFont(plainFont);
		lblInformation.setFont(boldFont);
		lblNotes.setFont(boldFont);
		lblFeedback.setFont(feedbackFont);
		btnAdvice.setFont(buttonFont);
		btnHelp.setFont(buttonFont);
		btnNew.setFont(buttonFont);
		btnPrint.setFont(buttonFont);
		btnSave.setFont(buttonFont);
    }

}
