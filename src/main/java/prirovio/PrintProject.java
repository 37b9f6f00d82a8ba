package prirovio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

// Builds print preview pages for a prirovio and prints them
public class PrintProject {

    /**
     * Only read while the constructor runs, and the constructor does all the work, so setting this
     * on an instance afterwards changes no output.
     */
    public boolean DEBUG = false;
    //global variables so every frame can print!
    private String introPageNotes;
    /**
     * The four header lines are each cut to 70 characters, label included, and pageInformation
     * repeats them at the top of every text page.
     */
    private String name;
    private String date;
    private String id;
    private String examiner;
    private String pageInformation;
    private JFreeChart piechart;

    String[] input;
    String[] info;
    ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
    private Font standardFont = new Font("SansSerif", Font.PLAIN, 10);
    private Font introFont = new Font("SansSerif", Font.PLAIN, 10);
    private Font boldFont = new Font("SansSerif", Font.BOLD, 10);
    private Font headerFont = new Font("SansSerif", Font.BOLD, 16);
    /**
     * Size of every preview frame; print scales each frame from this size to the page's imageable
     * area.
     */
    Dimension dimA4 = new Dimension(525, 742);
    /**
     * Starts at 1 and is raised by getPageIndices once per page break, so it must be read only
     * after that call.
     */
    private int numberOfPages = 1;
    private int xOffset;

