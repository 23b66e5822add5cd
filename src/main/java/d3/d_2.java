package d3;

import http.HttpRequest;

/**
 * {@link HttpRequest} under its obfuscated names: the builder d_3 takes parameters with a(k, v),
 * the tag in c and the priority in a; e sends for a JSON object, f for text.
 */
public class d_2<T> extends HttpRequest<T> {

    public d_2(d_3<T> builder) {
        super(builder);
        builder.tag = builder.c;
        builder.priority = builder.a;
    }

    public void e(h3.d_2 listener) {
        execute(listener);
    }

    public void f(h3.f_2 listener) {
        execute(listener);
    }

    public static class d_3<T> extends HttpRequest.Builder<T> {
        public Object c;
        public int a;

        public d_3(String url) {
            super(url);
        }

        public d_3<T> a(String key, String value) {
            addParam(key, value);
            return this;
        }
    }
}
