package h3;

import error.HttpError;
import request.StringResponseListener;

/** Text reply listener under its obfuscated names: e = the text, b = the error. */
public interface f_2 extends StringResponseListener {

    void e(String result);

    void b(f3.a_2 error);

    @Override
    default void onResponse(String response) {
        e(response);
    }

    @Override
    default void onError(HttpError error) {
        b(new f3.a_2(error));
    }
}
