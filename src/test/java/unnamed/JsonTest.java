package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonTest {
    @Test
    public void readsServerEnvelopeWithNestedObjectsAndArrays() {
        JsonObject reply = new JsonObject(
                "{\"error_code\":0, \"data\": {\"socketServers\": [ {\"host\":\"10.0.0.1\",\"port\":8080},"
                + "{\"host\":\"10.0.0.2\",\"port\":\"9090\"} ], \"tip\":[\"a\", \"b,c\" ,[1,2]], \"empty\":[],"
                + " \"user\":{\"uid\":42,\"dpn\":\"An\"}}}");
        assertEquals(0, reply.getInt("error_code"));
        JsonObject data = reply.getJsonObject("data");
        assertFalse(data.has("missing"));

        JsonArrayReader servers = data.getArray("socketServers");
        assertEquals(2, servers.length());
        assertEquals("10.0.0.2", servers.getObject(1).getString("host"));
        assertEquals("9090", servers.getObject(1).getString("port"));
        assertEquals("8080", servers.getObject(0).getString("port"));

        JsonArrayReader tips = data.getJsonArray("tip");
        assertEquals(3, tips.length());
        assertEquals("b,c", tips.getString(1));
        assertEquals("a", tips.getString(0));
        assertEquals("[1,2]", tips.getString(2));
        assertEquals(0, data.getArray("empty").length());

        assertEquals(42L, data.getObject("user").getLong("uid"));
        assertEquals("An", data.getObject("user").getString("dpn"));
    }

    @Test
    public void readsEscapesNumbersAndLiterals() {
        JsonObject o = new JsonObject("{\"s\":\"say \\\"hi\\\"\\\\\\n\\u0110\\u1ED1i\",\"i\":-7,"
                + "\"l\":1400000000000,\"t\":true,\"f\":false,\"n\":null}");
        assertEquals("say \"hi\"\\\n\u0110\u1ED1i", o.getString("s"));
        assertEquals(-7, o.getInt("i"));
        assertEquals(1400000000000L, o.getLong("l"));
        assertTrue(o.get("l") instanceof Long);
        assertTrue(o.getBoolean("t"));
        assertFalse(o.getBoolean("f"));
        assertTrue(o.has("n"));
        assertEquals("null", o.getString("n"));
    }

    @Test
    public void badInputThrowsJsonException() {
        String[] bad = {"{\"a\":}", "{\"a\" 1}", "{\"a\":1", "[\"a\" \"b\"]", "{\"a\":\"x}"};
        for (int i = 0; i < bad.length; i++) {
            try {
                if (bad[i].charAt(0) == '[') {
                    new JsonArrayReader(bad[i]);
                } else {
                    new JsonObject(bad[i]);
                }
                fail(bad[i]);
            } catch (AppException2 expected) {
            }
        }
        JsonObject o = new JsonObject("{\"a\":\"x\"}");
        try {
            o.getInt("a");
            fail();
        } catch (AppException2 expected) {
        }
        try {
            o.getString("b");
            fail();
        } catch (AppException2 expected) {
        }
    }
}