    //--------------------------------------------------------------------------
    public PrintProject(JFreeChart piechart, String[] input, String[] info,
            String notes) {
        //Parameter: piechart(JFreeChart), input(String[]), info(String[]),
        //           notes(String)
        //Return:    PrintProject
        //Description:
        //    Facilitates the printing process. It collects all the data,
        //    builds the preview pages and sends them to the printer.
        //
        //Dependencies:
        //    -

        // Global Variables
        this.piechart = piechart;
        // input must hold at least 10 values and info at least 4; the intro page reads them by
        // fixed index.
        this.input = input;
        this.info = info;
        this.introPageNotes = notes;

        // info order is name, civic number, date and examiner; a longer value is cut to 70
        // characters together with its label.
        name = setStringToMaxChars(String.format("%s: %s",
                bundle.getString("lblNameText"),
                info[0]));

        id = setStringToMaxChars(String.format("%s: %s",
                bundle.getString("lblCivicNText"),
                info[1]));

        date = setStringToMaxChars(String.format("%s: %s",
                bundle.getString("lblDateText"),
                info[2]));

        examiner = setStringToMaxChars(String.format("%s: %s ",
                bundle.getString("lblExText"),
                info[3]));

        // global varibale so all pages can print it at the top.
        pageInformation = String.format("%s\n%s\n%s\n%s\n\n",
                name, id, date, examiner);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        final Dimension screenSize = toolkit.getScreenSize();

        // local variables
        PrinterJob job = PrinterJob.getPrinterJob();
        Book book = new Book();
        // Must run before the numberOfPages check and the placement loop below, because it sets
        // numberOfPages as a side effect.
        int[] indexList = getPageIndices(notes);
        List<JFrame> listOfPages = new ArrayList();

        // The intro page gets only the text before the first break, which is at most 22 counted
        // lines; without a break it gets all the notes.
        if (indexList.length > 0) {
            // cutting out the first text page for intro page.
            introPageNotes = notes.substring(0, indexList[0]);
        } else {
            introPageNotes = notes;
        }
        //first page is always the intro page which contains a short overview
        IntroPage introPage = new IntroPage();
        listOfPages.add(introPage);
        // The intro page is book index 0, so its print method is called with pageNum 0.
        book.append(introPage, job.defaultPage());

        // True exactly when indexList is non-empty, because getPageIndices adds one index per
        // increment.
        if (numberOfPages != 1) {
            //creating page for each string element if notes are long
            for (int index = 0; index < indexList.length; index++) {
                String paragraph = "";
                //last paragraph runs to the end of the text
                if (index == indexList.length - 1) {
                    // Each text page holds notes from its own break up to the next one; the last
                    // page runs to the end of the text.
                    paragraph = notes.substring(indexList[index], notes.length());
                } else {
                    //other paragraphs
                    paragraph = notes.substring(indexList[index], indexList[index + 1]);
                }
                //create a new TextPage with given pagenumber and text
                TextPage newPage = new TextPage(paragraph, index + 1);
                // TextPage k sits at book index k, which matches the pageNumber passed in, so
                // TextPage.print never returns NO_SUCH_PAGE for its own call.
                listOfPages.add(newPage);
                //add this page to the book
                book.append(newPage, job.defaultPage());
            }
        }
        //calculate offset to print internal pages next to each other
        xOffset = (int) ((1 + screenSize.getWidth() / 2 / (numberOfPages)) / 2);

        if (DEBUG) {
            System.out.println("Offset:" + xOffset);
        }

        // xOffset is half of (1 + half the screen width / pages); for a 1920-pixel screen and 3
        // pages it is (1 + 320) / 2 = 160, giving x = 160, 320, 480. Running backwards makes the
        // intro page visible last.
        for (int index = listOfPages.size() - 1; index >= 0; index--) {
            //show pages next to each other, the intro page on the left
            listOfPages.get(index).setLocation(((index + 1) * xOffset), 10);
            listOfPages.get(index).setVisible(true);
        }

        job.setPageable(book);
        // printDialog blocks until the user closes it, and the job prints only on confirm;
        // cancelling prints nothing.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (Exception e) {
                // A failed print is traced and shown to the user; the previews are still disposed
                // below.
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, bundle.getString("strPrintError") + "\n"
                        + e.getLocalizedMessage(), bundle.getString("btnPrintText"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        //dispose all previewed pages
        for (int index = 0; index < listOfPages.size(); index++) {
            // The previews live only as long as the print dialog, printed or not; a frame the user
            // already closed is disposed again without harm.
            listOfPages.get(index).dispose();
        }
    }

    /**
     * First page of the book: header, patient lines, chart, the ten input values and the leading
     * part of the notes.
     */
    private class IntroPage extends JFrame implements Printable {

        public IntroPage() {
            //Parameter: none
            //Return:    IntroPage
            //Description:
            //    This class shows the GUI of the IntroPage. The Returned
            //    JFrame can be shown to preview and is then send to the printer.
            //    if it was not send to printer or closed x is calles to
            //    dispose this JFrame
            //Dependencies:
            //    -

            //set frame icon
            try {
                // A missing icon resource makes ImageIcon throw; the catch keeps the default frame
                // icon.
                URL url = getClass().getResource("printerIcon.png");
                ImageIcon icon = new ImageIcon(url);
                Image img = icon.getImage();
                setIconImage(img);
            } catch (Exception e) {
                if (DEBUG) {
                    System.out.println(e.toString());
                }
            }

            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension dim = toolkit.getScreenSize();
            // Only decides the notes pane height below.
            final int screenHeight = dim.height;

            //initialise (screen preview = A4 width in Pixel)
            setMaximumSize(dimA4);
            setMinimumSize(dimA4);
            setPreferredSize(dimA4);

            //initialize layout--------------------------------------------------
            //create new gridbaglayout for this root panel
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            // Components hang from the top left at their preferred size, with spare space shared
            // by the weights.
            c.anchor = GridBagConstraints.NORTHWEST;
            c.weightx = 1.0;
            c.weighty = 1.0;
            c.fill = GridBagConstraints.NONE;
            c.ipadx = 0;
            c.ipady = 0;

            //initialize panels--------------------------------------------------
            //first panel for root Elements of the grid layout
            JPanel root = new JPanel();
            root.setPreferredSize(dimA4);
            root.setBackground(Color.white);
            root.setLayout(gridbag);
            root.setBorder(new EmptyBorder(5, 5, 5, 5));
            root.setLocation(0, 0);

            //set the constraints for the root panel
            gridbag.setConstraints(root, c);

            //labels-------------------------------------------------------------

            //define layout
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets = new Insets(0, 0, 0, 0);

            // Each header label takes a full row (REMAINDER) with no insets.
            JLabel lblHeader = new JLabel();
            lblHeader.setText(String.format(bundle.getString("strPrirovio"),
                    root.getHeight(), root.getWidth()));
            lblHeader.setFont(headerFont);
            lblHeader.setBorder(new EmptyBorder(0, 0, 10, 0));
            gridbag.setConstraints(lblHeader, c);
            root.add(lblHeader);

            //set weighty back to 1
            c.weighty = 1.0;
            JLabel lblName = new JLabel();
            lblName.setMaximumSize(new Dimension(400, 15));
            lblName.setPreferredSize(new Dimension(400, 15));
            lblName.setText(name);
            lblName.setFont(introFont);
            gridbag.setConstraints(lblName, c);
            root.add(lblName);

            JLabel lblDate = new JLabel();
            lblDate.setMaximumSize(new Dimension(400, 15));
            lblDate.setPreferredSize(new Dimension(400, 15));
            lblDate.setText(date);
            lblDate.setFont(introFont);
            gridbag.setConstraints(lblDate, c);
            root.add(lblDate);

            JLabel lblID = new JLabel();
            lblID.setMaximumSize(new Dimension(400, 15));
            lblID.setPreferredSize(new Dimension(400, 15));
            lblID.setText(id);
            lblID.setFont(introFont);
            gridbag.setConstraints(lblID, c);
            root.add(lblID);

            JLabel lblExaminer = new JLabel();
            lblExaminer.setMaximumSize(new Dimension(400, 15));
            lblExaminer.setPreferredSize(new Dimension(400, 15));
            lblExaminer.setText(examiner);
            lblExaminer.setFont(introFont);
            gridbag.setConstraints(lblExaminer, c);
            root.add(lblExaminer);

            //chart panel--------------------------------------------------------

            //define layout
            c.gridwidth = 1;
            // gridwidth 1 leaves the rest of this row to pnlInput, so chart and inputs sit side by
            // side, the chart 30 pixels in from the left.
            c.insets = new Insets(0, 30, 0, 0);

            //add graphics panel to root
            JPanel pnlChart = new JPanel();
            ChartPanel chartPanel = new ChartPanel(piechart, true);

            pnlChart.setBackground(Color.white);
            pnlChart.add(chartPanel, BorderLayout.CENTER);

            pnlChart.setPreferredSize(new Dimension(260, 170));
            chartPanel.setPreferredSize(new Dimension(260, 170));

            gridbag.setConstraints(pnlChart, c);
            root.add(pnlChart);

            if (DEBUG) {
                System.out.println("Graphics_Dimensions: "
                        + pnlChart.getWidth()
                        + " x "
                        + pnlChart.getWidth());
            }

            //pnlInput------------------------------------------------------------

            //define layout
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets = new Insets(0, 0, 0, 0);

            JPanel pnlInput = new JPanel();
            pnlInput.setSize(200, 200);
            pnlInput.setBackground(Color.white);
            pnlInput.setPreferredSize(new Dimension(200, 200));
            // One row per input value, in the order input[0] to input[9].
            pnlInput.setLayout(new GridLayout(10, 1));

            JLabel lblCaries = new JLabel(String.format("%s: %s",
                    bundle.getString("lblCariesExperienceText"),
                    input[0]));
            JLabel lblDisease = new JLabel(String.format("%s: %s",
                    bundle.getString("lblRelDiseasesText"),
                    input[1]));
            JLabel lblDietC = new JLabel(String.format("%s: %s",
                    bundle.getString("lblDietCText"),
                    input[2]));
            JLabel lblDietF = new JLabel(String.format("%s: %s",
                    bundle.getString("lblDietFrText"),
                    input[3]));
            JLabel lblPlaque = new JLabel(String.format("%s: %s",
                    bundle.getString("lblplaqueText"),
                    input[4]));
            JLabel lblMutans = new JLabel(String.format("%s: %s",
                    bundle.getString("lblMutansText"),
                    input[5]));
            JLabel lblFluoride = new JLabel(String.format("%s: %s",
                    bundle.getString("lblFlourText"),
                    input[6]));
            JLabel lblSaliva = new JLabel(String.format("%s: %s",
                    bundle.getString("lblSalivaText"),
                    input[7]));
            JLabel lblBuffer = new JLabel(String.format("%s: %s",
                    bundle.getString("lblBufferText"),
                    input[8]));
            JLabel lblClin = new JLabel(String.format("%s: %s",
                    bundle.getString("lblClinicalText"),
                    input[9]));

            lblCaries.setFont(introFont);
            lblDisease.setFont(introFont);
            lblDietC.setFont(introFont);
            lblDietF.setFont(introFont);
            lblPlaque.setFont(introFont);
            lblMutans.setFont(introFont);
            lblFluoride.setFont(introFont);
            lblSaliva.setFont(introFont);
            lblBuffer.setFont(introFont);
            lblClin.setFont(introFont);

            pnlInput.add(lblCaries);
            pnlInput.add(lblDisease);
            pnlInput.add(lblDietC);
            pnlInput.add(lblDietF);
            pnlInput.add(lblPlaque);
            pnlInput.add(lblMutans);
            pnlInput.add(lblFluoride);
            pnlInput.add(lblSaliva);
            pnlInput.add(lblBuffer);
            pnlInput.add(lblClin);

            //add this panel to the root panel
            gridbag.setConstraints(pnlInput, c);
            root.add(pnlInput);

            //final Elements-----------------------------------------------------

            //define layout
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets = new Insets(0, 0, 0, 0);

            //add label for report notes
            JLabel lblNotesHeader = new JLabel();

            // With no intro notes the header holds a single space, so its fixed-size row stays in
            // the layout.
            if (introPageNotes.length() > 0) {
                lblNotesHeader.setText(bundle.getString("lblNotesText") + ":");
            } else {
                lblNotesHeader.setText(" ");
            }
            lblNotesHeader.setPreferredSize(new Dimension(400, 20));
            lblNotesHeader.setMinimumSize(new Dimension(400, 20));
            lblNotesHeader.setFont(boldFont);
            lblNotesHeader.setBorder(new EmptyBorder(10, 0, 0, 0));
            gridbag.setConstraints(lblNotesHeader, c);
            root.add(lblNotesHeader);

            //give the notes pane more vertical weight
            c.weighty = 2.0;

            JTextPane pnlNotes = new JTextPane();

            // Below 760 screen pixels the notes pane gets a 10-pixel preferred height instead of
            // 360.
            if(screenHeight < 760){
                pnlNotes.setPreferredSize(new Dimension(490, 10));

                if (DEBUG) {
                    System.out.println("SmallScreenHeight:" + dim.height + ", WindowHeight: " + this.getHeight());
                }
            }else{
                pnlNotes.setPreferredSize(new Dimension(490, 360));
                if (DEBUG) {
                    System.out.println("BigScreenHeight:" + dim.height + ", WindowHeight: " + this.getHeight());
                }
            }            
            pnlNotes.setFont(introFont);
            pnlNotes.setText(introPageNotes);
            // A white caret does not show on the white pane in the preview or the print.
            pnlNotes.setCaretColor(Color.white);
            //add this element to the root panel
            gridbag.setConstraints(pnlNotes, c);
            root.add(pnlNotes);

            //Frame--------------------------------------------------------------
            add(root);
            // Closing a preview by hand only disposes that frame; printing and the other previews
            // carry on.
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            setSize(dimA4);
            setTitle("Print Preview");

            if (DEBUG) {
                root.setBackground(Color.CYAN);
            }
            validate();
        }

        @Override
        public int print(Graphics pg, PageFormat pf, int pageNum) throws PrinterException {
            //Parameter: pageNum (int), pG(Graphics), pf(PageFormat)
            //Return:    success flag (int)
            //Description:
            //    This method represents the function that process the
            //    PageFormat to appropriate print an IntroPage (JFrame).
            //    As this layout is optimized for A4 paper and screen width in pixels
            //    to scale it is difficult.
            //Dependencies:
            //    -

            int response = NO_SUCH_PAGE;

            // Only index 0 exists for this printable.
            if (pageNum >= 1) {
                return response;
            } else {

                Graphics2D g2 = (Graphics2D) pg;
                
                double height = pf.getImageableHeight();
                double width = pf.getImageableWidth();
                
                g2.translate(pf.getImageableX(), pf.getImageableY());
                g2.translate(0, 0);
                // The clip is set before scaling, so it is in page units: the imageable area minus
                // two line heights of the graphics' current font at the bottom.
                g2.setClip(0, 0, (int) width, (int) (height - (g2.getFontMetrics()
                        .getHeight() * 2)));

                // Width and height are scaled separately, so the frame is stretched to fill the
                // area; an imageable area of 451 x 698 and a 525 x 742 frame give about 0.86 x
                // 0.94.
                g2.scale(pf.getImageableWidth() / this.getWidth(),
                        pf.getImageableHeight() / this.getHeight());
                this.paint(g2);
                return Printable.PAGE_EXISTS;
            }
        }
    }

    /**
     * Continuation page: the patient header followed by one slice of the notes.
     */
    private class TextPage extends JFrame implements Printable {

        private int _pageNumber;
        private String _text;

        public TextPage(String text, int pageNumber) {
            //Parameter: text(String), PageNumber (int)
            //Return:    TextPage
            //Description:
            //    This class shows the GUI of the TextPage. The Returned
            //    JFrame can be shown to preview and is then send to the printer.
            //    if it was not send to printer or closed x is calles to
            //    dispose this JFrame. The loop goes further if all paragraphs
            //    are send pages will be closed automatically
            //Dependencies:
            //    PrintProject.dimA4

            _text = text;
            _pageNumber = pageNumber;

            try {
                URL url = getClass().getResource("printerIcon.png");
                ImageIcon icon = new ImageIcon(url);
                Image img = icon.getImage();
                setIconImage(img);
            } catch (Exception e) {
                if (DEBUG) {
                    System.out.println(e.toString());
                }
            }

            //initialise (screen preview = A4 width in Pixel)
            setMaximumSize(dimA4);
            setMinimumSize(dimA4);
            setPreferredSize(dimA4);
            setTitle("Print Preview");
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

            // Bounds of the text pane inside the 525 x 742 frame, leaving a margin on each side.
            final int areaWidth = 480;
            final int areaHeight = 680;

            JTextPane pnlNotes = new JTextPane();
            pnlNotes.setBorder(new EmptyBorder(5, 5, 5, 5));
            pnlNotes.setCaretColor(Color.white);
            pnlNotes.setFont(standardFont);
            pnlNotes.setBounds(5, 5, areaWidth, areaHeight);
            // The header adds about five lines on top of the 40 that getPageIndices counts for
            // these pages.
            pnlNotes.setText(pageInformation + _text);

            this.add(pnlNotes);

            if (DEBUG) {
                this.getContentPane().setBackground(Color.red);
            }
            validate();
        }

        @Override
        public int print(Graphics pg, PageFormat pf, int pageNum) throws PrinterException {
            //Parameter: pageNum (int), pG(Graphics), pf(PageFormat)
            //Return:    success flag (int)
            //Description:
            //    This method represents the function that process the
            //    PageFormat to appropriate print an TextPage (JFrame).
            //    As this layout is optimized for A4 paper and screen width in pixels
            //    to scale it is difficult.
            //Dependencies:
            //    -

            //beyond this page
            if (pageNum > this._pageNumber) {
                // Calls up to and including this page's own index are painted; in the book it only
                // receives its own index.
                return NO_SUCH_PAGE;
            } else {
                Graphics2D g2 = (Graphics2D) pg;
                double height = pf.getImageableHeight();
                double width = pf.getImageableWidth();
                g2.translate(pf.getImageableX(), pf.getImageableY());
                g2.translate(0, 0);
                g2.setClip(0, 0, (int) width, (int) (height - (g2.getFontMetrics()
                        .getHeight() * 2)));
                g2.scale(pf.getImageableWidth() / this.getWidth(),
                        pf.getImageableHeight() / this.getHeight());
                this.paint(g2);
                return Printable.PAGE_EXISTS;
            }
        }
    }

    /**
     * Returns the start indexes of text pages after the intro page, empty for empty or short text.
     * The first page ends after 22 lines, each later one after 40. A line ends at a newline, or
     * once about 80 characters have been counted since the last line end, where the next page
     * starts after the last space in that line, or at the wrapping character if the line has none.
     * Example: 30 newline-ended lines give one break, at the start of line 23.
     */
    private int[] getPageIndices(String text) {
        //Parameter: text(String)
        //Return:    indexArray (integer array)
        //    Value              Description
        //    indexArray        array of positions in the text where a new page starts
        //Description:
        //    This method creates an Array of Positions from the Text. 
        //    If the String cannot be displayed by one page, the String is looped 
        //    through. For all lines, their position on the page is measured. 
        //    The result is an array of Positions in the text that match 
        //    the beginning of a new page.
        //Dependencies:
        //    -

        List<Integer> indexList = new ArrayList();
        int index;

        int lines = 0;
        int linesPPage = 0;
        int startPP = 0;
        int letterPL = 1;
        int lastSpace = 0;

        try {
            for (index = 0; index < text.length(); index++) {
                // The limit depends on pages already found, so the intro page holds 22 lines and
                // every later page 40.
                if (numberOfPages == 1) {
                    //first page shorter
                    linesPPage = 22;
                } else {
                    //second page with header and clean start
                    linesPPage = 40;
                }
                //measurement of place of allowed letters in a line
                if (text.substring(index, index + 1).equals(" ")) {
                    // Last space seen so far; a wrapped line restarts one past it.
                    lastSpace = index;
                }
                //line break
                if (text.substring(index, index + 1).matches("\n")) {
                    //add another line
                    lines++;
                    // A page break made by this newline starts on the next character.
                    startPP = index + 1;    //+1 to eliminate line break
                    //new line for line break
                    letterPL = 0;
                }
                // Wraps at 80; the counter restarts from zero at the current character. A space
                // from before this line's start cannot end it, so the line then breaks here.
                if (letterPL >= 80) {
                    lines++;
                    startPP = (lastSpace >= startPP) ? lastSpace + 1 : index;
                    //new line from line too long
                    letterPL = 0;
                }
                //checking if enough lines on this page and ...
                if (lines >= linesPPage) {
                    // lines reset to 0, and startPP is the start of the line that did not fit.
                    numberOfPages++;
                    lines = 0;
                    //page break
                    indexList.add(startPP);     //adding index to list
                }
                //increase number of letters in this line
                letterPL++;
            }
        } catch (Exception ex) {
            // Any failure here ends the scan quietly and keeps the breaks already found.
            if (DEBUG) {
                System.out.println(ex.toString());
            }
        }

        //cast the ArrayList to int-Array
        int indexArray[] = new int[indexList.size()];
        for (index = 0; index < indexList.size(); index++) {
            // Values are unboxed in list order, so the array stays ascending.
            indexArray[index] = indexList.get(index);
        }
        return indexArray;
    }

    /**
     * Cuts to the first 70 characters; shorter strings are returned unchanged.
     */
    private String setStringToMaxChars(String name) {
        if (name.length() > 70) {
            name = name.substring(0, 70);
        }
        return name;
    }
}
