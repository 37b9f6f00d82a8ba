/*
 * Drives printing from the GUI's print button, or from `PrintProject` directly, up to the system
 * print dialog. Each run answers the `PrinterPromptDialog` first. It then reads the notes text
 * from each "Print Preview" frame. Finally it sends the print dialog a window-closing event, which
 * also makes the previews go away. The prompt's answer codes are checked on their own, by clicking
 * each button and by closing the window.
 */
package prirovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static prirovio.SwingTestSupport.field;
import static prirovio.SwingTestSupport.find;
import static prirovio.SwingTestSupport.onEdt;
import static prirovio.SwingTestSupport.runOnEdt;
import static prirovio.SwingTestSupport.waitForWindow;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Printing up to the system's print dialog, which is closed unanswered, so no test needs a
 * printer or waits on the dialog.
 */
class PrintTest {

    @AfterEach
    void closeWindows() throws Exception {
        SwingTestSupport.disposeAllWindows();
    }

    /** The preview pages showing now, left to right. */
    static List<Window> previews() throws Exception {
        // The list is built on the event thread because AWT windows are read there.
        return onEdt(() -> {
            List<Window> pages = new ArrayList<>();
            for (Window w : Window.getWindows()) {
                if (w instanceof Frame && "Print Preview".equals(((Frame) w).getTitle()) && w.isShowing()) {
                    pages.add(w);
                }
            }
            // Windows are sorted by x position, so the pages are in left-to-right order.
            pages.sort(Comparator.comparingInt(Window::getX));
            return pages;
        });
    }

    /** The notes on each preview page, left to right; then the print dialog is closed. */
    static List<String> previewNotes() throws Exception {
        // Any showing dialog other than the prompt is taken to be the print dialog. Waiting for it
        // also means the previews are up.
        Window printDialog = waitForWindow(w -> w instanceof Dialog && !(w instanceof PrinterPromptDialog));
        List<Window> pages = previews();
        List<String> notes = onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (Window page : pages) {
                String text = find((Container) page, JTextPane.class, p -> true).getText();
                // The intro page holds the notes alone; a text page starts with the patient lines
                texts.add(texts.isEmpty() ? text : text.substring(text.indexOf("\n\n") + 2));
            }
            return texts;
        });
        runOnEdt(() -> printDialog.dispatchEvent(new WindowEvent(printDialog, WindowEvent.WINDOW_CLOSING)));
        // Polls for up to five seconds (100 × 50 ms) until the previews have closed, so the next
        // test starts with no pages left over.
        for (int i = 0; i < 100 && !previews().isEmpty(); i++) {
            Thread.sleep(50);
        }
        return notes;
    }

    @Test
    void printShowsAnIntroPageAndOnePagePerFortyLinesOfNotes() throws Exception {
        GUI gui = GuiJobsTest.showGui(Locale.ENGLISH);
        GuiJobsTest.setValues(gui, GuiJobsTest.EXAMPLE);
        StringBuilder notes = new StringBuilder();
        for (int line = 1; line <= 100; line++) {
            notes.append("line ").append(line).append('\n');
        }
        JTextPane notesPane = field(gui, "pnlNotes");
        runOnEdt(() -> notesPane.setText(notes.toString()));
        JButton print = field(gui, "btnPrint");
        // `invokeLater` is used here because the click opens the prompt, which would block a
        // waiting call.
        SwingUtilities.invokeLater(print::doClick);

        Window prompt = waitForWindow(w -> w instanceof PrinterPromptDialog);
        String colour = GuiJobsTest.EN.getString("btnColor");
        // Choosing colour lets printing go on to the previews.
        runOnEdt(find((Container) prompt, JButton.class, b -> colour.equals(b.getText()))::doClick);

        List<String> pages = previewNotes();
        assertEquals(3, pages.size());
        assertTrue(pages.get(0).startsWith("line 1\n") && pages.get(0).endsWith("line 22\n"));
        assertTrue(pages.get(1).startsWith("line 23\n") && pages.get(1).endsWith("line 62\n"));
        assertTrue(pages.get(2).startsWith("line 63\n") && pages.get(2).endsWith("line 100\n"));
    }

    @Test
    void aLongLineWrapsAndTheNextPageStartsAtAWord() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        String[] input = GuiJobsTest.EXAMPLE;
        double[] result = new InputHandler().RunAlgorithm(input);
        // The notes are 400 words of 5 characters each. That is more than one page can hold, so
        // they must wrap.
        String notes = "word ".repeat(400);
        SwingUtilities.invokeLater(() -> new PrintProject(new PieChart().GetPieChart(result, true, false, true, false),
                input, new String[] {"Name", "1", "2026-12-17", "Examiner"}, notes));

        List<String> pages = previewNotes();
        assertEquals(2, pages.size());
        // Joining the two pages gives back the exact notes, so no word is lost or repeated at the
        // break.
        assertEquals(notes, pages.get(0) + pages.get(1));
        assertTrue(pages.get(1).startsWith("word "));
    }

    @Test
    void printerPromptAnswersBlackAndWhiteColourOrCancel() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        Font font = new Font("SansSerif", Font.PLAIN, 14);
        String[] buttons = {"btnCancel", "btnBlackWhite", "btnColor"};
        // Each code is also the index of its button: cancel 0, black-and-white 1, colour 2. The
        // code -1 is tested by closing the window instead of clicking a button.
        for (int code = 2; code >= -1; code--) {
            PrinterPromptDialog prompt = onEdt(() -> new PrinterPromptDialog(font, font));
            // As the class comment says: show it, then read the answer once showing returns
            AtomicInteger answer = new AtomicInteger(-2);
            // Showing the prompt is expected to return only once it is answered, so it runs on the
            // event queue without the test waiting for it.
            SwingUtilities.invokeLater(() -> {
                prompt.setVisible(true);
                answer.set(prompt.getResAction());
            });
            waitForWindow(w -> w == prompt);
            if (code >= 0) {
                String text = GuiJobsTest.EN.getString(buttons[code]);
                runOnEdt(find(prompt, JButton.class, b -> text.equals(b.getText()))::doClick);
            } else {
                runOnEdt(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
            }
            // Waits up to five seconds for `getResAction` to be read after the prompt closes.
            for (int i = 0; i < 100 && answer.get() == -2; i++) {
                Thread.sleep(50);
            }
            assertEquals(code, answer.get());
        }
    }
}
