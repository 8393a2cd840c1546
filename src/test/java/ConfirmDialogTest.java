/*
 * Shows one ConfirmDialog twice over the current screen and answers Yes, then No. It checks that
 * the listener got 0 and then 1 and that the screen underneath came back each time.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class ConfirmDialogTest
{
    @Test
    public void yesAndNoReachTheListenerOnceAndTheScreenUnderComesBack() throws Exception
    {
        Phone.start();
        final Display display = Phone.midlet.display;
        // This is captured before the dialog shows, so each wait below can tell that the dialog
        // has given this screen back.
        final Displayable under = display.getCurrent();
        final List<Integer> results = new ArrayList<Integer>();
        final ConfirmDialog dialog = new ConfirmDialog(display, "Sure?");
        dialog.setListener(new DialogListener() {
            public void onDialogResult(BaseScreen source, int buttonID)
            {
                results.add(buttonID);
            }
        });

        dialog.show();
        Phone.waitFor(() -> display.getCurrent() == dialog.form);
        Phone.command("Yes");
        Phone.waitFor(() -> display.getCurrent() == under);
        // This is a direct No on the dialog after it has closed. Because the final list holds only
        // two results, it shows that this call did not reach the listener.
        dialog.commandAction(dialog.noCommand, dialog.form);

        dialog.show();
        Phone.waitFor(() -> display.getCurrent() == dialog.form);
        Phone.command("No");
        Phone.waitFor(() -> display.getCurrent() == under);
        // There is one entry per answer, in order: 0 from Yes and 1 from No.
        assertEquals("[0, 1]", results.toString());
    }
}
