package com.games.JewelsNinja.Game;

/**
 * A type or target of -1 means the task has not been set yet.
 */
public class CCExec_Task$CCTask
{
    int type;
    int target;
    int progress;
    int limit;
    float scale;
    final CCExec_Task owner;

    public CCExec_Task$CCTask(CCExec_Task a_owner)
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
