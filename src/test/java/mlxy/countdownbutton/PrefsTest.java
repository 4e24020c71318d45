/*
 * Exercises the static Prefs helper against the application's shared preferences. put accepts
 * boolean, float, int, long and String values, and get reads by the class of the default it is
 * given, returning that default for an absent key. delete removes a key. A Double value and a null
 * default both throw IllegalArgumentException and leave nothing written.
 */
package mlxy.countdownbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesEachOfTheFiveTypesAndReadsItBackByTheDefaultsType() {
        Prefs.put(context, "b", true);
        Prefs.put(context, "f", 1.5f);
        Prefs.put(context, "i", 7);
        Prefs.put(context, "l", 1234567890123L);
        Prefs.put(context, "s", "text");

        assertEquals(true, Prefs.get(context, "b", false));
        // The zero delta demands the float come back bit for bit, which 1.5f can, being exactly
        // representable.
        assertEquals(1.5f, Prefs.get(context, "f", 0f), 0f);
        assertEquals(Integer.valueOf(7), Prefs.get(context, "i", 0));
        // The value lies beyond the int range, so it shows the long is stored and read back as a
        // long, not narrowed.
        assertEquals(Long.valueOf(1234567890123L), Prefs.get(context, "l", 0L));
        assertEquals("text", Prefs.get(context, "s", ""));
        // With no stored key the default itself is returned.
        assertEquals("absent", Prefs.get(context, "missing", "absent"));
    }

    @Test
    public void refusesOtherTypesAndWritesNothing() {
        try {
            Prefs.put(context, "d", 2.0d);
            fail("a Double must be refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A null default gives no type to read by, so it is refused as well.
            Prefs.get(context, "d", null);
            fail("a null default must be refused");
        } catch (IllegalArgumentException expected) {
        }
        // The file checked is the one named after the package, opened in mode 0 (private); "d"
        // must be absent after both refusals.
        assertFalse(context.getSharedPreferences(context.getPackageName(), 0).contains("d"));
    }

    @Test
    public void deleteRemovesTheKey() {
        Prefs.put(context, "end", 99L);
        Prefs.delete(context, "end");
        // After delete the key is absent, so the -1 default comes back instead of 99.
        assertEquals(Long.valueOf(-1L), Prefs.get(context, "end", -1L));
    }
}
