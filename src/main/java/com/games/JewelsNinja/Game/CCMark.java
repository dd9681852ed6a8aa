/*
 * Keeps a screen-sized RGBA mask that is drawn as a tinted canvas texture, with transparent holes
 * cut where play is allowed. init creates the texture and the picture once and fills the mask
 * opaque. loadStamp repaints the mask and cuts a stamp shape out of it in 57-pixel cells, and
 * fillRect cuts an extra rectangle; each change is then copied to the texture. checkTouchValid
 * reads the same pixels, so a touch counts only inside a hole. All state is static and shared, so
 * init must run before the drawing calls.
 */
package com.games.JewelsNinja.Game;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.CCPicture.Blending;
import com.rabbit.gbd.graphics.CCPicture.Format;

public class CCMark {
   private static int textId = 0;
   private static CCPicture markPicture = null;
   /**
    * Each shape is a grid of 0/1 rows where 1 marks a cell to cut out; loadStamp takes the column
    * count from the first row, so each row of a shape must have that length.
    */
   private static int[][][] stampShapes = new int[][][]{{{1, 1, 1}, {0, 1, 0}}, {{1, 1, 1, 1}, {0, 1, 0, 0}}, {{1, 1, 1, 1}, {0, 0, 1, 0}, {0, 0, 1, 0}}, {{1, 1, 1, 1, 1}, {0, 0, 1, 0, 0}}, {{0, 1, 0}, {1, 1, 1}, {0, 1, 0}}, {{1, 0}, {1, 1}, {1, 0}, {1, 1}}, {{1, 1, 1}, {0, 0, 1}}, {{0, 1}, {1, 1}, {0, 1}}, {{0, 1}, {1, 1}, {0, 1}}, {{0, 0, 1}, {1, 1, 1}, {1, 1, 1}}};
   private static float markAlpha = 0.6F;

   /**
    * In RGBA8888 the lowest byte of a pixel is its alpha, so only a fully transparent, cut-out
    * pixel accepts a touch, and nothing does before init.
    */
   public static boolean checkTouchValid(int x, int y) {
      return markPicture == null?false:(markPicture.getPixel(x, y) & 255) == 0;
   }

   public static void dispose() {
      if(markPicture != null) {
         markPicture.dispose();
         markPicture = null;
      }

      Gbd.canvas.setTextVisible(textId, false);
   }

   public static void fillRect(int x, int y, int w, int h) {
      // x and y give the centre of a cell; 28 is half of a 57-pixel cell, so left and top are its
      // corner.
      int left = x - 28;
      int top = y - 28;

      try {
         Blending savedBlending = CCPicture.getBlending();
         // With blending off, the zero-alpha colour overwrites pixels rather than being blended
         // over them and leaving them unchanged; the previous mode is restored afterwards.
         CCPicture.setBlending(Blending.None);
         markPicture.setColor(0.0F, 0.0F, 0.0F, 0.0F);
         markPicture.fillRectangle(left, top, w, h);
         Gbd.canvas.updateTexture(textId, markPicture, 0, 0);
         CCPicture.setBlending(savedBlending);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public static void init(int texId, int depth) {
      textId = texId;
      if(markPicture == null) {
         // The texture and picture are created once at app size; later init calls only re-hide,
         // re-tint and refill the existing mask.
         Gbd.canvas.loadText(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), textId, depth, 0, 0, Format.RGBA8888);
         markPicture = new CCPicture(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), Format.RGBA8888);
      }

      Gbd.canvas.setTextVisible(textId, false);
      Gbd.canvas.setTextColor(textId, 1.0F, 1.0F, 1.0F, markAlpha);
      markPicture.setColor(0.0F, 0.0F, 0.0F, 1.0F);
      markPicture.fill();
   }

   public static void loadStamp(int index, int x, int y, boolean visible) {
      int left = x - 28;
      int top = y - 28;

      try {
         Blending savedBlending = CCPicture.getBlending();
         CCPicture.setBlending(Blending.None);
         markPicture.setColor(0.0F, 0.0F, 0.0F, 1.0F);
         // The whole mask is made opaque first, so holes left by an earlier stamp or fillRect
         // disappear.
         markPicture.fill();
         int rows = stampShapes[index].length;
         int cols = stampShapes[index][0].length;
         markPicture.setColor(0.0F, 0.0F, 0.0F, 0.0F);

         // cut the stamp shape out of the opaque mask, one cell per set entry
         for(int r = 0; r < rows; ++r) {
            for(int c = 0; c < cols; ++c) {
               if(stampShapes[index][r][c] == 1) {
                  // Cell (r, c) is placed at 57-pixel steps from the top-left corner. For example,
                  // r=1, c=2 starts at (left+114, top+57).
                  markPicture.fillRectangle(left + c * 57, top + r * 57, 57, 57);
               }
            }
         }

         Gbd.canvas.updateTexture(textId, markPicture, 0, 0);
         if(visible) {
            Gbd.canvas.setTextVisible(textId, true);
         }

         CCPicture.setBlending(savedBlending);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public static void setAlpha(float alpha) {
      // The tint is scaled rather than replaced: alpha 0.5 gives 0.6 × 0.5 = 0.3.
      Gbd.canvas.setTextColor(textId, 1.0F, 1.0F, 1.0F, markAlpha * alpha);
   }

   public static void setMarkDispDepth(int depth) {
      Gbd.canvas.setTextDepth(textId, depth);
   }

   public static void setVisible(boolean visible) {
      Gbd.canvas.setTextVisible(textId, visible);
   }
}
