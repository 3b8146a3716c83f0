/*
 * GZIP compression and decompression for files, paths and byte arrays. Every variant ends in
 * gzipStream or gunzipStream, which copy in 1 KB chunks. Path variants wrap the path in a File,
 * and byte variants use in-memory streams. Compressing writes next to the input with ".gz"
 * appended, and decompressing writes to the path with ".gz" removed. The single-argument file and
 * path overloads delete the source once the work finishes without an exception.
 */
package com.allario.pad.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP Utilities.
 */
public class GzipUtils {

   /**
    * Size of the chunk each copy loop reads and writes at a time.
    */
   public static final int  BUFFER_SIZE = 1024;
   public static final String GZIP_SUFFIX  = ".gz";

   /**
    * 压缩文件并删除原文件，默认是.gz结尾，如a.txt 压缩成a.txt.gz
    */
   public static void compressFile(File file) throws Exception {
      // Deletes the original after compressing.
      compressFile(file, true);
   }

   /**
    * 压缩文件，默认是.gz结尾，如a.txt 压缩成a.txt.gz
    */
   public static void compressFile(File file, boolean deleteOriginal) throws Exception {
      // The delete comes after the copy, so an exception from the copy keeps the original file.
      FileInputStream fin = new FileInputStream(file);
      // An existing "<name>.gz" file is overwritten.
      FileOutputStream fout = new FileOutputStream(file.getPath() + GZIP_SUFFIX);
      gzipStream(fin, fout);
      fin.close();
      fout.flush();
      fout.close();
      if (deleteOriginal)
         file.delete();
   }

   public static void gzipStream(InputStream in, OutputStream out) throws Exception {
      // Closing the GZIP wrapper writes the trailer and also closes out; the input stream is left
      // for the caller to close.
      GZIPOutputStream gzip = new GZIPOutputStream(out);
      byte[] buffer = new byte[BUFFER_SIZE]; // 1K
      int len;
      while ((len = in.read(buffer, 0, buffer.length)) != -1) {
         gzip.write(buffer, 0, len);
      }
      gzip.flush();
      gzip.close();
   }

   /**
    * 压缩文件并删除原文件，默认是.gz结尾，如a.txt 压缩成a.txt.gz
    */
   public static void compressPath(String path) throws Exception {
      compressPath(path, true);
   }

   /**
    * 压缩文件，默认是.gz结尾，如a.txt 压缩成a.txt.gz
    */
   public static void compressPath(String path, boolean deleteOriginal) throws Exception {
      compressFile(new File(path), deleteOriginal);
   }

   /**
    * 压缩字节数组
    */
   public static byte[] compressBytes(byte[] buf) throws Exception {
      ByteArrayInputStream fin = new ByteArrayInputStream(buf);
      ByteArrayOutputStream fout = new ByteArrayOutputStream();
      gzipStream(fin, fout);
      // The bytes are read after gzipStream has already closed fout through the wrapper, which
      // still works because a ByteArrayOutputStream keeps its data after close.
      byte[] data = fout.toByteArray();
      fout.flush();
      fout.close();
      fin.close();
      return data;
   }

   public static void decompressFile(File zipFile) throws Exception {
      decompressFile(zipFile, true);
   }

   /**
    * 解压文件
    * 
    * @param isDeleteGZFile 是否删除压缩包
    */
   public static void decompressFile(File zipFile, boolean isDeleteGZFile) throws Exception {
      // replace removes every ".gz" in the path, not just the suffix; for example, "a.gz.txt.gz"
      // becomes "a.txt". If the path has no ".gz", the output would equal the input, and opening
      // it for writing would truncate the input, hence the check below.
      String outPath = zipFile.getPath().replace(GZIP_SUFFIX, "");
      if (outPath.equals(zipFile.getPath()))
         throw new IllegalArgumentException("Output path equals input path: " + outPath);
      FileInputStream fin = new FileInputStream(zipFile);
      // The nested finally blocks close both streams even when decompression fails, and the delete
      // below runs only on success.
      try {
         FileOutputStream fout = new FileOutputStream(outPath);
         try {
            gunzipStream(fin, fout);
            fout.flush();
         } finally {
            fout.close();
         }
      } finally {
         fin.close();
      }
      if (isDeleteGZFile)
         zipFile.delete();
   }
   

   public static void gunzipStream(InputStream in, OutputStream out) throws Exception {
      // The constructor reads the GZIP header, so input that isn't GZIP fails here with an
      // IOException.
      GZIPInputStream gzip = new GZIPInputStream(in);
      byte[] buffer = new byte[BUFFER_SIZE]; // 1K
      int len;
      while ((len = gzip.read(buffer, 0, buffer.length)) != -1) {
         out.write(buffer, 0, len);
      }
      // Closes the GZIP stream and the wrapped input stream; out stays open for the caller.
      gzip.close();
   }

   public static void decompressPath(String zipPath) throws Exception {
      decompressPath(zipPath, true);
   }
   public static void decompressPath(String zipPath, boolean isDeleteGZFile) throws Exception {
      decompressFile(new File(zipPath), isDeleteGZFile);
   }

   /**
    * The in-memory counterpart of decompressFile; data that isn't GZIP throws from gunzipStream.
    */
   public static byte[] decompressBytes(byte[] buf) throws Exception {
      ByteArrayInputStream fin = new ByteArrayInputStream(buf);
      ByteArrayOutputStream fout = new ByteArrayOutputStream();
      gunzipStream(fin, fout);
      byte[] data = fout.toByteArray();
      fout.flush();
      fout.close();
      fin.close();
      return data;
   }
}
