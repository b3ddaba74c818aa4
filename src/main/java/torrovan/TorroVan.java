package torrovan;

import brasator.Matrix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 
 * Trieda na generovanie sietoveho modelu pre hl. opravara
 * a strediskove servery
 * 
 */
public class TorroVan {

	private static int pocet_miest;
	private static int max_pocet_oprav;
	private static double[] K;
	private static double[] a;
	private static Matrix P;
	private static int M;
	private static double c;

	public static void main(String[] args) {
		String path = "";

		if (args.length != 0) {
			path = args[0];
		} else {
			System.out.println("Je potrebne zadat cestu k suboru!");
			System.exit(0);
		}
		
		if (!parseFile(path)) {
			System.exit(0);
		}

		P.show();
		// Prints each row sum of P so the input probabilities can be checked.
		for (int i = 0; i < pocet_miest; i++) {
			double sum = 0;
			for (int j = 0; j < max_pocet_oprav + 1; j++) {
				sum = sum + P.get(i, j);
			}
			System.out.println(sum);
		}
		
		int next = 0;
		int pozicia = 0;
		try {
			// vytvori subor pre generovanu siet
			String outputFile = path;
			// "siet.txt" gives "siet_generated.txt", and other names just get the suffix.
			if (outputFile.endsWith(".txt")) {
				outputFile = outputFile.substring(0, outputFile.length() - 4);
			}
			FileWriter fstream = new FileWriter(outputFile + "_generated.txt");
			BufferedWriter out = new BufferedWriter(fstream);
			// The first line is the node count, one block of M+2 nodes per place.
			out.write((M+2)*pocet_miest + "");
			out.newLine();
			// zapise otvatost frontov
			for (int i = 0; i < pocet_miest; i++) {
				for(int j = 0; j < M+2; j++) { 
					// The first and last node of each block are type 1, and the M between them are
					// type 2.
					if (j == 0 || j == M+1) {
						out.write("1 "); 
					} else {
						out.write("2 ");
					} 
				}
			}
			out.newLine();
			for (int i = 0; i < pocet_miest; i++) {
				// The last place passes to place 0, so the places form a ring.
				next = i+1;
				if (next == pocet_miest) {
					next = 0;
				}
				// optimaliziler
				for (int j = 0; j < M+2; j++) {
					// oblast oprav
					if (j < M+1) {
						for (int k = 0; k < (M+2)*pocet_miest; k++) {
							// Only the block of the next place gets values, and pozicia is the
							// 1-based column inside it. For M=3 and next=1, k=5..9 gives pozicia
							// 1..5.
							if (k > (M+2)*next-1 && k < (M+2)*(next+1)) {
								pozicia = k - (M+2)*next + 1;
								// The last max_pocet_oprav+1 columns take P in reverse. For M=3
								// and max_pocet_oprav=2, pozicia 3,4,5 take P[next][2], [1], [0].
								if (pozicia > M+1-max_pocet_oprav) {
									out.write(P.get(next,M+2-pozicia)+" ");
								} else {
									out.write("0 ");
								}
							} else {
								out.write("0 ");
							}
						}
						out.write("# ");
						if (j==0) {
							// Only the first row of a place adds K[i] to its rate.
							out.write(a[i] + K[i] + c + " ");
						} else {
							out.write(a[i] + c + " ");
						}
						out.newLine();
					}
					// oprava
					if (j>0 && j < max_pocet_oprav) {
						for (int k = 0; k < (M+2)*pocet_miest; k++) {
							if (k > (M+2)*next-1 && k < (M+2)*(next+1)) {
								pozicia = k - (M+2)*next + 1;
								double kumuluj = 0;
								if (pozicia == 1) {
									// Column 1 collects P[next][j..max_pocet_oprav], so the row
									// still carries the whole P row. For j=1 and max_pocet_oprav=3
									// it gets P1+P2+P3, and column 2 gets P0.
									for (int l = 0; l < max_pocet_oprav-j+1; l++) {
										kumuluj += P.get(next, max_pocet_oprav-l);
									}
									out.write(kumuluj+" ");
								} else {
									if (pozicia < j+2) {
										out.write(P.get(next,-pozicia+j+1)+" ");
									} else {
										out.write("0 ");
									}
								}
							} else {
								out.write("0 ");
							}
						}
						out.write("# "+c);
						out.newLine();
					}
					// repairman
					if (j > max_pocet_oprav-1) {
						for (int k = 0; k < (M+2)*pocet_miest; k++) {
							if (k > (M+2)*next-1 && k < (M+2)*(next+1)) {
								pozicia = k - (M+2)*next + 1;
								// Columns j+1-max_pocet_oprav..j+1 take
								// P[next][max_pocet_oprav..0].
								if (pozicia > j-max_pocet_oprav && pozicia < j+2) {
									out.write(P.get(next,-pozicia+j+1)+" ");
								} else {
									out.write("0 ");
								}
							} else {
								out.write("0 ");
							}
						}
						out.write("# "+c);
						out.newLine();
					}
				}
			}
			out.close();
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Nacitanie vstupneho suboru
	 * 
	 * @param file
	 *            - cesta k vstupnemu suboru
	 * @return true ak sa subor podarilo nacitat, inak false
	 */
	private static boolean parseFile(String file) {
		try {
			// Open the input file
			FileInputStream fstream = new FileInputStream(file);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);

			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String line;
			String[] setup;

			// pocet miest, max. pocet oprav, M
			line = br.readLine();
			// Values must be separated by single whitespace characters, since two in a row leave
			// an empty token that fails to parse.
			setup = line.split("\\s");
			pocet_miest = Integer.parseInt(setup[0]);
			max_pocet_oprav = Integer.parseInt(setup[1]);
			M = Integer.parseInt(setup[2]);           // optimalizler - oprava

			K = new double[pocet_miest]; // rychlost pre "opravara"
			a = new double[pocet_miest]; // rychlosti cinnosti
			// The column index is the number of repairs, 0..max_pocet_oprav.
			P = new Matrix(pocet_miest, max_pocet_oprav + 1);

			// hodnoty a pre jednotlive miesta
			line = br.readLine();
			setup = line.split("\\s");
			for (int j = 0; j < pocet_miest; j++) {
				a[j] = Double.parseDouble(setup[j]);
			}

			// hodnoty K pre jednotlive miesta
			line = br.readLine();
			setup = line.split("\\s");
			for (int j = 0; j < pocet_miest; j++) {
				K[j] = Double.parseDouble(setup[j]);
			}

			// konstanta c
			line = br.readLine();
			setup = line.split("\\s");
			if (setup[0].isEmpty()) {
				c = 0;
			} else {
				c = Double.parseDouble(setup[0]);
			}

			// pravdepodobnosti podla poctu oprav pre kazde miesto
			for (int i = 0; i < pocet_miest; i++) {
				line = br.readLine();
				setup = line.split("\\s");
				for (int j = 0; j < max_pocet_oprav + 1; j++) {
					P.set(i, j, Double.parseDouble(setup[j]));
				}
			}

			// Close the input stream
			in.close();

			return true;
		} catch (IOException e) {
			System.out.println(e);
			return false;
		}
	}
}
