package com.veldalor;

import android.app.Activity;
import org.junit.Test;
import org.robolectric.Robolectric;
import static org.junit.Assert.*;

public class SmokeTest extends ServerTest {
    @Test public void runs() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(a);
        assertNotNull(server("x"));
        assertTrue(server.port() > 0);
    }
}
