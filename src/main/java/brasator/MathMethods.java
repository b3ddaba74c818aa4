/*
 * Finds the largest entry in one pass; a[0] seeds it, so an empty array throws.
 */
package brasator;

public class MathMethods {

    //largest entry of the array
    public static int max(int[] a){
        int max = a[0];
        for (int i = 1; i < a.length; i++){
            if (a[i] > max)
                max = a[i];
        }
        return max;
    }
}
