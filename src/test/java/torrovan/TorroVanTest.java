/*
 * TorroVan reads the network description in examples/torrovan.txt and writes an MDP model named
 * NAME_generated.txt. The tests check the echo it prints and the shape of that model.
 * MDPDiplomovaPraca then solves the model, and algorithm 3's bounds must equal half of algorithm
 * 1's gain. Further cases cut the network to three places, blank the constant line and point the
 * program at a missing file.
 */
package torrovan;

import static brasator.ProgramRun.numbersAfter;
import static brasator.ProgramRun.read;
import static brasator.ProgramRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brasator.MDPDiplomovaPraca;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TorroVanTest {

    //a of the five places in the example; K are 10 times a, M = 3 and at most 2 repairs
    private static final double[] A = {1, 2, 3, 4, 5};

    @TempDir
    Path dir;

    private Path network(String name) throws Exception {
        return Files.copy(Path.of("examples/torrovan.txt"), dir.resolve(name));
    }

    @Test
    void writesANetworkModelThatTheSolverSolves() throws Exception {
        String printed = run(TorroVan.class, network("siet.txt").toString());
        // Before writing the model the program prints five rows of three probabilities, then 1.0.
        assertTrue(printed.startsWith("0.5 0.3 0.2\n0.6 0.3 0.1\n0.4 0.4 0.2\n0.7 0.2 0.1\n0.3 0.5 0.2\n1.0\n"), printed);
        Path model = dir.resolve("siet_generated.txt");
        String[] lines = read(model).split("\\R");
        // Twenty-five states: five places with M + 2 = 5 nodes each.
        assertEquals("25", lines[0]);
        // Each block has action counts 1 2 2 2 1, and the trailing space is part of the line.
        assertEquals("1 2 2 2 1 ".repeat(5), lines[1]);
        // Each block has 1 + 2 + 2 + 2 + 1 = 8 action lines, so 5 × 8 lines follow the header.
        assertEquals(2 + 5 * 8, lines.length);

        double gain = numbersAfter(solve(1, model), "priemerny ocakavany vynos:").get(0);
        List<Double> bounds = numbersAfter(solve(3, model), "L a U:");
        // As on the check model, where the gain was 2 and the bounds 1, algorithm 3's bounds are
        // half the gain, within 0.1%.
        assertEquals(gain / 2, bounds.get(0), 0.001 * gain);
        assertEquals(gain / 2, bounds.get(1), 0.001 * gain);

        //the first three places alone give three blocks of M+2 = 5 nodes
        List<String> input = new ArrayList<>(Files.readAllLines(model.resolveSibling("siet.txt")));
        input.set(0, "3 2 3");
        run(TorroVan.class, Files.write(dir.resolve("tri.txt"), input).toString());
        lines = read(dir.resolve("tri_generated.txt")).split("\\R");
        assertEquals("15", lines[0]);
        // Three blocks of 8 action lines each.
        assertEquals(2 + 3 * 8, lines.length);
        for (int i = 1; i < lines.length; i++)
            assertEquals(15, lines[i].split("#")[0].trim().split(" ").length, lines[i]);
    }

    private String solve(int algorithm, Path model) throws Exception {
        run(MDPDiplomovaPraca.class, "" + algorithm, model.toString());
        // The report name is fixed, so this helper suits only the siet_generated.txt model.
        return read(dir.resolve("siet_generated_out.txt"));
    }

    @Test
    void emptyConstantLineAndMissingFile() throws Exception {
        Path file = dir.resolve("bez_c.txt");
        List<String> input = new ArrayList<>(Files.readAllLines(network("siet.txt")));
        // The fourth input line, the constant line, is left empty.
        input.set(3, "");
        Files.write(file, input);
        run(TorroVan.class, file.toString());
        List<String> rewards = new ArrayList<>();
        List<String> lines = Files.readAllLines(dir.resolve("bez_c_generated.txt"));
        for (String line : lines.subList(2, lines.size()))
            rewards.add(line.split("#")[1].trim());
        List<String> expected = new ArrayList<>();
        for (double a : A)
            expected.addAll(List.of("" + (a + 10 * a), "" + a, "0.0", "" + a, "0.0", "" + a, "0.0", "0.0"));
        assertEquals(expected, rewards);

        String printed = run(TorroVan.class, dir.resolve("chyba.txt").toString());
        // A missing input file is reported as a printed FileNotFoundException, not as an uncaught
        // exception with a stack trace.
        assertTrue(printed.startsWith("java.io.FileNotFoundException: "), printed);
        assertFalse(printed.contains("Exception in thread"), printed);
    }
}
