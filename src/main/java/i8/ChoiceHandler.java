package i8;

/**
 * A yes/no question's answer: the yes button (ActionClickListener code 6) and the no button
 * (ToolbarClickListener code 5) set choice, then call onChoiceMade.
 */
public abstract class ChoiceHandler {
    public boolean choice;

    public abstract void onChoiceMade();
}
