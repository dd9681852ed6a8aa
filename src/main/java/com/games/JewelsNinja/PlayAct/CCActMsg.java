/*
 * Turns each queued renderer message into visual effects, sounds or score changes, and empties the
 * queue once per call. processMessages reads every message by index and decodes its type and five
 * integer arguments. For most types it asks the CCActEff pool for a free slot at a screen
 * position, then fills that slot's frame table, state fields, motion and particle emitter. A slot
 * of -1 means the pool had no room, so the effect is skipped, but any sound the case plays before
 * spawning is still heard. Some types act only while CCGame.gameState is 6, and because the queue
 * is cleared after the loop, skipped messages are dropped rather than retried.
 */
package com.games.JewelsNinja.PlayAct;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.C_MSG;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCParticleUtils;
import com.games.JewelsNinja.Game.CCExec_NoMove;
import com.games.JewelsNinja.Game.CCExec_Task;
import com.games.JewelsNinja.Game.CCJewels;
import com.games.JewelsNinja.Game.CCMaze;

/**
 * Apart from its two fields, the state it reads and writes is static: the renderer's message
 * queue, CCMaze, CCGame, CCExec_NoMove and CCExec_Task.
 */
public class CCActMsg
{
    /**
     * Sideways drift for debris pieces. The table is symmetric about zero and holds no zero, so
     * every piece moves left or right. Its eight entries match the Random(8) index used in
     * randomizeMotion.
     */
    private final static float[] speedXChoices={ -2.0f, -1.5f, -1.0f, -0.5f, +0.5f, +1.0f, +1.5f, +2.0f };
    private final static float[] speedYChoices={ -3.5f, -3.75f, -4.0f, -4.25f, -4.5f, -4.75f, -5.0f, -5.25f };
    /**
     * Values written to accelY. All are positive, the opposite sign to every entry in
     * speedYChoices.
     */
    private final static float[] decayChoices={ 0.12f, 0.125f, 0.13f, 0.135f, 0.14f, 0.145f, 0.15f, 0.155f };
    /**
     * Rotation steps stored in targetX. There are four negative and four positive values and none
     * is zero, so each piece turns one way or the other.
     */
    private final static float[] spinChoices={ -8.0f, -6.0f, -4.0f, -2.0f, 2.0f, 4.0f, 6.0f, 8.0f };
    
    CCMaze maze;
    /**
     * Effect pool shared with the caller. Every spawn in processMessages claims a slot from it and
     * then writes into effects.effects[slot].
     */
    CCActEff effects;
    
    /**
     * Binds this handler to the effect pool that processMessages fills.
     */
    public CCActMsg(CCActEff fx)
    {
        this.effects=fx;
    }
    
    /**
     * Gives a debris piece a random drift, an upward launch (every velY is negative), a decay
     * and a spin. Spin is kept in targetX, which these effect types read as a rotation step rather
     * than a position.
     */
    private void randomizeMotion(CCEff e)
    {
        // Each of the four properties is drawn independently from its own eight-entry table, so
        // pieces spawned by one message can still differ.
        e.play.velX=speedXChoices[CCPUB.Random(8)];
        e.play.velY=speedYChoices[CCPUB.Random(8)];
        e.play.accelY=decayChoices[CCPUB.Random(8)];
        e.targetX=spinChoices[CCPUB.Random(8)];
    }
    
