// Stand-in for androidx.lifecycle's process lifecycle owner (lifecycle-process is not served): one
// lifecycle for the whole app that follows its activities. ON_START and ON_RESUME are sent as the
// first activity starts and resumes; ON_PAUSE and ON_STOP 700 ms after the last activity paused and
// stopped, and not at all if another activity resumes first, so moving between the app's own
// activities sends nothing. Observers get DefaultLifecycleObserver or LifecycleEventObserver calls,
// and a new observer is brought up to the current state.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner owner = new ProcessLifecycleOwner();

    private final List<LifecycleObserver> observers = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.CREATED;
    private Application application;
    private int started;
    private int resumed;
    private boolean pauseSent = true;
    private boolean stopSent = true;
    private Handler handler;
    private final Runnable delayedDispatch = () -> {
        if (resumed == 0 && !pauseSent) {
            pauseSent = true;
            move(Lifecycle.Event.ON_PAUSE);
        }
        if (started == 0 && pauseSent && !stopSent) {
            stopSent = true;
            move(Lifecycle.Event.ON_STOP);
        }
    };

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Adding the same observer twice keeps both entries here, so it gets every event
            // twice. The androidx LifecycleRegistry ignores the second add. It also throws when an
            // observer is added off the main thread, which this stub never checks.
            observers.add(observer);
            for (Event event : new Event[]{Event.ON_CREATE, Event.ON_START, Event.ON_RESUME}) {
                if (state.isAtLeast(event.getTargetState())) {
                    send(observer, event);
                }
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    };

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && stopSent) {
                stopSent = false;
                move(Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (resumed++ == 0) {
                handler.removeCallbacks(delayedDispatch);
                if (pauseSent) {
                    pauseSent = false;
                    move(Lifecycle.Event.ON_RESUME);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumed > 0 && --resumed == 0) {
                postDelayedDispatch();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                postDelayedDispatch();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * The owner, bound to the running Application (a new Application, as in a new process, starts
     * it afresh).
     */
    public static ProcessLifecycleOwner get() {
        owner.bind(currentApplication());
        return owner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private synchronized void bind(Application app) {
        if (app == null || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        application = app;
        observers.clear();
        state = Lifecycle.State.CREATED;
        started = 0;
        resumed = 0;
        pauseSent = true;
        stopSent = true;
        if (handler != null) {
            handler.removeCallbacks(delayedDispatch);
        }
        handler = new Handler(Looper.getMainLooper());
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    private void postDelayedDispatch() {
        handler.removeCallbacks(delayedDispatch);
        handler.postDelayed(delayedDispatch, 700);
    }

    private void move(Lifecycle.Event event) {
        state = event.getTargetState();
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            send(observer, event);
        }
    }

    private void send(LifecycleObserver observer, Lifecycle.Event event) {
        // An observer of both kinds gets onStateChanged first here, whereas androidx calls the
        // DefaultLifecycleObserver method before onStateChanged.
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(this, event);
        }
        if (!(observer instanceof DefaultLifecycleObserver)) {
            return;
        }
        DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
        switch (event) {
            case ON_CREATE: o.onCreate(this); break;
            case ON_START: o.onStart(this); break;
            case ON_RESUME: o.onResume(this); break;
            case ON_PAUSE: o.onPause(this); break;
            case ON_STOP: o.onStop(this); break;
            case ON_DESTROY: o.onDestroy(this); break;
            default: break;
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
