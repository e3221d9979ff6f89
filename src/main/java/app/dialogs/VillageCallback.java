/*
 * Stores the entry picked in the village selector in selectedWardId on the object that the village
 * load callback belongs to.
 */
package app.dialogs;

public final class VillageCallback implements AreaCallback {

    public final VillageLoadCallback owner;

    public VillageCallback(VillageLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String selected) {
        this.owner.owner.selectedWardId = selected;
    }
}
