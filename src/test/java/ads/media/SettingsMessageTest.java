/*
 * Checks SettingsMessage's answers to dynamicMethod requests, how setKind stores kinds without
 * touching shared instances, and the range accepted by SettingsKind.VERIFIER.
 */
package ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;

public class SettingsMessageTest {
    static IntSequence kinds(SettingsMessage message) throws Exception {
        // Reads the private items_ field by reflection to see the stored kinds directly.
        Field field = SettingsMessage.class.getDeclaredField("items_");
        field.setAccessible(true);
        return (IntSequence) field.get(message);
    }

    @Test
    public void answersBuilderDefaultInstanceAndParserRequests() {
        SettingsMessage defaultInstance = SettingsMessage.getDefaultInstance();
        assertNotSame(SettingsMessage.newBuilder(), SettingsMessage.newBuilder());
        // Request 6 returns the default instance itself, 7 a parser, 4 a new instance and 3 schema
        // info whose third object is the kind verifier.
        assertSame(defaultInstance, defaultInstance.dynamicMethod(6, null, null));
        assertTrue(defaultInstance.dynamicMethod(7, null, null) instanceof SettingsMessageParser);
        assertNotSame(defaultInstance, defaultInstance.dynamicMethod(4, null, null));
        MessageSchemaInfo info = (MessageSchemaInfo) defaultInstance.dynamicMethod(3, null, null);
        assertSame(SettingsKind.VERIFIER, info.objects[2]);
    }

    @Test
    public void setKindCopiesTheSharedEmptyListAndStoresTheGivenKinds() throws Exception {
        // A fresh instance from request 4, so the default instance can be checked afterwards.
        SettingsMessage message = (SettingsMessage) SettingsMessage.getDefaultInstance().dynamicMethod(4, null, null);
        SettingsMessage.setKind(message, 3);
        // Each call appends, giving kinds 3 then 1.
        SettingsMessage.setKind(message, 1);
        IntSequence kinds = kinds(message);
        assertEquals(2, kinds.size());
        assertEquals(3, kinds.getInt(0));
        assertEquals(1, kinds.getInt(1));
        // The shared empty sequence and the default instance's list both stay empty, so the first
        // setKind wrote into a copy.
        assertEquals(0, IntArraySequence.EMPTY.size());
        assertEquals(0, kinds(SettingsMessage.getDefaultInstance()).size());
        assertThrows(NullPointerException.class, () -> SettingsMessage.setName(message, null));
    }

    @Test
    public void kindVerifierAcceptsOnlyZeroToThree() {
        // Tries one value past each end of 0 to 3.
        for (int kind = -1; kind <= 4; kind++) {
            assertEquals(kind >= 0 && kind <= 3, SettingsKind.VERIFIER.isInRange(kind));
        }
    }
}
