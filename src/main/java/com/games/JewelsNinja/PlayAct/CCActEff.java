/*
 * Runs a fixed pool of 100 short-lived visual effects, such as flying jewels, popping numbers and
 * bursts, that move sprites and sometimes change maze cells when they land. spawn puts a new CCEff
 * in the first free slot and returns its index, so the caller can fill in state, index, cell and
 * target fields. update first handles queued messages through CCActMsg and then walks the pool: it
 * updates each effect's animation, points the shared current field at it, and runs the routine
 * chosen by its type. That routine may set finished, and the effect is then drawn or released in
 * the same pass. attach must supply run and maze before any routine that reaches maze runs.
 */
package com.games.JewelsNinja.PlayAct;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCBezier;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCParticleUtils;
import com.games.JewelsNinja.Function.CCScale;
import com.games.JewelsNinja.Game.CCCHK_Result;
import com.games.JewelsNinja.Game.CCCondition_Time;
import com.games.JewelsNinja.Game.CCExec_Magic;
import com.games.JewelsNinja.Game.CCExec_Scr;
import com.games.JewelsNinja.Game.CCExec_Task;
import com.games.JewelsNinja.Game.CCExec_Window;
import com.games.JewelsNinja.Game.CCMaze;
import com.games.JewelsNinja.Scene.CCLevel;
import com.games.JewelsNinja.Scene.CCRun;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;

public class CCActEff {

	private final float baseSpeed = 7.0f;
   	private final float screenHeight	= 720.0f; 

    public static final float[] hopSpeedXChoices = {1.0f, 1.2f, 1.4f, 1.6f, 1.8f};
    public static final float[] hopSpeedYChoices = {-4.5f, -4.75f, -5.0f, -5.25f, -5.5f};
    public static final float[] hopDecayChoices = {0.15f, 0.2f, 0.25f, 0.3f, 0.35f};
    public static final float[] hopSpinChoices = {5.0f, 6.0f, 7.0f, 8.0f, 9.0f};

	/**
	 * Scale targets for shake, one per stage. Paired with decays, the scale goes to 0, overshoots
	 * to 1.2, dips to 0.9 and settles at 1.0, which is the last stage and is never left.
	 */
	private static final float[] steps = {0.0f, 1.2f, 0.9f, 1.0f};
    /**
     * Per-stage step sizes that shake passes to CCPUB.getOffset, index for index with steps.
     */
    private static final float[] decays = {1.0f, 0.1f, 0.05f, 0.02f};
	/**
	 * Starting upward speeds for bounceDrop, taken in turn by sideIndex so that drops spawned one
	 * after another do not arc identically.
	 */
	private static final float[] spreads = {4.5f, 5.0f, 5.5f};

	/**
	 * Static, so every instance shares it. It advances by one on each bounceDrop launch and wraps
	 * through 1, 2, 0.
	 */
	private static int sideIndex = 0;

	/**
	 * A null slot is free. Slots 0-69 take any type, and slots 70-99 only take types that isTimed
	 * rejects.
	 */
	CCEff[] effects = new CCEff[100];
    /**
     * One loop counter shared by spawn, clearAll and updateAll. It is a field rather than a local,
     * so it holds the slot being processed while updateAll runs.
     */
    private int index;
    /**
     * The effect being processed. updateAll sets it before each type routine runs, and every
     * routine reads and writes only through it.
     */
    CCEff current;

	/**
	 * Set by attach. maze is used by dropJewel, arcClearCell, arcToCell and bounceDrop through its
	 * instance members.
	 */
	public CCRun run;
	public CCMaze maze;
	/**
	 * Created with this pool so that queued messages can reach it, and given maze by attach.
	 */
	private CCActMsg msg = new CCActMsg(this);

    // the time prize flies to the bar, where it adds its time
    private void idle() {
    	// Finishing in the same step as the prize call means ExecPrizeB runs once per effect,
    	// because the slot is released at the end of this frame.
    	if(current.play.posY > 700.0F) {
    		CCCondition_Time.ExecPrizeB();
    		current.finished = true;
    	}
    }

    private void floatUp() {
    	// The sprite id is the state value itself, not a frame looked up in a table.
    	current.play.spriteId = current.state;
    	if(current.play.posY > 728.0F) current.finished = true;
    }

    private void finishOnMazeClear() {
    	// Clears CCMaze.allWaitingNext on every frame the effect lives, not only once, then waits
    	// for the animation to end.
    	CCMaze.allWaitingNext = false;
    	if(current.play.animEnded) current.finished = true;
    }

    private void pulse() {
    	// Spins 8 degrees per frame whatever the act. Starting from scale 1.0, act 0 takes ten
    	// frames to reach 1.5 and act 1 takes thirty frames to shrink to 0, after which the effect
    	// finishes.
    	current.play.rotation += 8.0F;

    	switch(current.play.actIndex) {
        case 0:
            current.play.scaleX += 0.05F;
            current.play.scaleY += 0.05F;
            if(current.play.scaleX >= 1.5F || current.play.scaleY >= 1.5F) {
            	current.play.scaleX = 1.5F;
            	current.play.scaleY = 1.5F;
            	current.play.selectAct(1);
            }
        	break;
        case 1:
            current.play.scaleX -= 0.05F;
            current.play.scaleY -= 0.05F;
            if(current.play.scaleX < 0.0F || current.play.scaleY < 0.0F) {
            	current.play.scaleX = 0.0F;
            	current.play.scaleY = 0.0F;
            	current.finished = true;
            }
        	break;
        default:
        	break;
    	}
    }

    private void driftUpward() {
    	// Frame row 0, column state + 1. targetX is used as a per-frame spin amount, and movement
    	// itself comes from the play object's own update.
    	current.play.spriteId = current.play.frames[0][current.state + 1];
    	current.play.rotation += current.targetX;
    	if(current.play.posY > 778.0F) {
    		current.finished = true;
    	}
    }

