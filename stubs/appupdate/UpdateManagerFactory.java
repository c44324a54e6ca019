// Stand-in for the Play Core update manager factory: the caller builds and keeps the process-wide component here.
package appupdate;

public final class UpdateManagerFactory {
    public static UpdateComponent component;
}
