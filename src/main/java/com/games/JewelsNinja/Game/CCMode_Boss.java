/*
 * Runs a boss level: initMode builds a CCBoss from the current level's data row, and each update
 * drives that boss through its wait, attack, hit and defeat acts via a CCPlayAct, then draws it
 * and a health bar. Outside code counts the wait down with tickWait, deals damage through onHit
 * and can hold off defeat with flagHit. When defeat plays out, update drops the boss, so isActive
 * turns false and isFinished true. The draw methods read sprite ids from currentFrames, which the
 * CCBoss constructor sets, so they depend on initMode having run first.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Data.CCDEF;
import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;
import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCParticleUtils;
import com.games.JewelsNinja.PlayAct.CCPlayAct;
import com.rabbit.gbd.graphics.particle.CCParticleBase;

public class CCMode_Boss implements CCMode_OBJ {
	/**
	 * Each frame array starts with a leading value before the sprite ids. Rows 0 to 3 of a scene
	 * table are the acts (wait, attack, hit, defeat; defeat reuses the wait frames). The draw
	 * methods pick single sprites from the Sprites arrays by position: 1 for the header and footer
	 * icon, 3 for the overlay and 4 for the backdrop.
	 */
	private final int[] scene0WaitFrames = { 4, 665, 666, 667, 668, 669, 668, 667, 666 };
	private final int[] scene0AttackFrames = { 5, 671, 672, 673, 673, 673, 674, 675, 675, 675 };
	private final int[] scene0HitFrames = { 3, 676, 677, 678, 678, 677, 676 };
	private final int[] scene0Sprites = { 0, 668, 670, 659, 654 };
	private final int[][] scene0Frames = { scene0WaitFrames, scene0AttackFrames, scene0HitFrames, scene0WaitFrames, scene0Sprites };
	private final int[] scene1WaitFrames = { 4, 679, 680, 681, 682, 683, 682, 681, 680 };
	private final int[] scene1AttackFrames = { 5, 685, 686, 687, 687, 687, 687, 687, 688 };
	private final int[] scene1HitFrames = { 3, 689, 690, 690, 690, 689, 689 };
	private final int[] scene1Sprites = { 0, 682, 684, 660, 655 };
	private final int[][] scene1Frames = { scene1WaitFrames, scene1AttackFrames, scene1HitFrames, scene1WaitFrames, scene1Sprites };
	private final int[] scene2WaitFrames = { 4, 691, 692, 693, 694, 695, 694, 693, 692 };
	private final int[] scene2AttackFrames = { 5, 697, 698, 699, 699, 700, 700, 700, 700, 697 };
	private final int[] scene2HitFrames = { 3, 701, 702, 702, 702, 701, 701 };
	private final int[] scene2Sprites = { 0, 694, 696, 661, 656 };
	private final int[][] scene2Frames = { scene2WaitFrames, scene2AttackFrames, scene2HitFrames, scene2WaitFrames, scene2Sprites };
	private final int[] scene3WaitFrames = { 4, 703, 704, 705, 706, 707, 706, 705, 704 };
	private final int[] scene3AttackFrames = { 5, 709, 710, 711, 712, 712, 712, 713, 713, 713 };
	private final int[] scene3HitFrames = { 3, 714, 715, 715, 715, 715, 714 };
	private final int[] scene3Sprites = { 0, 706, 708, 662, 657 };
	private final int[][] scene3Frames = { scene3WaitFrames, scene3AttackFrames, scene3HitFrames, scene3WaitFrames, scene3Sprites };
	private final int[] scene4WaitFrames = { 4, 716, 717, 718, 719, 720, 719, 718, 717 };
	private final int[] scene4AttackFrames = { 5, 722, 723, 724, 724, 725, 726, 727, 727, 727 };
	private final int[] scene4HitFrames = { 3, 728, 729, 729, 729, 728, 728 };
	private final int[] scene4Sprites = { 0, 719, 721, 663, 658 };
	private final int[][] scene4Frames = { scene4WaitFrames, scene4AttackFrames, scene4HitFrames, scene4WaitFrames, scene4Sprites };
	// Indexed by scene (CCDEF.GetSceneIdx); each entry holds the boss animations for that scene.
	final int[][][] frameTables = { scene0Frames, scene1Frames, scene2Frames, scene3Frames, scene4Frames };
	private final int stateIdle = 0;
	private final int stateWait = 1;
	private final int stateHit = 2;
	private final int stateDefeat = 3;
	private final int stateLast = 4;
	/**
	 * Task icon x offsets, one row per task count; only counts 1 to 4 have a row. drawTasks adds
	 * 400, so three tasks sit at 360, 400 and 440.
	 */
	private final int[][] spreadOffsets = { { 0 }, { -25, 25 }, { -40, 0, 40 }, { -99, -33, 33, 99 } };
	/**
	 * Copy of CCExec_Task.taskCount taken in initMode; drawTasks lays icons out from this copy,
	 * not the live value.
	 */
	private int taskCount;
	CCMaze maze;
	CCExec_Task.CCTask[] tasks;
	CCMode_Boss.CCBoss boss;
	/**
	 * Scene table of the current boss, set by the CCBoss constructor; clearBoss leaves it in
	 * place, so it keeps the last scene after the boss is gone.
	 */
	int[][] currentFrames;

	public CCMode_Boss(CCMaze maze) {
		this.maze = maze;
		this.tasks = CCExec_Task.tasks;
	}

	/**
	 * Stops the low-health particle before dropping the boss so the effect does not outlive it;
	 * does nothing when there is no boss.
	 */
	public void clearBoss() {
		if (this.boss != null) {
			if (this.boss.particle != null) {
				this.boss.stopParticle();
			}

			this.boss = null;
		}

	}

	@Override
	public void drawHeader(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(358, drawAreaX, drawAreaY - 10, depth);
		CCPUB.ShowNum(CCCondition_Move.getMove(), drawAreaX + 72, drawAreaY - 10, 14, 1, 5, CCNumTBL.group359Ids, depth);
		Gbd.canvas.writeSprite(653, drawAreaX, drawAreaY + 120, depth);
		// Entry 1 of the scene's sprite row is the boss icon, drawn at 0.9 scale over sprite 653.
		int spriteId = this.currentFrames[4][1];
		Gbd.canvas.writeSprite(spriteId, drawAreaX, drawAreaY + 120, depth, 1.0F, 1.0F, 1.0F, 1.0F, 0.9F, 0.9F, 0.0F, false, false);
	}

	/**
	 * Finds the scene for the given quest and returns that scene's wait animation (row 0), leading
	 * value included.
	 */
	public int[] getFrames(int questId) {
		int scene = CCDEF.GetSceneIdx(questId);
		return this.frameTables[scene][0];
	}

	@Override
	public int getSlotX(int slotIdx) {
		return 240;
	}

	@Override
	public void initMode() {
		// Clearing first stops any particle left by a previous boss.
		this.clearBoss();
		this.boss = new CCMode_Boss.CCBoss(this);
		this.maze.taskExec.refresh();
		// Column 31 of the level row is the starting health, which is also the maximum; column 32
		// is the wait length; columns 34 to 36 are reward sprite ids, with -1 for none. The wait
		// counter is set here because the constructor's resetWait ran while waitDuration was still
		// 0.
		int[] bossDef = CCExec_Scr.levelData[CCExec_Scr.levelIndex];
		this.boss.health = bossDef[31];
		this.boss.maxHealth = bossDef[31];
		this.boss.waitCounter = bossDef[32];
		this.boss.waitDuration = bossDef[32];
		this.boss.rewardSpriteA = bossDef[34];
		this.boss.rewardSpriteB = bossDef[35];
		this.boss.rewardSpriteC = bossDef[36];
		this.taskCount = CCExec_Task.taskCount;
	}

	@Override
	public void drawFooter(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(358, drawAreaX, drawAreaY - 50, depth);
		CCPUB.ShowNum(CCCondition_Move.getMove(), drawAreaX + 72, drawAreaY - 50, 14, 1, 5, CCNumTBL.group359Ids, depth);
		Gbd.canvas.writeSprite(653, drawAreaX, drawAreaY + 70, depth);
		int spriteId = this.currentFrames[4][1];
		Gbd.canvas.writeSprite(spriteId, drawAreaX, drawAreaY + 70, depth, 1.0F, 1.0F, 1.0F, 1.0F, 0.9F, 0.9F, 0.0F, false, false);
	}

	@Override
	public int getSlotY(int slotIdx) {
		return 70;
	}

	@Override
	public void update() {
		if (this.boss != null) {
			this.boss.update();
			// Dropping the boss once it is defeated makes isFinished true and stops its particle.
			if (this.boss.defeated) {
				this.clearBoss();
			}
		}

	}

	@Override
	public void drawBackdrop(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(452, drawAreaX - 140, drawAreaY - 190, depth);
		int spriteId = this.currentFrames[4][4];
		Gbd.canvas.writeSprite(spriteId, drawAreaX, drawAreaY + 100, depth);
	}

	/**
	 * Marks a pending hit. During the defeat act, each pending hit delays defeat by one update
	 * (see updateState case 3).
	 */
	public void flagHit() {
		if (this.boss != null) {
			this.boss.hitPending = true;
		}

	}

	@Override
	public void drawOverlay(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(453, drawAreaX - 140, drawAreaY - 190, depth);
		Gbd.canvas.writeSprite(519, drawAreaX, drawAreaY + 140, depth);
		int spriteId = this.currentFrames[4][3];
		Gbd.canvas.writeSprite(spriteId, drawAreaX, drawAreaY + 20, depth);
	}

	@Override
	public void drawTasks(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(649, 240, drawAreaY + 120, 4);
		Gbd.canvas.writeSprite(644, 80, drawAreaY + 120, 4);
		Gbd.canvas.writeSprite(645, 400, drawAreaY + 120, 4);
		this.maze.scoreExec.setPosition(0, drawAreaY);
		this.maze.scoreExec.update();
		CCCondition_Move.setPos(24, drawAreaY + 12);
		CCCondition_Move.Run();
		// The icon scale is changed with CCPUB.getOffset against a target of 1.0 inside this draw
		// call, so it moves once per drawn frame.
		if (this.taskCount > 0) {
			int baseY = drawAreaY + 95;

			for (int i = 0; i < this.taskCount; ++i) {
				if (this.tasks[i] != null) {
					int slotX = this.spreadOffsets[this.taskCount - 1][i] + 400;
					this.tasks[i].scale = (float) (this.tasks[i].scale + CCPUB.getOffset(this.tasks[i].scale, 1.0D, 0.1F));
					Gbd.canvas.writeSprite(244, slotX, baseY, depth, 1.0F, 1.0F, 1.0F, 1.0F, 0.8F, 0.8F, 0.0F, false, false);
					Gbd.canvas.writeSprite(CCExec_Task.TASK_ICON_IDX[this.tasks[i].type], slotX, baseY, depth, 1.0F, 1.0F, 1.0F, 1.0F, this.tasks[i].scale * 0.6F, this.tasks[i].scale * 0.6F, 0.0F, false, false);
				}
			}
		}

	}

	@Override
	public boolean isActive() {
		return this.boss != null;
	}

	@Override
	public boolean isFinished() {
		return this.boss == null;
	}

