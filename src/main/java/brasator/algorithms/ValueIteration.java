package brasator.algorithms;

import brasator.Algorithm;
import brasator.MDPDiplomovaPraca;
import brasator.Matrix;

import java.util.ArrayList;

public class ValueIteration extends Algorithm {

    //algorithm overriding the abstract method, implementation value of iteration method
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
        // Undiscounted value iteration, so beta is forced to 1 whatever the file says.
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
	//ALGORITHM
	do{            //loop priority 1
            //COMPUTING NEXT ITEARION OF V
            for (int i = 0; i < N; i++){
                V_prev.set(i,0,V.get(i,0));
            }
            V = ComputeIteration(V_prev);

            // L and U, the smallest and largest one-step change of V, bound the average reward
            // from below and above.
            L = (V.minus(V_prev).min());
            U = (V.minus(V_prev).max());
            iterations++;
            //OUTPUT FOR 1 ITERATION
            outputln("");
            outputln("Iteracia: " + iterations);
            outputln("hodnota u:");
            for (int i = 0; i < V.rows(); i++){
                outputln("" + Round(V.get(i,0),4));
            }
            outputln("L a U:");
            outputln(Round(L,4) + " " + Round(U,4));
            outputln("Riadenie:" + R);
	}
        while ((U - L> MDPDiplomovaPraca.epsilon * Math.abs(L)));    //loop priority 1

        outputln("vysledne riadenie:" + R);
    }

}
