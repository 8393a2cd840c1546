/*
 * Opens help from the main menu and pages it with the left soft key, checking each page draws its
 * slice of the help resource lines.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class HelpTest
{
    @Test
    public void threePagesShowTheHelpLinesAndRightSoftKeyBacksOut() throws Exception
    {
        List<String> lines = Phone.resourceLines("/help.txt");
        Phone.menu();
        Phone.choose(1);
        assertEquals(3, BoxingCanvas.screenState);
        // Six lines per page: 0 to 5 here, 6 to 11 next, the rest last.
        assertTrue(Phone.screenText().containsAll(lines.subList(0, 6)));
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(31, BoxingCanvas.screenState);
        assertTrue(Phone.screenText().containsAll(lines.subList(6, 12)));
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(32, BoxingCanvas.screenState);
        assertTrue(Phone.screenText().containsAll(lines.subList(12, lines.size())));
        // From the third page, the right soft key returns to the main menu.
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
    }
}
