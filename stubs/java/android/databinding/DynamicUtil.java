package android.databinding;

/**
 * Stand-in for android.databinding.DynamicUtil of later data binding runtimes (library 1.3.1 does
 * not have it). Only the safeUnbox overloads that the generated bindings call: a null box gives
 * the type's default value.
 */
public class DynamicUtil {

    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }

    public static float safeUnbox(java.lang.Float boxed) {
        return boxed == null ? 0f : (float) boxed;
    }
}
