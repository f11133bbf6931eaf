package app.util;

/**
 * Compares enum ordinals the merged code keeps as ints.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static boolean isSame(int ordinal, int other) {
        return ordinal == other;
    }
}
