package update;

/**
 * State of the in-app update check: the update type asked for (0 flexible, 1 immediate).
 */
public class UpdateHelper {
    public int updateType;
}
