package unnamed;

import java.util.Hashtable;

public final class JsonObject {

    public static final Object NULL = new NullValue();

    private final Hashtable values = new Hashtable();

    public JsonObject(final String source) {
        this(new JsonTokener(source));
    }

    public JsonObject(final JsonTokener tokener) {
        if (tokener.nextClean() != '{') {
            throw tokener.syntaxError("A JSONObject text must begin with '{'");
        }
        for (;;) {
            switch (tokener.nextClean()) {
                case 0:
                    throw tokener.syntaxError("A JSONObject text must end with '}'");
                case '}':
                    return;
                default:
                    tokener.back();
            }
            final String key = tokener.nextValue().toString();
            if (tokener.nextClean() != ':') {
                throw tokener.syntaxError("Expected a ':' after a key");
            }
            this.values.put(key, tokener.nextValue());
            switch (tokener.nextClean()) {
                case ',':
                case ';':
                    if (tokener.nextClean() == '}') {
                        return;
                    }
                    tokener.back();
                    break;
                case '}':
                    return;
                default:
                    throw tokener.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    public final boolean has(final String key) {
        return this.values.containsKey(key);
    }

    public final Object get(final String key) {
        final Object value = this.values.get(key);
        if (value == null) {
            throw new AppException2("JSONObject[\"" + key + "\"] not found.");
        }
        return value;
    }

    public final String getString(final String key) {
        return this.get(key).toString();
    }

    public final int getInt(final String key) {
        final Object value = this.get(key);
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        return (int) this.getLong(key);
    }

    public final long getLong(final String key) {
        final Object value = this.get(key);
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        if (value instanceof Long) {
            return ((Long) value).longValue();
        }
        if (value instanceof Double) {
            return ((Double) value).longValue();
        }
        try {
            return Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            throw new AppException2("JSONObject[\"" + key + "\"] is not a number.");
        }
    }

    public final boolean getBoolean(final String key) {
        final Object value = this.get(key);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        throw new AppException2("JSONObject[\"" + key + "\"] is not a Boolean.");
    }

    public final JsonObject getObject(final String key) {
        final Object value = this.get(key);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new AppException2("JSONObject[\"" + key + "\"] is not a JSONObject.");
    }

    public final JsonObject getJsonObject(final String key) {
        return this.getObject(key);
    }

    public final JsonArrayReader getArray(final String key) {
        final Object value = this.get(key);
        if (value instanceof JsonArrayReader) {
            return (JsonArrayReader) value;
        }
        throw new AppException2("JSONObject[\"" + key + "\"] is not a JSONArray.");
    }

    public final JsonArrayReader getJsonArray(final String key) {
        return this.getArray(key);
    }
}