    private void bounce() {
		// posY moves down a little on every frame, in all four states.
		current.play.posY -= CCPUB.getDeltaTime_H(0.4F);

		// State machine: stretch to 1.3, ease back to 1.0, hold, then fade alpha to 0 and finish.
		// Each step is passed through CCPUB.getDeltaTime_H.
		switch(current.state) {
        case 0:
            current.play.scaleY += CCPUB.getDeltaTime_H(0.02F);
            if(current.play.scaleY > 1.3F) {
            	current.play.scaleY = 1.3F;
            	current.state = 1;
            }
        	break;
        case 1:
            current.play.scaleY -= CCPUB.getDeltaTime_H(0.02F);
            if(current.play.scaleY < 1.0F) {
            	current.play.scaleY = 1.0F;
            	current.state = 2;
            }
        	break;
        case 2:
            current.index++;
            // Assuming index starts at 0, the hold lasts 49 frames before the fade begins.
            if(current.index > 48) current.state = 3;
        	break;
        case 3:
            current.play.tintA -= CCPUB.getDeltaTime_H(0.03F);
            if(current.play.tintA < 0.0F) {
            	current.play.tintA = 0.0F;
            	current.finished = true;
            }
        	break;
        default:
        	break;
		}
		// scaleX copies scaleY after the switch, so the stretch is always uniform.
		current.play.scaleX = current.play.scaleY;
	}

    private void drawBurst() {
		// Act 0 grows scaleY toward 1.0 and keeps re-seeding CCScale channel 2 with -100 until the
		// animation ends. Act 1 takes the x for the extra sprite from that channel, and act 2
		// shrinks it to nothing.
		switch(current.play.actIndex) {
        case 0:
            current.play.scaleY += CCPUB.getOffset(current.play.scaleY, 1.0D, 0.10000000149011612D);
            current.targetX = -100.0F;
            CCScale.Init(2, current.targetX);
            if(current.play.animEnded) current.play.selectAct(1);
        	break;
        case 1:
            // Passes CCScale's own breakpoints and dampings back in, so this only advances channel 2
            // as CCScale.Init set it up.
            CCScale.Run(2, CCScale.breakpoints, CCScale.dampings);
            current.targetX = CCScale.getScale(2) - 100.0F;
            if(current.play.animEnded) {
                current.play.selectAct(2);
            }
        	break;
        case 2:
            current.play.scaleY += CCPUB.getOffset(current.play.scaleY, 0.0D, 0.10000000149011612D);
            // Exact equality with 0.0, so the effect ends only once getOffset has brought scaleY
            // exactly to zero.
            if(current.play.scaleY == 0.0F) {
            	current.finished = true;
            }
        	break;
        default:
        	break;
		}
		// Sprite 452 is drawn on every frame of every act, including the one in which finished is
		// set, one layer above the effect. Its x is targetX, not play.posX.
		Gbd.canvas.writeSprite(452, current.targetX, current.play.posY, current.play.layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, current.play.scaleX, current.play.scaleY, 0.0F, false, false);
	}

    private void drawBurstAlt() {
		// Same acts as drawBurst, but it draws sprite 453 and offsets the channel 2 value by -70
		// instead of -100.
		switch(current.play.actIndex) {
        case 0:
            current.play.scaleY += CCPUB.getOffset(current.play.scaleY, 1.0D, 0.10000000149011612D);
            current.targetX = -100.0F;
            CCScale.Init(2, current.targetX);
            if(current.play.animEnded) current.play.selectAct(1);
        	break;
        case 1:
            CCScale.Run(2, CCScale.breakpoints, CCScale.dampings);
            current.targetX = CCScale.getScale(2) - 70.0F;
            if(current.play.animEnded) {
                current.play.selectAct(2);
            }
        	break;
        case 2:
            current.play.scaleY += CCPUB.getOffset(current.play.scaleY, 0.0D, 0.10000000149011612D);
            if(current.play.scaleY == 0.0F) {
            	current.finished = true;
            }
        	break;
        default:
        	break;
		}
		Gbd.canvas.writeSprite(453, current.targetX, current.play.posY, current.play.layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, current.play.scaleX, current.play.scaleY, 0.0F, false, false);
	}

    private void driftDownward() {
    	// Same steps as driftUpward: frame column state + 1, spin by targetX, and finish once posY
    	// passes 778.
    	current.play.spriteId = current.play.frames[0][current.state + 1];
    	current.play.rotation += current.targetX;
    	if(current.play.posY > 778.0F) {
    		current.finished = true;
    	}
    }

    private void holdUntilEnd() {
    	if(current.play.animEnded) current.finished = true;
    }

    private void driftLeft() {
    	// Same steps as driftUpward: frame column state + 1, spin by targetX, and finish once posY
    	// passes 778.
    	current.play.spriteId = current.play.frames[0][current.state + 1];
    	current.play.rotation += current.targetX;
    	if(current.play.posY > 778.0F) {
    		current.finished = true;
    	}
    }

    private void driftRight() {
    	// Same steps as driftUpward: frame column state + 1, spin by targetX, and finish once posY
    	// passes 778.
    	current.play.spriteId = current.play.frames[0][current.state + 1];
    	current.play.rotation += current.targetX;
    	if(current.play.posY > 778.0F) {
    		current.finished = true;
    	}
    }

    /**
     * 这些效果类型只占用前70个槽位
     * @param type 效果类型
     */
    private boolean isTimed(int type) {
		// spawn uses the result to cap its search at slot 70, which keeps slots 70-99 free for
		// other types even when every timed slot is taken.
		boolean bRet = false;
		
		switch(type) {
		case 2:
		case 9:
		case 21:
		case 51:
		case 52:
		case 53:
		case 54:
		case 80:
		case 81:
		case 92:
		case 96:
			bRet = true;
			break;
		}
		return bRet;
	}

