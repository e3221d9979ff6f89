/*
 * Stores the city picked in the selector in selectedCity on the profile dialog, where the city
 * confirm handler reads it.
 */
package app.dialogs;

public final class CityCallback implements AreaCallback {

    public final CityLoadCallback owner;

    public CityCallback(CityLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String selected) {
        this.owner.owner.selectedCity = selected;
    }
}
