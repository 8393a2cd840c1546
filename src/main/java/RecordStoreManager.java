/*
 * Keeps game data in MIDP record stores: one store holds a score record and a name record,
 * "LASTNAMERS" holds the last entered name, and a settings store holds a sound value. Each record
 * is a boolean marker followed by one value written with DataOutputStream. A save opens the store
 * and, if it already has records, deletes and recreates it, so the new records get fresh ids
 * starting at 1. Loaded values go to static fields and to the canvas (displayName, bestTime,
 * soundOn). Exceptions are caught, so a failure leaves fields as they were when it was thrown.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreManager
{
	public static String recordStoreName = "xboxing";

	public static RecordStore recordStore = null;

	public BoxingCanvas gameCanvas;


	public static String playerName = "";

	public static int score;
	public static byte scoreRecord[];
	public static byte nameRecord[];
	public static int nameRecordId = 2, scoreRecordId = 1;
	public static int initialScore = 0;

	public static String lastName = "";

	public boolean loaded;

	public static String settingsStoreName = "Settings";

	public RecordStoreManager(BoxingCanvas canvas)
	{
		gameCanvas = canvas;

		// A MIDlet class named KamaoMIDlet, for example, gives the store name
		// "KamaoMIDletsettings", which replaces the "Settings" default.
		settingsStoreName = gameCanvas.midlet.getClass().getName() + "settings";
		// Loading here makes lastName ready before any name form is built.
		loadLastName();
	}

	public final void deleteSaveData()
	{
		try
		{
			// Removing the store drops both records, so the next loadScore finds none and falls
			// back to the defaults.
			RecordStore.deleteRecordStore(recordStoreName);
		}
		catch (Exception e)
		{
			System.out.println("ese:" + e);
		}
	}
	
	public final void loadScore()
	{
		try
		{

			// Passing true creates an empty store if none exists, so a first run takes the else
			// branch instead of failing.
			recordStore = RecordStore.openRecordStore(recordStoreName, true);
			if (recordStore.getNumRecords() > 0)
			{
				// The ids default to 1 and 2, which match the order saveScore adds records to a
				// freshly created store.
				scoreRecord = recordStore.getRecord(scoreRecordId);
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(scoreRecord));
				// The marker is read only to move the stream past it; its value is not checked.
				boolean properlyLoaded = dis.readBoolean();

				score = dis.readInt();
				
				nameRecord = recordStore.getRecord(nameRecordId);
				dis = new DataInputStream(new ByteArrayInputStream(nameRecord));

				properlyLoaded = dis.readBoolean();
				playerName = dis.readUTF();

				recordStore.closeRecordStore();
			}

			else
			{
				// no records present yet: use defaults
				playerName = "Anon";
				score = 0;


				recordStore.closeRecordStore();
			}
			// An exception above skips these two lines, leaving the canvas values unchanged.
			BoxingCanvas.displayName = playerName;
			gameCanvas.bestTime = score;

		}
		catch(Exception e)
		{
		}
	}

	public final void saveScore()
	{
		playerName = BoxingCanvas.playerName;

		try
		{
			recordStore = RecordStore.openRecordStore(recordStoreName, true);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			DataOutputStream dos1= new DataOutputStream( baos1);

			// The name record is the boolean plus a UTF string with a two-byte length, so "Anon"
			// takes 1 + 2 + 4 = 7 bytes; the score record is the boolean plus a four-byte int, 5
			// bytes.
			dos.writeBoolean(true);
			dos.writeUTF(playerName);
			nameRecord= baos.toByteArray();

			dos1.writeBoolean(true);
			dos1.writeInt(initialScore);
			scoreRecord=baos1.toByteArray();


			// The score record is added first, so in an empty store it gets id 1 and the name gets
			// id 2.
			if ( recordStore.getNumRecords() == 0 )
			{

				scoreRecordId = recordStore.addRecord(
						scoreRecord, 0, scoreRecord.length );
				nameRecordId = recordStore.addRecord(
						nameRecord, 0, nameRecord.length );
			}
			else
			{
				// The store is closed before it is deleted, because MIDP refuses to delete a
				// record store that is still open.
				recordStore.closeRecordStore();
				RecordStore.deleteRecordStore( recordStoreName );
				recordStore = RecordStore.openRecordStore(recordStoreName, true);

				scoreRecordId = recordStore.addRecord(
						scoreRecord, 0, scoreRecord.length );
				nameRecordId = recordStore.addRecord(
						nameRecord, 0, nameRecord.length );

			}

			// Reading the records back sets score and playerName to exactly what the store now
			// holds.
			scoreRecord = recordStore.getRecord(scoreRecordId);
			DataInputStream dis = new DataInputStream(
					new ByteArrayInputStream(scoreRecord));
			boolean properlyLoaded = dis.readBoolean();


			score = dis.readInt();

			nameRecord = recordStore.getRecord(nameRecordId);
			dis = new DataInputStream(
					new ByteArrayInputStream(nameRecord));
			properlyLoaded = dis.readBoolean();
			playerName = dis.readUTF();

			recordStore.closeRecordStore();
		}

		catch(Exception e)
		{
		}
	}



	/**
	 * The store keeps a single record; recreating it keeps that record at id 1, where loadLastName
	 * reads it.
	 */
	public final void saveLastName( String lastPlayerName )
	{
		try
		{

			recordStore = RecordStore.openRecordStore( "LASTNAMERS", true );

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );

			dos.writeBoolean( true );
			dos.writeUTF( lastPlayerName );

			byte buffer[] = baos.toByteArray();

			if ( recordStore.getNumRecords() == 0 )
			{
				recordStore.addRecord(buffer, 0, buffer.length );
			} // end if there's no previous record
			else
			{
				recordStore.closeRecordStore();
				RecordStore.deleteRecordStore( "LASTNAMERS" );

				recordStore = RecordStore.openRecordStore( "LASTNAMERS", true );

				recordStore.addRecord(buffer, 0, buffer.length );

			}
			recordStore.closeRecordStore();

		} // end try
		catch( Exception e )
		{
		}
	}


	public final void loadLastName()
	{
		try
		{
			String name = "";

			// Passing true means a missing store yields an empty one, and lastName becomes "".
			recordStore = RecordStore.openRecordStore( "LASTNAMERS", true );

			if ( recordStore.getNumRecords() > 0 )
			{
				byte buffer[] = recordStore.getRecord(1);

				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream( buffer ) );

				boolean properlyLoaded = dis.readBoolean();
				name = dis.readUTF();
			}

			recordStore.closeRecordStore();

			// An exception skips this assignment, so lastName keeps its previous value.
			lastName = new String(name);
		} // end try
		catch( Exception e )
		{
			System.out.println("error at 0991" + e );
		}
	}


	public final void saveSettings(int sound )
	{
		try
		{
			// Passing false means the store must already exist; otherwise the RecordStoreException
			// is caught and nothing is written.
			recordStore = RecordStore.openRecordStore(settingsStoreName , false);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );

			dos.writeBoolean( true );
			dos.writeInt( sound );

			scoreRecord = baos.toByteArray();
			if ( recordStore.getNumRecords() == 0 )
			{

				// This shares the scoreRecord and scoreRecordId fields with saveScore. The
				// read-back below also overwrites score with the sound setting.
				scoreRecordId = recordStore.addRecord(
						scoreRecord, 0, scoreRecord.length );
			}
			else
			{
				recordStore.closeRecordStore();
				RecordStore.deleteRecordStore( settingsStoreName );
				recordStore = RecordStore.openRecordStore(settingsStoreName , true);

				scoreRecordId = recordStore.addRecord(
						scoreRecord, 0, scoreRecord.length );

			}

			scoreRecord = recordStore.getRecord(scoreRecordId);
			DataInputStream dis = new DataInputStream(
					new ByteArrayInputStream(scoreRecord));
			boolean properlyLoaded = dis.readBoolean();
			score = dis.readInt();

			recordStore.closeRecordStore();

		} // end try
		catch( RecordStoreException e )
		{
		}
		catch ( IOException e) {
		}
	}

	/**
	 * A stored 0 turns sound off, any other value turns it on, and an empty store turns it on.
	 */
	public final void loadSoundSettings()
	{
		try
		{
			recordStore = RecordStore.openRecordStore(settingsStoreName , true);
			if (recordStore.getNumRecords() > 0)
			{
				// The shared scoreRecordId is 1 unless another save changed it, and 1 is the id
				// saveSettings gets when it recreates the store.
				scoreRecord = recordStore.getRecord(scoreRecordId);
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(scoreRecord));
				boolean properlyLoaded = dis.readBoolean();

				int val = dis.readInt();
				if (val==0)
				{
					gameCanvas.soundOn=false;
				}
				else
				{
					gameCanvas.soundOn=true;
				}
			}
			else
			{
				gameCanvas.soundOn=true;
			}
			// On an exception the soundOn flag keeps its previous value.
			recordStore.closeRecordStore();
		}
		catch( RecordStoreException e1)
		{
			System.out.println("ERROR" + e1);
		}
		catch (IOException e) {
			System.out.println("ERROR1" + e);

		}
	}




}
