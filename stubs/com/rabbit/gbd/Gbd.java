// Stand-in for the Gbd engine's entry point: the static subsystems the game reaches (app, canvas, audio,
// font cache, particles, graphics, files). CCAndroidApplication.initialize fills them.
package com.rabbit.gbd;

import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.CCCanvas;
import com.rabbit.gbd.graphics.CCFontCache;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.particle.CCParticleManager;

public class Gbd
{
	public static Object app;
	public static CCCanvas canvas;
	public static CCAudio audio;
	public static CCFontCache fontCache;
	public static CCParticleManager particle;
	public static CCGraphics graphics;
	public static CCFiles files;
}
