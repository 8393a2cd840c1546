/*
 * Shows a screen supplied by a subclass on the Display and later dismisses it. show remembers the
 * prior screen, and dismiss restores it (or a blank form) and then reports the button to the
 * listener.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public abstract class BaseScreen {
    public Display display;
    public DialogListener listener;
    public Displayable previous;

    public BaseScreen(Display display) {
        this.display = display;
    }

    public void dismiss(int buttonID) {
        // Does nothing unless this screen is current, so a stale dismiss leaves both the display
        // and the listener untouched.
        Displayable current = display.getCurrent();
        if (current != getScreen())
            return;
        if (previous != null) {
            display.setCurrent(previous);
        } else {
            display.setCurrent(new Form(""));
        }
        if (listener != null) {
            listener.onDialogResult(this, buttonID);
        }
    }

    public void show() {
        Displayable current = display.getCurrent();
        Displayable show = getScreen();
        // This guard keeps previous from pointing at this screen itself.
        if (current != show) {
            previous = current;
            display.setCurrent(show);
        }
    }


    public abstract Displayable getScreen();

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
}
