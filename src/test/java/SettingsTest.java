/*
 * Toggles sound twice in Settings and checks that each value was stored, by loading it after
 * setting the opposite. It then resets the best time and checks that the best-time screen shows 0
 * : 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SettingsTest
{
    @Test
    public void soundToggleIsStoredAndResetEmptiesTheBestTime()
    {
        Phone.menu();
        BoxingCanvas canvas = Phone.canvas;
        Phone.choose(4);
        Phone.key(Phone.LEFT_SOFT);
        assertFalse(canvas.soundOn);
        // The value is flipped first, so loadSoundSettings must overwrite it with the stored
        // false.
        canvas.soundOn = true;
        new RecordStoreManager(canvas).loadSoundSettings();
        assertFalse(canvas.soundOn);
        Phone.key(Phone.LEFT_SOFT);
        canvas.soundOn = false;
        new RecordStoreManager(canvas).loadSoundSettings();
        assertTrue(canvas.soundOn);

        RecordStoreManager.initialScore = 15500;
        BoxingCanvas.recordStore.saveScore();
        // This moves to the reset row, one below the sound row.
        Phone.key(canvas.downKeyCode);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(-2, BoxingCanvas.screenState);
        assertEquals(0, canvas.bestTime);
        assertTrue(Phone.screenText().contains("Time  0 : 0"));
    }
}
