/*
 * Records each uncaught exception's stack trace in a timestamped text file under a Crash_Reports
 * folder on external storage. It then passes the exception on to the handler that was the default
 * when this one was built.
 */
package com.fenlalia.comman.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Override default exception handler
 *
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler defaultUEH;

    private String localPath;

    /*
     * if any of the parameters is null, the respective functionality
     * will not be used
     */
    public CustomizedExceptionHandler(String localPath)
    {
        this.localPath = localPath;
        // Captured at construction; every crash still reaches this earlier handler after the file
        // step.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void uncaughtException(Thread t, Throwable e)
    {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();

        // localPath only switches file writing on or off; its value plays no part in where the
        // file goes.
        if (localPath != null)
        {
            writeToFile(stacktrace);
        }

        defaultUEH.uncaughtException(t, e);
    }

    private void writeToFile(String stacktrace)
    {
        try
        {
            File filePath = new File(Environment.getExternalStorageDirectory(), "Crash_Reports");
            if (!filePath.exists())
            {
                filePath.mkdirs();
            }
            SimpleDateFormat yymmdd = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

            // Names are timestamps to the second, so two crashes within the same second write to
            // one file and the later overwrites it.
            String filename = yymmdd.format(new Date()) + ".txt";
            File reportFile = new File(filePath, filename);
            FileWriter fileWriter = new FileWriter(reportFile);
            fileWriter.append(stacktrace);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e)
        {
            // Write failures are only logged, so the exception still reaches the earlier handler.
            Utility.debugger("jvs ExceptionHandler..."+e.getMessage());
        }
    }
}
