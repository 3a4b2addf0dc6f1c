package d.i.c.a;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/** Stand-in for the outside JSON library's hook: the callback told when a reply has another type than expected. */
public final class b_2 {

    public interface Callback {
        void onTypeException(TypeToken<?> typeToken, String field, JsonToken jsonToken);
    }

    private static Callback sCallback;

    public static void f(Callback callback) {
        sCallback = callback;
    }

    public static void report(TypeToken<?> typeToken, String field, JsonToken jsonToken) {
        if (sCallback != null) {
            sCallback.onTypeException(typeToken, field, jsonToken);
        }
    }
}
