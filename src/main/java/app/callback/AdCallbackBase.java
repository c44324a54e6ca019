package app.callback;

/**
 * Ad callback the host activity installs on the platform manager.
 */
public class AdCallbackBase {
}
