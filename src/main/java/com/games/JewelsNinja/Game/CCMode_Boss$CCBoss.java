package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCDEF;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCParticleUtils;
import com.games.JewelsNinja.PlayAct.CCPlayAct;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.particle.CCParticleBase;

/**
 * Boss state driven by playAct's act index: 0 waiting, 1 attack, 2 hit reaction, 3 defeat.
 */
public class CCMode_Boss$CCBoss {
	final CCMode_Boss owner;
	int sceneIndex;
	boolean defeated;
	boolean hitPending;
	boolean shouldAttack;
	boolean introDone;
	boolean rewardGiven;
	int health;
	int maxHealth;
	int waitCounter;
	int waitDuration;
	float healthRatio;
	int rewardSpriteA;
	int rewardSpriteB;
	int rewardSpriteC;
	CCPlayAct playAct;
	CCParticleBase particle;

	public CCMode_Boss$CCBoss(CCMode_Boss owner) {
		this.owner = owner;
		this.sceneIndex = CCDEF.GetSceneIdx(CCGame.curQuestId);
		this.defeated = false;
		this.hitPending = false;
		this.shouldAttack = false;
		this.introDone = false;
		this.rewardGiven = false;
		this.health = 0;
		this.maxHealth = 0;
		this.waitCounter = 0;
		this.waitDuration = 0;
		this.healthRatio = 1.0F;
		// waitDuration is still 0 here. initMode fills waitCounter after construction.
		this.resetWait();
		this.playAct = new CCPlayAct();
		this.playAct.posX = 240.0F;
		this.playAct.posY = 120.0F;
		this.playAct.layer = 1;
		// Picks the scene's frame table and shares it with the owner, so the owner's draw methods
		// show the same scene.
		owner.currentFrames = owner.frameTables[this.sceneIndex];
		this.playAct.setFrames(owner.currentFrames);
	}

	final void update() {
		// The intro particle fires only on the first update.
		if (!this.introDone) {
			this.introDone = true;
			CCParticleUtils.emitParticle(34, this.owner.getSlotX(0), this.owner.getSlotY(0), 4);
		}

		// The animation advances before the state checks, so animEnded and frameIndex reflect this
		// frame.
		this.playAct.update();
		this.updateState();
		this.playAct.draw();
		this.drawHealthBar();
	}

	private void updateState() {
		switch (this.playAct.actIndex) {
			case 0:
				this.rewardGiven = false;
				if (this.waitCounter > 0) {
					// While waiting, a pending attack swaps the sprite. shouldAttack is rerolled
					// each time the animation ends and is set only when Random(5) returns 1.
					if (this.shouldAttack && this.playAct.spriteId == this.owner.currentFrames[4][1]) {
						this.playAct.spriteId = this.owner.currentFrames[4][2];
					}

					if (this.playAct.animEnded) {
						this.shouldAttack = false;
						if (CCPUB.Random(5) == 1) {
							this.shouldAttack = true;
						}
					}
				} else if (CCMaze.IsAllWaiting()) {
					this.playAct.selectAct(1);
				}
				break;
			case 1:
				CCMaze.hintPending = false;
				// The reward fires from frame 3 on. rewardGiven keeps it to once per attack, and
				// act 0 clears it again.
				if (this.playAct.frameIndex >= 3) {
					this.playReward();
				}

				if (this.playAct.animEnded) {
					this.resetWait();
					this.playAct.selectAct(0);
				}
				break;
			case 2:
				if (this.playAct.animEnded) {
					this.playAct.selectAct(0);
				}
				break;
			case 3:
				// A hit arriving during defeat is absorbed for one tick, which delays the defeat
				// by that tick.
				if (this.hitPending) {
					this.hitPending = false;
				} else {
					this.defeated = true;
					CCMedia.PlaySound(29);
					CCParticleUtils.emitParticle(34, this.owner.getSlotX(0), this.owner.getSlotY(0), 4);
				}
		}

	}

	private void playReward() {
		if (!this.rewardGiven) {
			this.rewardGiven = true;
			CCMedia.PlaySound(27);
			if (this.owner.boss.rewardSpriteA != -1) {
				CCGameRenderer.messageManager.addMessage(91, this.owner.boss.rewardSpriteA, 0, 0, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50);
			}

			if (this.owner.boss.rewardSpriteB != -1) {
				CCGameRenderer.messageManager.addMessage(91, this.owner.boss.rewardSpriteB, 0, 0, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50);
			}

			if (this.owner.boss.rewardSpriteC != -1) {
				CCGameRenderer.messageManager.addMessage(91, this.owner.boss.rewardSpriteC, 0, 0, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50);
			}
		}

	}

	final void stopParticle() {
		if (this.particle != null) {
			this.particle.stopSystem();
			this.particle = null;
		}

	}

	private void resetWait() {
		this.waitCounter = this.waitDuration;
	}

	private void drawHealthBar() {
		Gbd.canvas.writeSprite('\u028b', 200, 10, 5);
		// Above 30% one bar sprite is used, otherwise the low-health sprite; both are cut to
		// healthRatio.
		if (this.healthRatio > 0.3F) {
			CCPUB.ShowActCut_R('\u028a', 200, 10, 5, this.healthRatio);
		} else {
			CCPUB.ShowActCut_R('\u028c', 200, 10, 5, this.healthRatio);
		}

	}

	/**
	 * Can go below zero, which act 0 treats the same as zero.
	 */
	public void tickWait() {
		--this.waitCounter;
	}

	public void onHit(int toolType, int damage) {
		// Ignored unless the maze is in mode 3 with a live boss.
		if (CCMaze.gameMode == 3 && this.owner.maze.bossMode.boss != null) {
			CCMedia.PlaySound(28);
			this.playAct.selectAct(2);
			// Tool types 10 and 11 deal bonus damage.
			if (toolType == 10) {
				damage += 3;
			}

			if (toolType == 11) {
				++damage;
			}

			this.health -= damage;
			// Health may go negative, and the ratio below is clamped to 0..1. For example, 4 of 10
			// health gives 0.4.
			if (this.health <= 0) {
				this.playAct.selectAct(3);
			}

			CCParticleUtils.emitParticle(this.sceneIndex + 35, this.owner.getSlotX(0), this.owner.getSlotY(0), 4);
			this.healthRatio = (float) this.health / this.owner.boss.maxHealth;
			if (this.healthRatio > 1.0F) {
				this.healthRatio = 1.0F;
			}

			if (this.healthRatio < 0.0F) {
				this.healthRatio = 0.0F;
			}

			// The low-health particle starts once health is at or below 30% and stays until
			// stopParticle.
			if (this.healthRatio <= 0.3F && this.particle == null) {
				this.particle = CCParticleUtils.emitParticle(33, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50, 4);
			}
		}

	}
}
