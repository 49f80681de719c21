package unnamed;

/**
 * Mirrors each R.menu value into a static field with the same name.
 * The fields are not final, like those of ViewIds.
 */
public abstract class MenuIds {
    public static int main = R.menu.main;
}
