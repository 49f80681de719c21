package unnamed;

/** The controller's side of StructureChangeCallback: true rebuilds the table, false cancels. */
public interface SchemaCheckListener extends StructureChangeCallback {
    void onSchemaChecked(boolean retry);

    @Override
    default void respond(boolean yes) {
        onSchemaChecked(yes);
    }
}
