package h3;

import org.json.JSONObject;

import error.HttpError;
import listeners.JsonResponseListener;

/** JSON-object reply listener under its obfuscated names: a = the object, b = the error. */
public interface d_2 extends JsonResponseListener {

    void a(JSONObject object);

    void b(f3.a_2 error);

    @Override
    default void onResponse(JSONObject response) {
        a(response);
    }

    @Override
    default void onError(HttpError error) {
        b(new f3.a_2(error));
    }
}
