/*
 * Each test starts MDPDiplomovaPraca in a child JVM through ProgramRun, on a copy of
 * examples/mdp.txt or on a model written into the temporary directory. It then reads the report
 * the program wrote beside the input, and numbersAfter picks the numbers after a label's last
 * occurrence. Those numbers, from the final iteration, are checked against hand-worked values or
 * against another algorithm's result. Algorithm 4's exact solution of the linear system serves as
 * the reference for the bounds of algorithm 6.
 */
package brasator;

import static brasator.ProgramRun.numbersAfter;
import static brasator.ProgramRun.read;
import static brasator.ProgramRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import random.test.RandomTest;

class MDPDiplomovaPracaTest {

    //discounted values of the best policy [1, 1] of the check model, worked by hand
    private static final List<Double> DISCOUNTED = List.of(22.1978, 12.3077);

    /**
     * JUnit creates a fresh directory for each test, so each report lands there and cannot be left
     * over from an earlier test.
     */
    @TempDir
    Path dir;

    private Path checkModel() throws Exception {
        // The copy is named check.txt so that its report is written into the test directory as
        // check_out.txt.
        return Files.copy(Path.of("examples/mdp.txt"), dir.resolve("check.txt"));
    }

    //runs the solver and checks that it printed the report it wrote to FILE_out.txt
    private String solve(int algorithm, Path file) throws Exception {
        String printed = run(MDPDiplomovaPraca.class, "" + algorithm, file.toString());
        // The report name comes from the input name, so check.txt becomes check_out.txt.
        String report = read(dir.resolve(file.getFileName().toString().replace(".txt", "_out.txt")));
        // The console output must hold the whole report text, not just part of it.
        assertTrue(printed.contains(report), "algorithm " + algorithm);
        return report;
    }

    private static void assertClose(List<Double> expected, List<Double> actual, double delta) {
        // Only as many entries as expected are compared; extra entries in actual are ignored, and
        // a shorter actual throws.
        for (int i = 0; i < expected.size(); i++)
            assertEquals(expected.get(i), actual.get(i), delta, "entry " + i);
    }

    @Test
    void algorithmsOneToFiveSolveTheCheckModel() throws Exception {
        Path file = checkModel();
        // Six slots let the array be indexed by algorithm number 1 to 5; slot 0 stays unused.
        String[] reports = new String[6];
        for (int algorithm = 1; algorithm <= 5; algorithm++) {
            reports[algorithm] = solve(algorithm, file).trim();
            // Both spellings of the last line are accepted, with and without a space after the
            // colon.
            assertTrue(reports[algorithm].endsWith("riadenie: [1, 1]") || reports[algorithm].endsWith("riadenie:[1, 1]"),
                    "algorithm " + algorithm);
        }
        // The relative values of algorithm 1 must match exactly.
        assertEquals(List.of(10.0, 0.0, 2.0), numbersAfter(reports[1], "relativne hodnoty:"));
        // Both bounds of algorithm 2 must close in on the gain, 2.
        assertClose(List.of(2.0, 2.0), numbersAfter(reports[2], "L a U:"), 0.002);
        // Algorithm 3's bounds sit at half the gain, 2 / 2 = 1.
        assertClose(List.of(1.0, 1.0), numbersAfter(reports[3], "L a U:"), 0.001);
        // Compared without tolerance, so the report must print exactly these four-decimal values.
        assertEquals(DISCOUNTED, numbersAfter(reports[4], "riesenie sustavy:"));
        assertClose(DISCOUNTED, numbersAfter(reports[5], "hodnota u:"), 0.001);
    }

