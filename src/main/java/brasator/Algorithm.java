package brasator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Base for all algorithms: parseFile fills the static model fields, which are shared by every
 * subclass, and execute runs one method and collects its report in output.
 */
public abstract class Algorithm {

    /**
     * Copied from MDPDiplomovaPraca.path when this class is first initialized, so main must assign
     * path before creating any algorithm.
     */
    protected final static String DATA_URL = MDPDiplomovaPraca.path;  //path to the input file
    protected static int N;                         //number of states
    protected static int[] numActions;              //number of actions for each state
    protected static Matrix[][] p;               //probability of transition from state i to j for each action
    protected static Matrix[][] z;              // stochastic rewards vector
    protected static double[][] expRews;            //expected rewards for every state and every action
    protected static double beta;                  //discount factor
    protected static ArrayList<Integer> R;          //policy

    protected String output = "";
	
    //abstract method, that will be implemented
    public abstract void execute();
    

    /**
     * Rounds half up to the given number of places, e.g. Round(2.34567, 4) gives 2.3457.
     */
    public static double Round(double number, int decimalPlaces)
    {
        double modifier = Math.pow(10.0, decimalPlaces);
        return Math.round(number * modifier) / modifier;
    }
    
    //reads from file, initializes all variables
    protected void parseFile(String file){
        // Input format: the first line is "N [beta]" and the second line gives the action count
        // for each state. Then there is one line per state and action, in state order: the
        // transition probabilities, '#', then either one expected reward or a reward vector.
        try {
            FileInputStream fstream = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line = br.readLine();
            String[] splitLine;

            String[] setup = line.split("\\s");
            N = Integer.parseInt(setup[0]);
            
            // If beta is omitted it is 1, which means no discounting.
            if (setup.length != 1) {
                beta = Double.parseDouble(setup[1]);
            }
            else {
                beta = 1;
            }
            
            numActions = new int[N];

            line = br.readLine();
            String[] numbers = line.split("\\s");
            for (int i = 0; i < N; i++) {
                
                numActions[i] = Integer.parseInt(numbers[i]);
            }

            // The width is the largest action count, so cells past numActions[i] stay null and
            // must never be indexed.
            p = new Matrix[N][MathMethods.max(numActions)];

            for (int i = 0; i < N; i++) {
                for (int j = 0; j < numActions[i]; j++) {
                    String[] vectorParameters;
                    line = br.readLine();
                    // Every transition line must contain '#'; otherwise splitLine[1] throws, and
                    // that exception is not caught below.
                    splitLine = line.split("#");
                    splitLine[0] = splitLine[0].trim();
                    vectorParameters = splitLine[0].split("\\s");
                    double[] vector = new double[vectorParameters.length];

                    for (int k = 0; k < vectorParameters.length; k++) {
                        vector[k] = Double.parseDouble(vectorParameters[k]);
                    }

                    p[i][j] = new Matrix(vector);

                    splitLine[1] = splitLine[1].trim();
                    vectorParameters = splitLine[1].split("\\s");
                    // Allocated on the first transition line only, with the same shape as p.
                    if (expRews == null)
                        expRews = new double[N][MathMethods.max(numActions)];
                    // A single number after '#' is taken as the expected reward itself.
                    if (vectorParameters.length == 1) {
                        expRews[i][j] = Double.parseDouble(vectorParameters[0]);
                    } else {
                        if (z == null)
                            z = new Matrix[N][MathMethods.max(numActions)];
                        
                        vector = new double[vectorParameters.length];
                        for (int k = 0; k < vectorParameters.length; k++) {
                            vector[k] = Double.parseDouble(vectorParameters[k]);
                        }
                        
                        z[i][j] = new Matrix(vector);
                        // A reward vector is weighted by the transition probabilities, e.g.
                        // p=(0.5,0.5) and z=(2,4) give 3.
                        expRews[i][j] = Matrix.scalarProduct(p[i][j], z[i][j]);
                    }
                }
            }
            in.close();
        }
        catch (IOException e) {
            System.out.println(e);
            System.exit(0);
        }
    }

