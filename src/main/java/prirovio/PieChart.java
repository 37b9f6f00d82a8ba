package prirovio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.text.AttributedString;
import java.util.ResourceBundle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.util.Rotation;

/**
 * Generates the Pie Chart.
 *
 */


public class PieChart {

    ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");

    private double sum;
    private boolean simpleLabels = true;
    private boolean blackWhiteChart;
    private boolean includeLegend;
    private Font labelFont;
    private Font legendFont;

    /**
     * These are static and shared by every PieChart, so the label generator shows the percentages
     * from the most recent GetPieChart call.
     */
    public static String val1;
    public static String val2;
    public static String val3;
    public static String val4;
    public static String val5;

    /**
     * Construction of input parameters and creating pie chart
     * @param input the five chart values
     * @return pie chart with dataset and optional legend
     */

    public JFreeChart GetPieChart(double[] input, boolean showLegend,
            boolean blackAndWhite, boolean smallLabels, boolean boldFontForSymbols) {

        // Needs at least five values. The caller's array is changed in place, with negatives set
        // to zero before the sum.
        includeLegend = showLegend;
        simpleLabels = true;

        //True if print colors are black and white
        blackWhiteChart = blackAndWhite;

        // if values are below zero, set them to zero
        zeroTestDouble(input);

        // Calculating the sum of all five values
        sum = input[0] + input[1] + input[2] + input[3] + input[4];

        //Getting the percentage values and storing them
        val1 = getPercentagesAsString(input[0],sum);
        // Each val must pair with the input index that createDataset stores under the matching
        // key; val2 is diet.
        val2 = getPercentagesAsString(input[1],sum);
        val3 = getPercentagesAsString(input[2],sum);
        val4 = getPercentagesAsString(input[3],sum);
        val5 = getPercentagesAsString(input[4],sum);

        if(smallLabels) {
            labelFont = new Font("SansSerif", Font.BOLD, 14);
        } else {
            labelFont = new Font("SansSerif", Font.BOLD, 24);
        }
        if(boldFontForSymbols) {
            legendFont = new Font("SansSerif", Font.BOLD, 16);
        } else {
            legendFont = new Font("SansSerif", Font.PLAIN, 12);
        }

        // Generates the dataset
        PieDataset dataset = createDataset(input[0]
                ,input[1]
                ,input[2]
                ,input[3]
                ,input[4]);

        // Generates the piechart
        JFreeChart chart = createChart(dataset,includeLegend);

        return chart;
    }

    /**
     * Makes sure no value is below 0.
     * @param values the values to check.
     */

    private void zeroTestDouble(double[] values) {

        for (int i=0; i < values.length; i++) {
            if (values[i] < 0) {
                values[i] = 0;
            }
        }
    }

    /**
     * Accepts raw double value and gets the
     * String value of percent.
     * @param rawDouble the value
     * @param sum the sum of all values
     * @return String value containing percent value.
     */

    private String getPercentagesAsString(double rawDouble, double sum) {

        // Rounds up only when the fraction is above .5, so 12.6 gives 13 and 12.5 gives 12. If all
        // five inputs are zero, the sum is 0, temp is NaN and the cast yields 0.
        double temp = (rawDouble/sum)*100;
        int percentage = (int) temp;

        if ((temp - percentage) > 0.5) {
            percentage++;
        }


        // Any one slice below the threshold (10% with a legend, 3% without) turns off simple
        // labels for the whole chart. GetPieChart sets the flag back to true for each chart.
        if (includeLegend) {
            if (percentage < 10) {
                simpleLabels = false;
            }
        } else if (percentage < 3) {
            simpleLabels = false;
        }

        String text = String.valueOf(percentage);

        return text;
    }

    /**
     * Creates the dataset from the five values.
     *
     * @return The dataset.
     */
    private PieDataset createDataset(double chance, double diet
            ,double bacterial,double receptiv, double circumstances) {

        // Insertion order sets the section indexes: 0 chance, 1 circumstances, 2 suspectability, 3
        // bacteria, 4 diet. The colors and exploded slice in createChart follow these indexes.
        DefaultPieDataset result = new DefaultPieDataset();
        result.setValue(bundle.getString("strChanceToAvoidCavities"), chance);
        result.setValue(bundle.getString("strCircumstances"), circumstances);
        result.setValue(bundle.getString("strSuspectability"), receptiv);
        result.setValue(bundle.getString("strBacteria"), bacterial);
        result.setValue(bundle.getString("strDiet"), diet);
        return result;
    }

