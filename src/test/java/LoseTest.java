/*
 * Empties the player's energy in a fight to reach the lost screen, state 71, and checks that its
 * Ok leads back to the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LoseTest
{
    @Test
    public void emptyEnergyShowsTheLostScreenAndOkReturnsToTheMenu() throws Exception
    {
        Phone.menu();
        Phone.lose("Ann");
        assertTrue(Phone.screenText().contains("Ok"));
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
    }
}
