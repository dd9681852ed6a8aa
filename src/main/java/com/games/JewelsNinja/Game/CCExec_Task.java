/*
 * Keeps the level's goals, up to four, in the static tasks array and routes goal events to them.
 * refresh first loads goal triples from the current level's data, then replaces placeholder colour
 * types with the maze's jewel types; the order matters because assignTaskTypes rewrites the types
 * that loadTasks read. During play, sendTaskIcon and sendBonusIcon post a flying icon message from
 * a cell to the matching goal slot. addTaskProgress credits the first goal of a type and passes
 * the hit to a boss when one exists, and because the task state is static, every instance shares
 * it.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;

public class CCExec_Task {
	
    public static final int[] TASK_ICON_IDX = new int[] {
    	-1,
		159,
		160,
		161,
		162,
		163,
		164,
		165,
		166,
		610,
		611,
		436,
	};
    
    /**
     * Filled from index 0 by loadTasks; entries at taskCount and above stay null.
     */
    public static CCExec_Task.CCTask[] tasks = new CCExec_Task.CCTask[4];
    public static int taskCount;
    /**
     * True when any loaded task has type 11, the type that flagToTaskType gives for the 33554432
     * flag.
     */
    public static boolean hasBonusTask;
    CCMaze maze;
	
    public CCExec_Task() {}
    
	public CCExec_Task(CCMaze a_maze) 
	{
		this.maze = a_maze;
	}
	
	/**
	 * Types 1 to 6 count as colour tasks for pickRandomTask.
	 */
	private boolean isColorTask(int a_taskType)
    {
        boolean ret = false;
        switch (a_taskType) {
        	case 1: 
        	case 2: 
        	case 3: 
        	case 4: 
        	case 5: 
        	case 6: 
        	{
        		ret = true;
        		break;
        	}
        }
        return ret;
    }

    /**
     * Raises the task's scale to 1.5 whenever it gains progress; nothing in this class lowers it
     * again.
     */
    private void setTaskScale(int i) 
    {
    	tasks[i].scale = 1.5f;
    }

    /**
     * Passes 1 to 6 and 8 to 10 through unchanged and maps every other value, including 0 and 7,
     * to -1.
     */
    public int toTaskIdentifier(int a_jeweltype) 
    {
        int res = -1;
        switch (a_jeweltype)
        {           
            case 1: 
            {
                res = 1;
                break;
            }
            case 2: 
            {
                res = 2;
                break;
            }
            case 3: 
            {
                res = 3;
                break;
            }
            case 4: 
            {
                res = 4;
                break;
            }
            case 5: 
            {
                res = 5;
                break;
            }
            case 6: 
            {
                res = 6;
                break;
            }            
            case 8: 
            {
                res = 8;
                break;
            }
            case 9: 
            {
                res = 9;
                break;
            }
            case 10: 
            {
                res = 10;
                break;
            }
        }
        return res;
    }

    /**
     * Same mapping as toTaskIdentifier. sendTaskIcon uses it to turn a jewel type into the task
     * type that indexOfTask looks up.
     */
    public int normalizeTaskType(int a_datatype)
    {
        int ret = -1;
        switch (a_datatype)
        {
            case 1: 
            {
                ret = 1;
                break;
            }
            case 2: 
            {
                ret = 2;
                break;
            }
            case 3: 
            {
                ret = 3;
                break;
            }
            case 4: 
            {
                ret = 4;
                break;
            }
            case 5: 
            {
                ret = 5;
                break;
            }
            case 6: 
            {
                ret = 6;
                break;
            }
            case 8: 
            {
                ret = 8;
                break;
            }
            case 9: 
            {
                ret = 9;
                break;
            }
            case 10: 
            {
                ret = 10;
                break;
            }
        }
        return ret;
    }

    /**
     * Only an exact single-flag value maps: 524288 to 12, 4194304 to 13 and 33554432 to 11. A
     * combined value such as 524288|4194304 gives -1.
     */
    public int flagToTaskType(int a_flag)
    {
        int type = -1;
        switch (a_flag)
        {
            case 524288: 
            {
                type = 12;
                break;
            }
            case 4194304: 
            {
                type = 13;
                break;
            }
            case 33554432: 
            {
                type = 11;
                break;
            }
        }
        return type;
    }

    /**
     * Returns the first of the four slots whose type equals a_tasktype, or -1 when none does.
     */
    public int indexOfTask(int a_tasktype, int a_jeweltype)
    {
        int res = -1;
        for (int i = 0; i < 4; i++) 
        {
            if(tasks[i] != null && tasks[i].type == a_tasktype)
            {
            	res = i;
            	break;
            }
        }
        return res;
    }

    /**
     * Starts at a random loaded task and steps forward cyclically until it finds a colour type. It
     * gives up after taskCount checks and returns the last type checked; for example, with types
     * [9, 10] and start 0, 9 fails (1 < 2) and 10 fails (2 >= 2), so 10 is returned. Expects
     * loadTasks to have found at least one task.
     */
    public int pickRandomTask()
    {
        int t_Idx = CCPUB.Random(taskCount);
        int t_failedCount = 0;
        int type = tasks[t_Idx].type;
        while (true)
        {
            if (isColorTask(type)) 
            {
            	break;
            }
            if (++t_failedCount >= taskCount)
            {
            	break;
            }
            type = tasks[(++t_Idx) % taskCount].type;
        }
        return type;
    }

    public void loadTasks()
    {
        // Goal data sits at entries 19 to 30 of the level row.
        int[] t_LevelData = CCExec_Scr.levelData[CCExec_Scr.levelIndex];
        for (int i = 0; i < 4; i++)
        {
            tasks[i] = null;
        }
        taskCount = 0;
        hasBonusTask = false;
        for (int j = 0; j < 4; j++) 
        {
            // each task takes three entries: type, target, limit
            int idx = j * 3 + 19;
            // A type of -1 marks an empty triple, and present triples are packed down. Triples 0
            // and 2 therefore become tasks[0] and tasks[1] with taskCount 2.
            if(t_LevelData[idx] != -1)
            {
                tasks[taskCount] = new CCExec_Task.CCTask(this);
                tasks[taskCount].type = t_LevelData[idx + 0];
                tasks[taskCount].target = t_LevelData[idx + 1];
                tasks[taskCount].limit = t_LevelData[idx + 2];
                if (tasks[taskCount].type == 11) 
                {
                	hasBonusTask = true;
                }
                taskCount++;
            }
        }
    }

    /**
     * Types 9 to 15 are kept, and every other task type is a placeholder replaced by the next
     * entry of maze.jewelTypes in task order. For example, types [1, 9, 4] with jewelTypes
     * starting [5, 2] become [5, 9, 2].
     */
    public void assignTaskTypes()
    {
        int nPicked = 0;
        for (int i = 0; i < taskCount; i++)
        {
            switch (tasks[i].type) 
            {
            	case 9: 
            	case 10: 
            	case 11: 
	            case 12: 
            	case 13: 
            	case 14: 
            	case 15: 
            	{
            		break;
            	}
            	default:
		        {
		            tasks[i].type = maze.jewelTypes[nPicked];
		            ++nPicked;
		            break;
		        }
            }
        }
        // Appends each nonzero extra task type after the picked types. This needs room in
        // jewelTypes beyond those entries.
        for (int j = 0; j < 3; j++) 
        {
            if(CCMaze.extraTaskTypes[j] != 0)
            {
                maze.jewelTypes[nPicked] = this.toTaskIdentifier(CCMaze.extraTaskTypes[j]);
                ++nPicked;
        	}
        }
    }

    public void sendBonusIcon(int a_flag, int a_cellrow, int a_cellcol)
    {
        int t_TaskType = this.flagToTaskType(a_flag);
    	int t_effectType = 0;
    	int t_res_idx = 1;
    	
        // Returns when no loaded task has the mapped type, which includes an unmapped flag giving
        // -1.
        int taskIdx = this.indexOfTask(t_TaskType, 0);
        if (taskIdx == -1) 
        {
        	return;
        }

        // Resource index 1 goes in the high word, so for type 11 the value is 1<<16 | 11 = 65547.
        int t_packed = t_res_idx << 16 | (t_TaskType | t_effectType << 8);
        
        // A message is posted only for type 11, travelling from the cell centre to that task's
        // slot.
        if(t_TaskType == 11)
        {
        	CCGameRenderer.messageManager.addWithTime(83, t_packed, 
        			CCMaze.currentMode.getSlotX(taskIdx), CCMaze.currentMode.getSlotY(-1), 
        			CCMaze.getCell_CX(a_cellcol), CCMaze.getCell_CY(a_cellrow));
        }
    }

    /**
     * Returns false for an empty cell, an inactive mode, or when no task matches. An a_effecttype
     * of -1 means the jewel's own effectType is used. When a task matches, message 83 carries the
     * icon from the cell centre to that task's slot.
     */
    public boolean sendTaskIcon(int a_cellrow, int a_cellcol, int a_effecttype)
    {
        boolean res = false;
        
        if(CCMaze.jewels[a_cellrow][a_cellcol] == null) 
        {
        	return res;
        }
        
        if(!CCMaze.currentMode.isActive()) 
        {
        	return res;
        }
        
        int t_jeweltype = CCMaze.jewels[a_cellrow][a_cellcol].type;
        int t_res_idx = CCMaze.jewels[a_cellrow][a_cellcol].addScoreEffect.multiplier;
        
        int t_effectType = a_effecttype == -1 ? CCMaze.jewels[a_cellrow][a_cellcol].effectType : a_effecttype;
        
        int t_task_type = this.normalizeTaskType(t_jeweltype);
        int taskIdx = this.indexOfTask(t_task_type, t_effectType);
        if (taskIdx != -1)
        {
        	// resource index in the high word, effect type in bits 8-15, task type in the low byte
        	int t_packed = t_res_idx << 16 | (t_task_type | t_effectType << 8);
            
            CCGameRenderer.messageManager.addWithTime(83, t_packed, 
            		CCMaze.currentMode.getSlotX(taskIdx), CCMaze.currentMode.getSlotY(-1), 
            		CCMaze.getCell_CX(a_cellcol), CCMaze.getCell_CY(a_cellrow));
            
            res = true;
        }
        
        return res;
    }

    /**
     * Credits only the first task of the matching type, and nothing here caps progress at target.
     * With a boss present the hit goes to boss.onHit instead of playing sound 24.
     */
    public void addTaskProgress(int a_tasktype, int a_jeweltype, int a_valuedelta)
    {         
        for (int i = 0; i < 4; i++) 
        {
            if(tasks[i] == null)
            {
            	continue;
            }
            if(a_tasktype == tasks[i].type)
            {
                tasks[i].progress += a_valuedelta;
                setTaskScale(i);
                if (maze.bossMode.boss != null)
                {
                	maze.bossMode.boss.onHit(a_tasktype, a_valuedelta);
                }
                else
                {
                	CCMedia.PlaySound(24);
                }
                break;
            }
        }
    }

    public void refresh()
    {
        this.loadTasks();
        this.assignTaskTypes();
    }	
	

/**
 * type and target start at -1 until loadTasks fills them from the level data, and progress grows
 * through addTaskProgress.
 */
public static class CCTask
{
    int type;
    int target;
    int progress;
    int limit;
    float scale;
    final CCExec_Task owner;

    public CCTask(CCExec_Task a_owner)
    {
        super();
        owner = a_owner;
        type = -1;
        target = -1;
        limit = 0;
        progress = 0;
        scale = 1.0F;
    }
}
}
