/*
 * Opens Controls, row 2 of the main menu, checks that the punch line is drawn, and backs out to
 * the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ControlsTest
{
    @Test
    public void opensFromTheMenuAndBacksOut()
    {
        Phone.menu();
        Phone.choose(2);
        assertTrue(Phone.screenText().contains("5/Joystik       - Punch"));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
    }
}
