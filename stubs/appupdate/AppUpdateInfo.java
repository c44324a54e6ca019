// Stand-in for the Play Core update info: availability (1 none, 2 available) and which update types (0 flexible, 1 immediate) the store allows.
package appupdate;

public final class AppUpdateInfo {
    private final int availability;
    private final boolean flexibleAllowed;
    private final boolean immediateAllowed;

    public AppUpdateInfo(int availability, boolean flexibleAllowed, boolean immediateAllowed) {
        this.availability = availability;
        this.flexibleAllowed = flexibleAllowed;
        this.immediateAllowed = immediateAllowed;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return availability == 2 && (updateType == 1 ? immediateAllowed : updateType == 0 && flexibleAllowed);
    }
}
