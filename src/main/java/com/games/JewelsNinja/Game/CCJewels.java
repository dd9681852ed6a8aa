package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCParticleUtils;
import com.games.JewelsNinja.PlayAct.CCActTBL;
import com.games.JewelsNinja.PlayAct.CCPlayAct;
import com.rabbit.gbd.graphics.particle.CCParticleBase;

/**
 * One jewel on a board cell. Types: 1 to 7 colours (levels draw theirs from jewelTypes), 8 magic
 * star, 9 ghost, 10 big ghost (three ghosts merged). effectType: 0 none, 1 colour, 2 clears its row,
 * 3 its column, 4 bomb, 5 magic star. mode: 0 falling, 1 and 2 sliding left and right, 3 waiting,
 * 4 swapping, 5 queued to clear once delay reaches 0, 6 cleared (removed on the next update).
 */
public class CCJewels {
	public static final int[] jewelTypes = { 1, 2, 3, 4, 5, 6 };
	// animation table of each type, indexed by type
	private static final int[][][] jewelsTBL = { CCActTBL.blankCellsTable, CCActTBL.frameSet159Table,
			CCActTBL.frameSet160Table, CCActTBL.frameSet161Table, CCActTBL.frameSet162Table, CCActTBL.frameSet163Table,
			CCActTBL.frameSet164Table, CCActTBL.frameSet165Table, CCActTBL.frameSet166Table, CCActTBL.frameSet610Table,
			CCActTBL.frameSet611Table };

	public int type;
	public int effectType;
	public int mode;
	// match and prop flags set by CCCHK_Same, CCExec_Swap, CCExec_Ghost and CCExec_AddScore
	public int matchFlags;
	// score of the jewel when it clears; the highest one set is kept
	public int score;
	public int delay;
	// moves left on a bomb (effectType 4)
	public int bombMoves;
	// a time prize in a timed level
	public boolean timePrize;
	public boolean visible;
	public boolean finished;
	public CCExec_Magic.CCMagic magic;
	public CCExec_AddScore.CCAddScore addScoreEffect;
	public CCExec_Ghost.CCGhost ghost;
	public CCPlayAct playAct = new CCPlayAct();
	CCParticleBase particle;
	// frames until the jewel sparkles again
	private int cooldown;

	public CCJewels(CCMaze maze, int x, int y, int type, int mode, boolean visible) {
		this.mode = mode;
		this.visible = visible;
		playAct.posX = x;
		playAct.posY = y;
		playAct.layer = 1;
		setType(type);
	}

	public static boolean IsNormalType(int type) {
		return type >= 1 && type <= 7;
	}

	// only a colour turns into a special jewel
	public static boolean IsMakeProp(int type) {
		return IsNormalType(type);
	}

	// kept out of reshuffles and magic star targets
	public static boolean IsArticle(int type) {
		return type >= 8;
	}

	public static boolean IsNoMatch(int type) {
		return type == 8 || type == 10;
	}

	public static boolean IsNoCtrl(int type) {
		return type == 10;
	}

	// specials pass through ghosts: only lining them up removes them
	public static boolean IsNoClr(int type) {
		return type == 9;
	}

	public static boolean IsProp(int effectType) {
		// A bomb (4) is not counted as a prop, and neither is a jewel with no effect.
		return effectType != 0 && effectType != 4;
	}

	public static int[][] getJewelsTBL(int type) {
		// Indexed by type from 0 to 10, where entry 0 is the blank table; any other type is out of
		// range.
		return jewelsTBL[type];
	}

	public void setType(int type) {
		this.type = type;
		playAct.setFrames(getJewelsTBL(type));
	}

	public void setEffectType(int effectType) {
		this.effectType = effectType;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void resetCooldown() {
		cooldown = 0;
	}

	public float getX() {
		return playAct.posX;
	}

	public float getY() {
		return playAct.posY;
	}

	// the clear burst of a jewel type
	public void emitParticle(int type) {
		particle = CCParticleUtils.emitParticle(17 + type, getX(), getY(), playAct.layer + 1);
	}

	public void stopParticle() {
		if (particle != null) {
			particle.stopSystem();
			// Nulled so that a second call does nothing.
			particle = null;
		}
	}

	public void update() {
		if (mode == 5 && delay > 0) {
			// Clamped so that a long frame never leaves delay below 0.
			delay -= CCPUB.getDeltaTime_H(1);
			if (delay < 0) {
				delay = 0;
			}
		}
		// Recomputed from mode on every update, so leaving mode 6 clears it again.
		finished = mode == 6;
		// the sparkle animation plays once, then holds its first frame until the cooldown ends
		if (cooldown > 0) {
			cooldown--;
		}
		// 0x4000 is set on every frame of the cooldown and dropped on the frame it reaches 0.
		playAct.flags = cooldown > 0 ? 0x4000 : 0;
		playAct.update();
		if (playAct.animEnded) {
			// The next sparkle waits 60 frames plus CCPUB.Random(240).
			cooldown = 60 + CCPUB.Random(240);
		}
		// offsetX keeps the hint's shake; the board's scroll is added for the draw only
		playAct.offsetX += CCExec_Scr.scrollX;
		if (visible && !finished) {
			playAct.draw();
		}
		// Taken off again even when nothing was drawn, so offsetX never carries the scroll into
		// the next frame.
		playAct.offsetX -= CCExec_Scr.scrollX;
	}
}
