package com.games.JewelsNinja.Data;

import android.app.Activity;

import com.rabbit.gbd.Gbd;

import java.nio.ByteBuffer;

/**
 * The save data: sound and music switches, the rate choice, the level reached and the count of
 * levels played, kept in one file in internal storage.
 */
public class CCSave
{
  private static final String FILE = "save.dat";
  private static final int SIZE = 14;
  // Sound and music switches.
  public static boolean b = true;
  public static boolean c = true;
  // Rate prompt choice: 1 rated, 3 never; either stops the prompt.
  public static int f;

  public static void UpDataUseRate(int choice)
  {
    f = choice;
  }

  public static void UpdataData()
  {
    b = Gbd.audio.getSoundEnable();
    c = Gbd.audio.getMusicEnable();
    ByteBuffer data = ByteBuffer.allocate(SIZE);
    data.put((byte) (b ? 1 : 0)).put((byte) (c ? 1 : 0)).putInt(f).putInt(CCGame.level).putInt(CCGame.q);
    if (CCFile.WriteInFile(FILE))
    {
      CCFile.writeBuffer(data.array());
      CCFile.closewriteFile();
    }
  }

  /**
   * Runs once at the game's start: sets up CCFile, reads the save back (a first run, or a save
   * cut short, keeps the defaults) and applies the switches to the engine's audio.
   */
  public static void LoadData()
  {
    CCFile.Init((Activity) Gbd.app, "JewelsNinja");
    byte[] bytes = new byte[SIZE];
    if (CCFile.ReadInFile(FILE) && CCFile.readBuffer(bytes))
    {
      ByteBuffer data = ByteBuffer.wrap(bytes);
      b = data.get() != 0;
      c = data.get() != 0;
      f = data.getInt();
      CCGame.level = data.getInt();
      CCGame.q = data.getInt();
    }
    CCFile.closeReadFile();
    Gbd.audio.setSoundEnable(b);
    Gbd.audio.setMusicEnable(c);
  }
}