    /**
     * Handles the whole queue in one pass. Each message supplies type, arg1, arg2, its time
     * narrowed to int (par3), arg3 and arg4 (par4, par5). Most cases use par4 and par5 as the
     * spawn position and store par1 and par2 on the effect. A type with no case is passed over and
     * then cleared with the rest.
     */
    public void processMessages()
    {
        // The size is read here and again after every message, so messages appended while this
        // loop runs are handled in the same pass.
        int elements=CCGameRenderer.messageManager.getSize();
       
        int ix=0;
        
        while (ix<elements)
        {
            C_MSG msg=CCGameRenderer.messageManager.getMessage(ix);
            
            int type=msg.getType();
            int par1=msg.getArg1();
            int par2=msg.getArg2();
            // par3 means different things per case: types 8, 13, 94 and 83 store it on the effect
            // as a cell or timer value, 96 uses it to pick a jewel frame table, and 82 derives a
            // particle type from it.
            int par3=(int) msg.getTime();
            int par4=msg.getArg3();
            int par5=msg.getArg4();
            
            switch (type)
            {
                case 8:
                    // Spawn broken jewels blank effect anim
                    int slot=effects.spawn(type,par4,par5);
                    
                    // spawn returns -1 when no slot is free. Every case checks for it before
                    // indexing effects.effects, which would otherwise throw an index-out-of-bounds
                    // exception.
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet285Table);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                        effects.effects[slot].cell=par3;
                    }
                    break;
                    
                case 9:
                    // Spawn broken jewels blank effect anim (Slow)
                    slot=effects.spawn(type,par4,par5);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet285LongTable);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                        // Uses the long frame table and a 1.4 scale on both axes. Unlike type 8,
                        // it does not store par3 in cell.
                        effects.effects[slot].play.scaleX=1.4f;
                        effects.effects[slot].play.scaleY=1.4f;
                    }
                    break;
                    
                case 88:
                    // Spawn scared marbles effect anim
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet166LongTable);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                        // cell holds a Random(2) result instead of par3. targetX and targetY keep
                        // the spawn point, and an emitter of particle type 0 starts there.
                        effects.effects[slot].cell=CCPUB.Random(2);
                        effects.effects[slot].targetX=par4;
                        effects.effects[slot].targetY=par5;
                        effects.effects[slot].particle=CCParticleUtils.emitParticle(0,par4,par5,4);                    
                    }
                    break;
                    
                case 89:
                    // Spawn rubbles cell effect anim
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankCellsTable);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].play.loopCount+=2;
                    }
                    break;
                    
                case 90:
                    // Spawn rubble clear effect
                    CCMedia.PlaySound(9);
                    // The sound is played before spawn, so it is heard even when the pool is full
                    // and no animation appears.
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet197Table);
                        effects.effects[slot].play.loopCount+=2;
                    }
                    break;
                    
                case 91:
                    // Spawn spiderweb effect anim
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankCellsTable);
                        effects.effects[slot].state=par1;
                    }
                    break;
                    
                case 22:
                    // Type 22 ignores par4 and par5. Here par1 is a row and par2 a column,
                    // converted to pixel positions by CCMaze.getCell_CY and getCell_CX. spawn
                    // takes x first, so the order is swapped relative to par1 and par2.
                    int cy=CCMaze.getCell_CY(par1);
                    int cx=CCMaze.getCell_CX(par2);
                    
                    CCMedia.PlaySound(6);
                    slot=effects.spawn(type,cx,cy);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet282SlowTable);
                    }
                    break;

                case 92:
                    // Spawn cell clear effect (with jewel)
                    CCMedia.PlaySound(6);
                    int jewelCol=par2;
                    int jewelRow=par1;
                    int jewelX=CCMaze.getCell_CX(jewelCol);
                    int jewelY=CCMaze.getCell_CY(jewelRow);
                    slot=effects.spawn(type,jewelX,jewelY);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet282Table);        
                        // The effect keeps the board entry at that cell. CCMaze.jewels is indexed
                        // row first, so par1 must be a valid row and par2 a valid column, or the
                        // lookup throws.
                        effects.effects[slot].jewels=CCMaze.jewels[jewelRow][jewelCol];                        
                    }
                    break;

                case 96:
                    // Spawn jewel heart effect
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        // par3 here selects the jewel frame table rather than acting as a timer.
                        effects.effects[slot].play.setFrames(CCJewels.getJewelsTBL(par3));
                        effects.effects[slot].state=par1;
                        effects.effects[slot].play.layer=7;
                        effects.effects[slot].play.velX=1.5f;
                        // The heart is launched with a large negative velY and a positive accelY,
                        // and with a 1.5 sideways drift whose sign may be flipped below.
                        effects.effects[slot].play.velY=-10f;
                        effects.effects[slot].play.accelY=0.5f;

                        // Effects such as this one increase loopCount instead of setting it, so the
                        // count is added on top of whatever setFrames put there.
                        effects.effects[slot].play.loopCount++;
                        
                        if (CCPUB.Random(2)==1)
                            effects.effects[slot].play.velX=-1.5f;
                    }
                    break;

                // Type 94 stores par1 to par3 as type 8 does, and also starts an emitter of
                // particle type 47 at the spawn point.
                case 94:
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankCellsTable);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                        effects.effects[slot].cell=par3;
                        effects.effects[slot].particle=CCParticleUtils.emitParticle(47,par4,par5,4);
                    }
                    break;
                
                // par1 both picks the sound (471 selects sound 19, any other value selects 18) and
                // is stored as the effect's state.
                case 86:
                    // Spawn check points effect (cell)
                    if (par1==471) CCMedia.PlaySound(19);    
                    else CCMedia.PlaySound(18);
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankCellsTable);
                        effects.effects[slot].state=par1;
                    }
                    break;
                
                case 95:
                    // Spawn square clear effect
                    CCMedia.PlaySound(25);
                    int squareCol=par2;
                    int squareRow=par1;
                    // Uses the same row and column conversion and board lookup as type 92, with a
                    // different sound.
                    int cellX=CCMaze.getCell_CX(squareCol);
                    int cellY=CCMaze.getCell_CY(squareRow);
                    slot=effects.spawn(type,cellX,cellY);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet282Table);
                        effects.effects[slot].jewels=CCMaze.jewels[squareRow][squareCol];
                    }
                    break;

                case 87:
                    // Spawn check points effect (cell) with jewel
                    jewelCol=par2;
                    jewelRow=par1;
                    jewelX=CCMaze.getCell_CX(jewelCol);
                    jewelY=CCMaze.getCell_CY(jewelRow);
                    
                    slot=effects.spawn(type,jewelX,jewelY);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankCellsTable);
                        effects.effects[slot].jewels=CCMaze.jewels[jewelRow][jewelCol];
                        // The particle starts at the cell's pixel position, because this type
                        // ignores par4 and par5.
                        effects.effects[slot].particle=CCParticleUtils.emitParticle(31,jewelX,jewelY,4);
                    }
                    break;

                case 2:
                    // Spawn cell effect
                    CCMedia.PlaySound(7);
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankPairTable);
                        effects.effects[slot].state=par1;
                        // The hop pools (spin, speeds and decay) are indexed with Random(5),
                        // so each must hold at least 5 entries.
                        effects.effects[slot].targetX=CCActEff.hopSpinChoices[CCPUB.Random(5)];
                        effects.effects[slot].play.velX=CCActEff.hopSpeedXChoices[CCPUB.Random(5)];
                        effects.effects[slot].play.velY=CCActEff.hopSpeedYChoices[CCPUB.Random(5)];
                        effects.effects[slot].play.accelY=CCActEff.hopDecayChoices[CCPUB.Random(5)];
                        
                        // When Random(2) returns 1, the chosen horizontal speed is mirrored, so a
                        // hop can go either way.
                        if (CCPUB.Random(2)==1)
                            effects.effects[slot].play.velX=-effects.effects[slot].play.velX;
                    }
                    break;
                    
                case 13:
                    // Scared Jewels plus timed game orbs
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankTimedTable);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                        effects.effects[slot].cell=par3;
                        
                        // targetX gets Random(180)+10, so a draw of 0 gives 10 and a draw of 100
                        // gives 110.
                        effects.effects[slot].targetX=CCPUB.Random(180)+10;
                    }
                    break;
                    
                case 70:
                    // Spawn special effect type
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet331Table);
                        // Sets loopCount outright, unlike the other cases, which add to it.
                        effects.effects[slot].play.loopCount=2;
                    }
                    break;
                    
                case 71:
                    slot=effects.spawn(type,par4,par5);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet339Table);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                    }
                    break;
                    
                case 18:
                    // Spawn white square blank fade effect anim
                    slot=effects.spawn(type,par4,par5);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet427Table);
                        // tintA is set after setFrames, so any alpha the frame table set is
                        // replaced by zero.
                        effects.effects[slot].play.tintA=0;
                    }
                    
                    break;
                    
                case 19:
                    // Spawn Orbiting fish blank effect anim
                    slot=effects.spawn(type,par4,par5);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankSeq3Table);
                    
                        // Head towards the point (240, 700) at speed 8
                        double angle=Math.atan2(700-effects.effects[slot].play.posY,240-effects.effects[slot].play.posX);
                        // posX and posY are read back after spawn, so this relies on spawn having
                        // placed the effect. The (int) casts truncate: spawning at (240, 300)
                        // gives an angle of pi/2, with velX 0 and velY 8. A 45-degree heading
                        // gives 5.66 on each axis, which truncates to 5.
                        effects.effects[slot].play.velX=(int) (Math.cos(angle)*8.0);
                        effects.effects[slot].play.velY=(int) (Math.sin(angle)*8.0);                    
                    }
                    
                    break;

                case 21:
                    // Spawn jewel effect anim
                    slot=effects.spawn(type,par4,par5);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCJewels.getJewelsTBL(par1));
                        // Uses layer 6, one less than the layer 7 set by type 96.
                        effects.effects[slot].play.layer=6;
                    }
                    
                    break;
                
                case 80:
                    // Spawn sinking overlay effects
                    if (CCGame.gameState==6)
                    {
                        slot=effects.spawn(type,par4,par5);
                        
                        if (slot!=-1)
                        {
                            effects.effects[slot].play.setFrames(CCActTBL.blankSeq4Table);
                            effects.effects[slot].state=par1;
                            effects.effects[slot].index=par2;
                            effects.effects[slot].play.loopCount++;
                        }
                    }
                    
                    break;
                
                case 81:
                    // Add to the bonus count (doubled when par1 is 10)
                    if (CCGame.gameState==6)
                    {
                        // For example, par2 = 5 with par1 = 10 adds 10 to scoreToAdd. Other par1
                        // values add par2 unchanged.
                        if (par1==10) par2*=2;
                        CCMaze.scoreToAdd+=par2;
                    }
                    break;
                    
                case 30:
                    // Spawn finish/warp effect
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet349Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 31:
                    // Spawn SNARE FORM item anim/effect
                    if (CCGame.gameState==6)
                    {
                        // running works as a latch, so a snare message that arrives while it is
                        // set does nothing. It is set, and state becomes 2, before spawning, so
                        // the latch holds and the sound plays even when the pool has no free slot.
                        if (!CCExec_NoMove.running)
                        {
                            CCExec_NoMove.running=true;
                            CCExec_NoMove.state=2;
                            CCMedia.PlaySound(5);
                            
                            slot=effects.spawn(type,240,364);
                            if (slot!=-1)
                            {
                                effects.effects[slot].play.setFrames(CCActTBL.frameSet345Table);
                                effects.effects[slot].play.loopCount++;
                                effects.effects[slot].state=par1;
                            }
                        }
                    }
                    break;
                case 32:
                    // Spawn SWAP form item anim/effect
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet346Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;
                    
                case 33:
                    // Spawn TELEPORT form item anim/effect
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet347Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 34:
                    // Spawn MYSTERY form item anim/effect
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet348Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 37:
                    // Spawn 1/4 FORM item anim/effect
                    CCMedia.PlaySound(11);
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet350Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 38:
                    // Spawn 1/3 FORM item anim/effect
                    CCMedia.PlaySound(11);
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet351Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 39:
                    // Spawn 1/2 FORM item anim/effect
                    CCMedia.PlaySound(11);
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet352Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 40:
                    // Spawn 2x FORM item anim/effect
                    CCMedia.PlaySound(11);
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet353Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 41:
                    // Spawn BONUS FORM item anim/effect
                    CCMedia.PlaySound(11);
                    slot=effects.spawn(type,240,364);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet354Table);
                        effects.effects[slot].play.loopCount++;
                        effects.effects[slot].state=par1;
                    }
                    break;

                case 51:
                    // Spawn splintered cells effect
                    CCMedia.PlaySound(14);
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet420Table);
                        effects.effects[slot].state=par1;
                        // Each of the two pieces draws its own drift, launch, decay and spin.
                        randomizeMotion(effects.effects[slot]);
                    }

                    // Second piece of the pair. It gets state par1+1, so the two pieces carry
                    // consecutive states: par1 = 4 gives 4 and 5. If the pool has room for only
                    // one, the first piece is kept.
                    slot=effects.spawn(type,par4,par5);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet420Table);
                        effects.effects[slot].state=par1+1;
                        randomizeMotion(effects.effects[slot]);
                    }
                    
                    break;
                case 53:
                    // Brick Break
                    CCMedia.PlaySound(13);
                    // The loop counts down from Random(3) to 0, so it spawns one more piece than
                    // the value drawn: a draw of 2 gives three pieces. When the pool is full, that
                    // piece is skipped but the loop continues.
                    for (int i=CCPUB.Random(3); i>=0; i--)
                    {
                        slot=effects.spawn(type,par4,par5);
                        if (slot!=-1)
                        {
                            effects.effects[slot].play.setFrames(CCActTBL.frameSet428Table);
                            // state takes a Random(4) value chosen separately for each piece,
                            // instead of par1.
                            effects.effects[slot].state=CCPUB.Random(4);
                            randomizeMotion(effects.effects[slot]);
                        }                        
                    }

                    break;
                case 54:
                    // Sky Break
                    CCMedia.PlaySound(15);
                        
                    for (int i=CCPUB.Random(3); i>=0; i--)
                    {
                        slot=effects.spawn(type,par4,par5);
                        if (slot!=-1)
                        {
                            // The debris frame set depends on whether a bonus task is active at
                            // the moment the message is handled.
                            if (CCExec_Task.hasBonusTask)
                                effects.effects[slot].play.setFrames(CCActTBL.frameSet437Table);
                            else
                                effects.effects[slot].play.setFrames(CCActTBL.frameSet444Table);
                            
                            effects.effects[slot].state=CCPUB.Random(4);
                            randomizeMotion(effects.effects[slot]);
                        }
                    }
                    
                    break;
                    
                case 83:
                    // Spawn end of level clap effect
                    // par3 = timer
                    
                    int timer=par3;
                    
                    // Only an index of exactly 240 is jittered. It becomes 210 plus Random(60),
                    // and the timer shifts by -40 plus Random(100). For example, par2 = 240 with a
                    // draw of 25 gives 235, and par3 = 100 with a draw of 70 gives a timer of 130.
                    // Any other par2 is used as sent.
                    if (par2==240)
                    {
                        par2-=30;
                        par2+=CCPUB.Random(60);
                        timer=timer-40+CCPUB.Random(100);
                    }
                    
                    slot=effects.spawn(type,par4,par5);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankTimedTable);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                        // cell carries the timer, which may have been jittered above, in the same
                        // slot that type 13 fills with par3.
                        effects.effects[slot].cell=timer;
                        
                        effects.effects[slot].targetX=CCPUB.Random(180)+10;
                    }         
                    break;
                case 82:
                    // Spawn end of stage check points effect
                    slot=effects.spawn(type,par4,par5);
                    
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.blankCellsTable);
                        effects.effects[slot].state=par1;
                        effects.effects[slot].index=par2;
                        effects.effects[slot].targetX=par4;
                        effects.effects[slot].targetY=par5;
                        
                        // The particle type is par3-1+3, which is par3+2, so par3 = 1 gives type
                        // 3. The spawn point is also kept in targetX and targetY.
                        effects.effects[slot].particle=CCParticleUtils.emitParticle(par3-1+3, par4,par5,4);
                    }
                    
                    break;
                    
                case 84:
                    // Spawn timer increase text effect
                    CCMedia.PlaySound(22);
                    // Timer text spawns at the fixed point (240, 380), not at par4 and par5.
                    slot=effects.spawn(type,240,380);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet450Table);
                        effects.effects[slot].play.loopCount++;
                        // scaleY starts at 0 while scaleX is 1, so the text begins with zero
                        // height.
                        effects.effects[slot].play.scaleX=1.0f;
                        effects.effects[slot].play.scaleY=0.0f;
                    }
                    break;
                    
                case 85:
                    // Spawn timer decrease text effect
                    CCMedia.PlaySound(21);
                    slot=effects.spawn(type,240,380);
                    if (slot!=-1)
                    {
                        effects.effects[slot].play.setFrames(CCActTBL.frameSet451Table);
                        effects.effects[slot].play.loopCount++;
                        // Uses the same starting scale as the increase text; only the sound and
                        // the frame table differ.
                        effects.effects[slot].play.scaleX=1.0f;
                        effects.effects[slot].play.scaleY=0.0f;
                    }
                    break;

            } 
        
            ix++;            
            elements=CCGameRenderer.messageManager.getSize();
        }
        
        // Clearing after the loop empties the queue, including messages whose case did nothing, so
        // each message is handled at most once.
        CCGameRenderer.messageManager.clear();
    }
}
