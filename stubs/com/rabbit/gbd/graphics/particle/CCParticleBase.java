// Stand-in for the Gbd engine's running particle system: it draws nothing and stays active until
// stopSystem() or until its duration (seconds, -1 for endless) runs out, advanced by the host's frames.
package com.rabbit.gbd.graphics.particle;

public class CCParticleBase
{
	public final CCParticleEffect effect;
	public float x, y;
	public int depth, positionType;
	private float duration = -1;
	private boolean active = true;

	public CCParticleBase(CCParticleEffect effect, float x, float y, int depth)
	{
		this.effect = effect;
		this.x = x;
		this.y = y;
		this.depth = depth;
	}

	void update(float delta)
	{
		if (active && duration >= 0)
		{
			duration -= delta;
			active = duration > 0;
		}
	}

	public boolean getIsActive()
	{
		return active;
	}

	public void setDuration(float duration)
	{
		this.duration = duration;
	}

	public void setPositionType(int type)
	{
		positionType = type;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void stopSystem()
	{
		active = false;
	}
}
