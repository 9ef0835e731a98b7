package neonkit;

/** The neon editor's colour tables. */
public class NeonFilterTables {

    /** Contrast added for levels 0 to 100. */
    public static final double[] contrastValues = new double[101];

    static {
        for (int level = 0; level <= 100; level++) {
            contrastValues[level] = level / 100.0;
        }
    }
}
