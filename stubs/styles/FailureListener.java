/* Stand-in for Material Components' text view styleables (MaterialTextView, MaterialTextAppearance): the
   attribute arrays a line-height text view reads, in ascending id order as obtainStyledAttributes needs.
   Index 0 is the text appearance (or the letter spacing of an appearance); indices 1 and 2 are the line
   height, read in turn (the library's second one is its own attribute; here both are android:lineHeight). */
package styles;

public final class FailureListener {
    private FailureListener() {
    }

    /** A view's attributes: textAppearance, lineHeight, lineHeight. */
    public static final int[] textViewAttrs = {
        android.R.attr.textAppearance, android.R.attr.lineHeight, android.R.attr.lineHeight
    };

    /** A text appearance style's attributes: letterSpacing, lineHeight, lineHeight. */
    public static final int[] textAppearanceAttrs = {
        android.R.attr.letterSpacing, android.R.attr.lineHeight, android.R.attr.lineHeight
    };
}
