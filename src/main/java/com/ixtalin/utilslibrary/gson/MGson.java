/*
 * Builds a Gson whose number and string adapters tolerate loose server data. A JSON null, an empty
 * value or unparseable text becomes zero of the field's type, a null string becomes "", and a
 * boolean read into a string field becomes its text. Writing passes values straight through.
 */
package com.ixtalin.utilslibrary.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 容错的 Gson：接口中数字字段为 null、"" 或不是数字时取 0，字符串字段为 null 时取 ""
 */
public class MGson {

    public Gson newGson() {
        // Each call builds a new instance. Primitive and boxed types are both registered because
        // Gson looks adapters up by the exact declared type.
        return new GsonBuilder()
                .registerTypeAdapter(int.class, new NumberAdapter(0))
                .registerTypeAdapter(Integer.class, new NumberAdapter(0))
                .registerTypeAdapter(long.class, new NumberAdapter(0L))
                .registerTypeAdapter(Long.class, new NumberAdapter(0L))
                .registerTypeAdapter(float.class, new NumberAdapter(0f))
                .registerTypeAdapter(Float.class, new NumberAdapter(0f))
                .registerTypeAdapter(double.class, new NumberAdapter(0d))
                .registerTypeAdapter(Double.class, new NumberAdapter(0d))
                .registerTypeAdapter(String.class, new StringAdapter())
                .create();
    }

    private static class NumberAdapter extends TypeAdapter<Number> {
        /**
         * Returned for null or bad input, and its runtime class chooses which parser read uses.
         */
        private final Number zero;

        NumberAdapter(Number zero) {
            this.zero = zero;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return zero;
            }
            // nextString also accepts an unquoted numeric token and returns its text, so quoted
            // and unquoted numbers take the same path.
            String text = in.nextString().trim();
            try {
                if (zero instanceof Integer) {
                    // Parsing through double lets decimal text reach an integer field, truncated
                    // toward zero: "12.7" becomes 12 and "-3.9" becomes -3.
                    return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
                } else if (zero instanceof Long) {
                    return text.isEmpty() ? 0L : (long) Double.parseDouble(text);
                } else if (zero instanceof Float) {
                    return text.isEmpty() ? 0f : Float.parseFloat(text);
                }
                return text.isEmpty() ? 0d : Double.parseDouble(text);
            } catch (NumberFormatException e) {
                // Text such as "abc" ends here and yields the zero default instead of failing the
                // whole parse.
                return zero;
            }
        }
    }

    private static class StringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            if (in.peek() == JsonToken.BOOLEAN) {
                // A boolean token becomes "true" or "false". Numbers fall through to nextString,
                // which returns their text.
                return String.valueOf(in.nextBoolean());
            }
            return in.nextString();
        }
    }
}