    @Test
    void argumentChecksPrintTheirMessageAndStop() throws Exception {
        String path = checkModel().toString();
        // A non-numeric first argument is rejected before the range check.
        assertEquals("Prvy parameter musi byt cislo", run(MDPDiplomovaPraca.class, "x", path).trim());
        assertEquals("Prvy parameter musi byt cislo v rozmedzi <1-6>", run(MDPDiplomovaPraca.class, "7", path).trim());
        assertEquals("Prvy parameter musi byt cislo v rozmedzi <1-6>", run(MDPDiplomovaPraca.class, "0", path).trim());
        assertEquals("Treti parameter musi byt desatine cislo", run(MDPDiplomovaPraca.class, "1", path, "e").trim());
        // The range (0-1) is open, so both 1 and 0 are rejected.
        assertEquals("Treti parameter musi byt cislo v rozmedzi (0-1)", run(MDPDiplomovaPraca.class, "1", path, "1").trim());
        assertEquals("Treti parameter musi byt cislo v rozmedzi (0-1)", run(MDPDiplomovaPraca.class, "1", path, "0").trim());
        assertEquals("Je potrebne zadat cestu k datovemu suboru", run(MDPDiplomovaPraca.class).trim());
        // None of the rejected runs leaves a report behind.
        assertTrue(Files.notExists(dir.resolve("check_out.txt")));
    }

    //costs: every reward of the check model less 20, so the gain is 2 - 20 and the discounted values
    //are 200 lower; the value iterations must stop there with the policy [1, 1]
    @Test
    void valueIterationsStopOnNegativeRewards() throws Exception {
        // Two states, beta 0.9 and two actions each; every action line holds probabilities, then
        // #, then rewards. Lowering each reward by 20 lowers the discounted values by 20 / (1 -
        // 0.9) = 200.
        Path file = Files.write(dir.resolve("costs.txt"), List.of("2 0.9", "2 2", "0.5 0.5 # -11 -17",
                "0.8 0.2 # -16 -16", "0.4 0.6 # -17 -27", "0.7 0.3 # -19 -39"));
        // Seven slots so that algorithm numbers up to 6 can index the array.
        String[] reports = new String[7];
        for (int algorithm : new int[] {2, 3, 5, 6}) {
            reports[algorithm] = solve(algorithm, file);
            assertTrue(reports[algorithm].trim().endsWith("riadenie:[1, 1]"), "algorithm " + algorithm);
        }
        // The gain 2 - 20 = -18, within 0.02.
        assertClose(List.of(-18.0, -18.0), numbersAfter(reports[2], "L a U:"), 0.02);
        // Half the gain again, -18 / 2 = -9.
        assertClose(List.of(-9.0, -9.0), numbersAfter(reports[3], "L a U:"), 0.01);
        List<Double> values = List.of(DISCOUNTED.get(0) - 200, DISCOUNTED.get(1) - 200);
        assertClose(values, numbersAfter(reports[5], "hodnota u:"), 0.001);
        assertBoundsHold(values, numbersAfter(reports[6], "stav1:"));
    }

    //the per-state bounds l and u of the last iteration of algorithm 6 must hold the discounted values
    private void assertBoundsHold(List<Double> values, List<Double> bounds) {
        for (int i = 0; i < values.size(); i++) {
            // Bounds arrive flattened as l1, u1, l2, u2, so state i uses entries 2i and 2i+1; both
            // sides allow 1e-4 of slack.
            assertTrue(bounds.get(2 * i) <= values.get(i) + 1e-4 && values.get(i) <= bounds.get(2 * i + 1) + 1e-4,
                    "state " + (i + 1) + ": " + values.get(i) + " outside " + bounds.subList(2 * i, 2 * i + 2));
        }
    }

    @Test
    void modifiedValueIterationBoundsHoldTheDiscountedValues() throws Exception {
        String report = solve(6, checkModel());
        assertTrue(report.trim().endsWith("vysledne riadenie:[1, 1]"));
        List<Double> bounds = numbersAfter(report, "stav1:");
        assertBoundsHold(DISCOUNTED, bounds);
        // The lower and upper bounds have both reached the value, within 0.1% of the larger value,
        // about 0.022.
        assertClose(List.of(22.1978, 22.1978, 12.3077, 12.3077), bounds, 0.001 * 22.1978);

        // Writes a random model with five states and beta 0.9 as randomgenerated.txt, the name
        // used below.
        run(RandomTest.class, "5", "3", "0.9", dir.resolve("random.txt").toString());
        Path random = dir.resolve("randomgenerated.txt");
        // Algorithm 4's exact values are the reference that algorithm 6's bounds must contain.
        List<Double> values = numbersAfter(solve(4, random), "riesenie sustavy:");
        assertBoundsHold(values, numbersAfter(solve(6, random), "stav1:"));
    }
}
