package brasator.algorithms;

import brasator.Algorithm;
import brasator.MDPDiplomovaPraca;
import brasator.Matrix;

import java.util.ArrayList;

/**
 * Average-reward value iteration on a transformed model that adds a self-loop to every state.
 */
public class ValueIterationPerturb extends Algorithm {

    //algorithm overriding the abstract method, implementation the perturbed value of iteration method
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
        // Undiscounted, so beta is forced to 1 whatever the file says.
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
        // Each transition vector becomes (P + I)/2, e.g. state 0 with p=(0.2,0.8) becomes
        // (0.6,0.4). The self-loops make every chain aperiodic, so the L/U bounds can converge.
        // This overwrites the shared p and expRews in place.
        for (int i = 0; i < N; i++){
            for (int a = 0; a < numActions[i]; a ++) {
                for (int j = 0; j < N; j ++) {
                    if (i == j) {
                        p[i][a].set(j, 0, (p[i][a].get(j, 0) + 1)/2); // probability is 0.5*p+0.5
                    } else {
                        p[i][a].set(j, 0, (p[i][a].get(j, 0))/2); // probability is 0.5*p
                    }
                }
                // Rewards are halved together with the transitions. This keeps the same optimal
                // policy, while the printed values and bounds are on the halved scale.
                expRews[i][a] = expRews[i][a] / 2;
            }

        }

        double L;
        double U;
	do{            //loop priority 1
            //COMPUTING NEXT ITEARION OF V
            for (int i = 0; i < N; i++){
                V_prev.set(i,0,V.get(i,0));
            }
            V = ComputeIteration(V_prev);

            // L and U are the smallest and largest one-step change of V, bounds on the transformed
            // model's average reward.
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
