/**
 * Callback that receives the dismissed screen and the index of its chosen button.
 */
public interface DialogListener {
    void onDialogResult(BaseScreen source, int buttonID);
}
