package d.i.h;

import android.app.Application;

/** Stand-in for the outside channel SDK: its init keeps the application and the channel. */
public final class e_2 {
    public static final class a {
        public static Application application;
        public static String channel;

        public static void b(Application app, String appChannel) {
            application = app;
            channel = appChannel;
        }
    }
}
