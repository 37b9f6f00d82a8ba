/*
 * Drives the whole main window through the helpers of SwingTestSupport, one test per user job:
 * start-up, language choice, chart, resize, advice, help, save, reset, panel toggle and close.
 * Each test builds a GUI on the event thread after setting the default locale, sets spinner values
 * as strings, then reads components out of the GUI's fields by name and compares their texts with
 * the resource bundles. The EXAMPLE answers tie the chart and advice tests together, and
 * closeWindows clears every window after each test so the next waitForWindow cannot pick up an old
 * one.
 */
package prirovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static prirovio.SwingTestSupport.field;
import static prirovio.SwingTestSupport.find;
import static prirovio.SwingTestSupport.onEdt;
import static prirovio.SwingTestSupport.runOnEdt;
import static prirovio.SwingTestSupport.waitForWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the main window, through GUI as Prirovio starts it. */
class GuiJobsTest {

    /**
     * Locale.ROOT fixes EN to the base bundle, so the expected English texts do not follow the
     * Locale.setDefault calls the tests make.
     */
    static final ResourceBundle EN = ResourceBundle.getBundle("prirovio/Bundle", Locale.ROOT);
    static final ResourceBundle JA = ResourceBundle.getBundle("prirovio/Bundle", Locale.JAPANESE);
    static final String[] SPINNERS = {"spiCariesExperience", "spiRelatedDiseases", "spiDietContents",
        "spiDietFrequency", "spiPlaque", "spiMutans", "spiFluoride", "spiSaliva", "spiBuffer", "spiClinical"};
    /* The example of the risk algorithm: 40 % chance, advice class 20-40 */
    static final String[] EXAMPLE = {"2", "1", "3", "2", "2", "3", "1", "0", "1", "1"};

    @AfterEach
    void closeWindows() throws Exception {
        SwingTestSupport.disposeAllWindows();
    }

    /**
     * The default locale is set before the GUI is built, because the window picks its language
     * when it is built, as the unsupported-language test shows.
     */
    static GUI showGui(Locale locale) throws Exception {
        Locale.setDefault(locale);
        GUI gui = onEdt(() -> new GUI());
        runOnEdt(() -> gui.setVisible(true));
        return gui;
    }

