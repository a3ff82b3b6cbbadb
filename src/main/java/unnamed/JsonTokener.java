package unnamed;

public final class JsonTokener {

    private final String source;
    private int index;

    public JsonTokener(final String source) {
        this.source = source;
        this.index = 0;
    }

    public final int index() {
        return this.index;
    }

    public final void seekTo(final int index) {
        this.index = index;
    }

    public final void back() {
        if (this.index > 0) {
            this.index--;
        }
    }

    public final char next() {
        final int i = this.index++;
        return i < this.source.length() ? this.source.charAt(i) : 0;
    }

    private String next(final int n) {
        final int start = this.index;
        final int end = start + n;
        if (end > this.source.length()) {
            throw this.syntaxError("Substring bounds error");
        }
        this.index = end;
        return this.source.substring(start, end);
    }

    public final char nextClean() {
        for (;;) {
            final char c = this.next();
            if (c == 0 || c > ' ') {
                return c;
            }
        }
    }

    private String nextString(final char quote) {
        final StringBuffer sb = new StringBuffer();
        for (;;) {
            char c = this.next();
            switch (c) {
                case 0:
                case '\n':
                case '\r':
                    throw this.syntaxError("Unterminated string");
                case '\\':
                    c = this.next();
                    switch (c) {
                        case 'b':
                            sb.append('\b');
                            break;
                        case 't':
                            sb.append('\t');
                            break;
                        case 'n':
                            sb.append('\n');
                            break;
                        case 'f':
                            sb.append('\f');
                            break;
                        case 'r':
                            sb.append('\r');
                            break;
                        case 'u':
                            try {
                                sb.append((char) Integer.parseInt(this.next(4), 16));
                            } catch (NumberFormatException e) {
                                throw this.syntaxError("Illegal escape.");
                            }
                            break;
                        default:
                            sb.append(c);
                    }
                    break;
                default:
                    if (c == quote) {
                        return sb.toString();
                    }
                    sb.append(c);
            }
        }
    }

    public final Object nextValue() {
        char c = this.nextClean();
        switch (c) {
            case '"':
            case '\'':
                return this.nextString(c);
            case '{':
                this.back();
                return new JsonObject(this);
            case '[':
                this.back();
                return new JsonArrayReader(this);
        }
        final StringBuffer sb = new StringBuffer();
        while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
            sb.append(c);
            c = this.next();
        }
        this.back();
        final String s = sb.toString().trim();
        if (s.length() == 0) {
            throw this.syntaxError("Missing value");
        }
        if (s.equals("true")) {
            return Boolean.TRUE;
        }
        if (s.equals("false")) {
            return Boolean.FALSE;
        }
        if (s.equals("null")) {
            return JsonObject.NULL;
        }
        final char b = s.charAt(0);
        if ((b >= '0' && b <= '9') || b == '-' || b == '.' || b == '+') {
            try {
                return new Integer(Integer.parseInt(s));
            } catch (NumberFormatException e) {
            }
            try {
                return new Long(Long.parseLong(s));
            } catch (NumberFormatException e) {
            }
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e) {
            }
        }
        return s;
    }

    public final String substring(final int start, final int end) {
        return this.source.substring(start, end);
    }

    public final AppException2 syntaxError(final String message) {
        return new AppException2(message + " at character " + this.index);
    }
}
