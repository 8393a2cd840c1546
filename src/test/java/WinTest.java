/*
 * Wins three fights in one run. The first win is stored and shown as the best time. A slower win
 * leaves the record alone and returns straight to the menu, and a faster win replaces it.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class WinTest
{
    /** Fights with the clock set to the given seconds and ends it by the opponent's energy. */
    private static int win(String name, int seconds) throws Exception
    {
        Phone.newGame(0, name);
        Phone.waitFor(() -> BoxingCanvas.screenState == 4);
        // The clock is set before the win so that the finishing time is known and differs between
        // calls.
        Phone.canvas.seconds = seconds;
        Phone.canvas.opponentEnergy = 216;
        Phone.waitFor(() -> BoxingCanvas.screenState == 72);
        // This uses the stored time's units, 6000 per minute and 100 per second, so 0 minutes 30
        // seconds gives 3000.
        return Phone.canvas.minutes * 6000 + Phone.canvas.seconds * 100;
    }

    @Test
    public void firstAndFasterWinsAreStoredAndShownButASlowerOneIsNot() throws Exception
    {
        Phone.menu();
        int first = win("Ann", 30);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(-2, BoxingCanvas.screenState);
        assertEquals(first, Phone.canvas.bestTime);
        List<String> text = Phone.screenText();
        assertTrue(text.toString(), text.contains("Name  Ann") && text.contains("Time  0 : 30"));
        Phone.key(Phone.RIGHT_SOFT);

        // Bob's 50 seconds is slower than Ann's 30, so the left soft key goes straight to the main
        // menu without the best-time screen.
        win("Bob", 50);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
        // A fresh load from the store confirms that Ann's record was not overwritten.
        new RecordStoreManager(Phone.canvas).loadScore();
        assertEquals(first, Phone.canvas.bestTime);
        assertEquals("Ann", BoxingCanvas.displayName);

        // Cy's 10 seconds beats Ann's 30, so this result becomes the new best time.
        int faster = win("Cy", 10);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(-2, BoxingCanvas.screenState);
        assertEquals(faster, Phone.canvas.bestTime);
        assertEquals("Cy", BoxingCanvas.displayName);
    }
}
