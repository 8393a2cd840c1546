/*
 * Checks that About, row 5 of the main menu, draws the first eight about.txt lines and that the
 * right soft key returns to the main menu, state 1.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class AboutTest
{
    @Test
    public void showsTheAboutLinesAndBacksOut()
    {
        List<String> lines = Phone.resourceLines("/about.txt");
        Phone.menu();
        Phone.choose(5);
        assertTrue(Phone.screenText().containsAll(lines.subList(0, 8)));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
    }
}
