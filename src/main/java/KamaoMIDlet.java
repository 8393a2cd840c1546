/*
 * Runs the game as a MIDlet: it shows the game canvas on start and offers a name-entry form whose
 * Save command stores the typed name through the shared static RecordStoreManager before returning
 * to the canvas. The constructor builds that manager, which reads the last saved name, and
 * showNameForm reads it again to fill the field.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class KamaoMIDlet
	extends MIDlet
	implements CommandListener
{
	public Display display;
	private Command saveCommand;

	public BoxingCanvas gameCanvas = new BoxingCanvas(this);

	public static RecordStoreManager saveManager;

	private Form nameForm;
	public static TextField nameField;

	public KamaoMIDlet()
	{
		// The field initializer has already built gameCanvas by this point, so the manager gets a
		// real canvas to read from and write to.
		saveManager = new RecordStoreManager(gameCanvas);

		display = Display.getDisplay(this);

	}

	public final void showNameForm()
	{
		nameForm = new Form("    Enter Name    ");
		nameForm.append("Please Enter Name");

		saveManager.loadLastName();

		// The field takes at most four characters and starts with the last stored name, which is
		// empty on a first run.
		nameField = new TextField("", RecordStoreManager.lastName, 4, TextField.ANY );

		nameForm.append(nameField);

		saveCommand = new Command("Save", Command.BACK, 1);

		nameForm.addCommand(saveCommand);
		nameForm.setCommandListener(this);

		display.setCurrent(nameForm);
	}


	public final void startApp()
	{
		display.setCurrent(gameCanvas);
	}

	public final void pauseApp()
	{

	}

	public final void destroyApp(boolean unconditional)
	{
		System.gc();
		display.setCurrent(null);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// in screen state -2 the command only switches to state 1; otherwise the entered name is stored
		if(command.getCommandType() == Command.BACK)
		{
			if (BoxingCanvas.screenState == -2)
				BoxingCanvas.screenState = 1;
			else {
				saveManager.saveLastName(nameField.getString());
				// Reloading refreshes the static lastName, so the next time the form opens it
				// shows the name just saved.
				saveManager.loadLastName();
				BoxingCanvas.screenState = 354;

			}
		}

		display.setCurrent(gameCanvas);
		System.gc();
	}


	public final void quitGame()
	{
		try
		{
			// The stored name is blanked before exit, so the next launch opens the form with an
			// empty field.
			RecordStoreManager.lastName="";
			saveManager.saveLastName(RecordStoreManager.lastName);
			destroyApp(true);
			notifyDestroyed();
		}
		catch(Exception e){}
	}
}
