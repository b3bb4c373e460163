package unnamed;

/**
 * The account screen's pop-up menu slot (the screen keeps a reference to it).
 */
public class MenuWindow {
}
