package brasator.algorithms;

import brasator.Algorithm;
import brasator.MDPDiplomovaPraca;
import brasator.Matrix;

import java.util.ArrayList;

public class ModifiedVIDiscountRevenue extends Algorithm {

    //algorithm overriding the abstract method, implementation the modified value iteration method
    @Override
    public void execute(){

	parseFile(DATA_URL);

	int iterations = 0;

	Matrix VectorP = new Matrix(N);     //vector p for action j, state i
	Matrix R_cap = new Matrix(N);          //r cap for action j, state i
	Matrix P = new Matrix(N,N);          //matrix P, size N*N     probabilities for transitions given policy R
	Matrix c = new Matrix(N);

	ArrayList<Integer> R_prev = new ArrayList<>();
	R = new ArrayList<>();
	Matrix V = new Matrix(N);         //bold V
	Matrix V_prev = new Matrix(N);    //bold V_k, V_prev

        //limits
        double[] Ln = new double[N];
        double[] Un = new double[N];

	outputln("Pocet stavov: " + N + ", beta: "  + beta);
	//NUMBER OF STATES AND ACTIONS
	for (int i = 0; i < N; i++){
            outputln("pre stav " + (i + 1) + " je pocet akcii: " + numActions[i]);
	}
	//INITIAL POLICY
	for (int i = 0; i < N; i++){
            R.add(i, 0);
	}
         // This turns the discounted problem into an average-reward one. Each transition vector is
         // scaled by beta and the remaining 1-beta mass goes to the last state, e.g. beta=0.9 and
         // p=(0.5,0.5) become (0.45,0.55). This overwrites the shared p in place.
         for (int i = 0; i < N; i++) {
            for (int r = 0; r < numActions[i]; r++) {
                for (int j = 0; j < N - 1; j++) {
                    p[i][r].set(j, 0, p[i][r].get(j, 0) * beta);
                }
                p[i][r].set(N - 1, 0, p[i][r].get(N - 1, 0) * beta + (1 - beta));
            }
        }
        // The transformed model already holds the discount, so ComputeIteration runs it
        // undiscounted; the bounds keep the beta of the file.
        double betaFile = beta;
        beta = 1;
	//START
	outputln("");
	outputln("Start");
	//INITIAL VALUE
	outputln("Inicialna hodnota u: ");
	for (int i = 0; i < V.rows(); i++){
            outputln("" + V.get(i,0));
	}
        double L;
        double U;
	do{            //loop priority 1
            //COMPUTING NEXT ITEARION OF V
            for (int i = 0; i < N; i++){
                V_prev.set(i,0,V.get(i,0));
            }
            V = ComputeIteration(V_prev);
            // Relative value iteration: the last state's value is subtracted from every state so
            // the values stay bounded. a keeps the amount removed.
            double a = V.get(N - 1, 0);
            for (int i = 0; i < N; i++) {
                V.set(i, 0, V.get(i, 0) - a);
            }

            // Lower and upper bounds scaled by 1/(1-beta) with the beta of the file, which must be
            // below 1. These bounds are added to each state's value for the per-state limits.
            L = (V.minus(V_prev).min() + a)/(1 - betaFile);
            U = (V.minus(V_prev).max() + a)/(1 - betaFile);
            for (int i = 0; i < N; i++) {
                Ln[i] = L + V.get(i, 0);
                Un[i] = U + V.get(i, 0);
            }
            iterations++;

            //OUTPUT FOR 1 ITERATION
            outputln("");
            outputln("Iteracia: " + iterations);
            outputln("hodnota u:");
            for (int i = 0; i < V.rows(); i++){
                outputln("" + Round(V.get(i,0),4));
            }
            for (int i = 0; i < N; i++) {
                outputln("stav" + (i + 1) + ":");
                outputln("Hranica l: " + Round(Ln[i], 4));
                outputln("hranica u " + Round(Un[i], 4));
            }
            outputln("Riadenie:" + R);
	}
        while ((U - L> MDPDiplomovaPraca.epsilon * Math.abs(L))); //loop priority 1

        outputln("vysledne riadenie:" + R);
    }
    
}
