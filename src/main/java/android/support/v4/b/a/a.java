package android.support.v4.b.a;

import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Field a is set once at class load from SDK_INT. The checks run from the highest level down, so
 * the first threshold that is reached wins.
 */
public class a {
    static c a;

    static {
        int i = Build.VERSION.SDK_INT;
        if (i >= 23) {
            a = new i();
        } else if (i >= 22) {
            a = new h();
        } else if (i >= 21) {
            a = new g();
        } else if (i >= 19) {
            a = new f();
        } else if (i >= 17) {
            a = new e();
        } else if (i >= 11) {
            a = new d();
        } else {
            a = new b();
        }
    }

    public static void a(Drawable drawable, int i) {
        a.a(drawable, i);
    }

    public static boolean a(Drawable drawable) {
        return a.a(drawable);
    }
}
