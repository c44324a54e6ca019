// Stand-in for the Play Core update component: provides one update manager for its context.
package appupdate;

import java.util.function.Supplier;

public final class UpdateComponent {
    public final Supplier<Object> managerProvider;

    public UpdateComponent(UpdateContextModule module) {
        UpdateManager manager = new UpdateManager(module.context);
        managerProvider = () -> manager;
    }
}
