import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest
{
    /** From the first row, up wraps to the last row and down wraps back to the first. */
    private static void assertWraps(int lastRow) throws Exception
    {
        Phone.key(Phone.canvas.upKeyCode);
        assertEquals(lastRow, Phone.menuSelection());
        Phone.key(Phone.canvas.downKeyCode);
        assertEquals(0, Phone.menuSelection());
    }

    @Test
    public void upAndDownWrapInEachMenuAndRightSoftKeyBacksOut() throws Exception
    {
        Phone.menu();
        assertWraps(6);
        Phone.key(Phone.canvas.downKeyCode);
        assertEquals(1, Phone.menuSelection());
        Phone.key(Phone.canvas.upKeyCode);
        // settings, whose Menu row leads back
        Phone.choose(4);
        assertEquals(221, BoxingCanvas.screenState);
        assertWraps(2);
        Phone.key(Phone.canvas.upKeyCode);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
        // opponent select; the right soft key backs out to the main menu
        Phone.choose(0);
        assertEquals(99, BoxingCanvas.screenState);
        assertWraps(9);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
        // pause menu; a sub-screen opened from it backs out to it
        Phone.fight("Ann");
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(6, BoxingCanvas.screenState);
        assertWraps(7);
        Phone.choose(3);
        assertEquals(2, BoxingCanvas.screenState);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(6, BoxingCanvas.screenState);
    }
}
