// Stand-in for the Gbd engine's particle effect: it keeps the file it was given and its slot id, and draws
// nothing.
package com.rabbit.gbd.graphics.particle;

import com.rabbit.gbd.files.CCFileHandle;

public class CCParticleEffect
{
	public CCFileHandle file;
	public int id;

	public void initWithFile(CCFileHandle file, int id)
	{
		this.file = file;
		this.id = id;
	}
}
