/*
 * Reader and writer for files in the app's private storage. openInput or openOutput wraps a
 * buffered data stream, readInput or writeOutput moves a byte array, and closeInput or closeOutput
 * ends the stream. inputStream is static, so all instances share one input stream and the latest
 * openInput replaces it.
 */
package com.games.JewelsNinja;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataAccess
{
  public static DataInputStream inputStream = null;
  File file = null;
  public int inputSize = 0;
  public DataOutputStream outputStream = null;
  public int outputCount = 0;

  public void closeInput()
  {
    this.inputSize = 0;
    try {
      // Catches only IOException, so calling closeInput before a successful openInput throws a
      // NullPointerException.
      inputStream.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void readInput(byte[] buffer)
  {
    try
    {
      inputStream.read(buffer);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public boolean openInput(Context context, String fileName)
  {
    FileInputStream fis = null;
    InputStream is = null;
    boolean ok = true;
    try
    {
      fis = context.openFileInput(fileName);
      is = new BufferedInputStream(fis);
      inputStream = new DataInputStream(is);
      // inputSize is the available() estimate taken right after opening; if that call throws, the
      // method still returns true.
      this.inputSize = inputStream.available();
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
      ok = false;
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    return ok;
  }

  public void closeOutput()
  {
    this.outputCount = 0;
    try
    {
      // Closing flushes the buffered bytes, so writes reach the file only here or when the buffer
      // fills.
      this.outputStream.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void writeOutput(byte[] buffer)
  {
    try
    {
      this.outputStream.write(buffer);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public boolean openOutput(Context context, String fileName)
  {
    FileOutputStream fos = null;
    OutputStream os = null;
    boolean ok = true;
    try
    {
      // MODE_PRIVATE without append replaces any existing content of the file.
      fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      os = new BufferedOutputStream(fos);
      this.outputStream = new DataOutputStream(os);
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
      ok = false;
    }

    return ok;
  }
}
