package brasator.algorithms;

import brasator.Algorithm;
import brasator.Matrix;

import java.util.ArrayList;

public class PolicyIteration extends Algorithm{

    @Override
    public void execute(){
	
	parseFile(DATA_URL);

        //iterations counter
	int iterations = 0;

	Matrix VectorP = new Matrix(N);     //vector p for action j, state i
	Matrix R_cap = new Matrix(N);          //r cap for action j, state i
	Matrix P = new Matrix(N,N);          //matrix P, size N*N     probabilities for transitions given policy R
	Matrix c = new Matrix(N);	
        ArrayList<Integer> R_prev = new ArrayList<>();
	R = new ArrayList<>();	
	R_prev = new ArrayList<>();
	Matrix A = new Matrix(N + 1,N + 1);
        Matrix w = new Matrix(N);
        // Average-reward method, so beta is forced to 1 whatever the file says, and
        // ComputeIteration does not discount.
        beta = 1;

	outputln("Pocet stavov: " + N);
	//NUMBER OF STATES AND ACTIONS
	for (int i = 0; i < N; i++){
            outputln("pre stav " + (i + 1) + " je pocet akcii: " + numActions[i]);
	}
        //INITIAL POLICY
	for (int i = 0; i < N; i++){
            R.add(i, 0);
	}
	for (int i = 0; i < N; i++){
            R_prev.add(i, 0);
	}
	//START
	outputln("");
	outputln("Start");
	//INITIAL POLICY
	outputln("Inicialne riadenie: " + R);
	//ALGORITHM
	do{            //loop priority 1
            //PREPARING CONSTANT VECTOR
			
            for (int i = 0; i < N; i++){
               c.set(i,0,expRews[i][R.get(i)]);
            }
            
            // c must have N+1 entries to match A. The extra entry is the right side of the
            // normalizing row.
            c = c.addToVector(0);
            
            P = createPMatrix(R);

            //matrix A = (I_N  - P) followed by column of ones of size N
            A = PrepEqMatrixAvgRew(P);
            // Solve A*X = c for X. X = A \ b.
            Matrix solution = A.solve(c);
            // The extra entry is removed again so that c does not grow by one on every pass.
            c = c.delLastValVector();
            //take elements 0 to N-1
            for (int i = 0; i < N; i++){
                w.set(i,0,solution.get(i,0));
            }
            ///take element N
            double g = solution.get(N, 0);
            iterations++;
            //OUTPUT FOR 1 ITERATION
            outputln("");
            outputln("Iteracia " + iterations + ":");
            outputln("relativne hodnoty:");
            for (int i = 0; i < w.rows(); i++){
                outputln("" + Round(w.get(i,0),4));
            }
            outputln("priemerny ocakavany vynos:");
            outputln(Double.toString(Round(g, 4)));
            // The old policy is saved first because ComputeIteration overwrites R in place.
            for (int i = 0; i < N; i++){
                R_prev.set(i, R.get(i));
            }
            
            // Only the improved policy is used; the returned values are not needed.
            ComputeIteration(w);      //expected rewards, discount parameter
            
            outputln("Predosle riadenie: " + R_prev);
            outputln("Nove riadenie: " + R);
	}
        while (!eq(R, R_prev)); //loop priority 1

        outputln("Vysledne riadenie: " + R);
    }
    
}
