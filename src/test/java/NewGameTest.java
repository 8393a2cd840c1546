/*
 * Picks opponent 2 and the name Ann, checks that the name field takes at most four characters and
 * that the name is stored, then waits through the versus screen, state 354, into the fight.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class NewGameTest
{
    @Test
    public void opponentAndNameLeadThroughTheVersusScreenIntoTheFight() throws Exception
    {
        Phone.menu();
        Phone.newGame(2, "Ann");
        assertEquals(4, KamaoMIDlet.nameField.getMaxSize());
        // The name is cleared first, so the load must read the saved name back from the record
        // store.
        RecordStoreManager.lastName = "";
        KamaoMIDlet.saveManager.loadLastName();
        assertEquals("Ann", RecordStoreManager.lastName);
        Phone.waitFor(() -> BoxingCanvas.screenState == 354);
        List<String> text = Phone.screenText();
        assertTrue(text.toString(), text.contains("THE GREAT") && text.contains("Ann"));
        Phone.waitFor(() -> BoxingCanvas.screenState == 4 && Phone.canvas.fightStarted);

        // the name form opens again on the name saved last; an empty name shows as Anon
        Phone.key(Phone.RIGHT_SOFT);
        Phone.choose(1);
        // This time opponent 0 is picked, so the versus screen shows D'KING where opponent 2
        // showed THE GREAT.
        Phone.nameForm(0);
        assertEquals("Ann", KamaoMIDlet.nameField.getString());
        // An empty name is saved as it is, and the versus screen draws it as Anon.
        KamaoMIDlet.nameField.setString("");
        Phone.command("Save");
        Phone.waitFor(() -> BoxingCanvas.screenState == 354);
        text = Phone.screenText();
        assertTrue(text.toString(), text.contains("D'KING") && text.contains("Anon"));
    }
}
