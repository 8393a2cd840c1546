/*
 * Builds a form with two commands around the given text and reports the choice through
 * BaseScreen.dismiss: the first command gives button ID 0 and the second gives ID 1.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * A dialog with two buttons: Yes and No. No is treated as a cancel button.
 */
public class ConfirmDialog extends BaseScreen implements CommandListener {
    public Command yesCommand;
    public Command noCommand;

    public Form form;

    public ConfirmDialog(Display display, String text) {
        this(display, text, null, null, null);
    }

    public ConfirmDialog(Display display, String text, String title, String yes, String no) {
        super(display);

        // Null labels fall back to Yes and No, and a null text becomes an empty string; a null
        // title is passed to Form unchanged.
        if (yes == null)
            yes = "Yes";
        if (no == null)
            no = "No";
        if (text == null)
            text = "";

        yesCommand = new Command(yes, Command.OK, 1);
        noCommand = new Command(no, Command.CANCEL, 1);

        form = new Form(title);
        form.setCommandListener(this);
        form.addCommand(yesCommand);
        form.addCommand(noCommand);
        form.append(text);
    }

    /**
     * Any other command is ignored, which leaves the dialog shown.
     */
    public void commandAction(Command cmd, Displayable form) {
        if (cmd == yesCommand) {
            dismiss(0);
        } else if (cmd == noCommand) {
            dismiss(1);
        }
    }

    public Displayable getScreen() {
        return form;
    }
}