/**
 * One boss fight: health, wait timer, attack and reward flags, and the CCPlayAct that animates it,
 * whose acts 0 to 3 are wait, attack, hit and defeat.
 */
public static class CCBoss {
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

	public CCBoss(CCMode_Boss owner) {
		this.owner = owner;
		// The scene comes from CCGame.level. The owner's currentFrames is pointed at that scene's
		// table, so the owner's draw methods and this animation share it.
		this.sceneIndex = CCDEF.GetSceneIdx(CCGame.level);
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
		this.resetWait();
		this.playAct = new CCPlayAct();
		this.playAct.posX = 240.0F;
		this.playAct.posY = 120.0F;
		this.playAct.layer = 1;
		owner.currentFrames = owner.frameTables[this.sceneIndex];
		this.playAct.setFrames(owner.currentFrames);
	}

	final void update() {
		// The intro particle fires on the first update only, at the boss anchor.
		if (!this.introDone) {
			this.introDone = true;
			CCParticleUtils.emitParticle(34, this.owner.getSlotX(0), this.owner.getSlotY(0), 4);
		}

		// updateState runs after playAct.update so it reads the animEnded and frameIndex just
		// produced, and any act it selects is in place before draw.
		this.playAct.update();
		this.updateState();
		this.playAct.draw();
		this.drawHealthBar();
	}

