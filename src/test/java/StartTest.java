/*
 * Checks that loading reaches its total and the title, state 0, draws "Press joystick". Select
 * then opens the main menu, state 1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
    @Test
    public void loadingEndsInTitleAndSelectOpensMainMenu()
    {
        Phone.start();
        assertEquals(BoxingCanvas.loadTotal, BoxingCanvas.loadProgress);
        assertNotNull(Phone.canvas.bingoBlueImage);
        assertTrue(Phone.screenText().contains("Press joystick"));
        Phone.key(Phone.SELECT);
        assertEquals(1, BoxingCanvas.screenState);
    }
}
