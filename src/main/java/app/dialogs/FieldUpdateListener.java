package app.dialogs;

/**
 * Takes one profile field that the user filled in ProfileCompletionDialog.
 */
public interface FieldUpdateListener {
    /**
     * The field value names which profile entry the typed value fills.
     */
    void updateField(String field, String value);
}
