/*
 * Static file helper holding at most one open read stream and one open write stream. Init must run
 * first: it records the internal files directory and, when external storage is mounted, creates
 * and records a folder there. The Read and Write file methods open a buffered data stream on a
 * name inside one of those folders. readBuffer, writeBuffer and writeStringUTF then work on that
 * stream until closeReadFile or closewriteFile releases it.
 */
package com.games.JewelsNinja.Data;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CCFile
{
  public static String externalPath;
  public static boolean externalAvailable;
  public static String externalDir;
  private static Context context;
  private static DataInputStream readStream;
  private static DataOutputStream writeStream;
  public static String internalPath;

  public static void Init(Context con, String path)
  {
    context = con;
    // In any state other than mounted, every Ex method returns false without touching files.
    CCFile.externalAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    if (CCFile.externalAvailable)
    {
      CCFile.externalDir = Environment.getExternalStorageDirectory().getPath();
      // For example, externalDir /sdcard and path game give /sdcard//game; POSIX paths treat the
      // doubled slash as a single one.
      CCFile.externalPath = (CCFile.externalDir + "//" + path);
      File file = new File(CCFile.externalPath);
      // The mkdirs result is ignored; if creation fails, later WriteExFile calls return false when
      // FileOutputStream cannot create the file.
      if (!file.exists())
        file.mkdirs();
    }
    CCFile.internalPath = context.getFilesDir().getPath();
    readStream = null;
    writeStream = null;
  }

  public static boolean ReadExFile(String name)
  {
    if (!CCFile.externalAvailable)
      return false;
    return ReadFile(CCFile.externalPath + "//" + name);
  }

  /**
   * Returns true once the stream is open. A missing file makes FileInputStream throw, the trace is
   * printed, false is returned and readStream keeps its previous value.
   */
  private static boolean ReadFile(String path)
  {
    boolean done = false;
    try
    {
      File f = new File(path);
      InputStream fis = new FileInputStream(f);
      InputStream is = new BufferedInputStream(fis);
      readStream = new DataInputStream(is);
      done = true;
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return done;
  }

  public static boolean ReadInFile(String name)
  {
    return ReadFile(CCFile.internalPath + "//" + name);
  }

  public static boolean WriteExFile(String name)
  {
    if (!CCFile.externalAvailable)
      return false;
    return WriteFile(CCFile.externalPath + "//" + name);
  }

  /**
   * FileOutputStream truncates an existing file, so each successful open starts the file empty.
   */
  private static boolean WriteFile(String path)
  {
    boolean done = false;
    try
    {
      File f = new File(path);
      OutputStream fos = new FileOutputStream(f);
      OutputStream os = new BufferedOutputStream(fos);
      writeStream = new DataOutputStream(os);
      done = true;
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return done;
  }

  public static boolean WriteInFile(String name)
  {
    return WriteFile(CCFile.internalPath + "//" + name);
  }

  public static void closeReadFile()
  {
    if (readStream != null)
    {
      try
      {
        readStream.close();
        readStream = null;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public static void closewriteFile()
  {
    if (writeStream != null)
    {
      try
      {
        writeStream.flush();
        writeStream.close();
        writeStream = null;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /** Fills the whole buffer; false when the file ends first or the read fails. */
  public static boolean readBuffer(byte[] buffer)
  {
    try
    {
      readStream.readFully(buffer);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Flushes after every buffer. writeStringUTF does not flush, so its bytes can stay in the buffer
   * until closewriteFile flushes them.
   */
  public static void writeBuffer(byte[] buffer)
  {
    try
    {
      writeStream.write(buffer);
      writeStream.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void writeStringUTF(String str)
  {
    try
    {
      // writeUTF writes a two-byte length followed by modified UTF-8 bytes.
      writeStream.writeUTF(str);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
