package com.zentatec.ngx.util;

import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Class for writing logs. Logs will be written to LogCat and also to a file if the path where they should be written is set.
 * To enable writing logs to a file, use the static method writeLogsToFile(String logFilePath).
 * To write a log use the static method writeLog(String tag, String log, int logType)
 */
public final class SKLogging {


    /**
     * Logging is off until enableLogs(true); while off, writeLog does nothing, not even LogCat
     * output.
     */
    private static boolean isLogEnabled = false;

    /**
     * Debug Log
     */
    public static final byte LOG_DEBUG = 0;

    /**
     * Warning Log
     */
    public static final byte LOG_WARNING = 1;

    /**
     * Error Log
     */
    public static final byte LOG_ERROR = 2;

    private static String logFilePath;
    private static BufferedWriter logWriter;

    private SKLogging() {}

    /**
     * Writes the log to the log file, if one is set,
     * and prints the log in LogCat
     */
    public static void writeLog(String tag, String log, int logType) {
        if (!isLogEnabled) {
            return;
        }

        // The file is used only when writeLogsToFile has been called with a non-null path.
        if (logFilePath != null) {
            try {

                File file = new File(logFilePath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                if (logWriter == null) {
                    // The writer is opened once and then reused. FileWriter without append
                    // truncates the file, so earlier content is lost on the first write after
                    // process start. Changing the path later does not reopen the writer.
                    logWriter = new BufferedWriter(new FileWriter(file));
                }

                logWriter.write("-- Timestamp --" + DateFormat.format("dd-MM hh:mm:ss", System.currentTimeMillis()) + " -- "
                        + tag + ": " + log
                        + "\n");
                // Flushing after every line keeps the file complete if the process dies, at the
                // cost of one write per log.
                logWriter.flush();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Unknown log types fall back to debug level. All entries share the single "SKMaps" LogCat
        // tag, with the caller tag folded into the message.
        switch (logType) {
            case LOG_DEBUG:
                Log.d("SKMaps", tag + "----" + log);
                break;
            case LOG_ERROR:
                Log.e("SKMaps", tag + "----" + log);
                break;
            case LOG_WARNING:
                Log.w("SKMaps", tag + "----" + log);
                break;
            default:
                Log.d("SKMaps", tag + "----" + log);
                break;
        }

    }

    public static void enableLogs( boolean enabled){
        isLogEnabled = enabled;
    }
    /**
     * Writes logs to file.
     *
     * @param logFilePath
     *            path of the file
     */
    public static void writeLogsToFile(String logFilePath) {
        SKLogging.logFilePath = logFilePath;
    }
}
