/*
 * Stores the province picked in the selector in selectedProvince on the profile dialog, where the
 * province confirm handler reads it.
 */
package app.dialogs;

public final class ProvinceCallback implements AreaCallback {

    public final ProvinceLoadCallback owner;

    public ProvinceCallback(ProvinceLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String selected) {
        this.owner.owner.selectedProvince = selected;
    }
}
