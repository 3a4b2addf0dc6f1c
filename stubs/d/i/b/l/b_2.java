package d.i.b.l;

/** Stand-in for the outside UI library's styles. */
public final class b_2 {
    public static final class G {
        /** The dialog window animation style. */
        public static int b() {
            return android.R.style.Animation_Dialog;
        }
    }
}
