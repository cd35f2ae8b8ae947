/*
 * The header lines of an HTTP request, in the order they were added; a name may repeat.
 */
package http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestHeaders {
    /** Names and values alternating: name, value, name, value. */
    public final List<String> namesAndValues;

    public RequestHeaders(Builder builder) {
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(builder.namesAndValues));
    }

    public static class Builder {
        final List<String> namesAndValues = new ArrayList<>();

        public Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value);
            return this;
        }
    }
}
