/*
 * Gson factory that hands one shared adapter to exactly Calendar and GregorianCalendar. Gson asks
 * each factory in turn through create and uses the first non-null adapter it gets back.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarTypeAdapterFactory implements TypeAdapterFactory {
    public final Class calendarType;
    public final Class gregorianType;
    public final TypeAdapter adapter;

    public CalendarTypeAdapterFactory(TypeAdapter calendarAdapter) {
        this.calendarType = Calendar.class;
        this.gregorianType = GregorianCalendar.class;
        this.adapter = calendarAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> cls = typeToken.getRawType();
        // Raw types are compared by identity, so other Calendar subclasses get null and Gson moves
        // on to later factories.
        if (cls == this.calendarType || cls == this.gregorianType) {
            return this.adapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.calendarType.getName() + "+" + this.gregorianType.getName() + ",adapter=" + this.adapter + "]";
    }
}
