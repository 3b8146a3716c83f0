/*
 * Static file and storage helpers: writing bitmaps, bytes and public keys to paths, copying and
 * deleting files and directory trees, and editing lines through RandomAccessFile. They also cover
 * block reads, MD5 digests, and locating cache and external-files directories. Directory helpers
 * resolve paths through EryicheApplication's external cache directory and the string resources
 * below, creating missing directories on the way and returning null or "" when external storage is
 * not mounted. The methods that read or write file contents catch their exceptions and print the
 * trace, so callers get null, empty, false or no result instead of an exception. readNextLine and
 * readFirstLine are instance methods; the other methods are static.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.config.AppResources;

import com.allario.frame.app.EryicheApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.KeyRep;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Random;

public class FileUtils {

    /**
     * Resource ids, resolved through EryicheApplication.getString, that name the subdirectories
     * used by getBaseDir, getDownloadPath, getDataDir and getAppCacheDir.
     */
    public static final int baseDirResId = AppResources.StringRes.base_dir_name;
    public static final int dataDirResId = AppResources.StringRes.data_dir_name;
    public static final int cacheDirResId = AppResources.StringRes.cache_dir_name;

  /**
   * Prepends a line by copying the whole file to a temp file, writing the line in UTF-8 plus "\n"
   * at offset 0, then writing the saved copy back after it. raf must be open for writing. The file
   * grows by exactly the inserted byte count: inserting "ab" into a 10-byte file gives 13 bytes.
   */
  public static void insertLineAtTop(RandomAccessFile raf, String insertContent) {
    File tempFile = null;
    FileOutputStream tmpos = null;
    FileInputStream tmpis = null;
    try {
      tempFile = File.createTempFile("tmp", null);
      tmpos = new FileOutputStream(tempFile);

      byte[] buffer = new byte[2048];
      raf.seek(0);
      int len;
      while ((len = raf.read(buffer)) > 0) {
        tmpos.write(buffer, 0, len);
      }
      // A second rewind is required because the copy loop left the pointer at end of file.
      raf.seek(0);
      raf.write((insertContent + "\n").getBytes("UTF-8"));

      // The insertion overwrote the start of the original bytes, so all of them are restored from
      // the temp copy, shifted forward by the new line's length.
      tmpis = new FileInputStream(tempFile);
      while ((len = tmpis.read(buffer)) > 0) {
        raf.write(buffer, 0, len);
      }
      tmpis.close();
      tmpos.close();
      tempFile.delete();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeQuietly(tmpis);
      closeQuietly(tmpos);
      if (tempFile != null) tempFile.delete();
    }
  }

  /**
   * Creates dir and any missing parents; the mkdirs result is not checked, so the returned File
   * may still not exist.
   */
  public static File ensureDirectory(File dir) {
    if (!dir.exists()) dir.mkdirs();

    return dir;
  }

  /**
   * Writes bm as a PNG to path/fileName, creating path first. An existing file at that name is
   * deleted and replaced, and errors print a trace without reaching the caller.
   */
  public static void saveBitmap(Bitmap bm, String path, String fileName) {
    try {
      File file = new File(path);
      if (!file.exists()) {
        file.mkdirs();
      }
      File f = new File(path, fileName);
      if (f.isFile()) {
        f.delete();
        f = new File(path, fileName);
      }

      FileOutputStream fos = new FileOutputStream(f);
      bm.compress(Bitmap.CompressFormat.PNG, 100, fos);

      fos.flush();
      fos.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the file at path with bs and creates missing parent directories; the stream is closed
   * again in finally to cover the error path.
   */
  public static void saveBytes(byte[] bs, String path) {
    FileOutputStream fos = null;
    try {
      File f = new File(path);
      File parent = new File(f.getParent());
      if (!parent.exists()) {
        parent.mkdirs();
      }
      if (f.isFile()) {
        f.delete();
        f = new File(path);
      }

      fos = new FileOutputStream(f);
      fos.write(bs);

      fos.flush();
      fos.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(fos);
    }
  }

  /**
   * Stores pubKey as a Java-serialized KeyRep tagged PUBLIC and "RSA", with the key's own format
   * and encoding. Reading it back with ObjectInputStream resolves it to a PublicKey through
   * KeyRep's readResolve.
   */
  public static void savePublicKey(PublicKey pubKey, String path) {
    try {
      File f = new File(path);
      File parent = new File(f.getParent());
      if (!parent.exists()) {
        parent.mkdirs();
      }
      if (f.isFile()) {
        f.delete();
        f = new File(path);
      }

      ObjectOutputStream fos = new ObjectOutputStream(new FileOutputStream(f));
      fos.writeObject(new KeyRep(KeyRep.Type.PUBLIC, "RSA", pubKey.getFormat(), pubKey.getEncoded()));

      fos.flush();
      fos.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Appends content plus "\n" at end of file with writeChars, which writes each char as two
   * big-endian bytes, unlike the UTF-8 bytes that insertLineAtTop writes. A null raf is ignored.
   */
  public static void appendLine(RandomAccessFile raf, String content) {
    if (raf == null) return;
    try {
      raf.seek(raf.length());
      raf.writeChars(content + "\n");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Null-tolerant close that prints instead of throwing; it is used in finally blocks, where a
   * stream may already be closed or may never have been opened.
   */
  public static void closeQuietly(Closeable o) {
    try {
      if (o != null) {
        o.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 复制单个文件
   *
   * @param oldPath String 原文件路径
   * @param newPath String 复制后路径
   */
  public static void copyFile(String oldPath, String newPath) {

    // Copies oldPath to newPath in 1 KB chunks and truncates any existing newPath. Nothing happens
    // if oldPath does not exist, and errors print a message instead of throwing.
    FileInputStream inStream = null;
    FileOutputStream fs = null;
    try {
      int len = 0;
      File oldfile = new File(oldPath);
      if (oldfile.exists()) { //文件存在时
        inStream = new FileInputStream(oldPath); //读入原文件
        fs = new FileOutputStream(newPath);
        byte[] buffer = new byte[1024];

        while ((len = inStream.read(buffer)) != -1) {
          fs.write(buffer, 0, len);
        }
        inStream.close();
        fs.close();
      }
    } catch (Exception e) {
      System.out.println("复制单个文件操作出错");
      e.printStackTrace();
    } finally {
      closeQuietly(inStream);
      closeQuietly(fs);
    }

  }

  /**
   * Takes ownership of both streams: they are closed when the copy ends, whether it succeeds or
   * not, so callers must not reuse them. If either stream is null, the method returns without
   * closing the other one.
   */
  public static void copyStream(InputStream source, OutputStream target) {
    if (null == source || null == target) return;

    try {
      int len;
      byte[] buffer = new byte[2048];
      while ((len = source.read(buffer)) != -1) {
        target.write(buffer, 0, len);
      }

      target.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        source.close();
        target.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * <删除文件/目录>
   *
   * @param fileName 文件名
   * @return boolean true:删除成功, false: 删除失败
   */
  public static boolean deletePath(String fileName) {
    // Dispatches on type: a regular file goes to deleteFile, and anything else that exists goes to
    // deleteDirectory; a missing path returns false.
    File file = new File(fileName);
    if (!file.exists()) {
      System.out.println("删除文件失败:" + fileName + "不存在！");
      return false;
    } else {
      if (file.isFile()) {
        return deleteFile(fileName);
      } else {
        return deleteDirectory(fileName);
      }
    }
  }

  /**
   * 删除目录（文件夹）以及目录下的文件
   *
   * @param filePath 被删除目录的文件路径
   * @return 目录删除成功返回true，否则返回false
   */
  public static boolean deleteDirectory(String filePath) {
    boolean flag = false;
    //如果filePath不以文件分隔符结尾，自动添加文件分隔符
    String S = File.separator;
    if (!filePath.endsWith(S)) {
      filePath = filePath + S;
    }
    File dirFile = new File(filePath);
    if (!dirFile.exists() || !dirFile.isDirectory()) {
      return false;
    }
    flag = true;
    // Depth-first: children are deleted before their directory, recursing into subdirectories,
    // because File.delete only removes empty directories. The loop stops at the first failure, so
    // part of the tree may remain and false is returned. Entries that are neither files nor
    // directories are skipped.
    File[] files = dirFile.listFiles();
    //遍历删除文件夹下的所有文件(包括子目录)
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile()) {
        //删除子文件
        flag = deleteFile(files[i].getAbsolutePath());
        if (!flag) break;
      } else if (files[i].isDirectory()) {
        //删除子目录
        flag = deleteDirectory(files[i].getAbsolutePath());
        if (!flag) break;
      }
    }
    if (!flag) return false;

    //删除当前空目录
    if (dirFile.delete()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * <删除单个文件>
   *
   * @param fileName 文件名
   * @return boolean true:删除成功, false: 删除失败
   */
  public static boolean deleteFile(String fileName) {
    // Prints the outcome to standard output; returns false for a missing path or a directory.
    File file = new File(fileName);
    if (file.exists() && file.isFile()) {
      if (file.delete()) {
        System.out.println("删除单个文件" + fileName + "成功！");
        return true;
      } else {
        System.out.println("删除单个文件" + fileName + "失败！");
        return false;
      }
    } else {
      System.out.println("删除单个文件失败：" + fileName + "不存在！");
      return false;
    }
  }

  // 将输入大小，解析成B,KB,M,G,T,P
  public static String formatSize(long size) {
    // Divides by 1024 with integer division until the value is below 1024, so fractions are
    // dropped: 1536 gives "1KB", 1023 stays "1023B", and 5 * 1024 * 1024 gives "5M".
    String[] units = {"B", "KB", "M", "G", "T", "P"};

    int unitIndex = 0;
    while (size >= 1024) {
      size /= 1024;
      unitIndex++;
    }

    return Math.round(size) + units[unitIndex];
  }

  /**
   * Reads at most maxBufferSize bytes from offset start, opening and closing its own
   * RandomAccessFile on each call. A caller can read a file block by block by advancing start by
   * each returned length.
   */
  public static byte[] readBlock(long start, File src, int maxBufferSize) {

    byte[] buffer = new byte[maxBufferSize];
    byte[] returnBuffer;
    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(src, "r");
      raf.seek(start);

      //read data to buffer
      int readNum = raf.read(buffer);
      // -1 means start is at or past end of file. A full read returns the buffer itself; a shorter
      // read returns a trimmed copy, so 300 bytes read into a 1024-byte buffer give a 300-byte
      // array.
      if (readNum == -1) { //数据已经读取完
        return null;
      } else if (readNum == maxBufferSize) {
        returnBuffer = buffer;
      } else {//读到EOF
        returnBuffer = new byte[readNum];
        System.arraycopy(buffer, 0, returnBuffer, 0, readNum);

      }
      return returnBuffer;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (raf != null)
        try {
          raf.close();
        } catch (IOException e) {
        }
    }
    // Reached after an IOException, which the caller sees the same way as end of file.
    return null;
  }

  /**
   * Prefers the context's external cache directory. If external storage is mounted but the context
   * reports none, the subdirectory named by cacheDirResId in the internal cache is used instead.
   * Without mounted external storage, the internal cache is returned.
   */
  public static File getAppCacheDir(Context context) {
    String status = Environment.getExternalStorageState();

    if (status.equals(Environment.MEDIA_MOUNTED)) {
      File cacheDir = context.getExternalCacheDir();
      if (cacheDir == null) {
        cacheDir = new File(context.getCacheDir(), EryicheApplication.getInstance().getString(cacheDirResId));
        ensureDirectory(cacheDir);
      }

      return cacheDir;
    } else {
      return context.getCacheDir();
    }

  }

  /**
   * Delegates to getExternalCacheSubDir, so it returns null when external storage is not mounted;
   * getBaseDir below behaves the same.
   */
  public static File getDataDir() {
    return getExternalCacheSubDir(EryicheApplication.getInstance().getString(dataDirResId));
  }

  public static File getBaseDir() {
    return getExternalCacheSubDir(EryicheApplication.getInstance().getString(baseDirResId));
  }

  /**
   * Returns the path of a timestamped .tmp name under the base directory that has not been created
   * yet, or "" without mounted storage.
   */
  public static String getDownloadPath() {
    File tmpFile = createTempDownloadFile(EryicheApplication.getInstance().getString(baseDirResId), "download");
    return (tmpFile != null) ? tmpFile.getAbsolutePath() : "";
  }

  /**
   * Creates subdir under the application's external cache directory and returns it, or returns
   * null when external storage is not mounted or has no cache directory.
   */
  public static File getExternalCacheSubDir(String subdir) {
    String status = Environment.getExternalStorageState();
    File externalCacheDir = EryicheApplication.getInstance().getExternalCacheDir();

    if (status.equals(Environment.MEDIA_MOUNTED) && externalCacheDir != null) {
      String path = externalCacheDir.getAbsolutePath() + "/" + subdir;
      File file = new File(path);
      if (!file.exists()) {
        file.mkdirs();
      }

      return file;
    } else {
      return null;
    }
  }

  /**
   * Same as getExternalCacheSubDir but returns the path, or "" when it would return null.
   */
  public static String getExternalCacheSubDirPath(String subdir) {
    String status = Environment.getExternalStorageState();
    File externalCacheDir = EryicheApplication.getInstance().getExternalCacheDir();

    if (status.equals(Environment.MEDIA_MOUNTED) && externalCacheDir != null) {
      String path = externalCacheDir.getAbsolutePath() + "/" + subdir;
      File file = new File(path);
      if (!file.exists()) {
        file.mkdirs();
      }

      return path;
    } else {
      return "";
    }
  }

  /**
   * Builds dir/fileNamePre<millis>.tmp under the external cache directory and creates only dir,
   * leaving the file for the caller to create. Two calls in the same millisecond yield the same
   * name.
   */
  public static File createTempDownloadFile(String dir, String fileNamePre) {
    String status = Environment.getExternalStorageState();

    if (status.equals(Environment.MEDIA_MOUNTED)) {
      String baseDir = EryicheApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + dir;
      String path = baseDir + "/" + fileNamePre + System.currentTimeMillis() + ".tmp";
      File baseFile = new File(baseDir);
      if (!baseFile.exists()) {
        baseFile.mkdirs();
      }

      return new File(path);
    } else {
      return null;
    }
  }

  /**
   * 计算文件的 MD5 值
   *
   * @param filename 文件名
   * @return 返回该文件的md5值字符串
   */
  public static String getFileMd5Hex(String filename) {
    // Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex characters, or ""
    // when the file cannot be read.
    FileInputStream fis = null;
    try {
      int n;
      byte[] buffer = new byte[8192];
      MessageDigest digester = MessageDigest.getInstance("MD5");
      File f = new File(filename);
      fis = new FileInputStream(f);
      while ((n = fis.read(buffer)) != -1) {
        digester.update(buffer, 0, n);
      }
      fis.close();

      byte[] hash = digester.digest();
      StringBuffer hexString = new StringBuffer();
      for (int i = 0; i < hash.length; i++) {
        // Bytes below 0x10 need an explicit leading zero because Integer.toHexString drops it:
        // 0x0A would otherwise give "a" instead of "0a".
        if ((0xff & hash[i]) < 0x10) {
          hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
        } else {
          hexString.append(Integer.toHexString(0xFF & hash[i]));
        }
      }

      return hexString.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(fis);
    }
    return "";
  }

  /**
   * 计算文件的 MD5 值
   *
   * @param filename 文件名
   * @return 返回该文件的md5值字节数组
   */
  public static byte[] getFileMd5Bytes(String filename) {
    // Same digest as getFileMd5Hex, but as the raw 16 bytes, or null on failure.
    FileInputStream fis = null;
    try {
      int n;
      byte[] buffer = new byte[8192];
      MessageDigest digester = MessageDigest.getInstance("MD5");
      File f = new File(filename);
      fis = new FileInputStream(f);
      while ((n = fis.read(buffer)) != -1) {
        digester.update(buffer, 0, n);
      }
      fis.close();

      return digester.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(fis);
    }
    return null;
  }

  /**
   * 返回文件名+应用自定义名字的文件路径
   *
   * @param context 上下文
   * @param type    子目录名
   * @return 文件路径
   */
  public static File getExternalFilesDir(Context context, String type) {
    // Returns null when the platform reports no external files directory; otherwise the directory
    // is created if it is missing.
    File file = context.getExternalFilesDir(type);
    if (null != file && !file.exists()) {
      file.mkdirs();
    }

    return file;
  }

  /**
   * 返回文件名+应用自定义名字的文件路径
   *
   * @param context 上下文
   * @param type    子目录名
   * @return 文件路径字符串
   */
  public static String getExternalFilesDirPath(Context context, String type) {
    File file = context.getExternalFilesDir(type);
    if (null != file) {
      if (!file.exists()) file.mkdirs();
      return file.getPath();
    } else return "";
  }

  /**
   * 生成长度为length的字符串，由字符集"abcdefghijklmnopqrstuvwxyz0123456789"组成
   *
   * @param length 目标字符串长度
   * @return 生成的字符串
   */
  public static String randomString(int length) {
    // Each position is drawn independently from the 36 characters, so repeats are allowed. A
    // length above 36, or of 0 or less, returns "".
    String str = "abcdefghijklmnopqrstuvwxyz0123456789";
    int maxNum = str.length();
    if (length > maxNum) return "";

    int i;
    int count = 0;
    StringBuffer pwd = new StringBuffer();
    Random r = new Random();

    while (count < length) {
      i = r.nextInt(maxNum); // 生成的数最大为36-1
      pwd.append(str.charAt(i));
      count++;
    }

    return pwd.toString();
  }

  /**
   * 获取应用可以读写的存储器的总空间
   *
   * @return 存储器可以读写的总空间数，单位byte
   */
  public static long getExternalCacheTotalSpace() {
    // Measures the volume that holds the external cache directory, not the directory's contents;
    // getExternalCacheUsableSpace below does the same.
    return EryicheApplication.getInstance().getExternalCacheDir().getTotalSpace();
  }

  /**
   * 获取存储器剩余可用空间
   *
   * @return 返回剩余可用空间数，单位byte
   */
  public static long getExternalCacheUsableSpace() {
    return EryicheApplication.getInstance().getExternalCacheDir().getUsableSpace();
  }

  /**
   * 判断文件所在的存储器的剩余容量是否大于比例pb
   *
   * @param pb 需要验证的最少剩余比例(0~100)
   * @return true:剩余空间比例大于pb，否则false
   */
  public static boolean hasEnoughSpacePercent(int pb) {
    // Values above 100 are clamped to 100. Usable space must strictly exceed that percentage of
    // total: with total 1000 bytes and pb 20, more than 200 usable bytes are needed.
    if (pb > 100) pb = 100;

    File file = EryicheApplication.getInstance().getExternalCacheDir();
    AppLog.debug("test", "total:" + file.getTotalSpace() + "  free:" + file.getFreeSpace() + "   usable:" + file.getUsableSpace());
    return file.getUsableSpace() > (file.getTotalSpace() * pb / 100);
  }

  /**
   * 判断文件所在的存储器的剩余容量是否大于容量sizeMb
   *
   * @param sizeMb 需要验证的最少剩余存储器容量(单位Mb)
   * @return true:剩余空间大于sizeMb，否则false
   */
  public static boolean hasEnoughSpaceMb(int sizeMb) {
    File file = EryicheApplication.getInstance().getExternalCacheDir();
    AppLog.debug("test", "total:" + file.getTotalSpace() + "  free:" + file.getFreeSpace() + "   usable:" + file.getUsableSpace());
    // The 1024L literal makes the product a long, so 4096 MB becomes 4294967296 bytes instead of
    // overflowing int.
    return file.getUsableSpace() > (sizeMb * 1024L * 1024);
  }

  /**
   * Returns the next line from the current pointer, or null at end of file or on error. readLine
   * maps each byte to one char, so multi-byte text is not decoded.
   */
  public String readNextLine(RandomAccessFile raf) {
    try {
      if (null != raf) {
        if (raf.getFilePointer() < raf.length()) {
          String currLine = raf.readLine();
          return currLine;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Rewinds to offset 0, so a later readNextLine continues from the second line.
   */
  public String readFirstLine(RandomAccessFile raf) {
    if (null == raf) return null;

    try {
      raf.seek(0);
      return raf.readLine();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
