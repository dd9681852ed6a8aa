// Stand-in for the Gbd engine's host activity: it sets up the engine and runs the renderer's frames on
// the main looper (every 16 ms of its clock), so that under Robolectric the looper's clock drives the game.
package com.rabbit.gbd.application;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.CCCanvas;
import com.rabbit.gbd.graphics.CCFontCache;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.particle.CCParticleManager;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCTimer;

public class CCAndroidApplication extends Activity
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CCUserRenderer renderer;
	private RelativeLayout layout;

	private final Runnable frame = new Runnable()
	{
		public void run()
		{
			CCTimer.tick();
			Gbd.canvas.beginFrame(CCTimer.getDeltaTime());
			Gbd.particle.update(CCTimer.getDeltaTime());
			renderer.onDrawFrame();
			Gbd.canvas.endFrame();
			handler.postDelayed(this, 16);
		}
	};

	public void initialize(Activity activity, CCUserRenderer renderer, int width, int height, int a, int b)
	{
		Gbd.app = activity;
		this.renderer = renderer;
		Gbd.canvas = new CCCanvas();
		Gbd.audio = new CCAudio();
		Gbd.fontCache = new CCFontCache();
		Gbd.particle = new CCParticleManager();
		Gbd.graphics = new CCGraphics();
		Gbd.files = new CCFiles();
		Gbd.graphics.setAppSize(width, height);
		layout = new RelativeLayout(activity);
		activity.setContentView(layout);
		// Posted, not called: main sets up audio, font cache and particles after initialize returns, and
		// the renderer's onCreate (the game's start) may use them. It runs on the next loop turn, before
		// the first frame.
		handler.post(new Runnable()
		{
			public void run()
			{
				CCAndroidApplication.this.renderer.onCreate();
			}
		});
		handler.postDelayed(frame, 16);
	}

	public RelativeLayout getLayout()
	{
		return layout;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (renderer != null)
		{
			renderer.onResume();
			handler.removeCallbacks(frame);
			handler.postDelayed(frame, 16);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (renderer != null)
		{
			renderer.onPause();
			// As a GL thread finishes its frame: the game sees the pause in one last frame.
			frame.run();
			handler.removeCallbacks(frame);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		if (renderer != null)
			renderer.onDestory();
	}
}
