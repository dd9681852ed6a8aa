/*
 * Checks the store links and file storage: each link is run and the intent it started is read back
 * to check it opens a market details page, and bytes are written and read back through CCFile in
 * internal and external storage, with external unmounted then mounted, and through DataAccess.
 */
package com.games.JewelsNinja;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.games.JewelsNinja.Data.CCFile;
import com.games.JewelsNinja.Function.CCPUB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreAndFilesTest {
  /**
   * Runs the link, then takes the intent it started from the activity's shadow; taking it removes
   * it from the queue, so each call sees only its own link's intent, and returns the store page's
   * id.
   */
  private static String storeId(Play play, Runnable link) {
    link.run();
    Intent intent = shadowOf(play.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    Uri uri = intent.getData();
    assertEquals("market", uri.getScheme());
    assertEquals("details", uri.getHost());
    return uri.getQueryParameter("id");
  }

  @Test
  public void eachStoreLinkOpensTheStorePageOfItsGame() {
    Play play = new Play();
    assertEquals(play.activity.getPackageName(), storeId(play, CCPUB::Rate));
    assertTrue(storeId(play, CCPUB::Rate_Jewelstar).matches("com\\.game\\.\\w*Star"));
    assertTrue(storeId(play, CCPUB::Rate_JewelsLegend).endsWith(".JewelsLegend"));
  }

  /**
   * Returns null when the file can't be opened for writing, as with unmounted external storage;
   * otherwise writes the bytes, closes, and reads as many bytes back.
   */
  private static byte[] roundTrip(boolean external, byte[] data) {
    if (!(external ? CCFile.WriteExFile("t.dat") : CCFile.WriteInFile("t.dat"))) return null;
    CCFile.writeBuffer(data);
    CCFile.closewriteFile();
    byte[] back = new byte[data.length];
    assertTrue(external ? CCFile.ReadExFile("t.dat") : CCFile.ReadInFile("t.dat"));
    CCFile.readBuffer(back);
    CCFile.closeReadFile();
    return back;
  }

  @Test
  public void filesAreWrittenAndReadBackInInternalAndMountedExternalStorage() {
    Context context = RuntimeEnvironment.getApplication();
    // The -1 puts a byte with its high bit set in the data.
    byte[] data = {1, 2, 3, 4, 5, -1};
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
    CCFile.Init(context, "JewelsNinja");
    assertArrayEquals(data, roundTrip(false, data));
    assertNull(roundTrip(true, data)); // no external storage while unmounted
    assertFalse(CCFile.ReadExFile("t.dat"));

    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    CCFile.Init(context, "JewelsNinja");
    byte[] other = {9, 8, 7};
    assertArrayEquals(other, roundTrip(true, other));
    assertArrayEquals(data, roundTrip(false, data));

    DataAccess access = new DataAccess();
    // Opening for input fails before anything is written.
    assertFalse(access.openInput(context, "d.dat")); // not written yet
    assertTrue(access.openOutput(context, "d.dat"));
    access.writeOutput(data);
    access.closeOutput();
    assertTrue(access.openInput(context, "d.dat"));
    // inputSize gives the stored length once the file is open.
    assertEquals(data.length, access.inputSize);
    byte[] back = new byte[data.length];
    access.readInput(back);
    access.closeInput();
    assertArrayEquals(data, back);
  }
}
