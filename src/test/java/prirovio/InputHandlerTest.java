/*
 * Checks the risk algorithm through `InputHandler.RunAlgorithm`, which turns ten input strings
 * into five percentages. Each expected array can be traced by hand: the first nine values add up
 * to points worth 4 % each, the tenth value weighs the risk, and the chance is what remains of
 * 100.
 */
package prirovio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** The rules of the risk algorithm: {chance, diet, bacteria, susceptibility, circumstances}. */
class InputHandlerTest {

    /**
     * Calls `initDoubles` after each run so that one run's totals do not carry into the next.
     */
    static double[] run(String... input) {
        InputHandler handler = new InputHandler();
        double[] result = handler.RunAlgorithm(input);
        handler.initDoubles();
        return result;
    }

    @Test
    void eachPointIsFourPercentOfItsSector() {
        // Nine values adding up to 15 points give 60 % of risk, which leaves 40 for chance.
        assertArrayEquals(new double[] {40, 20, 20, 8, 12},
                run("2", "1", "3", "2", "2", "3", "1", "0", "1", "1"), 1e-9);
        assertArrayEquals(new double[] {100, 0, 0, 0, 0},
                run("0", "0", "0", "0", "0", "0", "0", "0", "0", "1"), 1e-9);
    }

    @Test
    void aMissingOrUnreadableValueCountsAsOnePoint() {
        // The values 1, 1, 3, 1, 2, 1, 1, 0, 1 add up to 11 points, or 44 %, which leaves 56. A
        // `-` as the tenth value weighs the risk as 1 would.
        assertArrayEquals(new double[] {56, 16, 12, 8, 8},
                run("-", "1", "3", "-", "2", "x", "1", "0", "1", "-"), 1e-9);
    }

    @Test
    void clinicalJudgementWeighsTheRiskSectors() {
        String[] input = {"2", "1", "3", "2", "2", "3", "1", "0", "1", "0"};
        // A weight of 0 halves the 60 % risk to 30, which leaves 70. A weight of 2 raises it to
        // 90, which leaves 10.
        assertArrayEquals(new double[] {70, 10, 10, 4, 6}, run(input), 1e-9);
        input[9] = "2";
        assertArrayEquals(new double[] {10, 30, 30, 12, 18}, run(input), 1e-9);
    }

    @Test
    void riskPastOneHundredIsScaledDownAndLeavesNoChance() {
        // 25 points of 4 % weighted by 2 give 200 %, scaled down to 100
        double[] result = run("3", "2", "3", "3", "3", "3", "3", "3", "2", "3");
        assertArrayEquals(new double[] {0, 100 * 6 / 25.0, 100 * 6 / 25.0, 100 * 8 / 25.0, 100 * 5 / 25.0},
                result, 1e-9);
    }

    @Test
    void initDoublesStartsTheNextRunFromZero() {
        InputHandler handler = new InputHandler();
        String[] input = {"1", "1", "1", "1", "1", "1", "1", "1", "1", "1"};
        handler.RunAlgorithm(input);
        handler.initDoubles();
        // Nine points give 36 %, the same as a fresh handler would give, so no totals are left
        // from the first run.
        assertArrayEquals(new double[] {64, 8, 8, 12, 8}, handler.RunAlgorithm(input), 1e-9);
    }
}
