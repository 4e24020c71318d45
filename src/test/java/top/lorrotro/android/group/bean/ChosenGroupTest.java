/*
 * Checks that ChosenGroup and ChosenMember survive Java serialization inside a LinkedHashSet and
 * that equality depends only on the id or token, not the display name. A renamed copy is found, a
 * different key is unequal, and removing by key empties the set.
 */
package top.lorrotro.android.group.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashSet;

import org.junit.Test;

public class ChosenGroupTest {

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void groupsAreEqualByIdAfterASerializableRoundTrip() throws Exception {
        LinkedHashSet<ChosenGroup> groups = new LinkedHashSet<>();
        groups.add(new ChosenGroup(7L, "一年级"));

        LinkedHashSet<ChosenGroup> copy = roundTrip(groups);

        assertTrue(copy.contains(new ChosenGroup(7L, "改名后")));
        assertNotEquals(new ChosenGroup(7L, "一年级"), new ChosenGroup(8L, "一年级"));
        copy.remove(new ChosenGroup(7L, "一年级"));
        assertEquals(0, copy.size());
    }

    @Test
    public void membersAreEqualByTokenAfterASerializableRoundTrip() throws Exception {
        LinkedHashSet<ChosenMember> members = new LinkedHashSet<>();
        members.add(new ChosenMember("token-a", "张老师"));

        LinkedHashSet<ChosenMember> copy = roundTrip(members);

        assertTrue(copy.contains(new ChosenMember("token-a", "张三")));
        assertNotEquals(new ChosenMember("token-a", "张老师"), new ChosenMember("token-b", "张老师"));
        copy.remove(new ChosenMember("token-a", "张老师"));
        assertEquals(0, copy.size());
    }
}
