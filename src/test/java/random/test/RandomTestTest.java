/*
 * RandomTest is run in a child JVM to write a random model, and its output file is checked line by
 * line: the header, the action counts, that each probability row sums to one, and the range of the
 * costs. The same file is then solved with algorithm 4 to show that the solver accepts it.
 */
package random.test;

import static brasator.ProgramRun.numbersAfter;
import static brasator.ProgramRun.read;
import static brasator.ProgramRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brasator.MDPDiplomovaPraca;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomTestTest {

    @TempDir
    Path dir;

    @Test
    void writesARandomModelThatTheSolverReads() throws Exception {
        // The generator prints nothing, and it adds "generated" to the name it is given.
        assertEquals("", run(RandomTest.class, "3", "2", "0.5", dir.resolve("m.txt").toString()));
        Path model = dir.resolve("mgenerated.txt");
        // \R splits on any line break the generator may have written.
        String[] lines = read(model).split("\\R");
        assertEquals("3 0.5", lines[0]);
        int rows = 0;
        for (String count : lines[1].split(" ")) {
            assertTrue(count.equals("1") || count.equals("2"), count);
            rows += Integer.parseInt(count);
        }
        assertEquals(3, lines[1].split(" ").length);
        // One line per action follows the two header lines.
        assertEquals(2 + rows, lines.length);
        for (int i = 2; i < lines.length; i++) {
            String[] parts = lines[i].split("#");
            double sum = 0;
            for (String probability : parts[0].trim().split(" "))
                sum += Double.parseDouble(probability);
            assertEquals(1, sum, 1e-9, lines[i]);
            String[] costs = parts[1].trim().split(" ");
            // One cost per state, each an integer from 0 to 29.
            assertEquals(3, costs.length, lines[i]);
            for (String cost : costs)
                assertTrue(Integer.parseInt(cost) >= 0 && Integer.parseInt(cost) < 30, lines[i]);
        }

        run(MDPDiplomovaPraca.class, "4", model.toString());
        String report = read(dir.resolve("mgenerated_out.txt"));
        assertTrue(report.contains("Pocet stavov: 3, beta: 0.5"));
        // The solution has one value per state.
        assertEquals(3, numbersAfter(report, "riesenie sustavy:").size());
    }
}
