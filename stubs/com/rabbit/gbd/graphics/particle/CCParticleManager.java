// Stand-in for the Gbd engine's particle manager: it keeps the systems it started (the handle is the index,
// valid until the next start drops the finished ones) and advances them each frame unless paused.
package com.rabbit.gbd.graphics.particle;

import java.util.ArrayList;
import java.util.List;

public class CCParticleManager
{
	public final List<CCParticleBase> systems = new ArrayList<CCParticleBase>();
	public boolean paused;

	public void initParticle(int a, int b)
	{
	}

	public int activeParticle(CCParticleEffect effect, float x, float y, int depth)
	{
		systems.removeIf(p -> !p.getIsActive());
		systems.add(new CCParticleBase(effect, x, y, depth));
		return systems.size() - 1;
	}

	public CCParticleBase getParticle(int handle)
	{
		return systems.get(handle);
	}

	public void update(float delta)
	{
		if (!paused)
			for (CCParticleBase p : systems)
				p.update(delta);
	}

	public void pauseAll()
	{
		paused = true;
	}

	public void resumeAll()
	{
		paused = false;
	}

	public void stopAll()
	{
		for (CCParticleBase p : systems)
			p.stopSystem();
	}
}
