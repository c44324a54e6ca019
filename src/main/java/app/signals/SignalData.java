package app.signals;

import java.util.HashMap;

public final class SignalData {
    public Object value;
    // Holds the creating thread, or an error message read back as a String
    public Object thread;

    /**
     * Starts empty with no error, so a run that collects nothing reports "".
     */
    public SignalData() {
        this.value = new HashMap<>();
        this.thread = null;
    }

    public SignalData(Object value) {
        this.value = value;
        this.thread = Thread.currentThread();
    }
}
