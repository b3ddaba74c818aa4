package brasator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the mains call System.exit and Algorithm.DATA_URL is fixed once per JVM, so every
 * run starts in a child JVM on the test's own class path.
 */
public class ProgramRun {

    //runs main of the class with the arguments and returns what it printed
    public static String run(Class<?> main, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        process.waitFor();
        return printed;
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
