package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BundleTest {

    @Test
    public void explicitActionMakesTypeTheCode() {
        Bundle b = new Bundle();
        b.setType(7);
        b.setCategory(3);
        assertEquals(3, b.getAction());
        assertEquals(7, b.getType());
    }

    @Test
    public void typeStandsForTheActionWhenNothingElseSetsIt() {
        Bundle b = new Bundle();
        b.setType(3);
        b.setCode(148);
        assertEquals(3, b.getAction());
        assertEquals(148, b.getType());
        Bundle c = new Bundle();
        c.setType(23);
        c.setMode(180);
        assertEquals(23, c.getAction());
        assertEquals(180, c.getCode());
    }

    @Test
    public void nullExtraRemovesIt() {
        Bundle b = new Bundle();
        b.put("FRIEND", "x");
        b.put("FRIEND", null);
        assertEquals(null, b.get("FRIEND"));
    }
}
