package brasator.algorithms;

import brasator.Algorithm;
import brasator.Matrix;

import java.util.ArrayList;

/**
 * Policy iteration with discounting. beta comes from the file and must be below 1 so that I -
 * beta*P can be solved.
 */
public class PolicyIterationDiscont extends Algorithm{

    @Override
    public void execute(){
	
	parseFile(DATA_URL);

        //iterations counter
	int iterations = 0;

	Matrix V = new Matrix(N);          //bold V
	Matrix R_cap = new Matrix(N);          //r cap for action j, state i
	Matrix P = new Matrix(N,N);          //matrix P, size N*N     probabilities for transitions given policy R
	Matrix c = new Matrix(N);	
        ArrayList<Integer> R_prev = new ArrayList<>();
	R = new ArrayList<>();	
	R_prev = new ArrayList<>();
	Matrix A = new Matrix(N,N);
	c = new Matrix(N);

	outputln("Pocet stavov: " + N + ", beta: "  + beta);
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
            
            P = createPMatrix(R);

            //matrix A = (I_N  - beta*P)
            A = PrepEqMatrix(P);

            // Solve A*X = c for X. X = A \ b.
            Matrix solution = A.solve(c);

            iterations++;
            //OUTPUT FOR 1 ITERATION
            outputln("");
            outputln("Iteracia " + iterations + ":");
            outputln("riesenie sustavy:");
            for (int i = 0; i < solution.rows(); i++){
                outputln("" + Round(solution.get(i,0),4));
            }
            // The policy is copied before ComputeIteration overwrites R in place.
            for (int i = 0; i < N; i++){
                R_prev.set(i, R.get(i));
            }

            // This improves R using the values of the current policy; the loop stops once R is
            // unchanged.
            V = ComputeIteration(solution);
            
            
            outputln("Predosl\u00e9 riadenie: " + R_prev);
            outputln("Nov\u00e9 riadenie: " + R);
	}
        while (!eq(R, R_prev)); //loop priority 1

        outputln("V\u00fdslede riadenie: " + R);
    }
    
}
