/*
 * State of one effect that its owning CCActEff drives: type, step, cell, target point, progress,
 * and an optional jewel and particle.
 */
package com.games.JewelsNinja.PlayAct;

import com.games.JewelsNinja.Game.CCJewels;
import com.rabbit.gbd.graphics.particle.CCParticleBase;

/**
 * 效果
 */
public class CCEff {
	final CCActEff owner;
	int type;
	int state;
	int index;
	int cell;
	float targetX;
	float targetY;
	float progress;
	boolean finished;
	CCJewels jewels;
	CCParticleBase particle;
	CCPlayAct play;

	public CCEff(CCActEff owner) {
		this.owner = owner;
		// A new effect starts with type -1 and unfinished.
		this.type = -1;
		this.state = 0;
		this.index = 0;
		this.cell = 0;
		this.targetX = 0.0F;
		this.targetY = 0.0F;
		this.progress = 0.0F;
		this.finished = false;
		this.jewels = null;
		this.particle = null;
		this.play = new CCPlayAct();
	}
}