	private void release(int index) {
    	// A null slot is a no-op. The particle system is stopped before the reference is dropped
    	// so it does not keep emitting once the slot is reused.
    	if(effects[index] != null) {
    		if(effects[index].particle != null) {
    			effects[index].particle.stopSystem();
    			effects[index].particle = null;
    		}
    		effects[index] = null;
    	}
	}
	/**
	 * 更新所有效果
	 */
    private void updateAll() {
        // In game state 9 no effect moves, runs its routine or draws, so the whole pool is frozen
        // on screen as it was.
        if(CCGame.gameState == 9) return;

        // Scans all 100 slots, including the 70-99 range that timed types cannot take.
        for(index = 0; index < 100; index++) {
            if(effects[index] == null) {
                continue;
            }
            // The animation is updated before the type routine runs, so play.animEnded and
            // play.actIndex already reflect this frame.
            effects[index].play.update();
            // Set before the switch because every type routine reads only current, not
            // effects[index].
            current = effects[index];

            switch(current.type) {
            default:
            	// An unknown type finishes at once, so it is released this same frame without ever
            	// being drawn.
            	effects[index].finished = true;
            	break;
	            case 2:
	            	fall();
	        		break;
	            case 6:
	            	holdUntilStop();
	        		break;
	            case 8:
	            	moveAndCollect();
	        		break;
	            case 9:
	            	fadeCell();
	        		break;
	            case 13:
	            	homeToTarget();
	        		break;
	            case 15:
	            	holdUntilFinish();
	        		break;
	            case 17:
	            	holdUntilStopAnim();
	        		break;
	            case 18:
	            	finishFlash();
	        		break;
	            case 19:
	            	idle();
	        		break;
	            case 21:
	            	finishOnMazeClear();
	        		break;
	            case 22:
	            	pulse();
	        		break;
	            case 23:
	            	driftUpward();
	        		break;
	            case 30:
	            case 31:
	            case 32:
	            case 33:
	            case 34:
	            case 37:
	            case 38:
	            case 39:
	            case 40:
	            case 41:
	            	bounce();
	        		break;
	            case 51:
	            	driftDownward();
	        		break;
	            case 52:
	            	holdUntilEnd();
	        		break;
	            case 53:
	            	driftLeft();
	        		break;
	            case 54:
	            	driftRight();
	        		break;
	            case 70:
	            	holdUntilDone();
	        		break;
	            case 71:
	            	launch();
	        		break;
	            case 80:
	            	showComboNum();
	        		break;
	            case 81:
	            	showNum();
	        		break;
	            case 82:
	            	arcToCell();
	        		break;
	            case 83:
	            	bounceDrop();
	        		break;
	            case 84:
	            	drawBurst();
	        		break;
	            case 85:
	            	drawBurstAlt();
	        		break;
	            case 86:
	            	shake();
	        		break;
	            case 87:
	            	followPlayer();
	        		break;
	            case 88:
	            	arcClearCell();
	        		break;
	            case 89:
	            	drawWindowSprite();
	        		break;
	            case 90:
	            	flashGlow();
	        		break;
	            case 91:
	            	dropJewel();
	        		break;
	            case 92:
	            	growAtPlayer();
	        		break;
	            case 94:
	            	moveToCell();
	        		break;
	            case 95:
	            	followAndFade();
	        		break;
	            case 96:
	            	floatUp();
	        		break;
            }

            // Only unfinished effects are drawn. A finished one is released straight away, so
            // play.draw never shows its last state, although routines that write their own sprite,
            // such as drawBurst, have already drawn.
            if(!effects[index].finished) {
                effects[index].play.draw();
                continue;
            }

            release(index);
        }
    }

    private void holdUntilDone() {
    	// Lives exactly as long as its animation, with no movement of its own.
    	if(current.play.animEnded) current.finished = true;
    }

    private void launch() {
		// Act 0 runs for one frame, turning the degree value in index into a unit velocity. Act 1
		// then waits for the sprite to leave the screen sideways.
		switch(current.play.actIndex)
		{
	        case 0:
	            // Example: an index of 180 gives velX -1 and velY about 0.
	            double angle = CCPUB.AngleToRadian(current.index);
	            current.play.velX = (float)Math.cos(angle);
	            current.play.velY = (float)Math.sin(angle);
	            current.play.selectAct(1);
	        	break;
	        
	        case 1:
	            // State 2 is mirrored and leaves past x 530, while all other states leave past x
	            // -50.
	            if(current.state == 2) {
	                current.play.flipX = true;
	                if(current.play.posX > 530F) {
	                	current.finished = true;
	                }
	                break;
	            }
	            if(current.play.posX < -50.0F) {
	            	current.finished = true;
	            }
	        	break;
	        default:
	        	break;
		}
		// Follows the level scroll on every frame, so the effect moves with the board.
		current.play.offsetY = CCLevel.scrollY;
	}

