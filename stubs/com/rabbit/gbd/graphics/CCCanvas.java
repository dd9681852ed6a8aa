// Stand-in for the Gbd engine's canvas: it draws nothing, but keeps what the current frame drew (the list
// `drawn`, cleared before each frame), each texture slot (picture, visible, depth, colour), and runs the
// fades that startAction begins. Sprites are 64x64 placeholders (CCSprite), told apart by id.
package com.rabbit.gbd.graphics;

import com.rabbit.gbd.graphics.CCPicture.Format;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CCSprite;
import com.rabbit.gbd.graphics.g2d.CanvasDrawListenner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCCanvas
{
	/** One sprite draw of the frame. */
	public static class Drawn
	{
		public final int id, depth;
		public final float x, y, scaleX, scaleY, alpha, angle;

		Drawn(int id, float x, float y, int depth, float scaleX, float scaleY, float alpha, float angle)
		{
			this.id = id;
			this.x = x;
			this.y = y;
			this.depth = depth;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.alpha = alpha;
			this.angle = angle;
		}
	}

	/** One texture slot: a copy of its picture, and how it shows. */
	public static class Slot
	{
		public CCPicture picture;
		public boolean visible;
		public int depth;
		public float r = 1, g = 1, b = 1, a = 1;
	}

	public final List<Drawn> drawn = new ArrayList<Drawn>();
	public final Map<Integer, Slot> slots = new HashMap<Integer, Slot>();
	/** The fade running (null when none), its time so far and its length, in seconds. */
	public CCActionType fade;
	public float fadeTime, fadeDuration;
	private OnActionCompleted actionListener;
	private CanvasDrawListenner drawListener;

	public boolean drew(int spriteId)
	{
		for (Drawn d : drawn)
			if (d.id == spriteId)
				return true;
		return false;
	}

	public Slot slot(int id)
	{
		if (!slots.containsKey(id))
			slots.put(id, new Slot());
		return slots.get(id);
	}

	/** Host, before each frame: forget the last frame's draws and advance the fade. */
	public void beginFrame(float delta)
	{
		drawn.clear();
		if (fade == null)
			return;
		fadeTime += delta;
		if (fadeTime >= fadeDuration)
		{
			CCActionType done = fade;
			fade = null;
			if (actionListener != null)
			{
				if (done == CCActionType.FadeInFromBlack)
					actionListener.fadeInCompleted();
				else
					actionListener.fadeOutCompleted();
			}
		}
	}

	/** Host, after each frame. */
	public void endFrame()
	{
		if (drawListener != null)
			drawListener.onDraw(0);
	}

	public void setOnActionCompleted(OnActionCompleted listener)
	{
		actionListener = listener;
	}

	public void setCanvasDrawListenner(CanvasDrawListenner listener)
	{
		drawListener = listener;
	}

	public void startAction(CCActionType type, int id, float duration)
	{
		fade = type;
		fadeTime = 0;
		fadeDuration = duration;
	}

	public void writeSprite(int id, float x, float y, int depth)
	{
		drawn.add(new Drawn(id, x, y, depth, 1, 1, 1, 0));
	}

	public void writeSprite(int id, float x, float y, int depth, float r, float g, float b, float a, float scaleX, float scaleY, float angle, boolean flipX, boolean flipY)
	{
		drawn.add(new Drawn(id, x, y, depth, scaleX, scaleY, a, angle));
	}

	public void writeSprite(int id, float x, float y, int depth, float originX, float originY, int srcX, int srcY, int srcW, int srcH, float r, float g, float b, float a, float scaleX, float scaleY, float angle, boolean flipX, boolean flipY)
	{
		drawn.add(new Drawn(id, x, y, depth, scaleX, scaleY, a, angle));
	}

	public CCSprite getSprite(int id)
	{
		return new CCSprite();
	}

	/** True when the rectangle w x h at (x - originX, y - originY) overlaps sprite spriteId placed at (spriteX, spriteY). */
	public boolean collideRectonSprite(int x, int y, int w, int h, int originX, int originY, int spriteX, int spriteY, int spriteId)
	{
		CCSprite s = getSprite(spriteId);
		float left = spriteX - s.getOriginX(), top = spriteY - s.getOriginY();
		return x - originX < left + s.getWidth() && left < x - originX + w && y - originY < top + s.getHeight() && top < y - originY + h;
	}

	public void loadText(int width, int height, int id, int depth, int x, int y, Format format)
	{
		slot(id).picture = new CCPicture(width, height, format);
		slot(id).depth = depth;
	}

	// Every caller places the picture at 0, 0: the slot keeps a copy, so the caller may dispose it.
	public void updateTexture(int id, CCPicture picture, int x, int y)
	{
		slot(id).picture = picture.copy();
	}

	public void setTextVisible(int id, boolean visible)
	{
		slot(id).visible = visible;
	}

	public void setTextDepth(int id, int depth)
	{
		slot(id).depth = depth;
	}

	public void setTextColor(int id, float r, float g, float b, float a)
	{
		Slot s = slot(id);
		s.r = r;
		s.g = g;
		s.b = b;
		s.a = a;
	}
}
