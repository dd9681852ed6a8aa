// Stand-in for the Gbd engine's picture (pixmap): real pixels, one int per pixel in RGBA8888 (alpha in the
// low byte, as CCMark reads it). A file handle's image is decoded with ImageIO.
package com.rabbit.gbd.graphics;

import com.rabbit.gbd.files.CCFileHandle;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class CCPicture
{
	public enum Format
	{
		RGBA8888
	}

	public enum Blending
	{
		None, SourceOver
	}

	private static Blending blending = Blending.SourceOver;
	public final int width, height;
	public int[] pixels;
	private int color;

	public CCPicture(int width, int height, Format format)
	{
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	public CCPicture(CCFileHandle file)
	{
		BufferedImage image;
		try (InputStream in = file.read())
		{
			image = ImageIO.read(in);
		}
		catch (IOException e)
		{
			throw new RuntimeException(file.path, e);
		}
		width = image.getWidth();
		height = image.getHeight();
		pixels = image.getRGB(0, 0, width, height, null, 0, width);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = pixels[i] << 8 | pixels[i] >>> 24;
	}

	/** A copy of the pixels, as a texture slot keeps them. */
	public CCPicture copy()
	{
		CCPicture p = new CCPicture(width, height, Format.RGBA8888);
		p.pixels = pixels.clone();
		return p;
	}

	public static Blending getBlending()
	{
		return blending;
	}

	public static void setBlending(Blending b)
	{
		blending = b;
	}

	public void setColor(float r, float g, float b, float a)
	{
		color = (int) (r * 255) << 24 | (int) (g * 255) << 16 | (int) (b * 255) << 8 | (int) (a * 255);
	}

	/** Fills the whole picture with the colour, as is (no blending). */
	public void fill()
	{
		java.util.Arrays.fill(pixels, color);
	}

	public void fillRectangle(int x, int y, int w, int h)
	{
		for (int j = Math.max(y, 0); j < Math.min(y + h, height); j++)
			for (int i = Math.max(x, 0); i < Math.min(x + w, width); i++)
				pixels[j * width + i] = blending == Blending.None ? color : blend(color, pixels[j * width + i]);
	}

	// Source over: colour channels weighted by the source alpha, alpha = sa + da * (1 - sa).
	private static int blend(int src, int dst)
	{
		int sa = src & 255, out = 0;
		for (int shift = 24; shift > 0; shift -= 8)
			out |= (((src >>> shift) & 255) * sa + ((dst >>> shift) & 255) * (255 - sa)) / 255 << shift;
		return out | (sa + (dst & 255) * (255 - sa) / 255);
	}

	public int getPixel(int x, int y)
	{
		return x < 0 || y < 0 || x >= width || y >= height ? 0 : pixels[y * width + x];
	}

	public void dispose()
	{
		pixels = null;
	}
}