    private void dropJewel() {
        // CCMaze.refillDone is held false on every frame while the jewel is in flight.
        CCMaze.refillDone = false;
		// The sprite depends on state. States 0-2 switch to other sprites while
		// CCExec_Task.hasBonusTask is set, and states above 10 get -1.
		switch(current.state) {
            default:
            	current.play.spriteId = -1;
            	break;
        	case 0:
        		if(CCExec_Task.hasBonusTask) {
						current.play.spriteId = 435;
				} else
				{
	            	current.play.spriteId = 443;
				}
        		break;
        	case 1:
        		if(CCExec_Task.hasBonusTask) {
        			current.play.spriteId = 434;
				} else
				{
					current.play.spriteId = 442;
				}
        		break;
        	case 2:
        		if(CCExec_Task.hasBonusTask) {
        			 current.play.spriteId = 433;
				} else
				{
					current.play.spriteId = 441;
				}
        		break;
            case 3:
				current.play.spriteId = 427;
        		break;
            case 4:
            	current.play.spriteId = 426;
        		break;
            case 5:
            	current.play.spriteId = 425;
        		break;
        	case 6:
        		current.play.spriteId = 422;
        		break;
        	case 7:
        		current.play.spriteId = 419;
        		break;
        	case 8:
        		current.play.spriteId = 419;
        		break;
        	case 9:
        		current.play.spriteId = 46;
        		break;
        	case 10:
        		current.play.spriteId = 607;
        		break;
		}

		switch(current.play.actIndex) {
        case 0:
            // Retried on every frame until a cell is found. The third argument is true only for
            // state 9. randRow and randCol are static results, so they are copied straight after
            // the call.
            if(CCMaze.getRanJewels(true, true, current.state == 9)) {
                current.index = CCMaze.randRow;
                current.cell = CCMaze.randCol;
                current.targetX = CCMaze.getCell_CX(CCMaze.randCol);
                current.targetY = CCMaze.getCell_CY(CCMaze.randRow);
                // Speed is 8 along the line to the cell centre. For a cell straight above (dx 0,
                // dy 100), the angle is pi/2, which gives velX 0 and velY 8.
                double angle = Math.atan2(current.targetY - current.play.posY, current.targetX - current.play.posX);
                current.play.velX = (float)(8D * Math.cos(angle));
                current.play.velY = (float)(8D * Math.sin(angle));
                current.play.selectAct(1);
            }
        	break;
        case 1:
            current.play.rotation += 8F;
            // Arrival is judged on y alone, by posY reaching targetY. The snap then puts x and y
            // exactly on the cell centre.
            if(current.play.posY >= current.targetY) {
                current.play.velX = 0.0F;
                current.play.velY = 0.0F;
                current.play.posX = current.targetX;
                current.play.posY = current.targetY;

                // On landing, each state sets its own screen attribute bit on the cell. States 0-2
                // and 10 clear the jewel first, and state 9 arms a bomb instead.
                switch(current.state) {
                default:
                	break;
                case 0:
                    CCMaze.ClrJewels(current.index, current.cell);
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x2000000);
                	break;
                case 1:
                    CCMaze.ClrJewels(current.index, current.cell);
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x1000000);
                	break;
                case 2:
                    CCMaze.ClrJewels(current.index, current.cell);
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x800000);
                	break;
                case 3:
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x80000);
                	break;
                case 4:
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x40000);
                	break;
                case 5:
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x20000);
                	break;
                case 6:
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x400000);
                	break;
                case 7:
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x200000);
                	break;
                case 8:
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x100000);
                	break;
                case 9:
                    maze.bombExec.arm(current.index, current.cell);
                	break;
                case 10:
                    CCMaze.ClrJewels(current.index, current.cell);
                    CCExec_Scr.SetScrAttr(current.index, current.cell, 0x8000000);
                	break;
                }
                // Runs after every landing, whichever state applied, and the effect then finishes
                // in the same frame.
                maze.hintChecker.reset();
                current.finished = true;
            }
        	break;
        default:
        	break;
		}
	}

    private void fall() {
    	// The spin rate comes from targetX through CCPUB.getDeltaTime_H, and the sprite id is the
    	// state value.
    	current.play.spriteId = current.state;
    	current.play.rotation += CCPUB.getDeltaTime_H(current.targetX);
    	if(current.play.posY > 778.0F) current.finished = true;
    }

    private void shake() {
    	current.play.spriteId = current.state;
    	// Moves the scale in targetX toward the current stage's target, using that stage's step.
    	current.targetX += CCPUB.getOffset(current.targetX, steps[current.index], decays[current.index]);
    	// The stage advances only on an exact hit of the target, and index stops at 3, so the last
    	// stage holds at 1.0.
    	if(current.targetX == steps[current.index] && current.index < decays.length - 1) {
    		current.index++;
    	}
    	// The x offset tracks the window position on every frame, and the layer is forced to 7
    	// whatever spawn set.
    	current.play.offsetX = CCExec_Window.getWindowX();
    	current.play.scaleX = current.targetX;
    	current.play.scaleY = current.targetX;
    	current.play.layer = 7;
    }

    private void followPlayer() {
    	// current.jewels must be non-null here, because the particle is pinned to that jewel's
    	// playAct position.
    	current.particle.setPositionType(2);
    	current.particle.setPosition(current.jewels.playAct.posX, current.jewels.playAct.posY);
		// Finishing does not return early. The scaling below still runs on this last frame.
		if(!current.particle.getIsActive()) {
			 current.finished = true;
		}
        CCPlayAct play = current.jewels.playAct;
       // These acts scale the followed jewel's own playAct, not this effect: first up to 1.3, then
       // back toward 1.0.
       switch(current.play.actIndex) {
       case 0:
           play.scaleX += CCPUB.getOffset(play.scaleX, 1.3F, 0.08F);
           play.scaleY += CCPUB.getOffset(play.scaleY, 1.3F, 0.08F);
           // Act 1 starts only when scaleX equals 1.3F exactly, which depends on getOffset landing
           // on the target.
           if(play.scaleX == 1.3F) {
               current.play.selectAct(1);
           }
       	break;
       case 1:
           play.scaleX += CCPUB.getOffset(play.scaleX, 1.0D, 0.039999999105930328D);
           play.scaleY += CCPUB.getOffset(play.scaleY, 1.0D, 0.039999999105930328D);
       	break;
       default:
       	break;
       }
       
	}

    private void growAtPlayer() {
    	// Same grow-then-shrink as pulse, but it first moves onto the followed jewel when one is
    	// set.
    	if(current.jewels != null) {
    		current.play.posX = current.jewels.playAct.posX;
    		current.play.posY = current.jewels.playAct.posY;
    	}

    	current.play.rotation += 8.0F;

    	switch(current.play.actIndex) {
        case 0:
            current.play.scaleX += 0.05F;
            current.play.scaleY += 0.05F;
            if(current.play.scaleX >= 1.5F || current.play.scaleY >= 1.5F) {
            	current.play.scaleX = 1.5F;
            	current.play.scaleY = 1.5F;
            	current.play.selectAct(1);
            }
        	break;
        case 1:
            current.play.scaleX -= 0.05F;
            current.play.scaleY -= 0.05F;
            if(current.play.scaleX < 0.0F || current.play.scaleY < 0.0F) {
            	current.play.scaleX = 0.0F;
            	current.play.scaleY = 0.0F;
            	current.finished = true;
            }
        	break;
        default:
        	break;
    	}
	}

    private void moveToCell() {
    	// state is the row and index is the column. If the jewel there is gone, the effect
    	// finishes at once and the particle is no longer moved.
    	if(CCMaze.jewels[current.state][current.index] == null) {
    		current.finished = true;
    	} else {
    		switch(current.play.actIndex) {
            case 0:
                int cellY = CCMaze.getCell_CY(current.state);
                int cellX = CCMaze.getCell_CX(current.index);
                // targetX and targetY hold per-axis speeds, and zero means not yet computed. For a
                // cell 30 right and 40 up, the speeds are 4.8 and 6.4. They are kept positive
                // because getOffset is given the cell as the target for each axis.
                if(current.targetX == 0.0F && current.targetY == 0.0F) {
                    double angle = Math.atan2(cellY - current.play.posY, cellX - current.play.posX);
                    current.targetX = Math.abs((float)(8D * Math.cos(angle)));
                    current.targetY = Math.abs((float)(8D * Math.sin(angle)));
                }
                current.play.posX += CCPUB.getOffset(current.play.posX, cellX, CCPUB.getDeltaTime_H(current.targetX));
                current.play.posY += CCPUB.getOffset(current.play.posY, cellY, CCPUB.getDeltaTime_H(current.targetY));

                if(CCMaze.jewels[current.state][current.index] == null) {
                	current.play.selectAct(1);
                } else if(cellX == (int)current.play.posX && cellY == (int)current.play.posY) {
                	// Switches to act 1 and turns the jewel into the effect type held in cell,
                	// with no delay and mode 3. It also queues message 95 for the cell and a timed
                	// message 81 carrying the jewel type and cell centre.
                	current.play.selectAct(1);
                	CCMaze.jewels[current.state][current.index].delay = 0;
                	CCMaze.jewels[current.state][current.index].setEffectType(current.cell);
                	CCMaze.jewels[current.state][current.index].setMode(3);
                    CCGameRenderer.messageManager.add(95, current.state, current.index);
                    CCGameRenderer.messageManager.addWithTime(81, CCMaze.jewels[current.state][current.index].type, 500, 0, cellX, cellY);
                }
                break;
            case 1:
                // A duration of 0 stops new emission, and the effect waits until the particles
                // already emitted have died.
                current.particle.setDuration(0.0F);
                if(!current.particle.getIsActive()) {
                	current.finished = true;
                }
            	break;

            default:
            	break;
    		}
            // Runs in both acts, so the particle trail stays on the moving sprite.
            current.particle.setPosition(current.play.posX, current.play.posY);
    	}
	}

    private void followAndFade() {
    	// Same grow-then-shrink as growAtPlayer, following the jewel when one is set.
    	if(current.jewels != null) {
	    	current.play.posX = current.jewels.playAct.posX;
	    	current.play.posY = current.jewels.playAct.posY;
    	}
    	current.play.rotation += 8.0F;
    	
    	switch(current.play.actIndex) {
        case 0:
            current.play.scaleX += 0.05F;
            current.play.scaleY += 0.05F;
            if(current.play.scaleX >= 1.5F || current.play.scaleY >= 1.5F) {
            	current.play.scaleX = 1.5F;
            	current.play.scaleY = 1.5F;
            	current.play.selectAct(1);
            }
        	break;
        case 1:
            current.play.scaleX -= 0.05F;
            current.play.scaleY -= 0.05F;
            if(current.play.scaleX < 0.0F || current.play.scaleY < 0.0F) {
            	current.play.scaleX = 0.0F;
            	current.play.scaleY = 0.0F;
            	current.finished = true;
            }
        	break;
        default:
        	break;
    	}
	}
    
    private void holdUntilStop() {
        if(current.play.animEnded) current.finished = true;
    }

    private void showComboNum() {
		// Act 0 eases scaleY to 2.0 and holds alpha at 1. Act 1 eases it back to 1.5 until the
		// animation ends. Act 2 fades alpha to 0 and finishes.
		switch(current.play.actIndex) {
        case 0:
            current.play.scaleY += CCPUB.getOffset(current.play.scaleY, 2D, 0.050000000745058063D);
            if(current.play.scaleY == 2.0F) {
                current.play.selectAct(1);
            }
            current.play.tintA = 1.0F;
        	break;
        
        case 1:
            current.play.scaleY += CCPUB.getOffset(current.play.scaleY, 1.5D, 0.029999999329447746D);
            if(current.play.animEnded) {
                current.play.selectAct(2);
            }
        	break;
        case 2:
            current.play.tintA -= CCPUB.getDeltaTime_H(0.05F);
            if(current.play.tintA <= 0.0F) {
            	current.play.tintA = 0.0F;
            	current.finished = true;
            }
        	break;
        default:
        	break;
		}
		current.play.scaleX = current.play.scaleY;
		current.play.posY -= CCPUB.getDeltaTime_H(0.5F);
		// The number in index is drawn with a size of 8 × scaleY truncated, so 12 at scale 1.5,
		// and it rises by 0.5 per step.
		CCPUB.ShowNumFun(current.index, current.play.posX,
				current.play.posY, (int)(8F * current.play.scaleY), 1, 5, CCNumTBL.group222Ids, current.play.layer, current.play.tintA,
				current.play.scaleY, 1.0F);
	}

        private void showNum() {
		// Grows scaleY in fixed time-scaled steps and clamps it at 1.0, waits for the animation,
		// then fades.
		switch(current.play.actIndex) {
        case 0:
            current.play.scaleY += CCPUB.getDeltaTime_H(0.05F);
            if(current.play.scaleY >= 1.0F) {
                current.play.scaleY = 1.0F;
                current.play.selectAct(1);
            }
            current.play.tintA = 1.0F;
        	break;
        
        case 1:
            if(current.play.animEnded) {
                current.play.selectAct(2);
            }
        	break;
        case 2:
            current.play.tintA -= CCPUB.getDeltaTime_H(0.05F);
            if(current.play.tintA <= 0.0F) {
            	current.play.tintA = 0.0F;
            	current.finished = true;
            }
        	break;
        default:
        	break;
		}
		current.play.scaleX = current.play.scaleY;
		current.play.posY -= CCPUB.getDeltaTime_H(0.5F);
		// Size is 14 × scaleY, so 14 at full scale. The layer is fixed at 6 rather than taken from
		// play.layer.
		CCPUB.ShowNumFun(current.index, current.play.posX,
				current.play.posY, (int)(14F * current.play.scaleY), 1, 5, CCNumTBL.group211Ids, 6, current.play.tintA,
				current.play.scaleY, 1.0F);
	}

	
    private void arcClearCell() {
        // state is the row and index is the column. The effect ends quietly if that jewel has
        // already gone.
        if(CCMaze.jewels[current.state][current.index] == null)
        {
        	current.finished = true;
        } else
        {
            // Hint and same-colour checks are cleared, and magicExec is held active, on every
            // frame of the flight.
            CCMaze.hintPending = false;
            CCMaze.sameCheckPending = false;
            maze.magicExec.active = true;
            current.play.rotation += 8F;
            current.play.scaleX = 0.8F;
            current.play.scaleY = 0.8F;

            // targetX and targetY hold the launch point here, not a speed.
            float startX = current.targetX;
            float startY = current.targetY;
            float endX = CCMaze.getCell_CX(current.index);
            float endY = CCMaze.getCell_CY(current.state);
            float dx = endX - startX;
            float dy = endY - startY;
            float angle = MathUtils.atan2(dy, dx);
            // 控制点偏向一侧，形成弧线
            if(current.cell == 1)
            {
                // About 36 degrees to one side or the other, so cell picks which way the arc bows.
                angle -= 0.62831855F;
            } else
            {
                angle += 0.62831855F;
            }
            // The control point lies twice the straight distance away. For a start at (100,100)
            // and an end at (100,300) with cell 1, the angle is about 0.94 rad and the reach is
            // 400, which puts it near (335,424).
            float reach = (float)Math.sqrt(dx * dx + dy * dy);
            reach *= 2.0F;
            float ctrlX = startX + reach * MathUtils.cos(angle);
            float ctrlY = startY + reach * MathUtils.sin(angle);
            current.progress += CCPUB.getOffset(current.progress, 1.0D, 0.015D);
            // Both inner control points of the cubic are the same point. progress eases toward 1.0
            // in steps of 0.015.
            current.play.posX = CCBezier.getBezierX(startX, ctrlX, ctrlX, endX, current.progress);
            current.play.posY = CCBezier.getBezierY(startY, ctrlY, ctrlY, endY, current.progress);
            current.particle.setPosition(current.play.posX, current.play.posY);
            // Needs progress to equal 1.0 exactly. The cell is then marked with 0, matchFlags gets
            // bit 0x200, and particle 1 bursts at the cell centre.
            if(current.progress == 1.0F)
            {
            	current.finished = true;
                maze.markCell(current.state, current.index, 0);
                CCMaze.jewels[current.state][current.index].matchFlags |= 0x200;
                CCParticleUtils.emitParticle(1, CCMaze.getCell_CX(current.index), CCMaze.getCell_CY(current.state), current.play.layer + 1);
            }
        }
	}

        
    /**
     * Flies a jewel toward its cell at speed 7, using the cell's colour for the sprite frame. On
     * arrival, cell 0 just flags the cell. Other values set the effect type, either delayed while
     * a result check runs or applied at once.
     */
    private void moveAndCollect() {
    	if(CCMaze.jewels[current.state][current.index] == null) {
    		current.finished = true;
    	} else {
    		// CCMaze.scoreTimer counts every frame that a collecting jewel is alive.
    		CCMaze.scoreTimer++;
    		int colour = CCMaze.jewels[current.state][current.index].type - 1;
    		// The frame row is the act, and the column works out to the jewel type, so the sprite
    		// matches the jewel's colour.
    		current.play.spriteId = current.play.frames[current.play.actIndex][colour + 1];
    		switch(current.play.actIndex) {
            case 0:
				int cellY = CCMaze.getCell_CY(current.state);
        		int cellX = CCMaze.getCell_CX(current.index);
        		if(current.targetX == 0.0F && current.targetY == 0.0F)
        		{
        			double angle = Math.atan2(cellY - current.play.posY, cellX - current.play.posX);
        			// The per-axis speeds are computed once, the same way as in moveToCell, but
        			// with 7 as the total speed.
        			current.targetX = Math.abs((float)(7.0D * Math.cos(angle)));
        			current.targetY = Math.abs((float)(7.0D * Math.sin(angle)));
        		}
        		current.play.posX += CCPUB.getOffset(current.play.posX, cellX, CCPUB.getDeltaTime_H(current.targetX));
        		current.play.posY += CCPUB.getOffset(current.play.posY, cellY, CCPUB.getDeltaTime_H(current.targetY));

        		if(CCMaze.jewels[current.state][current.index] == null) {
        			current.play.selectAct(1);
        		} else if(cellX == (int)current.play.posX && cellY == (int)current.play.posY) {
        			current.play.selectAct(1);
        			if(current.cell == 0) {
        				CCMaze.jewels[current.state][current.index].delay = 0;
        				CCMaze.jewels[current.state][current.index].matchFlags |= 0x200;
        			} else {
        				if(CCCHK_Result.chkIsRun()) {
            				// A result check is running, so the effect type is set but delayed:
            				// for example, if AddPropDly gave 2, the delay would be 128.
            				CCMaze.jewels[current.state][current.index].delay = CCExec_Magic.AddPropDly() * 24 + 80;
            				CCMaze.jewels[current.state][current.index].setEffectType(current.cell);
            				CCGameRenderer.messageManager.add(95, current.state, current.index);
            			} else {
            				CCMaze.jewels[current.state][current.index].delay = 0;
            				CCMaze.jewels[current.state][current.index].setEffectType(current.cell);
            				CCMaze.jewels[current.state][current.index].setMode(3);
            				 CCGameRenderer.messageManager.add(95, current.state, current.index);
            				 CCGameRenderer.messageManager.addWithTime(81, CCMaze.jewels[current.state][current.index].type, 500, 0, cellX, cellY);
            			}
        			}
        		}
        		else
        		{
        			// 连击数越高，拖尾间隔越大
        			int trailGap = 2;
        			if(CCMaze.comboCount >= 5 && CCMaze.comboCount < 10) trailGap = 3;
        			if(CCMaze.comboCount >= 10 && CCMaze.comboCount < 20) trailGap = 4;
        			if(CCMaze.comboCount >= 20) trailGap = 5;
        			// progress counts flight frames here. With a combo count of 12 the gap is 4,
        			// so trail message 9 is posted on frames 4, 8 and 12.
        			current.progress++;
        			if(current.progress % trailGap == 0.0F)
        			{
        				CCGameRenderer.messageManager.addWithTime(9, current.state, current.index, 0, (int)current.play.posX, (int)current.play.posY);
        			}
        		}
        		break;
            case 1:
        		// Once arrived, the sprite swells and fades, finishing when alpha reaches 0.
        		current.play.scaleX += CCPUB.getDeltaTime_H(0.5F);
        		current.play.scaleY += CCPUB.getDeltaTime_H(0.5F);
        		current.play.tintA -= CCPUB.getDeltaTime_H(0.1F);
        		if(current.play.tintA <= 0.0F) { 
        			current.play.tintA = 0.0F;
        			current.finished = true;
        		}
        		break;
        	default:
        		break;
    		}
    	}
	}

    private void fadeCell() {
    	// The effect ends as soon as the jewel is gone from its cell.
    	if(CCMaze.jewels[current.state][current.index] == null) {
    		current.finished = true;
    	} else {
    		int colour = CCMaze.jewels[current.state][current.index].type - 1;
    		current.play.spriteId = current.play.frames[current.play.actIndex][colour + 1];
    		current.play.tintA -= CCPUB.getDeltaTime_H(0.05F);
            current.play.scaleX -= CCPUB.getDeltaTime_H(0.05F);
            current.play.scaleY -= CCPUB.getDeltaTime_H(0.05F);
            // Alpha and scale fall by the same step, so from 1.0 they run out together, after
            // about 20 steps at the unscaled rate.
            if(current.play.scaleX <= 0.0F || current.play.scaleY <= 0.0F || current.play.tintA <= 0.0F)
            {
            	current.play.scaleX = 0.0F;
            	current.play.scaleY = 0.0F;
            	current.play.tintA = 0.0F;
            	current.finished = true;
            }
    	}
	}

    /**
     * Bezier flight to the cell, with control points 0.7x the distance away, rotated about 54
     * degrees. It keeps touch and swap locked with a 16 lock timer, marks the cell with delay 3 on
     * arrival, then waits for the particles to die.
     */
    private void arcToCell() {
		switch(current.play.actIndex) {
        case 0:
           CCMaze.hintPending = false;
           CCMaze.sameCheckPending = false;
           // Reset to 16 on every frame of act 0, so the swap lock cannot run out while the jewel
           // is in flight.
           CCMaze.swapTimer = 16;
           float startX = current.targetX;
           float startY = current.targetY;
           float endX = CCMaze.getCell_CX(current.index);
           float endY = CCMaze.getCell_CY(current.state);
           float dx = endX - startX;
           float dy = endY - startY;
           // For a start at (0,0) and an end at (200,0), the angle becomes about -0.94 rad and the
           // reach 140, which puts the control point near (82,-113).
           float angle = MathUtils.atan2(dy, dx);
           angle -= 0.9424779F;
           float reach = (float)Math.sqrt(dx * dx + dy * dy);
           reach *= 0.7F;
            float ctrlX = startX + reach * MathUtils.cos(angle);
            float ctrlY = startY + reach * MathUtils.sin(angle);
            // Eases progress toward 1.0 with a step of 0.02. The landing check needs an exact 1.0.
            current.progress += CCPUB.getOffset(current.progress, 1.0D, 0.019999999552965164D);
           current.play.posX = CCBezier.getBezierX(startX, ctrlX, ctrlX, endX, current.progress);
           current.play.posY = CCBezier.getBezierY(startY, ctrlY, ctrlY, endY, current.progress);
           current.particle.setPosition(current.play.posX, current.play.posY);
           if(current.progress == 1.0F)
           {
        	   current.play.selectAct(1);
               maze.markCell(current.state, current.index, 3);
           }
        	break;
        case 1:
           // Stops emission and waits for the last particles to die before the effect finishes.
           current.particle.setDuration(0.0F);
           if(!current.particle.getIsActive()) {
        	   current.finished = true;
           }
        	break;
        default:
        	break;
		}		
	}

    private void drawWindowSprite() {
        // The sprite is shifted by the window x minus 240. The sprite id is the state value.
        float windowShift = CCExec_Window.getWindowX() - 240;
        float drawX = current.play.posX + windowShift;
        float drawY = current.play.posY;
        switch(current.play.actIndex) {
        case 0:
            // targetX is used as the sprite scale. It starts at 7 and shrinks by 0.4 per step, so
            // at the unscaled rate it drops below 1 on the 16th step and is clamped to 1.
            current.targetX = 7.0F;
            current.play.selectAct(1);
        	break;
        
        case 1:
            current.targetX -= CCPUB.getDeltaTime_H(0.4F);
            if(current.targetX < 1.0F)
            {
                current.targetX = 1.0F;
                current.play.selectAct(2);
                // The particle burst and sound 8 play once, on the step that reaches full size.
                CCParticleUtils.emitParticle(46, drawX, drawY, 6);
        		CCMedia.PlaySound(8);
            }
        	break;
        default:
        	break;
		}
		// Drawn on every frame at scale targetX, one layer above the effect.
		Gbd.canvas.writeSprite(current.state, windowShift + current.play.posX, current.play.posY, current.play.layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, current.targetX, current.targetX, 0.0F, false, false);
	}

    private void flashGlow() {
		switch(current.play.actIndex) {
        // Act 0 holds scale 1.5 while rotation eases toward 720 in steps of 12. Act 1 grows and
        // fades by fixed per-frame amounts, so from alpha 1.0 it ends after 34 frames.
        case 0:
            current.play.scaleX = 1.5F;
            current.play.scaleY = 1.5F;
            current.play.rotation += CCPUB.getOffset(current.play.rotation, 720.0D, 12D);
            if(current.play.rotation == 720.0F) {
                current.play.selectAct(1);
            }
        	break;
        case 1:
            current.play.scaleX += 0.15F;
            current.play.scaleY += 0.15F;
            current.play.tintA -= 0.03F;
            if(current.play.tintA <= 0.0F) {
            	current.play.tintA = 0.0F;
            	current.finished = true;
            }
        	break;
        default:
        	break;
		}
	}
    
    private void bounceDrop() {
        // Holds allWaitingNext false and pauses the time condition on every frame until the drop
        // lands.
        CCMaze.allWaitingNext = false;
        CCCondition_Time.PauseTime();
        // state packs three bytes. For example, 0x030205 gives task type 5, jewel type 2 and
        // amount 3.
        int taskType = current.state & 0xff;
        int jewelType = current.state >> 8 & 0xff;
        int amount = current.state >> 16 & 0xff;
        current.play.spriteId = CCExec_Task.TASK_ICON_IDX[taskType];
        current.play.rotation += 8F;
        // The landing point comes in cell (y) and index (x).
        float landY = current.cell;
        float landX = current.index;
        float dy = current.play.posY - landY;
        float dx = current.play.posX - landX;
		switch(current.play.actIndex) {
        case 0:
            current.play.scaleX = 1.0F;
            current.play.scaleY = 1.0F;
            sideIndex++;
            sideIndex %= 3;
            current.play.velY = spreads[sideIndex];
            current.play.accelY = -0.3F;
            // targetX saves the launch height for act 1 to compare against.
            current.targetX = current.play.posY;
            if(dx < 0.0F)
            {
                // The landing point lies to the right here (dx < 0), so x moves that way.
                current.play.velX = CCPUB.Random(3) + 1;
            } else
            {
                // Mirrors the other branch: -1 to -3, back toward the landing x.
                current.play.velX = -(CCPUB.Random(3) + 1);
            }
            current.play.selectAct(1);
        	break;
        case 1:
            // Act 1 waits until posY drops below the launch height. It then stores the remaining
            // dy and dx and stops horizontal motion.
            if(current.play.posY < current.targetX)
            {
            	current.targetX = dy;
            	current.targetY = dx;
                current.play.velX = 0.0F;
                current.play.selectAct(2);
            }
        	break;
        case 2:
            // Within 100 units of the landing point (squared distance under 10000), scaleY eases
            // toward 0.35.
            if(dx * dx + dy * dy < 10000F) {
                current.play.scaleY += CCPUB.getOffset(current.play.scaleY, 0.34999999403953552D, 0.10000000149011612D);
            }
            // x is set from the remaining y distance in proportion to the stored dx and dy, so the
            // drop slides in a straight line and reaches landX just as y reaches landY.
            current.play.posX = current.targetY * dy / current.targetX + landX;
            if(current.play.posY < landY) {
                current.play.posX = landX;
                current.play.posY = landY;
                current.play.velX = 0.0F;
                current.play.velY = 0.0F;
                // The task progress is credited once, on landing, and the effect then ends.
                maze.taskExec.addTaskProgress(taskType, jewelType, amount);
                current.finished = true;
            }
        	break;
        
        default:
        	break;
		}
		current.play.scaleX = current.play.scaleY;
	}

    /**
     * 寻找目标
     */
    private void homeToTarget() {
    	// CCMaze.resultReady is held false on every frame while this effect lives.
    	CCMaze.resultReady = false;
    	current.play.spriteId = current.state;
    	current.play.rotation += 12.0F;
    	switch(current.play.actIndex) {
            case 0:
                // The target point is (index, cell), and targetX holds the current heading in
                // degrees.
                double targetAngle = CCPUB.RadianToAngle(Math.atan2(current.cell - current.play.posY, current.index - current.play.posX));
                // The turn rate is a tenth of the angle gap, clamped to 1-8 degrees per frame. A
                // 50 degree gap gives 5, a 100 degree gap gives 8, and a 4 degree gap gives 1.
                double turnStep = CCPUB.GetBetweenAngle(current.targetX, targetAngle) / 10D;
                if(turnStep > 8D)
                {
                    turnStep = 8D;
                }
                if(turnStep < 1.0D)
                {
                    turnStep = 1.0D;
                }
                current.targetX += CCPUB.TurnAngle(current.targetX, targetAngle, turnStep);
                double heading = CCPUB.AngleToRadian(current.targetX);
                // The effect moves 10 units along the heading, scaled through getDeltaTime_H.
                float stepX = (float)(10D * Math.cos(heading));
                float stepY = (float)(10D * Math.sin(heading));
                current.play.posX += CCPUB.getDeltaTime_H(stepX);
                current.play.posY += CCPUB.getDeltaTime_H(stepY);
                // Arrival needs posY at or below the target y, and x within 5 units of it.
                if(current.play.posY <= current.cell && Math.abs(current.play.posX - current.index) < 5.0f) {
                    current.play.posX = current.index;
                    current.play.posY = current.cell;
                    current.play.selectAct(1);
                    CCMedia.PlaySound(9);
                }
            	break;
            case 1:
                if(current.play.animEnded) {
                    current.play.selectAct(2);
                }
            	break;
            case 2:
                // After the arrival animation, the sprite grows and fades by 0.05 per frame, so
                // from alpha 1.0 it ends after 20 frames.
                current.play.scaleX += 0.05F;
                current.play.scaleY += 0.05F;
                current.play.tintA -= 0.05F;
                if(current.play.tintA <= 0.0F) {
                	current.play.tintA = 0.0F;
                	current.finished = true;
                }
            	break;
            default:
            	break;
    	}
	}

    private void holdUntilFinish() {
    	// Ends with its animation, like the other hold routines.
    	if(current.play.animEnded) current.finished = true;
    }

    private void holdUntilStopAnim() {
    	if(current.play.animEnded)current.finished = true;
    }

    private void finishFlash() {
        // Not time-scaled: from alpha 0 it takes 67 frames to reach 1.0.
        current.play.tintA += 0.015F;
        if(current.play.tintA >= 1.0F)
        {
        	current.play.tintA = 1.0F;
        	Gbd.canvas.writeSprite(427, current.play.posX, current.play.posY, current.play.layer);
        	// Writes sprite 427 once, then sets bit 0x80000 on the cell under the effect's
        	// position, with the row from posY and the column from posX.
        	CCExec_Scr.SetScrAttr(CCMaze.getCell_Row((int)current.play.posY), CCMaze.getCell_Col((int)current.play.posX), 0x80000);
        	current.finished = true;
        }
	}

    public int spawn(int type, int x, int y) {
    	// Timed types may only take slots 0-69.
    	int limit = isTimed(type) ? 70 : 100;
    	for(index = 0; index < limit; index++) {
    		// Takes the first free slot, at layer 4. The caller sets state, index, cell and
    		// targets through the returned index.
    		if(effects[index] == null) {
    			effects[index] = new CCEff(this);
    			effects[index].type = type;
    			effects[index].play.posX = x;
    			effects[index].play.posY = y;
    			effects[index].play.layer = 4;
    			return index;
    		}
    	}

    	// -1 means no free slot in range, so callers must check it before using effects[index].
    	return -1;
    }

    /**
     * 释放所有效果
     */
    public void clearAll() {
    	// Goes through release, so every particle system is stopped as well as every slot freed.
    	for(index = 0; index < 100; index++) {
    		release(index);
    	}
    }

    public void attach(CCRun run, CCMaze maze) {
        this.run = run;
        this.maze = maze;
        // msg gets the same maze, because message handling also works on it.
        msg.maze = maze;
	}

    public void update() {
    	// Messages are handled before the pool update, so any effect spawned while handling them
    	// is updated and drawn in the same frame.
    	msg.processMessages();
        updateAll();
    }
}
