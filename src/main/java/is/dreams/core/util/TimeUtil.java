package is.dreams.core.util;

public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Whole hours, minutes and seconds, leaving out those that are zero: "1 minute 30 seconds"
     * in long words, "1m 30s" in short units.
     */
    public static String getTimeFormat(long millis, boolean longWords) {
        // Leftover milliseconds are dropped, so anything under 1000 gives an empty string.
        long seconds = millis / 1000L;
        // 3,725,000 ms is 3725 s: 1 hour, 2 minutes, 5 seconds. Hours do not wrap at 24.
        long[] amounts = {seconds / 3600L, seconds / 60L % 60L, seconds % 60L};
        String[] units = longWords ? new String[] {" hour", " minute", " second"} : new String[] {"h", "m", "s"};
        StringBuilder time = new StringBuilder();
        for (int i = 0; i < amounts.length; i++) {
            if (amounts[i] == 0) {
                continue;
            }
            time.append(time.length() == 0 ? "" : " ").append(amounts[i]).append(units[i]);
            if (longWords && amounts[i] != 1) {
                time.append('s');
            }
        }
        return time.toString();
    }

}
