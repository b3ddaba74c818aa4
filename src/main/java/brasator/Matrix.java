package brasator;

/**
 * Dense matrix of doubles; a vector is a matrix with one column. Every operation but set returns
 * a new matrix.
 */
public class Matrix {

    private final double[][] data;      //entries, data[row][column]

    //matrix of zeros, size rows*cols
    public Matrix(int rows, int cols){
        data = new double[rows][cols];
    }

    //column vector of zeros, size n*1
    public Matrix(int n){
        this(n, 1);
    }

    //column vector with the entries of v
    public Matrix(double[] v){
        this(v.length);
        for (int i = 0; i < v.length; i++){
            data[i][0] = v[i];
        }
    }

    //identity matrix, size n*n
    public static Matrix identity(int n){
        Matrix I = new Matrix(n, n);
        for (int i = 0; i < n; i++){
            I.data[i][i] = 1;
        }
        return I;
    }

    //sum of a(i,0)*b(i,0) over the rows of a
    public static double scalarProduct(Matrix a, Matrix b){
        double sum = 0;
        for (int i = 0; i < a.rows(); i++){
            sum += a.data[i][0] * b.data[i][0];
        }
        return sum;
    }

    public int rows(){
        return data.length;
    }

    private int cols(){
        return data.length == 0 ? 0 : data[0].length;
    }

    public double get(int i, int j){
        return data[i][j];
    }

    public void set(int i, int j, double value){
        data[i][j] = value;
    }

    //this - b
    public Matrix minus(Matrix b){
        Matrix C = new Matrix(rows(), cols());
        for (int i = 0; i < rows(); i++){
            for (int j = 0; j < cols(); j++){
                C.data[i][j] = data[i][j] - b.data[i][j];
            }
        }
        return C;
    }

    //this * k
    public Matrix times(double k){
        Matrix C = new Matrix(rows(), cols());
        for (int i = 0; i < rows(); i++){
            for (int j = 0; j < cols(); j++){
                C.data[i][j] = data[i][j] * k;
            }
        }
        return C;
    }

    //copy of this with the entries of column vector c as an extra last column
    public Matrix addColumn(Matrix c){
        Matrix C = new Matrix(rows(), cols() + 1);
        for (int i = 0; i < rows(); i++){
            System.arraycopy(data[i], 0, C.data[i], 0, cols());
            C.data[i][cols()] = c.data[i][0];
        }
        return C;
    }

    //copy of this with the entries of column vector r as an extra last row
    public Matrix addRow(Matrix r){
        Matrix C = new Matrix(rows() + 1, cols());
        for (int i = 0; i < rows(); i++){
            System.arraycopy(data[i], 0, C.data[i], 0, cols());
        }
        for (int j = 0; j < cols(); j++){
            C.data[rows()][j] = r.data[j][0];
        }
        return C;
    }

    //copy of this vector with v appended
    public Matrix addToVector(double v){
        return addRow(new Matrix(new double[]{v}));
    }

    //copy of this vector without its last entry
    public Matrix delLastValVector(){
        Matrix C = new Matrix(rows() - 1);
        for (int i = 0; i < rows() - 1; i++){
            C.data[i][0] = data[i][0];
        }
        return C;
    }

    //smallest entry
    public double min(){
        double min = Double.POSITIVE_INFINITY;
        for (double[] row : data){
            for (double value : row){
                min = Math.min(min, value);
            }
        }
        return min;
    }

    //largest entry
    public double max(){
        double max = Double.NEGATIVE_INFINITY;
        for (double[] row : data){
            for (double value : row){
                max = Math.max(max, value);
            }
        }
        return max;
    }

    //solves this * x = rhs for a square matrix, Gaussian elimination with partial pivoting
    public Matrix solve(Matrix rhs){
        int n = rows();
        double[][] a = new double[n][];
        double[] b = new double[n];
        for (int i = 0; i < n; i++){
            a[i] = data[i].clone();
            b[i] = rhs.data[i][0];
        }
        for (int k = 0; k < n; k++){
            //the row with the largest pivot goes up
            int pivot = k;
            for (int i = k + 1; i < n; i++){
                if (Math.abs(a[i][k]) > Math.abs(a[pivot][k]))
                    pivot = i;
            }
            if (Math.abs(a[pivot][k]) < 1e-12)
                throw new RuntimeException("Matrix is singular.");
            double[] row = a[k]; a[k] = a[pivot]; a[pivot] = row;
            double value = b[k]; b[k] = b[pivot]; b[pivot] = value;
            for (int i = k + 1; i < n; i++){
                double factor = a[i][k] / a[k][k];
                for (int j = k; j < n; j++){
                    a[i][j] -= factor * a[k][j];
                }
                b[i] -= factor * b[k];
            }
        }
        //back substitution
        Matrix x = new Matrix(n);
        for (int i = n - 1; i >= 0; i--){
            double sum = b[i];
            for (int j = i + 1; j < n; j++){
                sum -= a[i][j] * x.data[j][0];
            }
            x.data[i][0] = sum / a[i][i];
        }
        return x;
    }

    //prints the matrix, one line per row
    public void show(){
        for (double[] row : data){
            StringBuilder line = new StringBuilder();
            for (double value : row){
                line.append(value).append(' ');
            }
            System.out.println(line.toString().trim());
        }
    }
}
