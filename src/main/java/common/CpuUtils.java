package common;

import java.io.File;
import java.util.regex.Pattern;

/**
 * CPU facts read from /sys and /proc.
 */
public final class CpuUtils {
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    /** Number of cpuN entries under /sys/devices/system/cpu, else the JVM's processor count. */
    public static int getCoreCount() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> CPU_DIR.matcher(name).matches());
        if (cpus == null || cpus.length == 0) {
            return Runtime.getRuntime().availableProcessors();
        }
        return cpus.length;
    }

    /**
     * The first whole number at or after index, e.g. 1804 for "cpu MHz\t\t: 1804.000" from the
     * end of the label; 0 when there is none.
     */
    public static int parseNumberAt(byte[] buffer, int index) {
        int i = index;
        while (i < buffer.length && !Character.isDigit(buffer[i])) {
            i++;
        }
        int start = i;
        while (i < buffer.length && Character.isDigit(buffer[i])) {
            i++;
        }
        return i == start ? 0 : Integer.parseInt(new String(buffer, start, i - start));
    }
}