    static void setValues(GUI gui, String... values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            // The values go into the spinners in SPINNERS order, so fewer than ten values change
            // only the first few answers and leave the rest as they were.
            JSpinner spinner = field(gui, SPINNERS[i]);
            // Copied to a local because the lambda cannot capture the loop variable i, which is
            // not effectively final.
            String value = values[i];
            runOnEdt(() -> spinner.setValue(value));
        }
    }

    /**
     * The view panel holds one component at a time, either the ChartPanel or the feedback JLabel,
     * so its first child tells which is shown.
     */
    static Component shownInView(GUI gui) throws Exception {
        JPanel view = field(gui, "pnlView");
        return onEdt(() -> view.getComponent(0));
    }

    static boolean outputButtonsEnabled(GUI gui) throws Exception {
        JButton save = field(gui, "btnSave");
        JButton print = field(gui, "btnPrint");
        JButton advice = field(gui, "btnAdvice");
        // Save, print and advice must always switch on and off together; the check fails if any
        // one of them differs.
        assertEquals(save.isEnabled(), print.isEnabled());
        assertEquals(save.isEnabled(), advice.isEnabled());
        return save.isEnabled();
    }

    @Test
    void startShowsAboutDialogThenEnglishMainWindow() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        // main runs on its own thread so this thread stays free to find the about dialog and click
        // OK; join then waits up to ten seconds for main to return.
        Thread program = new Thread(() -> Prirovio.main(new String[0]));
        program.start();
        Window about = waitForWindow(w -> w instanceof SplashForm);
        JButton ok = find((Container) about, JButton.class, b -> "OK".equals(b.getText()));
        runOnEdt(ok::doClick);
        GUI gui = (GUI) waitForWindow(w -> w instanceof GUI);
        program.join(10000);

        assertFalse(about.isDisplayable());
        assertEquals(EN.getString("programTitle"), gui.getTitle());
        assertEquals(EN.getString("btnNewText"), ((JButton) field(gui, "btnNew")).getText());
        assertEquals("English", ((JComboBox<?>) field(gui, "cmbLanguage")).getSelectedItem());
        assertEquals(EN.getString("lblFeedback"), ((JLabel) shownInView(gui)).getText());
    }

    @Test
    void startInAnUnsupportedLanguageFallsBackToJapanese() throws Exception {
        // Swedish has no bundle of its own here, so the window must open in Japanese and the
        // language box must show the Japanese entry.
        GUI gui = showGui(new Locale("sv", "SE"));
        assertEquals(JA.getString("btnNewText"), ((JButton) field(gui, "btnNew")).getText());
        assertEquals("日本語", ((JComboBox<?>) field(gui, "cmbLanguage")).getSelectedItem());
    }

    @Test
    void chartIsDrawnWithAtMostThreeValuesMissing() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        setValues(gui, EXAMPLE);

        ChartPanel chart = (ChartPanel) shownInView(gui);
        PiePlot plot = (PiePlot) chart.getChart().getPlot();
        PieDataset data = plot.getDataset();
        // By the sums in RunAlgorithm: circumstances 2+1=3, diet 3+2=5, bacteria 2+3=5,
        // susceptibility 1+0+1=2, clinical 1 gives weight (1+1)/2=1, so the sectors are 12, 20, 20
        // and 8 percent, and the chance is 100-60=40.
        assertEquals(40, data.getValue(EN.getString("strChanceToAvoidCavities")).doubleValue(), 1e-9);
        assertEquals(20, data.getValue(EN.getString("strDiet")).doubleValue(), 1e-9);
        assertEquals(20, data.getValue(EN.getString("strBacteria")).doubleValue(), 1e-9);
        assertEquals(8, data.getValue(EN.getString("strSuspectability")).doubleValue(), 1e-9);
        assertEquals(12, data.getValue(EN.getString("strCircumstances")).doubleValue(), 1e-9);
        assertEquals("8%", plot.getLabelGenerator().generateSectionLabel(data, EN.getString("strSuspectability")));
        assertTrue(outputButtonsEnabled(gui));

        // Three answers set to "-" still draw a chart and keep the output buttons on; the fourth
        // "-" below switches to the feedback text and turns them off.
        setValues(gui, "-", "-", "-");
        assertTrue(shownInView(gui) instanceof ChartPanel);
        assertTrue(outputButtonsEnabled(gui));

        setValues(gui, "-", "-", "-", "-");
        assertEquals(EN.getString("lblFeedback"), ((JLabel) shownInView(gui)).getText());
        assertFalse(outputButtonsEnabled(gui));
    }

    @Test
    void resizingRedrawsTheChart() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        setValues(gui, EXAMPLE);
        Component before = shownInView(gui);
        runOnEdt(() -> gui.setSize(gui.getWidth() + 40, gui.getHeight()));
        // Polls up to 100 times 50 ms, about five seconds, until the view holds a new component,
        // since the redraw may come after setSize returns.
        for (int i = 0; i < 100 && shownInView(gui) == before; i++) {
            Thread.sleep(50);
        }
        assertNotSame(before, shownInView(gui));
        assertTrue(shownInView(gui) instanceof ChartPanel);

        // With a fourth value missing, the next resize keeps the feedback text
        setValues(gui, "-", "-", "-", "-");
        CountDownLatch resized = new CountDownLatch(1);
        // The listener is added before the resize so its event cannot be missed, and the latch
        // lets the check wait until the resize has been handled.
        gui.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                resized.countDown();
            }
        });
        runOnEdt(() -> gui.setSize(gui.getWidth() - 40, gui.getHeight()));
        assertTrue(resized.await(10, TimeUnit.SECONDS));
        assertEquals(EN.getString("lblFeedback"), ((JLabel) shownInView(gui)).getText());
    }

    @Test
    void adviceShowsTheMemosOfTheRiskClass() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        setValues(gui, EXAMPLE);
        runOnEdt(((JButton) field(gui, "btnAdvice"))::doClick);

        Window advice = waitForWindow(w -> w instanceof AdviceForm);
        String text = find((Container) advice, JTextPane.class, p -> true).getText();
        // EXAMPLE gives a 40 percent chance, which falls in the 20-40 class; fluoride 1 with
        // saliva 0 puts memo 14 first and brings memo 53, as in the AdviceTest cases.
        assertTrue(text.startsWith(EN.getString("CH2040_Memo14")));
        assertTrue(text.contains(EN.getString("CH2040_Memo21")));
        assertTrue(text.contains(EN.getString("CH2040_Memo53")));
        assertTrue(text.contains(EN.getString("CH2040_Memo91")));
    }

    @Test
    void helpShowsTheHelpText() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        runOnEdt(((JButton) field(gui, "btnHelp"))::doClick);

        Window help = waitForWindow(w -> w instanceof HelpForm);
        assertEquals(EN.getString("strHelp"), ((HelpForm) help).getTitle());
        assertEquals(EN.getString("txtHelp"), find((Container) help, JTextPane.class, p -> true).getText());
    }

    @Test
    void saveWritesTheWindowAsPng(@TempDir Path dir) throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        setValues(gui, EXAMPLE);
        JButton save = field(gui, "btnSave");
        // The click is queued and not waited on, because it opens a file chooser dialog that this
        // test must find and close itself.
        SwingUtilities.invokeLater(save::doClick);

        Window dialog = waitForWindow(w -> find((Container) w, JFileChooser.class, c -> true) != null);
        JFileChooser chooser = find((Container) dialog, JFileChooser.class, c -> true);
        File file = dir.resolve("patient.png").toFile();
        runOnEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // Polls up to about five seconds for the file to appear.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
        }
        // The event thread is writing the file now; the next event runs once it is written
        runOnEdt(() -> { });

        BufferedImage image = ImageIO.read(file);
        // The saved image has the size of the whole window, not only of the chart.
        assertEquals(gui.getWidth(), image.getWidth());
        assertEquals(gui.getHeight(), image.getHeight());
    }

    @Test
    void newResetsValuesFieldsAndNotes() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        // Clinical 3 differs from the value 1 that New puts back, so the check on index 9 shows
        // the reset really happened.
        setValues(gui, "2", "1", "3", "2", "2", "3", "1", "0", "1", "3");
        JTextField name = field(gui, "txtName");
        JTextField date = field(gui, "txtDate");
        JTextPane notes = field(gui, "pnlNotes");
        runOnEdt(() -> {
            name.setText("Test Patient");
            date.setText("2000-01-01");
            notes.setText("Some notes");
        });

        runOnEdt(((JButton) field(gui, "btnNew"))::doClick);

        for (int i = 0; i < SPINNERS.length; i++) {
            // After New, every answer is "-" except the clinical judgement, which goes back to
            // "1".
            assertEquals(i == 9 ? "1" : "-", ((JSpinner) field(gui, SPINNERS[i])).getValue());
        }
        assertEquals("", name.getText());
        assertEquals("", notes.getText());
        // The expected date ends with a space, so the date field must be filled with exactly this
        // pattern, trailing space included.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd ").format(new Date()), date.getText());
        assertEquals(EN.getString("lblFeedback"), ((JLabel) shownInView(gui)).getText());
        assertFalse(outputButtonsEnabled(gui));
    }

    @Test
    void languageSwitchesTextsAndRedrawsTheChart() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        setValues(gui, EXAMPLE);
        JComboBox<?> language = field(gui, "cmbLanguage");
        JButton newButton = field(gui, "btnNew");
        JLabel caries = field(gui, "lblCariesExperience");
        JLabel legend = field(gui, "lblLegChance");

        // Choosing an item in the box must change button texts, tooltips, legend labels and the
        // chart's section keys at once; the chart is rebuilt with the new language's names.
        runOnEdt(() -> language.setSelectedItem("日本語"));
        assertEquals(JA.getString("btnNewText"), newButton.getText());
        assertEquals(JA.getString("lblCariesExToolTipText"), caries.getToolTipText());
        assertEquals(JA.getString("lblLegendChance"), legend.getText());
        PieDataset data = ((PiePlot) ((ChartPanel) shownInView(gui)).getChart().getPlot()).getDataset();
        assertEquals(JA.getString("strChanceToAvoidCavities"), data.getKey(0));

        runOnEdt(() -> language.setSelectedItem("English"));
        assertEquals(EN.getString("btnNewText"), newButton.getText());
        assertEquals(EN.getString("lblCariesExToolTipText"), caries.getToolTipText());
        data = ((PiePlot) ((ChartPanel) shownInView(gui)).getChart().getPlot()).getDataset();
        assertEquals(EN.getString("strChanceToAvoidCavities"), data.getKey(0));
    }

    @Test
    void toggleHidesAndShowsTheInformationPanel() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        JToggleButton toggle = field(gui, "btnToggle");
        JTextField name = field(gui, "txtName");
        JTextPane notes = field(gui, "pnlNotes");

        runOnEdt(toggle::doClick);
        // The toggle text shows which way it will move the panel: ">" while name and notes are
        // hidden, "<" while they are shown.
        assertEquals(">", toggle.getText());
        assertFalse(name.isVisible());
        assertFalse(notes.isVisible());

        runOnEdt(toggle::doClick);
        assertEquals("<", toggle.getText());
        assertTrue(name.isVisible());
        assertTrue(notes.isVisible());
    }

    @Test
    void closeButtonClosesTheWindow() throws Exception {
        GUI gui = showGui(Locale.ENGLISH);
        // Waiting until the window is shown first makes sure the close button acts on a displayed
        // window.
        assertSame(gui, waitForWindow(w -> w == gui));
        runOnEdt(((JButton) field(gui, "btnClose"))::doClick);
        assertFalse(gui.isDisplayable());
    }
}
