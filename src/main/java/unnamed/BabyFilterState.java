package unnamed;

/**
 * Which of the user's babies (by position in the age/sex selector) the deal list is filtered for.
 * 100 stands for the "add a baby" entry; -1 for no baby.
 */
public class BabyFilterState {
    private static final BabyFilterState INSTANCE = new BabyFilterState();

    private int selectedPosition;

    public static BabyFilterState getInstance() {
        return INSTANCE;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The baby at position was removed: a filter on it is dropped, and a selection after it moves
     * up one place with the list.
     */
    public void removeBaby(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else if (selectedPosition > position && selectedPosition != 100) {
            selectedPosition--;
        }
    }
}
