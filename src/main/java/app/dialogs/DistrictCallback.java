/*
 * Stores the district picked in the selector in selectedDistrict on the profile dialog, where the
 * district confirm handler reads it.
 */
package app.dialogs;

public final class DistrictCallback implements AreaCallback {

    public final DistrictLoadCallback owner;

    public DistrictCallback(DistrictLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String selected) {
        this.owner.owner.selectedDistrict = selected;
    }
}
