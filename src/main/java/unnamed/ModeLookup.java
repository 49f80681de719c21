package unnamed;

public abstract class ModeLookup {

    // Maps a zero-based index to its one-based value; unknown indices fall back to 1.
    public static int find(int position) {
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int value = values[index];
            int ordinal = value - 1;
            if (ordinal == position) {
                return value;
            }
        }
        // Negative indices and indices above 2 land here, e.g. find(5) returns 1.
        return 1;
    }
}
