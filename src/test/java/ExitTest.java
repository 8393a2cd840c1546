/*
 * Exit, row 6, opens state 200, where the right soft key goes back to the menu. The left soft key
 * ends the MIDlet and empties the stored last name.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void noReturnsToTheMenuAndYesClearsTheLastNameAndEndsTheMidlet()
    {
        Phone.menu();
        Phone.choose(6);
        assertEquals(200, BoxingCanvas.screenState);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);

        KamaoMIDlet.saveManager.saveLastName("Zed");
        Phone.choose(6);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
        // The name is made non-empty first, so the load below must overwrite it for the assertion
        // to pass.
        RecordStoreManager.lastName = "Zed";
        KamaoMIDlet.saveManager.loadLastName();
        assertEquals("", RecordStoreManager.lastName);
    }
}