	private void updateState() {
		switch (this.playAct.actIndex) {
			case 0:
				// Resetting the reward flag while waiting lets the next attack pay out again.
				this.rewardGiven = false;
				if (this.waitCounter > 0) {
					// While waiting with shouldAttack set, a frame equal to the icon sprite is
					// swapped for entry 2 of the sprite row; in scene 0, sprite 668 shows as 670.
					if (this.shouldAttack && this.playAct.spriteId == this.owner.currentFrames[4][1]) {
						this.playAct.spriteId = this.owner.currentFrames[4][2];
					}

					// Each time the wait loop ends, shouldAttack is rolled again and comes out
					// true only when CCPUB.Random(5) returns 1.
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
				// Clears the maze's hint flag on every attack frame.
				CCMaze.hintPending = false;
				// From frame 3 on, playReward is called every frame; its rewardGiven flag limits
				// it to one payout per attack.
				if (this.playAct.frameIndex >= 3) {
					this.playReward();
				}

				if (this.playAct.animEnded) {
					// Refilling the wait counter before going back to act 0 keeps the boss from
					// attacking again at once.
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
				// Runs on every update of the defeat act. A pending hit is used up and defeat
				// waits one more update; otherwise the boss is marked defeated with a sound and
				// particle, and the owner then clears it.
				if (this.hitPending) {
					this.hitPending = false;
				} else {
					this.defeated = true;
					CCMedia.PlaySound(29);
					CCParticleUtils.emitParticle(34, this.owner.getSlotX(0), this.owner.getSlotY(0), 4);
				}
		}

	}

	/**
	 * Queues a timed message for each of up to three reward sprites, skipping -1 entries, placed
	 * 50 pixels below the anchor at (240, 120).
	 */
	private void playReward() {
		if (!this.rewardGiven) {
			this.rewardGiven = true;
			CCMedia.PlaySound(27);
			if (this.owner.boss.rewardSpriteA != -1) {
				CCGameRenderer.messageManager.addWithTime(91, this.owner.boss.rewardSpriteA, 0, 0, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50);
			}

			if (this.owner.boss.rewardSpriteB != -1) {
				CCGameRenderer.messageManager.addWithTime(91, this.owner.boss.rewardSpriteB, 0, 0, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50);
			}

			if (this.owner.boss.rewardSpriteC != -1) {
				CCGameRenderer.messageManager.addWithTime(91, this.owner.boss.rewardSpriteC, 0, 0, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50);
			}
		}

	}

	final void stopParticle() {
		if (this.particle != null) {
			this.particle.stopSystem();
			this.particle = null;
		}

	}

	/**
	 * Restores the counter from waitDuration; tickWait counts it down, and act 0 starts an attack
	 * once it is 0 or less.
	 */
	private void resetWait() {
		this.waitCounter = this.waitDuration;
	}

	/**
	 * The bar fill uses sprite 650 above 30% health and 652 at or below, cut to healthRatio over
	 * background 651.
	 */
	private void drawHealthBar() {
		Gbd.canvas.writeSprite(651, 200, 10, 5);
		if (this.healthRatio > 0.3F) {
			CCPUB.ShowActCut_R(650, 200, 10, 5, this.healthRatio);
		} else {
			CCPUB.ShowActCut_R(652, 200, 10, 5, this.healthRatio);
		}

	}

	/**
	 * Lowers the counter by one per call with no floor; only act 0 reads it.
	 */
	public void tickWait() {
		--this.waitCounter;
	}

	/**
	 * Acts only in game mode 3 while the owner still has a boss. The hit act is selected first and
	 * is replaced by the defeat act if health drops to 0 or below.
	 */
	public void onHit(int toolType, int damage) {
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

			// Example: health 10 and damage 2 with tool 10 gives 10 - 5 = 5.
			this.health -= damage;
			if (this.health <= 0) {
				this.playAct.selectAct(3);
			}

			// The hit particle depends on the scene: 35 for scene 0, up to 39 for scene 4.
			CCParticleUtils.emitParticle(this.sceneIndex + 35, this.owner.getSlotX(0), this.owner.getSlotY(0), 4);
			// Ratio clamped to 0..1: health 5 of 10 gives 0.5, and overkill to -2 gives 0.
			this.healthRatio = (float) this.health / this.owner.boss.maxHealth;
			if (this.healthRatio > 1.0F) {
				this.healthRatio = 1.0F;
			}

			if (this.healthRatio < 0.0F) {
				this.healthRatio = 0.0F;
			}

			// The low-health particle starts once the ratio is at or below 0.3 and is kept until
			// stopParticle; the null check stops later hits from starting another.
			if (this.healthRatio <= 0.3F && this.particle == null) {
				this.particle = CCParticleUtils.emitParticle(33, this.owner.getSlotX(0), this.owner.getSlotY(0) + 50, 4);
			}
		}

	}
}
}