    /**
     * Creates a chart.
     *
     * @param dataset A dataset.
     *
     * @return A chart.
     */
    private JFreeChart createChart(PieDataset dataset, boolean includeLegend) {

        JFreeChart chart = ChartFactory.createPieChart(
                "", dataset, includeLegend, true, false);

        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setStartAngle(0);
        plot.setDirection(Rotation.ANTICLOCKWISE);
        plot.setForegroundAlpha(0.5f);

        plot.setBackgroundPaint(null);
        plot.setOutlinePaint(null);
        // Removes the tooltips that createPieChart turned on.
        plot.setToolTipGenerator(null);


        plot.setLabelFont(labelFont);
               
        plot.setLabelGenerator(new CustomLabelGenerator());
        plot.setSimpleLabels(simpleLabels);
        plot.setLabelBackgroundPaint(Color.white);
        plot.setCircular(true);

        if (includeLegend) {
            plot.setLegendItemShape(new Rectangle(16,16));
            // With a legend, slices are drawn less transparent than the 0.5 set above.
            plot.setForegroundAlpha(0.8f);
            LegendTitle legend = chart.getLegend();
            legend.setItemFont(legendFont);
        }

        if (blackWhiteChart) {
            Color c1 = new Color(51, 51, 51);
            Color c2 = new Color(102, 102, 102);
            Color c3 = new Color(153, 153, 153);
            Color c4 = new Color(204, 204, 204);
            Color c5 = new Color(255, 255, 255);

            // Section 0 gets white and section 4 the darkest grey. The black outline keeps the
            // white slice visible.
            Color[] blackWhiteColors = {c5, c4, c3, c2, c1};

            for (int i = 0; i < dataset.getItemCount(); i++) {
                Color sectionColor =
                        blackWhiteColors[i % blackWhiteColors.length];
                plot.setSectionPaint(i, sectionColor);
            }
            plot.setBaseSectionOutlinePaint(Color.BLACK);
        }  else {
            // Index 0 is green, then yellow, cyan, red and blue, in dataset order.
            Color[] colors = {Color.green, Color.yellow, Color.CYAN
                        ,Color.red, Color.blue};
            for (int i = 0; i < dataset.getItemCount(); i++) {
                Color sectionColor = colors[i % colors.length];
                plot.setSectionPaint(i, sectionColor);
            }
        }
        
        // Pulls section 0, the chance to avoid cavities, out by 20% of the radius.
        plot.setExplodePercent(0, 0.2);

        return chart;
    }

    /**
     * Constructs the label using the stored percentages and key.
     */
    static class CustomLabelGenerator implements PieSectionLabelGenerator {


        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");

            String temp = null;

            String keyStringChance = bundle.getString("strChanceToAvoidCavities");
            String keyStringDiet = bundle.getString("strDiet");
            String keyStringBacterial = bundle.getString("strBacteria");
            String keyStringReceptiv = bundle.getString("strSuspectability");
            String keyStringOmst = bundle.getString("strCircumstances");

            if (dataset != null) {

                // Keys are compared ignoring case. A key that matches none of the five keeps its
                // raw dataset value as the label.
                temp = dataset.getValue(key).toString();

                if (key.toString().equalsIgnoreCase(keyStringChance)) {
                    temp = val1 + "%";
                }
                if (key.toString().equalsIgnoreCase(keyStringDiet)) {
                    temp = val2 + "%";
                }
                if (key.toString().equalsIgnoreCase(keyStringBacterial)) {
                    temp = val3 + "%";
                }
                if (key.toString().equalsIgnoreCase(keyStringReceptiv)) {
                    temp = val4 + "%";
                }
                if (key.toString().equalsIgnoreCase(keyStringOmst)) {
                    temp = val5 + "%";
                }
            }

            return temp;
        }

        public AttributedString generateAttributedSectionLabel(PieDataset ds, Comparable cmprbl) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

    }


}
