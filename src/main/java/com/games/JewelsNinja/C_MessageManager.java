/*
 * Ordered list of C_MSG records. add and addWithTime each build a fresh message, append it and
 * increase size, and getMessage reads a message by its position.
 */
package com.games.JewelsNinja;

import java.util.LinkedList;

public class C_MessageManager
{
  private int size;
  private LinkedList messages = new LinkedList();

  public C_MessageManager()
  {
    clear();
  }

  public int getSize()
  {
    return this.size;
  }

  public C_MSG getMessage(int number)
  {
    // Returns null for any index at or past size; a negative index still reaches LinkedList.get
    // and throws.
    return number >= this.size ? null : (C_MSG)this.messages.get(number);
  }

  public void add(int type, int arg1, int arg2)
  {
    C_MSG msg = new C_MSG();
    msg.set(type, arg1, arg2);
    this.messages.add(msg);
    this.size += 1;
  }

  public void addWithTime(int type, int arg1, int arg2, int time, int arg3, int arg4)
  {
    C_MSG msg = new C_MSG();
    msg.setWithTime(type, arg1, arg2, time, arg3, arg4);
    this.messages.add(msg);
    this.size += 1;
  }

  public void clear()
  {
    if (this.messages != null)
    {
      int i = 0;
      // Only add, addWithTime and clear change the list or size, so size equals the list length
      // and removing size elements empties the list.
      while (i < this.size)
      {
        this.messages.removeLast();
        i++;
      }
    }
    this.size = 0;
  }
}
