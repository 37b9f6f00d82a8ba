package prirovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Which advice class AdviceManager picks, and which memos each branch adds. */
class AdviceTest {

    @BeforeEach
    void english() {
        Locale.setDefault(Locale.ENGLISH);
    }

    /** The memo numbers of the advice, read back from the class's own bundle keys. */
    static List<String> memoNumbers(String riskClass, List<?> advice) {
        ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
        String prefix = "CH" + riskClass + "_Memo";
        List<String> numbers = new ArrayList<>();
        for (Object text : advice) {
            for (String key : bundle.keySet()) {
                if (key.startsWith(prefix) && bundle.getString(key).equals(text)) {
                    numbers.add(key.substring(prefix.length()));
                }
            }
        }
        return numbers;
    }

    static List<String> advice(double percent, String riskClass, String input) {
        List<?> advice = new AdviceManager().getAdvice(percent, input.split(" "));
        List<String> numbers = memoNumbers(riskClass, advice);
        assertEquals(advice.size(), numbers.size(), "every memo comes from the class's own keys");
        return numbers;
    }

    @ParameterizedTest
    @CsvSource({
        "0, 0020", "20, 0020", "20.5, 2040", "40, 2040", "40.5, 4060",
        "60, 4060", "60.5, 6080", "80, 6080", "80.5, 80100", "100, 80100"})
    void riskClassBoundaries(double percent, String riskClass) {
        // Fluoride 1 must show memo 53, not the fluoride-2 memo 52
        assertEquals(Arrays.asList("14", "21", "31", "41", "53", "62", "71", "81", "91"),
                advice(percent, riskClass, "2 1 3 2 2 3 1 1 1 2"));
    }

    @ParameterizedTest
    @CsvSource({
        // saliva and fluoride at 3; contents and plaque high; clinical 3
        "50, 4060, 3 0 2 0 2 0 3 3 0 3, 11 21 32 42 51 61 82 91",
        // saliva 3 alone; frequency and mutans high; full fluoride; buffer and clinical low
        "50, 4060, 0 0 0 3 0 3 0 3 0 0, 12 21 33 43 54 61 91",
        // fluoride 3 alone; diet and bacteria low; saliva 2
        "50, 4060, 0 0 0 0 0 0 3 2 0 1, 13 21 51 61 91",
        // all low but fluoride 2: no diet, bacteria, saliva, buffer or clinical memo
        "50, 4060, 0 0 1 1 1 1 2 0 0 1, 14 21 52 91",
        // values missing
        "50, 4060, - - - 1 - 1 - - - 1, 14 21 34 44 55 63 91",
        // a missing buffer value has its own memo 72 in the 20-40 class only
        "30, 2040, - - - 1 - 1 - - - 1, 14 21 34 44 55 63 72 91"})
    void memoGroupBranches(double percent, String riskClass, String input, String expected) {
        assertEquals(Arrays.asList(expected.split(" ")), advice(percent, riskClass, input));
    }
}