    //creates matrix P from vector R
    protected static Matrix createPMatrix(ArrayList<Integer> R){

        //creates matrix P from vectors p, which correspont to policy R
        Matrix P = new Matrix(N, N);
        // Row i of P is the transition vector of the action the policy picks in state i, so each
        // vector needs at least N entries.
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                double value = p[i][R.get(i)].get(j, 0);
                P.set(i, j, value);
            }
        }
        return P;
    }

    //prepares equations matrix
    protected static Matrix PrepEqMatrix(Matrix P){
        //matrix A
        Matrix A = new Matrix(N, N);
        Matrix I = Matrix.identity(N);
        // Solving (I - beta*P) v = r gives the discounted value of the policy.
        A = I.minus(P.times(beta));
        return A;
    }

        //prepares equations matrix for the average reward case
    protected static Matrix PrepEqMatrixAvgRew(Matrix P){
        //matrix A
        Matrix A = new Matrix(N, N);
        Matrix I = Matrix.identity(N);
        // The system has N+1 unknowns, the N relative values w and the gain g, hence the extra
        // column of ones.
        A = I.minus(P);   
        //add last column
        Matrix c = new Matrix(N);
        for (int i = 0; i < N; i++){
            c.set(i, 0, 1);
        }
        A = A.addColumn(c);
        //add last row
        Matrix r = new Matrix(N + 1);
        for (int i = 0; i < N + 1; i++){
            r.set(i,0,0);
        }
        // The added row has a single 1 in column N-1, so the last equation fixes w of the last
        // state to the last entry of the right-hand side.
        r.set(N - 1,0,1);
        A = A.addRow(r);
        return A;
    }
   
    //calculates one iteration of value iteration algorithm with matrix matrix as it's input
    protected static Matrix ComputeIteration(Matrix input){

        // For each state this takes the best one-step lookahead over all actions and writes the
        // maximizing action back into R in place.
        Matrix V = new Matrix(N);
        
        for (int i = 0; i < N; i++) {
            int action = R.get(i);     //choose current action
            Matrix VectorP = setVectorP(i, action);
            
            //find max for every state
            double max = expRews[i][action] + beta * Matrix.scalarProduct(VectorP, input);
            // The comparison uses strict >, and max starts from the current action, so ties keep
            // the current action. Policy iteration relies on this to stop.
            for (int j = 0; j < numActions[i]; j++) {    //for every action j
                //set vector VectorP for state i and action j
				VectorP = setVectorP(i, j);
                double m = expRews[i][j] + beta * Matrix.scalarProduct(VectorP, input);
                //keep the best action
                if (m > max) {
                    max = m;
                    action = j;
                }
            }
            V.set(i, 0, max);
            R.set(i, action);
        }
        return V;
    }

    //sets and returns the vector p from matrix p for the state i and action j (given parameter)
    protected static Matrix setVectorP(int state, int action){

        // Returns the stored vector itself, not a copy.
        return p[state][action];
    }

    //tests if two vectors of same length and values are the same
    protected static boolean eq(ArrayList<Integer> v1, ArrayList<Integer> v2){

        if (v1.size() != v2.size())
            return false;
        int i;
        for (i = 0; i < v1.size(); i++){
            // Objects.equals compares the Integer values; == would compare boxed references.
            if (!Objects.equals(v1.get(i), v2.get(i)))
                return false;
        }
        return true;
    }

    protected void output(String text){
        output += text;
    }

    protected void outputln(String text){
        // Lines end with CRLF in both the file and the console output.
        output += text + "\r\n";
    }

    public String getOutput(){
        return output;
    }

    //writes output of the program to a file with suffix "_out.txt"
    public void toFile() {
        try{
            // "data.txt" becomes "data_out.txt" and "data.dat" becomes "data.dat_out.txt". A path
            // shorter than 4 characters makes substring throw, and the error ends up in the catch
            // below.
            String outputFile = DATA_URL;
            if (outputFile.substring(outputFile.length() - 4, outputFile.length()).equals(".txt"))
                outputFile = outputFile.substring(0, outputFile.length() - 4);
            FileWriter fstream = new FileWriter(outputFile + "_out.txt");
            BufferedWriter out = new BufferedWriter(fstream);
            out.write(output);
            //Close the output stream
            out.close();
        }catch (Exception e){
          System.err.println("Error: " + e.getMessage());
        }
    }
}
