/*
 * Uses fresh RecordStoreManager instances on the running game's canvas to check score and
 * last-name storage directly, without the menus.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RecordStoreManagerTest
{
    @Test
    public void scoreRoundTripsAndAnEmptyStoreGivesAnonAndZero()
    {
        Phone.start();
        RecordStoreManager store = new RecordStoreManager(Phone.canvas);
        // After deleteSaveData, loadScore falls back to the name Anon and a best time of 0.
        store.deleteSaveData();
        store.loadScore();
        assertEquals("Anon", BoxingCanvas.displayName);
        assertEquals(0, Phone.canvas.bestTime);

        // the first save fills the empty store, the second replaces it
        String[] names = {"Ann", "Bob"};
        for (int i = 0; i < names.length; i++)
        {
            // saveScore stores initialScore and playerName. Adding i makes each round's time
            // differ, so a record left from the previous round would fail the check.
            RecordStoreManager.initialScore = 15500 + i;
            BoxingCanvas.playerName = names[i];
            store.saveScore();
            store.loadScore();
            assertEquals(names[i], BoxingCanvas.displayName);
            assertEquals(15500 + i, Phone.canvas.bestTime);
        }
    }

    @Test
    public void lastNameKeepsOneRecordThatASecondSaveReplaces() throws Exception
    {
        Phone.start();
        RecordStoreManager store = new RecordStoreManager(Phone.canvas);
        store.saveLastName("Ann");
        store.saveLastName("Bob");
        store.loadLastName();
        assertEquals("Bob", RecordStoreManager.lastName);
        // The store is opened with create set to false, so this fails if saveLastName never made
        // the store. A count of one record shows that the second save replaced the first rather
        // than adding to it.
        RecordStore names = RecordStore.openRecordStore("LASTNAMERS", false);
        assertEquals(1, names.getNumRecords());
        names.closeRecordStore();
    }
}
