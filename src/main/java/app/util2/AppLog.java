/*
 * Static logging facade over android.util.Log with an optional copy appended to a file. Each level
 * method (debug, error, info, verbose, warn) first hands the entry to writeToFile when
 * fileLogEnabled is set. It then forwards to the matching Log call only when enabled is set, so
 * the two flags act independently of each other. The shared static flags and logFilePath are read
 * on every call, so logFilePath must hold a writable path before fileLogEnabled is turned on.
 */
package app.util2;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

public class AppLog {

  // 是否开启调试
  public static boolean enabled = true;
  // 是否将log写入log文件，调试用法同系统LogCat
  public static boolean fileLogEnabled = false;

  /**
   * Target of the file copy. It is opened in append mode for each entry, and it is never opened
   * while fileLogEnabled is false.
   */
  public static String logFilePath;

  public static int debug(String tag, String msg) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "D", null);
    if (enabled) {
      return Log.d(tag, msg);
    } else {
      return 0;
    }

  }

  /**
   * The Throwable variants pass tr to the file writer, which appends only tr.toString() and not
   * the stack trace, while Logcat receives the full trace from Log.
   */
  public static int debug(String tag, String msg, Throwable tr) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "D", tr);

    if (enabled) {
      return Log.d(tag, msg, tr);
    } else {
      return 0;
    }

  }

  public static int error(String tag, String msg) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "E", null);

    if (enabled) {
      return Log.e(tag, msg);
    } else {
      return 0;
    }

  }

  public static int error(String tag, String msg, Throwable tr) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "E", tr);

    if (enabled) {
      return Log.e(tag, msg, tr);
    } else {
      return 0;
    }
  }

  public static int info(String tag, String msg) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "I", null);

    if (enabled) {
      return Log.i(tag, msg);
    } else {
      return 0;
    }
  }

  public static int info(String tag, String msg, Throwable tr) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "I", tr);

    if (enabled) {
      return Log.i(tag, msg, tr);
    } else {
      return 0;
    }
  }

  /**
   * 把log写入文件
   *
   * @param tag    Log.?第一个参数
   * @param msg    Log.?第二个参数
   * @param type   Log.?类型
   * @param tr     Log.?的第三个参数，为null就不写入详细异常信息
   */
  private static void writeToFile(final String tag, final String msg, final String type, final Throwable tr) {
    // Captured before the hand-off, so the written timestamp is the time of the call, not the time
    // the Runnable runs.
    final Calendar now = Calendar.getInstance();
    AsyncTaskRunner.execute(new Runnable() {
      @Override
      public void run() {
        File file = new File(logFilePath);
        PrintWriter printWriter = null;
        FileOutputStream fs = null;
        try {
          // Append mode with a fresh stream, so every entry reopens and then closes the file.
          fs = new FileOutputStream(file, true);
          printWriter = new PrintWriter(fs);
          if (tr != null) {
            // Line layout: localized time, tab, level letter, tab, >>tag<<, tab, message, then a
            // carriage return and, for exceptions, tr.toString(); println adds the line separator.
            printWriter.println(now.getTime().toLocaleString() + "\t" + type + "\t" + ">>" + tag + "<<\t" + msg + "\r" + tr.toString());
          } else {
            printWriter.println(now.getTime().toLocaleString() + "\t" + type + "\t" + ">>" + tag + "<<\t" + msg + "\r");
          }
          fs.flush();
        } catch (Exception e) {
          // Write failures go to Logcat only and never reach the caller.
          Log.i("save", "", e);
        } finally {
          try {
            if (printWriter != null) {
              printWriter.close();
            }
            if (fs != null) {
              fs.close();
            }
          } catch (IOException e) {
          }
        }
      }
    });

  }

  public static int verbose(String tag, String msg) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "V", null);

    if (enabled) {
      return Log.v(tag, msg);
    } else {
      return 0;
    }
  }

  public static int verbose(String tag, String msg, Throwable tr) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "V", tr);

    if (enabled) {
      return Log.v(tag, msg, tr);
    } else {
      return 0;
    }
  }

  public static int warn(String tag, String msg) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "W", null);

    if (enabled) {
      return Log.w(tag, msg);
    } else {
      return 0;
    }
  }

  public static int warn(String tag, String msg, Throwable tr) {
    if (fileLogEnabled)
      writeToFile(tag, msg, "W", tr);

    if (enabled) {
      return Log.w(tag, msg, tr);
    } else {
      return 0;
    }
  }

}
