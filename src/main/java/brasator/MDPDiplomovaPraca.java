/*
 * Reads the command line, checks it, and runs one of six solvers on a data file. The first
 * argument picks the solver (1 to 6), the second gives the file path, and an optional third sets
 * epsilon. After the checks, main builds the chosen Algorithm subclass and calls execute. It then
 * writes the text the solver collected to a file, prints it to stdout, and prints the elapsed time
 * in milliseconds.
 */
package brasator;

import brasator.algorithms.ModifiedVIDiscountRevenue;
import brasator.algorithms.PolicyIteration;
import brasator.algorithms.PolicyIterationDiscont;
import brasator.algorithms.ValueIteration;
import brasator.algorithms.ValueIterationDiscontRevenue;
import brasator.algorithms.ValueIterationPerturb;

public class MDPDiplomovaPraca {

    
    private static int algorithm = 1;                   //algorithm to execute, default is PolicyIteration
    /**
     * Algorithm copies this into DATA_URL when that class is first initialized, which happens at
     * the first subclass construction in the switch, so the path must be set before then.
     */
    public static String path = "";                     //path to the input file
    private static Algorithm alg;                       //the implementation
    
    /**
     * The value-iteration classes read this as their stopping tolerance.
     */
    public static double epsilon = 0.001;               //epsilon error

    
    
    public static void main(String[] args) {

        long startTime = System.currentTimeMillis();

        //READING ARGUMENTS, CHECKING FOR ERRORS
        if (args.length != 0){
            try{
                // Epsilon is parsed only when exactly three arguments are given, so with four or
                // more arguments the default stays.
                algorithm = Integer.parseInt(args[0]);
            }catch(NumberFormatException e){
                System.out.println("Prvy parameter musi byt cislo");
                System.exit(0);
            }
            if (args.length > 1) path = args[1];
            if(args.length == 3) {
                try{
                    epsilon = Double.parseDouble(args[2]);
                }catch(NumberFormatException e){
                    System.out.println("Treti parameter musi byt desatine cislo");
                    System.exit(0);
                }
            }
        }
        
        // These checks run after parsing, so the defaults are validated too. Without a path the
        // empty path stops the program.
        if (algorithm > 6 || algorithm < 1) {
            System.out.println("Prvy parameter musi byt cislo v rozmedzi <1-6>");
            System.exit(0);
        }
        if (epsilon >= 1 || epsilon <= 0) {
            System.out.println("Treti parameter musi byt cislo v rozmedzi (0-1)");
            System.exit(0);
        }
        if (path.equals("")) {
            System.out.println("Je potrebne zadat cestu k datovemu suboru");
            System.exit(0);
        }

        System.out.println("Zvoleny algoritmus: "+ algorithm);
        //CREATE NEW IMPLEMENTATION OF SELECTED ALGORITHM
        switch (algorithm){
            case 1: alg = new PolicyIteration();
                    break;
            case 2: alg = new ValueIteration();
                    break;
            case 3: alg = new ValueIterationPerturb();
                    break;
            case 4: alg = new PolicyIterationDiscont();
                    break;
            case 5: alg = new ValueIterationDiscontRevenue();
                    break;
            case 6: alg = new ModifiedVIDiscountRevenue();
                    break;
        }
	//EXECUTE ALGORITHM
        alg.execute();
        //WRITE OUTPUT TO FILE
        alg.toFile();
        //WRITE OUTPUT TO STDOUT
        System.out.println(alg.getOutput());

        long endTime = System.currentTimeMillis();

        System.out.println("Total elapsed time in execution of method callMethod() is :"+(endTime-startTime));      
    }   
}
