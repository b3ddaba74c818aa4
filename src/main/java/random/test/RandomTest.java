package random.test;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Random;

public class RandomTest {

    private static int N = -1;
    private static int max_action = -1;
    private static double beta = -1;
    private static int[] actions;
    static double[] prsti;

    public static void main(String[] args) {
        String path="";
        if(args.length!=0){
            try{
                N=Integer.parseInt(args[0]);
            }
            catch(NumberFormatException nfe){
                System.out.println("Prvy parameter musi byt cislo");
                System.exit(0);
            }
            try{
                if(args.length>1)max_action=Integer.parseInt(args[1]);
            }
            catch(NumberFormatException nfe){
                System.out.println("Druhy parameter musi byt cislo");
                System.exit(0);
            }
            try{
                if(args.length>2)beta=Double.parseDouble(args[2]);
            }
            catch(NumberFormatException nfe){
                System.out.println("Treti parameter musi byt desatine cislo");
                System.exit(0);
            }
            if(args.length>3)path=args[3];
        }

        // The -1 defaults make a run without these arguments stop here.
        if(N<=1){
            System.out.println("Prvy parameter musi byt cele cislo v rozmedzi (1-?)");
            System.exit(0);        
        } 
        if(max_action<=0){
            System.out.println("Druhy parameter musi byt cele cislo v rozmedzi (0-?)");
            System.exit(0);        
        }
        if(beta>=1. || beta<=0.){
            System.out.println("Treti parameter musi byt cislo v rozmedzi (0-1)");
            System.exit(0);        
        }
        if(path.equals("")){
            System.out.println("Stvrty parameter musi udavat platnu cestu");
            System.exit(0);        
        }
        //generovanie poctu akcii zo zadaneho intervalu <1,max_action>
        actions=new int[N];
        for(int i=0;i<N;i++){
            // Math.random is below 1, so counts stay in 1..max_action, e.g. max_action 3 gives 1,
            // 2 or 3.
            actions[i]=(int)(Math.random()*max_action)+1;
        }
        try {
            // Create file 
            // A trailing ".txt" is removed before "generated.txt" is added, so "out.txt" becomes
            // "outgenerated.txt".
            if(path.endsWith(".txt"))path=path.substring(0, path.length()-4);
            FileWriter fstream=new FileWriter(path+"generated.txt");
            BufferedWriter out=new BufferedWriter(fstream);
            
            out.write(N+" "+beta);
            out.newLine();
            //zapis do suboru udaje o pocte akcii
            for(int i=0;i<N;i++){
                if(i<N-1)out.write(actions[i]+" ");
                else out.write(actions[i]+"");
            }
            out.newLine();
            
            //generovanie udajov o pravdepodobnostiach a cenach
            //udaje su zapisane do suboru
            //prechadzka cez akcie danych uzlov
            for(int s=0;s<N;s++){
                //prechadzka cez akcie jednotlivych uzlov
                for(int a=0;a<actions[s];a++){
                    // Every action line gets its own distribution: N probabilities, "#", then N
                    // costs.
                    prsti=getArray(N);
                    //prechadzka cez jednotlive pravdepodobnosti
                    for(int i=0;i<N;i++){
                        out.write(prsti[i]+" ");
                    }
                    out.write("# ");
                    for(int i=0;i<N;i++){
                        // Costs are integers from 0 to 10N-1, e.g. 0..49 for N=5.
                        out.write(((int)(Math.random()*N*10.)+" "));
                    }
                    out.newLine();
                }
            }
            //Close the output stream
            out.close();
        }catch (Exception e){
            System.err.println("Error: " + e.getMessage());
        }
    }
    //funkcia na generovanie poli udajov
    public static double[] getArray(int n){    
        double[] a = new double[n];
        double s = 0;
        Random r = new Random();
        for(int i=0; i<n; i++){
            // nextDouble is in [0,1), so this value is in (0,1] and the log below never sees zero.
            a[i] = 1-r.nextDouble();//ak by bola zahrnuta nula tak by mohla vzniknut
                   // nekonecna hodnota a -1.0*ln(a[i])
            a[i] = -1.0*Math.log(a[i]);
            s += a[i];
        }
        for(int i=0; i<n; i++)
            a[i] = a[i]/s;
        return a;            
    }    
}
