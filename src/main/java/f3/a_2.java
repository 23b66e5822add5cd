package f3;

import error.HttpError;

/** The request error as the obfuscated listeners (h3.d_2, h3.f_2) receive it. */
public class a_2 extends HttpError {

    public a_2(HttpError error) {
        super(error.statusCode, error.message, error.getCause());
    }
}
