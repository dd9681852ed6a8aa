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
  /**
   * Two bytes for the switches plus three 4-byte ints (rate, level, levels played): 1 + 1 + 4 + 4
   * + 4 = 14.
   */
  private static final int SIZE = 14;
  // Sound and music switches.
  public static boolean soundEnable = true;
  public static boolean musicEnable = true;
  // Rate prompt choice: 1 rated, 3 never; either stops the prompt.
  public static int rateChoice;

  public static void UpDataUseRate(int choice)
  {
    rateChoice = choice;
  }

  public static void UpdataData()
  {
    // The switches are taken from the engine, so the file records whatever the audio holds now.
    soundEnable = Gbd.audio.getSoundEnable();
    musicEnable = Gbd.audio.getMusicEnable();
    ByteBuffer data = ByteBuffer.allocate(SIZE);
    // Written big-endian, ByteBuffer's default. LoadData must read the fields in this same order.
    data.put((byte) (soundEnable ? 1 : 0)).put((byte) (musicEnable ? 1 : 0)).putInt(rateChoice).putInt(CCGame.level).putInt(CCGame.levelsPlayed);
    // When the file cannot be opened, the save is skipped and not retried.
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
    // Fields are decoded only when both the open and the read report success; otherwise every
    // default stays.
    if (CCFile.ReadInFile(FILE) && CCFile.readBuffer(bytes))
    {
      ByteBuffer data = ByteBuffer.wrap(bytes);
      soundEnable = data.get() != 0;
      musicEnable = data.get() != 0;
      rateChoice = data.getInt();
      CCGame.level = data.getInt();
      CCGame.levelsPlayed = data.getInt();
    }
    // Closed whether or not the read succeeded.
    CCFile.closeReadFile();
    Gbd.audio.setSoundEnable(soundEnable);
    Gbd.audio.setMusicEnable(musicEnable);
  }
}
