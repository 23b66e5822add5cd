package popup;

/** An action a dialog button runs when it is clicked (ClickDispatcher kinds above 7). */
public interface DialogAction {
    void perform();
}
