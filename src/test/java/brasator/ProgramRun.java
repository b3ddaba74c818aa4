package brasator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the mains call System.exit and Algorithm.DATA_URL is fixed once per JVM, so every
 * run starts in a child JVM on the test's own class path.
 */
public class ProgramRun {

    //runs main of the class with the arguments and returns what it printed; a run that does not
    //stop within a minute is killed and fails
    public static String run(Class<?> main, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(List.of(args));
        File printed = File.createTempFile("run", ".txt");
        printed.deleteOnExit();
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(printed).start();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError(main.getSimpleName() + " " + List.of(args) + " did not stop");
        }
        return read(printed.toPath());
    }

    //reads a file the programs wrote, in the same charset as run
    public static String read(Path file) throws Exception {
        return Files.readString(file, StandardCharsets.ISO_8859_1);
    }

    //the numbers that follow the last occurrence of label, e.g. the values of the last iteration
    public static List<Double> numbersAfter(String report, String label) {
        List<Double> numbers = new ArrayList<>();
        for (String token : report.substring(report.lastIndexOf(label) + label.length()).trim().split("\\s+")) {
            if (token.matches("-?\\d+(\\.\\d+)?(E-?\\d+)?"))
                numbers.add(Double.parseDouble(token));
        }
        return numbers;
    }
}
